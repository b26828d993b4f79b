/*
 * Runnable whose run returns at once without touching colorsView.
 */
package com.lorlarex.photoeditor;

final class ColorsViewClosure5
        implements Runnable {
    final ColorsView colorsView;

    ColorsViewClosure5(ColorsView colorsview) {
        colorsView = colorsview;
    }

    @Override
    public final void run() {
    }
}
