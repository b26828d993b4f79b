/*
 * Touch handler for the back image: it takes stickers out of edit mode, passes each event to the
 * scale, rotate, alpha and move detectors, then rebuilds imageMatrix from colorsView's scale,
 * rotation and centre fields. Events from any other view are ignored.
 */
package com.lorlarex.photoeditor;

import android.view.MotionEvent;
import android.view.View;

import com.mensuiteditor.suitmaster.R;

final class ColorsViewClosure3
        implements View.OnTouchListener {
    final ColorsView colorsView;

    ColorsViewClosure3(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (view.getId() == R.id.iv_back_img) {
            if (ColorsView.previousOverlay != null) {
                ColorsView.previousOverlay.setInEdit(false);
            }
            if (ColorsView.selectedOverlay != null) {
                ColorsView.selectedOverlay.setInEdit(false);
            }
            colorsView.scaleDetector.onTouchEvent(motionevent);
            colorsView.rotateDetector.onTouchEvent(motionevent);
            colorsView.alphaDetector.onTouchEvent(motionevent);
            colorsView.moveDetector.onTouchEvent(motionevent);
            // Rebuild the image matrix around the scaled center from the gesture state.
            float f = colorsView.drawableWidth;
            float f1 = colorsView.scale;
            float f2 = colorsView.drawableHeight;
            float f3 = colorsView.scale;
            // Order matters: scale first, then rotate about the centre of the scaled drawable,
            // then move that centre to (centerX, centerY); for example a 200×100 drawable at scale
            // 2 rotates about (200,100) and shifts by (centerX-200, centerY-100).
            colorsView.imageMatrix.reset();
            colorsView.imageMatrix.postScale(colorsView.scale, colorsView.scale);
            colorsView.imageMatrix.postRotate(colorsView.rotation, f * f1 / 2.0F, f2 * f3 / 2.0F);
            colorsView.imageMatrix.postTranslate(colorsView.centerX - f * f1 / 2.0F, colorsView.centerY - f2 * f3 / 2.0F);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
