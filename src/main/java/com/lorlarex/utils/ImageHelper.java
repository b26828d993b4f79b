package com.lorlarex.utils;

import android.content.Context;

/**
 * Image helper bound to the screen that made it.
 */
public final class ImageHelper {
    final Context context;

    public ImageHelper(Context context) {
        this.context = context;
    }
}
