/*
 * Shows the details of one news item fetched by id, with its comments as a paged list below, and
 * lets the user share, collect, comment and preview images. init reads the id and other extras
 * from the intent and requests the details through getdata, while the base class drives loadData,
 * which fills mItems with comment pages. Posting a comment reloads page one and calls getdata in
 * count-only mode. The hasreset flag then makes the next page arrival scroll to the comments.
 * iscode stores its decode result in re, and showPop later reads that field.
 */
package com.seltato.jysx.uis.activitys.information;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.previewlibrary.GPreviewBuilder;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.CodeSaveImgDialog;
import com.seltato.jysx.dialog.CommentsDialog;
import com.seltato.jysx.dialog.sharezxDialog;
import com.seltato.jysx.entitys.CommentsListEntity;
import com.seltato.jysx.entitys.InformationDetailsEntity;
import com.seltato.jysx.entitys.PreviewInfoEntity;
import com.seltato.jysx.entitys.WebImageEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.personalcenter.BindingMobileActivity;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.RichTextUtil;
import com.seltato.jysx.utils.ShareSDKUtil;
import com.seltato.jysx.utils.StatusBarUtil;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：资讯详情
 */

public class InformationDetailsActivity extends BaseStateRefreshingLoadingActivity<CommentsListEntity> implements RichTextUtil.OnWebImageClickListener {
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_information_title)
    TextView tvInformationTitle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_information_first)
    LinearLayout tvInformationFirst;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_cancel_search)
    TextView tv_cancel_search;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.nsv_scrollview)
    NestedScrollView nsvScrollview;
    @BindView(R.id.rl_comments)
    LinearLayout rlComments;
    @BindView(R.id.all_comments)
    LinearLayout allComments;
    @BindView(R.id.pre_v_backs)
    ImageView pre_v_backs;
    /**
     * Item id from extra "value_1". It is used for the details, comment pages, collection calls
     * and comment posting.
     */
    private String id;
    private InformationDetailsEntity informationDetailsEntity;
    /**
     * Set after a comment is posted. The next successful comment page scrolls to the comments
     * section and clears it.
     */
    private boolean hasreset;
    /**
     * Read from "value_2", default -1, and handed back unchanged in the result intent each time
     * the details load.
     */
    private int secondhandin;
    private CommentsDialog dialog;
    private sharezxDialog dialogs;
    private PlatformActionListener getmPlatformActionListener;
    /**
     * Result of the last QR decode in iscode. It is reset to null before each attempt, and
     * showPop's open-link branch reads its text.
     */
    private Result re;
    private CodeSaveImgDialog saveImgDialog;
    /**
     * Time of the last accepted image tap, used by the 800 ms guard in onWebImageClick.
     */
    private long lastClickTime;
    /**
     * Save folder path, filled on the first getApkPath call and reused afterwards.
     */
    private String apkPath;
    @BindView(R.id.pre_right)
    ImageView preRight;
    /**
     * Picture URL from extra "value_3". It goes to the share dialog and is used as the share
     * image.
     */
    private String img;

    @Override
    public int getContentViewId() {
        return R.layout.activity_information_details;
    }

    @Override
    protected MultiItemTypeAdapter<CommentsListEntity> getAdapter() {
        // Each row shows the commenter's name, the comment text and a circular head image. mItems
        // is the base class list that loadData fills.
        return new BaseAdapter<CommentsListEntity>(this, R.layout.information_comments_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, CommentsListEntity entity, int position) {
                holder.setText(R.id.tv_user_name, entity.getUsername());
                holder.setText(R.id.tv_comments_messager, entity.getCommentscontent());
                holder.setCircleImage(R.id.iv_agent_head, entity.getUserheadurl());
            }
        };
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setEngrossedAndBreak(this);
        // Extras "value_1" to "value_3" carry the item id, the value handed back in the result,
        // and the picture URL.
        secondhandin = getIntent().getIntExtra("value_2", -1);
        id = getIntent().getStringExtra("value_1");
        img = getIntent().getStringExtra("value_3");
        getdata(1, id);
        super.init(savedInstanceState);
        LinearLayoutManager ms1 = new LinearLayoutManager(this);
        ms1.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Nested scrolling is off so the comment list moves with the enclosing NestedScrollView
        // instead of scrolling by itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        preRight.setVisibility(View.VISIBLE);
        preRight.setImageResource(R.mipmap.icon_forwarding);
        // All three callbacks are empty, so share outcomes are ignored. This listener is passed to
        // every share call.
        getmPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        };
        pre_v_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * type 1 is the first load. It fills the header, collection state and rich content, or shows
     * the empty view when the entity is null. Any other type only updates the comment count. Every
     * success also sets RESULT_OK with secondhandin, whatever the type.
     */
    public void getdata(int type, String ids) {
        NetService.getInstance().informationDetails(ids).compose(this.bindLifeCycle())
                .subscribe(new AbsAPICallback<InformationDetailsEntity>() {
                    @Override
                    public void onNext(InformationDetailsEntity entity) {
                        Intent intent = new Intent();
                        intent.putExtra("value_2", secondhandin);
                        setResult(RESULT_OK, intent);
                        if (type == 1) {
                            if (entity != null) {
                                // The comment section and its entry row are shown or hidden
                                // together, following the item's commentAble flag.
                                if (entity.isCommentAble()) {
                                    allComments.setVisibility(View.VISIBLE);
                                    rlComments.setVisibility(View.VISIBLE);
                                } else {
                                    allComments.setVisibility(View.GONE);
                                    rlComments.setVisibility(View.GONE);
                                }
                                // The icon's selected state stands for "collected";
                                // collectioncancel reads it to decide between cancel and add.
                                if (entity.isCollection()) {
                                    ivCollection.setSelected(true);
                                } else {
                                    ivCollection.setSelected(false);
                                }
                                // Kept so the share button can act on it. Until the first response
                                // arrives, share clicks do nothing.
                                informationDetailsEntity = entity;
                                tvInformationTitle.setText(entity.getTitle());
                                tvSure.setText("来源:" + entity.getSource());
                                tvTime.setText(entity.getReleaseTime());
                                tv_cancel_search.setText( entity.getCommentNumber()+"");
                                tvContent.setVisibility(View.GONE);
                                // The content is rendered into wvContent with this activity as the
                                // image listener, so taps on its pictures come back to
                                // onWebImageClick.
                                RichTextUtil.setRichText(InformationDetailsActivity.this, nsvScrollview, wvContent, entity.getContent(), InformationDetailsActivity.this);
                            } else {
                                stateLayout.showEmptyView();
                            }
                        } else {
                            tv_cancel_search.setText( entity.getCommentNumber()+"");

                        }

                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().commentslist(page, id, 1).compose(this.bindLifeCycle())
                .subscribe(new AbsAPICallback<List<CommentsListEntity>>() {
                    @Override
                    public void onNext(List<CommentsListEntity> entity) {
                        if (entity != null) {
                            if (page == 1) {
                                mItems.clear();
                            }
                            mItems.addAll(entity);
                            refreshComplete(true);
                            stateLayout.showContentView();
                            if (hasreset) {
                                // Scrolling by the header's measured height brings the comments to
                                // the top. For example, a header 1200 px tall scrolls to y = 1200.
                                nsvScrollview.scrollTo(0, tvInformationFirst.getMeasuredHeight());
                                hasreset = false;
                            }
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return "详情";
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @OnClick({R.id.rl_showdialog, R.id.rl_collection, R.id.ll_comments, R.id.pre_right})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When the IS_WEIXIN_LOGIN preference is set and the user has no bound mobile, every
        // button opens BindingMobileActivity with the union id and the BIND_PHONE flag, and the
        // click itself is dropped.
        if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)) {
            if (!DataSharedPreferences.getUserBean().isHasBindMobile()) {
                Bundle bundle = new Bundle();
                bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                startActivity(BindingMobileActivity.class, bundle);
                return;
            }
        }
        switch (v.getId()) {
            case R.id.pre_right:
                if (informationDetailsEntity == null) {
                    break;
                }
                // The share dialog is built once and reused, while settype re-registers the
                // handler on every click.
                if (dialogs == null) {
                    dialogs = new sharezxDialog(InformationDetailsActivity.this, "分享资讯详情", img, informationDetailsEntity);
                }
                dialogs.show();
                dialogs.settype(new sharezxDialog.shareType() {
                    @Override
                    public void types(int types) {
                        String mTitle = CommonUtil.getNullString(informationDetailsEntity.getTitle());
                        String mContent = CommonUtil.getNullString(informationDetailsEntity.getSource());
                        String mPicurl = CommonUtil.getNullString(img);
                        String mid = CommonUtil.getNullString(informationDetailsEntity.getId());
                        // Types 1 to 4 pick the share target through ShareSDKUtil. Each builds the
                        // same detail link from the item id, with the title, the source as text
                        // and img as the picture, all passed through CommonUtil.getNullString
                        // first. Any other type does nothing.
                        switch (types) {
                            case 1:
                                ShareSDKUtil.shareWX(mTitle, "http://web.example/h5/details.html?id=" + mid, mContent, mPicurl, getmPlatformActionListener);
                                break;
                            case 2:
                                ShareSDKUtil.shareQQ(mTitle, "http://web.example/h5/details.html?id=" + mid, mContent, mPicurl, getmPlatformActionListener);
                                break;
                            case 3:
                                ShareSDKUtil.shareWXM(mTitle, "http://web.example/h5/details.html?id=" + mid, mContent, mPicurl, getmPlatformActionListener);
                                break;
                            case 4:
                                ShareSDKUtil.shareQzone(mTitle, "http://web.example/h5/details.html?id=" + mid, mContent, mPicurl, getmPlatformActionListener);
                                break;
                        }
                    }
                });
                break;
            case R.id.ll_comments:
                // Uses the same header-height scroll as after posting a comment.
                nsvScrollview.scrollTo(0, tvInformationFirst.getMeasuredHeight());
                break;
            case R.id.rl_showdialog:
                // The comment dialog is created once with the item id, and its callback posts the
                // entered text through informationComments.
                if (dialog == null) {
                    dialog = new CommentsDialog(this, id);
                }
                dialog.setComments(new CommentsDialog.setComments() {
                    @Override
                    public void setcontent(String content, String id) {
                        informationComments(content, id);
                    }
                });
                dialog.show();
                break;
            case R.id.rl_collection:
                collectioncancel();
                break;
        }
    }

    /**
     * The icon's selected state decides the request: selected sends a cancel, otherwise an add
     * with type 1. The icon flips only on success, so a failed request leaves it unchanged.
     */
    private void collectioncancel() {
        if (ivCollection.isSelected()) {
            NetService.getInstance().cancelInformationCollection(id).compose(this.bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        public void onNext(String string) {
                            showToast("已取消收藏");
                            ivCollection.setSelected(false);
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });
        } else {
            NetService.getInstance().addInformationCollection(id, 1).compose(this.bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        public void onNext(String string) {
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
     * The id here is the parameter passed in by the dialog callback, not the field. A progress
     * dialog stays up until either outcome. On success, hasreset is set, page 1 is reloaded and
     * getdata(2, id) refreshes only the comment count.
     */
    private void informationComments(String str, String id) {
        showProgressDialog("正在发表您的评论");
        NetService.getInstance().informationComments(str, id, 1).compose(this.bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    public void onNext(String string) {
                        hideProgress();
                        showToast("评论成功");
                        hasreset = true;
                        loadData(1);
                        getdata(2, id);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RichText resources tied to this activity after the base class teardown has
        // run.
        RichText.clear(this);
    }

    @Override
    public void onWebImageClick(WebImageEntity mEntity) {
        // A tap within 800 ms of the last accepted one is ignored. For example, with taps at 1000,
        // 1500 and 1900 ms, the second is dropped (500 ≤ 800), and the third passes because it is
        // 900 ms after the accepted one at 1000.
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime <= 800) return;
        lastClickTime = curTime;
        // Every image URL from the tapped content goes into the preview, which opens at the tapped
        // index with a dot indicator and single-fling mode.
        List<PreviewInfoEntity> previewInfoEntities = new ArrayList<>();
        for (String url : mEntity.getImageUrls()) {
            previewInfoEntities.add(new PreviewInfoEntity(url));
        }
        GPreviewBuilder.from(InformationDetailsActivity.this)
                .setData(previewInfoEntities)
                .setCurrentIndex(mEntity.getIndex())
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }


    /**
     * Copies all pixels into an int array of w*h entries (a 200x200 bitmap gives 40000), binarizes
     * it with HybridBinarizer and tries one QR decode. Any of the three caught decode exceptions
     * leave re null and the result false.
     */
    private boolean iscode(Bitmap myBitmap) {
        boolean isiscode = false;
        int w = myBitmap.getWidth();
        int h = myBitmap.getHeight();

        int[] data = new int[w * h];
        myBitmap.getPixels(data, 0, w, 0, 0, w, h);
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, data);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            re = null;

            re = reader.decode(bitmap1);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        if (re != null) {
            String str = re.getText();
            isiscode = true;
        }
        return isiscode;
    }

    /**
     * Builds the folder path under external storage, creates any missing parent folders, and
     * caches the absolute path so later calls skip the disk check.
     */
    public String getApkPath() {
        if (TextUtils.isEmpty(apkPath)) {
            String str = Environment.getExternalStorageDirectory().toString() + "/a超级学芽/img/";
            File dir = new File(str);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            apkPath = dir.getAbsolutePath();
        }
        return apkPath;
    }

    /**
     * Writes the bytes to a file named BitName in the save folder and shows a toast only after the
     * write succeeds. An IOException is printed, not rethrown, and the stream is closed in finally
     * either way.
     */
    public void savaBitmap(String BitName, byte[] bat) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(getApkPath() + "/" + BitName);
            fos.write(bat);
            Toast.makeText(this, "图片已保存到" + getApkPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A new dialog is built on each call. Choice 1 saves the bytes under imgName, and any other
     * choice opens re's text with a VIEW intent, so that branch relies on re having been set by an
     * earlier successful iscode call.
     */
    public void showPop(final String imgName, final byte[] bytes, int typess) {
        saveImgDialog = new CodeSaveImgDialog(InformationDetailsActivity.this, typess);
        saveImgDialog.setAddressMessage(new CodeSaveImgDialog.AddressMessage() {
            @Override
            public void getAddressme(int type) {
                if (type == 1) {
                    savaBitmap(imgName, bytes);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(re.getText());
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });
        saveImgDialog.show();
    }
}
