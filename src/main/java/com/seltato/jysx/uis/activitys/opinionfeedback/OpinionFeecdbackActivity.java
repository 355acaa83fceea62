package com.seltato.jysx.uis.activitys.opinionfeedback;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.uis.adapters.TabPagerAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.TabPagerEntity;
import com.seltato.jysx.entitys.eventbus.ImageEvent;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.InternalUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 意见反馈
 */
public class OpinionFeecdbackActivity extends BaseTabActivity<TabPagerEntity> {
@BindView(R.id.root_head)
    View headView;
@BindView(R.id.tv_message_prompt)
    TextView tv_message_prompt;
    private boolean istitle;
    @Override
    public int getContentViewId() {
        return R.layout.activity_opinion_feecdback;
    }
   int type;
    @Override
    public void init(Bundle savedInstanceState) {
        // istitle is read before super.init; initPager and checkmessage both consult it.
        istitle = getIntent().getBooleanExtra("value_1", false);
        super.init(savedInstanceState);
        ImmersionBar.with(this).titleBar(headView).keyboardEnable(true).statusBarDarkFont(true).init();
        // Decides whether the unread-message prompt is visible.
        checkmessage();

    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void getData() {
        // Tab order matters: getContent maps position 0 to the feedback form and 1 to the message
        // list, and istitle selects index 1.
        mItems.add(new TabPagerEntity("意见反馈",0));
        mItems.add(new TabPagerEntity("查看留言",1));
        initPager();
        initTabView();
    }

    @Override
    public Fragment getContent(int pos) {
        BaseFragment fragment = null;
        // Only the feedback form receives the launching intent's extras. Any position other than 0
        // or 1 falls back to a new feedback form.
        if (pos == 0) {
            fragment = OpinionFeecdbackFragmnet.newInstance();
            Bundle extras = getIntent().getExtras();
            if (extras!=null){
            fragment.setArguments(extras);}
        }  else if (pos == 1) {
            fragment = MineleavewordFragmnet.newInstance();
        }else{
            fragment = OpinionFeecdbackFragmnet.newInstance();
        }
        return fragment;
    }

    @Override
    protected String getTitleText() {
        return "意见反馈";
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected void initPager() {
        // With no tabs the pager is left without an adapter.
        if (mItems == null || mItems.size() == 0) {
            return;
        }
        mAdapter = new TabPagerAdapter<TabPagerEntity>(getSupportFragmentManager(), mItems, this);
        mPager.setAdapter(mAdapter);
        // The limit equals the tab count, so both fragments are kept when switching tabs.
        mPager.setOffscreenPageLimit(mItems.size());
        mTabLayout.setViewPager(mPager);
        mTabLayout.setOnPageChangeListener(this);
        // When istitle is set, the activity opens on the message list.
        if(istitle){
            mPager.setCurrentItem(1);
        }
        mTabLayout.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int position) {
                // Only a tap on the message tab hides the unread prompt.
                if(position==1){
                    tv_message_prompt.setVisibility(View.GONE);
                }

            }
        });
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initTabView() {
        mTabLayout.setTextColor(R.color.black_xb);

        mTabLayout.setTextSize(ScreenUtil.sp2px(16f));
        mTabLayout.setSelectedTextSize(16);
        mTabLayout.setSelectedTextColorResource(R.color.colorvf);
        mTabLayout.setIndicatorColorResource(R.color.colorvf);
        mTabLayout.setUnderlineColor(R.color.colorvf);
        mTabLayout.setUnderlineHeight(ScreenUtil.dp2px(getUnderLineHeight()));

        mTabLayout.setDrawDivider(isDrawDivider());
        mTabLayout.setTabAddWay(PagerSlidingTabStrip.TabAddWay.ITEM_MATCH);
        mTabLayout.setIndicatorHeight(ScreenUtil.dp2px(3f));

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        if (me.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
            View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (InternalUtil.isShouldHideKeyboard(v, me)) { //判断用户点击的是否是输入框以外的区域
                InternalUtil.hideKeyboard(this, v.getWindowToken());   //收起键盘
            }
        }
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 with RESULT_OK: the picked images from "select_result" go out on the
        // default EventBus as an ImageEvent of type 3.
        if (requestCode == 200&&resultCode==RESULT_OK){
            ImageEvent ievent=new ImageEvent();
            ievent.setType(3);
            ievent.setImagelist(data.getStringArrayListExtra("select_result"));
            EventBus.getDefault().post(ievent);
        }
    }

    private void checkmessage() {
        NetService.getInstance()
                .checkmessage()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<Boolean>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On error the prompt keeps its visibility from the layout.
                        ex.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean jsonElement) {
                        // When the activity opened on the message list, the prompt stays hidden
                        // whatever the server returns.
                        if(istitle){
                            tv_message_prompt.setVisibility(View.GONE);
                        }else {
                            if(jsonElement){
                                tv_message_prompt.setVisibility(View.VISIBLE);
                            }else {
                                tv_message_prompt.setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }

}
