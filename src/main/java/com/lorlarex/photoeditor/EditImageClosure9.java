/*
 * Seek bar listener that sets the brush size and the radius of the brush preview from the bar's
 * progress.
 */
package com.lorlarex.photoeditor;

import android.widget.SeekBar;

final class EditImageClosure9 implements SeekBar.OnSeekBarChangeListener {

	EditImageClosure9(EditImage editimage) {
		editImage = editimage;
	}

	public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
		// Progress is offset by 20, so 0 gives a 20-pixel brush with radius 10, and 30 gives 50
		// with radius 25.
		editImage.brushSize = i + 20.0F;
		editImage.brushView.radius = editImage.brushSize / 2.0F;
		editImage.brushView.invalidate();
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	public final void onStopTrackingTouch(SeekBar seekbar) {
	}

	final EditImage editImage;
}
