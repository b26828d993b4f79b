/*
 * Click handler that hands the click to the editing screen's own back-press handling, as if Back
 * were pressed.
 */
package com.lorlarex.photoeditor;

import android.view.View;

final class EditImageClosure implements View.OnClickListener {

	EditImageClosure(EditImage editimage) {
		editImage = editimage;
	}

	public final void onClick(View view) {
		editImage.onBackPressed();
	}

	final EditImage editImage;
}
