package com.lorlarex.photoeditor;

import android.widget.SeekBar;

final class EditImageClosure11 implements SeekBar.OnSeekBarChangeListener {

	EditImageClosure11(EditImage editimage) {
		editImage = editimage;
	}

	public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	/**
	 * Threshold is read only when the drag ends, so a reapply runs once per release, not on every
	 * progress step.
	 */
	public final void onStopTrackingTouch(SeekBar seekbar) {
		if (editImage.mode == 3 || editImage.mode == 4) {
			editImage.threshold = seekbar.getProgress();
			// canReapply is cleared by undo, redo, reset and switching into mode 4 from another
			// mode, so a threshold change after those only records the value.
			if (editImage.canReapply) {
				if (editImage.mode == 4) {
					editImage.reapplying = true;
					editImage.applyAutoErase();
					return;
				}
				if (editImage.mode == 3) {
					// Erases again using the color at the stored tap point in the original, since
					// the edited bitmap is already clear there.
					editImage.eraseColor(editImage.editBitmap, editImage.originalBitmap
							.getPixel(editImage.pixelX, editImage.pixelY));
					return;
				}
			}
		}
	}

	final EditImage editImage;
}
