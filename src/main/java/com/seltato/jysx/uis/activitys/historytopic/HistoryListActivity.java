/*
 * Lists entries fetched page by page from historyTrueTopic and narrows them by a search keyword, a
 * sort type chosen with three tabs, and tag ids picked in a nested label picker. Label categories
 * are loaded once by getdatas; each one gets a leading 全部 tag, and a tag click updates the
 * isChoosed flags, rebuilds allIds through setAllIds and reloads. Every filter change (search
 * submit, cleared search box, tab, tag) sets mCurrPage to 1 and calls loadData, which reads
 * searchresults, type and allIds, replaces the list on page 1 and appends on later pages. Each row
 * can toggle its collection on the server, open its download link in WebActivity, or fetch a share
 * link and offer four share targets in a dialog.
 */
package com.seltato.jysx.uis.activitys.historytopic;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.shareDialog;
import com.seltato.jysx.dialog.shareztDialog;
import com.seltato.jysx.entitys.HistoryTrueTopicEntity;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.entitys.UserPaperNotloginEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.WebActivity;
import com.seltato.jysx.uis.activitys.personalcenter.BindingMobileActivity;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.ShareSDKUtil;
import com.seltato.jysx.utils.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/*
历史真题
 */

public class HistoryListActivity extends BaseStateRefreshingLoadingActivity<HistoryTrueTopicEntity> {

