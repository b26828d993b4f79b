/*
 * Handles the backgrounds button: it centres the button in the start menu, takes both tracked
 * stickers out of edit mode, then starts the background picker with catId, without asking for a
 * result.
 */
package com.lorlarex.photoeditor;

import android.content.Intent;
import android.view.View;

final class ColorsViewClosure23
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure23(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onClick(View view) {
        colorsView.scrollTarget = colorsView.backgroundsButton.getLeft() - colorsView.startMenu.getWidth() / 2 + colorsView.backgroundsButton.getWidth() / 2;
        colorsView.startMenu.smoothScrollTo(colorsView.scrollTarget, 0);
        if (ColorsView.selectedOverlay != null) {
            ColorsView.selectedOverlay.setInEdit(false);
        }
        if (ColorsView.previousOverlay != null) {
            ColorsView.previousOverlay.setInEdit(false);
        }
        Intent intent = new Intent(colorsView, SelectBackgroundActivity.class);
        // The same catId is sent under both keys, so the background screen receives it whichever
        // key it reads.
        intent.putExtra("bgcatId", colorsView.catId);
        intent.putExtra("bgcatonineId", colorsView.catId);
        colorsView.startActivity(intent);
    }
}
