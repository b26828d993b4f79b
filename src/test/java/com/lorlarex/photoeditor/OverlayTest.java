/*
 * Drives the compose screen, ColorsView, and its OverlayView stickers and text. Before each test a
 * 100 by 100 picture is put in EditorState.savedBitmap and the screen is built. Tests open dialogs
 * by clicking RecyclerView children, tap and move overlays with TestPictures.drag, and then check
 * the static ColorsView fields overlayViews, selectedOverlay, backImage and resultBitmap. One test
 * builds an OverlayView alone to check its hit testing and listener calls without the screen's
 * layout.
 */
package com.lorlarex.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlarex.editorstate.EditorState;
import com.lorlarex.view.OverlayView;
import com.mensuiteditor.suitmaster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTest {
    /**
     * The activity under test, rebuilt for every test by openTheComposeScreen.
     */
    private ColorsView screen;
    /**
     * Records OperationListener callbacks in the order they fire, so one list comparison checks
     * both which handle was hit and the sequence.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void openTheComposeScreen() {
        // Set before the activity is built, so the screen has a face picture when it is created.
        EditorState.savedBitmap = TestPictures.halves(100, 100);
        screen = Robolectric.buildActivity(ColorsView.class).setup().get();
        // Lets layout and posted setup finish before any test clicks or reads view sizes.
        idle();
    }

    /**
     * Runs every task queued on the main looper; dialogs and RecyclerView children exist only
     * after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The category dialog and the sticker dialog both use the recycler_view id, so one lookup
     * serves either.
     */
    private static RecyclerView list(Dialog dialog) {
        return dialog.findViewById(R.id.recycler_view);
    }

    /**
     * Adds one sticker from each of five categories, then checks opacity, selection by touch,
     * bringing to front, deletion and the enlarged touch area after scaling.
     */
    @Test
    public void aStickerOfEachCategoryIsAddedMovedTurnedBroughtToFrontAndDeleted() {
        // The sticker opacity bar waits for a sticker; the face's bar is there from the start.
        assertFalse(screen.opacitySeekBar.isShown());
        ((SeekBar) screen.findViewById(R.id.imgopacity)).setProgress(25);
        assertTrue(screen.findViewById(R.id.imgopacity).isShown());
        // Progress 25 gives an alpha of 0.75, so this bar fades the back image as progress rises.
        // On the sticker bar below, progress 50 gives 0.5.
        assertEquals(0.75f, ColorsView.backImage.getAlpha(), 0.01f);
        // The sticker bar's row keeps its room, so the first sticker leaves the canvas its height.
        int canvasHeight = screen.findViewById(R.id.first).getHeight();
        // Each pass opens the category dialog, picks category number `category`, and then picks
        // item 1 in the sticker dialog, which must close after the pick.
        for (int category = 0; category < 5; category++) {
            screen.findViewById(R.id.stickers).performClick();
            idle();
            list(screen.categoryDialog).getChildAt(category).performClick();
            idle();
            // The sticker dialog's title must be the name of the category just chosen.
            assertEquals(screen.stickerCategories.get(category), screen.stickerTitle);
            list(screen.stickerDialog).getChildAt(1).performClick();
            idle();
            assertFalse(screen.stickerDialog.isShowing());
            assertEquals(canvasHeight, screen.findViewById(R.id.first).getHeight());
        }
        // Five passes, one sticker each.
        assertEquals(5, ColorsView.overlayViews.size());
        screen.opacitySeekBar.setProgress(50);
        assertEquals(0.5f, ColorsView.selectedOverlay.getAlpha(), 0.01f);
        // Index 4 is the sticker added last and on top; index 3 is the one under it.
        OverlayView last = (OverlayView) ColorsView.overlayViews.get(4);
        OverlayView fourth = (OverlayView) ColorsView.overlayViews.get(3);
        ViewGroup canvas = (ViewGroup) last.getParent();
        // Each 64 px sticker starts in the middle of the canvas; the last one added is on top.
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        // A touch at the centre hits the topmost sticker, which is selected and moved 100 px
        // right. This leaves the fourth sticker alone at the centre.
        TestPictures.drag(canvas, cx, cy, cx + 100, cy, cx + 100, cy);
        assertEquals(last, ColorsView.selectedOverlay);
        // The fourth sticker, still in the middle, is put in edit, brought to the front, then deleted.
        TestPictures.drag(canvas, cx - 20, cy, cx - 20, cy);
        assertEquals(fourth, ColorsView.selectedOverlay);
        // A 64 px sticker centred at (cx, cy) has its corners 32 px away. The top-right corner
        // raises the sticker, so it becomes the canvas's last child.
        TestPictures.drag(canvas, cx + 32, cy - 32, cx + 32, cy - 32);
        assertEquals(canvas.getChildCount() - 1, canvas.indexOfChild(fourth));
        // The top-left corner deletes the sticker: it leaves both overlayViews and the canvas, and
        // the list drops from 5 to 4.
        TestPictures.drag(canvas, cx - 32, cy - 32, cx - 32, cy - 32);
        assertEquals(4, ColorsView.overlayViews.size());
        assertEquals(-1, canvas.indexOfChild(fourth));
        // Dragging its scale and turn handle away from its centre makes the last reach further.
        assertFalse(last.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx + 100, cy + 60, 0)));
        // The bottom-right corner at (cx + 132, cy + 32) is dragged 64 px down. The picture grows,
        // and the same point then falls inside it.
        TestPictures.drag(canvas, cx + 132, cy + 32, cx + 132, cy + 96, cx + 132, cy + 96);
        assertTrue(last.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx + 100, cy + 60, 0)));
    }

    /**
     * Builds a lone overlay in a 300 by 300 frame with a 100 by 50 red picture, then checks which
     * touches it takes and which callback each one fires.
     */
    @Test
    public void anOverlayTakesTouchesOnItsPictureAndHandlesOnlyAndLeavesTheRest() {
        FrameLayout parent = new FrameLayout(screen);
        OverlayView overlay = new OverlayView(screen);
        parent.addView(overlay);
        // The taps below assume the picture is centred: (300 - 100) / 2 = 100 and (300 - 50) / 2 =
        // 125. This puts its top corners at (100, 125) and (200, 125) and its middle at (150,
        // 150).
        overlay.layout(0, 0, 300, 300);
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        overlay.setBitmap(picture);
        overlay.setOperationListener(new OverlayView.OperationListener() {
            @Override
            public void onDeleteClick(OverlayView view) {
                calls.add("delete");
            }

            @Override
            public void onEdit(OverlayView view) {
                calls.add("edit");
            }

            @Override
            public void onTop(OverlayView view) {
                calls.add("top");
            }
        });
        // (20, 20) is outside the picture, so dispatch returns false and the touch is left to
        // views below.
        assertFalse(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20f, 20f, 0)));
        // Handles do nothing until the overlay is in edit.
        TestPictures.drag(overlay, 100, 125, 100, 125);
        TestPictures.drag(overlay, 150, 150, 150, 150);
        overlay.setInEdit(true);
        TestPictures.drag(overlay, 100, 125, 100, 125);
        TestPictures.drag(overlay, 200, 125, 200, 125);
        // The two taps made before setInEdit each reported onEdit, the corner tap included. After
        // setInEdit, the top-left corner gave onDeleteClick and the top-right corner gave onTop.
        assertEquals(List.of("edit", "edit", "delete", "top"), calls);
    }

    /**
     * Opens the text dialog, types the text and presses done. The dialog is returned still open,
     * so tests can style the text or save it.
     */
    private Dialog openText(String text) {
        screen.findViewById(R.id.text).performClick();
        idle();
        Dialog dialog = screen.textDialog;
        ((EditText) dialog.findViewById(R.id.edtText)).setText(text);
        dialog.findViewById(R.id.imgBtnAddTextDone).performClick();
        return dialog;
    }

    @Test
    public void aStyledTextIsPlacedAsAnOverlay() {
        Dialog dialog = openText("Hello");
        TextView main = dialog.findViewById(R.id.tvMainText);
        assertEquals("Hello", main.getText().toString());
        ((SeekBar) dialog.findViewById(R.id.skbTextSize)).setProgress(20);
        // Slider progress 20 must give a 50 px text size, within half a pixel.
        assertEquals(50f, main.getTextSize(), 0.5f);
        dialog.findViewById(R.id.llTextColor).performClick();
        idle();
        // The colour picker is the newest dialog. Its fifth cell is tapped and confirmed with the
        // positive button, and the text must turn red.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ViewGroup) TestPictures.find(picker.getWindow().getDecorView(), com.a.a.c_2.class).getChildAt(0)).getChildAt(4).performClick();
        ((android.app.AlertDialog) picker).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, main.getCurrentTextColor());
        dialog.findViewById(R.id.llTextStyle).performClick();
        idle();
        ((RecyclerView) dialog.findViewById(R.id.gvFontstyle)).getChildAt(2).findViewById(R.id.tvFont).performClick();
        // The third font entry must apply the screen's customTypeface to the preview.
        assertEquals(screen.customTypeface, main.getTypeface());
        dialog.findViewById(R.id.llTextPattern).performClick();
        idle();
        ((RecyclerView) dialog.findViewById(R.id.gvTextPattern)).getChildAt(3).findViewById(R.id.imgItem).performClick();
        Paint paint = main.getPaint();
        // A pattern is applied as a shader on the text paint, not as a plain colour.
        assertTrue(paint.getShader() != null);
        dialog.findViewById(R.id.imgSave).performClick();
        idle();
        // Saving turns the styled text into one overlay and closes the dialog.
        assertEquals(1, ColorsView.overlayViews.size());
        assertFalse(dialog.isShowing());
        assertTrue(ColorsView.resultBitmap.getWidth() < main.getWidth());
    }

    @Test
    public void anEmptyTextIsRefusedWithAToast() {
        Dialog dialog = openText("");
        assertEquals("add text first", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.imgSave).performClick();
        assertEquals(screen.getString(R.string.add_text_first_to_continue), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, ColorsView.overlayViews.size());
    }
}
