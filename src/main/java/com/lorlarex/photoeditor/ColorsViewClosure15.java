/*
 * Listener bound to one overlay sticker. It keeps the shared overlayViews list and the static
 * toolbar views in step with delete, edit and bring-to-top actions. Delete removes the captured
 * sticker from the list and from backImage's parent, then hides the lock, delete, confirm and hint
 * views. Edit moves the single in-edit selection to the touched view. Top moves the view to the
 * end of overlayViews and shows the toolbar with confirm and delete.
 */
package com.lorlarex.photoeditor;

import android.view.View;
import android.view.ViewGroup;

import com.lorlarex.view.OverlayView;

import java.util.ArrayList;

final class ColorsViewClosure15
        implements OverlayView.OperationListener {
    final ColorsView colorsView;
    final OverlayView sticker;

    ColorsViewClosure15(ColorsView colorsview, OverlayView stickerView) {
        colorsView = colorsview;
        sticker = stickerView;
    }

    @Override
    public final void onDeleteClick(OverlayView overlayView) {
        // Removes the sticker captured at construction, whatever view is passed in.
        ColorsView.overlayViews.remove(sticker);
        ViewGroup viewgroup = (ViewGroup) ColorsView.backImage.getParent();
        viewgroup.removeView(sticker);
        ColorsView.lockImage.setVisibility(View.GONE);
        ColorsView.deleteButton.setVisibility(View.GONE);
        ColorsView.confirmButton.setVisibility(View.GONE);
        ColorsView.hintView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onEdit(OverlayView stickerView) {
        if (ColorsView.previousOverlay != null) {
            ColorsView.previousOverlay.setInEdit(false);
        }
        // selectedOverlay is dereferenced without a null check, so a sticker must already be
        // selected.
        ColorsView.selectedOverlay.setInEdit(false);
        ColorsView.selectedOverlay = stickerView;
        stickerView.setInEdit(true);
        ColorsView.hintView.setVisibility(View.GONE);
    }

    @Override
    public final void onTop(OverlayView stickerView) {
        int i = ColorsView.overlayViews.indexOf(stickerView);
        // When the view is already last, for example index 2 in a list of size 3, the method
        // returns and the toolbar views keep their visibility.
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
            ColorsView.hintView.setVisibility(View.INVISIBLE);
        }
    }
}
