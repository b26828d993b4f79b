package com.lorlarex.photoeditor;

import com.lorlarex.adapters.ColorSetAdapter;
import com.lorlarex.editorstate.EditorState;

/**
 * Maps a chosen set id to one of five palette entries and colour sets.
 */
final class ColorsViewClosure11
        implements ColorSetAdapter.OnSetSelectedListener {
    final ColorsView colorsView;

    ColorsViewClosure11(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onSetSelected(int i) {
        // Clears the old selection first, so an id matching none of the five leaves nothing
        // selected.
        ColorsView.clearSelection();
        // Ids are compared in order, so if two buttonIds are equal the first match wins.
        if (i == EditorState.buttonIds[0]) {
            // colorPalette needs at least five entries, or get throws for the higher sets.
            colorsView.selectedColor = colorsView.colorPalette.get(0);
            ColorsView.access$1300(colorsView, colorsView.colorSetA, colorsView.colorSetKey);
        } else if (i == EditorState.buttonIds[1]) {
            colorsView.selectedColor = colorsView.colorPalette.get(1);
            ColorsView.access$1300(colorsView, colorsView.colorSetB, colorsView.colorSetKey);
        } else if (i == EditorState.buttonIds[2]) {
            colorsView.selectedColor = colorsView.colorPalette.get(2);
            ColorsView.access$1300(colorsView, colorsView.colorSetC, colorsView.colorSetKey);
        } else if (i == EditorState.buttonIds[3]) {
            colorsView.selectedColor = colorsView.colorPalette.get(3);
            ColorsView.access$1300(colorsView, colorsView.colorSetD, colorsView.colorSetKey);
        } else if (i == EditorState.buttonIds[4]) {
            colorsView.selectedColor = colorsView.colorPalette.get(4);
            ColorsView.access$1300(colorsView, colorsView.colorSetE, colorsView.colorSetKey);
        }
    }
}
