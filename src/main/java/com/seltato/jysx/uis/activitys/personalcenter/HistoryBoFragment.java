/*
 * Lists the user's collected past exam papers in a paged, refreshable list inside a StateLayout
 * that switches between progress, empty, error and content views. Tapping a row downloads its file
 * into the public Downloads folder as "<id>.doc", tracks the bytes in a horizontal ProgressDialog,
 * and opens the file when it is done. The download icon instead opens the link in WebActivity, and
 * the collection prompt cancels the collection on the server and removes the row. loadData fills
 * mItems and decides which StateLayout view is shown.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.HistoryTrueTopicEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.WebActivity;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.widgets.FileDownLoaderCallBack;
import com.seltato.jysx.widgets.FileDownloaderManager;
import com.seltato.jysx.widgets.OpenFileUtils;

import java.io.File;
import java.util.List;

/**
 * 历史真题
 */
public class HistoryBoFragment extends BaseRefreshLoadingFragment<HistoryTrueTopicEntity> {

    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    /**
     * Created on the first progress callback of a download and set back to null on completion or
     * error, so the next download builds a fresh dialog.
     */
    private ProgressDialog dia;
    /**
     * Static, so the resolved download folder is shared by all instances and worked out only once
     * by getApkPath.
     */
    private static String apkPath;

    public static HistoryBoFragment newInstance() {
        HistoryBoFragment fragment = new HistoryBoFragment();
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.colledtion_information_item;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        //点击空页面和error页面的加载view
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        // Shows the progress view until the first loadData result swaps it for content, empty or
        // error.
        stateLayout.showProgressView();
    }

    @Override
    protected MultiItemTypeAdapter<HistoryTrueTopicEntity> getAdapter() {
        return new BaseAdapter<HistoryTrueTopicEntity>(getContext(), R.layout.history_topic_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, final HistoryTrueTopicEntity item, final int position) {
                holder.getView(R.id.tv_collection_prompt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time is the index that
                        // cancelInformationCollection removes after the server confirms.
                        cancelInformationCollection(position, item.getId());
                    }
                });
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_source, item.getSource());
                holder.setOnClickListener(R.id.iv_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row with no link only shows a toast; otherwise its title, link and id
                        // go to WebActivity as "value_1", "value_2" and "value_3".
                        if (CommonUtil.isEmpty(item.getDownloadLink())) {
                            showToast("该文件为空，无法打开");
                        } else {
                            Bundle budle = new Bundle();
                            budle.putString("value_1", item.getTitle());
                            budle.putString("value_2", item.getDownloadLink());
                            budle.putString("value_3", item.getId());
                            startActivity(WebActivity.class,budle);
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, final HistoryTrueTopicEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // Rows without a download link ignore the tap; no spinner is shown and nothing is
        // downloaded.
        if (!CommonUtil.isEmpty(item.getDownloadLink())) {
            showProgressDialog("正在打开");
            // The target path is built from the item id, and the same expression is used again on
            // completion, so the file that opens is the one that was written. Two taps on the same
            // row write to the same path.
            FileDownloaderManager.getInstance().startDownLoadFileSingle(item.getDownloadLink(), getApkPath() + File.separator + item.getId() + ".doc", new FileDownLoaderCallBack() {
                @Override
                public void downLoadComplated(BaseDownloadTask task) {
                    // The dialog is dismissed and set to null so that the next download's first
                    // progress callback creates a new one.
                    if (dia != null) {
                        dia.dismiss();
                        dia.cancel();
                        dia = null;
                    }
                    hideProgress();
                    OpenFileUtils.openFile(getContext(), getApkPath() + File.separator + item.getId() + ".doc");
                }

                @Override
                public void downLoadError(BaseDownloadTask task, Throwable e) {
                    if (dia != null) {
                        dia.dismiss();
                        dia = null;
                    }
                    hideProgress();
                    showToast("下载失败");
                }

                @Override
                public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // The first progress callback replaces the "正在打开" spinner with the byte-count
                    // dialog below.
                    hideProgress();
                    // Built only once per download, so setMax uses the total from the first
                    // callback, and later callbacks only move the bar. For example, with a total
                    // of 2,000,000 bytes, a soFarBytes of 500,000 fills a quarter of the bar.
                    if (dia == null) {
                        dia = new ProgressDialog(getContext());
                        //设置进度条的最大值
                        dia.setMax(totalBytes);
                        //设置ProgressDialog 标题
                        dia.setTitle("历史真题下载");
                        //设置ProgressDialog 标题图标
                        dia.setIcon(R.mipmap.icon_checkthe);
                        //设置ProgressDialog 进度条进度样式(STYLE_HORIZONTAL(水平),STYLE_SPINNER(圆形))
                        dia.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        //设置ProgressDialog 提示信息
                        dia.setMessage("历史真题正在下载，请稍后！");
                        //给Progress对象设置当前进度
                        dia.incrementProgressBy(soFarBytes);
                        //显示确定的进度
                        dia.setIndeterminate(false);
                        dia.setCanceledOnTouchOutside(false);//点击dialog之外的地方无法关闭dialog
                        //让ProgressDialog显示
                        dia.show();
                    }
                    //设置当前的进度
                    dia.setProgress(soFarBytes);
                }
            });
        }
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .collectionGistoryTopic(page)
                .compose(this.bindLifeCycle())
                .subscribe(new AbsAPICallback<List<HistoryTrueTopicEntity>>() {
                    @Override
                    public void onNext(List<HistoryTrueTopicEntity> allInformationEntities) {
                        // A null list skips straight to finishing the refresh and showing the
                        // content view with the current items.
                        if (allInformationEntities != null) {
                            // An empty first page completes the refresh, shows the empty view and
                            // returns before showContentView.
                            if (page == FIRST_PAGE) {
                                mItems.clear();
                                // An empty first page completes the refresh, shows the empty view
                                // and returns before showContentView.
                                if (allInformationEntities.size() == 0) {
                                    refreshComplete(true);
                                    if (stateLayout != null) {
                                        stateLayout.showEmptyView("暂无数据");
                                    }
                                    return;
                                }
                            }
                            mItems.addAll(allInformationEntities);
                        }
                        refreshComplete(true);
                        if (stateLayout != null) {
                            stateLayout.showContentView();
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        refreshComplete(false);
                        // Errors on later pages leave the loaded rows visible; only a first-page
                        // failure switches to the error view.
                        if (page == FIRST_PAGE) {
                            if (stateLayout != null) {
                                stateLayout.showErrorView();
                            }
                        }
                    }
                });
    }

    /**
     * Overridden with an empty body, so this fragment does nothing at this hook.
     */
    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "历史真题";
    }

    /**
     * index is the adapter position of the row. The row is removed only in onNext, after the
     * server accepts the cancel, and a failure leaves the list untouched.
     */
    public void cancelInformationCollection(final int index, String id) {
        showProgressDialog("");
        NetService.getInstance()
                .cancelInformationCollection(id)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("取消收藏成功");
                        mItems.remove(index);
                        // A full notifyDataSetChanged rebinds every row, so the positions captured
                        // in convert match the list again after the removal.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    // 下载路径
    public static String getApkPath() {
        // The path is resolved on first use, or whenever the cached value is empty, and reused
        // after that.
        if (TextUtils.isEmpty(apkPath)) {
            apkPath = userDownloadPath();
        }
        return apkPath;
    }

    public static String userDownloadPath() {

        // Resolves the shared Downloads folder and creates it with mkdirs when it does not exist
        // yet.
        String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File file = new File(absolutePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

}
