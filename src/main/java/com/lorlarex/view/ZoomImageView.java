package com.lorlarex.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * The eraser's picture: pinch-zooms always, pans with one finger only while pan is on, and maps
 * touches to the bitmap's pixels through its matrix.
 */
public class ZoomImageView extends ImageViewTouch {

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisplayType(DisplayType.FIT_TO_SCREEN);
        setDoubleTapEnabled(false);
        setScrollEnabled(false);
    }

    public void fitToScreen() {
        resetMatrix();
    }

    public void setPan(boolean pan) {
        setScrollEnabled(pan);
    }

    /** The bitmap pixel under a point of this view. */
    public PointF toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        getImageViewMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** How many view pixels one bitmap pixel takes at the present zoom. */
    public float getDisplayScale() {
        return getImageViewMatrix().mapRadius(1f);
    }
}
