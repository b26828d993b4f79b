package com.lorlarex.photoeditor;

import android.view.View;

/**
 * Closes the sticker dialog through cancel, so its cancel handling runs too.
 */
final class ColorsViewClosure10
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure10(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onClick(View view) {
        colorsView.stickerDialog.cancel();
    }
}
