/*
 * Handles the text button: it scrolls the start menu so the button sits centred, takes both
 * tracked stickers out of edit mode, then opens the text dialog.
 */
package com.lorlarex.photoeditor;

import android.view.View;

final class ColorsViewClosure
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure(ColorsView colorsview) {
        colorsView=colorsview;
    }

    @Override
    public final void onClick(View view) {
        // Target x is the button's left edge, minus half the menu width, plus half the button
        // width; for example 400 - 300/2 + 80/2 = 290.
        colorsView.scrollTarget = colorsView.textButton.getLeft() - colorsView.startMenu.getWidth() / 2 + colorsView.textButton.getWidth() / 2;
        colorsView.startMenu.smoothScrollTo(colorsView.scrollTarget, 0);
        if (ColorsView.selectedOverlay != null)
        {
            ColorsView.selectedOverlay.setInEdit(false);
        }
        if (ColorsView.previousOverlay != null) {
            ColorsView.previousOverlay.setInEdit(false);
        }
        colorsView.showTextDialog();
    }
}
