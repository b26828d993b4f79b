/*
 * Relays a tap in the sticker list by closing the sticker dialog with dismiss, so no cancel
 * listener fires, and then passing position i unchanged to addSticker.
 */
package com.lorlarex.photoeditor;

import com.lorlarex.adapter.StickerListAdapter;

/**
 * Dismisses the dialog before adding the chosen sticker.
 */
final class ColorsViewClosure14
        implements StickerListAdapter.StickerListItemClickListener {
    final ColorsView colorsView;

    ColorsViewClosure14(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onItemClick(int i) {
        colorsView.stickerDialog.dismiss();
        colorsView.addSticker(i);
    }
}
