/*
 * Shows a chat group's members in a five-column grid, with the group notice and number, and lets
 * an owner mute single members or the whole group. Loading runs through getData, which fetches the
 * detail for the group_id extra, refills mItem in place and updates the title, the switch and the
 * grid. The adapter's convert then reads the shared flags isIsOwner and isalmute to draw each
 * member's ban badge. Mute changes made from the popup or the switch change local state only after
 * the server call succeeds, then redraw the grid. The all button switches the grid between its
 * layout height and its full wrapped height.
 */
package com.seltato.jysx.uis.activitys.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.SingleChatDialog;
import com.seltato.jysx.entitys.GroupDetailEntity;
import com.seltato.jysx.entitys.InviterEntity;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.adapter.GroupChatAdapter;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.PopWindowUtil;
import com.seltato.jysx.utils.StatusBarUtil;
import com.seltato.jysx.utils.TriStateToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 群聊天详情
 */

public class GroupDetailActivity extends BaseHeaderActivity {

    /**
     * Views filled in by GroupDetailActivity_ViewBinding; its unbind sets each of them back to
     * null.
     */
    @BindView(R.id.rl_all_banned)
    RelativeLayout rlAllBanned;
    @BindView(R.id.ttb_switch)
    TriStateToggleButton ttbSwitch;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.pre_right)
    ImageView preRight;
    @BindView(R.id.pre_recycler_view)
    RecyclerView preRecyclerView;
    @BindView(R.id.groupChatNotice)
    TextView groupChatNotice;
    @BindView(R.id.groupChatNoticeLine)
    LinearLayout groupChatNoticeLine;
    @BindView(R.id.groupIdName)
    TextView groupIdName;
    /**
     * Member count from the server's getGroupNum, shown in the title; it stays 0 until the first
     * load succeeds.
     */
    private int size = 0;
    /**
     * True while the grid is expanded to wrap its content; the all button flips it.
     */
    private boolean isAll = false;
    /**
     * Backing list given to baseAdapter; it is only cleared, refilled or edited in place and never
     * reassigned, so the adapter always sees the same list.
     */
    private List<GroupDetailEntity.GroupUserListBean> mItem = new ArrayList<>();
    private List<GroupDetailEntity.GroupUserListBean> temporaryItem = new ArrayList<>();
    private BaseAdapter<GroupDetailEntity.GroupUserListBean> baseAdapter;
    private String groupId;
    /**
     * Owner flag from the value_3 extra; it picks the title wording and shows the all-mute row.
     */
    private boolean isOwner;
    /**
     * Owner flag from the server response; it drives the ban badges and what the member dialog
     * offers, and later loads never set it back to false.
     */
    private boolean isIsOwner = false;
    private boolean selfIsMute = false; //自己是否被禁言
    private PopupWindow popupWindow;
    /**
     * Grid height saved before the first expansion so collapsing can restore it; 0 means nothing
     * is saved yet.
     */
    private int oldHeight;
    private GroupDetailEntity groupDetailEntity;
    private boolean isalmute = false; //是否全员禁言
    private PopWindowUtil popWindowUtil;

    @Override
    protected String getTitleText() {
        // On the first call size is still 0; getData rewrites the header text with the real count
        // after loading.
        return "成员管理(" + size + ")";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat_group_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setEngrossedAndBreak(this);
        // isOwner comes from the intent first; getData later checks it to choose between the two
        // title texts.
        isOwner = getIntent().getBooleanExtra("value_3", false);
        super.init(savedInstanceState);
        UserBeanEntity userBean = DataSharedPreferences.getUserBean();
        if (userBean != null) {
            selfIsMute = userBean.isMute();
        }
        // The new toggle status is ignored: the current all-mute state is passed, and setallmuat
        // requests the opposite, so a chat state of true sends 0 to lift the group mute.
        ttbSwitch.setOnToggleChanged(new TriStateToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(TriStateToggleButton.ToggleStatus toggleStatus, boolean b, int i) {
                setallmuat(groupDetailEntity.isChatState());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes any open popup before the activity is destroyed.
        popHide();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Each cell shows the avatar and nickname, and for a server-confirmed owner the ban badge
        // appears when the whole group is muted or that member is muted; for other viewers the
        // badge visibility is left as it is.
        baseAdapter = new BaseAdapter<GroupDetailEntity.GroupUserListBean>(this, R.layout.item_group_detail, mItem) {
            @Override
            protected void convert(CommonHolder holder, final GroupDetailEntity.GroupUserListBean item, final int position) {
                if (isIsOwner) {
                    if (isalmute) {
                        holder.getView(R.id.ban).setVisibility(View.VISIBLE);
                    } else {
                        if (item.getMute()) {
                            holder.getView(R.id.ban).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.ban).setVisibility(View.GONE);
                        }
                    }
                }
                // Only ids already in the shared GroupChatAdapter.userInfos map are refreshed with
                // this member's mute, avatar and nickname; ids not in the map are not added.
                if (GroupChatAdapter.userInfos.containsKey(item.getId())) {
                    InviterEntity inviterEntity = new InviterEntity();
                    inviterEntity.setMute(item.getMute());
                    inviterEntity.setHeadUrl(item.getHeadUrl());
                    inviterEntity.setId(item.getId());
                    inviterEntity.setNickname(item.getNickname());
                    GroupChatAdapter.userInfos.put(item.getId(), inviterEntity);
                }
                GlideUtils.loadCircleImage(GroupDetailActivity.this, item.getHeadUrl(), (ImageView) holder.getView(R.id.headIco));
                holder.setText(R.id.name, CommonUtil.getNullString(item.getNickname()));
                // A tap opens the member dialog only after the detail has loaded and never for the
                // signed-in user's own cell.
                holder.getView(R.id.line).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (groupDetailEntity != null) {
                            if (!DataSharedPreferences.getUserBean().getId().equals(item.getId())) {
                                SingleChatDialog singleChatDialog = new SingleChatDialog(GroupDetailActivity.this, item, isIsOwner, selfIsMute, position, groupId, new SingleChatDialog.SingleChatDialogActionInterface() {
                                    @Override
                                    public void muteOk() {
                                        // The bound check stops a stale position from failing if
                                        // the list was reloaded shorter while the dialog was open;
                                        // the member's mute is flipped locally to match the
                                        // change.
                                        if (mItem.size() > position) {
                                            item.setMute(!item.getMute());
                                            mItem.set(position,item);
                                            baseAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                                singleChatDialog.show();
                            }
                        }

                    }
                });
            }
        };
        preRecyclerView.setAdapter(baseAdapter);
        // Nested scrolling is off so the outer layout handles scrolling, and the grid has five
        // columns per row.
        preRecyclerView.setNestedScrollingEnabled(false);
        preRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // The first member load starts as soon as the adapter is attached.
        getData();
    }

    /**
     * Builds a popup for one member: owners get the admin layout with a mute entry and a chat
     * entry, other users get a chat entry only, and both get cancel; the mute entry is greyed and
     * disabled when the member is already muted.
     */
    public void showPop(final int index, View main, final GroupDetailEntity.GroupUserListBean item, boolean isOwn) {
        popWindowUtil = new PopWindowUtil(1);
        View v1 = View.inflate(this, R.layout.layout_pop_chat_user, null);
        if (isOwn) {
            v1 = View.inflate(this, R.layout.layout_pop_chat_admin, null);
        }
        TextView cancle = (TextView) v1.findViewById(R.id.cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popHide();
            }
        });

        if (isOwn) {
            TextView mute = (TextView) v1.findViewById(R.id.mute);
            if (item.getMute()) {
                mute.setEnabled(false);
                mute.setTextColor(getResources().getColor(R.color.color_BDBDBD));
            } else {
                mute.setEnabled(true);
                mute.setTextColor(getResources().getColor(R.color.black));
                mute.setText("禁言该用户");
            }
            mute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    muteuser(index, item);
                }
            });
            TextView confirmChat = (TextView) v1.findViewById(R.id.confirmChat);
            confirmChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinSingleChat(item);
                }
            });
        } else {
            TextView chat = (TextView) v1.findViewById(R.id.confirm);
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinSingleChat(item);
                }
            });
        }
        popWindowUtil.show(this, main, v1);
    }

    /**
     * Closes the popup and opens a one-to-one chat with the member, passing the member's name, id
     * and a user chat type flag.
     */
    private void joinSingleChat(GroupDetailEntity.GroupUserListBean item) {
        popHide();
        Bundle bundle = new Bundle();
        bundle.putString("chat_name", item.getNickname());
        bundle.putString("chat_id", item.getId());
        bundle.putString("NEW_PAGE_DATA_FLAG", "chat_type_user");
        bundle.putBoolean("chat_is_load_single_chat_message", true);
        startActivity(ChatRootActivity.class, bundle);
    }

    /**
     * Does nothing when no popup was built or when it is already hidden.
     */
    private void popHide() {
        if (popWindowUtil != null && popWindowUtil.isShow()) {
            popWindowUtil.hide();
        }
    }

    /**
     * Sends a mute or unmute request for one member, with type 1 to mute and 0 to unmute, chosen
     * from the member's current state; nothing is sent when groupId is empty.
     */
    private void muteuser(final int index, final GroupDetailEntity.GroupUserListBean item) {
        if (!CommonUtil.isEmpty(groupId)) {
            showProgressDialog();
            Map<String, Object> map = new HashMap<>();
            map.put("muteUserId", item.getId());
            if (item.getMute()) {
                map.put("type", 0);
            } else {
                map.put("type", 1);
            }

            map.put("roomId", groupId);
            NetService.getInstance().muteuser(map).compose(this.<JsonElement>bindLifeCycle()).subscribe(new AbsAPICallback<JsonElement>() {
                @Override
                protected void onResultError(ApiException ex) {
                    hideProgress();
                    showToast(ex.getDisplayMessage());
                }

                @Override
                public void onNext(JsonElement jsonElement) {
                    hideProgress();
                    // The tip is chosen before the state is flipped, so a member who was muted
                    // gets the unmute message.
                    String tip = "禁言成功";
                    if (item.getMute()) {
                        tip = "解除禁言";
                    }
                    popHide();
                    showToast(tip);
                    // Local state flips only after the server accepts, and the bound check guards
                    // against a reload that made the list shorter.
                    if (mItem.size() > index) {
                        item.setMute(!item.getMute());
                        mItem.set(index,item);
                        baseAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Posts a chat message update event on the default EventBus for any subscribers.
     */
    private void sendEvent() {
        EventBusEntity eventBusEntity = new EventBusEntity();
        eventBusEntity.setText("event_chat_message_update");
        EventBus.getDefault().post(eventBusEntity);
    }

    /**
     * Removes a member by user id; on success it posts the update event and reloads the whole
     * member list instead of editing mItem.
     */
    private void kick(final GroupDetailEntity.GroupUserListBean item) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", item.getId());
        NetService.getInstance().removeuser(map).compose(this.<JsonElement>bindLifeCycle()).subscribe(new AbsAPICallback<JsonElement>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(JsonElement jsonElement) {
                hideProgress();
                showToast("踢出成功");
                sendEvent();
                getData();
            }
        });
    }

    /**
     * The notice row opens the notice screen with the full detail, but only once it has loaded;
     * the all button toggles the grid between full wrap height and the saved height.
     */
    @OnClick({R.id.groupChatNoticeLine, R.id.all})
    public void doClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.groupChatNoticeLine:
                if (groupDetailEntity != null) {
                    bundle.putSerializable("NEW_PAGE_DATA_FLAG", groupDetailEntity);
                    startActivity(GroupChatNoticeActivity.class, bundle);
                }
                break;
            case R.id.all:
                isAll = !isAll;
                if (isAll) {
                    // The height is saved only on the first expansion, so later toggles keep the
                    // first layout height.
                    if (oldHeight == 0) {
                        oldHeight = preRecyclerView.getLayoutParams().height;
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    preRecyclerView.setLayoutParams(params);
                } else {
                    // remember the collapsed height before it is first replaced
                    if (oldHeight == 0) {
                        ViewGroup.LayoutParams viewGroup = preRecyclerView.getLayoutParams();
                        oldHeight = viewGroup.height;
                    }
                    // Collapsing applies the saved height as a fixed height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, oldHeight);
                    preRecyclerView.setLayoutParams(params);
                }
                break;
        }

    }

    /**
     * Reloads the group detail: groupId is read again from the extras on each call, the title
     * shows the current count while loading, and the result replaces all member data.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (isOwner) {
                tvTitle.setText("成员管理(" + size + ")");
            } else {
                tvTitle.setText("群聊室资料(" + size + ")");
            }
            groupId = bundle.getString("group_id");
        }
        showProgressDialog();
        NetService.getInstance().gruopDetail(groupId).compose(this.<GroupDetailEntity>bindLifeCycle()).subscribe(new AbsAPICallback<GroupDetailEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());
                // On failure the grid is redrawn with whatever mItem already held.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(GroupDetailEntity groupDetailEntities) {
                hideProgress();
                if (groupDetailEntities != null) {
                    groupDetailEntity = groupDetailEntities;
                    // The list is cleared and refilled in place because baseAdapter holds this
                    // same list.
                    mItem.clear();
                    mItem.addAll(groupDetailEntities.getGroupUserList());
                    // isalmute is set before notifyDataSetChanged so convert draws the badges with
                    // the new group state.
                    isalmute = groupDetailEntities.isChatState();
                    size = groupDetailEntities.getGroupNum();
                    if (isOwner) {
                        tvTitle.setText("成员管理(" + size + ")");
                    } else {
                        tvTitle.setText("群聊室资料(" + size + ")");
                    }

                    if (groupDetailEntities.isIsOwner()) {
                        isIsOwner = true;
                    }
                    groupIdName.setText("群聊室编号: " + groupId);
                    setData(groupDetailEntities);
                    baseAdapter.notifyDataSetChanged();

                    if (isOwner) {
                        rlAllBanned.setVisibility(View.VISIBLE);
                    }
                    // The switch mirrors the server chat state: on means the whole group is muted.
                    if (groupDetailEntities.isChatState()) {
                        ttbSwitch.setToggleStatus(TriStateToggleButton.ToggleStatus.on);
                    } else {
                        ttbSwitch.setToggleStatus(TriStateToggleButton.ToggleStatus.off);
                    }

                }
            }
        });
    }

    /**
     * Shows the notice only when there is one; a null notice leaves the earlier text in place.
     */
    private void setData(GroupDetailEntity groupDetailEntities) {
        String notice = groupDetailEntities.getNotice();
        if (notice != null) {
            groupChatNotice.setText(notice);
        }
    }

    /**
     * mute is the group's current all-mute state; the request sends 0 to lift it when true and 1
     * to impose it when false.
     */
    private void setallmuat(final boolean mute) {
        showProgressDialog("正在操作");
        NetService.getInstance().useruteuserall(mute ? 0 : 1, groupId).compose(this.<String>bindLifeCycle()).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());
                // On failure the switch is set back to the state it had before the tap.
                if (mute) {
                    ttbSwitch.setToggleStatus(TriStateToggleButton.ToggleStatus.on);
                } else {
                    ttbSwitch.setToggleStatus(TriStateToggleButton.ToggleStatus.off);
                }
            }

            @Override
            public void onNext(String s) {
                hideProgress();
                // On success the flag and the switch take the new state, the grid redraws its
                // badges, and the stored chat state is flipped so the next toggle sends the
                // reverse request.
                if (mute) {
                    //解除禁言
                    isalmute = false;
                    ttbSwitch.setToggleStatus(TriStateToggleButton.ToggleStatus.off);
                } else {
                    //全员禁言
                    isalmute = true;
                    ttbSwitch.setToggleStatus(TriStateToggleButton.ToggleStatus.on);
                }
                baseAdapter.notifyDataSetChanged();
                groupDetailEntity.setChatState(groupDetailEntity.isChatState() ? false : true);
            }
        });
    }
}
