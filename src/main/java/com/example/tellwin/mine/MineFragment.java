/*
 * Fragment that only inflates the fragment_mine layout.
 */
package com.example.tellwin.mine;

import androidx.fragment.app.Fragment;

import com.example.tellwin.R;

public class MineFragment extends Fragment {

    public MineFragment() {
        super(R.layout.fragment_mine);
    }
}
