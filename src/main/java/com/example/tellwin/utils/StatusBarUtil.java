/*
 * Adds or clears the window's translucent-status flag depending on translucent, leaving the
 * window's other flags as they are.
 */
package com.example.tellwin.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setTranslucentStatus(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
