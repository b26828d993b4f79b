/*
 * Feeds hand-built touch events to the move, rotate and shove detectors and checks the values each
 * one reports through its listener. Every listener appends to the shared seen list, so the list
 * records the reports in order, and a missing or extra report changes the list's length.
 */
package com.lorlarex.gesture;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Float> seen = new ArrayList<>();

    /**
     * Pointer ids run 0, 1 and so on, and each pointer takes its coordinates from the next x, y
     * pair. The action is used as given, so a pointer-down must carry its index in the action
     * bits.
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    private static void feed(TwoFingerDetector detector, MotionEvent... events) {
        for (MotionEvent event : events) {
            detector.onTouchEvent(event);
        }
    }

    @Test
    public void moveReportsTheFocusChangeAndNoJumpWhenAFingerIsAdded() {
        MoveDetector detector = new MoveDetector(context, new MoveDetector.Listener() {
            @Override
            public boolean onMove(MoveDetector d) {
                seen.add(d.focusDelta.x);
                seen.add(d.focusDelta.y);
                return true;
            }
        });
        feed(detector, event(MotionEvent.ACTION_DOWN, 10, 10), event(MotionEvent.ACTION_MOVE, 15, 30),
                event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 15, 30, 115, 30),
                event(MotionEvent.ACTION_MOVE, 15, 30, 115, 30), event(MotionEvent.ACTION_MOVE, 25, 30, 125, 40));
        // Down at (10, 10) then a move to (15, 30) gives (5, 20). Adding a second finger shifts
        // the focus to (65, 30), yet the next move reports (0, 0). Moving the fingers by (10, 0)
        // and (10, 10) then shifts the focus by (10, 5).
        assertEquals(List.of(5f, 20f, 0f, 0f, 10f, 5f), seen);
    }

    @Test
    public void rotateReportsThePreviousAngleLessTheCurrentAcrossTheWrap() {
        RotateDetector detector = new RotateDetector(context, new RotateDetector.Listener() {
            @Override
            public boolean onRotate(RotateDetector d) {
                seen.add(d.getRotationDelta());
                return true;
            }
        });
        // Clockwise on screen by 90 degrees, then from 170 to -170 degrees, a further 20 clockwise.
        feed(detector, event(MotionEvent.ACTION_MOVE, 0, 0, 10, 0), event(MotionEvent.ACTION_MOVE, 0, 0, 0, 10),
                event(MotionEvent.ACTION_MOVE, 0, 0, -10f, 1.7632698f), event(MotionEvent.ACTION_MOVE, 0, 0, -10f, -1.7632698f));
        // Going from 0 to 90 degrees, previous less current is -90.
        assertEquals(-90f, seen.get(0), 0.01f);
        // The unchecked second report is 90 less 170, or -80. From 170 to -170 the raw difference
        // is 340, which must come back wrapped as -20.
        assertEquals(-20f, seen.get(2), 0.01f);
    }

    @Test
    public void shoveReportsHowFarTwoFingersRoseAndIgnoresOne() {
        ShoveDetector detector = new ShoveDetector(context, new ShoveDetector.Listener() {
            @Override
            public boolean onShove(ShoveDetector d) {
                seen.add(d.getShoveDelta());
                return true;
            }
        });
        feed(detector, event(MotionEvent.ACTION_MOVE, 0, 100), event(MotionEvent.ACTION_MOVE, 0, 50),
                event(MotionEvent.ACTION_MOVE, 0, 100, 50, 100), event(MotionEvent.ACTION_MOVE, 0, 80, 50, 90),
                event(MotionEvent.ACTION_UP, 0, 80, 50, 90), event(MotionEvent.ACTION_MOVE, 0, 0, 50, 0));
        // The one-finger moves report nothing, and the first two-finger move only sets the start.
        // The next one lowers the mean y from 100 to 85, a rise of 15. After the up, the last move
        // is not reported.
        assertEquals(List.of(15f), seen);
    }
}
