/*
 * Toggles the lock button on lockedFlag. Locking shows the lock icon, sets touchMode to 1 and
 * gives effectImage an EffectImageTouchListener. Unlocking shows the open icon, sets touchMode and
 * activeTool to 0 and gives backImage a BackImageTouchListener.
 */
package com.lorlarex.photoeditor;

import android.view.View;

import com.lorlarex.touch.EffectImageTouchListener;
import com.lorlarex.touch.BackImageTouchListener;
import com.mensuiteditor.suitmaster.R;

final class ColorsViewClosure4 implements View.OnClickListener
    {
        final ColorsView colorsView;
        ColorsViewClosure4(ColorsView colorsview)
        {
            colorsView = colorsview;
        }

        @Override
        public final void onClick(View view)
        {
            // Any lockedFlag other than 0 counts as locked and takes the unlock branch.
            if(colorsView.lockedFlag == 0) {
                ColorsView.lockImage.setImageResource(R.drawable.ic_lock_white_24dp);
                colorsView.touchMode = 1;
                ColorsView.effectImage.setOnTouchListener(new EffectImageTouchListener());
                colorsView.lockedFlag = 1;
            } else {
                colorsView.touchMode = 0;
                colorsView.lockedFlag = 0;
                ColorsView.lockImage.setImageResource(R.drawable.ic_lock_open_white_24dp);
                // The check only skips the write when activeTool is already 0; either way it ends
                // as 0.
                if(colorsView.activeTool != 0)
                {
                    colorsView.activeTool = 0;
                }
                ColorsView.backImage.setOnTouchListener(new BackImageTouchListener());
            }
        }
    }
