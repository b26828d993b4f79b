/*
 * Redo click handler that moves the newest redo step back onto the undo lists and redraws the
 * image. It mirrors the undo handler and is ignored while a touch gesture is active.
 */
package com.lorlarex.photoeditor;

import android.view.View;

final class EditImageClosure2 implements View.OnClickListener {

	EditImageClosure2(EditImage editimage) {
		editImage = editimage;
	}

	public final void onClick(View view) {
		if (editImage.touchState != 0) {
			System.out.println("bangladesh: redoBtnClicked return");
			return;
		}
		// Reapply is turned off because the redraw replaces the state the last erase was tuned on.
		editImage.canReapply = false;
		int i = editImage.redoPaths.size();
		if (i != 0) {
			// Taking the last redo entry leaves nothing to redo, so that button is disabled first.
			if (i == 1) {
				editImage.redoButton.setEnabled(false);
			}
			// The four redo lists are parallel; removing index i - 1 from each keeps mode, path,
			// size and point aligned.
			editImage.undoModes.add(editImage.redoModes.remove(i - 1));
			editImage.undoPaths.add(editImage.redoPaths.remove(i - 1));
			editImage.undoSizes.add(editImage.redoSizes.remove(i - 1));
			editImage.undoPoints.add(editImage.redoPoints.remove(i - 1));
			if (!editImage.undoButton.isEnabled())
				editImage.undoButton.setEnabled(true);
			editImage.redrawHistory(false);
		}
	}

	final EditImage editImage;
}
