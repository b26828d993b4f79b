/*
 * Opens the frame picker with request code 180, so its result comes back through the activity's
 * onActivityResult under that code.
 */
package com.lorlarex.photoeditor;

import android.content.Intent;
import android.view.View;

final class ColorsViewClosure2
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure2(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onClick(View view) {
        colorsView.startActivityForResult(new Intent(colorsView, SelectFrameActivity.class), 180);
    }
}
