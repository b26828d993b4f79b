package com.lorlarex.photoeditor;

import android.graphics.BitmapFactory;
import android.view.View;

import com.lorlarex.utils.EditFlags;
import com.mensuiteditor.suitmaster.R;

/**
 * Shows the none image as the background and sets the background flags to none.
 */
final class ColorsViewClosure39
            implements View.OnClickListener
    {
        final ColorsView colorsView;

        ColorsViewClosure39(ColorsView colorsview)
        {
            colorsView = colorsview;
        }

        @Override
        public final void onClick(View view)
        {
            colorsView.scrollTarget = colorsView.noneTab.getLeft() - colorsView.tabScroller.getWidth() / 2 + colorsView.noneTab.getWidth() / 2;
            colorsView.tabScroller.smoothScrollTo(colorsView.scrollTarget, 0);
            if(ColorsView.editingSticker != null)
            {
                ColorsView.editingSticker.setInEdit(false);
            }
            if(ColorsView.previousSticker != null)
            {
                ColorsView.previousSticker.setInEdit(false);
            }
            ColorsView.hintView.setVisibility(View.INVISIBLE);
            colorsView.noneBitmap = BitmapFactory.decodeResource(colorsView.getResources(), R.drawable.none1);
            ColorsView.backgroundImage.setImageBitmap(colorsView.noneBitmap);
            ColorsView.backgroundImage.setBackgroundResource(R.drawable.none1);
            // Flags are set as a pair, the opposite of the colour case.
            EditFlags.noneBackgroundFlag = 1;
            EditFlags.colorBackgroundFlag = 0;
        }
    }
