/*
 * Keeps a reference to the colour-button handler that created it and adds no behaviour of its own.
 */
package com.lorlarex.photoeditor;

import com.a.a.d;

final class ColorsViewClosure34ColorListener
        implements d {
    final ColorsViewClosure34 parent;

    ColorsViewClosure34ColorListener(ColorsViewClosure34 closure) {
        parent = closure;
    }
}
