/*
 * Handles the None background button: it centres the button, takes stickers out of edit mode,
 * hides the hint, and shows the none1 drawable on effectImage as both its bitmap and its
 * background. It then sets ImageUtils.noneBackgroundFlag to 1 and colorBackgroundFlag to 0.
 */
package com.lorlarex.photoeditor;

import android.graphics.BitmapFactory;
import android.view.View;

import com.lorlarex.utils.ImageUtils;
import com.mensuiteditor.suitmaster.R;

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
            colorsView.scrollTarget = colorsView.noneBgButton.getLeft() - colorsView.startMenu.getWidth() / 2 + colorsView.noneBgButton.getWidth() / 2;
            colorsView.startMenu.smoothScrollTo(colorsView.scrollTarget, 0);
            if(ColorsView.selectedOverlay != null)
            {
                ColorsView.selectedOverlay.setInEdit(false);
            }
            if(ColorsView.previousOverlay != null)
            {
                ColorsView.previousOverlay.setInEdit(false);
            }
            ColorsView.hintView.setVisibility(View.INVISIBLE);
            // The resource is decoded again on every click, replacing the previous
            // transparentBitmap.
            colorsView.transparentBitmap = BitmapFactory.decodeResource(colorsView.getResources(), R.drawable.none1);
            ColorsView.effectImage.setImageBitmap(colorsView.transparentBitmap);
            ColorsView.effectImage.setBackgroundResource(R.drawable.none1);
            // Both flags are written on each click, so after a None choice only noneBackgroundFlag
            // is 1, whatever was chosen before.
            ImageUtils.noneBackgroundFlag = 1;
            ImageUtils.colorBackgroundFlag = 0;
        }
    }
