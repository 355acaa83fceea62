/*
 * Builds a home screen where one home-page request fills six RecyclerView sections and an image
 * banner, and each tap on them opens a detail, list, chat, share, scan or login screen. init gives
 * each RecyclerView an adapter backed by a field list, then calls gethomedata. Its success
 * callback clears and refills those same lists in place and notifies the adapters, so the adapters
 * must exist before the first response arrives. Many taps share one gate: a non-empty stored token
 * and a stored user bean, plus a bound mobile number for WeChat logins; failing it sends the user
 * to login or phone binding. EventBus delivers login, avatar, sign-up and scan events between the
 * registration at the end of init and the unregistration in onDestroy.
 */
package com.seltato.jysx.uis.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.GlideRoundTransform;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.tencent.smtt.sdk.TbsReaderView;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.seltato.jysx.R;
import com.seltato.jysx.conatant.Constants;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.kefuDialog;
import com.seltato.jysx.dialog.shareztsyDialog;
import com.seltato.jysx.entitys.ExitChatRootBean;
import com.seltato.jysx.entitys.HomePageEntity;
import com.seltato.jysx.entitys.NewClassroomListEntity;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.UserPaperNotloginEntity;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.entitys.eventbus.PlayEventBusEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.AssistantActivity;
import com.seltato.jysx.uis.activitys.CustomScanActivity;
import com.seltato.jysx.uis.activitys.MainActivity;
import com.seltato.jysx.uis.activitys.ScanLoginActivity;
import com.seltato.jysx.uis.activitys.SearchActivity;
import com.seltato.jysx.uis.activitys.WebActivity;
import com.seltato.jysx.uis.activitys.activitycenter.ActivityCenterListActivity;
import com.seltato.jysx.uis.activitys.activitycenter.CenterDetailsActivity;
import com.seltato.jysx.uis.activitys.chat.ChatRootActivity;
import com.seltato.jysx.uis.activitys.classroom.AgreeProtocolActivity;
import com.seltato.jysx.uis.activitys.classroom.ClassRoomActivity;
import com.seltato.jysx.uis.activitys.classroom.NewStudentsArchivesActivity;
import com.seltato.jysx.uis.activitys.classroom.VideoPlayActivity;
import com.seltato.jysx.uis.activitys.historytopic.HistoryListActivity;
import com.seltato.jysx.uis.activitys.information.InformationDetailsActivity;
import com.seltato.jysx.uis.activitys.information.InformationListActivity;
import com.seltato.jysx.uis.activitys.login.LoginActivity;
import com.seltato.jysx.uis.activitys.opinionfeedback.OpinionFeecdbackActivity;
import com.seltato.jysx.uis.activitys.personalcenter.BindingMobileActivity;
import com.seltato.jysx.uis.activitys.schoolmap.MapActivity;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.ShareSDKUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeInformationFragment extends BaseFragment {

    /**
     * Cached result of userDownloadPath, shared by all instances because it is static; it stays
     * empty until getApkPath first fills it.
     */
    private static String apkPath;

    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.rl_home_label)
    RecyclerView rlHomeLabel;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHeads;
    @BindView(R.id.rl_information)
    RecyclerView rlInformation;
    @BindView(R.id.nsv_scrollview)
    NestedScrollView nsvScrollview;
    @BindView(R.id.rl_course)
    RecyclerView rlCourse;
    @BindView(R.id.rl_activity)
    RecyclerView rlActivity;
    @BindView(R.id.rl_chat_room)
    RecyclerView rlChatRoom;
    @BindView(R.id.rl_topic)
    RecyclerView rlTopic;
    @BindView(R.id.pre_refresh)
    SwipeRefreshLayout preRefresh;
    @BindView(R.id.rl_information_line)
    LinearLayout rl_information_line;
    @BindView(R.id.rl_course_line)
    LinearLayout rl_course_line;
    @BindView(R.id.rl_activity_line)
    LinearLayout rl_activity_line;
    @BindView(R.id.rl_chat_room_line)
    LinearLayout rl_chat_room_line;
    @BindView(R.id.rl_topic_line)
    LinearLayout rl_topic_line;

    /**
     * Rebuilt from the banner list on each load that returns banners, one URL per banner entry in
     * the same order, so banner position i maps back to entry i of the banner list in
     * OnBannerClick.
     */
    private ArrayList<String> image_urls = new ArrayList<>();//图片url
    /**
     * Last non-null home-page response. The banner click handler reads its banner list, so the
     * field stays null until the first load succeeds.
     */
    private HomePageEntity homePageEntitys;
    /**
     * These lists are handed by reference to the adapters below. gethomedata clears and refills
     * them in place and then notifies, so assigning a new list object would detach it from its
     * adapter.
     */
    List<HomePageEntity.RecommendedListBean> dataded = new ArrayList<>();
    List<NewClassroomListEntity> datacourse = new ArrayList<>();
    List<HomePageEntity.RecommendActivityListBean> dataactivity = new ArrayList<>();
    List<HomePageEntity.HostChatListBean> hostchatded = new ArrayList<>();
    List<HomePageEntity.RecommendPastListBean> pastded = new ArrayList<>();
    List<HomePageEntity.IndexLabelsListBean>  homelabel = new ArrayList<>();

    /**
     * Each adapter is created once in init and wraps the matching list above.
     */
    MultiItemTypeAdapter<HomePageEntity.RecommendedListBean> dedadApter;
    MultiItemTypeAdapter<NewClassroomListEntity> courseAdapter;
    MultiItemTypeAdapter<HomePageEntity.RecommendActivityListBean> activityAdapter;
    MultiItemTypeAdapter<HomePageEntity.HostChatListBean> hostchatAdapter;
    MultiItemTypeAdapter<HomePageEntity.IndexLabelsListBean> labeladapter;
    MultiItemTypeAdapter<HomePageEntity.RecommendPastListBean> pastAdapter;

    private ProgressDialog dia;
    private TbsReaderView mTbsReaderView;
    /**
     * Built on the first share tap in the topic list and reused for later taps; each tap sets a
     * fresh type callback on it.
     */
    private shareztsyDialog shareDialog;
    /**
     * One listener for every ShareSDK call made from the topic list. It reports success or error
     * with a toast and does nothing on cancel.
     */
    private PlatformActionListener getmPlatformActionListener;
    /**
     * Decides how the course grid binds its cover: 1 loads the item's GIF and 2 binds an empty
     * image. onResume and becoming visible set 1, onPause and becoming hidden set 2, and every
     * change re-binds the grid.
     */
    private int type = 1;
    /**
     * Information item last opened for result; onActivityResult compares against it by reference
     * before it raises a read count.
     */
    private HomePageEntity.RecommendedListBean readingBean;

    @Override
    public int getContentViewId() {
        return R.layout.frgment_home_information;
    }

    /**
     * Sets up every list and click handler, logs the IM client in, starts the first load and
     * registers for events. The load comes after all adapters are built because its callback
     * notifies each of them.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // Recommended information scrolls horizontally. Nested scrolling is turned off on every
        // list here so that the outer NestedScrollView does the vertical scrolling.
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlInformation.setLayoutManager(ms);
        dedadApter = getdedadApter();
        rlInformation.setAdapter(dedadApter);
        rlInformation.setNestedScrollingEnabled(false);
        dedadApter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                // Login gate used throughout the file: the stored token must be neither null nor
                // empty and a user bean must be stored; otherwise the tap opens LoginActivity.
                if (DataSharedPreferences.getToken() != null &&
                        !DataSharedPreferences.getToken().equals("") &&
                        DataSharedPreferences.getUserBean() != null) {
                    if (item instanceof HomePageEntity.RecommendedListBean) {
                        HomePageEntity.RecommendedListBean bean = (HomePageEntity.RecommendedListBean) item;
                        // Opened for result with request code 0. The position travels as value_2
                        // so onActivityResult can find the row again when the detail page sends it
                        // back.
                        Intent intent = new Intent(getContext(), InformationDetailsActivity.class);
                        intent.putExtra("value_1", bean.getId());
                        intent.putExtra("value_2", position);
                        intent.putExtra("value_3", bean.getImg());
                        readingBean = bean;
                        startActivityForResult(intent, 0);
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });

        // Courses show in two columns. gethomedata keeps at most four courses, so the grid has at
        // most two rows.
        GridLayoutManager ms5 = new GridLayoutManager(getContext(), 2);
        rlCourse.setLayoutManager(ms5);
        courseAdapter = getcourseAdapter();
        rlCourse.setAdapter(courseAdapter);
        rlCourse.setNestedScrollingEnabled(false);


        courseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                if (DataSharedPreferences.getToken() != null &&
                        !DataSharedPreferences.getToken().equals("") &&
                        DataSharedPreferences.getUserBean() != null) {
                    // WeChat logins need a bound mobile number before a course opens; an unbound
                    // user is sent to BindingMobileActivity with their union id and the BIND_PHONE
                    // flag. Other logins skip this check.
                    if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)) {
                        if (DataSharedPreferences.getUserBean().isHasBindMobile()) {
                            if (item instanceof NewClassroomListEntity) {
                                Bundle bundle = new Bundle();
                                // The whole displayed course list goes to the player together with
                                // the tapped position, not just the tapped item. The cast succeeds
                                // because datacourse is an ArrayList, which is Serializable.
                                bundle.putSerializable("value_1", ((Serializable) datacourse));
                                bundle.putInt("value_2", position);
                                bundle.putInt("value_3", 1);
                                startActivity(VideoPlayActivity.class, bundle);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                            bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                            startActivity(BindingMobileActivity.class, bundle);
                        }
                    } else {
                        if (item instanceof NewClassroomListEntity) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("value_1", ((Serializable) datacourse));
                            bundle.putInt("value_2", position);
                            bundle.putInt("value_3", 1);
                            startActivity(VideoPlayActivity.class, bundle);
                        }
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });

        // Activities list vertically. A tap opens CenterDetailsActivity with the activity id,
        // behind the same login and phone-binding checks as courses.
        LinearLayoutManager ms6 = new LinearLayoutManager(getContext());
        ms6.setOrientation(LinearLayoutManager.VERTICAL);
        rlActivity.setLayoutManager(ms6);
        activityAdapter = getactivityAdapter();
        rlActivity.setAdapter(activityAdapter);
        rlActivity.setNestedScrollingEnabled(false);
        activityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                if (DataSharedPreferences.getToken() != null &&
                        !DataSharedPreferences.getToken().equals("") &&
                        DataSharedPreferences.getUserBean() != null) {
                    if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)) {
                        if (DataSharedPreferences.getUserBean().isHasBindMobile()) {
                            if (item instanceof HomePageEntity.RecommendActivityListBean) {
                                HomePageEntity.RecommendActivityListBean bean = (HomePageEntity.RecommendActivityListBean) item;
                                Bundle bundle = new Bundle();
                                bundle.putString("value_1", bean.getId());
                                startActivity(CenterDetailsActivity.class, bundle);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                            bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                            startActivity(BindingMobileActivity.class, bundle);
                        }

                    } else {
                        if (item instanceof HomePageEntity.RecommendActivityListBean) {
                            HomePageEntity.RecommendActivityListBean bean = (HomePageEntity.RecommendActivityListBean) item;
                            Bundle bundle = new Bundle();
                            bundle.putString("value_1", bean.getId());
                            startActivity(CenterDetailsActivity.class, bundle);
                        }
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });

        // Chat rooms use a two-column grid. No item click listener is set here because the adapter
        // puts a listener on each row's riv_chat_line view itself.
        GridLayoutManager ms1 = new GridLayoutManager(getContext(), 2);
        rlChatRoom.setLayoutManager(ms1);
        hostchatAdapter = gethostchatAdapter();
        rlChatRoom.setNestedScrollingEnabled(false);
        rlChatRoom.setAdapter(hostchatAdapter);

        // Labels use a three-column grid. A tap opens the information list with the label id as a
        // String value_1, and there is no login check.
        GridLayoutManager ms8 = new GridLayoutManager(getContext(), 3);
        rlHomeLabel.setLayoutManager(ms8);
        labeladapter = getlabeldedadApter();
        rlHomeLabel.setAdapter(labeladapter);
        rlHomeLabel.setNestedScrollingEnabled(false);
        labeladapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder,
                                    Object item, int position) {
                if(item instanceof HomePageEntity.IndexLabelsListBean){
                    HomePageEntity.IndexLabelsListBean bean = (HomePageEntity.IndexLabelsListBean) item;
                    Bundle bundle = new Bundle();
                    bundle.putString("value_1",bean.getId());
                    startActivity(InformationListActivity.class,bundle);
                }
            }
        });

        // When a user is stored, the JMessage client logs in with the user id at once. The result
        // code is not checked; the callback only hides any progress dialog.
        UserBeanEntity userBean = DataSharedPreferences.getUserBean();
        if (userBean != null) {
            JMessageClient.login(userBean.getId(), "YOUR_JMESSAGE_PASSWORD", new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    hideProgress();
                }
            });
        }

        // Past topics list vertically. A tap opens the download link in WebActivity with title,
        // link and id, or shows a toast when the link is empty; there is no login check.
        LinearLayoutManager ms7 = new LinearLayoutManager(getContext());
        ms7.setOrientation(LinearLayoutManager.VERTICAL);
        rlTopic.setLayoutManager(ms7);
        pastAdapter = getpastAdapter();
        rlTopic.setAdapter(pastAdapter);
        rlTopic.setNestedScrollingEnabled(false);
        pastAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                HomePageEntity.RecommendPastListBean bean = (HomePageEntity.RecommendPastListBean) item;
                if (CommonUtil.isEmpty(bean.getDownloadLink())) {
                    showToast("该文件为空，无法打开");
                } else {
                    Bundle budle = new Bundle();
                    budle.putString("value_1", bean.getTitle());
                    budle.putString("value_2", bean.getDownloadLink());
                    budle.putString("value_3", bean.getId());
                    startActivity(WebActivity.class, budle);
                }
            }
        });


        gethomedata();


        // Banner taps pass the login gate first. A missing banner list, or a position past its
        // end, ends the tap with no navigation.
        homeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (DataSharedPreferences.getToken() != null &&
                        !DataSharedPreferences.getToken().equals("") &&
                        DataSharedPreferences.getUserBean() != null) {


                    //轮播跳转内容
                    List<HomePageEntity.BannerHomePageListBean> bannerList = homePageEntitys.getBannerHomePageList();
                    if (bannerList == null || position >= bannerList.size()) {
                        return;
                    }
                    HomePageEntity.BannerHomePageListBean bannerListBane = bannerList.get(position);
                    boolean nowWXLogin = DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false);


                    // Type 1 (information) never needs phone binding. Any other type, unhandled
                    // ones included, sends an unbound WeChat user to binding. For example, a type
                    // 3 banner tapped by such a user opens BindingMobileActivity, while the same
                    // tap by a bound user does nothing in the switch below.
                    if (1 != bannerListBane.getType() && nowWXLogin && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                        //跳转绑定
                        Bundle bundle = new Bundle();
                        bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                        bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                        startActivity(BindingMobileActivity.class, bundle);
                    } else {
                        //直接跳转
                        switch (bannerListBane.getType()) {
                            case 1:
                                //进入资讯详情
                                Bundle bundle = new Bundle();
                                bundle.putString("value_1", bannerListBane.getSelectId());
                                startActivity(InformationDetailsActivity.class, bundle);
                                break;
                            case 2:
                                //进入课程
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("value_1", bannerListBane.getSelectId());
                                startActivity(ClassRoomActivity.class, bundle1);
                                break;
                            case 4:
                                EventBus.getDefault().post(new EventBusEntity(234));
                                break;
                            case 5:
                                //进入活动
                                Bundle bundle4 = new Bundle();
                                bundle4.putString("value_1", bannerListBane.getSelectId());
                                startActivity(CenterDetailsActivity.class, bundle4);
                                break;
                            default:
                                break;
                        }

                    }


                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });

        // The stored avatar is shown as a circle and also downloaded, so that downImage can upload
        // it as the IM avatar.
        if (userBean != null) {
            GlideUtils.loadCircleImage(getContext(), userBean.getHeadurl(), ivUserHeads);
            downImage(userBean.getHeadurl());
        }

        getmPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToast("分享错误");
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        };

        // Registered last. From here until onDestroy, changHeadIco and finish receive events on
        // the main thread.
        EventBus.getDefault().register(this);

        // Connects pull-to-refresh to the same loader used at startup.
        initEvent();

    }


    /**
     * Binds each recommended information row to its title and image, reading dataded directly.
     */
    protected MultiItemTypeAdapter<HomePageEntity.RecommendedListBean> getdedadApter() {

        return new BaseAdapter<HomePageEntity.RecommendedListBean>(getContext(),
                R.layout.homenew_information_item, dataded) {
            @Override
            protected void convert(CommonHolder holder, HomePageEntity.RecommendedListBean item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setImage(R.id.iv_information_img, item.getImg());

            }
        };
    }

    /**
     * Adapter over its own new empty list that binds each string to tv_education_phase.
     */
    private MultiItemTypeAdapter<String> getChildAdapter() {


        return new BaseAdapter<String>(getContext(), R.layout.item_information, new ArrayList<>()) {

            @Override
            protected void convert(CommonHolder holder, String childItem, int position) {
                holder.setText(R.id.tv_education_phase, childItem);
            }
        };
    }


    /**
     * Binds course cards with name, teacher, circular avatar and like count, plus a cover that
     * depends on the type field.
     */
    protected MultiItemTypeAdapter<NewClassroomListEntity> getcourseAdapter() {
        return new BaseAdapter<NewClassroomListEntity>(
                getContext(), R.layout.videolist_item, datacourse) {

            @Override
            protected void convert(CommonHolder holder, NewClassroomListEntity item, int position) {

                ImageView view = (ImageView) holder.getView(R.id.riv_classroom);

                holder.setText(R.id.tv_title, item.getCourseName());
                holder.setText(R.id.tv_teacher_name, item.getTeacherName());
                // Type 1 shows the animated GIF. Any other value binds an empty image URL into the
                // same view, which replaces the GIF on re-bind.
                if (type==1){
                    holder.setGif(R.id.riv_classroom, item.getGif());
                }else{
                    holder.setImage(R.id.riv_classroom, "");

                }
                holder.setCircleImage(R.id.iv_agent_head, item.getAvatar());
                // Appending an empty string turns the numeric like count into text for setText.
                holder.setText(R.id.tv_num, item.getFabulousedNum() + "");


            }
        };
    }

    /**
     * Hiding the fragment sets type 2 and showing it sets type 1; the grid is then re-bound so the
     * covers switch between empty and GIF.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            type=2;
        }else{
            type=1;
        }

        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Each resume brings back GIF covers by setting type 1 and re-binding. onPause below does the
     * reverse, so while paused the course grid shows no GIFs.
     */
    @Override
    public void onResume() {
        super.onResume();
        type=1;

        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        type=2;
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Binds activity cards. The participant count is always shown and the signed-up marker always
     * hidden here. A free activity selects the type label; a paid one shows the cost between a
     * currency sign and a 起 suffix, so a cost that formats as 50 becomes ￥50起.
     */
    protected MultiItemTypeAdapter<HomePageEntity.RecommendActivityListBean> getactivityAdapter() {
        return new BaseAdapter<HomePageEntity.RecommendActivityListBean>(
                getContext(), R.layout.activitylist_item, dataactivity) {

            @Override
            protected void convert(CommonHolder holder, HomePageEntity.RecommendActivityListBean item, int position) {
                holder.setImage(R.id.riv_center_picture, item.getImg());
                holder.setText(R.id.tv_center_title, CommonUtil.getNullString(item.getTitle()));
                holder.setText(R.id.tv_center_time, CommonUtil.getNullString(item.getCreateTime()));
                holder.setText(R.id.tv_number, item.getParticipant() + "人");
                holder.getView(R.id.tv_number).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_have_sign_up).setVisibility(View.GONE);
                if (item.isIsFree()) {
                    holder.getView(R.id.tv_center_type).setSelected(true);
                    holder.setText(R.id.tv_center_type, "免费活动");
                } else {
                    holder.getView(R.id.tv_center_type).setSelected(false);
                    holder.setText(R.id.tv_center_type, "￥" + CommonUtil.getNullStringInt(item.getActivityCost()) + "起");
                }

            }
        };


    }

    /**
     * Binds chat-room cards and sets a click listener on each row's riv_chat_line view on every
     * bind. setOnClickListener replaces the earlier listener, so a recycled row always uses the
     * item it currently shows.
     */
    protected MultiItemTypeAdapter<HomePageEntity.HostChatListBean> gethostchatAdapter() {
        return new BaseAdapter<HomePageEntity.HostChatListBean>(getContext(), R.layout.chatroom_item, hostchatded) {
            @Override
            protected void convert(CommonHolder holder, HomePageEntity.HostChatListBean item, int position) {
                holder.setImage(R.id.riv_chat_room_img, item.getImg());
                holder.setText(R.id.tv_room_number, item.getChatNumber() + "人加入聊天");
                holder.setText(R.id.tv_room_title, CommonUtil.getNullString(item.getTitle()));
                holder.getView(R.id.riv_chat_line).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataSharedPreferences.getToken() != null &&
                                !DataSharedPreferences.getToken().equals("") &&
                                DataSharedPreferences.getUserBean() != null) {
                            // A WeChat login without a bound phone goes to binding; every other
                            // logged-in user goes on to enter the room.
                            if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)) {
                                if (DataSharedPreferences.getUserBean().isHasBindMobile()) {
                                    // When the IM client has no current user, it first logs in
                                    // with the stored user id and enters the room only when the
                                    // result code is 0; any other code just closes the progress
                                    // dialog. With a current user the room is entered at once.
                                    UserInfo myInfo = JMessageClient.getMyInfo();
                                    // The dialog opened here is closed by enterRoom, by a failed
                                    // IM login, or by the branch where no user bean is stored.
                                    showProgressDialog("进入聊天室中");
                                    if (myInfo == null) {
                                        UserBeanEntity userBean = DataSharedPreferences.getUserBean();
                                        if (userBean == null) {
                                            hideProgress();
                                            showToast("请先登录");
                                        } else {
                                            JMessageClient.login(userBean.getId(), "YOUR_JMESSAGE_PASSWORD", new BasicCallback() {
                                                @Override
                                                public void gotResult(int i, String s) {
                                                    if (i == 0) {
                                                        enterRoom(item);

                                                    } else {
                                                        hideProgress();
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        enterRoom(item);
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                                    bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                                    startActivity(BindingMobileActivity.class, bundle);
                                }
                            } else {
                                // Same room-entry flow as the bound WeChat branch above, for
                                // logins that are not WeChat.
                                UserInfo myInfo = JMessageClient.getMyInfo();
                                showProgressDialog("进入聊天室中");
                                if (myInfo == null) {
                                    UserBeanEntity userBean = DataSharedPreferences.getUserBean();
                                    if (userBean == null) {
                                        hideProgress();
                                        showToast("请先登录");
                                    } else {
                                        JMessageClient.login(userBean.getId(), "YOUR_JMESSAGE_PASSWORD", new BasicCallback() {
                                            @Override
                                            public void gotResult(int i, String s) {
                                                if (i == 0) {
                                                    enterRoom(item);

                                                } else {
                                                    hideProgress();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    enterRoom(item);
                                }
                            }
                        } else {
                            startActivity(LoginActivity.class);
                        }
                    }
                });

            }
        };
    }


    /**
     * Binds label cells to their name, with an icon chosen by position rather than by label data.
     */
    protected MultiItemTypeAdapter<HomePageEntity.IndexLabelsListBean> getlabeldedadApter() {
        return new BaseAdapter<HomePageEntity.IndexLabelsListBean>(getContext(), R.layout.home_label_item, homelabel) {
            @Override
            protected void convert(CommonHolder holder, HomePageEntity.IndexLabelsListBean item, int position) {
                ImageView img = (ImageView) holder.getView(R.id.iv_label_img);
                holder.setText(R.id.tv_label_text,item.getName());
                // Positions 0 to 5 get fixed drawables in display order, so a seventh label at
                // position 6 gets no icon from this method.
                if(position == 0){
                    img.setImageResource(R.mipmap.icon_kindergarten);
                }else if(position ==1){
                    img.setImageResource(R.mipmap.icon_preschool);
                }else if(position == 2){
                    img.setImageResource(R.mipmap.icon_primary);
                }else if(position == 3){
                    img.setImageResource(R.mipmap.icon_junior);
                }
                else if(position == 4){
                    img.setImageResource(R.mipmap.icon_high_school);
                }
                else if(position == 5){
                    img.setImageResource(R.mipmap.icon_moreshool);
                }
            }
        };
    }

    /**
     * Closes the entry progress dialog, then asks the server to add the user to the room by room
     * id. Success opens the room page. On failure the room id is queued with
     * MainActivity.addExitChatRootWork and no page opens.
     */
    private void enterRoom(HomePageEntity.HostChatListBean item) {
        hideProgress();
        NetService.getInstance()
                .enterinto(item.getId())

                .subscribe(new AbsAPICallback<JsonElement>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        ex.printStackTrace();
                        MainActivity.addExitChatRootWork(ExitChatRootBean.create(item.getId()));
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        enterRootOk(item);
                    }
                });

    }


    /**
     * Passes the room title, id and member count to ChatRootActivity, with chat_type_room as the
     * page flag.
     */
    private void enterRootOk(HomePageEntity.HostChatListBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("chat_name", item.getTitle());
        bundle.putString("chat_id", item.getId());
        bundle.putInt("chat_size", item.getChatNumber());
        bundle.putString("NEW_PAGE_DATA_FLAG", "chat_type_room");
        startActivity(ChatRootActivity.class, bundle);
    }


    /**
     * Binds past-topic rows: title, source, and a collection toggle whose selected state starts
     * from hasCollect. The preview icon is made visible, and it and the collection line get fresh
     * click listeners on every bind.
     */
    protected MultiItemTypeAdapter<HomePageEntity.RecommendPastListBean> getpastAdapter() {
        return new BaseAdapter<HomePageEntity.RecommendPastListBean>(getContext(),
                R.layout.homepage_history_topic_item, pastded) {
            @Override
            protected void convert(CommonHolder holder, HomePageEntity.RecommendPastListBean item, int position) {
                holder.getView(R.id.iv_yulan).setVisibility(View.VISIBLE);
                TextView ivCollection = (TextView) holder.getView(R.id.iv_collection);
                holder.setText(R.id.tv_title, CommonUtil.getNullString(item.getTitle()));
                TextView tv_source = (TextView) holder.getView(R.id.tv_source);
                tv_source.setText(CommonUtil.getNullString(item.getSource()));
                if (item.isHasCollect()) {
                    ivCollection.setSelected(true);
                } else {
                    ivCollection.setSelected(false);
                }

                holder.setOnClickListener(R.id.iv_yulan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing needs phone binding only for WeChat logins. Both paths then
                        // request the share link for this paper id and open the share dialog.
                        // There is no token check on this icon.
                        if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)) {
                            if (!DataSharedPreferences.getUserBean().isHasBindMobile()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                                bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                                startActivity(BindingMobileActivity.class, bundle);
                            } else {
                                // The request is tied to the fragment lifecycle through
                                // bindLifeCycle. On success the dialog is shown and its type
                                // callback shares the topic title, the returned share link, a
                                // fixed description and an empty image URL.
                                NetService.getInstance().userPaperNotlogin(item.getId()).compose(HomeInformationFragment.this.<UserPaperNotloginEntity>bindLifeCycle()).subscribe(new AbsAPICallback<UserPaperNotloginEntity>() {
                                    @Override
                                    protected void onResultError(ApiException ex) {
                                        showToast(ex.getDisplayMessage());
                                    }

                                    @Override
                                    public void onNext(UserPaperNotloginEntity userPaperNotloginEntity) {
                                        // The dialog is built on the first successful share
                                        // request, using that tap's item, and the same instance is
                                        // shown again on later taps.
                                        if (shareDialog == null) {
                                            shareDialog = new shareztsyDialog(mContext, "分享下载链接", item);

                                        }

                                        shareDialog.show();
                                        shareDialog.settype(new shareztsyDialog.shareType() {
                                            @Override
                                            public void types(int type) {
                                                String title = CommonUtil.getNullString(item.getTitle());
                                                String sharkUrl = CommonUtil.getNullString(userPaperNotloginEntity.getShareLink());
                                                String text = CommonUtil.getNullString("超级学芽最全面的真题解读");
                                                String imgUrl = CommonUtil.getNullString("");

                                                // An empty share link stops the share with a toast.
                                                // Otherwise the type picked in the dialog chooses
                                                // the ShareSDK call, and a type outside 1 to 4 falls
                                                // through the switch and shares nothing.
                                                if (sharkUrl == null || "".equals(sharkUrl)) {
                                                    showToast("分享链接为空");
                                                } else {
                                                    switch (type) {
                                                        case 1://微信
                                                            ShareSDKUtil.shareWX(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                                            break;
                                                        case 2://QQ
                                                            ShareSDKUtil.shareQQ(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                                            break;
                                                        case 3://微信朋友圈
                                                            ShareSDKUtil.shareWXM(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                                            break;
                                                        case 4://QQ空间
                                                            ShareSDKUtil.shareQzone(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                                            break;
                                                    }
                                                }


                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            // Same request and dialog flow as the bound WeChat branch above, for
                            // logins that are not WeChat.
                            NetService.getInstance().userPaperNotlogin(item.getId()).compose(HomeInformationFragment.this.<UserPaperNotloginEntity>bindLifeCycle()).subscribe(new AbsAPICallback<UserPaperNotloginEntity>() {
                                @Override
                                protected void onResultError(ApiException ex) {
                                    showToast(ex.getDisplayMessage());
                                }

                                @Override
                                public void onNext(UserPaperNotloginEntity userPaperNotloginEntity) {
                                    if (shareDialog == null) {
                                        shareDialog = new shareztsyDialog(mContext, "分享下载链接", item);

                                    }

                                    shareDialog.show();
                                    shareDialog.settype(new shareztsyDialog.shareType() {
                                        @Override
                                        public void types(int type) {

                                            String title = CommonUtil.getNullString(item.getTitle());
                                            String sharkUrl = CommonUtil.getNullString(userPaperNotloginEntity.getShareLink());
                                            String text = CommonUtil.getNullString("超级学芽最全面的真题解读");
                                            String imgUrl = CommonUtil.getNullString("");

                                            if (sharkUrl == null || "".equals(sharkUrl)) {
                                                showToast("分享链接为空");
                                            } else {
                                                switch (type) {
                                                    case 1://微信
                                                        ShareSDKUtil.shareWX(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                                        break;
                                                    case 2://QQ
                                                        ShareSDKUtil.shareQQ(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                                        break;
                                                    case 3://微信朋友圈
                                                        ShareSDKUtil.shareWXM(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                                        break;
                                                    case 4://QQ空间
                                                        ShareSDKUtil.shareQzone(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                                        break;
                                                }
                                            }

                                        }
                                    });
                                }
                            });
                        }
                    }
                });


                // The collection toggle reads the view's current selected state, so after the
                // first bind the view, not hasCollect, decides whether the tap adds or cancels.
                holder.getView(R.id.iv_collectionLine).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collectioncancel(ivCollection, item.getId());
                    }

                });

            }
        };
    }


    /**
     * Fills the static cache on the first call, or whenever the cache is still empty, then returns
     * it.
     */
    public static String getApkPath() {
        if (TextUtils.isEmpty(apkPath)) {
            apkPath = userDownloadPath();
        }
        return apkPath;
    }

    /**
     * Resolves the public Downloads directory, creates it and any missing parents when it is
     * absent, and returns its absolute path. A failed mkdirs is not reported.
     */
    public static String userDownloadPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void dealLeackCanary() {


    }

    @Override
    public String getPageName() {
        return "教育时讯";
    }

    /**
     * ButterKnife sends taps on every listed view id here. The whole switch sits behind the login
     * gate, and ids without a case do nothing.
     */
    @OnClick({R.id.ll_kindergarten, R.id.home, R.id.rl_enter_search,
            R.id.ll_more, R.id.ll_preschool, R.id.ll_primary_school,
            R.id.ll_junior_school, R.id.ll_high_school, R.id.classt,
            R.id.home_course, R.id.home_topic, R.id.home_opinion,
            R.id.assistant,R.id.activityt,R.id.iv_home_header,
            R.id.chakan1,R.id.chakan2,R.id.chakan3,R.id.chakan4,R.id.chakan5,R.id.iv_home_service,R.id.home_activity_center,R.id.home_school_map})
    @Override
    public void onClick(View view) {
        if (DataSharedPreferences.getToken() != null &&
                !DataSharedPreferences.getToken().equals("") &&
                DataSharedPreferences.getUserBean() != null) {
            Bundle bundle;
            switch (view.getId()) {
                // Camera and external-storage write permissions are requested before
                // CustomScanActivity opens with request code 10001; a denial only shows a toast.
                // WeChat logins without a bound phone go to binding instead.
                case R.id.iv_home_service:
                    if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)) {
                        if (DataSharedPreferences.getUserBean().isHasBindMobile()) {
                            PermissionsUtil.requestPermission(((Activity) getContext()), new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permission) {
                                    CaptureFragment captureFragment = new CaptureFragment();
                                    CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
                                    startActivityForResult(new Intent(getContext(), CustomScanActivity.class), 10001);
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permission) {
                                    showToast("您拒绝了权限申请");
                                }
                            }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                            bundle1.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                            startActivity(BindingMobileActivity.class, bundle1);
                        }
                    } else {
                        PermissionsUtil.requestPermission(((Activity) getContext()), new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                CaptureFragment captureFragment = new CaptureFragment();
                                CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
                                startActivityForResult(new Intent(getContext(), CustomScanActivity.class), 10001);
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                                showToast("您拒绝了权限申请");
                            }
                        }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                   break;
                case R.id.home://教育时讯
                case R.id.chakan1://教育时讯
                    startActivity(InformationListActivity.class);
                    break;
                case R.id.chakan2://精品微课
                case R.id.classt://精品微课
                    startActivity(NewClassroomActivity.class);
                    break;

                // Activity center, topics, school map and feedback below all use the same pattern:
                // WeChat logins without a bound phone go to binding, and everyone else opens the
                // target screen.
                case R.id.chakan3:// 活动中心
                case R.id.activityt://活动中心
                case R.id.home_activity_center://活动中心
                    if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)) {
                        if (DataSharedPreferences.getUserBean().isHasBindMobile()) {
                            startActivity(ActivityCenterListActivity.class);
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                            bundle1.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                            startActivity(BindingMobileActivity.class, bundle1);
                        }
                    } else {
                        startActivity(ActivityCenterListActivity.class);
                    }
                    break;

                // Posts an EventBusEntity with code 289 for another subscriber; no screen opens
                // from this fragment.
                case R.id.chakan4:
                    EventBus.getDefault().post(new EventBusEntity(289));
                    break;

                case R.id.chakan5://历年真题
                case R.id.home_topic:
                    if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)) {
                        if (DataSharedPreferences.getUserBean().isHasBindMobile()) {
                            startActivity(HistoryListActivity.class);
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                            bundle1.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                            startActivity(BindingMobileActivity.class, bundle1);
                        }
                    } else {
                        startActivity(HistoryListActivity.class);
                    }
                    break;
                case R.id.home_school_map: //校园地图

                    if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)) {
                        if (DataSharedPreferences.getUserBean().isHasBindMobile()) {
                            startActivity(MapActivity.class);
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                            bundle1.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                            startActivity(BindingMobileActivity.class, bundle1);
                        }
                    } else {
                        startActivity(MapActivity.class);
                    }
                    break;

                // A stored archives record opens NewStudentsArchivesActivity, and without one
                // AgreeProtocolActivity opens. The usual binding check for WeChat logins comes
                // first.
                case R.id.home_course:
                    if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)) {
                        if (DataSharedPreferences.getUserBean().isHasBindMobile()) {
                            if (DataSharedPreferences.getArchivesCast() != null) {
                                startActivity(NewStudentsArchivesActivity.class);
                            } else {
                                startActivity(AgreeProtocolActivity.class);
                            }
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                            bundle1.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                            startActivity(BindingMobileActivity.class, bundle1);
                        }
                    } else {
                        if (DataSharedPreferences.getArchivesCast() != null) {
                            startActivity(NewStudentsArchivesActivity.class);
                        } else {
                            startActivity(AgreeProtocolActivity.class);
                        }
                    }
                    break;
                case R.id.home_opinion:
                    if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)) {
                        if (DataSharedPreferences.getUserBean().isHasBindMobile()) {
                            startActivity(OpinionFeecdbackActivity.class);
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                            bundle1.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                            startActivity(BindingMobileActivity.class, bundle1);
                        }
                    } else {
                        startActivity(OpinionFeecdbackActivity.class);
                    }
                    break;

                case R.id.assistant:
                    startActivity(AssistantActivity.class);
                    break;

                case R.id.rl_enter_search:
                    startActivity(SearchActivity.class);
                    break;

                // The five level shortcuts open the information list with an int value_1 from 1 to
                // 5, in order from kindergarten to high school. ll_more and the header links pass
                // no value, and the label grid passes a String id.
                case R.id.ll_kindergarten:
                    bundle = new Bundle();
                    bundle.putInt("value_1", 1);
                    startActivity(InformationListActivity.class, bundle);
                    break;
                case R.id.ll_preschool: //学前教育
                    bundle = new Bundle();
                    bundle.putInt("value_1", 2);
                    startActivity(InformationListActivity.class, bundle);
                    break;
                case R.id.ll_primary_school: //小学
                    bundle = new Bundle();
                    bundle.putInt("value_1", 3);
                    startActivity(InformationListActivity.class, bundle);
                    break;
                case R.id.ll_junior_school:  //初中
                    bundle = new Bundle();
                    bundle.putInt("value_1", 4);
                    startActivity(InformationListActivity.class, bundle);
                    break;
                case R.id.ll_high_school://高中
                    bundle = new Bundle();
                    bundle.putInt("value_1", 5);
                    startActivity(InformationListActivity.class, bundle);
                    break;
                case R.id.ll_more: //更多
                    startActivity(InformationListActivity.class);
                    break;
                // Posts an EventBusEntity with code 273 for another subscriber instead of opening
                // a screen.
                case R.id.iv_home_header:
                    EventBus.getDefault().post(new EventBusEntity(273));
                    break;

            }
        } else {
            startActivity(LoginActivity.class);
        }
    }


    /**
     * Fetches the home page only when a user bean is stored; otherwise nothing is requested and
     * every section keeps its current contents. The request is bound to the fragment lifecycle.
     */
    public void gethomedata() {
        UserBeanEntity userBean = DataSharedPreferences.getUserBean();
        if (userBean != null) {

            NetService.getInstance().homePage()
                    .compose(this.<HomePageEntity>bindLifeCycle())
                    .subscribe(new AbsAPICallback<HomePageEntity>() {
                        @Override
                        public void onNext(HomePageEntity homePageEntity) {
                            // A null body leaves every list, the stored entity and the banner
                            // unchanged.
                            if (homePageEntity != null) {

                                // All six lists are cleared before any refill. A section missing
                                // from the response therefore ends up empty rather than keeping
                                // old rows.
                                dataded.clear();
                                datacourse.clear();
                                dataactivity.clear();
                                hostchatded.clear();
                                pastded.clear();
                                homelabel.clear();
                                homePageEntitys = homePageEntity;
                                if (homePageEntity.getRecommendedList() != null) {
                                    dataded.addAll(homePageEntity.getRecommendedList());
                                }

                                // Each section's header container is shown only when its list
                                // holds items after the refill.
                                if (dataded.size() > 0) {
                                    rl_information_line.setVisibility(View.VISIBLE);
                                } else {
                                    rl_information_line.setVisibility(View.GONE);
                                }


                                if (homePageEntity.getRecommendCourseList() != null) {
                                    // Courses are capped at four: a response of 7 keeps items 0 to
                                    // 3, and a response of 3 keeps all three. subList is only a
                                    // view, but addAll copies its elements into datacourse.
                                    if (homePageEntity.getRecommendCourseList().size() > 4) {
                                        datacourse.addAll(homePageEntity.getRecommendCourseList().subList(0, 4));
                                    } else {
                                        datacourse.addAll(homePageEntity.getRecommendCourseList());
                                    }

                                }

                                if (datacourse.size() > 0) {
                                    rl_course_line.setVisibility(View.VISIBLE);
                                } else {
                                    rl_course_line.setVisibility(View.GONE);
                                }

                                if (homePageEntity.getRecommendActivityList() != null) {
                                    dataactivity.addAll(homePageEntity.getRecommendActivityList());
                                }

                                if (dataactivity.size() > 0) {
                                    rl_activity_line.setVisibility(View.VISIBLE);
                                } else {
                                    rl_activity_line.setVisibility(View.GONE);
                                }

                                if (homePageEntity.getHostChatList() != null) {
                                    // Chat rooms use the same cap of four, for example 6 rooms
                                    // become the first 4.
                                    if (homePageEntity.getHostChatList().size() > 4) {
                                        hostchatded.addAll(homePageEntity.getHostChatList().subList(0, 4));
                                    } else {
                                        hostchatded.addAll(homePageEntity.getHostChatList());
                                    }

                                }

                                if (hostchatded.size() > 0) {
                                    rl_chat_room_line.setVisibility(View.VISIBLE);
                                } else {
                                    rl_chat_room_line.setVisibility(View.GONE);
                                }



                                if (homePageEntity.getRecommendPastList() != null) {
                                    pastded.addAll(homePageEntity.getRecommendPastList());
                                }

                                if (pastded.size() > 0) {
                                    rl_topic_line.setVisibility(View.VISIBLE);
                                } else {
                                    rl_topic_line.setVisibility(View.GONE);
                                }

                                // Labels have no header container, so only the list is refilled.
                                if(homePageEntity.getIndexLabels()!=null){
                                    homelabel.addAll(homePageEntity.getIndexLabels());
                                }
                                // The adapters are notified only after every list has been
                                // refilled.
                                labeladapter.notifyDataSetChanged();
                                dedadApter.notifyDataSetChanged();
                                courseAdapter.notifyDataSetChanged();
                                activityAdapter.notifyDataSetChanged();
                                hostchatAdapter.notifyDataSetChanged();
                                pastAdapter.notifyDataSetChanged();
                                //设置图片加载器
                                homeBanner.setImageLoader(new GlideImageLoader());
                                //设置banner样式
                                homeBanner.setBannerStyle(1);
                                //设置指示器位置（当banner模式中有指示器时）
                                homeBanner.setIndicatorGravity(6);
                                //设置轮播时间
                                homeBanner.setDelayTime(4000);

                                // The banner is set up on every non-null load but gets new images
                                // and starts only when the banner list is non-empty. Missing or
                                // empty lists skip this branch, and image_urls keeps its previous
                                // URLs.
                                if (homePageEntity.getBannerHomePageList() != null
                                        && homePageEntity.getBannerHomePageList().size() != 0) {
                                    image_urls.clear();
                                    for (int i = 0; i < homePageEntity.getBannerHomePageList().size(); i++) {
                                        image_urls.add(homePageEntity.getBannerHomePageList().get(i).
                                                getUrl());
                                    }
                                    homeBanner.setImages(image_urls);
                                    if (image_urls != null) {
                                        homeBanner.start();
                                    }
                                }
                            }
                        }

                        // On failure the server message is toasted and every section header
                        // container is hidden. The lists keep their previous data, and the label
                        // grid and banner are left as they were.
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            rl_information_line.setVisibility(View.GONE);
                            rl_course_line.setVisibility(View.GONE);
                            rl_activity_line.setVisibility(View.GONE);
                            rl_chat_room_line.setVisibility(View.GONE);
                            rl_topic_line.setVisibility(View.GONE);

                        }
                    });
        }
    }


    /**
     * Handles EventBusEntity text keys on the main thread. An avatar change reloads the header
     * image; login success reloads it and refetches the home page; sign_up_ok only refetches.
     * Other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changHeadIco(EventBusEntity eventBusEntity) {
        UserBeanEntity userBean = DataSharedPreferences.getUserBean();
        switch (eventBusEntity.getText()) {
            case "EVENT_CHANGE_HEAD_ICO"://修改头像
                // The avatar-change path skips an empty URL, while the login path loads whatever
                // URL is stored.
                if (userBean != null && !CommonUtil.isEmpty(userBean.getHeadurl())) {
                    GlideUtils.loadCircleImage(getContext(), userBean.getHeadurl(), ivUserHeads);
                }
                break;
            case "EVENT_LOGIN_SUCCEED"://登录成功
                if (userBean != null) {
                    GlideUtils.loadCircleImage(getContext(), userBean.getHeadurl(), ivUserHeads);
                }
                gethomedata();
                break;
            case "sign_up_ok":
                gethomedata();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded by isRegistered, so it only unregisters a registration that init made.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
    }

    /**
     * Banner image loader: loads each URL with Glide, crops it to fill the view and applies
     * GlideRoundTransform with 8.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .transform(new GlideRoundTransform(context, 8))
                    .into(imageView);
        }
    }


    /**
     * Pull-to-refresh reloads the home page and hides the spinner after 500 ms, whether or not the
     * request has finished by then.
     */
    private void initEvent() {
        preRefresh.setColorSchemeResources(R.color.colororange);
        preRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                gethomedata();
                preRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        preRefresh.setRefreshing(false);
                    }
                }, 500);
            }
        });

    }

    /**
     * Downloads the avatar URL to weixin.jpg under Constants.WEI_XIN_SAVE_PATH and, once written,
     * uploads it as the IM avatar. A null or empty URL does nothing. mkdir creates only the last
     * directory level, so the parent must already exist.
     */
    private void downImage(String headUrl) {
        if (headUrl == null || "".equals(headUrl)) {
            return;
        }
        File f = new File(Constants.WEI_XIN_SAVE_PATH);
        if (!f.exists()) {
            f.mkdir();
        }
        File ico = new File(f, "weixin.jpg");
        //创建okhttpClient
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().build();
        //创建request
        Request request = new Request.Builder().url(headUrl).get().build();
        //创建call
        Call call = okHttpClient.newCall(request);
        //通过call执行请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG", "下载头像失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.code() == 200) {//请求成功
                        InputStream inputStream = response.body().byteStream();
                        OutputStream outputStream = new FileOutputStream(ico);
                        try {
                            // Copies the body in 2048-byte chunks, overwriting any earlier
                            // weixin.jpg. The inner finally closes both streams even when a read
                            // or write throws.
                            byte buffer[] = new byte[2048];
                            int len = 0;
                            while ((len = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }
                            outputStream.flush();
                        } finally {
                            inputStream.close();
                            outputStream.close();
                        }
                        // The upload runs only when the file exists after writing.
                        if (ico.exists()) {
                            updateUserHead(ico);
                        }
                    }
                } finally {
                    response.close();
                }
            }
        });


    }

    /**
     * Uploads the saved file as the JMessage user avatar. Result code 0 is logged as success and
     * any other code as failure, with no retry.
     */
    private void updateUserHead(File ico) {
        JMessageClient.updateUserAvatar(ico, new GetGroupIDListCallback() {
            @Override
            public void gotResult(int i, String s, List<Long> list) {
                if (i == 0) {
                    Log.e("TAG", "同步头像成功");
                } else {
                    Log.e("TAG", "同步头像失败");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, which comes from the information detail page, with RESULT_OK is
        // handled. A missing value_2 yields -1 and is ignored.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                int pos = data.getIntExtra("value_2", -1);
                if (pos != -1) {
                    // The stored position indexes dataded as it was when the detail page opened.
                    // The list may have been reloaded in between, so the row is bumped only if it
                    // still holds the tapped item.
                    if (pos < dataded.size() && dataded.get(pos) == readingBean) {
                        // The read count goes up by one locally, for example 12 becomes 13,
                        // without refetching; the next gethomedata replaces it with server data.
                        dataded.get(pos).setReadingQuantity(dataded.get(pos).getReadingQuantity() + 1);
                        dedadApter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Toggles whether a topic is collected. A selected view means collected, so the tap cancels;
     * otherwise it adds the topic with its id and 3. The selected state changes only after the
     * server call succeeds, and an error shows the server message and leaves the view unchanged.
     */
    private void collectioncancel(final TextView ivCollection, String id) {
        if (ivCollection.isSelected()) {
            NetService.getInstance().cancelInformationCollection(id)
                    .compose(HomeInformationFragment.this.<String>bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        public void onNext(String s) {
                            showToast("已取消收藏");
                            ivCollection.setSelected(false);

                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });

        } else {
            NetService.getInstance().addInformationCollection(id, 3).
                    compose(HomeInformationFragment.this.<String>bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        public void onNext(String s) {
                            showToast("收藏成功");
                            ivCollection.setSelected(true);

                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });
        }
    }

    /**
     * Customer-service dialog built by getData on its first successful fetch and reused after
     * that.
     */
    kefuDialog dialog;
    /**
     * Handles a PlayEventBusEntity of type 3 whose URL starts with JYSX:, passing the whole string
     * to ScanLoginActivity as its page flag. Other types, null URLs and other prefixes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(PlayEventBusEntity playEventBusEntity) {
        if (playEventBusEntity != null) {
            if (playEventBusEntity.getType() == 3) {
                String url = playEventBusEntity.getUrl();
                if(url!=null){
                    if(url.startsWith("JYSX:")){
                        Bundle bundle = new Bundle();
                        bundle.putString("NEW_PAGE_DATA_FLAG",url);
                        startActivity(ScanLoginActivity.class,bundle);
                    }
                }

            }
        }
    }
    /**
     * Fetches the about-us text with argument 4 while a progress dialog shows, then shows it in
     * kefuDialog. A null result shows nothing, and an error closes the progress dialog and toasts
     * the server message.
     */
    private void getData() {
        showProgressDialog("正在获取客服热线");
        NetService.getInstance().aboutUs(4)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        if(s!=null){
                            if(dialog==null){
                                dialog =new kefuDialog(getContext(),s);
                            }
                            dialog.show();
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
