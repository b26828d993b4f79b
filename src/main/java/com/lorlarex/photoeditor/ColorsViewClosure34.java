/*
 * Handles the background-colour button: it centres the button in the start menu, takes stickers
 * out of edit mode, sets colorPickingMode and hides the toolbar, hint, cancel and confirm views.
 * It then builds and shows a dialog titled with color_dialog_title and seeded with
 * backgroundColor. ColorsViewClosure34OkListener goes with the "ok" label and applies the chosen
 * colour and flags. ColorsViewClosure34CancelListener goes with "cancel" and changes nothing.
 */
package com.lorlarex.photoeditor;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.a.a.a.b;
import com.a.a.c_2;
import com.mensuiteditor.suitmaster.R;

final class ColorsViewClosure34
        implements View.OnClickListener {
    final ColorsView colorsView;

    ColorsViewClosure34(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    @SuppressLint({"ResourceType"})
    public final void onClick(View view) {
        colorsView.scrollTarget = colorsView.bgColorButton.getLeft() - colorsView.startMenu.getWidth() / 2 + colorsView.bgColorButton.getWidth() / 2;
        colorsView.startMenu.smoothScrollTo(colorsView.scrollTarget, 0);
        if (ColorsView.selectedOverlay != null) {
            ColorsView.selectedOverlay.setInEdit(false);
        }
        if (ColorsView.previousOverlay != null) {
            ColorsView.previousOverlay.setInEdit(false);
        }
        // Neither this handler nor its listeners reset colorPickingMode or show the hidden views
        // again.
        ColorsView.colorPickingMode = true;
        ColorsView.toolbarView.setVisibility(View.INVISIBLE);
        ColorsView.hintView.setVisibility(View.INVISIBLE);
        ColorsView.cancelButton.setVisibility(View.INVISIBLE);
        ColorsView.confirmButton.setVisibility(View.INVISIBLE);
        b builder = new b(colorsView);
        builder.a_3.setTitle(R.string.color_dialog_title);
        // The picker starts from backgroundColor.
        builder = builder.a(colorsView.backgroundColor).b(c_2.a.b).a();
        builder.b_3.c_3.add(new ColorsViewClosure34Entry(this));
        builder = builder.a(new ColorsViewClosure34ColorListener(this)).a("ok", new ColorsViewClosure34OkListener(this)).a("cancel", new ColorsViewClosure34CancelListener(this));
        builder.c_3 = true;
        // ContextCompat resolves the colour resource to an ARGB int for the current theme before
        // it is handed to the colour text field.
        int i = ContextCompat.getColor(colorsView, android.R.color.holo_blue_bright);
        builder.b_3.setColorEditTextColor(i);
        builder.b().show();
    }
}
