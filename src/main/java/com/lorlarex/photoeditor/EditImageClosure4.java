/*
 * Selects editing mode 1, a freehand brush drawn straight into the edit bitmap. It shows the brush
 * controls, ends panning and sets the brush preview to mode 1.
 */
package com.lorlarex.photoeditor;

import android.view.View;

final class EditImageClosure4 implements View.OnClickListener {

	EditImageClosure4(EditImage editimage) {
		editImage = editimage;
	}

	public final void onClick(View view) {
		editImage.brushLayout.setVisibility(View.VISIBLE);
		editImage.thresholdLayout.setVisibility(View.GONE);
		// As with the other tools, mode is switched before redrawHistory when coming from mode 2,
		// so the redraw runs under the new mode.
		if (editImage.mode == 2) {
			editImage.mode = 1;
			editImage.redrawHistory(false);
		}
		editImage.zoomView.setPan(false);
		editImage.panMode = false;
		editImage.mode = 1;
		editImage.updateToolButtons(editImage.mode);
		editImage.brushView.setMode(1);
		editImage.brushView.invalidate();
	}

	final EditImage editImage;
}
