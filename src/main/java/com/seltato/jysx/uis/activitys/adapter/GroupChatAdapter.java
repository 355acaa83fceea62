/*
 * Turns a caller-owned list of GroupChatMessageEntity into rows of one inflated layout, deciding
 * everything in onBindViewHolder from each entity's type and messageType strings; the ViewHolder
 * only caches the row's views. Row state beyond the entity lives in two places. One is the static
 * userInfos map, filled by addUserInfo and read for missing heads and names. The other is
 * playingVoice, which playVoice sets and stopVoiceAnim or onDestory reset. Playback runs in
 * PlayVoiceService, started and stopped by Intent; the adapter only tracks which row blinks, and
 * the blink lasts until stopVoiceAnim, onDestory or a second tap. setmItems swaps the list without
 * notifying.
 */
package com.seltato.jysx.uis.activitys.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.GroupChatMessageEntity;
import com.seltato.jysx.entitys.InviterEntity;
import com.seltato.jysx.entitys.MessageRedPackEntity;
import com.seltato.jysx.entitys.SendStatusType;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.service.PlayVoiceService;
import com.seltato.jysx.uis.activitys.WebActivity;
import com.seltato.jysx.uis.activitys.activitycenter.CenterDetailsActivity;
import com.seltato.jysx.uis.activitys.chat.PlayVideoActivity;
import com.seltato.jysx.uis.activitys.chat.ShowImageActivity;
import com.seltato.jysx.uis.activitys.information.InformationDetailsActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

/**
 * The chat list. Every row uses the one layout given and shows the part its type needs: text,
 * voice, picture, video, share card, or a centred system line. Sent rows
 * ("message_method_send") put the head on the right with the sending state; received rows put it
 * on the left. A row without its own head or name takes them from userInfos, the senders looked
 * up so far (a null entry marks a sender being looked up).
 * Taps: a picture opens ShowImageActivity, a video PlayVideoActivity, a voice plays through
 * PlayVoiceService (a second tap stops it), a share card opens the article, activity or exam.
 */
