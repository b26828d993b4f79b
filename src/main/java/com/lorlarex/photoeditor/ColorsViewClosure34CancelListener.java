/*
 * Cancel handler for the colour dialog; onClick is empty, so nothing in the editor changes through
 * this handler.
 */
package com.lorlarex.photoeditor;

import android.content.DialogInterface;

final class ColorsViewClosure34CancelListener
        implements DialogInterface.OnClickListener {
    final ColorsViewClosure34 parent;

    ColorsViewClosure34CancelListener(ColorsViewClosure34 closure) {
        parent = closure;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
