package com.lorlarex.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports a two-finger vertical shove: how far the fingers' average height rose since the last
 * move, in pixels (negative when they went down).
 */
public class ShoveDetector extends TwoFingerDetector {
    private final Listener listener;
    private float shoveDelta;

    public ShoveDetector(Context context, Listener listener) {
        this.listener = listener;
    }

    @Override
    void onMove(MotionEvent previous, MotionEvent current) {
        if (current.getPointerCount() < 2) {
            return;
        }
        shoveDelta = focusY(previous) - focusY(current);
        listener.onShove(this);
    }

    public float getShoveDelta() {
        return shoveDelta;
    }

    public abstract static class Listener {
        public abstract boolean onShove(ShoveDetector detector);
    }
}