    /**
     * Sort tabs. onClick keeps exactly one of the three selected, and init selects tv_releases
     * first to match the starting type of 3.
     */
    @BindView(R.id.tv_releases)
    TextView tvReleases;
    @BindView(R.id.tv_most_learning)
    TextView tvMostLearning;
    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    /**
     * Submitting through the keyboard action sets searchresults. Emptying the box clears it. Both
     * reload page 1.
     */
    @BindView(R.id.chat_room_search)
    EditText chatRoomSearch;
    /**
     * Adapter for the outer vertical list of label categories, backed by educationPhasedata and
     * created in init.
     */
    MultiItemTypeAdapter<MylabelEntity> adapteralllaber;
    @BindView(R.id.rl_all_label)
    RecyclerView rlAllLabel;
    /**
     * Label categories from selectlebelList. Index i here equals the position value stamped on
     * each of that category's tags, and it is also the key used in the adapter and RecyclerView
     * maps.
     */
    List<MylabelEntity> educationPhasedata = new ArrayList<>();
    /**
     * Initial empty backing list handed to each child adapter before setmItems swaps in the
     * category's own tag list.
     */
    List<MylabelEntity.ListBean> childlabel = new ArrayList<>();
    MultiItemTypeAdapter<MylabelEntity.ListBean> childadapter;
    /**
     * Share callback passed to every ShareSDKUtil call. Its three handlers do nothing, so share
     * results give no feedback here.
     */
    private PlatformActionListener getmPlatformActionListener;
    /**
     * Search keyword sent to historyTrueTopic. It is null when the box is empty, so no keyword
     * filter is applied.
     */
    private String searchresults;
    /**
     * Sort value sent with each list request: 3 for tv_releases (the default), 2 for
     * tv_most_learning and 1 for tv_recommended.
     */
    private int type = 3;
    /**
     * Ids of the chosen tags across all categories. setAllIds rebuilds it and loadData joins it
     * with commas.
     */
    private List<String> allIds=new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_history_list;
    }

    /**
     * Requests the label categories through getdatas, which reports back through adapteralllaber.
     * Then it sets up the label list, the share callback and both search listeners.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
//      设置状态栏全透明
        StatusBarUtil.setEngrossedAndBreak(this);
        tvReleases.setSelected(true);
        getdatas();
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rlAllLabel.setLayoutManager(ms);
        adapteralllaber = getAllLabelAdapter();
        rlAllLabel.setAdapter(adapteralllaber);
        mRecyclerView.setNestedScrollingEnabled(false);
        rlAllLabel.setNestedScrollingEnabled(false);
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
//        监听键盘搜索按钮
        chatRoomSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // With an empty box, any editor action shows a toast and returns false, so the event
            // is not consumed. Otherwise the keyword is stored, the keyboard is hidden and the
            // list restarts from page 1 under a progress view.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (CommonUtil.editTextIsEmpty(chatRoomSearch)) {
                    showToast("请输入搜索内容");
                    return false;
                } else {
                    searchresults = CommonUtil.getEditText(chatRoomSearch);
//                将光标移到最后
                    chatRoomSearch.setSelection(chatRoomSearch.getText().toString().length());
                    stateLayout.showProgressView("数据加载中");
                    CommonUtil.hideInput(HistoryListActivity.this, chatRoomSearch);
                    mCurrPage = 1;
                    loadData(mCurrPage);
                }
                return true;
            }

        });
//        监听删除按钮刷新数据
        chatRoomSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonUtil.getEditText(chatRoomSearch).length() <= 0) {
                    searchresults = null;
                    CommonUtil.hideInput(HistoryListActivity.this, chatRoomSearch);
                    mCurrPage = 1;
                    loadData(mCurrPage);
                }
            }
        });

    }

    /**
     * A row without a download link only shows a toast. Otherwise WebActivity receives the title,
     * link and id under value_1, value_2 and value_3.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, HistoryTrueTopicEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        if (CommonUtil.isEmpty(item.getDownloadLink())) {
            showToast("该文件为空，无法打开");
        } else {
            Bundle budle = new Bundle();
            budle.putString("value_1", item.getTitle());
            budle.putString("value_2", item.getDownloadLink());
            budle.putString("value_3", item.getId());
            startActivity(WebActivity.class, budle);

        }
    }

    /**
     * Row adapter over mItems. It binds title and source, always shows the collection and preview
     * controls, and wires the collection toggle and the share flow for each row.
     */
    @Override
    protected MultiItemTypeAdapter<HistoryTrueTopicEntity> getAdapter() {
        return new BaseAdapter<HistoryTrueTopicEntity>(this, R.layout.history_topic_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, final HistoryTrueTopicEntity item, int position) {
//                不显示'点击图标，立即收藏'
                holder.getView(R.id.tv_collection_prompt).setVisibility(View.GONE);
                holder.getView(R.id.iv_collectionLine).setVisibility(View.VISIBLE);
//                显示收藏按钮
                holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);
//                显示预览按钮
                holder.getView(R.id.iv_yulan).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_title, item.getTitle());
                TextView tv_source = (TextView) holder.getView(R.id.tv_source);
                tv_source.setText(CommonUtil.getNullString(item.getSource()));
//                    收藏按钮
                final LinearLayout ivCollectionLine = (LinearLayout) holder.getView(R.id.iv_collectionLine);
                final TextView ivCollection = (TextView) holder.getView(R.id.iv_collection);
                // The icon's selected state starts from item.isCollection(). From then on,
                // collectioncancel reads and flips the view state itself.
                if (item.isCollection()) {
                    ivCollection.setSelected(true);
                } else {
                    ivCollection.setSelected(false);
                }
//                收藏
                ivCollectionLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collectioncancel(ivCollection, item.getId());
                    }
                });
