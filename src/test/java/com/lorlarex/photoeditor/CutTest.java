/*
 * Checks the cut screen under Robolectric with native graphics. The screen loads the photo at
 * EditorState.imageUri into EditorState.savedBitmap and keeps a scaled copy for display. The user
 * traces an outline on a CropView, and on Done the photo is masked with that outline and the
 * eraser starts. CropView's points and closed state are static, so the tests read them through the
 * class; the cut result is read back from EditorState.savedBitmap.
 */
package com.lorlarex.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlarex.editorstate.EditorState;
import com.lorlarex.view.CropView;
import com.mensuiteditor.suitmaster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutTest {
    private CutActivity activity;

    @Before
    public void openWithAPickedPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The 300 x 400 photo is written to app storage, so the screen decodes it from a file URI.
        File photo = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            TestPictures.halves(300, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared first, so the assertions pass only if the screen loads the photo itself.
        EditorState.savedBitmap = null;
        EditorState.layerCount = 0;
        EditorState.imageUri = Uri.fromFile(photo);
        activity = Robolectric.buildActivity(CutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CropView cropView() {
        ViewGroup crop = activity.findViewById(R.id.crop_it);
        // The outline view is the crop container's last child.
        return (CropView) crop.getChildAt(crop.getChildCount() - 1);
    }

    @Test
    public void aClosedOutlineMasksThePhotoAndOpensTheEraser() {
        // savedBitmap keeps the photo's full 300 px width, not the on-screen scale.
        assertEquals(300, EditorState.savedBitmap.getWidth());
        CropView view = cropView();
        // The photo is scaled to 251 x 335 and traced around its red left half.
        TestPictures.drag(view, 10, 20, 110, 20, 110, 320, 10, 320, 12, 22);
        assertTrue(CropView.isCropped());
        // Every one of the five touch points is kept.
        assertEquals(5, CropView.points.size());
        activity.findViewById(R.id.done).performClick();

        assertEquals(EditImage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap cut = EditorState.savedBitmap;
        int inside = cut.getPixel(60, 170);
        // Inside the outline, the red of the photo's left half stays opaque.
        assertTrue(Color.alpha(inside) > 200 && Color.red(inside) > 200 && Color.blue(inside) < 30);
        assertTrue(Color.alpha(cut.getPixel(220, 170)) < 10);
    }

    @Test
    public void anOpenOutlineKeepsWhatLiesOutsideItWithNoWedgeFromTheCorner() {
        // Four corners with no return to the start leave the outline open; in bitmap pixels it
        // spans about x 155 to 275.
        TestPictures.drag(cropView(), 130, 20, 230, 20, 230, 320, 130, 320);
        assertFalse(CropView.isCropped());
        activity.findViewById(R.id.done).performClick();
        Bitmap cut = EditorState.savedBitmap;
        // The 70 px blur of the outline's edge leaves some of the inside.
        assertTrue(Color.alpha(cut.getPixel(180, 170)) < 100);
        // A path starting at (0, 0) would also take out the wedge between the corner and the ends.
        assertTrue(Color.alpha(cut.getPixel(60, 100)) > 200);
    }

    @Test
    public void doneWithoutAnOutlineAsksToCropAndStays() {
        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message is searched for anywhere in the activity's window views.
        assertTrue(findText(activity.getWindow().getDecorView(), "Please Crop it"));
        // Nothing is started and the screen stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPhotoThatCannotBeOpenedClosesTheScreen() {
        // A file that does not exist cannot be decoded, so the screen closes during setup.
        EditorState.imageUri = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.jpg"));
        activity = Robolectric.buildActivity(CutActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetRotateAndCloseHint() {
        // An open three-point trace for Reset to clear.
        TestPictures.drag(cropView(), 10, 20, 110, 20, 110, 320);
        assertFalse(CropView.isCropped());
        activity.findViewById(R.id.reset).performClick();
        assertTrue(CropView.points.isEmpty());
        ViewGroup crop = activity.findViewById(R.id.crop_it);
        // Reset leaves only one view in the crop container.
        assertEquals(1, crop.getChildCount());
        activity.findViewById(R.id.rotate).performClick();
        // One quarter turn swaps the 251 x 335 display size, so the width becomes 335.
        assertEquals(335, crop.getLayoutParams().width);
        assertEquals(1, crop.getChildCount());
        for (int press = 2; press <= 4; press++) {
            activity.findViewById(R.id.rotate).performClick();
        }
        // Four turns in all bring the width back to 251 and the red half back to the top left.
        assertEquals(251, activity.findViewById(R.id.crop_it).getLayoutParams().width);
        assertEquals(Color.RED, activity.bitmap.getPixel(10, 10));
        activity.findViewById(R.id.closeView).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.closeView).getVisibility());
    }

    private Bitmap openCameraPhoto(int width, int height) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            TestPictures.halves(width, height).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Exif orientation 6 is a quarter turn clockwise; saveAttributes writes it into the JPEG.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        EditorState.imageUri = Uri.fromFile(photo);
        activity = Robolectric.buildActivity(CutActivity.class).setup().get();
        // Returns the full-size bitmap the screen stored after loading.
        return EditorState.savedBitmap;
    }

    @Test
    public void cameraPhotosAreTurnedByTheirExifOrientationAndLargeOnesReduced() throws Exception {
        Bitmap loaded = openCameraPhoto(2200, 1000);
        // 2200 x 1000 is 2.2 million pixels. The stored bitmap comes back turned to 1000 x 2200,
        // while the display copy is reduced to under 1000 px high.
        assertEquals(1000, loaded.getWidth());
        assertEquals(2200, loaded.getHeight());
        // Turned a quarter clockwise, the red left half lies on top.
        assertTrue(Color.red(loaded.getPixel(500, 100)) > 200);
        assertTrue(Color.blue(loaded.getPixel(500, 2100)) > 200);
        assertTrue(activity.bitmap.getHeight() < 1000);

        // A photo of under two million pixels is turned too.
        loaded = openCameraPhoto(400, 200);
        // At 400 x 200 the turn still happens, giving 200 x 400 with red on top.
        assertEquals(200, loaded.getWidth());
        assertEquals(400, loaded.getHeight());
        assertTrue(Color.red(loaded.getPixel(100, 20)) > 200);
        assertTrue(Color.blue(loaded.getPixel(100, 380)) > 200);
    }

    /**
     * Depth-first search of the view tree for a text view whose text equals the given string;
     * contentEquals compares characters, so a styled CharSequence still matches.
     */
    static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
