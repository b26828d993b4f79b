/*
 * Drives the compose screen under Robolectric with native graphics, so bitmaps hold real pixels
 * that the tests read back. The setup builds the screen from a face left in EditorState. The tests
 * cover dragging and two-finger gestures; choosing a bundled, gallery, colour or empty background;
 * the suit frame; and the round trip through Erase. Activities the screen starts are only
 * recorded, so each test builds the next screen itself, either from the recorded intent or from
 * the static state the previous screen left. The background view is read through ColorsView's
 * static fields.
 */
package com.lorlarex.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorlarex.editorstate.EditorState;
import com.lorlarex.utils.Constants;
import com.lorlarex.utils.ImageUtils;
import com.mensuiteditor.suitmaster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposeTest {
    private ColorsView screen;

    @Before
    public void openAfterTheEraser() {
        // Set before the screen is built because the screen reads this state while it is created;
        // the flags and cropMode are zeroed so every test starts from the same choices.
        EditorState.savedBitmap = TestPictures.halves(100, 100);
        EditorState.originalBitmap = null;
        ImageUtils.returnFlag = 0;
        ImageUtils.noneBackgroundFlag = 0;
        ImageUtils.colorBackgroundFlag = 0;
        EditorState.cropMode = 0;
        screen = Robolectric.buildActivity(ColorsView.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable fails the cast.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Sends one two-finger gesture, with events 20 ms apart sharing one down time: first finger
     * down at from[0..1], second finger down at from[2..3], one move halfway, one move to the end,
     * then the second finger up.
     */
    private static void twoFingers(View view, float[] from, float[] to) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        float[] mid = new float[4];
        for (int i = 0; i < 4; i++) {
            mid[i] = (from[i] + to[i]) / 2f;
        }
        // from appears twice because the first two events put each finger down where it starts.
        // The first event has one pointer, so it uses only ids[0].
        float[][] steps = {from, from, mid, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        for (int i = 0; i < steps.length; i++) {
            int count = i == 0 ? 1 : 2;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int p = 0; p < count; p++) {
                coords[p] = new MotionEvent.PointerCoords();
                coords[p].x = steps[i][p * 2];
                coords[p].y = steps[i][p * 2 + 1];
            }
            MotionEvent event = MotionEvent.obtain(t, t + i * 20L, actions[i], count, ids, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void aGestureMovesScalesAndTurnsTheFace() {
        View face = screen.findViewById(R.id.iv_back_img);
        ViewGroup canvas = (ViewGroup) face.getParent();
        TestPictures.drag(canvas, 100, 100, 130, 140, 130, 140);
        // The drag from (100, 100) to (130, 140) moves the face by exactly the finger's travel.
        assertEquals(30f, face.getTranslationX(), 0.5f);
        assertEquals(40f, face.getTranslationY(), 0.5f);
        // The fingers spread from 200 to 316 px apart and turn by 18 degrees.
        twoFingers(canvas, new float[]{60, 200, 260, 200}, new float[]{10, 150, 310, 250});
        // The scale detector starts on the first move and scales from the second.
        assertEquals(316f / 258f, face.getScaleX(), 0.05f);
        // atan2(100, 300) is 18.4 degrees, the turn of the line between the fingers.
        assertEquals(18.4f, face.getRotation(), 1f);
        // The fingers' midpoint stays at (160, 200) through the whole gesture, so the translation
        // from the drag is unchanged.
        assertEquals(30f, face.getTranslationX(), 1f);
    }

    @Test
    public void aDragOnTheFacesTransparentPartMovesTheBackgroundInstead() {
        // The right half of the face is transparent.
        Bitmap face = TestPictures.halves(100, 100);
        // setPixels with an array of zero pixels clears the right half: columns 50 to 99, with
        // stride 50.
        face.setPixels(new int[50 * 100], 0, 50, 50, 0, 50, 100);
        EditorState.savedBitmap = face;
        // The screen from the setup still shows the old face, so it is built again from the new
        // one.
        screen = Robolectric.buildActivity(ColorsView.class).setup().get();
        ImageView faceView = screen.findViewById(R.id.iv_back_img);
        float[] points = {75, 50, 25, 50};
        // Bitmap points (75, 50) in the clear half and (25, 50) in the opaque half, mapped to view
        // pixels through the image matrix.
        faceView.getImageMatrix().mapPoints(points);
        ViewGroup canvas = (ViewGroup) faceView.getParent();
        // A drag starting on the clear half moves the background by 30 and leaves the face alone.
        TestPictures.drag(canvas, points[0], points[1], points[0] + 30, points[1], points[0] + 30, points[1]);
        assertEquals(30f, ColorsView.effectImage.getTranslationX(), 0f);
        assertEquals(0f, faceView.getTranslationX(), 0f);
        // A drag on the opaque half moves the face 20 down and leaves the background where the
        // first drag put it.
        TestPictures.drag(canvas, points[2], points[3], points[2], points[3] + 20, points[2], points[3] + 20);
        assertEquals(20f, faceView.getTranslationY(), 0.5f);
        assertEquals(30f, ColorsView.effectImage.getTranslationX(), 0f);
    }

    /** Opens the bundled backgrounds and taps the one at index; returns that screen. */
    private Activity pickBundled(int index) {
        // Bundled backgrounds open in their own activity. Its intent is taken from the recorded
        // start, that activity is built by hand, and the looper is idled so the grid lays out its
        // children. getChildAt counts laid-out children, which match adapter positions here
        // because nothing has scrolled.
        screen.findViewById(R.id.bgbundled).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        Activity select = Robolectric.buildActivity(SelectBackgroundActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = select.findViewById(R.id.recycler_view);
        grid.getChildAt(index).performClick();
        return select;
    }

    /** Opens the gallery through the Background button and picks a 40x30 yellow picture from it. */
    private void pickFromTheGallery() throws Exception {
        // Registers an activity that answers image picks, so the Background button's get-content
        // intent has a handler.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(new ComponentName("gallery", "gallery.Pick"));
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(new ComponentName("gallery", "gallery.Pick"),
                new IntentFilter(Intent.ACTION_GET_CONTENT, "image/*"));
        screen.findViewById(R.id.backgrounds).performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        // The pick is started for a result with request code 1, and the result is delivered back
        // to the screen under that request.
        assertEquals(1, chooser.requestCode);
        // Writes the 40 x 30 picture into app storage so the returned file URI can be decoded.
        File picture = TestPictures.png(new File(screen.getFilesDir(), "beach.png"), 40, 30, Color.YELLOW);
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aBundledBackgroundGoesBehindTheFace() {
        // Moves the background first, so the test can see that the pick put it back at 0.
        TestPictures.drag(ColorsView.effectImage, 10, 10, 40, 10, 40, 10);
        assertEquals(30f, ColorsView.effectImage.getTranslationX(), 0f);
        Activity select = pickBundled(2);
        Bitmap bg3 = BitmapFactory.decodeResource(screen.getResources(), R.drawable.bg3);
        // Pixel (5, 5) of the shown background equals that of the bg3 resource, so index 2 picked
        // bg3.
        assertEquals(bg3.getPixel(5, 5), shown(ColorsView.effectImage).getPixel(5, 5));
        assertEquals(0f, Constants.offsetX, 0f);
        assertEquals(0f, ColorsView.effectImage.getTranslationX(), 0f);
        // The chooser closes itself after a pick.
        assertTrue(select.isFinishing());
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheBackground() throws Exception {
        ColorsView.effectImage.setTranslationX(50f);
        pickFromTheGallery();
        assertEquals(Color.YELLOW, shown(ColorsView.effectImage).getPixel(5, 5));
        assertEquals(0f, ColorsView.effectImage.getTranslationX(), 0f);
        // A picture from the gallery brings up the blur bar in place of the background list.
        assertTrue(ColorsView.blurSeekBar.isShown());
        assertEquals(View.INVISIBLE, ColorsView.backgroundScroll.getVisibility());
        ColorsView.blurSeekBar.setProgress(4);
        Bitmap blurred = shown(ColorsView.effectImage);
        // Blurring yields a new bitmap rather than the stored original, with the same 40 px width.
        assertTrue(blurred != EditorState.originalBitmap);
        assertEquals(40, blurred.getWidth());
    }

    @Test
    public void theChosenSuitFrameShows() {
        screen.findViewById(R.id.suit).performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult open = shadow.getNextStartedActivityForResult();
        // The frame chooser is built from the recorded intent, and its result intent is handed
        // back to the compose screen as its activity result.
        Activity frames = Robolectric.buildActivity(SelectFrameActivity.class, open.intent).setup().get();
        GridView grid = frames.findViewById(R.id.gvFrame);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        assertTrue(frames.isFinishing());
        shadow.receiveResult(open.intent, Activity.RESULT_OK, shadowOf(frames).getResultIntent());
        Bitmap suit3 = BitmapFactory.decodeResource(screen.getResources(), R.drawable.suit_3);
        // The shown suit matches suit_3 at pixel (60, 170), the frame at grid position 2.
        assertEquals(suit3.getPixel(60, 170), shown((ImageView) screen.findViewById(R.id.ivSuit)).getPixel(60, 170));
    }

    private void chooseRed() {
        screen.findViewById(R.id.bgcolor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        com.a.a.c_2 view = TestPictures.find(picker.getWindow().getDecorView(), com.a.a.c_2.class);
        ((ViewGroup) view.getChildAt(0)).getChildAt(4).performClick();
        // The colour is confirmed with the positive button, and idling runs whatever that posts
        // before the caller looks at the background.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Erase, then the eraser's Done, then the compose screen that it opens. */
    private void eraseAndComeBack() {
        // Erase starts the eraser, which is built by hand here; the eraser's Done must then start
        // the compose screen again.
        screen.findViewById(R.id.erase).performClick();
        EditImage eraser = Robolectric.buildActivity(EditImage.class).setup().get();
        eraser.findViewById(R.id.btnDone).performClick();
        assertEquals(ColorsView.class.getName(), shadowOf(eraser).getNextStartedActivity().getComponent().getClassName());
        screen = Robolectric.buildActivity(ColorsView.class).setup().get();
    }

    @Test
    public void theChosenColourFillsTheBackgroundAndComesBackAfterErase() throws Exception {
        chooseRed();
        ImageView background = ColorsView.effectImage;
        // The background is drawn into a bitmap of its own size, so the colour is checked as
        // rendered.
        Bitmap drawn = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        background.draw(new android.graphics.Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(5, 5));
        eraseAndComeBack();
        // After Erase, the colour comes back as a ColorDrawable background under a transparent
        // bitmap.
        assertEquals(Color.RED, ((ColorDrawable) ColorsView.effectImage.getBackground()).getColor());
        assertEquals(0, Color.alpha(shown(ColorsView.effectImage).getPixel(5, 5)));
        // A picture chosen after the colour is what Erase brings back.
        pickFromTheGallery();
        eraseAndComeBack();
        // Yellow at (5, 5) shows that the gallery picture came back, not the red colour.
        assertEquals(Color.YELLOW, shown(ColorsView.effectImage).getPixel(5, 5));
    }

    @Test
    public void noBackgroundComesBackAfterErase() {
        screen.findViewById(R.id.nonebg).performClick();
        eraseAndComeBack();
        Bitmap none = BitmapFactory.decodeResource(screen.getResources(), R.drawable.none1);
        // After None and Erase, the shown bitmap is the none1 resource.
        assertEquals(none.getPixel(5, 5), shown(ColorsView.effectImage).getPixel(5, 5));
        // A bundled background chosen after None is what Erase brings back.
        pickBundled(2);
        eraseAndComeBack();
        Bitmap bg3 = BitmapFactory.decodeResource(screen.getResources(), R.drawable.bg3);
        assertEquals(bg3.getPixel(5, 5), shown(ColorsView.effectImage).getPixel(5, 5));
    }

    @Test
    public void eraseGoesBackToTheEraserAndKeepsTheBackground() {
        screen.findViewById(R.id.erase).performClick();
        assertEquals(EditImage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Erase sets returnFlag to 1 when it starts the eraser.
        assertEquals(1, ImageUtils.returnFlag);
        Bitmap background = EditorState.originalBitmap;
        Robolectric.buildActivity(ColorsView.class).setup();
        // A compose screen built after that shows the background that Erase stored in
        // originalBitmap.
        assertEquals(background, shown(ColorsView.effectImage));
    }
}