public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.ViewHolder> {

    /**
     * Compared against item.getType(). A type matching none of these falls to the text branch of
     * onBindViewHolder, as does a share message without its card.
     */
    public static final String TYPE_VOICE = "message_type_voice";
    public static final String TYPE_IMG = "message_type_img";
    public static final String TYPE_VIDEO = "message_type_video";
    public static final String TYPE_SHARE = "EVENT_SEND_LINK_SHARE";
    public static final String TYPE_SYS = "message_type_sys";
    /**
     * Compared against item.getMessageType(). Any other value, including null, is treated as a
     * received message.
     */
    public static final String METHOD_SEND = "message_method_send";

    /** Senders' heads and names by user id, shared with the group detail screen. */
    public static Map<String, InviterEntity> userInfos = new HashMap<>();

    private final Context context;
    private final int layoutId;
    private List<GroupChatMessageEntity> mItems;
    private final RelativeLayout main;
    private boolean isOwner;
    private boolean isGroupChat;
    private String groupId;
    private boolean mute;
    /**
     * The adapter does not start this animation; it keeps it so onDestory can stop it.
     */
    private AnimationDrawable recordAnimDrawable;
    /** Row whose voice is playing, -1 for none. */
    private int playingVoice = -1;

    public GroupChatAdapter(Context context, int layoutId, List<GroupChatMessageEntity> mItems, RelativeLayout main,
                            boolean isOwner, boolean isGroupChat, String groupId) {
        this.context = context;
        this.layoutId = layoutId;
        this.mItems = mItems;
        this.main = main;
        this.isOwner = isOwner;
        this.isGroupChat = isGroupChat;
        this.groupId = groupId;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * Only this setter redraws, because isGroupChat decides whether received rows show the sender
     * name. setGroupId, setOwn and setMute only store their values.
     */
    public void setGroupChat(boolean groupChat) {
        this.isGroupChat = groupChat;
        notifyDataSetChanged();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOwn(boolean own) {
        this.isOwner = own;
    }

    /**
     * Replaces the list without notifyDataSetChanged, so the caller notifies afterwards to keep
     * the item count and the rows in step.
     */
    public void setmItems(List<GroupChatMessageEntity> mItems) {
        this.mItems = mItems;
    }

    public Map<String, InviterEntity> getUserInfos() {
        return userInfos;
    }

    /**
     * Writes into the static map, so the entry is seen by every GroupChatAdapter and outlives this
     * one. A null entity marks a sender being looked up, and userInfos.get then returns null just
     * as for an unknown id.
     */
    public void addUserInfo(String id, InviterEntity entity) {
        userInfos.put(id, entity);
    }

    public AnimationDrawable getRecordAnimDrawable() {
        return recordAnimDrawable;
    }

    public void setRecordAnimDrawable(AnimationDrawable recordAnimDrawable) {
        this.recordAnimDrawable = recordAnimDrawable;
    }

    /**
     * Marks no voice as playing (the player has stopped), redrawing the list when refresh is set.
     */
    public void stopVoiceAnim(boolean refresh) {
        // Only the adapter's mark is cleared and the service is left alone, which is why playVoice
        // stops the service itself before calling this.
        playingVoice = -1;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * The screen is going: silence the voice and the record animation.
     */
    public void onDestory() {
        // stopService has no effect when the service is not running, so this may be called when no
        // voice was played.
        context.stopService(new Intent(context, PlayVoiceService.class));
        playingVoice = -1;
        if (recordAnimDrawable != null) {
            recordAnimDrawable.stop();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. Because of that, onBindViewHolder, which reads mItems
        // unchecked, is reached only with a list.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder h, int position) {
        final GroupChatMessageEntity item = mItems.get(position);
        String type = item.getType();
        // System lines and the IM library's event notifications show only the tip. Returning early
        // leaves stale content from a recycled row inside the message block, but that whole block
        // is hidden.
        if (TYPE_SYS.equals(type) || ContentType.eventNotification.name().equals(type)) {
            h.tip.setVisibility(View.VISIBLE);
            h.tip.setText(item.getTip());
            h.message.setVisibility(View.GONE);
            return;
        }
        // Both visibilities are set on every bind because holders are recycled: a holder that last
        // showed a system line must show its message block again.
        h.tip.setVisibility(View.GONE);
        h.message.setVisibility(View.VISIBLE);
        boolean send = METHOD_SEND.equals(item.getMessageType());

        // side
        ImageView head = send ? h.headRight : h.headLeft;
        // The unused side's head is INVISIBLE rather than GONE, so it still takes up its space in
        // the layout.
        h.headLeft.setVisibility(send ? View.INVISIBLE : View.VISIBLE);
        h.headRight.setVisibility(send ? View.VISIBLE : View.INVISIBLE);
        h.body.setGravity(send ? Gravity.END : Gravity.START);
        h.bubbleRow.setGravity((send ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        // The head comes from the item's own URL first, then the cached sender, then, for sent
        // rows only, the logged-in user from DataSharedPreferences. For example, a sent message
        // with no headImg and no userInfos entry shows the stored user's head. The name uses only
        // the item, then the cache, and a null msgUserid skips the map.
        InviterEntity info = item.getMsgUserid() == null ? null : userInfos.get(item.getMsgUserid());
        String headUrl = item.getHeadImg();
        String name = item.getName();
        if (headUrl == null && info != null) {
            headUrl = info.getHeadUrl();
        }
        if (headUrl == null && send) {
            UserBeanEntity me = DataSharedPreferences.getUserBean();
            headUrl = me == null ? null : me.getHeadurl();
        }
        if (name == null && info != null) {
            name = info.getNickname();
        }
        GlideUtils.loadCircleImage(context, headUrl, head);
        // The name is shown only on received rows in a group chat, but its text is always set,
        // with a suffix added when item.isAdmin().
        h.name.setVisibility(isGroupChat && !send ? View.VISIBLE : View.GONE);
        h.name.setText((name == null ? "" : name) + (item.isAdmin() ? " 管理员" : ""));

        // sending state
        SendStatusType status = item.getSendStatusType();
        // The sending and failed indicators apply only to sent rows; any other status, including
        // null, hides both.
        h.sending.setVisibility(send && status == SendStatusType.SENDING ? View.VISIBLE : View.GONE);
        h.fail.setVisibility(send && status == SendStatusType.FAIL ? View.VISIBLE : View.GONE);

        // content
        h.text.setVisibility(View.GONE);
        // Every content part is hidden and the blink cleared before one is chosen, so a recycled
        // holder never keeps another row's picture, card or animation.
        h.voice.setVisibility(View.GONE);
        h.img.setVisibility(View.GONE);
        h.video.setVisibility(View.GONE);
        h.share.setVisibility(View.GONE);
        h.voiceIcon.clearAnimation();
        if (TYPE_VOICE.equals(type)) {
            h.voice.setVisibility(View.VISIBLE);
            // Appends a double-quote as the seconds mark; a duration of 5 shows as 5".
            h.voiceTime.setText(item.getVoiceDuration() + "\"");
            // The playing row blinks: alpha goes from 1 to 0.2 over 400 ms and reverses forever,
            // until a later bind clears it.
            if (position == playingVoice) {
                AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
                blink.setDuration(400);
                blink.setRepeatMode(Animation.REVERSE);
                blink.setRepeatCount(Animation.INFINITE);
                h.voiceIcon.startAnimation(blink);
            }
            h.voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at tap time rather than at bind time,
                    // so a row that has moved reports where it is now; playVoice handles
                    // NO_POSITION.
                    playVoice(h.getAdapterPosition(), item);
                }
            });
        } else if (TYPE_IMG.equals(type)) {
            h.img.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getImg()).centerCrop().into(h.img);
            h.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowImageActivity.class);
                    intent.putExtra("NEW_PAGE_DATA_FLAG", item.getImg());
                    context.startActivity(intent);
                }
            });
        } else if (TYPE_VIDEO.equals(type)) {
            h.video.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getVideoThumbPath()).centerCrop().into(h.videoThumb);
            h.video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = item.getVideoPath();
                    Intent intent = new Intent(context, PlayVideoActivity.class);
                    // A null path, or a local file that no longer exists, is sent as an empty
                    // string instead of a path.
                    intent.putExtra("value_1", path != null && new File(path).exists() ? path : "");
                    intent.putExtra("value_2", h.getAdapterPosition());
                    context.startActivity(intent);
                }
            });
        } else if (TYPE_SHARE.equals(type) && item.getMessageRedPackEntity() != null) {
            final MessageRedPackEntity card = item.getMessageRedPackEntity();
            h.share.setVisibility(View.VISIBLE);
            h.shareTitle.setText(card.getTitle());
            h.shareContent.setText(card.getContent_text());
            GlideUtils.loadImage(context, card.getImg(), h.shareImg);
            h.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShare(card);
                }
            });
        } else {
            h.text.setVisibility(View.VISIBLE);
            h.text.setText(item.getContent());
        }
    }

    /**
     * Tapping the playing row stops the service and clears the mark. Tapping another row starts
     * the service with that voice path without stopping it first, then moves the mark, and the
     * full rebind stops the old row's blink and starts the new one.
     */
    private void playVoice(int position, GroupChatMessageEntity item) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == playingVoice) {
            context.stopService(new Intent(context, PlayVoiceService.class));
            stopVoiceAnim(true);
            return;
        }
        Intent intent = new Intent(context, PlayVoiceService.class);
        intent.putExtra(PlayVoiceService.VOICE_PATH, item.getVoicePath());
        context.startService(intent);
        playingVoice = position;
        notifyDataSetChanged();
    }

    /**
     * The card type picks the screen: Article sends msgId and image, Activity only msgId, and Exam
     * sends title, red-packet id and msgId to WebActivity. Any other type, including null, opens
     * nothing. The same value_ keys carry different things per screen, for example value_1 is
     * msgId for Article but the title for Exam.
     */
    private void openShare(MessageRedPackEntity card) {
        Intent intent;
        if ("Article".equals(card.getType())) {
            intent = new Intent(context, InformationDetailsActivity.class);
            intent.putExtra("value_1", card.getMsgId());
            intent.putExtra("value_3", card.getImg());
        } else if ("Activity".equals(card.getType())) {
            intent = new Intent(context, CenterDetailsActivity.class);
            intent.putExtra("value_1", card.getMsgId());
        } else if ("Exam".equals(card.getType())) {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("value_1", card.getTitle());
            intent.putExtra("value_2", card.getRedpacketId());
            intent.putExtra("value_3", card.getMsgId());
        } else {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Caches the row's views once per inflation. Every id must exist in the layout the adapter was
     * given, since nothing checks the lookups for null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tip;
        final View message;
        final ImageView headLeft;
        final ImageView headRight;
        final LinearLayout body;
        final LinearLayout bubbleRow;
        final TextView name;
        final View sending;
        final View fail;
        final TextView text;
        final View voice;
        final View voiceIcon;
        final TextView voiceTime;
        final ImageView img;
        final View video;
        final ImageView videoThumb;
        final View share;
        final TextView shareTitle;
        final TextView shareContent;
        final ImageView shareImg;

        ViewHolder(View v) {
            super(v);
            tip = v.findViewById(R.id.tv_chat_tip);
            message = v.findViewById(R.id.ll_chat_message);
            headLeft = v.findViewById(R.id.iv_chat_head_left);
            headRight = v.findViewById(R.id.iv_chat_head_right);
            body = v.findViewById(R.id.ll_chat_body);
            bubbleRow = v.findViewById(R.id.ll_chat_bubble_row);
            name = v.findViewById(R.id.tv_chat_name);
            sending = v.findViewById(R.id.pb_chat_sending);
            fail = v.findViewById(R.id.tv_chat_fail);
            text = v.findViewById(R.id.tv_chat_text);
            voice = v.findViewById(R.id.ll_chat_voice);
            voiceIcon = v.findViewById(R.id.tv_chat_voice_icon);
            voiceTime = v.findViewById(R.id.tv_chat_voice_time);
            img = v.findViewById(R.id.iv_chat_img);
            video = v.findViewById(R.id.fl_chat_video);
            videoThumb = v.findViewById(R.id.iv_chat_video_thumb);
            share = v.findViewById(R.id.ll_chat_share);
            shareTitle = v.findViewById(R.id.tv_chat_share_title);
            shareContent = v.findViewById(R.id.tv_chat_share_content);
            shareImg = v.findViewById(R.id.iv_chat_share_img);
        }
    }
}
