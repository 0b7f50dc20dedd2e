/*
 * Callback for a tab tap, given the tapped view and the previous and new tab indexes.
 */
package com.example.tellwin.view;

import android.view.View;

public interface OnTabMenuClickListener {

    void onTabMenuClick(View itemView, int lastTabIndex, int nextTabIndex);
}
