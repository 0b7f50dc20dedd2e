/*
 * Eagerly created singleton; init stores the application context rather than the one passed, so an
 * activity given here is not held, along with the SDK app id.
 */
package com.example.tellwin.tic;

import android.content.Context;

public class TICManager {

    private static final TICManager instance = new TICManager();
    private Context context;
    private int sdkAppId;

    public static TICManager getInstance() {
        return instance;
    }

    public void init(Context context, int sdkAppId) {
        this.context = context.getApplicationContext();
        this.sdkAppId = sdkAppId;
    }
}