//                预览
                holder.setOnClickListener(R.id.iv_yulan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)) {
//                         判断是否绑定手机号了
                            if (!DataSharedPreferences.getUserBean().isHasBindMobile()) {
//                        没有绑定手机号
                                Bundle bundle = new Bundle();
                                bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                                bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                                startActivity(BindingMobileActivity.class, bundle);
                                return;
                            }
                        }
                        // Asks the server for this row's share link. bindLifeCycle ties the
                        // request to the activity lifecycle.
                        NetService.getInstance().userPaperNotlogin(item.getId()).compose(HistoryListActivity.this.<UserPaperNotloginEntity>bindLifeCycle()).subscribe(new AbsAPICallback<UserPaperNotloginEntity>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                                showToast(ex.getDisplayMessage());
                            }

                            @Override
                            public void onNext(final UserPaperNotloginEntity userPaperNotloginEntity) {

                                // The dialog is created on the first successful request, with that
                                // request's item, and is reused afterwards. settype is called
                                // again on every show, so its callback always captures the current
                                // item and share link.
                                if (shareDialog == null) {
                                    shareDialog = new shareztDialog(mContext, "分享下载链接",item);
                                }
                                shareDialog.show();
                                shareDialog.settype(new shareztDialog.shareType() {
                                    @Override
                                    public void types(int type) {
                                        String title = CommonUtil.getNullString(item.getTitle());
                                        String sharkUrl = CommonUtil.getNullString(userPaperNotloginEntity.getShareLink());
                                        String text = CommonUtil.getNullString("超级学芽最全面的真题解读");
                                        String imgUrl = CommonUtil.getNullString("");
                                        // Share targets by type: 1 is shareWX, 2 is shareQQ, 3 is
                                        // shareWXM and 4 is shareQzone. Any other value does
                                        // nothing, and an empty share link only shows a toast.
                                        if (sharkUrl == null || "".equals(sharkUrl)) {
                                            showToast("分享链接为空");
                                        } else {
                                            switch (type) {
                                                case 1:
                                                    ShareSDKUtil.shareWX(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                                    break;
                                                case 2:
                                                    ShareSDKUtil.shareQQ(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                                    break;
                                                case 3:
                                                    ShareSDKUtil.shareWXM(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                                    break;
                                                case 4:
                                                    ShareSDKUtil.shareQzone(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                                    break;
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                });

            }
        };
    }

    //    收藏，取消收藏
    private void collectioncancel(final TextView ivCollection, String id) {
        // The view's selected state stands for the current collected state. Selected sends
        // cancelInformationCollection; unselected sends addInformationCollection with 3. The icon
        // flips only after the server succeeds, so a failure leaves it unchanged and shows the
        // error toast.
        if (ivCollection.isSelected()) {
            NetService.getInstance().cancelInformationCollection(id).compose(this.<String>bindLifeCycle()).subscribe(new AbsAPICallback<String>() {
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
            NetService.getInstance().addInformationCollection(id, 3).compose(this.<String>bindLifeCycle()).subscribe(new AbsAPICallback<String>() {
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
     * Shows the refresh spinner, sends the current keyword, tag ids, type and page, and merges the
     * result into mItems. Page 1 replaces the list and later pages append to it.
     */
    @Override
    protected void loadData(final int page) {
        Gson gson = new Gson();
        mLayoutRefresh.setRefreshing(true);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, gson.toJson(allIds));

        // For example, chosen tag ids 12 and 15 become "12,15". When no tag is chosen, the list is
        // empty and no tag filter is sent.
        String ids=Joiner.on(",").join(allIds);



        NetService.getInstance().historyTrueTopic(searchresults,ids,type, page).compose(this.<List<HistoryTrueTopicEntity>>bindLifeCycle()).subscribe(new AbsAPICallback<List<HistoryTrueTopicEntity>>() {
            @Override
            public void onNext(List<HistoryTrueTopicEntity> historyTrueTopicEntities) {
                mLayoutRefresh.setRefreshing(false);
                // A null list only stops the spinner. Items, the empty image and the load-more
                // state stay as they were.
                if (null == historyTrueTopicEntities)
                    return;
                // An empty first page clears the list, shows the empty image, disables load-more
                // and returns before the usual content handling.
                if (page == 1) {
                    mItems.clear();
                    if (historyTrueTopicEntities.size() == 0) {
                        ivEmpy.setVisibility(View.VISIBLE);
                        stateLayout.showContentView();
                        mSwipeRefreshHelper.loadMoreComplete(false);
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
//                有数据隐藏
                ivEmpy.setVisibility(View.GONE);
                mItems.addAll(historyTrueTopicEntities);
                refreshComplete(true);
                stateLayout.showContentView();
//                数量不足15即停止加载更多
                if (historyTrueTopicEntities.size() < 15) {
                    // For example, a page of 15 keeps load-more on, while a page of 7 is treated
                    // as the last page.
                    mSwipeRefreshHelper.loadMoreComplete(false);
                } else {
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
            }

            @Override
            protected void onResultError(ApiException ex) {
                // An error on the first page clears the list; a later page keeps the loaded items.
                if (page == 1) {
                    mItems.clear();
                    ivEmpy.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
                mLayoutRefresh.setRefreshing(false);
                mSwipeRefreshHelper.loadMoreComplete(false);
                stateLayout.showContentView();
                showToast(ex.getDisplayMessage());
            }
        });
    }




    @Override
    protected String getTitleText() {
        return "全部";
    }

    /**
     * The page name reuses the title text.
     */
    @Override
    public String getPageName() {
        return getTitleText();
    }

    @BindView(R.id.iv_empy)
    ImageView ivEmpy;

    //      二级标签填充
    protected MultiItemTypeAdapter<MylabelEntity> getAllLabelAdapter() {

        // Each category row builds its own horizontal child adapter over item.getList(). It stores
        // that adapter and its RecyclerView under the row position, which the tag click handler
        // later looks up by the tag's position value.
        return new BaseAdapter<MylabelEntity>(this, R.layout.all_laber_item, educationPhasedata) {

            @Override
            protected void convert(CommonHolder holder, final MylabelEntity item, int position) {

                // Categories with no tags are left unbound. Because getdatas inserts a 全部 tag,
                // every fetched category has at least one entry.
                if (item.getList() == null || item.getList().size() == 0) {
                    return;
                }
                final RecyclerView allAlber = (RecyclerView) holder.getView(R.id.rl_all_albel);
                final TextView tvLabelTitle = (TextView) holder.getView(R.id.tv_label_title);
                tvLabelTitle.setText(item.getCategoryName());
                LinearLayoutManager ms = new LinearLayoutManager(HistoryListActivity.this);
                ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                allAlber.setLayoutManager(ms);
                // A new child adapter is made on every bind. childadapter holds only the latest
                // one, while the maps hold one per position, replaced when that position is bound
                // again.
                childadapter = getchildlabeladapter();
                childadapter.setmItems(item.getList());
                allAlber.setAdapter(childadapter);
                childadapter.notifyDataSetChanged();
                multiItemTypeAdapterMap.put(position, childadapter);
                multiItemTypeRecyclerViewMap.put(position, allAlber);


            }
        };
    }

    /**
     * Result of the last isItemAllSelect scan: true when every tag after 全部 in the category was
     * chosen.
     */
    private boolean isall=false;
    // RecyclerView的Adapter集合
    private Map<Integer, MultiItemTypeAdapter<MylabelEntity.ListBean>> multiItemTypeAdapterMap = new HashMap<>();
    // RecyclerView集合
    private Map<Integer, RecyclerView> multiItemTypeRecyclerViewMap = new HashMap<>();
    /**
     * Adapter for one category's tags. The selected state mirrors isChoosed, and clicking an
     * already chosen tag does nothing.
     */
    protected MultiItemTypeAdapter<MylabelEntity.ListBean> getchildlabeladapter() {

        return new BaseAdapter<MylabelEntity.ListBean>(this, R.layout.tag_chooses_item, childlabel) {

            @Override
            protected void convert(CommonHolder holder, final MylabelEntity.ListBean item, final int position) {
                holder.setText(R.id.tv_price_intervals, item.getName());
                if (item.isChoosed()) {
                    holder.getView(R.id.tv_price_intervals).setSelected(true);
                } else {
                    holder.getView(R.id.tv_price_intervals).setSelected(false);
                }
                holder.getView(R.id.tv_price_intervals).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice within a category. Every tag in the clicked tag's category
                        // is cleared through the adapter registered for that category, and then
                        // the clicked tag is chosen.
                        if (!item.isChoosed()) {

                            for (int i = 0; i < multiItemTypeAdapterMap.get(item.getPosition()).getItems().size(); i++) {
                                multiItemTypeAdapterMap.get(item.getPosition()).getItems().get(i).setChoosed(false);
                            }
                            item.setChoosed(true);


                                // Position 0 is the 全部 tag inserted by getdatas. Either branch
                                // rebuilds allIds and reloads page 1.
                                if (position == 0) {
                                    //如果当前选中的是全部 将下面的全部设置为选中
                                    allSelect(item.getPosition());
                                } else {
                                    //如果当前选中的不是全部 判断是否需要全选 同时将全部设置为不选中
                                    isItemAllSelect(item.getPosition());
                                }
                            // Refreshes only the clicked category's row and scrolls it to the
                            // chosen tag. When no adapter is registered, it refreshes the whole
                            // category list instead.
                            if (multiItemTypeAdapterMap.containsKey(item.getPosition())) {
                                // 当前点击的标签的分类的Adapter不为空
                                MultiItemTypeAdapter<MylabelEntity.ListBean> listBeanMultiItemTypeAdapter = multiItemTypeAdapterMap.get(item.getPosition());
                                if (listBeanMultiItemTypeAdapter != null) {
                                    RecyclerView recyclerView = multiItemTypeRecyclerViewMap.get(item.getPosition());
                                    if (recyclerView != null && item.isChoosed()) {
                                        recyclerView.scrollToPosition(position);
                                    }
                                    listBeanMultiItemTypeAdapter.notifyDataSetChanged();
                                } else {
                                    adapteralllaber.notifyDataSetChanged();
                                }
                            } else {
                                adapteralllaber.notifyDataSetChanged();
                            }


                        }
                    }
                });
            }
        };
    }


    /**
     * Appends the fetched categories to educationPhasedata, puts a 全部 tag at index 0 of each
     * category's list, and stamps every tag with its category index i. The same entity objects sit
     * in educationPhasedata, so these edits show up in the adapter.
     */
    public void getdatas() {
        NetService.getInstance().selectlebelList(3).compose(this.<List<MylabelEntity>>bindLifeCycle()).subscribe(new AbsAPICallback<List<MylabelEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(List<MylabelEntity> mylabelEntities) {
                if (mylabelEntities != null && mylabelEntities.size() != 0) {
                    educationPhasedata.addAll(mylabelEntities);
                    for (int i = 0; i < mylabelEntities.size(); i++) {
                        // Example: a category at index 1 with tags A and B becomes 全部, A, B, each
                        // with position 1.
                        mylabelEntities.get(i).getList().add(0, new MylabelEntity.ListBean("全部", true, i));
                        for (int j = 0; j < mylabelEntities.get(i).getList().size(); j++) {
                            mylabelEntities.get(i).getList().get(j).setPosition(i);
                        }
                    }
                }
                // The adapter is notified even when the response is null or empty.
                adapteralllaber.notifyDataSetChanged();

            }
        });
    }


    /**
     * Returns the public Downloads directory path and creates the directory first if it does not
     * exist.
     */
    public static String userDownloadPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath();
        File homeDownload = new File(path);
        if (!homeDownload.exists()) {
            homeDownload.mkdirs();
        }
        return homeDownload.getAbsolutePath();
    }

    private static String apkPath;

    /**
     * Computes the download path on the first call and caches it in the static apkPath for the
     * rest of the process. TextUtils.isEmpty covers the initial null.
     */
    public static String getApkPath() {

        if (TextUtils.isEmpty(apkPath)) {
            apkPath = userDownloadPath();
        }
        return apkPath;
    }

    /**
     * Each tab sets type, selects itself and deselects the other two, then reloads from page 1.
     * The search keyword and chosen tags stay in effect.
     */
    @Override
    @OnClick({R.id.tv_releases, R.id.tv_most_learning, R.id.tv_recommended})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_releases:
                type = 3;
                tvRecommended.setSelected(false);
                tvMostLearning.setSelected(false);
                tvReleases.setSelected(true);
                mCurrPage = 1;
                loadData(mCurrPage);
                break;
            case R.id.tv_most_learning:
                type = 2;
                tvRecommended.setSelected(false);
                tvMostLearning.setSelected(true);
                tvReleases.setSelected(false);
                mCurrPage = 1;
                loadData(mCurrPage);
                break;
            case R.id.tv_recommended:
                type = 1;
                tvRecommended.setSelected(true);
                tvMostLearning.setSelected(false);
                tvReleases.setSelected(false);
                mCurrPage = 1;
                loadData(mCurrPage);
                break;
        }
    }






    // For Custom Share
    private shareDialog dialog;
    // For Custom Share
    private shareztDialog shareDialog;


    private ProgressDialog dia;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Chooses only the 全部 tag of the category at position, so that category adds no ids in
     * setAllIds, then reloads page 1.
     */
    private void allSelect(int position) {
        for (int i = 0; i < educationPhasedata.get(position).getList().size(); i++) {
            if (i == 0) {
                educationPhasedata.get(position).getList().get(0).setChoosed(true);
            } else {
                educationPhasedata.get(position).getList().get(i).setChoosed(false);
            }
        }
        setAllIds();
        mCurrPage = 1;
        loadData(mCurrPage);
    }

    /**
     * Scans the tags after 全部. At the first unchosen tag it clears 全部 and stops with isall false.
     * If all are chosen, it ends with isall true and the category is reset to 全部 alone.
     */
    private void isItemAllSelect(int position) {
        for (int i = 0; i < educationPhasedata.get(position).getList().size(); i++) {
            if (i==0){
                continue;
            }
            if (!educationPhasedata.get(position).getList().get(i).isChoosed()) {
                //如果没选中取消全部选中
                educationPhasedata.get(position).getList().get(0).setChoosed(false);
                educationPhasedata.get(position).getList().get(i).setChoosed(false);
                isall=false;
                break;
            }else {
                educationPhasedata.get(position).getList().get(0).setChoosed(true);
                educationPhasedata.get(position).getList().get(i).setChoosed(true);
                isall=true;
            }
        }
        // Example with 全部, A, B after clicking A: the click handler leaves only A chosen, the scan
        // stops at B, and A stays chosen alone. With only 全部 and A, choosing A reaches the end of
        // the loop, so the category switches back to 全部.
        if (isall){
            for (int i = 0; i < educationPhasedata.get(position).getList().size(); i++) {
                if (i == 0) {
                    educationPhasedata.get(position).getList().get(0).setChoosed(true);
                } else {
                    educationPhasedata.get(position).getList().get(i).setChoosed(false);
                }
            }
        }
        setAllIds();
        mCurrPage = 1;
        loadData(mCurrPage);
    }

    /**
     * Collects the ids of the chosen tags in every category whose 全部 tag is not chosen. For
     * example, categories [全部 chosen, A, B] and [全部, C chosen] give only C's id, and a 全部
     * everywhere leaves allIds empty.
     */
    private void setAllIds() {
        allIds.clear();
        for (int i = 0; i < educationPhasedata.size(); i++) {
            for (int j = 0; j < educationPhasedata.get(i).getList().size(); j++) {
                if (educationPhasedata.get(i).getList().get(0).isChoosed() == false && educationPhasedata.get(i).getList().get(j).isChoosed()) {
                    allIds.add(educationPhasedata.get(i).getList().get(j).getId());
                }
            }
        }
    }

}
