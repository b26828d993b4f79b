package com.lorlarex.photoeditor;

import android.content.Intent;
import android.view.View;

/**
 * Centres the background tab, deselects stickers and opens background selection.
 */
final class ColorsViewClosure23
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure23(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onClick(View view) {
        colorsView.scrollTarget = colorsView.backgroundTab.getLeft() - colorsView.tabScroller.getWidth() / 2 + colorsView.backgroundTab.getWidth() / 2;
        colorsView.tabScroller.smoothScrollTo(colorsView.scrollTarget, 0);
        if (ColorsView.editingSticker != null) {
            ColorsView.editingSticker.setInEdit(false);
        }
        if (ColorsView.previousSticker != null) {
            ColorsView.previousSticker.setInEdit(false);
        }
        Intent intent = new Intent(colorsView, SelectBackgroundActivity.class);
        // Both extras carry the same catId under different keys.
        intent.putExtra("bgcatId", colorsView.catId);
        intent.putExtra("bgcatonineId", colorsView.catId);
        colorsView.startActivity(intent);
    }
}
