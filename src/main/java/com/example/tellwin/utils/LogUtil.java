/*
 * Thin wrappers over android.util.Log: e takes the caller's tag, and d always uses the TellWin
 * tag.
 */
package com.example.tellwin.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "TellWin";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
