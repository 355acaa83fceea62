/*
 * Builds a tab strip over a ViewPager from mItems, one fragment per item supplied by getContent.
 * initViews finds both views and calls getData once; the default getData builds the pager and
 * styles the tabs, so subclasses fill mItems first or override getData and call initPager and
 * initTabView themselves. initPager does nothing while mItems is empty.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.uis.adapters.TabPagerAdapter;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * A header screen with the tab strip pre_tab_layout over the pager pre_view_pager. initViews
 * calls getData() once; getData fills mItems and then calls initPager() and initTabView().
 */
public abstract class BaseTabActivity<T> extends BaseHeaderActivity
        implements ViewPager.OnPageChangeListener, TabPagerAdapter.TabContent {

    /**
     * Empty until a subclass fills it; with it empty, initPager leaves the pager without an
     * adapter.
     */
    protected List<T> mItems = new ArrayList<>();
    protected TabPagerAdapter<T> mAdapter;
    protected ViewPager mPager;
    protected PagerSlidingTabStrip mTabLayout;

    @Override
    public abstract Fragment getContent(int pos);

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mPager = getView(R.id.pre_view_pager);
        mTabLayout = getView(R.id.pre_tab_layout);
        getData();
    }

    protected void getData() {
        initPager();
        initTabView();
    }

    protected void initPager() {
        // With no items no adapter is made, and mAdapter stays null.
        if (mItems == null || mItems.size() == 0) {
            return;
        }
        mAdapter = new TabPagerAdapter<>(getSupportFragmentManager(), mItems, this);
        mPager.setAdapter(mAdapter);
        // The limit equals the item count, so with 4 tabs every page is kept alive and none is
        // rebuilt on swiping.
        mPager.setOffscreenPageLimit(mItems.size());
        // The strip is attached after the adapter is set, so it can read the pages.
        mTabLayout.setViewPager(mPager);
        mTabLayout.setOnPageChangeListener(this);
    }

    /**
     * Styling runs even when initPager returned early for lack of items.
     */
    protected void initTabView() {
        mTabLayout.setTextColor(R.color.pre_tab_text);
        mTabLayout.setTextSize(ScreenUtil.sp2px(16));
        mTabLayout.setSelectedTextSize(16);
        mTabLayout.setSelectedTextColorResource(R.color.pre_tab_selected);
        mTabLayout.setIndicatorColorResource(R.color.pre_tab_selected);
        mTabLayout.setUnderlineColor(R.color.pre_tab_underline);
        // getUnderLineHeight is in dp and is converted to pixels here; the default gives 1 dp.
        mTabLayout.setUnderlineHeight(ScreenUtil.dp2px(getUnderLineHeight()));
        mTabLayout.setDrawDivider(isDrawDivider());
        mTabLayout.setTabAddWay(PagerSlidingTabStrip.TabAddWay.ITEM_MATCH);
        // The selected-tab indicator is a fixed 3 dp high.
        mTabLayout.setIndicatorHeight(ScreenUtil.dp2px(3));
    }

    /** In dp. */
    protected int getUnderLineHeight() {
        // Subclasses override to change the underline height; the value is in dp.
        return 1;
    }

    protected boolean isDrawDivider() {
        return false;
    }

    /**
     * The page-change callbacks are empty, so subclasses override only the ones they need.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
