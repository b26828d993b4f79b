/*
 * Selects editing mode 4, an auto erase tuned by the threshold bar, and swaps the brush controls
 * for the threshold controls. It ends panning and sets the brush preview to mode 2.
 */
package com.lorlarex.photoeditor;

import android.view.View;

final class EditImageClosure6 implements View.OnClickListener {

	EditImageClosure6(EditImage editimage) {
		editImage = editimage;
	}

	public final void onClick(View view) {
		// canReapply survives only when mode 4 is re-selected, so the threshold bar can still
		// rerun the last auto erase; any other prior tool clears it.
		if (editImage.mode != 4)
			editImage.canReapply = false;
		editImage.brushLayout.setVisibility(View.GONE);
		editImage.thresholdLayout.setVisibility(View.VISIBLE);
		if (editImage.mode == 2) {
			editImage.mode = 4;
			editImage.redrawHistory(false);
		}
		editImage.brushView.setMode(2);
		editImage.mode = 4;
		editImage.updateToolButtons(editImage.mode);
		editImage.zoomView.setPan(false);
		editImage.panMode = false;
		editImage.brushView.invalidate();
	}

	final EditImage editImage;
}
