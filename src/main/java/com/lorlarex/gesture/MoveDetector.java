package com.lorlarex.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus point (the average of the fingers) moved since the last move.
 */
public class MoveDetector extends TwoFingerDetector {
    public final PointF focusDelta = new PointF();
    private final Listener listener;

    public MoveDetector(Context context, Listener listener) {
        this.listener = listener;
    }

    @Override
    void onMove(MotionEvent previous, MotionEvent current) {
        focusDelta.set(focusX(current) - focusX(previous), focusY(current) - focusY(previous));
        listener.onMove(this);
    }

    public abstract static class Listener {
        public abstract boolean onMove(MoveDetector detector);
    }
}
