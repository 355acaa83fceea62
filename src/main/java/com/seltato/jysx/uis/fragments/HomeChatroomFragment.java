/*
 * Builds the chatroom home screen as a tab strip over a pager: getData fills seven fixed tab
 * entries, initPager binds a child-fragment adapter to the pager and tab strip, and initTabView
 * then styles the strip. Each page is a new HomeChatroomDetailedFragment made from its tab
 * position, and the tv_my_course button opens ThemeApplyActivity.
 */
package com.seltato.jysx.uis.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.leo.afbaselibrary.uis.adapters.TabPagerAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseTabFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.TabPagerEntity;
import com.seltato.jysx.uis.activitys.chatroom.ThemeApplyActivity;

public class HomeChatroomFragment extends BaseTabFragment<TabPagerEntity> {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void getData() {
        // Tab order fixes page positions 0 to 6, and getContent receives that position, not the
        // second constructor argument, so this first tab (argument -1) becomes page 0.
        mItems.add(new TabPagerEntity("全部",-1));
        mItems.add(new TabPagerEntity("热门",1));
        mItems.add(new TabPagerEntity("幼儿园",2));
        mItems.add(new TabPagerEntity("学前",3));
        mItems.add(new TabPagerEntity("小学",4));
        mItems.add(new TabPagerEntity("初中",5));
        mItems.add(new TabPagerEntity("高中",6));

        // Runs only after mItems is filled, because initPager returns without creating an adapter
        // when the list is empty.
        initPager();
        initTabView();

    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    public Fragment getContent(int pos) {
        // Each call builds a fresh page fragment from the pager index alone.
        return HomeChatroomDetailedFragment.newInstance(pos);
    }
    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.frgment_home_chatroom;
    }

    @Override
    public String getPageName() {
        return "聊天室";
    }

    @Override
    protected void initPager() {
        if (mItems == null || mItems.size() == 0)
            return;
        mAdapter = new TabPagerAdapter<>(getChildFragmentManager(),mItems,this);
        mPager.setAdapter(mAdapter);
        // A limit equal to the tab count (seven here) keeps every page fragment alive once
        // created, so moving between tabs does not rebuild them.
        mPager.setOffscreenPageLimit(mItems.size());//设置缓存数量
        mTabLayout.setViewPager(mPager);
        // The fragment itself receives page-change events from the strip.
        mTabLayout.setOnPageChangeListener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initTabView() {
        // setBackground needs API 16, which is why this method and getData carry the JELLY_BEAN
        // annotation.
        mTabLayout.setBackground(getResources().getDrawable(R.drawable.tab_background));
        mTabLayout.setTextColor(R.color.black_xb);
        mTabLayout.setTextSize( ScreenUtil.sp2px(16));//TAB字体大小
        mTabLayout.setSelectedTextSize(16);//TAB选中字体大小
        mTabLayout.setSelectedTextColorResource(R.color.colorvf);
        mTabLayout.setIndicatorColorResource(R.color.colorvf);//导航栏颜色
        mTabLayout.setUnderlineColor(R.color.colorvf);//影响整个导航,主题色
        // Underline height is given in dp and converted to pixels, as is the 3 dp indicator height
        // below.
        mTabLayout.setUnderlineHeight(ScreenUtil.dp2px(getUnderLineHeight()));
        mTabLayout.setDrawDivider(isDrawDivider());
        mTabLayout.setTabAddWay(PagerSlidingTabStrip.TabAddWay.ITEM_MATCH);//TAB布局方式
        mTabLayout.setIndicatorHeight(ScreenUtil.dp2px(3));


    }

    @Override
    @OnClick({R.id.tv_my_course})
    public void onClick(View view) {
        // The base handler runs first; only tv_my_course is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_my_course:
                startActivity(ThemeApplyActivity.class);
                break;
        }
    }

}
