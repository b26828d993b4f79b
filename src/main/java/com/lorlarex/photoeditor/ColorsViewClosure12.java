package com.lorlarex.photoeditor;

import android.view.View;

/**
 * Same tab centring and sticker deselection as the colour tab, for the gradient tab.
 */
final class ColorsViewClosure12
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure12(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onClick(View view) {
        colorsView.scrollTarget = colorsView.gradientTab.getLeft() - colorsView.tabScroller.getWidth() / 2 + colorsView.gradientTab.getWidth() / 2;
        colorsView.tabScroller.smoothScrollTo(colorsView.scrollTarget, 0);
        if (ColorsView.editingSticker != null) {
            ColorsView.editingSticker.setInEdit(false);
        }
        if (ColorsView.previousSticker != null) {
            ColorsView.previousSticker.setInEdit(false);
        }
        ColorsView.access$2300(colorsView);
    }
}
