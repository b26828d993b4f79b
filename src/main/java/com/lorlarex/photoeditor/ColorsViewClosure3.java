package com.lorlarex.photoeditor;

import android.view.MotionEvent;
import android.view.View;

import com.mensuiteditor.suitmaster.R;

/**
 * Drives the background image's gestures and rebuilds its matrix.
 */
final class ColorsViewClosure3
        implements View.OnTouchListener {
    final ColorsView colorsView;

    ColorsViewClosure3(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Only the back image view is handled.
        if (view.getId() == R.id.iv_back_img) {
            if (ColorsView.previousSticker != null) {
                ColorsView.previousSticker.setInEdit(false);
            }
            if (ColorsView.editingSticker != null) {
                ColorsView.editingSticker.setInEdit(false);
            }
            // Each helper reads the same event before the matrix is rebuilt from the state they
            // update.
            colorsView.gestureDetector.onTouchEvent(motionevent);
            colorsView.rotateHelper.a(motionevent);
            colorsView.scaleHelper.a(motionevent);
            colorsView.moveHelper.a(motionevent);
            // Rebuild the image matrix around the scaled center from the gesture state.
            float f = colorsView.stickerWidth;
            float f1 = colorsView.stickerScale;
            float f2 = colorsView.stickerHeight;
            float f3 = colorsView.stickerScale;
            colorsView.stickerMatrix.reset();
            colorsView.stickerMatrix.postScale(colorsView.stickerScale, colorsView.stickerScale);
            // Rotates about the scaled centre: width 200 at scale 1.5 puts the centre's x at 150.
            colorsView.stickerMatrix.postRotate(colorsView.stickerRotation, f * f1 / 2.0F, f2 * f3 / 2.0F);
            // Moves the scaled centre to stickerX and stickerY.
            colorsView.stickerMatrix.postTranslate(colorsView.stickerX - f * f1 / 2.0F, colorsView.stickerY - f2 * f3 / 2.0F);
        }
        // Returns false, so the event is not consumed.
        return false;
    }
}
