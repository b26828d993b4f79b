package com.lorlarex.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

/**
 * Reads a permission request's result and tells the user when a permission was refused.
 */
public final class PermissionDeniedNotifier {
    static final String MESSAGE = "Permission denied: allow it in the settings to go on";

    private PermissionDeniedNotifier() {
    }

    /**
     * Returns true when every permission was granted. Otherwise the refusal is shown on the view as
     * a snackbar, or as a toast when there is no view, and false is returned.
     */
    public static boolean handlePermissionResult(Activity activity, View view, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            if (view != null) {
                Snackbar.make(view, MESSAGE, Snackbar.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, MESSAGE, Toast.LENGTH_LONG).show();
            }
        }
        return granted;
    }
}
