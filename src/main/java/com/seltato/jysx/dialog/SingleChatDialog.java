/*
 * Action sheet for one group member, offering a private chat and, when isOwn is true, a mute
 * action. The constructor picks the admin or user layout from isOwn and wires its buttons. Each
 * private-chat button closes the sheet and opens ChatRootActivity for that member. The mute button
 * sends a request through NetService; on success it shows a toast and notifies the
 * SingleChatDialogActionInterface. The BaseActivity passed in is kept for starting activities and
 * for its progress and toast helpers, and groupId must be non-empty for the mute request to be
 * sent.
 */
package com.seltato.jysx.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.GroupDetailEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.chat.ChatRootActivity;
import com.seltato.jysx.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 群成员操作Dialog（私聊、禁言）
 */
public class SingleChatDialog extends Dialog {

    private boolean selfIsMute = false;
    /**
     * Held as a BaseActivity rather than a plain Context because the mute flow uses its
     * showProgressDialog, hideProgress and showToast helpers.
     */
    private BaseActivity context;
    /**
     * Room id sent with the mute request. An empty value makes muteuser do nothing.
     */
    private String groupId;
    /**
     * May be null; muteuser checks it before calling muteOk.
     */
    private SingleChatDialogActionInterface singleChatDialogActionInterface;

    public SingleChatDialog(@NonNull BaseActivity context, GroupDetailEntity.GroupUserListBean item, boolean isOwn,
                            boolean selfIsMute, int index, String groupId,
                            SingleChatDialogActionInterface singleChatDialogActionInterface) {
        super(context, R.style.callkefuDialog);
        this.context = context;

        this.selfIsMute = selfIsMute;
        this.groupId = groupId;
        this.singleChatDialogActionInterface = singleChatDialogActionInterface;
        // isOwn chooses between two layouts. The admin layout holds the mute and confirmChat
        // buttons; the user layout holds a single confirm button. The findViewById calls further
        // down depend on the same branch.
        if (isOwn) {
            setContentView(R.layout.layout_pop_chat_admin);
        } else {
            setContentView(R.layout.layout_pop_chat_user);
        }

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_bottom_show);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        //取消
        TextView cancle = findViewById(R.id.cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        if (isOwn) {
            //禁言..
            TextView mute = findViewById(R.id.mute);
            // An already-muted member gets a disabled, grey button. Otherwise the button is
            // enabled, labelled for muting, and drawn in black.
            if(item.getMute()){
                mute.setEnabled(false);
                mute.setTextColor(context.getResources().getColor(R.color.color_BDBDBD));
            }else{
                mute.setEnabled(true);
                mute.setText("禁言该用户");
                mute.setTextColor(context.getResources().getColor(R.color.black));
            }
            mute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    muteuser(index, item);
                }
            });
            //私聊
            TextView confirmChat = findViewById(R.id.confirmChat);
            confirmChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dismiss is guarded by isShowing. joinSingleChat then also calls hide
                    // before starting the chat screen.
                    if (isShowing()) {
                        dismiss();
                    }
                    joinSingleChat(item);
                }
            });
        } else {
            //私聊
            TextView chat = findViewById(R.id.confirm);
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowing()) {
                        dismiss();
                    }
                    joinSingleChat(item);
                }
            });
        }
    }

    /**
     * Starts ChatRootActivity as a one-to-one chat with this member. It passes the member's
     * nickname and id, the user-chat type flag, and a flag asking it to load single-chat messages.
     */
    private void joinSingleChat(GroupDetailEntity.GroupUserListBean item) {
        hide();
        Bundle bundle = new Bundle();
        bundle.putString("chat_name", item.getNickname());
        bundle.putString("chat_id", item.getId());
        bundle.putString("NEW_PAGE_DATA_FLAG", "chat_type_user");
        bundle.putBoolean("chat_is_load_single_chat_message", true);

        //跳转执行
        Intent intent = new Intent(context, ChatRootActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sends a mute or unmute request for the member. type is 1 when the member is currently
     * unmuted and 0 when already muted, so getMute() false sends type 1 and reports success as a
     * mute. The progress dialog shown here is hidden on both the error path and the success path.
     */
    private void muteuser(int index, GroupDetailEntity.GroupUserListBean item) {
        if (!CommonUtil.isEmpty(groupId)) {
            context.showProgressDialog();
            Map<String, Object> map = new HashMap<>();
            map.put("muteUserId", item.getId());
             if(item.getMute()){
                 map.put("type", 0);
             }else{
                 map.put("type", 1);
             }
            map.put("roomId", groupId);
            NetService.getInstance().muteuser(map).subscribe(new AbsAPICallback<JsonElement>() {
                @Override
                protected void onResultError(ApiException ex) {
                    context.hideProgress();
                    context.showToast(ex.getDisplayMessage());
                }

                @Override
                public void onNext(JsonElement jsonElement) {
                    context.hideProgress();
                    String tip = "禁言成功";
                    // The tip reads the item's mute state from before the request, since item is
                    // not updated here. A member who was muted therefore gets the unmute message.
                    if(item.getMute()){
                        tip = "解除禁言";
                    }
                    hide();
                    context.showToast(tip);
                    if (singleChatDialogActionInterface != null) {
                        singleChatDialogActionInterface.muteOk();
                    }
                }
            });
        }
    }

    /**
     * Notified only after the server accepts a mute or unmute request.
     */
    public interface SingleChatDialogActionInterface {
        public void muteOk();
    }
}
