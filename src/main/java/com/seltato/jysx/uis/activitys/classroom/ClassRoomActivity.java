/*
 * Shows one course's detail screen. It loads the course for the id passed in the launching intent,
 * fills the header with lesson count, total length, learner count and price, and rebuilds a
 * two-tab pager whose fragments receive the loaded details. Buttons drive buying, favouriting and
 * sharing. Buying goes through order submission, a payment-type dialog and a payment request, and
 * the result comes back either through the weak handler or an EventBus event. Play requests arrive
 * as EventBus events, are gated by price type and by purchase or share state, and swap the header
 * for an embedded player; several flows end by calling initPager again so the header and tabs show
 * the new state.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.seltato.jysx.entitys.eventbus.PlayAudioEntity;
import com.seltato.jysx.entitys.eventbus.PlayEventBusEntity;
import com.seltato.jysx.entitys.eventbus.Playjilu;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.pay.AliPayUtils;
import com.seltato.jysx.pay.PayResult;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.ShareSDKUtil;
import com.seltato.jysx.utils.StatusBarUtil;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassRoomActivity extends BaseTabActivity<TabPagerEntity> implements IWeakHandler {
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_learning_number)
    TextView tvLearningNumber;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.nice_video_player)
    JCVideoPlayerStandard jcVideoPlayerStandard;
    @BindView(R.id.bn_banner)
    ImageView bnBanner;
    @BindView(R.id.iv_classroom_collection)
    ImageView ivClassroomCollection;
    @BindView(R.id.ll_window)
    RelativeLayout llWindow;
    @BindView(R.id.rl_titlecon)
    RelativeLayout rlTitlecon;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * Stays null until the first successful load; the click handlers check for null before using
     * it, and getContent hands it to each new fragment.
     */
    private ClassroomDetails classroomDetailss = null;
    private String id;
    /**
     * Comes from extra "value_2" (default 0) and is only read in the Playjilu handler, where the
     * value 2 triggers a reply.
     */
    private int ptype;
    private WXEntity wxEntity;
    private WeakHandler mHandler;
    private AliPayUtils aliPayUtils;
    private payDialog dialog;
    /**
     * Only records the outcome of a share in shareReuslt, using the codes noted on that field.
     */
    public PlatformActionListener mPlatformActionListener;

    private int shareReuslt = -1; // 1,分享成功；-1，分享失败；0、取消分享
    private sharekcDialog dialogs;
    /**
     * Set just before a share call, so the success callback reports the course that was actually
     * shared.
     */
    private String sharkId;
    /**
     * The listener passed to every share call in onClick; unlike mPlatformActionListener, it
     * reports success to the server.
     */
    private PlatformActionListener getmPlatformActionListener;
    private FrameLayout surfaceContainer;
    private ImageView landscape;
    /**
     * Starts from extra "value_3" (default 0), is overwritten by each type-1 play event, and is
     * sent back in PlayAudioEntity and Playjilu events.
     */
    private  int postion;
    /**
     * True while the current item uses a play type other than 1: the fullscreen button is hidden
     * and the cover image becomes the player background. onSaveInstanceState and onBackPressed
     * branch on it.
     */
    private boolean isplaytype=false;
    private String titless;
    private String imgss;
    /**
     * Set as soon as a type-1 play event arrives, before any price check, and cleared only by
     * stopnvp; onBackPressed posts play-state events only while it is true.
     */
    private boolean isplayjilu = false;
    @Override
    public int getContentViewId() {
        return R.layout.activity_class_room;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setEngrossedAndBreak(this);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The extras are read before super.init, so id, ptype and postion are already set by the
        // time the base setup runs.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("value_1");
            ptype = extras.getInt("value_2", 0);
            postion = extras.getInt("value_3", 0);


        }
        super.init(savedInstanceState);
        // handleMessage treats what 1 messages as payment results, and AliPayUtils is given this
        // handler.
        mHandler = new WeakHandler(this);
        aliPayUtils = new AliPayUtils(this, mHandler);
        mPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                shareReuslt = 1;
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                shareReuslt = -1;
            }

            @Override
            public void onCancel(Platform platform, int action) {
                shareReuslt = 0;
            }
        };
        // On success, the share is reported to the server with sharkId and the stored user's id,
        // and the page then reloads so a share-to-unlock course shows as shared. With no stored
        // user, nothing is reported and no toast appears.
        getmPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                    UserBeanEntity userBean = DataSharedPreferences.getUserBean();
                    if (userBean != null) {
                        NetService.getInstance().sharecourseCallBack(sharkId,
                                userBean.getId())
                                .compose(bindLifeCycle())
                                .subscribe(new AbsAPICallback<String>() {
                                    @Override
                                    protected void onResultError(ApiException ex) {
                                        showToast(ex.getDisplayMessage());
                                    }

                                    @Override
                                    public void onNext(String result) {
                                        showToast("分享成功");
                                        initPager();
                                    }
                                });
                    }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                showToast("取消分享");
            }
        };
        // The header collapses with scrolling while no player is shown; playback turns this off
        // and stopnvp turns it back on.
        banAppBarScroll(true);
        // Both views live inside the player layout: landscape is the fullscreen button, hidden for
        // the non-video play type, and surfaceContainer receives the cover bitmap.
        landscape = (ImageView)jcVideoPlayerStandard.findViewById(R.id.fullscreen);
        surfaceContainer=(FrameLayout) jcVideoPlayerStandard.findViewById(R.id.surface_container);
        // 每秒向 handler 发送一次 what=10 的消息
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Message m = new Message();
                m.what = 10;
                mHandler.sendMessage(m);
                mHandler.postDelayed(this,1000);
            }
        });
        t.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void getData() {
        // Tab order has to match getContent: index 0 is the lesson list and index 1 the
        // introduction.
        mItems.add(new TabPagerEntity("课程", 0));
        mItems.add(new TabPagerEntity("介绍", 1));
        // initPager only starts the asynchronous load; the pager adapter is built later, in its
        // success callback.
        initPager();
        initTabView();
    }

    @Override
    public Fragment getContent(int pos) {
        // Each fragment gets the details held at the moment it is created. Any position other than
        // 0 or 1 falls back to the list fragment.
        return pos == 0 ? ClassRoomListFragment.newInstance(classroomDetailss)
                : pos == 1 ? ClassRoomIntroduceFragment.newInstance(classroomDetailss)
                : ClassRoomListFragment.newInstance(classroomDetailss);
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
        // With an empty id, nothing loads, no progress dialog appears, and the header and tabs
        // stay empty.
        if (!CommonUtil.isEmpty(id)) {
            showProgressDialog("正在加载");
            NetService.getInstance().classroomDetails(id)
                    .compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<ClassroomDetails>() {
                        @Override
                        public void onNext(ClassroomDetails classroomDetails) {
                            hideProgress();
                            if (classroomDetails != null) {
                                // Saved before the adapter is rebuilt below, so getContent passes
                                // the fresh details to the new fragments.
                                classroomDetailss = classroomDetails;
                                if (classroomDetails.isCollection()) {
                                    ivClassroomCollection.setSelected(true);
                                } else {
                                    ivClassroomCollection.setSelected(false);
                                }
                                GlideUtils.loadImage(ClassRoomActivity.this, classroomDetails.getDetailsImg(), bnBanner);
                                tvClass.setText(classroomDetails.getCourseNumber() + "节");
                                // Total length is handled as milliseconds: under 60000 it shows
                                // whole seconds, otherwise whole minutes rounded down. For
                                // example, 45000 shows 45 seconds and 150000 shows 150 / 60 = 2
                                // minutes. Type 3 always shows zero minutes.
                                if (classroomDetailss.getType() != 3) {
                                    if (classroomDetails.getTotalLength() < 60 * 1000) {
                                        tvTotalTime.setText(classroomDetails.getTotalLength() / 1000 + "秒");
                                    } else {
                                        tvTotalTime.setText((classroomDetails.getTotalLength() / 1000) / 60 + "分钟");
                                    }
                                } else {
                                    tvTotalTime.setText("0分钟");
                                }
                                tvLearningNumber.setText(classroomDetails.getHaveNumber() + "人");
                                // Price type 2 is shown as free, 3 as free after sharing and 1 as
                                // paid. Any other value leaves the price and buy labels as they
                                // were.
                                if (classroomDetails.getPriceType() == 2) {
                                    price.setVisibility(View.GONE);
                                    tv_buy.setText("免费");
                                } else if (classroomDetails.getPriceType() == 3) {
                                    if (classroomDetails.isHasShare()) {
                                        price.setVisibility(View.GONE);
                                        tv_buy.setText("已分享");
                                    } else {
                                        price.setVisibility(View.VISIBLE);
                                        price.setText("￥" + classroomDetails.getPrice());
                                        tv_buy.setText("分享免费");
                                    }

                                } else if (classroomDetails.getPriceType() == 1) {
                                    if (classroomDetails.isHasBought()) {
                                        price.setVisibility(View.GONE);
                                        tv_buy.setText("已购买");
                                        // Only a paid course that has been bought disables the buy
                                        // button.
                                        tv_buy.setEnabled(false);
                                    } else {
                                        price.setVisibility(View.VISIBLE);
                                        price.setText("￥" + classroomDetails.getPrice());
                                        tv_buy.setText("购买");
                                    }
                                }

                                // The adapter is recreated on every successful load, including
                                // after paying or sharing, so both fragments are rebuilt with
                                // current details. An offscreen limit equal to the tab count keeps
                                // both tabs alive.
                                if (mItems != null && mItems.size() != 0) {
                                    mAdapter = new TabPagerAdapter<>(getSupportFragmentManager(), mItems, ClassRoomActivity.this);
                                    mPager.setAdapter(mAdapter);
                                    mPager.setOffscreenPageLimit(mItems.size());
                                    mTabLayout.setViewPager(mPager);
                                    mTabLayout.setOnPageChangeListener(ClassRoomActivity.this);
                                }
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

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initTabView() {
        // Styles the tab strip once. It runs from getData right after the load starts, before the
        // pager has an adapter.
        mTabLayout.setTextColor(R.color.black_xb);
        mTabLayout.setTextSize(ScreenUtil.sp2px(16));
        mTabLayout.setSelectedTextSize(16);
        mTabLayout.setSelectedTextColorResource(R.color.colorvf);
        mTabLayout.setIndicatorColorResource(R.color.colorvf);
        mTabLayout.setUnderlineColor(R.color.colorvf);
        mTabLayout.setUnderlineHeight(ScreenUtil.dp2px(getUnderLineHeight()));
        mTabLayout.setDrawDivider(isDrawDivider()); // 是否绘制分割线
        mTabLayout.setTabAddWay(PagerSlidingTabStrip.TabAddWay.ITEM_MATCH); // Tab宽度扩展至匹配父容器
        mTabLayout.setIndicatorHeight(ScreenUtil.dp2px(3)); // 设置指示器高度
    }

    @Override
    @OnClick({R.id.fl_close, R.id.pre_vz_back, R.id.tv_buy, R.id.iv_classroom_collection, R.id.iv_forwarding})
    public void onClick(View view) {
        // The base class gets the click first; the cases below then act on this screen's own
        // views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fl_close:
                stopnvp();
                break;
            case R.id.pre_vz_back:
                onBackPressed();
                break;
            case R.id.tv_buy:
                // Price type 2 does nothing. Type 3 pays only while the course has not been
                // shared. Every other type, including 1, submits an order; a bought type-1 course
                // already has its button disabled.
                if (classroomDetailss != null) {
                    if (classroomDetailss.getPriceType() != 2) {
                        if (classroomDetailss.getPriceType() == 3) {
                            if (!classroomDetailss.isHasShare()) {
                                pay(classroomDetailss.getId(), classroomDetailss.getPrice());
                            }
                        } else {
                            pay(classroomDetailss.getId(), classroomDetailss.getPrice());
                        }
                    }
                }
                break;
            case R.id.iv_classroom_collection:
                if (classroomDetailss == null) {
                    showToast("未获取到课程详情");
                } else {
                    // collectioncancel chooses between adding and cancelling from the icon's
                    // selected state, not from the loaded details.
                    collectioncancel(classroomDetailss.getId());
                }
                break;
            case R.id.iv_forwarding:
                if (classroomDetailss == null) {
                    showToast("未获取到课程详情");
                    break;
                }
                // The share dialog is built once and reused, but the type callback is attached
                // again on every tap.
                if(dialogs==null){
                    dialogs = new sharekcDialog(ClassRoomActivity.this,"分享好友一起参加活动");
                }
                dialogs.show();
                dialogs.settype(new sharekcDialog.shareType() {
                    @Override
                    public void types(int type) {
                        // Share content is read from the details at the moment a type is chosen.
                        // The share link is a fixed page address with the course id appended.
                        String title = CommonUtil.getNullString(classroomDetailss.getCourseName());
                        String sharkUrl = CommonUtil.getNullString("http://web.example/h5/lesson.html?id="+classroomDetailss.getId());
                        String text = CommonUtil.Html2Text(classroomDetailss.getCourseIntroduce());
                        String imgUrl =CommonUtil.getNullString(classroomDetailss.getDetailsImg());
                        // Stored before sharing so getmPlatformActionListener reports this course
                        // on success.
                        sharkId=classroomDetailss.getId();
                        // Types 1 to 4 map to the four ShareSDKUtil targets; any other type shares
                        // nothing.
                        switch (type) {
                            case 1:
                                ShareSDKUtil.shareWX(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                break;
                            case 2:
                                ShareSDKUtil.shareQQ(title, sharkUrl, text, imgUrl,getmPlatformActionListener);
                                break;
                            case 3:
                                ShareSDKUtil.shareWXM(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                break;
                            case 4:
                                ShareSDKUtil.shareQzone(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                break;
                        }
                    }
                });
                break;

        }
    }

    /**
     * The server creates an order first. An empty order string only shows an error toast;
     * otherwise the payment dialog offers payment types for that order.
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
                    public void onNext(final String order) {
                        if (CommonUtil.isEmpty(order)){
                            showToast("订单生成错误");
                        }else {
                            // The payment dialog is built once per activity and reused; its total
                            // text comes from the price given on that first build.
                            if(dialog==null){
                                dialog = new payDialog(ClassRoomActivity.this,
                                        "合计金额"+price);
                            }
                            dialog.show();
                            dialog.settype(new payDialog.payType() {
                                @Override
                                public void types(int type) {
                                    // The chosen payment type and the order are passed to
                                    // getPayInfo, which requests the payment data.
                                    getPayInfo(order, type);
                                }
                            });

                        }

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity eventBusEntity) {
        // Events of type 77777 carry a payment outcome in their text. "OK" runs payOk, which
        // reloads the page, "CANCLE" shows a cancel toast, and any other text shows an error.
        if (eventBusEntity.getType() == 77777) {
            if ("WEI_XIN_PAY_RESULT_OK".equals(eventBusEntity.getText())) {
                payOk();
            } else if ("WEI_XIN_PAY_RESULT_CANCLE".equals(eventBusEntity.getText())) {
                    showToast("支付取消");
            } else {
                showToast("支付错误");
            }
        }
        // Checked for every event type: text "show_classroom" closes this screen.
        if ("show_classroom".equals(eventBusEntity.getText())) {
            finish();
        }
    }

    private void collectioncancel(String id) {
        // A selected icon means the course is already a favourite, so the tap cancels it;
        // otherwise it is added with category 4. On error, the icon keeps its state.
        if (ivClassroomCollection.isSelected()) {
            NetService.getInstance().cancelInformationCollection(id)
                    .compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        public void onNext(String result) {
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
                        public void onNext(String result) {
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
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startplayvideo(PlayEventBusEntity playentity) {
        // Any open progress dialog is closed first, whatever the event carries.
        hideProgress();
        if(playentity!=null){
            // Only type 1 events start playback; other types, such as the type 2 posted by
            // stopnvp, are ignored here.
            if(playentity.getType()==1){
                isplayjilu = true;
                // Title, image and position are kept before the price checks, because
                // onBackPressed sends them on in PlayAudioEntity.
                titless = playentity.getTitle();
                imgss = playentity.getDetailsImg();
                postion = playentity.getPostion();
                // An item flagged free plays regardless of price. Otherwise price type 2 plays,
                // type 3 needs a share, and type 1 needs a purchase. Any other price type does
                // nothing.
                if(playentity.getIsmianfei()){
                    // Play type 1 plays as video with the fullscreen button. Any other play type
                    // loads the cover image as the player background, hides the button and sets
                    // isplaytype.
                    if(playentity.getPlaytype()==1){
                        isplaytype=false;
                        landscape.setVisibility(View.VISIBLE);
                        initnvp(playentity.getUrl(),playentity.getTitle());
                    }else{
                        getbitmap(playentity.getDetailsImg());
                        isplaytype=true;
                        landscape.setVisibility(View.GONE);
                        initnvp(playentity.getUrl(),playentity.getTitle());
                    }
                    // Stops the header from collapsing while the player window is shown; stopnvp
                    // turns collapsing back on.
                    banAppBarScroll(false);
                }else if(classroomDetailss.getPriceType()==2){
                    if(playentity.getPlaytype()==1){
                        isplaytype=false;
                        landscape.setVisibility(View.VISIBLE);
                        initnvp(playentity.getUrl(),playentity.getTitle());
                    }else{
                        getbitmap(playentity.getDetailsImg());
                        isplaytype=true;
                        landscape.setVisibility(View.GONE);
                        initnvp(playentity.getUrl(),playentity.getTitle());
                    }
                    banAppBarScroll(false);
                }else if(classroomDetailss.getPriceType()==3){
                    if(classroomDetailss.isHasShare()){
                        if(playentity.getPlaytype()==1){
                            isplaytype=false;
                            landscape.setVisibility(View.VISIBLE);
                            initnvp(playentity.getUrl(),playentity.getTitle());
                        }else{
                            getbitmap(playentity.getDetailsImg());
                            isplaytype=true;
                            landscape.setVisibility(View.GONE);
                            initnvp(playentity.getUrl(),playentity.getTitle());
                        }
                        banAppBarScroll(false);
                    }else{
                        showToast("该视频分享免费");
                    }
                }else if(classroomDetailss.getPriceType()==1) {
                    if(classroomDetailss.isHasBought()){
                        isplaytype=false;
                        if(playentity.getPlaytype()==1){
                            landscape.setVisibility(View.VISIBLE);
                            initnvp(playentity.getUrl(),playentity.getTitle());
                        }else{
                            getbitmap(playentity.getDetailsImg());
                            isplaytype=true;
                            landscape.setVisibility(View.GONE);
                            initnvp(playentity.getUrl(),playentity.getTitle());
                        }
                        banAppBarScroll(false);
                    }else{
                        showToast("请先购买再观看");
                    }
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is the raw result string, parsed by PayResult. Status 9000 leads to payOk, 8000
        // shows a pending toast, and any other status shows a failure toast.
        if (msg.what == 1) {
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                payOk();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                showToast("支付结果确认中");
            } else {
                showToast("支付失败");
            }
        }
    }
    /**
     * Reloading through initPager makes the header show the bought or shared state and rebuilds
     * the tabs.
     */
    private void payOk() {
        showToast("支付成功");
        initPager();
    }

    /**
     * Hides the title bar, shows the player window, sets up the url and title, and starts playback
     * at once.
     */
    public void initnvp(String url ,String title){
        rlTitlecon.setVisibility(View.GONE);
        llWindow.setVisibility(View.VISIBLE);
        jcVideoPlayerStandard.setUp(url,0,title);
        jcVideoPlayerStandard.startVideo();
    }

    /**
     * Reverses initnvp: the title bar returns, every player is released and header collapsing is
     * turned back on. A type 2 PlayEventBusEntity with empty strings is posted and isplayjilu is
     * cleared.
     */
    public void stopnvp(){
        rlTitlecon.setVisibility(View.VISIBLE);
        llWindow.setVisibility(View.GONE);
        JCVideoPlayer.releaseAllVideos();
        banAppBarScroll(true);
        EventBus.getDefault().post(new PlayEventBusEntity(2,"",""));
        isplayjilu = false;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // With isplaytype false (video), playback is paused whenever state is saved. For the other
        // play type, a running player is left running and pause is called only when it is not
        // playing.
        if(isplaytype){
            if(JCMediaManager.instance().mediaPlayer.isPlaying()){

            }else{
                JCMediaManager.instance().mediaPlayer.pause();
            }
        }else{
            JCMediaManager.instance().mediaPlayer.pause();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Only after an accepted play event of the non-video type: a running player posts a type 2
        // PlayAudioEntity with title, image, course id and position, and a stopped one posts type
        // 3. The video type goes straight to leaving the screen.
        if(isplayjilu){
            if(isplaytype){
                if(JCMediaManager.instance().mediaPlayer.isPlaying()){
                    EventBus.getDefault().post(new PlayAudioEntity(2, titless,imgss,id,postion));
                }else{
                    if(!JCMediaManager.instance().mediaPlayer.isPlaying()){
                        EventBus.getDefault().post(new PlayAudioEntity(3, titless,imgss,id,postion));
                    }else{
                        JCVideoPlayer.releaseAllVideos();
                        if (JCVideoPlayer.backPress()) {
                            return;
                        }
                    }
                }
            }
        }
        // Unregistering here is why onDestroy checks isRegistered before unregistering again.
        EventBus.getDefault().unregister(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes the one-second tick loop along with any pending payment messages.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Shows a progress dialog until the payment request answers. For type 1, the response only
     * closes the dialog. For any other type, the "body" string of the JSON object goes to
     * aliPayUtils.pay. A missing body or a response that is not an object is caught, logged and
     * reported with a toast.
     */
    private void getPayInfo(final String order, final int type) {
        showProgressDialog("等待支付中");
        NetService.getInstance().pay(order, type)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<JsonElement>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(JsonElement wxEntity) {
                        hideProgress();
                        if (type != 1) {
                            try {
                                String body = wxEntity.getAsJsonObject().get("body").getAsString();
                                aliPayUtils.pay(new AliPayOrder(body));
                            }catch (Exception e){
                                Log.d("TAG",String.valueOf(e.getLocalizedMessage()));
                                showToast("支付参数异常");
                            }

                        }
                    }
                });
    }
    /**
     * With true, sets the scroll and exit-until-collapsed flags and applies the params again. With
     * false, clears the flags on the same params object so the header stays in place while
     * playing.
     */
    private void banAppBarScroll(boolean isScroll) {
        View mAppBarChildAt = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        if (isScroll) {
            mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            mAppBarChildAt.setLayoutParams(mAppBarParams);
        } else {
            mAppBarParams.setScrollFlags(0);
        }

    }
    /**
     * Loads the image asynchronously as a bitmap and sets it as the player surface background. The
     * setBackground call needs API 16, so older devices keep the default background.
     */
    private void  getbitmap(String url){
        Glide.with(this)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = new BitmapDrawable(resource);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            surfaceContainer.setBackground(drawable);
                        }

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Playjilu entity) {
        if (entity != null) {
            if(entity.getType() ==3 ){
                if(ptype ==2){
                    EventBus.getDefault().post(new Playjilu(4,postion));
                }
            }
        }
    }
}
