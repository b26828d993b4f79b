/*
 * Exercises the eraser screen under Robolectric with native graphics. Each test opens it on a
 * picture left in EditorState.savedBitmap and checks the alpha of editBitmap after a tool runs.
 * Touches are given in bitmap pixels and mapped through the zoom view's matrix before being
 * dragged over the brush view, so the checks hold whatever fit the zoom view chooses. Results
 * leave the screen through EditorState.savedBitmap when Done starts the compose screen.
 */
package com.lorlarex.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;

import com.lorlarex.editorstate.EditorState;
import com.mensuiteditor.suitmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {
    /**
     * Close to pure red but not equal, to test how the threshold widens a colour match.
     */
    private static final int DARK_RED = Color.rgb(200, 0, 0);
    private EditImage screen;

    private EditImage open(Bitmap picture) {
        // Set before the screen is built, which is when the eraser reads it.
        EditorState.savedBitmap = picture;
        screen = Robolectric.buildActivity(EditImage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Touches the brush view at the given bitmap pixels. */
    private void touch(float... bitmapXy) {
        // mapPoints writes in place, so a copy keeps the caller's array in bitmap pixels.
        float[] xy = bitmapXy.clone();
        screen.zoomView.getImageViewMatrix().mapPoints(xy);
        TestPictures.drag(screen.brushView, xy);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private int alpha(int x, int y) {
        return Color.alpha(screen.editBitmap.getPixel(x, y));
    }

    @Test
    public void eraseUndoRedoAndDoneHandTheResultToTheComposeScreen() {
        open(TestPictures.halves(200, 200));
        touch(20, 100, 50, 100, 80, 100);
        // A stroke along y = 100 from x 20 to 80 clears (50, 100) and leaves (50, 150), 50 px
        // below it.
        assertEquals(0, alpha(50, 100));
        assertEquals(255, alpha(50, 150));
        click(R.id.btnUndo);
        assertEquals(255, alpha(50, 100));
        click(R.id.btnRedo);
        assertEquals(0, alpha(50, 100));
        click(R.id.btnDone);
        assertEquals(ColorsView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, Color.alpha(EditorState.savedBitmap.getPixel(50, 100)));
        // The handed-over bitmap keeps the erased pixel clear and the right half untouched blue.
        assertEquals(Color.BLUE, EditorState.savedBitmap.getPixel(150, 100));
    }

    @Test
    public void undoAndRedoStepThroughTheHistoryInOrder() {
        open(TestPictures.halves(200, 200));
        touch(20, 50, 80, 50, 90, 50);
        touch(20, 150, 80, 150, 90, 150);
        click(R.id.btnUndo);
        click(R.id.btnUndo);
        // Two undos reach the start of the history, which disables Undo.
        assertFalse(screen.undoButton.isEnabled());
        assertEquals(255, alpha(50, 50));
        click(R.id.btnRedo);
        assertEquals(0, alpha(50, 50));
        // One redo brings back only the first stroke; the second is still waiting, so Redo stays
        // enabled.
        assertEquals(255, alpha(50, 150));
        assertTrue(screen.redoButton.isEnabled());
    }

    @Test
    public void restoreShowsTheErasedPartTintedAndPaintsTheOriginalBack() {
        open(TestPictures.halves(200, 200));
        touch(20, 100, 180, 100, 180, 100);
        click(R.id.btnRestore);
        int tinted = screen.editBitmap.getPixel(50, 100);
        // In restore mode the erased row shows opaque, with a green tint.
        assertTrue(Color.green(tinted) > 100 && Color.alpha(tinted) == 255);
        touch(30, 100, 40, 100, 70, 100);
        click(R.id.btnErase);
        // The restore stroke put the original red back, and leaving restore drops the tint; pixels
        // outside that stroke stay clear.
        assertEquals(Color.RED, screen.editBitmap.getPixel(50, 100));
        assertEquals(0, alpha(150, 100));
    }

    @Test
    public void leavingRestoreOnAFreshPictureTakesTheTintAway() {
        Bitmap picture = TestPictures.halves(200, 200);
        picture.setPixel(50, 190, Color.TRANSPARENT);
        open(picture);
        click(R.id.btnRestore);
        click(R.id.btnErase);
        click(R.id.btnDone);
        // A pixel that was clear in the picture as given stays clear after entering and leaving
        // restore, so no tint is left in the result.
        assertEquals(Color.TRANSPARENT, EditorState.savedBitmap.getPixel(50, 190));
        assertEquals(Color.RED, EditorState.savedBitmap.getPixel(50, 100));
    }

    @Test
    public void raisingTheOffsetRaisesTheBrush() {
        open(TestPictures.halves(200, 200));
        screen.brushView.centerY = 300f;
        ((SeekBar) screen.findViewById(R.id.sbOffset)).setProgress(40);
        // Progress 40 moves the brush centre from 300 up to 260.
        assertEquals(260f, screen.brushView.centerY, 0f);
    }

    @Test
    public void colourEraseClearsEveryPixelNearTheTappedColour() {
        Bitmap picture = TestPictures.halves(200, 200);
        picture.setPixel(190, 10, Color.RED);
        picture.setPixel(150, 150, DARK_RED);
        open(picture);
        click(R.id.btnColorErase);
        touch(50, 100, 50, 100);
        // Tapping red at (50, 100) clears every pure red pixel, including (190, 10), which is not
        // joined to the left half.
        assertEquals(0, alpha(10, 10));
        assertEquals(0, alpha(190, 10));
        assertEquals(Color.BLUE, screen.editBitmap.getPixel(150, 100));
        // A higher threshold widens the tapped red, not the cleared pixels.
        SeekBar threshold = screen.findViewById(R.id.sbThreshold);
        threshold.setProgress(60);
        // setProgress alone does not call onStopTrackingTouch, so the listener's method is invoked
        // directly on a new instance.
        new EditImageClosure11(screen).onStopTrackingTouch(threshold);
        // At threshold 60, the dark red at (150, 150) counts as near the tapped red.
        assertEquals(0, alpha(150, 150));
        assertEquals(Color.BLUE, screen.editBitmap.getPixel(150, 100));
    }

    @Test
    public void autoEraseClearsTheJoinedRegionAndReappliesOnAThresholdChange() {
        Bitmap picture = TestPictures.halves(200, 200);
        picture.setPixel(190, 10, Color.RED);
        for (int x = 60; x < 100; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, DARK_RED);
            }
        }
        open(picture);
        click(R.id.btnAuto);
        touch(20, 100, 20, 100);
        // The tap at (20, 100) clears the red region it belongs to.
        assertEquals(0, alpha(20, 100));
        // The dark red band from x 60 to 99 stops the fill. The red pixel at (190, 10) is not
        // joined to the region, so both stay.
        assertEquals(255, alpha(80, 100));
        assertEquals(255, alpha(190, 10));
        SeekBar threshold = screen.findViewById(R.id.sbThreshold);
        threshold.setProgress(60);
        new EditImageClosure11(screen).onStopTrackingTouch(threshold);
        // Raising the threshold to 60 lets the fill take the dark band, while blue still stops it.
        assertEquals(0, alpha(80, 100));
        assertEquals(255, alpha(150, 100));
        // After the threshold change the history still holds one entry, which records the new
        // value 60.
        assertEquals(1, screen.undoModes.size());
        assertEquals(60f, screen.undoSizes.get(0), 0f);
    }

    @Test
    public void lassoKeepsOnlyWhatLiesInsideThePath() {
        open(TestPictures.halves(200, 200));
        click(R.id.btnLasso);
        // A closed rectangle from (20, 20) to (180, 100), in bitmap pixels.
        touch(20, 20, 180, 20, 180, 100, 20, 100, 20, 20);
        assertEquals(255, alpha(100, 60));
        // Lasso keeps (100, 60) inside the rectangle and clears (100, 150) below it.
        assertEquals(0, alpha(100, 150));
    }

    @Test
    public void resetAfterItsWarningRestoresTheOriginal() {
        Bitmap picture = TestPictures.halves(200, 200);
        // A half-transparent pixel checks that Reset brings back the original alpha, not just full
        // opacity.
        picture.setPixel(10, 10, Color.argb(128, 255, 0, 0));
        open(picture);
        touch(20, 100, 50, 100, 80, 100);
        click(R.id.btnReset);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this warning, the negative button is the one that resets.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, screen.editBitmap.getPixel(50, 100));
        assertEquals(128, alpha(10, 10));
        assertFalse(screen.undoButton.isEnabled());
        // Reset also empties the undo history.
        assertTrue(screen.undoModes.isEmpty());
    }
}
