/*
 * Holder of the ColorsViewClosure34 that created it; it defines no behaviour.
 */
package com.lorlarex.photoeditor;

final class ColorsViewClosure34Entry {
    final ColorsViewClosure34 parent;

    ColorsViewClosure34Entry(ColorsViewClosure34 closure) {
        parent = closure;
    }
}
