/*
 * Handles a tap in the sticker category list by comparing the tapped value with the first five
 * entries of EditorState.buttonIds in order. The first match sets stickerTitle from the same index
 * of stickerCategories and opens the matching sticker id set with numberLabels. A value that
 * matches none of the five only triggers the garbage-collection request.
 */
package com.lorlarex.photoeditor;

import com.lorlarex.adapter.StickerAdapter;
import com.lorlarex.editorstate.EditorState;

/**
 * Maps a tapped category icon to one of the five sticker categories and opens its stickers.
 */
final class ColorsViewClosure11
        implements StickerAdapter.StickerItemClickListener {
    final ColorsView colorsView;

    ColorsViewClosure11(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onItemClick(int i) {
        // Garbage collection is requested on every tap, before any match is tried.
        ColorsView.requestGarbageCollection();
        // If two of the first five ids are equal, only the earlier branch can ever run.
        if (i == EditorState.buttonIds[0]) {
            // stickerCategories needs at least five entries, or get throws for the higher sets.
            colorsView.stickerTitle = colorsView.stickerCategories.get(0);
            colorsView.showStickerList(colorsView.gogglesIds, colorsView.numberLabels);
        } else if (i == EditorState.buttonIds[1]) {
            colorsView.stickerTitle = colorsView.stickerCategories.get(1);
            colorsView.showStickerList(colorsView.tattooIds, colorsView.numberLabels);
        } else if (i == EditorState.buttonIds[2]) {
            colorsView.stickerTitle = colorsView.stickerCategories.get(2);
            colorsView.showStickerList(colorsView.hairIds, colorsView.numberLabels);
        } else if (i == EditorState.buttonIds[3]) {
            colorsView.stickerTitle = colorsView.stickerCategories.get(3);
            colorsView.showStickerList(colorsView.beardIds, colorsView.numberLabels);
        } else if (i == EditorState.buttonIds[4]) {
            colorsView.stickerTitle = colorsView.stickerCategories.get(4);
            colorsView.showStickerList(colorsView.smileyIds, colorsView.numberLabels);
        }
    }
}
