/*
 * Shows one course's detail screen and lets the user collect, share or buy it. The screen has a
 * banner, lesson count, total length, learner count and a price and buy label above a two-tab
 * pager. init reads the course id from the intent extras, then getData adds the two tabs and calls
 * initPager, which fetches the details, fills the header and only then builds the pager adapter,
 * so both fragments receive the loaded ClassroomDetails. classroomDetailss is the state shared by
 * the click, share and pay paths, and it stays null until the first successful fetch. A completed
 * Alipay payment, a WeChat-pay EventBus result and a reported share all call initPager again to
 * refresh it.
 */
package com.seltato.jysx.uis.activitys.newclass;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.listeners.IWeakHandler;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.uis.adapters.TabPagerAdapter;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.utils.WeakHandler;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.payDialog;
import com.seltato.jysx.dialog.sharekcDialog;
import com.seltato.jysx.entitys.AliPayOrder;
import com.seltato.jysx.entitys.ClassroomDetails;
import com.seltato.jysx.entitys.TabPagerEntity;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.WXEntity;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.pay.AliPayUtils;
import com.seltato.jysx.pay.PayResult;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.ShareSDKUtil;
import com.seltato.jysx.utils.StatusBarUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IWeakHandler so that the WeakHandler built in init can call handleMessage;
 * aliPayUtils is given that handler, and handleMessage treats what == 1 as an Alipay result.
 */
public class AudioClassRoomActivity extends BaseTabActivity<TabPagerEntity> implements IWeakHandler {

    @BindView(R.id.bn_banner)
    ImageView bnBanner;// 大图
    @BindView(R.id.tv_class)
    TextView tvClass;// 节数
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;// 总时长
    /**
     * Shows the list price only while a share-to-unlock or paid course is not yet shared or
     * bought; it is hidden for free, shared and bought courses.
     */
    @BindView(R.id.price)
    TextView price;// 免费 price
    @BindView(R.id.tv_learning_number)
    TextView tvLearningNumber;
    /**
     * Its text doubles as the course's access state (免费, 已分享, 分享免费, 已购买, 购买), set in initPager;
     * taps on it go to the tv_buy branch of onClick.
     */
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    private AliPayUtils aliPayUtils;
    private WXEntity wxEntity;
    private WeakHandler mHandler;

    /**
     * Course id from extra value_1; initPager does nothing while CommonUtil.isEmpty reports it
     * empty, so the header and pager stay unfilled.
     */
    private String id;
    private int ptype;
    private int postion;
    /**
     * Last loaded course details; null until initPager succeeds, and the collect, share and buy
     * paths each check it before use.
     */
    private ClassroomDetails classroomDetailss = null;

    @BindView(R.id.iv_classroom_collection)
    ImageView ivClassroomCollection;// 收藏
    @BindView(R.id.rl_titlecon)
    RelativeLayout rlTitlecon;// 整个title布局
    private payDialog dialog;
    /**
     * Course id captured when a share target is picked, read later by getmPlatformActionListener
     * to report the share to the server.
     */
    private String sharkId;
    private sharekcDialog dialogs;
    /**
     * Written only by mPlatformActionListener: 1 on complete, 0 on cancel, -1 on error and before
     * any share.
     */
    private int shareReuslt = -1;
    /**
     * Static field assigned in each init and set back to null in onDestroy.
     */
    public  static PlatformActionListener mPlatformActionListener;
    /**
     * Listener passed to every ShareSDKUtil call from the share dialog; on completion or cancel it
     * reports the share for sharkId and reloads the details.
     */
    private PlatformActionListener getmPlatformActionListener;

