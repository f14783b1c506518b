/*
 * Pager adapter that serves pages straight from the list it is given, so page count and order
 * follow that list; MsgVPAdapter and NewsVPAdapter reuse it unchanged.
 */
package cn.melreza.app.xinjiang.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of pages, one page per tab.
 */
public class MainVPAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public MainVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Only the reference is stored, so later changes to the caller's list change what getItem
        // and getCount return.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
