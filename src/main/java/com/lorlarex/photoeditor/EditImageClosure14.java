/*
 * Click handler that asks for confirmation and then throws away every edit. It resets the editing
 * screen to the original image. "No" only dismisses the dialog. "Yes" clears history, repaints the
 * original, replaces the saved snapshot with a fresh copy of the original, and disables undo and
 * redo.
 */
package com.lorlarex.photoeditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

final class EditImageClosure14 implements View.OnClickListener {

	EditImageClosure14(EditImage editimage) {
		editImage = editimage;
	}

	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				editImage);
		builder.setTitle("Warning!");
		builder.setMessage("Progress will be lost. Are you sure?");
		builder.setNeutralButton("No", new DialogInterface.OnClickListener() {

			public final void onClick(DialogInterface dialoginterface, int i) {
				dialoginterface.cancel();
			}

		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {

			public final void onClick(DialogInterface dialoginterface, int i) {
				editImage.clearHistory();
				// Clearing the edit canvas and drawing the original restores every pixel, since
				// history is cleared first and nothing is redrawn on top.
				editImage.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				editImage.canvas.drawBitmap(editImage.originalBitmap, 0.0F,
						0.0F, null);
				// The old snapshot is recycled before being replaced, so its pixel memory is freed
				// rather than left to the garbage collector.
				if (editImage.savedBitmap != null) {
					editImage.savedBitmap.recycle();
					editImage.savedBitmap = null;
				}
				// A mutable copy of the original becomes the new saved baseline, matching what the
				// canvas now shows.
				editImage.savedBitmap = editImage.originalBitmap.copy(
						editImage.originalBitmap.getConfig(), true);
				editImage.zoomView.invalidate();
				// Both history buttons are disabled because clearHistory leaves nothing to undo or
				// redo.
				editImage.undoButton.setEnabled(false);
				editImage.redoButton.setEnabled(false);
				// Without this, a later threshold change could reapply the last color or auto
				// erase onto the freshly reset image.
				editImage.canReapply = false;
			}

		});
		builder.show();
	}

	final EditImage editImage;
}
