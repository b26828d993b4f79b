/*
 * Shows one bitmap through a matrix that maps picture pixels to view pixels, and centres it the
 * first time the view has both a bitmap and a laid-out size. On a touch down, the corners are
 * mapped forward for the handle tests, and the matrix is inverted to test whether the point lies
 * on the picture. That choice sets the mode that later move events apply to the same matrix. The
 * previous touch point is kept between events, so each move applies only the change since the last
 * one. Delete, front and edit are reported to an optional listener; the view neither removes
 * itself nor sets its own edit state on touch.
 */
package com.lorlarex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker or a text picture laid over the whole composition, placed by its own matrix. A touch
 * on the picture moves it and puts it in edit; while in edit, the handles at its corners delete it
 * (top left), bring it to the front (top right), or scale and turn it (bottom right). A touch
 * elsewhere is left to the views below.
 */
public class OverlayView extends View {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int SCALE_ROTATE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Makes centring happen once per bitmap. setBitmap clears it and placeInCentre sets it, so a
     * later size change leaves a moved picture where it is.
     */
    private boolean placed;
    private boolean inEdit;
    private int touchMode = NONE;
    /**
     * Point of the previous event in view pixels; the first move after a down measures from the
     * down point.
     */
    private float lastX;
    private float lastY;
    /**
     * Drawn handle radius of 14 density-independent pixels. At a density of 2 it is 28 px, and
     * onHandle accepts touches within 42 px of the corner.
     */
    private final float handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationListener operationListener;

    public OverlayView(Context context) {
        super(context);
        handleRadius = 14f * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        // If the view has no size yet this does nothing, and onSizeChanged centres the picture
        // later.
        placeInCentre();
        invalidate();
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInCentre();
    }

    private void placeInCentre() {
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // setTranslate replaces any earlier transform. For a 1080 x 1920 view and a 200 x 100
        // bitmap, the picture's top left goes to (440, 910).
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        placed = true;
    }

    /** The picture's corners on this view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        // Reads the bitmap's size on every call, so it must only run while a bitmap is set.
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0f, 0f, w, 0f, w, h, 0f, h};
        matrix.mapPoints(points);
        return points;
    }

    private PointF centre() {
        float[] c = corners();
        // Midpoint of the top-left to bottom-right diagonal, which stays the picture's centre
        // under the moves, scales and turns this matrix is given.
        return new PointF((c[0] + c[4]) / 2f, (c[1] + c[5]) / 2f);
    }

    private boolean onHandle(float[] c, int corner, float x, float y) {
        // The hit circle is half again as wide as the drawn handle, so a touch slightly off the
        // dot still counts.
        return Math.hypot(x - c[corner * 2], y - c[corner * 2 + 1]) <= handleRadius * 1.5f;
    }

    private boolean onPicture(float x, float y) {
        // Maps the touch back into bitmap pixels, so the test is a plain rectangle check even when
        // the picture is turned.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0f && point[1] >= 0f && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        for (int i = 0; i < 4; i++) {
            // Joins corner i to corner i + 1; the % 8 wraps the last edge from bottom left back to
            // top left.
            canvas.drawLine(c[i * 2], c[i * 2 + 1], c[(i * 2 + 2) % 8], c[(i * 2 + 3) % 8], framePaint);
        }
        drawHandle(canvas, c, 0, Color.RED);
        drawHandle(canvas, c, 1, Color.GREEN);
        // The bottom left corner gets no handle and has no action.
        drawHandle(canvas, c, 2, Color.BLUE);
    }

    private void drawHandle(Canvas canvas, float[] c, int corner, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(c[corner * 2], c[corner * 2 + 1], handleRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Without a bitmap, every touch passes to the views below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested before front and before scale, so where a small picture's
                // handles overlap, the earlier one wins. These early returns leave touchMode and
                // lastX untouched, so moves in the rest of that gesture match no mode and change
                // nothing.
                if (inEdit && onHandle(c, 0, x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick(this);
                    }
                    return true;
                }
                if (inEdit && onHandle(c, 1, x, y)) {
                    // bringToFront moves this view to the end of its parent's children, so it is
                    // drawn last and tested first for touches.
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onTop(this);
                    }
                    return true;
                }
                if (inEdit && onHandle(c, 2, x, y)) {
                    // The handle is tested before the picture because its hit circle reaches
                    // outside the picture's edge.
                    touchMode = SCALE_ROTATE;
                } else if (onPicture(x, y)) {
                    // A touch on the picture drags it whether or not it is in edit.
                    touchMode = DRAG;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                    }
                } else {
                    // Returning false on a down means this view gets no more events from that
                    // gesture, and the views below can take it.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // postTranslate moves in view pixels on top of the current transform.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == SCALE_ROTATE) {
                    PointF o = centre();
                    // Ratio of the finger's present distance from the centre to its previous one:
                    // going from 100 px to 120 px gives 1.2.
                    float scale = (float) (Math.hypot(x - o.x, y - o.y) / Math.hypot(lastX - o.x, lastY - o.y));
                    // Change in the finger's angle about the centre. View y grows downward, so a
                    // positive value is clockwise on screen, the same sense postRotate uses.
                    float turn = (float) Math.toDegrees(Math.atan2(y - o.y, x - o.x) - Math.atan2(lastY - o.y, lastX - o.x));
                    // Both steps pivot on the centre, so the centre stays fixed and the next
                    // move's centre() is unchanged.
                    matrix.postScale(scale, scale, o.x, o.y);
                    matrix.postRotate(turn, o.x, o.y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                break;
            default:
                break;
        }
        // Recorded after every handled event, down included, so the next move measures from here.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Callbacks for the three touch actions. The view only reports them, so removing it on delete
     * or putting it in edit is up to the listener.
     */
    public interface OperationListener {
        void onDeleteClick(OverlayView view);

        void onEdit(OverlayView view);

        void onTop(OverlayView view);
    }
}
