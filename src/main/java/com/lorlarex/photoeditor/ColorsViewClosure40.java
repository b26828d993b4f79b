package com.lorlarex.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lorlarex.editorstate.EditorState;

/**
 * Flips the photo horizontally and stores the result as savedBitmap.
 */
final class ColorsViewClosure40
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure40(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void onClick(View view) {
        colorsView.scrollTarget = colorsView.flipTab.getLeft() - colorsView.tabScroller.getWidth() / 2 + colorsView.flipTab.getWidth() / 2;
        colorsView.tabScroller.smoothScrollTo(colorsView.scrollTarget, 0);
        if (ColorsView.editingSticker != null) {
            ColorsView.editingSticker.setInEdit(false);
        }
        if (ColorsView.previousSticker != null) {
            ColorsView.previousSticker.setInEdit(false);
        }
        // Mirror the photo horizontally.
        Matrix matrix = new Matrix();
        matrix.postScale(-1F, 1.0F);
        // Assumes the photo's drawable is a BitmapDrawable; any other type makes the cast throw.
        Bitmap bitmap = ((BitmapDrawable) ColorsView.photoView.getDrawable()).getBitmap();
        // A scale of -1 on x mirrors the image, and createBitmap shifts the result back into view.
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        EditorState.savedBitmap = flipped;
        ColorsView.photoView.setImageBitmap(flipped);
    }
}
