package com.lorlarex.photoeditor;

import android.view.View;
import android.view.ViewGroup;

import com.lorlarex.view.StickerView;

import java.util.ArrayList;

/**
 * Sticker callbacks that only touch the list and views, not the toolbar.
 */
final class ColorsViewClosure35
        implements StickerView.OperationListener {
    final ColorsView colorsView;
    final StickerView sticker;

    ColorsViewClosure35(ColorsView colorsview, StickerView stickerView) {
        colorsView = colorsview;
        sticker = stickerView;
    }

    @Override
    public final void onDelete() {
        ColorsView.stickers.remove(sticker);
        ViewGroup viewgroup = (ViewGroup) ColorsView.photoView.getParent();
        viewgroup.removeView(sticker);
    }

    @Override
    public final void onEdit(StickerView stickerView) {
        // Only the editing sticker is deselected here, not the previous sticker.
        if (ColorsView.editingSticker != null) {
            ColorsView.editingSticker.setInEdit(false);
        }
        ColorsView.editingSticker = stickerView;
        stickerView.setInEdit(true);
        ColorsView.hintView.setVisibility(View.GONE);
    }

    @Override
    public final void onTop(StickerView stickerView) {
        int i = ColorsView.stickers.indexOf(stickerView);
        // A sticker already last is already on top, so nothing changes.
        if (i == ColorsView.stickers.size() - 1) {
            return;
        } else {
            stickerView = (StickerView) ColorsView.stickers.remove(i);
            ArrayList<View> arraylist = ColorsView.stickers;
            // Inserts at size()-1, one before the last entry, not at the end.
            arraylist.add(arraylist.size() - 1, stickerView);
            return;
        }
    }
}
