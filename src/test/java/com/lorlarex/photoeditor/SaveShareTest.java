/*
 * Covers saving the composition, sharing it, the My Creation list and its viewer. Saved pictures
 * go into a folder made from the external storage path plus the R.string.directory text, and the
 * helpers write test pictures there. MyCreationActivity fills a static imagePaths list that the
 * viewer indexes by its "id" extra, so the viewer tests call openMyCreation first. Navigation and
 * sharing are checked through the intents the shadow activity records, not by running the target
 * screens.
 */
package com.lorlarex.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorlarex.editorstate.EditorState;
import com.mensuiteditor.suitmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /**
     * The directory string is appended straight onto the storage path with no separator added, so
     * it must start with one to name a subfolder.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory()
                + RuntimeEnvironment.getApplication().getString(R.string.directory));
    }

    /**
     * Writes a 40 by 60 picture of one colour under the given name in the save folder.
     */
    private static File saved(String name, int color) throws Exception {
        return TestPictures.png(new File(folder(), name), 40, 60, color);
    }

    /**
     * Builds the list screen and then polls up to 100 times, 20 ms apart (about two seconds). It
     * stops once paths appear or the empty view becomes visible, and idles the main looper each
     * round so the background result is delivered.
     */
    private static MyCreationActivity openMyCreation() throws Exception {
        MyCreationActivity list = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // The folder is read on a background thread; its result comes back through the main looper.
        for (int i = 0; i < 100 && MyCreationActivity.imagePaths.isEmpty()
                && list.findViewById(R.id.rlNoImage).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle applies whatever the last delivery posted.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void saveWritesTheCompositionAndOpensTheShareScreen() {
        EditorState.savedBitmap = TestPictures.halves(100, 100);
        ColorsView compose = Robolectric.buildActivity(ColorsView.class).setup().get();
        // Saving completes within the click: the share intent is already recorded on the next
        // line.
        compose.findViewById(R.id.save).performClick();
        Intent share = shadowOf(compose).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        File file = new File(share.getStringExtra("imgPath"));
        assertEquals(folder(), file.getParentFile());
        // "IMG_", then eight digits, an underscore, six digits and ".jpg".
        assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertTrue(file.length() > 0);
        assertTrue(compose.isFinishing());
    }

    @Test
    public void theSavedPictureShowsTheStickerAndTheTextWithoutHandles() {
        Bitmap face = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.GRAY);
        // Color.GRAY has 136 in each channel. The thresholds below (red above 180, red below 60, a
        // channel below 180) can then be told apart from the bare face.
        EditorState.savedBitmap = face;
        ColorsView compose = Robolectric.buildActivity(ColorsView.class).setup().get();
        compose.findViewById(R.id.stickers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) compose.categoryDialog.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) compose.stickerDialog.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sticker view's size is used as the canvas size. The pixel checks on the saved
        // picture use the same coordinates.
        View canvas = ColorsView.overlayViews.get(0);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // The sticker goes 100 px right of the middle, where the text will not cover it.
        TestPictures.drag(canvas, w / 2f, h / 2f, w / 2f + 100, h / 2f, w / 2f + 100, h / 2f);
        compose.findViewById(R.id.text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) compose.textDialog.findViewById(R.id.edtText)).setText("Hi");
        compose.textDialog.findViewById(R.id.imgBtnAddTextDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        compose.textDialog.findViewById(R.id.imgSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // These bounds assume the text overlay is centred. For example, w = 300 with a 100 px wide
        // resultBitmap gives left 100 and right 200.
        int left = (w - ColorsView.resultBitmap.getWidth()) / 2;
        int top = (h - ColorsView.resultBitmap.getHeight()) / 2;
        int right = left + ColorsView.resultBitmap.getWidth();
        int bottom = top + ColorsView.resultBitmap.getHeight();

        compose.findViewById(R.id.save).performClick();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(compose).getNextStartedActivity().getStringExtra("imgPath"));
        // Red above the face's 136 at the sticker's new centre shows the sticker was drawn there.
        assertTrue(Color.red(saved.getPixel(w / 2 + 100, h / 2)) > 180);
        boolean dark = false;
        // Scans the middle row of the text box for any pixel with red below 60, darker than the
        // face, to show the text was drawn.
        for (int x = left; x < right; x++) {
            dark |= Color.red(saved.getPixel(x, (top + bottom) / 2)) < 60;
        }
        assertTrue(dark);
        // The delete, front and turn handles were red, green and blue at these corners.
        assertTrue(Color.red(saved.getPixel(left, top)) < 180);
        assertTrue(Color.green(saved.getPixel(right, top)) < 180);
        assertTrue(Color.blue(saved.getPixel(right, bottom)) < 180);
    }

    @Test
    public void shareGoesToAnInstalledAppAndAsksToInstallAMissingOne() throws Exception {
        File file = saved("IMG_1.jpg", Color.RED);
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class,
                new Intent().putExtra("imgPath", file.getPath())).setup().get();
        share.findViewById(R.id.llWhatsapp).performClick();
        // With the package absent, the button shows a toast and starts nothing.
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Adding a PackageInfo through the shadow package manager makes that package count as
        // installed.
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.llWhatsapp).performClick();
        // The started intent is a chooser. Its wrapped send intent is aimed at the installed
        // package.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is passed as a content URI from the app's provider authority, not as a file
        // path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.mensuiteditor.suitmaster.provider", stream.getAuthority());

        share.findViewById(R.id.llShareMore).performClick();
        Intent more = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());
        // The "share more" send intent has no package, so the chooser can offer any app that
        // accepts it.
        assertNull(((Intent) more.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        share.onBackPressed();
        Intent back = shadowOf(share).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), back.getComponent().getClassName());
        // Clearing the task, so that My Creation is its root, takes a new task too.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that each is set and ignores any other flags.
        assertEquals(clearTask, back.getFlags() & clearTask);
    }

    /**
     * With an empty folder, the empty view shows and the grid is gone.
     */
    @Test
    public void myCreationShowsTheEmptyViewWithoutPictures() throws Exception {
        MyCreationActivity list = openMyCreation();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rlNoImage).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void myCreationListsTheSavedPicturesAndOpensTheTappedOne() throws Exception {
        saved("IMG_1.jpg", Color.RED);
        saved("IMG_2.png", Color.GREEN);
        TestPictures.png(new File(folder(), "notes.gif"), 4, 4, Color.BLUE);
        List<String> reversed = new ArrayList<>();
        // The expected order is File.list order reversed. The .gif file holds PNG data but is left
        // out, so the list must filter by file name.
        for (String name : folder().list()) {
            if (!name.endsWith(".gif")) {
                reversed.add(0, name);
            }
        }
        MyCreationActivity list = openMyCreation();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.rlNoImage).getVisibility());
        assertEquals(reversed.get(0), new File(MyCreationActivity.imagePaths.get(0)).getName());
        assertEquals(reversed.get(1), new File(MyCreationActivity.imagePaths.get(1)).getName());
        // Tapping the second cell must open the viewer with "id" 1, its position in imagePaths.
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CreationViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("id", -1));
    }

    @Test
    public void theViewerShowsTheNextPictureAfterASwipe() throws Exception {
        saved("IMG_1.jpg", Color.RED);
        saved("IMG_2.jpg", Color.RED);
        // Fills the static imagePaths list that the viewer pages through.
        openMyCreation();
        Activity viewer = Robolectric.buildActivity(CreationViewerActivity.class,
                new Intent().putExtra("id", 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = viewer.findViewById(R.id.pager);
        // Moves from x = 300 leftward in steps down to x = 20, a swipe toward the next page.
        TestPictures.drag(pager, 300, 200, 200, 200, 100, 200, 20, 200);
        // Two seconds of looper time lets the pager settle before the current item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentItem());
        // Pages are tagged with their path, so the second page is found through imagePaths.get(1).
        View page = pager.findViewWithTag(MyCreationActivity.imagePaths.get(1));
        TestPictures.loaded((ImageView) page.findViewById(R.id.photo));
        // The page is drawn into a bitmap of its own size, and the centre pixel must be the red of
        // the saved picture.
        Bitmap drawn = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new android.graphics.Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(page.getWidth() / 2, page.getHeight() / 2));
    }

    @Test
    public void theViewerDeletesTheShownPictureAfterConfirmation() throws Exception {
        File first = saved("IMG_1.jpg", Color.RED);
        File second = saved("IMG_2.jpg", Color.GREEN);
        openMyCreation();
        Activity viewer = Robolectric.buildActivity(CreationViewerActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        File shown = new File(MyCreationActivity.imagePaths.get(1));
        // Opens a confirmation dialog; nothing is deleted until the positive button is clicked.
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.exists());
        // Exactly one of the two files is left. Which one depends on the path imagePaths.get(1)
        // held.
        assertTrue(first.exists() != second.exists());
        // The pager drops the deleted page from its adapter.
        assertEquals(1, pager.getAdapter().getCount());
    }
}
