/*
 * Fragment that only inflates the fragment_home layout through Fragment's layout constructor.
 */
package com.example.tellwin.home;

import androidx.fragment.app.Fragment;

import com.example.tellwin.R;

public class StudentHomeFragment extends Fragment {

    public StudentHomeFragment() {
        super(R.layout.fragment_home);
    }
}
