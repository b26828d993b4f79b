/*
 * Back button in the layout: a click runs the activity's own onBackPressed, the same path as the
 * system back key.
 */
package com.lorlarex.photoeditor;

import android.view.View;

final class ColorsViewClosure36
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure36(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onClick(View view) {
        colorsView.onBackPressed();
    }
}
