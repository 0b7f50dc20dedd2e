package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push client, which no registry here serves: it takes the app's calls and pushes nothing.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
