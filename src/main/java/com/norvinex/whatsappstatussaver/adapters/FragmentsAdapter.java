/*
 * Keeps the pager's fragments in a list and returns them by index, so the order of addFragment
 * calls is the page order.
 */
package com.norvinex.whatsappstatussaver.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager's pages, in the order they were added.
 */
public class FragmentsAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentsAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Nothing is notified here, so all pages should be added before the adapter is set on a
     * ViewPager, which throws if the count changes unannounced.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
