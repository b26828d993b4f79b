/*
 * Turns on panning in the zoom view and hides the brush preview by setting its mode to 0.
 */
package com.lorlarex.photoeditor;

import android.view.View;

final class EditImageClosure7 implements View.OnClickListener {

	EditImageClosure7(EditImage editimage) {
		editImage = editimage;
	}

	public final void onClick(View view) {
		editImage.zoomView.setPan(true);
		editImage.panMode = true;
		// The tool highlight uses 5 while mode is left unchanged, so drawing resumes in the
		// earlier tool once panning ends.
		editImage.updateToolButtons(5);
		editImage.brushView.setMode(0);
		editImage.brushView.invalidate();
	}

	final EditImage editImage;
}
