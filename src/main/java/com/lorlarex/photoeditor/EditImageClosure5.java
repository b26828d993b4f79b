/*
 * Selects editing mode 2 and shows the brush controls with the brush preview in mode 1. On entry
 * it paints the original image under a translucent green tint and lays the current edit back on
 * top. Areas already erased then show as tinted original.
 */
package com.lorlarex.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

final class EditImageClosure5 implements View.OnClickListener {

	EditImageClosure5(EditImage editimage) {
		editImage = editimage;
	}

	public final void onClick(View view) {
		// The tint is drawn only when coming from another mode; re-selecting mode 2 would
		// otherwise stack a second layer of green.
		if (editImage.mode != 2) {
			// The current edit is copied before the canvas is painted over, so it can be drawn
			// back above the original and tint.
			Bitmap bitmap = editImage.editBitmap.copy(editImage.editBitmap.getConfig(), false);
			editImage.canvas.drawBitmap(editImage.originalBitmap, 0.0F, 0.0F,
					null);
			// Alpha 150 of 255 leaves the original partly visible under the green.
			editImage.canvas.drawColor(Color.argb(150, 0, 255, 20));
			editImage.canvas.drawBitmap(bitmap, 0.0F, 0.0F,
					null);
		}
		editImage.brushLayout.setVisibility(View.VISIBLE);
		editImage.thresholdLayout.setVisibility(View.GONE);
		editImage.zoomView.setPan(false);
		editImage.panMode = false;
		editImage.mode = 2;
		editImage.updateToolButtons(editImage.mode);
		editImage.brushView.setMode(1);
		editImage.brushView.invalidate();
	}

	final EditImage editImage;
}
