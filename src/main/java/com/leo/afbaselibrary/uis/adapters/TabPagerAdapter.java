package com.leo.afbaselibrary.uis.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of a tab screen: the fragment of each page comes from the TabContent, the title is the
 * item's text. A new adapter makes new fragments, so a rebuilt adapter shows fresh pages.
 */
public class TabPagerAdapter<T> extends FragmentStatePagerAdapter {

    private final List<T> mItems;
    private final TabContent mContent;

    public TabPagerAdapter(FragmentManager fm, List<T> items, TabContent content) {
        super(fm);
        mItems = items;
        mContent = content;
    }

    @Override
    public Fragment getItem(int position) {
        return mContent.getContent(position);
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(mItems.get(position));
    }

    public interface TabContent {
        Fragment getContent(int pos);
    }
}
