package com.lorlarex.photoeditor;

import android.widget.SeekBar;

final class EditImageClosure10 implements SeekBar.OnSeekBarChangeListener {

	EditImageClosure10(EditImage editimage) {
		editImage = editimage;
	}

	public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
		editImage.brushOffset = i;
		// Only the change from the previous offset is applied, so a move from offset 10 to 25
		// raises centerY by 15 instead of jumping to 25, as the brush sits above the finger.
		editImage.brushView.centerY -= editImage.brushOffset - editImage.brushView.offset;
		// Store the new offset after using the old one above; doing this first would make the
		// delta always zero.
		editImage.brushView.offset = editImage.brushOffset;
		editImage.brushView.invalidate();
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	public final void onStopTrackingTouch(SeekBar seekbar) {
	}

	final EditImage editImage;
}
