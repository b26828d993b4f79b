package com.lorlarex.photoeditor;

import android.view.View;

/**
 * Centres the colour tab in the tab strip, takes every sticker out of edit mode, then refreshes
 * the tools.
 */
final class ColorsViewClosure
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure(ColorsView colorsview) {
        colorsView=colorsview;
    }

    @Override
    public final void onClick(View view) {
        // Scroll x that puts the tab's centre mid-strip: with left 300, strip width 400 and tab
        // width 100, 300 - 200 + 50 = 150.
        colorsView.scrollTarget = colorsView.colorTab.getLeft() - colorsView.tabScroller.getWidth() / 2 + colorsView.colorTab.getWidth() / 2;
        colorsView.tabScroller.smoothScrollTo(colorsView.scrollTarget, 0);
        if (ColorsView.editingSticker != null)
        {
            ColorsView.editingSticker.setInEdit(false);
        }
        if (ColorsView.previousSticker != null) {
            ColorsView.previousSticker.setInEdit(false);
        }
        colorsView.refreshTools();
    }
}
