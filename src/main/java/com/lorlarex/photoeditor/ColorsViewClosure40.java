/*
 * Handles the flip button: it centres the button, takes stickers out of edit mode, mirrors the
 * back image's bitmap left to right, and stores the result in both EditorState.savedBitmap and
 * backImage.
 */
package com.lorlarex.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lorlarex.editorstate.EditorState;

final class ColorsViewClosure40
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure40(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onClick(View view) {
        colorsView.scrollTarget = colorsView.flipButton.getLeft() - colorsView.startMenu.getWidth() / 2 + colorsView.flipButton.getWidth() / 2;
        colorsView.startMenu.smoothScrollTo(colorsView.scrollTarget, 0);
        if (ColorsView.selectedOverlay != null) {
            ColorsView.selectedOverlay.setInEdit(false);
        }
        if (ColorsView.previousOverlay != null) {
            ColorsView.previousOverlay.setInEdit(false);
        }
        // Mirror the photo horizontally.
        Matrix matrix = new Matrix();
        // With an x scale of -1, createBitmap moves the mirrored pixels back to positive
        // coordinates, so a 300×200 image stays 300×200 and two flips restore the first
        // orientation.
        matrix.postScale(-1F, 1.0F);
        // The cast requires backImage to hold a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) ColorsView.backImage.getDrawable()).getBitmap();
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        EditorState.savedBitmap = flipped;
        ColorsView.backImage.setImageBitmap(flipped);
    }
}
