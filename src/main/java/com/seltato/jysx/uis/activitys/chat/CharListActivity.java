/*
 * Lists recent chats: chat rooms whose ids are stored per user through SaveMessageRecordUtil,
 * followed by single-user conversations from JMessageClient. loadData rebuilds mItems on every
 * onResume. When stored room ids exist, it fetches their room info asynchronously, appends single
 * chats, and then asks for each room's avatar in getchpic. Otherwise it lists only the single
 * chats. Clicking a single chat (type 2) opens ChatRootActivity in user mode at once. Any other
 * entry first goes through enterRoom, which leaves the room before opening it in room mode.
 */
package com.seltato.jysx.uis.activitys.chat;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.JsonElement;
import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.ConversationsEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.SaveMessageRecordUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CharListActivity extends BaseStateRefreshingLoadingActivity<ConversationsEntity> {
    /**
     * Reassigned for every room in loadData and read only there, to get that room's last message
     * date and unread count.
     */
    private Conversation groupConversation;
    /**
     * The stored user's mobile number, used both as the history list name and as the prefix of its
     * key. It stays null when no user bean is saved.
     */
    private String phone;
    @Override
    protected String getTitleText() {
        return "最近聊天";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_char_list;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        if (DataSharedPreferences.getUserBean() != null) {
            phone = DataSharedPreferences.getUserBean().getMobile();
        }
    }

    @Override
    protected MultiItemTypeAdapter<ConversationsEntity> getAdapter() {
        return new BaseAdapter<ConversationsEntity>(this, R.layout.chat_list, mItems) {
            @Override
            protected void convert(CommonHolder holder, ConversationsEntity conversationsEntity, int position) {

                    // The badge is hidden for a zero unread count so that a recycled row does not
                    // keep a previous entry's number.
                    if (conversationsEntity.getLastnum() != 0) {
                        holder.getView(R.id.car_numx).setVisibility(View.VISIBLE);
                        holder.setText(R.id.car_numx, "" + conversationsEntity.getLastnum());
                    } else {
                        holder.getView(R.id.car_numx).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_username, conversationsEntity.getTitle());
                    holder.setText(R.id.tv_time, TimeUtil.getRecentlyTime(conversationsEntity.getLasedata()));
                    holder.setText(R.id.tv_content, conversationsEntity.getLasemessage());
                // The header can be null, either for a single chat without an avatar file or for a
                // room whose avatar request has not returned yet.
                holder.setCircleImage(R.id.iv_myheadr, conversationsEntity.getHeader());
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ConversationsEntity entity, int position) {
        super.onItemClick(view, holder, entity, position);
        // Entries with type 2 are single chats built from local conversations. Rooms are built
        // with type 1 and go through enterRoom.
        if(entity.getType()!=2){
            enterRoom(entity);
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("chat_name", entity.getTitle());
            bundle.putString("chat_id", entity.getId() + "");
            // A single chat always reports a size of 1 and asks the chat screen to load
            // single-chat messages.
            bundle.putInt("chat_size", 1);
            bundle.putString("NEW_PAGE_DATA_FLAG", "chat_type_user");
            bundle.putBoolean("chat_is_load_single_chat_message", true);
            startActivity(ChatRootActivity.class, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume so that unread counts and new conversations show after
        // returning from a chat. loadData ignores the page argument and rebuilds the whole list.
        loadData(mCurrPage);
    }

    @Override
    protected void loadData(int page) {
        // The list is emptied and redrawn at once, so it stays empty while the asynchronous room
        // lookup runs.
        mItems.clear();
        mInnerAdapter.notifyDataSetChanged();
        // Stored ids are strings. Long.parseLong throws NumberFormatException on a non-numeric
        // entry, and the set drops duplicates, so ["12","12","7"] becomes {12, 7}.
        List<String> groupiddata = SaveMessageRecordUtil.getSearchHistory(phone, phone + "key", 0);
        Set<Long> sets = new HashSet<>();
        for (String groupid : groupiddata) {
            sets.add(Long.parseLong(groupid));
        }
        if (sets.size() != 0) {
            ChatRoomManager.getChatRoomInfos(sets, new RequestCallback<List<ChatRoomInfo>>() {
                @Override
                public void gotResult(int i, String s, List<ChatRoomInfo> chatRoomInfos) {
                    // The list is cleared again so that it holds only the rooms returned by this
                    // callback plus the single chats added below.
                    mItems.clear();
                    for (ChatRoomInfo chatRoomInfo : chatRoomInfos) {
                        groupConversation = Conversation.createChatRoomConversation(chatRoomInfo.getRoomID());
                        ConversationsEntity conversationsEntity = new ConversationsEntity();
                        conversationsEntity.setTitle(chatRoomInfo.getName());
                        conversationsEntity.setLasedata(groupConversation.getLastMsgDate());
                        conversationsEntity.setNum(chatRoomInfo.getTotalMemberCount());
                        conversationsEntity.setLastnum( groupConversation.getUnReadMsgCnt());
                        // Rooms get type 1, which onItemClick and getchpic use to tell them from
                        // single chats.
                        conversationsEntity.setType(1);
                        conversationsEntity.setId(chatRoomInfo.getRoomID());
                        mItems.add(conversationsEntity);
                    }
                    // Single chats are appended after the rooms, so rooms always come first. The
                    // conversation type is matched by its enum name "single".
                    List<Conversation> chat = JMessageClient.getConversationList();
                    if (chat != null) {
                        for (Conversation conversation : chat) {
                            if ("single".equals(conversation.getType().name())) {
                                ConversationsEntity conversationsEntity = new ConversationsEntity();
                                if(conversation.getAvatarFile()!=null){
                                    conversationsEntity.setHeader(conversation.getAvatarFile().toString());
                                }
                                conversationsEntity.setTitle(conversation.getTitle());
                                conversationsEntity.setLasemessage(conversation.getLatestText());
                                conversationsEntity.setLasedata(conversation.getLastMsgDate());
                                conversationsEntity.setLastnum(conversation.getUnReadMsgCnt());
                                conversationsEntity.setType(2);
                                // Target ids must be numeric, because parsing them as long throws
                                // otherwise.
                                conversationsEntity.setId(Long.parseLong(conversation.getTargetId()));
                                mItems.add(conversationsEntity);
                            }
                        }
                    }
                    // Each completed load also turns off load-more and pull-to-refresh, so
                    // reloading happens only through onResume.
                    refreshComplete(true);
                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                    mLayoutRefresh.setEnabled(false);
                    // Avatars are requested only after the list is complete, because getchpic
                    // updates rows by their index.
                    getchpic();
                }
            });
        } else {
            // With no stored room ids, only single chats are listed and no avatar requests are
            // made.
            mItems.clear();
            List<Conversation> chat = JMessageClient.getConversationList();
           if(chat!=null){
               for (Conversation conversation : chat) {
                   if ("single".equals(conversation.getType().name())) {
                       ConversationsEntity conversationsEntity = new ConversationsEntity();
                       if(conversation.getAvatarFile()!=null){
                           conversationsEntity.setHeader(conversation.getAvatarFile().toString());
                       }
                       conversationsEntity.setTitle(conversation.getTitle());
                       conversationsEntity.setLasemessage(conversation.getLatestText());
                       conversationsEntity.setLasedata(conversation.getLastMsgDate());
                       conversationsEntity.setLastnum(conversation.getUnReadMsgCnt());
                       conversationsEntity.setType(2);
                       conversationsEntity.setId(Long.parseLong(conversation.getTargetId()));
                       mItems.add(conversationsEntity);
                   }
               }
           }
           refreshComplete(true);
           mSwipeRefreshHelper.setLoadMoreEnable(false);
           mLayoutRefresh.setEnabled(false);
        }
    }

    /**
     * The enterinto request is started without waiting for its result, and its errors are only
     * printed. The local room conversation is deleted and the room left right away. Navigation
     * waits only on the leave callback.
     */
    private void enterRoom(final ConversationsEntity item) {
        showProgressDialog("正在进入聊天室");
        NetService.getInstance().enterinto(item.getId() + "").subscribe(new AbsAPICallback<JsonElement>() {
            @Override
            protected void onResultError(ApiException ex) {
                ex.printStackTrace();
            }

            @Override
            public void onNext(JsonElement jsonElement) {
            }
        });
        JMessageClient.deleteChatRoomConversation(item.getId());
        ChatRoomManager.leaveChatRoom(item.getId(), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // The chat screen opens whatever response code the leave call returns.
                enterRootOk(item);
            }
        });
    }

    private void enterRootOk(final ConversationsEntity item) {
            hideProgress();
            Bundle bundle = new Bundle();
            bundle.putString("chat_name", item.getTitle());
            bundle.putString("chat_id", item.getId() + "");
            // The size passed is the room's total member count, saved in loadData.
            bundle.putInt("chat_size", item.getNum());
            bundle.putString("NEW_PAGE_DATA_FLAG", "chat_type_room");
            startActivity(ChatRootActivity.class, bundle);
    }

    // Loads the avatar image of each chat room entry
    private void getchpic() {
        if (mItems == null || mItems.size() == 0) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            final int finalI = i;
            final ConversationsEntity requested = mItems.get(i);
            // Single chats keep the avatar file path set in loadData. Only room entries (type 1)
            // trigger a request, one per room.
            if(mItems.get(i).getType()==1){
                NetService.getInstance().userGetRoomImg(mItems.get(finalI).getId() + "").compose(this.bindLifeCycle())
                        .subscribe(new AbsAPICallback<String>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                            }

                            @Override
                            public void onNext(String s) {
                                // The index and entry were captured when the request was made.
                                // Responses are skipped if the list has shrunk or the index now
                                // holds a different entry after a rebuild.
                                if (finalI >-1 && finalI< mItems.size() && mItems.get(finalI) == requested) {
                                    // Only the changed row is redrawn. A failed request leaves the
                                    // row's header as it was.
                                    mItems.get(finalI).setHeader(s);
                                    mInnerAdapter.notifyItemChanged(finalI);
                                }
                            }
                        });
            }
        }
    }
}
