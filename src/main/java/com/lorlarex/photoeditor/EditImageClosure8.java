/*
 * Touch listener for the editing surface that routes each gesture to zooming, stroke drawing or a
 * tap-triggered erase, depending on mode and finger count. Down starts a stroke and records
 * touchState 1. Move extends the stroke in the bitmap or, in mode 7, in the brush preview path.
 * Lift commits the result as an undo step or runs the auto or color erase at the lift point.
 * touchState is shared with the fit, undo and redo buttons, which stay inert until it returns to
 * 0.
 */
package com.lorlarex.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.lorlarex.view.BrushView;

final class EditImageClosure8 implements View.OnTouchListener {

	EditImageClosure8(EditImage editimage) {
		editImage = editimage;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		int action = motionevent.getAction();
		// By operator precedence this reads panMode || (more than one finger && !drawingStarted),
		// so pan mode always zooms, and a second finger zooms only when drawingStarted is false.
		if (editImage.panMode
				|| motionevent.getPointerCount() != 1
				&& !editImage.drawingStarted) {
			// Multi-touch or pan: drop the unfinished stroke and let the zoom view handle the gesture
			if (editImage.moveCount > 0) {
				// Modes 1 and 2 have already painted the partial stroke into the bitmap, so
				// history is redrawn to remove it; mode 7 only drew a preview path.
				if (editImage.mode == 1 || editImage.mode == 2) {
					editImage.redrawHistory(false);
					editImage.currentPath.reset();
				} else if (editImage.mode == 7) {
					editImage.brushView.path.reset();
					editImage.brushView.invalidate();
				}
				editImage.moveCount = 0;
			}
			editImage.zoomView.onTouchEvent(motionevent);
			// State 5 makes the fit, undo and redo buttons ignore clicks until the fingers lift.
			editImage.touchState = 5;
		} else {
			// The zoom view also receives the down, so a later pinch has its start point.
			if (action == MotionEvent.ACTION_DOWN) {
				editImage.hasDrawn = false;
				editImage.zoomView.onTouchEvent(motionevent);
				editImage.touchState = 1;
				editImage.moveCount = 0;
				editImage.drawingStarted = false;
				// Modes 1, 2 and 7 start a new stroke at the touch point; modes 3 and 4 act only
				// on lift.
				if (editImage.mode == 1 || editImage.mode == 2
						|| editImage.mode == 7)
					EditImage.startStroke(editImage, motionevent.getX(),
							motionevent.getY());
				if (editImage.mode == 7) {
					BrushView brushView = editImage.brushView;
					float x = motionevent.getX();
					float y = motionevent.getY();
					brushView.path.reset();
					// The preview path starts above the finger by the brush offset, matching where
					// the brush circle is drawn.
					brushView.path.moveTo(x, y - brushView.offset);
				}
				editImage.updateBrushPosition(motionevent.getX(), motionevent.getY());
			} else if (action == MotionEvent.ACTION_MOVE) {
				// Moves count only after a single-finger down; after a pinch touchState is 5, so
				// stray moves draw nothing.
				if (editImage.touchState == 1) {
					editImage.lastX = motionevent.getX();
					editImage.lastY = motionevent.getY();
					if (editImage.mode == 7) {
						BrushView brushView = editImage.brushView;
						float x = motionevent.getX();
						float y = motionevent.getY();
						brushView.path.lineTo(x, y - brushView.offset);
					}
					editImage.updateBrushPosition(editImage.lastX, editImage.lastY);
					if (editImage.mode == 1 || editImage.mode == 2
							|| editImage.mode == 7) {
						EditImage.drawStroke(editImage, editImage.editBitmap,
								editImage.lastX, editImage.lastY);
						// Mode 7 skips the refresh during the move, since only the preview path is
						// shown while tracing.
						if (editImage.mode != 7)
							EditImage.refresh(editImage);
					}
				}
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
				if (editImage.touchState == 1) {
					// A tap in mode 4 resets the threshold to 25 and moves the seek bar to match
					// before auto erasing at the lift point.
					if (editImage.mode == 4) {
						editImage.threshold = 25;
						editImage.thresholdSeekBar.setProgress(editImage.threshold);
						EditImage.autoEraseAt(editImage, motionevent.getX(),
								motionevent.getY());
					} else if (editImage.mode == 3) {
						EditImage.colorEraseAt(editImage, motionevent.getX(),
								motionevent.getY());
					} else if ((editImage.mode == 1 || editImage.mode == 2
							|| editImage.mode == 7) && editImage.moveCount > 0) {
						if (editImage.mode == 7) {
							editImage.brushView.path.reset();
							editImage.brushView.invalidate();
							if (editImage.hasDrawn) {
								// Keep only the part of the image inside the drawn path
								Bitmap bitmap = editImage.editBitmap
										.copy(editImage.editBitmap
												.getConfig(),
												true);
								new Canvas(bitmap).drawBitmap(editImage.editBitmap, 0.0F, 0.0F, null);
								// The canvas is cleared, the path is filled as a mask, and the
								// copy is drawn with SRC_IN, so only pixels inside the path
								// survive.
								editImage.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
								Paint paint = new Paint();
								paint.setAntiAlias(true);
								editImage.canvas.drawPath(editImage.currentPath, paint);
								paint.setXfermode(new PorterDuffXfermode(
										PorterDuff.Mode.SRC_IN));
								editImage.canvas.drawBitmap(bitmap, 0.0F, 0.0F,
										paint);
								editImage.zoomView.invalidate();
							}
						}
						// An undo step is added only when hasDrawn is set, keeping empty strokes
						// out of history.
						if (editImage.hasDrawn)
							editImage.addUndoStep();
					}
				}
				editImage.drawingStarted = false;
				editImage.moveCount = 0;
				editImage.touchState = 0;
			}
		}
		// Repeated outside the branches so a lift after a pan or pinch also clears touchState 5.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
			editImage.touchState = 0;
		// Every event is consumed, so this view keeps receiving the moves and lift of each
		// gesture.
		return true;
	}

	final EditImage editImage;
}
