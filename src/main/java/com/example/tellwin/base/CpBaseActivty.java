/*
 * Base activity that registers each instance with MainApplication on create and removes it on
 * destroy, and declares three setup hooks that subclasses must implement and call themselves.
 */
package com.example.tellwin.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.example.tellwin.MainApplication;

public abstract class CpBaseActivty extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
    }

    protected abstract void initViews();

    protected abstract void initEvents();

    protected abstract void initDatas();
}
