/*
 * Goes back through onBackPressed and only then sets ImageUtils.returnFlag to 1, so code run
 * inside onBackPressed still sees the earlier value.
 */
package com.lorlarex.photoeditor;

import android.view.View;

import com.lorlarex.utils.ImageUtils;

final class ColorsViewClosure37
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure37(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onClick(View view) {
        colorsView.onBackPressed();
        ImageUtils.returnFlag = 1;
    }
}
