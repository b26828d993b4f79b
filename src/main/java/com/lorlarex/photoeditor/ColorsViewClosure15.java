package com.lorlarex.photoeditor;

import android.view.View;
import android.view.ViewGroup;

import com.lorlarex.view.StickerView;

import java.util.ArrayList;

/**
 * Sticker callbacks that also hide the lock button on delete and the hint on edit.
 */
final class ColorsViewClosure15
        implements StickerView.OperationListener {
    final ColorsView colorsView;
    final StickerView sticker;

    ColorsViewClosure15(ColorsView colorsview, StickerView stickerView) {
        colorsView = colorsview;
        sticker = stickerView;
    }

    @Override
    public final void onDelete() {
        // Drops the sticker from the list and from the photo's parent so that both stay in step.
        ColorsView.stickers.remove(sticker);
        ViewGroup viewgroup = (ViewGroup) ColorsView.photoView.getParent();
        viewgroup.removeView(sticker);
        ColorsView.lockButton.setVisibility(View.GONE);
        ColorsView.deleteButton.setVisibility(View.GONE);
        ColorsView.confirmButton.setVisibility(View.GONE);
        ColorsView.hintView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onEdit(StickerView stickerView) {
        if (ColorsView.previousSticker != null) {
            ColorsView.previousSticker.setInEdit(false);
        }
        // Unlike the previous-sticker check, this line assumes editingSticker is non-null.
        ColorsView.editingSticker.setInEdit(false);
        ColorsView.editingSticker = stickerView;
        stickerView.setInEdit(true);
        ColorsView.hintView.setVisibility(View.GONE);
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
            // Appending puts it at the end of the list, the top position.
            arraylist.add(arraylist.size(), stickerView);
            ColorsView.toolbarView.setVisibility(View.VISIBLE);
            ColorsView.confirmButton.setVisibility(View.VISIBLE);
            ColorsView.cancelButton.setVisibility(View.INVISIBLE);
            ColorsView.deleteButton.setVisibility(View.VISIBLE);
            ColorsView.hintView.setVisibility(View.INVISIBLE);
            return;
        }
    }
}
