package com.lorlarex.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports the turn of the line between the first two fingers since the last move, in degrees: the
 * previous angle less the current one, so a clockwise turn on screen gives a negative delta.
 */
public class RotateDetector extends TwoFingerDetector {
    private final Listener listener;
    private float rotationDelta;

    public RotateDetector(Context context, Listener listener) {
        this.listener = listener;
    }

    @Override
    void onMove(MotionEvent previous, MotionEvent current) {
        if (current.getPointerCount() < 2) {
            return;
        }
        float delta = angle(previous) - angle(current);
        // Keeps the step within -180..180 where the angle wraps around.
        if (delta > 180f) {
            delta -= 360f;
        } else if (delta < -180f) {
            delta += 360f;
        }
        rotationDelta = delta;
        listener.onRotate(this);
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public float getRotationDelta() {
        return rotationDelta;
    }

    public abstract static class Listener {
        public abstract boolean onRotate(RotateDetector detector);
    }
}
