/*
 * Has no touch handling: callers set the public fields and call invalidate, and onDraw outlines
 * them in red. While centerX is below zero, as at start, only the lasso path can show.
 */
package com.lorlarex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the eraser's picture: the brush circle raised by the offset above the finger (mode 1),
 * the auto-erase target (mode 2), or the lasso path (mode 3); mode 0 draws nothing.
 */
public class BrushView extends View {
    public float offset;
    public float centerX = -1f;
    public float centerY = -1f;
    /**
     * Half the brush width in screen pixels, and also the half-length of each arm of the
     * auto-erase cross.
     */
    public float radius = 20f;
    public final Path path = new Path();
    private int mode = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.RED);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == 3) {
            canvas.drawPath(path, paint);
        }
        if (mode == 0 || centerX < 0f) {
            return;
        }
        if (mode == 2) {
            canvas.drawLine(centerX - radius, centerY, centerX + radius, centerY, paint);
            canvas.drawLine(centerX, centerY - radius, centerX, centerY + radius, paint);
        } else {
            canvas.drawCircle(centerX, centerY, radius, paint);
            // centerY sits the offset above the finger, so this line joins the circle's bottom to
            // the finger's height.
            canvas.drawLine(centerX, centerY + radius, centerX, centerY + offset, paint);
        }
    }
}
