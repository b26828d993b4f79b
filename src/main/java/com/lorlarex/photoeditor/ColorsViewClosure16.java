/*
 * Listener bound to one overlay sticker; it syncs overlayViews and the toolbar views on delete,
 * edit and bring-to-top. Delete removes the captured sticker from the list and from backImage's
 * parent, then hides the delete, confirm and hint views, leaving the lock image as it is. Edit
 * moves the in-edit selection to the touched view without changing the hint. Top moves the view to
 * the end of the list and hides the hint with GONE, so it takes no layout space.
 */
package com.lorlarex.photoeditor;

import android.view.View;
import android.view.ViewGroup;

import com.lorlarex.view.OverlayView;

import java.util.ArrayList;

final class ColorsViewClosure16
        implements OverlayView.OperationListener {
    final ColorsView colorsView;
    final OverlayView sticker;

    ColorsViewClosure16(ColorsView colorsview, OverlayView stickerView) {
        colorsView = colorsview;
        sticker = stickerView;
    }

    @Override
    public final void onDeleteClick(OverlayView overlayView) {
        // Removes the sticker captured at construction, not the argument.
        ColorsView.overlayViews.remove(sticker);
        ViewGroup viewgroup = (ViewGroup) ColorsView.backImage.getParent();
        viewgroup.removeView(sticker);
        ColorsView.deleteButton.setVisibility(View.GONE);
        ColorsView.confirmButton.setVisibility(View.GONE);
        ColorsView.hintView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onEdit(OverlayView stickerView) {
        if (ColorsView.previousOverlay != null) {
            ColorsView.previousOverlay.setInEdit(false);
        }
        // selectedOverlay is used without a null check, so it must be set before any sticker is
        // edited.
        ColorsView.selectedOverlay.setInEdit(false);
        ColorsView.selectedOverlay = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public final void onTop(OverlayView stickerView) {
        int i = ColorsView.overlayViews.indexOf(stickerView);
        // If the view is not in the list, indexOf gives -1, which differs from size - 1, and
        // remove(-1) then throws.
        if (i == ColorsView.overlayViews.size() - 1) {
            return;
        } else {
            stickerView = (OverlayView) ColorsView.overlayViews.remove(i);
            ArrayList<View> arraylist = ColorsView.overlayViews;
            arraylist.add(arraylist.size(), stickerView);
            ColorsView.toolbarView.setVisibility(View.VISIBLE);
            ColorsView.confirmButton.setVisibility(View.VISIBLE);
            ColorsView.cancelButton.setVisibility(View.INVISIBLE);
            ColorsView.deleteButton.setVisibility(View.VISIBLE);
            ColorsView.hintView.setVisibility(View.GONE);
        }
    }
}
