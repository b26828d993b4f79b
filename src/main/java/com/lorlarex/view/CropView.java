package com.lorlarex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the bitmap at its own size and records the outline traced over it in points, in the
 * bitmap's pixels. The outline counts as closed when the finger comes up near where it started.
 */
public class CropView extends View {
    public static final List<Point> points = new ArrayList<>();
    private static boolean closed;
    private final Bitmap bitmap;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float closeDistance;

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
        linePaint.setColor(Color.YELLOW);
        fillPaint.setColor(Color.argb(70, 255, 255, 0));
        closeDistance = 24f * context.getResources().getDisplayMetrics().density;
        reset();
    }

    /** Whether the traced outline was closed by coming back to its start. */
    public static boolean isCropped() {
        return closed;
    }

    public void reset() {
        points.clear();
        closed = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        if (points.isEmpty()) {
            return;
        }
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (Point point : points) {
            path.lineTo(point.x, point.y);
        }
        if (closed) {
            path.close();
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A finished outline is replaced by a new one; an open one goes on where the finger lands.
        if (action == MotionEvent.ACTION_DOWN && closed) {
            reset();
        }
        points.add(new Point((int) event.getX(), (int) event.getY()));
        if (action == MotionEvent.ACTION_UP) {
            Point first = points.get(0);
            closed = points.size() > 2
                    && Math.hypot(event.getX() - first.x, event.getY() - first.y) <= closeDistance;
        }
        invalidate();
        return true;
    }
}
