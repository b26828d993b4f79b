package com.lorlarex.touch;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.lorlarex.gesture.MoveDetector;
import com.lorlarex.gesture.RotateDetector;

/**
 * Moves, pinch-zooms and turns the view it is set on (the face). The events are fed to the
 * detectors in the parent's coordinates, so the view's own movement does not feed back into them.
 * A touch that goes down where the face's picture is transparent is declined, so it reaches the
 * background below.
 */
public class BackImageTouchListener implements View.OnTouchListener {
    private View view;
    private MoveDetector moveDetector;
    private RotateDetector rotateDetector;
    private ScaleGestureDetector scaleDetector;

    @Override
    public boolean onTouch(View touched, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isTransparentAt((ImageView) touched, event.getX(), event.getY())) {
            return false;
        }
        view = touched;
        if (moveDetector == null) {
            moveDetector = new MoveDetector(touched.getContext(), new MoveDetector.Listener() {
                @Override
                public boolean onMove(MoveDetector detector) {
                    view.setTranslationX(view.getTranslationX() + detector.focusDelta.x);
                    view.setTranslationY(view.getTranslationY() + detector.focusDelta.y);
                    return true;
                }
            });
            rotateDetector = new RotateDetector(touched.getContext(), new RotateDetector.Listener() {
                @Override
                public boolean onRotate(RotateDetector detector) {
                    view.setRotation(view.getRotation() - detector.getRotationDelta());
                    return true;
                }
            });
            scaleDetector = new ScaleGestureDetector(touched.getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            float scale = Math.max(0.1f, Math.min(view.getScaleX() * detector.getScaleFactor(), 10f));
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                            return true;
                        }
                    });
        }
        MotionEvent inParent = MotionEvent.obtain(event);
        inParent.transform(touched.getMatrix());
        scaleDetector.onTouchEvent(inParent);
        rotateDetector.onTouchEvent(inParent);
        moveDetector.onTouchEvent(inParent);
        inParent.recycle();
        return true;
    }

    /** Whether the point on the view falls outside its picture or on a transparent pixel of it. */
    private static boolean isTransparentAt(ImageView image, float x, float y) {
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Matrix inverse = new Matrix();
        image.getImageMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        int px = (int) Math.floor(point[0]);
        int py = (int) Math.floor(point[1]);
        return px < 0 || py < 0 || px >= bitmap.getWidth() || py >= bitmap.getHeight()
                || Color.alpha(bitmap.getPixel(px, py)) == 0;
    }
}
