/*
 * Listener bound to one overlay sticker that changes only overlayViews and the selection, never
 * the toolbar buttons. Delete removes the captured sticker from the list and from backImage's
 * parent. Edit hands the in-edit state to the touched view and hides the hint. Top moves the view
 * to the end of the list.
 */
package com.lorlarex.photoeditor;

import android.view.View;
import android.view.ViewGroup;

import com.lorlarex.view.OverlayView;

import java.util.ArrayList;

final class ColorsViewClosure35
        implements OverlayView.OperationListener {
    final ColorsView colorsView;
    final OverlayView sticker;

    ColorsViewClosure35(ColorsView colorsview, OverlayView stickerView) {
        colorsView = colorsview;
        sticker = stickerView;
    }

    @Override
    public final void onDeleteClick(OverlayView overlayView) {
        // Removes the sticker captured at construction, whatever view is passed in.
        ColorsView.overlayViews.remove(sticker);
        ViewGroup viewgroup = (ViewGroup) ColorsView.backImage.getParent();
        viewgroup.removeView(sticker);
    }

    @Override
    public final void onEdit(OverlayView stickerView) {
        // The null check lets a sticker become selected when nothing is selected yet;
        // previousOverlay is left alone here.
        if (ColorsView.selectedOverlay != null) {
            ColorsView.selectedOverlay.setInEdit(false);
        }
        ColorsView.selectedOverlay = stickerView;
        stickerView.setInEdit(true);
        ColorsView.hintView.setVisibility(View.GONE);
    }

    @Override
    public final void onTop(OverlayView stickerView) {
        int i = ColorsView.overlayViews.indexOf(stickerView);
        // A view that is already last leaves the list unchanged.
        if (i == ColorsView.overlayViews.size() - 1) {
            return;
        } else {
            stickerView = (OverlayView) ColorsView.overlayViews.remove(i);
            ArrayList<View> arraylist = ColorsView.overlayViews;
            arraylist.add(arraylist.size(), stickerView);
        }
    }
}
