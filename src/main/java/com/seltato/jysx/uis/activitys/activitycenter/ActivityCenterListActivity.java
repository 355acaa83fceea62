/*
 * Tabbed list page with three tabs. getData fills mItems with three entities, then builds the
 * pager and styles the tab strip. getContent creates one ActivityCenterListSpecificFragment per
 * position, passing the position as that tab's list type. The back button finishes the page, and
 * the "my course" view opens MyCenterActivity.
 */
package com.seltato.jysx.uis.activitys.activitycenter;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.uis.adapters.TabPagerAdapter;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.TabPagerEntity;
import com.seltato.jysx.utils.StatusBarUtil;

/**
 * 1.活动中心
 */

public class ActivityCenterListActivity extends BaseTabActivity<TabPagerEntity> {
    @Override
    public int getContentViewId() {
        return R.layout.activity_center_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void getData() {
        // Each entity's number equals its tab position 0 to 2. Through getContent that position
        // becomes the fragment's request type.
        mItems.add(new TabPagerEntity("推荐", 0));
        mItems.add(new TabPagerEntity("最热", 1));
        mItems.add(new TabPagerEntity("历史", 2));

        // Items must be added before initPager, because it does nothing while mItems is null or
        // empty.
        initPager();
        initTabView();
    }

    @Override
    public Fragment getContent(int pos) {
        return ActivityCenterListSpecificFragment.newInstance(pos);
    }

    @Override
    protected String getTitleText() {
        return "活动中心";
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected void initPager() {
        if (mItems != null && mItems.size() != 0) {
            mAdapter = new TabPagerAdapter(getSupportFragmentManager(), mItems, this);
            mPager.setAdapter(mAdapter);
            // The limit equals the tab count (3 here), so every tab fragment is kept alive and is
            // not rebuilt when switching tabs.
            mPager.setOffscreenPageLimit(mItems.size());
            mTabLayout.setViewPager(mPager);
            mTabLayout.setOnPageChangeListener(this);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initTabView() {
        mTabLayout.setTextColor(R.color.black_xb);
        mTabLayout.setTextSize(ScreenUtil.sp2px(16));
        mTabLayout.setSelectedTextSize(16);
        mTabLayout.setSelectedTextColorResource(R.color.colorvf);
        mTabLayout.setIndicatorColorResource(R.color.colorvf);
        mTabLayout.setUnderlineColor(R.color.colorvf);
        mTabLayout.setUnderlineHeight(ScreenUtil.dp2px(getUnderLineHeight()));
        mTabLayout.setDrawDivider(isDrawDivider());
        mTabLayout.setTabAddWay(PagerSlidingTabStrip.TabAddWay.ITEM_MATCH);
        mTabLayout.setIndicatorHeight(ScreenUtil.dp2px(3));
    }

    /**
     * The views are bound to this handler by ButterKnife's OnClick. The base handler runs first.
     */
    @OnClick({R.id.pre_vz_back, R.id.tv_my_course})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pre_vz_back:
                finish();
                break;
            case R.id.tv_my_course:
                startActivity(MyCenterActivity.class);
                break;
        }
    }
}
