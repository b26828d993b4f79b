/*
 * Handles the stickers button: it centres the button in the start menu, takes both tracked
 * stickers out of edit mode, then opens the sticker category dialog.
 */
package com.lorlarex.photoeditor;

import android.view.View;

final class ColorsViewClosure12
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure12(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onClick(View view) {
        // Same centring formula as the other menu buttons; a button at left 120 and 60 wide in a
        // 300-wide menu gives 120 - 150 + 30 = 0.
        colorsView.scrollTarget = colorsView.stickersButton.getLeft() - colorsView.startMenu.getWidth() / 2 + colorsView.stickersButton.getWidth() / 2;
        colorsView.startMenu.smoothScrollTo(colorsView.scrollTarget, 0);
        if (ColorsView.selectedOverlay != null) {
            ColorsView.selectedOverlay.setInEdit(false);
        }
        if (ColorsView.previousOverlay != null) {
            ColorsView.previousOverlay.setInEdit(false);
        }
        colorsView.showStickerCategories();
    }
}
