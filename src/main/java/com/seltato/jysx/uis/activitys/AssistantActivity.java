/*
 * Shows a list of papers and a rotating image banner, both filled from one NetService paper-list
 * request started in initViews. getdata refills the shared pastded list that the row adapter
 * reads, and stores the whole response in paperListEntitys, which later banner taps index by
 * position. Banner taps, the three header buttons and a row's preview icon run the same gate
 * before moving on: if the IS_WEIXIN_LOGIN flag is true and the user has no bound mobile, they
 * open BindingMobileActivity with the union id. Row taps open the paper in WebActivity, the
 * preview icon fetches a share link for a share dialog, and the collect control adds or cancels a
 * collection.
 */
package com.seltato.jysx.uis.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideRoundTransform;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.shareztsyDialognew;
import com.seltato.jysx.entitys.PaperListEntity;
import com.seltato.jysx.entitys.UserPaperNotloginEntity;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.activitycenter.CenterDetailsActivity;
import com.seltato.jysx.uis.activitys.classroom.AgreeProtocolActivity;
import com.seltato.jysx.uis.activitys.classroom.ClassRoomActivity;
import com.seltato.jysx.uis.activitys.classroom.NewStudentsArchivesActivity;
import com.seltato.jysx.uis.activitys.historytopic.HistoryListActivity;
import com.seltato.jysx.uis.activitys.information.InformationDetailsActivity;
import com.seltato.jysx.uis.activitys.login.LoginActivity;
import com.seltato.jysx.uis.activitys.personalcenter.BindingMobileActivity;
import com.seltato.jysx.uis.activitys.schoolmap.MapActivity;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.ShareSDKUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AssistantActivity extends BaseSwipeBackActivity {
    @BindView(R.id.rl_topic)
    RecyclerView rlTopic;
    @BindView(R.id.assistant_banner)
    Banner homeBanner;

    /**
     * Created on the first successful share-link response and reused for every later preview tap,
     * so it is built with the item of the row that created it.
     */
    private shareztsyDialognew shareDialog;
    /**
     * Passed to every ShareSDKUtil call in this screen; its three callbacks are empty, so share
     * success, error and cancel are not reported to the user.
     */
    private PlatformActionListener getmPlatformActionListener;
    MultiItemTypeAdapter<PaperListEntity.PaperListResponsesBean> pastAdapter;
    /**
     * Backing list handed to the adapter in getpastAdapter; getdata clears and refills this same
     * instance rather than replacing it, so the adapter keeps reading the current rows.
     */
    List<PaperListEntity.PaperListResponsesBean> pastded = new ArrayList<>();
    /**
     * Last non-null paper-list response; the banner click handler reads its banner list by
     * position, and it stays null until a response arrives.
     */
    private PaperListEntity paperListEntitys;
    /**
     * Banner image URLs, built in the same order as the response's banner list so that banner
     * position i matches banner bean i.
     */
    private ArrayList<String> image_urls = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_assistant;
    }

    @Override
    public String getPageName() {
        // Page name is the same fixed title text that getTitleText returns.
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "家长助手";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // 初始化沉浸式
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//创建布局管理
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlTopic.setLayoutManager(layoutManager);//设置布局管理器
        pastAdapter = getpastAdapter();
        rlTopic.setAdapter(pastAdapter);
        // Turns off nested scrolling for the list, so its scroll events are not passed on to a
        // nested-scrolling parent.
        rlTopic.setNestedScrollingEnabled(false);

        // A row with an empty download link only shows a toast; otherwise WebActivity opens with
        // the title, link and id under value_1, value_2 and value_3.
        pastAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                PaperListEntity.PaperListResponsesBean bean = (PaperListEntity.PaperListResponsesBean) data;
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
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //分享监听
        getmPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        };
        // Starts the request that fills both the list and the banner; its callbacks run later, on
        // the response.
        getdata();
        homeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Without a token, with an empty token, or without a stored user, any banner tap
                // goes to LoginActivity and the banner type is not looked at.
                if (DataSharedPreferences.getToken() == null || DataSharedPreferences.getToken().equals("") || DataSharedPreferences.getUserBean() == null) {
                    startActivity(LoginActivity.class);
                } else {

                    // The position is used directly as an index into the banner list, which works
                    // because image_urls was built from that list in the same order.
                    PaperListEntity.BannerResponsesBean bannerListBane = paperListEntitys.getBannerResponses().get(position);
                    //不等于直接跳转的时候系不弯绑定手机
                    if (1 != bannerListBane.getType() && DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false) && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                        bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                        startActivity(BindingMobileActivity.class, bundle);
                    } else {
                        // Types 1, 2 and 5 open a detail screen with the banner's select id as
                        // value_1, type 4 posts an EventBusEntity(234) to the default bus, and any
                        // other type does nothing.
                        switch (bannerListBane.getType()) {
                            case 1:
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("value_1", bannerListBane.getSelectId());
                                startActivity(InformationDetailsActivity.class, bundle3);
                                break;
                            case 2:
                                Bundle bundle = new Bundle();
                                bundle.putString("value_1", bannerListBane.getSelectId());
                                startActivity(ClassRoomActivity.class, bundle);
                                break;
                            case 4:
                                EventBus.getDefault().post(new EventBusEntity(234));
                                break;
                            case 5:
                                Bundle bundle4 = new Bundle();
                                bundle4.putString("value_1", bannerListBane.getSelectId());
                                startActivity(CenterDetailsActivity.class, bundle4);
                                break;
                        }
                    }

                }
            }
        });
    }

    /**
     * 网络请求
     */
    private void getdata() {
        // Both callbacks hide this progress dialog, so it closes on success and on error alike.
        showProgressDialog();
        NetService.getInstance()
                .userGetPaperList()
                .compose(this.<PaperListEntity>bindLifeCycle())
                .subscribe(new AbsAPICallback<PaperListEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(PaperListEntity paperListEntity) {
                        hideProgress();
                        // A null response still hides the progress dialog but leaves the list and
                        // banner as they were.
                        if (paperListEntity != null) {
                            // Clearing before addAll makes a repeated fetch replace the rows
                            // instead of appending to them.
                            pastded.clear();
                            paperListEntitys = paperListEntity;
                            pastded.addAll(paperListEntity.getPaperListResponses());
                            pastAdapter.notifyDataSetChanged();

                            // The loader and the style settings are applied before the banner list
                            // is checked, so they are set even when no banner images follow; 4000
                            // is passed as the delay between slides.
                            homeBanner.setImageLoader(new GlideImageLoader());
                            homeBanner.setBannerStyle(1);
                            homeBanner.setIndicatorGravity(6);
                            homeBanner.setDelayTime(4000);
                            // With a null or empty banner list the method returns here, so no
                            // images are set and the banner is never started.
                            if (paperListEntity.getBannerResponses() == null || paperListEntity.getBannerResponses().size() == 0) {
                                return;
                            }
                            // Cleared so that a second response does not add its URLs after those
                            // of the first.
                            image_urls.clear();
                            for (int i = 0; i < paperListEntity.getBannerResponses().size(); i++) {
                                image_urls.add(paperListEntity.getBannerResponses().get(i).getUrl());
                            }
                            homeBanner.setImages(image_urls);
                            if (image_urls != null) {
                                homeBanner.start();               //banner开始轮播
                            }
                        }
                    }
                });
    }

    /**
     * banner的图片加载器
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide loads each banner path, center-crops it and then applies GlideRoundTransform
            // built with 8.
            Glide.with(context).load(path).centerCrop().transform(new GlideRoundTransform(context, 8)).into(imageView);
        }
    }


    /**
     * Each of the three buttons first runs the mobile-binding gate and only opens its own screen
     * when the gate lets it through.
     */
    @OnClick({R.id.activityt, R.id.classt, R.id.home})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activityt:
                if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false) && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                    bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                    startActivity(BindingMobileActivity.class, bundle);
                } else {
                    startActivity(MapActivity.class);
                }

                break;
            case R.id.classt:
                if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false) && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                    bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                    startActivity(BindingMobileActivity.class, bundle);
                } else {
                    // Stored archive data decides the target: present opens
                    // NewStudentsArchivesActivity, absent opens AgreeProtocolActivity.
                    if (DataSharedPreferences.getArchivesCast() != null) //有数据
                        startActivity(NewStudentsArchivesActivity.class);
                    else
                        startActivity(AgreeProtocolActivity.class);
                }
                break;
            case R.id.home:
                if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false) && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                    bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                    startActivity(BindingMobileActivity.class, bundle);
                } else {
                    startActivity(HistoryListActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds an adapter over the pastded list that binds each row's title, source, collect state,
     * preview click and collect click.
     */
    protected MultiItemTypeAdapter<PaperListEntity.PaperListResponsesBean> getpastAdapter() {
        return new BaseAdapter<PaperListEntity.PaperListResponsesBean>(this, R.layout.homepage_history_topic_item, pastded) {
            @Override
            protected void convert(final CommonHolder holder, final PaperListEntity.PaperListResponsesBean item, int position) {
                // The preview icon is made visible on every row the adapter binds.
                holder.getView(R.id.iv_yulan).setVisibility(View.VISIBLE);

                final TextView ivCollection = (TextView) holder.getView(R.id.iv_collection);
                holder.setText(R.id.tv_title, CommonUtil.getNullString(item.getTitle()));//文字信息
                TextView tv_source = (TextView) holder.getView(R.id.tv_source);
                tv_source.setText(CommonUtil.getNullString(item.getSource()));

                // The row's collect view takes its selected state from the bean; collectioncancel
                // later reads this state to decide between adding and cancelling.
                if (item.getHasCollect()) {
                    ivCollection.setSelected(true);
                } else {
                    ivCollection.setSelected(false);
                }
                // After the binding gate, a share link is requested for this paper's id, and only
                // a successful response opens the share dialog.
                holder.setOnClickListener(R.id.iv_yulan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false) && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                            bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                            startActivity(BindingMobileActivity.class, bundle);
                        } else {


                            NetService.getInstance().userPaperNotlogin(item.getId())
                                    .compose(AssistantActivity.this.<UserPaperNotloginEntity>bindLifeCycle())
                                    .subscribe(new AbsAPICallback<UserPaperNotloginEntity>() {
                                        @Override
                                        protected void onResultError(ApiException ex) {
                                            showToast(ex.getDisplayMessage());
                                        }

                                        @Override
                                        public void onNext(final UserPaperNotloginEntity userPaperNotloginEntity) {
                                            if (shareDialog == null) {
                                                shareDialog = new shareztsyDialognew(AssistantActivity.this, "分享下载链接", item);
                                            }
                                            shareDialog.show();

                                            // The share-type callback is set again on every
                                            // successful response, so it always uses the share
                                            // link from the latest response.
                                            shareDialog.settype(new shareztsyDialognew.shareType() {
                                                @Override
                                                public void types(int i) {

                                                    // The description is a fixed text and the image is
                                                    // built from an empty string; only the title and the
                                                    // link come from the data.
                                                    String shareTitle = CommonUtil.getNullString(item.getTitle());
                                                    String shareUrl = CommonUtil.getNullString(userPaperNotloginEntity.getShareLink());
                                                    String shareText = CommonUtil.getNullString("超级学芽最全面的真题解读");
                                                    String shareImg = CommonUtil.getNullString("");
                                                    // An empty share link stops here with a toast, so
                                                    // none of the share calls is made.
                                                    if (shareUrl == null || "".equals(shareUrl)) {
                                                        AssistantActivity.this.showToast("分享链接为空");
                                                        return;
                                                    }
                                                    // Values 1 to 4 each pick one ShareSDKUtil share
                                                    // method with the same title, link, text and image;
                                                    // any other value shares nothing.
                                                    switch (i) {
                                                        case 1:
                                                            ShareSDKUtil.shareWX(shareTitle, shareUrl, shareText, shareImg
                                                                    , getmPlatformActionListener);
                                                            break;
                                                        case 2:
                                                            ShareSDKUtil.shareQQ(shareTitle, shareUrl, shareText, shareImg
                                                                    , getmPlatformActionListener);
                                                            break;
                                                        case 3:
                                                            ShareSDKUtil.shareWXM(shareTitle, shareUrl, shareText, shareImg
                                                                    , getmPlatformActionListener);
                                                            break;
                                                        case 4:
                                                            ShareSDKUtil.shareQzone(shareTitle, shareUrl, shareText, shareImg
                                                                    , getmPlatformActionListener);
                                                            break;
                                                    }
                                                }


                                            });
                                        }
                                    });
                        }

                    }
                });
                // The tap target is iv_collectionLine, but the state that is read and flipped
                // belongs to the iv_collection view.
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
     * A selected view sends a cancel request and an unselected one sends an add request with the
     * id and 3. The selected state flips only in onNext, so a failed request leaves the icon
     * unchanged. The bean's collect flag is not updated, so when the row is bound again convert
     * resets the view from that flag.
     */
    private void collectioncancel(final TextView ivCollection, String id) {
        if (ivCollection.isSelected()) {
            NetService.getInstance()
                    .cancelInformationCollection(id)
                    .compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        public void onNext(String result) {
                            showToast("已取消收藏");
                            ivCollection.setSelected(false);
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });
        } else {
            NetService.getInstance()
                    .addInformationCollection(id, 3)
                    .compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        public void onNext(String result) {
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
}
