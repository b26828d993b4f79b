package com.lorlarex.photoeditor;

import android.view.View;
import android.view.ViewGroup;

import com.lorlarex.view.StickerView;

import java.util.ArrayList;

/**
 * Sticker callbacks like the other set, except that delete leaves the lock button as it is and
 * edit leaves the hint as it is.
 */
final class ColorsViewClosure16
        implements StickerView.OperationListener {
    final ColorsView colorsView;
    final StickerView sticker;

    ColorsViewClosure16(ColorsView colorsview, StickerView stickerView) {
        colorsView = colorsview;
        sticker = stickerView;
    }

    @Override
    public final void onDelete() {
        // List and view hierarchy are updated together.
        ColorsView.stickers.remove(sticker);
        ViewGroup viewgroup = (ViewGroup) ColorsView.photoView.getParent();
        viewgroup.removeView(sticker);
        ColorsView.deleteButton.setVisibility(View.GONE);
        ColorsView.confirmButton.setVisibility(View.GONE);
        ColorsView.hintView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onEdit(StickerView stickerView) {
        if (ColorsView.previousSticker != null) {
            ColorsView.previousSticker.setInEdit(false);
        }
        // Assumes editingSticker is non-null.
        ColorsView.editingSticker.setInEdit(false);
        ColorsView.editingSticker = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public final void onTop(StickerView stickerView) {
        // If the sticker is missing, indexOf gives -1 and remove(-1) throws unless the list is
        // empty.
        int i = ColorsView.stickers.indexOf(stickerView);
        // A sticker already last is already on top, so nothing changes.
        if (i == ColorsView.stickers.size() - 1) {
            return;
        } else {
            stickerView = (StickerView) ColorsView.stickers.remove(i);
            ArrayList<View> arraylist = ColorsView.stickers;
            // Appending makes it the last, top entry.
            arraylist.add(arraylist.size(), stickerView);
            ColorsView.toolbarView.setVisibility(View.VISIBLE);
            ColorsView.confirmButton.setVisibility(View.VISIBLE);
            ColorsView.cancelButton.setVisibility(View.INVISIBLE);
            ColorsView.deleteButton.setVisibility(View.VISIBLE);
            ColorsView.hintView.setVisibility(View.GONE);
            return;
        }
    }
}
