package com.lorlarex.photoeditor;

import com.lorlarex.adapters.ColorAdapter;

/**
 * Dismisses the dialog before applying the chosen colour.
 */
final class ColorsViewClosure14
        implements ColorAdapter.OnColorSelectedListener {
    final ColorsView colorsView;

    ColorsViewClosure14(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onColorSelected(int i) {
        colorsView.colorDialog.dismiss();
        ColorsView.access$2000(colorsView, i);
    }
}
