/*
 * Handles the save button: it centres the button in the start menu, takes stickers out of edit
 * mode and calls saveImage. It then captures the drawing view through its drawing cache into
 * EditorState.savedBitmap, destroys the cache, and clears the shared current and original bitmaps.
 */
package com.lorlarex.photoeditor;

import android.graphics.Bitmap;
import android.view.View;

import com.lorlarex.editorstate.EditorState;

final class ColorsViewClosure38
            implements View.OnClickListener
    {
        final ColorsView colorsView;

        ColorsViewClosure38(ColorsView colorsview)
        {
            colorsView = colorsview;
        }

        @Override
        public final void onClick(View view)
        {
            colorsView.scrollTarget = colorsView.saveButton.getLeft() - colorsView.startMenu.getWidth() / 2 + colorsView.saveButton.getWidth() / 2;
            colorsView.startMenu.smoothScrollTo(colorsView.scrollTarget, 0);
            if(ColorsView.selectedOverlay != null)
            {
                ColorsView.selectedOverlay.setInEdit(false);
            }
            if(ColorsView.previousOverlay != null)
            {
                ColorsView.previousOverlay.setInEdit(false);
            }
            colorsView.saveImage();
            // The cache must be enabled and built before getDrawingCache, or it can return null
            // and bitmap.getWidth would throw.
            colorsView.drawingView.setDrawingCacheEnabled(true);
            colorsView.drawingView.buildDrawingCache();
            Bitmap bitmap = colorsView.drawingView.getDrawingCache();
            // savedBitmap is created before destroyDrawingCache runs, while the cache bitmap is
            // still valid.
            EditorState.savedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            colorsView.drawingView.destroyDrawingCache();
            // After each save, other screens read null from these two fields until they are set
            // again.
            EditorState.currentBitmap = null;
            EditorState.originalBitmap = null;
        }
    }
