package com.lorlarex.photoeditor;

import android.view.View;

/**
 * Closes the category dialog through cancel, so its cancel handling runs too.
 */
final class ColorsViewClosure13
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure13(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onClick(View view) {
        colorsView.categoryDialog.cancel();
    }
}
