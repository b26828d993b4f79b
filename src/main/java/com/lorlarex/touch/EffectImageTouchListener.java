package com.lorlarex.touch;

import android.view.MotionEvent;
import android.view.View;

import com.lorlarex.utils.Constants;

/**
 * Drags the view it is set on (the background) with one finger, keeping the offset from its
 * starting place in Constants.offsetX and offsetY.
 */
public class EffectImageTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Constants.offsetX += event.getRawX() - lastX;
            Constants.offsetY += event.getRawY() - lastY;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        view.setTranslationX(Constants.offsetX);
        view.setTranslationY(Constants.offsetY);
        return true;
    }
}