    @Override
    public int getContentViewId() {
        return R.layout.activity_audio_class_room;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setEngrossedAndBreak(this);
        // Guarded because registering a subscriber that is already registered makes EventBus
        // throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("value_1");
            // Both ints default to 0 when the extra is missing.
            ptype = extras.getInt("value_2", 0);
            postion = extras.getInt("value_3", 0);
        }
        super.init(savedInstanceState);
        // Built after super.init and handed to AliPayUtils, which uses it to post payment results
        // back to handleMessage.
        mHandler = new WeakHandler(this);
        aliPayUtils = new AliPayUtils(this, mHandler);
        mPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareReuslt = 1;
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                shareReuslt = -1;
            }

            @Override
            public void onCancel(Platform platform, int i) {
                shareReuslt = 0;
            }

        };
        getmPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // With no stored user, nothing is reported and no toast appears.
                UserBeanEntity userBean = DataSharedPreferences.getUserBean();
                if (userBean != null) {
                    NetService.getInstance().sharecourseCallBack(sharkId, userBean.getId())
                            .compose(bindLifeCycle())
                            .subscribe(new AbsAPICallback<String>() {
                                @Override
                                protected void onResultError(ApiException ex) {
                                    showToast(ex.getDisplayMessage());
                                }

                                @Override
                                public void onNext(String s) {
                                    showToast("分享成功");
                                    // Reloading picks up the new hasShare flag, which switches the
                                    // buy label to 已分享.
                                    initPager();

                                }
                            });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToast("分享失败");
            }

            // Cancel takes the same path as completion: it reports the share for sharkId and
            // reloads the details.
            @Override
            public void onCancel(Platform platform, int i) {
                UserBeanEntity userBean = DataSharedPreferences.getUserBean();
                if (userBean != null) {
                    NetService.getInstance().sharecourseCallBack(sharkId, userBean.getId())
                            .compose(bindLifeCycle())
                            .subscribe(new AbsAPICallback<String>() {
                                @Override
                                protected void onResultError(ApiException ex) {
                                    showToast(ex.getDisplayMessage());
                                }

                                @Override
                                public void onNext(String s) {
                                    showToast("分享成功");
                                    initPager();

                                }
                            });
                }
            }
        };

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void getData() {
        mItems.add(new TabPagerEntity("课程", 0));
        mItems.add(new TabPagerEntity("介绍", 1));
        initPager();
        initTabView();
    }

    @Override
    public Fragment getContent(int pos) {
        // Fragments are built from classroomDetailss when the adapter asks for them; because
        // initPager creates the adapter after storing the details, they get the loaded object. Any
        // position other than 1 falls back to the list fragment.
        Fragment fragment;
        if (pos == 0) {
            fragment = NewClassRoomListFragment.newInstance(classroomDetailss);
        } else if (pos == 1) {
            fragment = NewClassRoomIntroduceFragment.newInstance(classroomDetailss);
        } else {
            fragment = NewClassRoomListFragment.newInstance(classroomDetailss);
        }
        return fragment;

    }

    @Override
    protected String getTitleText() {
        return "课程详情";
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected void initPager() {
        // With an empty id no request is made and no progress dialog is shown.
        if (!CommonUtil.isEmpty(id)) {
            showProgressDialog("正在加载");
            NetService.getInstance().classroomDetails(id)
                    .compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<ClassroomDetails>() {
                        @Override
                        public void onNext(ClassroomDetails classroomDetails) {
                            // The progress dialog is hidden before the null check, so it also
                            // closes when the body is null.
                            hideProgress();
                            if (classroomDetails != null) {
                                classroomDetailss = classroomDetails;
                                if (classroomDetails.isCollection()) {
                                    ivClassroomCollection.setSelected(true);
                                } else {
                                    ivClassroomCollection.setSelected(false);
                                }
                                GlideUtils.loadImage(
                                        AudioClassRoomActivity.this,
                                        classroomDetails.getDetailsImg(),
                                        bnBanner);
                                tvClass.setText(classroomDetails.getCourseNumber() + "节");//共多少节
                                // Courses of type 3 always show 0分钟, whatever their stored length.
                                if(classroomDetailss.getType()!=3){
                                    // Lengths are divided as milliseconds: under 60000 they show
                                    // as seconds, otherwise as minutes, e.g. 45000 gives 45
                                    // seconds and 180000 gives 1000 then 60 divisions, 3 minutes.
                                    if (classroomDetails.getTotalLength() < 60000) {
                                        tvTotalTime.setText(classroomDetails.getTotalLength() / 1000 + "秒");
                                    } else {
                                        tvTotalTime.setText(classroomDetails.getTotalLength() / 1000 / 60 + "分钟");//总时常

                                    }
                                }else {
                                    tvTotalTime.setText("0分钟");//总时常
                                }
                                tvLearningNumber.setText(classroomDetails.getHaveNumber() + "人");// 学习人数
                                // Price type 2 is free, 3 is unlocked by sharing and 1 is paid;
                                // any other value leaves the button text and price visibility as
                                // they were.
                                if (classroomDetails.getPriceType()==2) {// 免费
                                    price.setVisibility(View.GONE);
                                    tv_buy.setText("免费");
                                } else if ((classroomDetails.getPriceType()==3)) {
                                    if (classroomDetails.isHasShare()) {
                                        price.setVisibility(View.GONE);
                                        tv_buy.setText("已分享");
                                    } else {
                                        price.setVisibility(View.VISIBLE);
                                        price.setText("￥" + classroomDetails.getPrice());
                                        tv_buy.setText("分享免费");
                                    }

                                } else if (classroomDetails.getPriceType()==1) {// 有付费
                                    if (classroomDetails.isHasBought()) {
                                        price.setVisibility(View.GONE);
                                        tv_buy.setText("已购买");
                                        // Once disabled, taps on the label no longer reach
                                        // onClick.
                                        tv_buy.setEnabled(false);
                                    } else {
                                        price.setVisibility(View.VISIBLE);
                                        price.setText("￥" + classroomDetails.getPrice());
                                        tv_buy.setText("购买");
                                    }
                                }
                                // Returning here leaves the header filled but no pager. Otherwise
                                // each successful reload builds a fresh adapter, so the fragments
                                // are recreated from the newest details.
                                if (mItems == null || mItems.size() == 0) {
                                    return;
                                }
                                mAdapter = new TabPagerAdapter<>(getSupportFragmentManager(), mItems, AudioClassRoomActivity.this);
                                mPager.setAdapter(mAdapter);
                                // Keeps both tabs alive offscreen, so switching tabs does not
                                // rebuild either fragment.
                                mPager.setOffscreenPageLimit(mItems.size());
                                mTabLayout.setViewPager(mPager);
                                mTabLayout.setOnPageChangeListener(AudioClassRoomActivity.this);
                            }
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            hideProgress();
                            showToast(ex.getDisplayMessage());
                        }

                    });
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initTabView() {
        // Colours and sizes apply to tab text, indicator and underline; dp and sp values are
        // converted to pixels through ScreenUtil.
        mTabLayout.setTextColor(R.color.black_xb);
        mTabLayout.setTextSize(ScreenUtil.sp2px(16f));
        mTabLayout.setSelectedTextSize(16);
        mTabLayout.setSelectedTextColorResource(R.color.colorvf);
        mTabLayout.setIndicatorColorResource(R.color.colorvf);// 底下的线颜色
        mTabLayout.setUnderlineColor(R.color.colorvf);// 底下线的颜色（可不要）
        mTabLayout.setUnderlineHeight(ScreenUtil.dp2px(getUnderLineHeight()));// 高度
        mTabLayout.setDrawDivider(isDrawDivider());// 设置分割线
        mTabLayout.setTabAddWay(PagerSlidingTabStrip.TabAddWay.ITEM_MATCH);
        mTabLayout.setIndicatorHeight(ScreenUtil.dp2px(3f));
    }


    @OnClick({R.id.pre_vz_back,
            R.id.iv_classroom_collection,
            R.id.iv_forwarding,
            R.id.tv_buy})
    @Override
    public void onClick(View v) {
        // super.onClick runs first for any clicks the base class handles, then the ids bound by
        // @OnClick are dispatched here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pre_vz_back:// 返回
                onBackPressed();
                break;
               case R.id.iv_classroom_collection:// 收藏 一联网
                    if (classroomDetailss == null) {
                        showToast("未获取到课程详情");
                        return;
                    }
                // Whether to add or cancel is decided from the icon's selected state, which
                // initPager sets from isCollection and each toggle then updates.
                collectioncancel(classroomDetailss.getId());// 收藏 一联网
                break;
               case R.id.iv_forwarding:// 分享
                if (dialogs == null)
                    dialogs = new sharekcDialog(this, "分享课程");
                dialogs.show();
                // The callback is reattached on each show and reads classroomDetailss only when a
                // target is picked, so details loaded after the dialog opened are still used.
                dialogs.settype(new sharekcDialog.shareType() {
                    @Override
                    public void types(int type) {
                        if (classroomDetailss == null) {
                            showToast("未获取到课程详情");
                            return;
                        }
                        String titles=CommonUtil.getNullString(classroomDetailss.getCourseName());
                        String urls=CommonUtil.getNullString("http://share.example/h5/lesson.html?id="+classroomDetailss.getId());
                        String text=CommonUtil.Html2Text(classroomDetailss.getCourseIntroduce());
                        String imgUrl=CommonUtil.getNullString(classroomDetailss.getDetailsImg());
                        // Set before the share starts so the callback reports the course that was
                        // actually shared.
                        sharkId = classroomDetailss.getId();
                        // Only types 1 to 4 start a share; any other value does nothing.
                        switch (type) {
                            case 1:// 微信好友分享
                                ShareSDKUtil.shareWX(titles, urls, text, imgUrl, getmPlatformActionListener);
                                break;
                            case 2:// QQ分享
                                ShareSDKUtil.shareQQ(titles, urls, text, imgUrl, getmPlatformActionListener);
                                break;
                            case 3:// 微信朋友圈分享
                                ShareSDKUtil.shareWXM(titles, urls, text, imgUrl, getmPlatformActionListener);
                                break;
                            case 4:// QQ空间分享
                                ShareSDKUtil.shareQzone(titles, urls, text, imgUrl, getmPlatformActionListener);
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_buy:// 购买等文字
                if (classroomDetailss == null)
                    return;
                // Free courses do nothing and shared share-to-unlock courses stop here; an
                // unshared type 3 course and any other non-free type go on to pay.
                if (classroomDetailss.getPriceType()!=2) {// 不为免费  //跳转支付界面
                    if(classroomDetailss.getPriceType()==3&&classroomDetailss.isHasShare()){
                        return;
                    }
                    pay(classroomDetailss.getId(), classroomDetailss.getPrice());// 支付接口

                }
                break;
        }
    }

    /**
     * Submits an order for the course, then shows the pay-method dialog with the returned order
     * string s; the chosen method goes to getPayInfo. The dialog is created once, so its amount
     * text keeps the first price passed in.
     */
    private void pay(String id, double price) {
        NetService.getInstance().courseorderSubmit(id)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {  //设置支付方式

                        // An empty order string counts as a failed submission and no dialog opens.
                        if (CommonUtil.isEmpty(s)) {
                            showToast("订单生成错误");
                        } else {
                            if (dialog == null) {
                                dialog = new payDialog(AudioClassRoomActivity.this, "合计金额" + price);
                            }
                            dialog.show();
                            // The listener is replaced for each order, so the latest order string
                            // s is the one paid.
                            dialog.settype(new payDialog.payType() {
                                @Override
                                public void types(int type) {
                                    getPayInfo(s, type);
                                }
                            });
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register in init, so no more events reach this destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        mPlatformActionListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity eventBusEntity) {
        // Only type 77777 events carry a WeChat-pay result; an ok text reloads via payOk, cancel
        // and any other text only show a toast.
        if (eventBusEntity.getType() == 77777) {
            if ("WEI_XIN_PAY_RESULT_OK".equals(eventBusEntity.getText())) {
                payOk();
            } else if ("WEI_XIN_PAY_RESULT_CANCLE".equals(eventBusEntity.getText())) {
                showToast("支付取消");
            } else {
                showToast("支付错误");
            }

        }
        // Checked separately from the type test, so an event of any type with this text closes the
        // screen.
        if ("show_classroom".equals(eventBusEntity.getText())) {// 课程列表跳回来时
            finish();
        }

    }


    private void collectioncancel(String id) {
        // Selected means already collected: the request cancels it and deselects the icon;
        // otherwise it adds the collection and selects the icon. The icon only changes after the
        // server succeeds.
        if (ivClassroomCollection.isSelected()) {
            NetService.getInstance().cancelInformationCollection(id)
                    .compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        public void onNext(String s) {
                            showToast("已取消收藏");
                            ivClassroomCollection.setSelected(false);
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });
        } else {
            NetService.getInstance().addInformationCollection(id, 4)
                    .compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        public void onNext(String s) {
                            showToast("收藏成功");
                            ivClassroomCollection.setSelected(true);
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });
        }
    }


    @Override
    public void handleMessage(Message msg) {

        // Only messages with what == 1 are handled; msg.obj is expected to be the raw result
        // string that PayResult parses.
        if (msg.what == 1) {// ali 支付
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // Statuses are compared as text: 9000 reloads through payOk, 8000 only shows a pending
            // toast without reloading, and anything else reports failure.
            if (TextUtils.equals(resultStatus, "9000")) { // 支付成功
                payOk();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                showToast("支付结果确认中");
            } else {
                showToast("支付失败");
            }
        }

    }

    /**
     * Reloading refreshes hasBought, so the label becomes 已购买 and the button is disabled.
     */
    private void payOk() {
        showToast("支付成功");
        initPager();
    }

    /**
     * Requests payment parameters for the order and method type; the progress dialog is hidden on
     * both success and error.
     */
    private void getPayInfo(String order, int type) {
        showProgressDialog("等待支付中");
        NetService.getInstance().pay(order,type)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<JsonElement>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        hideProgress();
                        // For type 1 the response is not used here. Other types expect a JSON
                        // object with a string body field, which is wrapped in AliPayOrder and
                        // passed to aliPayUtils.
                        if (type != 1) {
                            try {
                                String body = jsonElement.getAsJsonObject().get("body").getAsString();
                                aliPayUtils.pay(new AliPayOrder(body));//调取支付宝支付
                            } catch (Exception e) {
                                Log.d("TAG", e.getLocalizedMessage());
                                showToast("支付参数异常");
                            }

                        }
                    }
                });
    }

}
