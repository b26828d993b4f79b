/*
 * Click handler that fits the zoomed image back to the screen, but only while no touch or pinch
 * gesture is in progress.
 */
package com.lorlarex.photoeditor;

import android.view.View;

final class EditImageClosure13 implements View.OnClickListener {

	EditImageClosure13(EditImage editimage) {
		editImage = editimage;
	}

	public final void onClick(View view) {
		// The touch listener sets touchState to 1 while drawing and to 5 during a pan or pinch,
		// and back to 0 on lift.
		if (editImage.touchState != 0) {
			System.out.println("bangladesh: fitBtnClicked return");
			return;
		}
		editImage.zoomView.fitToScreen();
	}

	final EditImage editImage;
}
