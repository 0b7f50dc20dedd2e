/*
 * Fragment whose whole view is one TextView showing the time of its last refresh; refresh rewrites
 * that text with the current time in the default locale's time format.
 */
package com.example.tellwin.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;

public class TeacherHomeFragment extends Fragment {

    private TextView refreshTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshTime = new TextView(getContext());
        refresh();
        return refreshTime;
    }

    /**
     * Throws a NullPointerException if called before onCreateView has built the text view.
     */
    public void refresh() {
        refreshTime.setText(DateFormat.getTimeInstance().format(System.currentTimeMillis()));
    }
}
