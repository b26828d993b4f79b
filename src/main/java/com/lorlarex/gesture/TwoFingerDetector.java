package com.lorlarex.gesture;

import android.view.MotionEvent;

/**
 * Keeps a copy of the previous event so that each move can be compared with the one before it. A
 * move is measured only while the pointer count stays the same, so a finger going down or up does
 * not read as a jump.
 */
abstract class TwoFingerDetector {
    private MotionEvent previous;

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && previous != null
                && previous.getPointerCount() == event.getPointerCount()) {
            onMove(previous, event);
        }
        if (previous != null) {
            previous.recycle();
            previous = null;
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            previous = MotionEvent.obtain(event);
        }
        return true;
    }

    abstract void onMove(MotionEvent previous, MotionEvent current);

    static float focusX(MotionEvent event) {
        float sum = 0f;
        for (int i = 0; i < event.getPointerCount(); i++) {
            sum += event.getX(i);
        }
        return sum / event.getPointerCount();
    }

    static float focusY(MotionEvent event) {
        float sum = 0f;
        for (int i = 0; i < event.getPointerCount(); i++) {
            sum += event.getY(i);
        }
        return sum / event.getPointerCount();
    }
}
