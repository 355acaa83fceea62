/*
 * Shows a two-column, paged grid of chat rooms, filtered by the label categories listed above it
 * and by a search term. getdatas fills educationPhasedata with categories, and each category row
 * holds its own horizontal list of labels. Tapping a label makes it the only choice in its
 * category, rebuilds allIds from every chosen label and reloads page one. loadData posts allIds as
 * a JSON array with searchresults and the page number, asking for 15 rooms per page. Tapping a
 * room makes sure a JMessage session exists, then enterRoom opens ChatRootActivity. The flags
 * labletype, isrefreshlable and hasgroup are shared by these handlers and decide whether
 * categories are fetched again and whether the refresh spinner is forced on.
 */
package com.seltato.jysx.uis.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.orhanobut.logger.Logger;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.ChatRoomListEntity;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.chat.CharListActivity;
import com.seltato.jysx.uis.activitys.chat.ChatRootActivity;
import com.seltato.jysx.uis.activitys.chatroom.ThemeApplyActivity;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.SaveMessageRecordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 聊天室详情
 *
 */
public class HomeChatroomDetailedFragment extends BaseRefreshLoadingFragment<ChatRoomListEntity> {


    /**
     * Shown when the first page comes back empty and hidden whenever rooms arrive.
     */
    @BindView(R.id.iv_empy)
    RelativeLayout ivEmpy;
    @BindView(R.id.chat_room_search)
    EditText chatRoomSearch;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.labelListRecy)
    RecyclerView labelListRecy;
    private MultiItemTypeAdapter<MylabelEntity> labelAdapter;
    /**
     * Search text sent to chatRoomList; set to null when the search box is emptied.
     */
    private String searchresults;
    @BindView(R.id.apply)
    TextView apply;
    @BindView(R.id.recently)
    TextView recently;
    private String selectId;
    /**
     * Ids of the chosen labels, sent as the request body; null entries are removed before each
     * request.
     */
    private List<String> allIds = new ArrayList<>();
    /**
     * Categories as returned by getdatas, each label list starting with an added "全部" entry.
     */
    List<MylabelEntity> educationPhasedata = new ArrayList<>();
    private List<MylabelEntity.ListBean> childLabel = new ArrayList<>();
    /**
     * When true, a page-one load clears allIds and fetches categories again. Label taps, search
     * and setSelectId set it false for one request, and both request callbacks set it back to
     * true.
     */
    private boolean isrefreshlable = true;
    /**
     * Starts at 0 and becomes 2 after the first label tap; from then on loadData fetches
     * categories only when isrefreshlable allows it.
     */
    int labletype;
    /**
     * Mobile number of the stored user, read in init; it stays null if no user was stored at that
     * time.
     */
    private String phone;
    /**
     * Child adapters and their RecyclerViews, keyed by outer row position. They are written on
     * each bind, so a label tap can refresh just its own category row.
     */
    private Map<Integer, MultiItemTypeAdapter<MylabelEntity.ListBean>> multiItemTypeAdapterMap = new HashMap<>();
    private Map<Integer, RecyclerView> multiItemTypeRecyclerViewMap= new HashMap<>();
    /**
     * Set true by a NUMBERCHANGE or EXITCHANGE event; while it is true, loadData does not force
     * the spinner. Both callbacks reset it.
     */
    private boolean hasgroup = false;
    /**
     * Puts value_1 into the arguments bundle that init reads back.
     */
    public static HomeChatroomDetailedFragment newInstance(int value_1) {
        HomeChatroomDetailedFragment fragment = new HomeChatroomDetailedFragment();
        Bundle args = new Bundle();
        args.putInt("value_1", value_1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MultiItemTypeAdapter<ChatRoomListEntity> getAdapter() {
        // Room grid adapter over mItems; each cell shows the image, the member count followed by a
        // suffix, and the title.
        return new BaseAdapter<ChatRoomListEntity>(getContext(), R.layout.chatroom_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, final ChatRoomListEntity item, int position) {
                holder.setImage(R.id.riv_chat_room_img, item.getImg());
                holder.setText(R.id.tv_room_number, item.getChatRoomNumber() + "人加入聊天");
                holder.setText(R.id.tv_room_title, item.getTitle());
                // If the current JMessage user matches the stored IM id, the room is entered
                // directly; otherwise the app logs in with the stored user's id first. Each
                // failure branch hides the progress dialog, and enterRootOk hides it on success.
                holder.getView(R.id.riv_chat_line).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog("进入聊天室中");
                        UserInfo myInfo = JMessageClient.getMyInfo();
                        if (myInfo != null && TextUtils.equals(DataSharedPreferences.getJPushImId(), myInfo.getUserName())) {
                            enterRoom(item);
                        } else {
                            final UserBeanEntity userBean = DataSharedPreferences.getUserBean();
                            if (userBean == null) {
                                hideProgress();
                                showToast("请先登录");
                            } else {
                                JMessageClient.login(userBean.getId(), "JMESSAGE_PASSWORD_PLACEHOLDER", new BasicCallback() {
                                    @Override
                                    public void gotResult(final int responseCode, final String message) {
                                        // A responseCode of 0 means the login succeeded.
                                        if (responseCode == 0) {
                                            enterRoom(item);
                                        } else {
                                            hideProgress();
                                            showToast("登录聊天室服务器失败,请退出重试");
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
        };
    }


    /**
     * Outer adapter over educationPhasedata. Each bind makes a new child adapter and a horizontal
     * layout manager for that row, and records both in the maps under the row position, replacing
     * any earlier entry.
     */
    protected MultiItemTypeAdapter<MylabelEntity> getLabelAdapter() {
        return new BaseAdapter<MylabelEntity>(getContext(), R.layout.all_laber_item, educationPhasedata) {
            @Override
            protected void convert(CommonHolder holder, MylabelEntity item, int position) {
                holder.setText(R.id.tv_label_title, item.getCategoryName());
                RecyclerView recyclerView = holder.getView(R.id.rl_all_albel);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
                final MultiItemTypeAdapter<MylabelEntity.ListBean> childLabelAdapter=getChildLabelAdapter();
                // Points the child adapter at the category's own list, so the choice flags changed
                // by taps live on the entities inside educationPhasedata.
                childLabelAdapter.setmItems(item.getList());
                recyclerView.setAdapter(childLabelAdapter);
                childLabelAdapter.notifyDataSetChanged();
                multiItemTypeAdapterMap.put(position, childLabelAdapter);
                multiItemTypeRecyclerViewMap.put(position, recyclerView);
            }
        };
    }

    /**
     * Label chip adapter. It starts on the shared childLabel list, and getLabelAdapter replaces
     * that with one category's list.
     */
    protected MultiItemTypeAdapter<MylabelEntity.ListBean> getChildLabelAdapter() {
        return new BaseAdapter<MylabelEntity.ListBean>(getContext(), R.layout.tag_chooses_item, childLabel) {
            @Override
            protected void convert(CommonHolder holder, final MylabelEntity.ListBean item, final int position) {
                holder.setText(R.id.tv_price_intervals, item.getName());
                // The chip's selected state mirrors isChoosed, which drives how the chip looks.
                if (item.isChoosed()) {
                    holder.getView(R.id.tv_price_intervals).setSelected(true);
                } else {
                    holder.getView(R.id.tv_price_intervals).setSelected(false);
                }
                holder.getView(R.id.tv_price_intervals).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item.getPosition() is the category index stamped in getdatas, so the
                        // handler edits the category that owns the tapped label; position is the
                        // label's index in that list.
                        MylabelEntity mylabelEntity = educationPhasedata.get(item.getPosition());
                        List<MylabelEntity.ListBean> list = mylabelEntity.getList();
                        list.get(position).setChoosed(!list.get(position).isChoosed());
                        // Leaves exactly the tapped label chosen in this category and leaves other
                        // categories unchanged. For example, tapping index 2 of four labels gives
                        // false, false, true, false.
                        for (int i=0;i<list.size();i++){
                            if (i!=position){
                                list.get(i).setChoosed(false);
                            }else {
                                list.get(i).setChoosed(true);
                            }
                        }
                        // Rebuilds allIds from every chosen label across all categories; entries
                        // whose id is null are dropped later in loadData.
                        allIds.clear();
                        for (int i = 0; i < educationPhasedata.size(); i++) {
                            for (int j = 0; j < educationPhasedata.get(i).getList().size(); j++) {
                                if (educationPhasedata.get(i).getList().get(j).isChoosed()) {
                                    allIds.add(educationPhasedata.get(i).getList().get(j).getId());
                                }
                            }
                        }
                        // With labletype at 2, later loads stop fetching categories again, which
                        // would replace the entities and their choice flags.
                        labletype = 2;
                        // Refreshes only this category's row when its adapter is recorded,
                        // scrolling to the tapped label if it is chosen; otherwise the whole outer
                        // list is refreshed.
                        if (multiItemTypeAdapterMap.containsKey(item.getPosition())) {
                            MultiItemTypeAdapter<MylabelEntity.ListBean> listBeanMultiItemTypeAdapter = multiItemTypeAdapterMap.get(item.getPosition());
                            if (listBeanMultiItemTypeAdapter != null) {
                                RecyclerView recyclerView=multiItemTypeRecyclerViewMap.get(item.getPosition());
                                if (recyclerView!=null){
                                    if (item.isChoosed()){
                                        recyclerView.scrollToPosition(position);
                                    }
                                }
                                listBeanMultiItemTypeAdapter.notifyDataSetChanged();
                            }else {
                                labelAdapter.notifyDataSetChanged();
                            }
                        } else {
                            labelAdapter.notifyDataSetChanged();
                        }
                       // Keeps allIds for this page-one load instead of clearing it.
                       isrefreshlable=false;
                        mCurrPage = FIRST_PAGE;
                        loadData(mCurrPage);
                    }
                });
            }
        };
    }


    /**
     * Enters a room. The enterinto call is sent without waiting, and its errors are only printed.
     * Long.parseLong throws NumberFormatException if the room id is not numeric.
     */
    private void enterRoom(final ChatRoomListEntity item) {
        if (item == null) {
            showToast("数据异常");
        } else {
            NetService.getInstance().enterinto(item.getId()).subscribe(new AbsAPICallback<JsonElement>() {
                @Override
                protected void onResultError(ApiException ex) {
                    ex.printStackTrace();
                }

                @Override
                public void onNext(JsonElement jsonElement) {
                }
            });
            // Deletes the local conversation for the room and leaves it. enterRootOk runs in the
            // leave callback whatever responseCode is, so the room opens even if leaving fails.
            JMessageClient.deleteChatRoomConversation(Long.parseLong(item.getId()));
            ChatRoomManager.leaveChatRoom(Long.parseLong(item.getId()), new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String message) {
                    enterRootOk(item);
                }
            });
        }
    }

    /**
     * Hides the progress dialog, saves the room id to history keyed by phone, and opens
     * ChatRootActivity with the room's title, id, member count and type flag.
     */
    private void enterRootOk(ChatRoomListEntity item) {
        hideProgress();
        Bundle bundle = new Bundle();
        bundle.putString("chat_name", item.getTitle());
        bundle.putString("chat_id", item.getId());
        bundle.putInt("chat_size", item.getChatRoomNumber());
        bundle.putString("NEW_PAGE_DATA_FLAG", "chat_type_room");
        SaveMessageRecordUtil.saveSearchHistory(item.getId(),phone, phone + "key", 0);
        startActivity(ChatRootActivity.class, bundle);
        Logger.e(String.format("ChatRoomStep1-->:%s", System.currentTimeMillis()));
    }

    /**
     * Chooses whether to fetch categories, then requests a page of rooms. Example: the first load
     * (labletype 0, isrefreshlable true, page 1) calls getdatas at both checks and clears allIds.
     * After a label tap (labletype 2, isrefreshlable false), no category fetch happens and allIds
     * is kept. A search before any tap (labletype 0, isrefreshlable false) fetches categories once
     * and keeps allIds.
     */
    @Override
    protected void loadData(final int page) {
        if (labletype!=2) {
            getdatas();
        }
        if (isrefreshlable && page == FIRST_PAGE){
            allIds.clear();
            getdatas();
        }
        // Removes null ids so that only real ids are serialized; Gson turns the list into a JSON
        // array such as ["a","b"], or [] when it is empty.
        Iterator<String> iterator = allIds.iterator();
        while (iterator.hasNext()) {
            String entity = iterator.next();
            if (entity == null) {
                iterator.remove();
            }
        }
        Gson gson = new Gson();
        RequestBody requestBodys = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(allIds));
        if (!hasgroup){
            //自动进入刷新
            mLayoutRefresh.setRefreshing(true);
        }
        // Page size 15 matches the size check used below to find the last page.
        NetService.getInstance().chatRoomList(searchresults, requestBodys, page, 15).compose(bindLifeCycle()).subscribe(new AbsAPICallback<List<ChatRoomListEntity>>() {
            @Override
            public void onNext(List<ChatRoomListEntity> chatRoomListEntities) {
                hasgroup=false;
                isrefreshlable=true;
                mLayoutRefresh.setRefreshing(false);
                // Page one replaces the list. An empty first page shows ivEmpy and returns before
                // the load-more state is updated.
                if (page == FIRST_PAGE) {
                    mItems.clear();
                    if (chatRoomListEntities.size() == 0) {
                        ivEmpy.setVisibility(View.VISIBLE);
                        stateLayout.showContentView();
                        refreshComplete(true);
                        return;
                    }
                }
                ivEmpy.setVisibility(View.GONE);
                mItems.addAll(chatRoomListEntities);
                refreshComplete(true);
                stateLayout.showContentView();
                // Fewer than 15 rooms marks the last page and turns off load-more. Exactly 15
                // keeps it on, and a later empty page then turns it off.
                if (chatRoomListEntities.size() < 15) {
                    mSwipeRefreshHelper.loadMoreComplete(false);
                } else {
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
            }

            @Override
            protected void onResultError(ApiException ex) {
                // Resets the flags so the next load behaves as usual, then shows the error view,
                // whose action retries mCurrPage.
                hasgroup=false;
                isrefreshlable=true;
                refreshComplete(false);
                stateLayout.showErrorView();
            }
        });
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_chatroomdetailed;
    }

    /**
     * Unregisters from EventBus, matching the registration in init.
     */
    @Override
    protected void dealLeackCanary() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "聊天室";
    }

    /**
     * Registers with EventBus only if not already registered, since EventBus throws on a second
     * register call. It then starts the JMessage login, seeds allIds from the arguments and wires
     * the views.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (DataSharedPreferences.getUserBean()!=null){
            phone=DataSharedPreferences.getUserBean().getMobile();
        }
        checkJPushLogin();
        Bundle arguments = getArguments();
        allIds.clear();
        // When a label id is present under value_1, it becomes the only starting filter.
        if (arguments != null) {
            selectId = arguments.getString("value_1");
            if (selectId != null) {
                allIds.add(selectId);
            }
        }
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The retry action reloads the current page after showing progress.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ThemeApplyActivity.class);
            }
        });
        recently.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CharListActivity.class);
            }
        });
        stateLayout.showProgressView();
        // Assigns labelAdapter, which the getdatas callback and the label taps use.
        labelAdapter = getLabelAdapter();
        labelListRecy.setAdapter(labelAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        labelListRecy.setNestedScrollingEnabled(false);
        labelListRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        // An empty search shows a toast and returns false, leaving the editor action unconsumed.
        // Otherwise it stores the term and reloads page one with allIds kept.
        chatRoomSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (CommonUtil.editTextIsEmpty(chatRoomSearch)) {
                    showToast("请输入搜索内容");
                } else {
                    searchresults = CommonUtil.getEditText(chatRoomSearch);
                    chatRoomSearch.setSelection(chatRoomSearch.getText().toString().length());
                    isrefreshlable = false;
                    mCurrPage = FIRST_PAGE;
                    loadData(mCurrPage);
                    handled = true;
                }
                return handled;
            }
        });
        chatRoomSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only when CommonUtil.getEditText returns empty text; clearing the box drops
                // the search term and reloads page one.
                if (CommonUtil.getEditText(chatRoomSearch).length() <= 0) {
                    searchresults = null;
                    isrefreshlable = false;
                    mCurrPage = FIRST_PAGE;
                    loadData(mCurrPage);
                }
            }
        });
    }

    /**
     * Same session check as a room tap, but the login result is ignored, so logging in happens
     * quietly in the background. hideProgress is called here even when no dialog was shown.
     */
    private void checkJPushLogin() {
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo == null || !TextUtils.equals(DataSharedPreferences.getJPushImId(), myInfo.getUserName())) {
            final UserBeanEntity userBean = DataSharedPreferences.getUserBean();
            if (userBean == null) {
                hideProgress();
                showToast("请先登录");
            } else {
                JMessageClient.login(userBean.getId(), "JMESSAGE_PASSWORD_PLACEHOLDER", new BasicCallback() {
                    @Override
                    public void gotResult(final int responseCode, final String message) {
                    }
                });
            }
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns for the room grid.
        return new GridLayoutManager(getContext(), 2);
    }

    /**
     * Lets outside code filter by a single label id, replacing allIds and reloading page one; null
     * is ignored. The choice flags in educationPhasedata are not changed.
     */
    public void setSelectId(String selectId) {
        if (selectId != null) {
            this.selectId = selectId;
            allIds.clear();
            allIds.add(selectId);
            isrefreshlable = false;
            mCurrPage = FIRST_PAGE;
            loadData(mCurrPage);
        }
    }

    //获取标签分类数据
    public void getdatas() {
        // Fetches label categories of type 2; errors are ignored, so the earlier categories stay
        // in place.
        NetService.getInstance().selectlebelList(2).compose(bindLifeCycle()).subscribe(new AbsAPICallback<List<MylabelEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {

            }

            @Override
            public void onNext(List<MylabelEntity> mylabelEntities) {
                educationPhasedata.clear();
                if (mylabelEntities != null && mylabelEntities.size() != 0) {
                    educationPhasedata.clear();
                    for (int i = 0; i < mylabelEntities.size(); i++) {
                        // Puts a "全部" entry, chosen and tagged with index i, at the front of each
                        // category, then stamps every entry with i so taps can find their
                        // category. Example: category 1 with [A, B] becomes [全部, A, B], all with
                        // position 1, and 全部 is chosen.
                        mylabelEntities.get(i).getList().add(0, new MylabelEntity.ListBean("全部", true, i));
                        List<MylabelEntity.ListBean> list = mylabelEntities.get(i).getList();
                        for (MylabelEntity.ListBean listBean : list) {
                            listBean.setPosition(i);
                        }
                    }
                    educationPhasedata.addAll(mylabelEntities);
                    labelAdapter.setmItems(educationPhasedata);
                    labelAdapter.notifyDataSetChanged();

                }
            }


        });
    }

    /**
     * Runs on the main thread. A NUMBERCHANGE or EXITCHANGE event sets hasgroup before calling
     * onfresh, so any load that follows does not force the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity eventBusEntity) {
        if (eventBusEntity != null && eventBusEntity.getText() != null) {
            if (eventBusEntity.getText().equals("NUMBERCHANGE") || eventBusEntity.getText().equals("EXITCHANGE")) {
                hasgroup=true;
               onfresh();
            }
        }
    }
}
