/*
 * Selects editing mode 7, in which a traced path keeps only the image inside it, and shows the
 * brush controls. It ends panning and gives the brush preview its mode 3.
 */
package com.lorlarex.photoeditor;

import android.view.View;

final class EditImageClosure3 implements View.OnClickListener {

	EditImageClosure3(EditImage editimage) {
		editImage = editimage;
	}

	public final void onClick(View view) {
		editImage.brushLayout.setVisibility(View.VISIBLE);
		editImage.thresholdLayout.setVisibility(View.GONE);
		// Leaving mode 2 redraws history after mode is already 7, so the redraw no longer runs
		// under mode 2, whose entry drew the tinted overlay.
		if (editImage.mode == 2) {
			editImage.mode = 7;
			editImage.redrawHistory(false);
		}
		editImage.zoomView.setPan(false);
		editImage.panMode = false;
		editImage.mode = 7;
		editImage.updateToolButtons(editImage.mode);
		editImage.brushView.setMode(3);
		editImage.brushView.invalidate();
	}

	final EditImage editImage;
}
