package com.lorlarex.photoeditor;

import com.a.a.a.a;
import com.lorlarex.utils.ImageUtils;

/**
 * Applies the picked colour and switches the background state from none to colour.
 */
final class ColorsViewClosure34OkListener
        implements a {
    final ColorsViewClosure34 parent;

    ColorsViewClosure34OkListener(ColorsViewClosure34 closure) {
        parent = closure;
    }

    @Override
    public final void a(int i) {
        parent.colorsView.applyBackgroundColor(i);
        ColorsView.pendingBackground = i;
        // The two flags are set as a pair: colour here, none from the None button, and both 0 when a
        // picture becomes the background.
        ImageUtils.noneBackgroundFlag = 0;
        ImageUtils.colorBackgroundFlag = 1;
    }
}
