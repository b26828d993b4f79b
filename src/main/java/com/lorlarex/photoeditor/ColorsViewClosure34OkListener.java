package com.lorlarex.photoeditor;

import com.a.a.a.a;
import com.lorlarex.utils.EditFlags;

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
        ColorsView.access$1100(parent.colorsView, i);
        ColorsView.pendingColor = i;
        // The two flags are always set as a pair, with exactly one of them at 1.
        EditFlags.noneBackgroundFlag = 0;
        EditFlags.colorBackgroundFlag = 1;
    }
}
