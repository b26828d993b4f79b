/*
 * Stand-in for the colour picker library that no registry here serves: the builder of the picker
 * dialog, with the calls that the editor makes.
 */
package com.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.a.a.c_2;
import com.a.a.d;

public class b {
    /** The dialog being built. */
    public final AlertDialog.Builder a_3;
    /** The picker's view, made by the first call that needs it. */
    public c_2 b_3;
    /** Shows the hex field. */
    public boolean c_3;
    final Context context;
    int initialColor = -1;
    c_2.a type = c_2.a.a;

    public b(Context context) {
        this.context = context;
        a_3 = new AlertDialog.Builder(context);
    }

    public static b a(Context context) {
        return new b(context);
    }

    public b a(String title) {
        a_3.setTitle(title);
        return this;
    }

    public b a(int color) {
        initialColor = color;
        return this;
    }

    public b b(c_2.a swatchType) {
        type = swatchType;
        return this;
    }

    /** Makes the picker's view from the title, colour and swatch type given so far. */
    public b a() {
        b_3 = new c_2(context, type, initialColor);
        return this;
    }

    public b a(d listener) {
        b_3.setSelectionListener(listener);
        return this;
    }

    public b a(String label, final a listener) {
        a_3.setPositiveButton(label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(b_3.getSelectedColor());
            }
        });
        return this;
    }

    public b a(String label, DialogInterface.OnClickListener listener) {
        a_3.setNegativeButton(label, listener);
        return this;
    }

    public AlertDialog b() {
        if (b_3 == null) {
            a();
        }
        b_3.setHexFieldShown(c_3);
        return a_3.setView(b_3).create();
    }
}
