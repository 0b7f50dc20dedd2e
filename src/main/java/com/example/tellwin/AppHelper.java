/*
 * Keeps one process-wide instance that reads the role flag from private preferences and holds the
 * pending shared item's type and id in memory.
 */
package com.example.tellwin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's role, kept in the SharedPreferences file "tellwin", and a shared item to open.
 */
public class AppHelper {

    private static final AppHelper instance = new AppHelper();
    /**
     * Null until init runs, so calling isAnswer before init throws a NullPointerException.
     */
    private SharedPreferences preferences;
    /**
     * An empty string means no shared item is pending; these two fields are never written to
     * preferences.
     */
    private String shareType = "";
    private String shareId = "";

    public static AppHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("tellwin", Context.MODE_PRIVATE);
    }

    public boolean isAnswer() {
        // A missing key reads as false.
        return preferences.getBoolean("is_answer", false);
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
