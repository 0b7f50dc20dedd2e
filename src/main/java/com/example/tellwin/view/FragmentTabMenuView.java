/*
 * Vertical layout with a page area above a bar of equal-width tab labels, each tab tied to a
 * Fragment class. addMenu registers a tab. refreshMenuViewAt shows the chosen tab's fragment,
 * creating it on first use under the tag "tab" plus its index, hides the others, and swaps each
 * label's top icon between active and inactive. A tap runs the same switch and then gives the
 * listener the old and new index. refreshMenuViewAt must run once with a FragmentManager before
 * any tap or getFragment call, since both use the manager it stores.
 */
package com.example.tellwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabMenuView extends LinearLayout {

    private final FrameLayout pageContainer;
    private final LinearLayout bar;
    /**
     * Kept in the same order as the bar's children, because addMenu appends to both together, so
     * one index names both a page and its label.
     */
    private final List<Class<? extends Fragment>> pages = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int currentIndex;
    private OnTabMenuClickListener listener;

    public FragmentTabMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pageContainer = new FrameLayout(context);
        // A generated id lets fragment transactions add into this container.
        pageContainer.setId(generateViewId());
        // Height 0 with weight 1 makes the page area fill whatever height the bar leaves.
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        bar = new LinearLayout(context);
        addView(bar);
    }

    public void addMenu(String title, int inactiveIcon, int activeIcon, Class<? extends Fragment> page) {
        int index = pages.size();
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        // The tag holds both icon ids: entry 0 inactive, entry 1 active.
        item.setTag(new int[]{inactiveIcon, activeIcon});
        item.setOnClickListener(v -> {
            // Read before the switch, because refreshMenuViewAt overwrites currentIndex.
            int lastIndex = currentIndex;
            refreshMenuViewAt(fragmentManager, index);
            if (listener != null) {
                listener.onTabMenuClick(v, lastIndex, index);
            }
        });
        bar.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        pages.add(page);
    }

    public void refreshMenuViewAt(FragmentManager manager, int index) {
        // Stored so that later taps and getFragment use the same manager.
        fragmentManager = manager;
        currentIndex = index;
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            Fragment fragment = getFragment(i);
            if (i != index) {
                // A tab that has never been shown has no fragment yet, so there is nothing to
                // hide.
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            } else if (fragment == null) {
                // Fragment.instantiate needs the class to have a public no-argument constructor.
                transaction.add(pageContainer.getId(), Fragment.instantiate(getContext(), pages.get(i).getName()), "tab" + i);
            } else {
                transaction.show(fragment);
            }
            TextView item = (TextView) bar.getChildAt(i);
            // Index 1 of the tag for the selected tab, 0 otherwise; selecting tab 2 of three gives
            // inactive, inactive, active icons.
            item.setCompoundDrawablesWithIntrinsicBounds(0, ((int[]) item.getTag())[i == index ? 1 : 0], 0, 0);
        }
        // commitNow applies the transaction synchronously, so getFragment called right after sees
        // the new fragment.
        transaction.commitNow();
    }

    public Fragment getFragment(int index) {
        // Null for a tab that has not been shown yet; throws if no manager has been stored.
        return fragmentManager.findFragmentByTag("tab" + index);
    }

    public void setOnTabMenuClickListener(OnTabMenuClickListener listener) {
        this.listener = listener;
    }
}
