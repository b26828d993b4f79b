/*
 * Undo click handler that moves the newest history step onto the redo lists and redraws the image
 * from what remains. It does nothing while a touch gesture is active.
 */
package com.lorlarex.photoeditor;

import android.view.View;

final class EditImageClosure15 implements View.OnClickListener {

	EditImageClosure15(EditImage editimage) {
		editImage = editimage;
	}

	public final void onClick(View view) {
		System.out.println("bangladesh: undoBtnClicked " + editImage.undoPaths.size());
		if (editImage.touchState != 0) {
			System.out.println("bangladesh: undoBtnClicked return");
			return;
		}
		// Reapplying an erase through the threshold bar is turned off, since the step it refers to
		// may be the one being undone.
		editImage.canReapply = false;
		int i = editImage.undoPaths.size();
		if (i != 0) {
			// With one step left, this undo empties the history, so the undo button is disabled in
			// advance.
			if (i == 1) {
				editImage.undoButton.setEnabled(false);
			}
			// The four undo lists are parallel and must stay in step; index i - 1 is the newest
			// entry, e.g. size 3 moves index 2 from each list.
			editImage.redoModes.add(editImage.undoModes.remove(i - 1));
			editImage.redoPaths.add(editImage.undoPaths.remove(i - 1));
			editImage.redoSizes.add(editImage.undoSizes.remove(i - 1));
			editImage.redoPoints.add(editImage.undoPoints.remove(i - 1));
			if (!editImage.redoButton.isEnabled())
				editImage.redoButton.setEnabled(true);
			editImage.redrawHistory(false);
		}
	}

	final EditImage editImage;
}
