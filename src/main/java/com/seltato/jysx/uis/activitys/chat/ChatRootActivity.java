/*
 * Runs one chat screen in three modes, picked by the launch extra "NEW_PAGE_DATA_FLAG": a group
 * conversation, a chat room joined through ChatRoomManager, or a one-to-one conversation. Rows for
 * GroupChatAdapter live in mItems. Local history (loadLocalMessage), live JMessage events
 * (onEventMainThread into parseOnEventMsg) and outgoing text, image, voice, video and custom share
 * messages all append to that list. Send callbacks then flip a row's status through
 * sendMessageMap. Mute state (chatDisable, allIsDisable, isIsOwner) locks the input controls and
 * the text, image, voice and video sends; EventBus carries internal signals such as a finished
 * voice recording, a picked video, mute notices and exit requests.
 */
package com.seltato.jysx.uis.activitys.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VideoContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.JsonElement;
import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.multi_image_selector.utils.PictureSelectorUtil;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.orhanobut.logger.Logger;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.ExitChatRootBean;
import com.seltato.jysx.entitys.GroupChatMessageEntity;
import com.seltato.jysx.entitys.GroupDetailEntity;
import com.seltato.jysx.entitys.InviterEntity;
import com.seltato.jysx.entitys.MessageRedPackEntity;
import com.seltato.jysx.entitys.SendStatusType;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.VedioEntity;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.entitys.eventbus.Playvideo;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.service.PlayVoiceService;
import com.seltato.jysx.service.RecordingService;
import com.seltato.jysx.uis.activitys.MainActivity;
import com.seltato.jysx.uis.activitys.adapter.GroupChatAdapter;
import com.seltato.jysx.uis.activitys.chat.video.VedioRecordActivity;
import com.seltato.jysx.utils.AndroidBug5497Workaround;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.EmojiUtil;
import com.seltato.jysx.utils.FileUtil;
import com.seltato.jysx.utils.InternalUtil;
import com.seltato.jysx.utils.PhotoUtils;
import com.seltato.jysx.utils.SystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊窗口
 **/
public class ChatRootActivity extends BaseHeaderActivity {
    /**
     * 最小录音时间
     */
    private static final long least = 1000;
    private static final int limit = 100;
    /**
     * 最大录音时间
     */
    private static final int maxVoiceTime = 60;
    /**
     * 图片选择
     */
    private static final int SELECT_HEAD = 888;
    /**
     * Request codes sorted out in onActivityResult. REQUEST_CODE_CAMERA reads a video row from the
     * returned content Uri. REQUEST_CODE_CAMERAS takes the video and thumbnail paths from
     * VedioRecordActivity's result extras. VIDEO is the gallery pick started by chooseVideo.
     */
    private static final int REQUEST_CODE_CAMERA = 999;
    private static final int REQUEST_CODE_CAMERAS = 998;
    private static final int VIDEO = 369;
    /**
     * Error code that the send callbacks only log. When it arrives, the row is neither marked
     * SUCCESS nor FAIL, so it keeps the SENDING status it was created with, and no toast is shown.
     */
    private static final int disableCode = 803012;
    private int size;
    /**
     * Scratch indices written by the download callbacks in parseOnEventMsg, which look up the
     * saved row index for the downloaded message. They are then handed to updateVideoMessage or
     * updateImageMessage as the row to replace.
     */
    private int position;
    private int positionimg;
    /**
     * Backing list shared with GroupChatAdapter through its constructor, so an append only shows
     * once the adapter is notified. Row indices into it are kept in sendMessageMap, in the
     * dataimg/data entries, in download callbacks and in getNetImage calls. Anything that removes
     * rows from the middle would shift those stored indices.
     */
    private List<GroupChatMessageEntity> mItems = new ArrayList<>();
    /**
     * True while the hold-to-talk button replaces the text line. The plus, expression and voice
     * clicks and changSendType keep it exclusive with the two panels.
     */
    private boolean isSendVoice = false;
    /**
     * True between a press and a release on the hold-to-talk button. While set, the plus and
     * expression clicks do not toggle their panels.
     */
    private boolean voiceIsStart = false;
    private boolean isCustomerService = false;

    private String videoPath;
    @BindView(R.id.new_tv_title)
    TextView newTvTitle;
    @BindView(R.id.tv_numbers)
    TextView tvNumbers;
    @BindView(R.id.tvrilayout)
    RelativeLayout tvrilayout;
    @BindView(R.id.pre_right_line)
    RelativeLayout preRightLine;
    @BindView(R.id.pre_right)
    ImageView preRight;
    /**
     * Filled from the group detail request. An owner passes every mute check, so the inputs are
     * never locked for them.
     */
    private boolean isIsOwner = false;
    /**
     * Stays true for both group and room modes; initData sets it false only for one-to-one chats.
     */
    private boolean isGroupChat = true;
    private boolean isVoicePlay = false;
    /**
     * Starts true, so the controls count as muted until initData copies the stored user's mute
     * flag. MUTE_NOTICE events overwrite it and also persist it to the stored user bean.
     */
    private boolean chatDisable = true;
    @BindView(R.id.relativeLayout)
    RelativeLayout main;

    @BindView(R.id.contentView)
    View contentView;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_recycler_view)
    RecyclerView preRecyclerView;
    private GroupChatAdapter adapter;
    @BindView(R.id.chatAdd)
    ImageView chatAdd;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.textSend)
    TextView textSend;
    @BindView(R.id.chatChileRecyLine)
    LinearLayout chatChileRecyLine;
    @BindView(R.id.emoji)
    RecyclerView emoji;
    @BindView(R.id.expression)
    ImageView expression;
    /**
     * Expression (emoji grid) panel state. The plus panel, the expression panel and voice mode are
     * kept mutually exclusive by the click handlers.
     */
    private boolean expressionIsOpen = false;
    private boolean isSendText = false;
    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.contentLine)
    LinearLayout contentLine;
    @BindView(R.id.contentVoice)
    TextView contentVoice;
    /**
     * Conversation for the current chat, of whichever kind. Each send method returns early while
     * it is null. In room mode it is only set inside the asynchronous enterChatRoom callback, so
     * sends made before that callback arrives are dropped.
     */
    private Conversation groupConversation;
    private String groupId;
    /**
     * Press time in milliseconds, compared on release against least (1000 ms) to warn about short
     * recordings.
     */
    private long voiceTime = 0;
    @BindView(R.id.recordAnim)
    ImageView recordAnim;
    @BindView(R.id.recordAnimLine)
    LinearLayout recordAnimLine;
    @BindView(R.id.chatGroupBottom)
    LinearLayout chatGroupBottom;
    // 是不是展开按钮
    private boolean isOpen = false;
    // 是不是退出当前界面
    private boolean isExit = false;
    /**
     * Shared by all instances because it is static. It holds the one-to-one peer last entered, and
     * loadLocalMessage compares it with nowChatid to decide whether to re-enter the conversation
     * and check the previous peer.
     */
    public static String inFrontUserId = "";
    // 是否首次进入单聊
    private static boolean isSingeFrist = true;
    // 单聊消息条数
    public static int singleHistoryNumber = 20;
    // 群聊消息条数
    public static int groupHistoryNumber = 100;
    /**
     * loadLocalMessage does nothing unless this is true. One-to-one chats read it from the
     * "chat_is_load_single_chat_message" extra, which defaults to true; enterRoom sets it to true.
     */
    private boolean isLoadSingChatMessage = false;


    public int getContentViewId() {
        return R.layout.activity_layout_chat_root;
    }

    /**
     * State for the private keyboard-resize helper near the end of the class: the content view's
     * first child, the visible height last measured, and that child's layout params, which are
     * resized.
     */
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Peer id in one-to-one mode. In group and room modes enterRoom sets it to the group id, so
     * parseOnEventMsg and onDestroy see a non-null value.
     */
    private String nowChatid;

    @Override
    public void init(Bundle savedInstanceState) {
        // Sets up the status bar (not full screen, keyboard-aware, dark icons) and applies the
        // AndroidBug5497Workaround utility before the base class init runs.
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .fullScreen(false)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
        AndroidBug5497Workaround.assistActivity(this);
        super.init(savedInstanceState);
        // Folder under external storage passed to VedioRecordActivity as "videoSavePath" when a
        // clip is recorded.
        videoPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/aacustomVideo/";
        preRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A smaller bottom means the list was squeezed, for example when the soft keyboard
                // opens. Jumping to the last item keeps the newest message in view. With zero or
                // one items nothing scrolls.
                if (bottom < oldBottom) {
                    if (adapter != null && adapter.getItemCount() > 1) {
                        preRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }

            }
        });

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded. The
        // matching unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Clears JMessage's current conversation before initData sets up the new one.
        JMessageClient.exitConversation();
        MainActivity.leave();
        preRight.setVisibility(View.VISIBLE);
        preRight.setImageResource(R.drawable.more_white);
        initData();

    }

    /**
     * Unread count captured in loadLocalMessage before the list is rebuilt. It is passed to
     * GroupDetailActivity under "NEW_PAGE_DATA_FLAG".
     */
    private int messageTotalSize;

    /**
     * 初始化数据
     */
    private void initData() {


        // Fills the emoji grid before any chat data loads, so the expression panel works even if
        // the extras are missing.
        initEmojiData();
        // Events are then delivered to the two onEventMainThread overloads. onDestroy unregisters
        // the receiver.
        JMessageClient.registerEventReceiver(ChatRootActivity.this);
        Bundle extras = getIntent().getExtras();
        // The adapter is built before groupId and owner state are known, so it receives null and
        // false here. enterRoom, getData and setGroupChat below push the real values later.
        adapter = new GroupChatAdapter(this, R.layout.item_group_chat_message_send, mItems, main, isIsOwner, isGroupChat, groupId);
        preRecyclerView.setAdapter(adapter);
        preRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Without extras no conversation is resolved, chatDisable keeps its initial true, and the
        // listeners below are still installed.
        if (extras != null) {
            // Personal mute comes from the locally stored user bean. It only affects input in
            // group and room modes, because the checks also require isGroupChat.
            chatDisable = DataSharedPreferences.getUserBean().isMute();
            adapter.setMute(chatDisable);
            String chatType = extras.getString("NEW_PAGE_DATA_FLAG");
            // Group mode resolves the conversation synchronously in enterRootOk.
            if ("chat_type_group".equals(chatType)) {
                groupId = extras.getString("chat_id", "");
                // An empty id returns here, before setChatStatus, setEvent, the text watcher and
                // the voice touch listener are installed.
                if ("".equals(groupId)) {
                    return;
                }

                enterRoom(groupId, true);

            } else if ("chat_type_room".equals(chatType)) {
                groupId = extras.getString("chat_id", "");
                // Room mode rejects a null id or the literal text "null" before Long.parseLong is
                // reached in enterRootOk.
                if ("null".equals(groupId) || groupId == null) {
                    return;
                }
                enterRoom(groupId, false);
            } else {
                // Any other chat type is handled as a one-to-one chat.
                isGroupChat = false;
                String title = extras.getString("chat_name");


                // Default peer id comes from shared preferences. For "chat_type_user" it is
                // replaced by the intent extra just below.
                nowChatid = DataSharedPreferences.getString("chat_id");

                isLoadSingChatMessage = extras.getBoolean("chat_is_load_single_chat_message", true);

                if ("chat_type_user".equals(chatType)) {

                    // The "chat_type_user" type requires a non-empty chat_id extra. Without one, a
                    // toast is shown and setup stops, leaving the listeners below uninstalled.
                    nowChatid = extras.getString("chat_id");
                    if (nowChatid == null || "".equals(nowChatid)) {
                        showToast("异常数据");
                        return;
                    }
                    MainActivity.enterChatRoom(nowChatid, this);
                }

                newTvTitle.setText(title);
                tvNumbers.setText("");
                // Reuses the stored one-to-one conversation with this peer, or creates it, so
                // history and sends use the same conversation object.
                groupConversation = JMessageClient.getSingleConversation(nowChatid);
                if (groupConversation == null) {
                    groupConversation = Conversation.createSingleConversation(nowChatid);
                }
                // Marks the single conversation with nowChatid as the current one.
                JMessageClient.enterSingleConversation(nowChatid);
                // Marks everything read before loadLocalMessage records the unread count, so
                // messageTotalSize is taken after this reset.
                groupConversation.resetUnreadCount();
                loadLocalMessage(size);
                // One-to-one chats have no group detail screen, so the header's right button and
                // its container are hidden.
                preRight.setVisibility(View.GONE);
                preRightLine.setVisibility(View.GONE);
            }
        }
        // Pushes the final mode to the adapter; after a one-to-one setup this is false.
        adapter.setGroupChat(isGroupChat);
        setEvent();
        // Every edit re-runs changSendType, which swaps between the send button and the plus
        // button.
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changSendType();
            }
        });

        //录音相关
        contentVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press starts recording; release or cancel stops it. A hold shorter than least
                // (1000 ms) shows a warning but still stops the recording the same way: pressing
                // at t and releasing at t+600 gives the toast, then startVoice(false, true).
                // Returning true consumes every event, so the view keeps receiving the release.
                int eventAction = event.getAction();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        voiceTime = System.currentTimeMillis();
                        startVoice(true, true);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - voiceTime < least) {
                            showToast("录音时间太短");
                        }
                        startVoice(false, true);

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (System.currentTimeMillis() - voiceTime < least) {
                            showToast("录音时间太短");
                        }
                        startVoice(false, true);

                        break;

                    default:
                        break;
                }
                return true;
            }
        });

    }

    /**
     * 进入聊天室
     */
    private void enterRoom(String id, boolean isGroopChat) {
        // Allows loadLocalMessage to run for this chat, and keeps nowChatid equal to the group id
        // so the id is set in every mode.
        isLoadSingChatMessage = true;
        this.nowChatid = id;
        // The adapter was built with a null group id in initData; this gives it the real one.
        adapter.setGroupId(id);
        enterRootOk(isGroopChat);
    }

    private void enterRootOk(boolean isGroopChat) {
        // groupId must parse as a long in both branches, or Long.parseLong throws
        // NumberFormatException.
        if (isGroopChat) {
            groupConversation = JMessageClient.getGroupConversation(Long.parseLong(groupId));
            if (groupConversation == null) {
                groupConversation = Conversation.createGroupConversation(Long.parseLong(groupId));
            }
        } else {
            showProgressDialog("正在获取消息记录");
            // Room mode enters the chat room asynchronously, so groupConversation stays null until
            // the callback runs, and sends made before then are dropped.
            ChatRoomManager.enterChatRoom(Long.parseLong(groupId), new RequestCallback<Conversation>() {
                @Override
                public void gotResult(int status, String desc, Conversation conversation) {
                    // Status 0 and status 851003 are both handled as a successful entry; any other
                    // status leaves groupConversation null and the progress dialog open.
                    if (status == 0 || status == 851003) {
                        groupConversation = JMessageClient.getChatRoomConversation(Long.parseLong(groupId));
                        if (groupConversation == null) {
                            groupConversation = Conversation.createChatRoomConversation(Long.parseLong(groupId));
                        }
                        Logger.e(String.format("ChatRoomStep2-->:%s", System.currentTimeMillis()));
                        // With no unread messages the dialog closes here. Otherwise it stays until
                        // onEventMainThread receives the first ChatRoomMessageEvent and hides it.
                        if (groupConversation.getUnReadMsgCnt() < 1) {
                            hideProgress();
                        }
                    }
                }
            });
        }
        // Passes the field, which initData left true for both group and room modes, so the member
        // count and mute lock are applied in both.
        getData(isGroupChat);
    }

    private void getData(boolean isGroupChat) {

        // Fetches the group detail. Errors are only printed, so the title, owner flag and
        // whole-group mute stay at their defaults.
        NetService.getInstance().gruopDetail(groupId).compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<GroupDetailEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        ex.printStackTrace();
                    }

                    @Override
                    public void onNext(GroupDetailEntity groupDetailEntity) {
                        if (groupDetailEntity != null) {
                            if (isGroupChat) {
                                // Member count goes into the header, for example groupNum 12 shows
                                // "(12)".
                                chatSize = groupDetailEntity.getGroupNum();
                                newTvTitle.setText(groupDetailEntity.getName());
                                tvNumbers.setText("(" + chatSize + ")");
                            } else {
                                newTvTitle.setText(groupDetailEntity.getName());
                                tvNumbers.setText("");
                            }
                            // Whole-group mute and the owner flag must be set before setChatStatus
                            // reads them below.
                            allIsDisable = groupDetailEntity.isChatState();
                            isIsOwner = groupDetailEntity.isIsOwner();
                            adapter.setOwn(isIsOwner);
                            // A null second argument makes setChatStatus check whole-group mute
                            // first and personal mute second.
                            if (isGroupChat) {
                                setChatStatus(chatDisable, null);
                            }

                        }
                    }
                });

    }

    /**
     * Whole-group mute taken from the detail's chat state. It is only read on the null-isall path
     * of setChatStatus.
     */
    private boolean allIsDisable;

    /**
     * Locks or unlocks the input row. Locking writes a placeholder into the input field and
     * disables the field and the send, plus, expression and voice controls. Unlocking clears the
     * field, which also wipes any draft. A non-null isall (from a MUTE_NOTICE with a tag) treats
     * isDisable as whole-group mute. A null isall checks allIsDisable first, then personal mute.
     * The owner is never locked.
     */
    private void setChatStatus(boolean isDisable, String isall) {
        // Example: MUTE_NOTICE with type 1 and a tag gives (true, "全员禁言") and locks a non-owner
        // with the whole-group text. Type 0 with a tag unlocks.
        if (isall != null) {
            if (isDisable && !isIsOwner) {
                content.setText("全员禁言");
                content.setEnabled(false);
                content.setClickable(false);
                content.setTextColor(getResources().getColor(R.color.color_92969F));
                textSend.setEnabled(false);
                chatAdd.setEnabled(false);
                expression.setEnabled(false);
                voice.setEnabled(false);
            } else {
                content.setText("");
                content.setEnabled(true);
                content.setClickable(true);
                content.setTextColor(getResources().getColor(R.color.black));
                textSend.setEnabled(true);
                chatAdd.setEnabled(true);
                expression.setEnabled(true);
                voice.setEnabled(true);
            }
        } else {
            // Whole-group mute takes priority, so a member under both mutes sees the whole-group
            // text rather than the personal one.
            if (allIsDisable && !isIsOwner) {
                content.setText("全员禁言");
                content.setEnabled(false);
                content.setClickable(false);
                content.setTextColor(getResources().getColor(R.color.color_92969F));
                textSend.setEnabled(false);
                chatAdd.setEnabled(false);
                expression.setEnabled(false);
                voice.setEnabled(false);
            } else if (isDisable && !isIsOwner) {
                content.setText("你已被群主禁言");
                content.setEnabled(false);
                content.setClickable(false);
                content.setTextColor(getResources().getColor(R.color.color_92969F));
                textSend.setEnabled(false);
                chatAdd.setEnabled(false);
                expression.setEnabled(false);
                voice.setEnabled(false);
            } else {
                content.setText("");
                content.setEnabled(true);
                content.setClickable(true);
                content.setTextColor(getResources().getColor(R.color.black));
                textSend.setEnabled(true);
                chatAdd.setEnabled(true);
                expression.setEnabled(true);
                voice.setEnabled(true);
            }
        }
    }

    /**
     * Set from the MUTE_NOTICE tag and passed on to setChatStatus; null means the notice was about
     * the user alone.
     */
    private String isall = null;

    /**
     * 当前群聊人数
     */
    private int chatSize;


    /**
     * A muted non-owner in group or room mode always sees the plus button. Otherwise the button
     * depends on whether the input is empty: text shows send and also closes the plus panel and
     * voice mode, so typing never leaves them open.
     */
    private void changSendType() {
        if (isGroupChat && chatDisable && !isIsOwner) {
            textSend.setVisibility(View.GONE);
            chatAdd.setVisibility(View.VISIBLE);
        } else {
            if (CommonUtil.editTextIsEmpty(content)) {
                textSend.setVisibility(View.GONE);
                chatAdd.setVisibility(View.VISIBLE);
            } else {
                textSend.setVisibility(View.VISIBLE);
                chatAdd.setVisibility(View.GONE);
                if (isOpen) {
                    setExtendStatus(false);
                }
                if (isSendVoice) {
                    setVoiceStatus(false);
                }
            }

        }

    }

    @Override
    protected String getTitleText() {
        // Fixed header text. getPageName returns it as well.
        return "群(0)";
    }

    /**
     * 相机 照片选择的返回结果
     *
     * @param cont
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String cont) {
        // Main-thread handler for plain String events. "photossuccess" sends the image at
        // FileUtil.getjpename(). "camerasuccessfully" builds a "video_over" event from the media
        // output file, and that event comes back to this class's noticeEvent, which sends it.
        if ("photossuccess".equals(cont)) {
            sendImageMessage(FileUtil.getjpename());
        } else if ("camerasuccessfully".equals(cont)) {
            // Thumbnail of the recorded clip. If it cannot be made, a bundled image is used
            // instead so a thumbnail file always exists to compress.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(FileUtil.getMediaOutputPath(), MediaStore.Video.Thumbnails.MINI_KIND);

            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.icon_home_banner);
            }
            // Compression writes the thumbnail to a file. A null result skips the whole send.
            File file = CommonUtil.compressImage(bitmap);
            if (file != null) {
                // Asks the media scanner to index the new thumbnail file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                EventBusEntity eventBusEntity = EventBusEntity.create();
                eventBusEntity.setText("video_over");
                VedioEntity vedioEntity = new VedioEntity();
                vedioEntity.setFilePath(FileUtil.getMediaOutputPath());
                vedioEntity.setThumbPath(file.getAbsolutePath());
                // The duration comes from preparing a MediaPlayer on the clip. If preparing
                // throws, the error is printed and the entity keeps whatever duration VedioEntity
                // starts with. The player is released in every case.
                MediaPlayer media = null;
                try {
                    media = new MediaPlayer();
                    media.setDataSource(this, Uri.parse(FileUtil.getMediaOutputPath()));
                    media.prepare();
                    vedioEntity.setDuration(media.getDuration());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (media != null) {
                        media.release();
                    }
                }
                // This class also subscribes to EventBusEntity, so the post reaches noticeEvent's
                // "video_over" case, which calls sendVideoMessage.
                eventBusEntity.content = vedioEntity;
                EventBus.getDefault().post(eventBusEntity);
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent, such as after a cancelled picker, ignores every request code.
        if (data != null) {
            switch (requestCode) {
                // Reads the file path and duration of a picked video from the media store row,
                // makes and compresses a thumbnail, then posts "video_over" as refresh does. The
                // cursor is only closed when a row was read.
                case REQUEST_CODE_CAMERA: {
                    // 相册
                    Uri uri = data.getData();
                    // The query can return null or an empty cursor; both skip the send.
                    Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToNext()) {
                        cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                        int columnIndex1 = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                        String filePath = cursor.getString(columnIndex1);
                        int columnIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                        int duration = cursor.getInt(columnIndex);
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_voido);
                        }
                        File file = CommonUtil.compressImage(bitmap);
                        if (file != null) {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            EventBusEntity eventBusEntity = new EventBusEntity();
                            eventBusEntity.tag = "video_over";
                            eventBusEntity.setText("video_over");
                            VedioEntity vedioEntity = new VedioEntity();
                            vedioEntity.setFilePath(filePath);
                            vedioEntity.setThumbPath(file.getAbsolutePath());
                            vedioEntity.setDuration(duration);
                            eventBusEntity.content = vedioEntity;
                            EventBus.getDefault().post(eventBusEntity);
                        }
                        cursor.close();
                    }

                    break;
                }
                case REQUEST_CODE_CAMERAS: {
                    // VedioRecordActivity returns the video path under "value_2" and the thumbnail
                    // path under "value_1". The duration is set to a fixed 10 instead of being
                    // measured.
                    String filePath = data.getStringExtra("value_2");
                    String imgpaths = data.getStringExtra("value_1");
                    File filen = new File(imgpaths);
                    if (filen != null) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(filen)));
                        EventBusEntity eventBusEntity = new EventBusEntity();
                        eventBusEntity.tag = "video_over";
                        eventBusEntity.setText("video_over");
                        VedioEntity vedioEntity = new VedioEntity();
                        vedioEntity.setFilePath(filePath);
                        vedioEntity.setThumbPath(filen.getAbsolutePath());
                        vedioEntity.setDuration(10);
                        eventBusEntity.content = vedioEntity;
                        EventBus.getDefault().post(eventBusEntity);
                    }

                    break;
                }
                case SELECT_HEAD: {
                    // Only the first selected path is used. It is compressed first, then sent as
                    // an image.
                    List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        PhotoUtils.compressImage(mSelectPath.get(0));
                        sendImageMessage(mSelectPath.get(0));
                    }
                    break;
                }
                case VIDEO: {
                    // Gallery video pick started by chooseVideo: size check, duration lookup,
                    // thumbnail, then the same "video_over" post.
                    Uri filePaths = data.getData();
                    Cursor cursorss = this.getContentResolver().query(filePaths, null, null, null, null);
                    if (cursorss != null && cursorss.moveToNext()) {
                        cursorss.getInt(cursorss.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                        int columnIndex1 = cursorss.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                        String filePathss = cursorss.getString(columnIndex1);
                        File file = new File(filePathss);
                        long fileSize = 0;
                        try {
                            fileSize = getFileSize(file);
                            // The size is reduced to whole mebibytes and rejected at 60 or above.
                            // 62,914,560 bytes gives 60 and is refused; 62,000,000 bytes gives 59
                            // and is accepted. If reading the size throws, the error is printed
                            // and the check is skipped.
                            if (fileSize / 1024 / 1024 >= 60) {
                                showToast("视频文件过大，请重新选择");
                                cursorss.close();
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int columnIndex = cursorss.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                        // A row without a duration column is refused with a toast. The break
                        // inside the try still leaves the switch.
                        if (columnIndex == -1) {

                            showToast("该视频无法播放或不存在");
                            cursorss.close();
                            break;
                        }
                        // The duration comes from the media store (milliseconds for
                        // MediaStore.Video) and is passed to the message unchanged.
                        int duration = cursorss.getInt(columnIndex);
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePathss, MediaStore.Video.Thumbnails.MINI_KIND);
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_voido);
                        }
                        File file1 = CommonUtil.compressImage(bitmap);
                        if (file1 != null) {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));
                            EventBusEntity eventBusEntity = new EventBusEntity();
                            eventBusEntity.tag = "video_over";
                            eventBusEntity.setText("video_over");
                            VedioEntity vedioEntity = new VedioEntity();
                            vedioEntity.setFilePath(filePathss);
                            vedioEntity.setThumbPath(file1.getAbsolutePath());
                            vedioEntity.setDuration(duration);
                            eventBusEntity.content = vedioEntity;
                            EventBus.getDefault().post(eventBusEntity);
                        }
                        cursorss.close();
                    }


                    break;
                }
                default:

            }
        }

    }

    private static long getFileSize(File file) throws Exception {
        // Size comes from FileInputStream.available() on a freshly opened stream, and the stream
        // is closed in finally.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing file is created empty and reported as size 0, so the 60 MiB check passes
            // for it.
            file.createNewFile();
        }
        return size;
    }

    @OnEditorAction(R.id.content)
    public boolean editorClick(EditText v, int param, KeyEvent event) {
        // An editor action on the input sends its text as a plain text message. Unlike the send
        // button, this path does not compare the text with the share marker strings.
        switch (v.getId()) {

            case R.id.content:
                sendTextMessage(CommonUtil.getEditText(content));
                break;

        }
        // Returns true to consume the action, for every view id.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeEvent(EventBusEntity eventBusEntity) {
        // Dispatches on the entity's text. A switch on a null String throws NullPointerException,
        // so posters must set the text.
        switch (eventBusEntity.getText()) {
            case "event_exit_group":
                finish();
                break;
            case "event_update_group_name":
                String name = (String) eventBusEntity.content;
                newTvTitle.setText(name);
                tvNumbers.setText("");
                break;
            case "voice_send":
                // Passing false as isAuto resets only the recording UI and leaves RecordingService
                // alone. The file name and length saved in preferences are then sent as a voice
                // message.
                startVoice(false, false);
                //发消息
                sendVoiceMessage(DataSharedPreferences.getString("voice_save_name"), DataSharedPreferences.getInt("voice_save_long"));
                break;

            case "voice_play_over":
                //播放 完毕状态恢复
                isVoicePlay = false;
                // Cleared here so onBackPressed does not try to stop playback that has already
                // ended.
                adapter.stopVoiceAnim(true);
                break;
            case "video_over":
                VedioEntity vedioEntity = (VedioEntity) eventBusEntity.content;
                sendVideoMessage(vedioEntity);
                break;
            // Being banned from the group closes the screen the same way leaving it does.
            case "event_ban_chat_group":
                finish();
                break;
            case "event_notice":
                // The content must be an EventNotificationContent. Its text becomes a tip row
                // unless it mentions muting.
                EventNotificationContent eventNotificationContent = (EventNotificationContent) eventBusEntity.content;
                updateTipMessage(eventNotificationContent.getEventText(), eventNotificationContent.getEventNotificationType(), "message_method_send", true, true);
                break;
            case "MUTE_NOTICE"://"禁言通知";

                // A type of 1 means muted and any other type means unmuted. The flag is saved back
                // into the stored user bean, so the next screen starts with it.
                chatDisable = eventBusEntity.getType() == 1;
                adapter.setMute(chatDisable);
                UserBeanEntity userBean = DataSharedPreferences.getUserBean();
                userBean.setMute(chatDisable);
                DataSharedPreferences.saveUserBean(userBean);
                // A non-null tag marks the notice as whole-group, which changes which branch
                // setChatStatus takes.
                if (eventBusEntity.getTag() != null) {
                    isall = "全员禁言";
                } else {
                    isall = null;
                }
                // The lock is only applied in group and room modes; in one-to-one mode only the
                // flag and adapter change.
                if (isGroupChat)
                    setChatStatus(chatDisable, isall);
                break;
            case "NUMBERCHANGE"://群聊人数更新
                if (isGroupChat) {
                    // The tag carries the group id and the type carries the new member count;
                    // events for other groups are ignored. A matching join adds a "joined" tip
                    // built from the username.
                    if (groupId != null && groupId.equals(eventBusEntity.getTag())) {
                        tvNumbers.setText("(" + eventBusEntity.getType() + ")");
                        updategroupMessage(eventBusEntity.getUsername() + " 加入了群聊", true, true);

                    }
                }
                break;

            case "EXITCHANGE"://群聊人数更新
                if (isGroupChat) {
                    if (groupId != null && groupId.equals(eventBusEntity.getTag())) {
                        tvNumbers.setText("(" + eventBusEntity.getType() + ")");

                    }
                }
                break;

            // These three texts are recognised but need no action on this screen. The send methods
            // post "event_send_message" themselves.
            case "event_send_message":
                break;
            case "event_chat_message_update":
                break;
            case "event_clear_local_message":
                break;
            case "EVENT_SEND_LINK_SHARE":
                // The content must be a MessageRedPackEntity; it is sent as a custom share
                // message.
                MessageRedPackEntity messageRedPackEntity = (MessageRedPackEntity) eventBusEntity.content;
                sendRedPack(messageRedPackEntity);
                break;
            default:
                break;
        }
    }


    // 语音录制相关
    private void startVoice(boolean isStart, boolean isAuto) {
        //判断权限
        String[] perms = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

        ((BaseActivity) ctx).checkPermission(new BaseActivity.CheckPermListener() {
            // The recording UI only changes once checkPermission reports that all three
            // permissions (audio, storage write, storage read) are granted.
            @Override
            public void agreeAllPermission() {
                // The animation drawable is handed to the adapter, which owns starting and
                // stopping it through getRecordAnimDrawable.
                recordAnim.setImageResource(R.drawable.anim_record);
                adapter.setRecordAnimDrawable((AnimationDrawable) recordAnim.getDrawable());
                // Recorded before branching, so the plus and expression clicks see an active
                // recording and do not open panels.
                voiceIsStart = isStart;
                // 开始录音
                if (voiceIsStart) {
                    recordAnimLine.setVisibility(View.VISIBLE);
                    adapter.getRecordAnimDrawable().start();
                    // Starting RecordingService begins the capture. The result comes back later as
                    // a "voice_send" event handled in noticeEvent.
                    Intent intent = new Intent(ChatRootActivity.this, RecordingService.class);
                    startService(intent);
                    contentVoice.setText("松开 结束");
                } else {
                    // Only a touch release or cancel stops the service. The "voice_send" path
                    // resets the UI without calling stopService.
                    if (isAuto) {
                        Intent intent2 = new Intent(ChatRootActivity.this, RecordingService.class);
                        stopService(intent2);
                    }

                    contentVoice.setText("按住 说话");
                    recordAnimLine.setVisibility(View.GONE);
                    adapter.getRecordAnimDrawable().stop();
                }

            }
        }, ctx.getString(R.string.voice_auth_tip), perms);
    }

    /**
     * 是不是语音输入状态
     *
     * @param status
     */
    private void setVoiceStatus(boolean status) {
        // Switches between the hold-to-talk button and the text input line; the two are never both
        // visible.
        isSendVoice = status;
        if (isSendVoice) {
            contentVoice.setVisibility(View.VISIBLE);
            contentLine.setVisibility(View.GONE);
        } else {
            contentVoice.setVisibility(View.GONE);
            contentLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 是不是展示按钮
     *
     * @param status
     */
    private void setExtendStatus(boolean status) {
        // Shows or hides the extension row with the photo, shoot and video actions.
        isOpen = status;
        if (isOpen) {
            chatChileRecyLine.setVisibility(View.VISIBLE);
        } else {
            chatChileRecyLine.setVisibility(View.GONE);
        }
    }

    /**
     * 是不是展示表情
     *
     * @param status
     */
    private void setExpressionStatus(boolean status) {
        // Shows or hides the emoji grid built in initEmojiData.
        expressionIsOpen = status;
        if (expressionIsOpen) {
            emoji.setVisibility(View.VISIBLE);
        } else {
            emoji.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.textSend, R.id.expression, R.id.openPhoto, R.id.pre_right_line, R.id.chatAdd, R.id.voice, R.id.openShot, R.id.openShots})
    public void doClick(View v) {
        // For a muted non-owner in group or room mode, the plus, expression, photo, shoot, voice
        // and send clicks return at once. The video pick and group detail clicks are not checked
        // here, but sendVideoMessage checks the mute itself. Opening any one of the plus panel,
        // expression panel or voice mode closes the other two.
        switch (v.getId()) {
            // The keyboard is hidden first so the panel does not open under it.
            case R.id.chatAdd:
                //是否禁言
                if (chatDisable && isGroupChat && !isIsOwner) {
                    return;
                }
                //隐藏键盘
                content.clearFocus();
                hideInput();
                // No toggling while a recording is running.
                if (!voiceIsStart) {
                    isOpen = !isOpen;
                    setExtendStatus(isOpen);
                    //不可简化字段
                    if (isOpen && isSendVoice) {
                        setVoiceStatus(false);
                    }
                    if (isOpen && expressionIsOpen) {
                        setExpressionStatus(false);
                    }
                }

                break;
            //表情处理
            case R.id.expression:
                //是否禁言
                if (chatDisable && isGroupChat && !isIsOwner) {
                    return;
                }
                //隐藏键盘
                content.clearFocus();
                hideInput();
                if (!voiceIsStart) {
                    expressionIsOpen = !expressionIsOpen;
                    setExpressionStatus(expressionIsOpen);
                    if (expressionIsOpen && isOpen) {
                        //不可简化字段
                        setExtendStatus(false);
                    }
                    if (expressionIsOpen && isSendVoice) {
                        setVoiceStatus(false);
                    }
                }

                break;
            // 打开相册
            case R.id.openPhoto:
                //是否禁言
                if (chatDisable && isGroupChat && !isIsOwner) {
                    return;
                }
                // The extension row is collapsed before the picker opens, so it is closed on
                // return.
                if (isOpen) {
                    isOpen = false;
                    chatChileRecyLine.setVisibility(View.GONE);
                }
                // Single-image picker without cropping. Its result arrives in onActivityResult
                // under SELECT_HEAD.
                PictureSelectorUtil.showPictureSelectorNoCrop(ChatRootActivity.this, SELECT_HEAD, 1);
                break;
            //打开相机 拍摄
            case R.id.openShot:
                //是否禁言
                if (chatDisable && isGroupChat && !isIsOwner) {
                    return;
                }
                //判断权限
                String[] perms = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

                ((BaseActivity) ctx).checkPermission(new BaseActivity.CheckPermListener() {
                    // Runs only once audio, camera and both storage permissions are granted.
                    @Override
                    public void agreeAllPermission() {
                        if (isOpen) {
                            isOpen = false;
                            chatChileRecyLine.setVisibility(View.GONE);
                        }

                        // The recorder saves into videoPath and returns both paths, handled under
                        // REQUEST_CODE_CAMERAS.
                        Intent intent = new Intent(ChatRootActivity.this, VedioRecordActivity.class);
                        intent.putExtra("videoSavePath", videoPath);
                        startActivityForResult(intent, REQUEST_CODE_CAMERAS);

                    }

                }, ctx.getString(R.string.vedio_auth_tip), perms);


                break;
            // Opens the system video picker; the result is size-checked under VIDEO in
            // onActivityResult.
            case R.id.openShots:
                chooseVideo();
                break;
            case R.id.pre_right_line:
                //群详情
                Bundle bundle = new Bundle();
                // The screen's unread count goes out under NEW_PAGE_DATA_FLAG, next to the group
                // id and the owner flag under "value_3".
                bundle.putInt("NEW_PAGE_DATA_FLAG", messageTotalSize);
                bundle.putString("group_id", groupId);

                bundle.putBoolean("value_3", isIsOwner);
                startActivity(GroupDetailActivity.class, bundle);

                break;
            //发消息
            case R.id.textSend:
                //是否禁言
                if (chatDisable && isGroupChat && !isIsOwner || CommonUtil.editTextIsEmpty(content)) {
                    // && binds tighter than ||, so this returns when the user is a muted non-owner
                    // in group or room mode, or when the input is empty.
                    return;
                }
                //消息发送的 文字键盘恢复
                if (groupConversation != null) {
                    // Hides the send button right away; the text watcher reacts again once
                    // sendTextMessage clears the input.
                    textSend.setVisibility(View.GONE);
                    chatAdd.setVisibility(View.VISIBLE);
                }
                //文字发送
                //判断是不是分享
                if (CommonUtil.getEditText(content).equals("RixZYA389fdODGNNj-0foda5623NDAOfniandaldai-fiDN53IDONncpaANVLax-DUN14ognapa")) {
                    // 分享的礼包
                    MessageRedPackEntity messagepack = DataSharedPreferences.getChatLinkShare();
                    // The input text is compared with three fixed marker strings, and every match
                    // takes this same path. The share entity saved in preferences is posted as
                    // "EVENT_SEND_LINK_SHARE" and also sent directly through sendRedPack, which
                    // clears the input.
                    EventBusEntity eventBusEntity = EventBusEntity.create();
                    eventBusEntity.tag = "EVENT_SEND_LINK_SHARE";
                    eventBusEntity.content = messagepack;
                    EventBus.getDefault().post(eventBusEntity);
                    sendRedPack(messagepack);
                } else if (CommonUtil.getEditText(content).equals("RixZYA389fdODGNNj-0foosadruRONBGPOo09-8OGOdhjsgkdfo090HFI0dshofasHIKFH0hdlsagf")) {
                    //分享 新闻详情的
                    MessageRedPackEntity messagepack = DataSharedPreferences.getChatLinkShare();
                    EventBusEntity eventBusEntity = EventBusEntity.create();
                    eventBusEntity.tag = "EVENT_SEND_LINK_SHARE";
                    eventBusEntity.content = messagepack;
                    EventBus.getDefault().post(eventBusEntity);
                    sendRedPack(messagepack);
                } else if (CommonUtil.getEditText(content).equals("RixZYA389fdODGNNj-0dfhjsHJOF098jngOHUO-8u249goKHIhi0934nOHY_JKO8jggdsgasgK")) {
                    //分享 动态 的
                    MessageRedPackEntity messagepack = DataSharedPreferences.getChatLinkShare();
                    EventBusEntity eventBusEntity = EventBusEntity.create();
                    eventBusEntity.tag = "EVENT_SEND_LINK_SHARE";
                    eventBusEntity.content = messagepack;
                    EventBus.getDefault().post(eventBusEntity);
                    sendRedPack(messagepack);
                } else {
                    // Ordinary text, including anything that matches no marker string.
                    sendTextMessage(CommonUtil.getEditText(content));
                }
                break;

            //语音输入处理
            case R.id.voice:
                //是否禁言
                if (chatDisable && isGroupChat && !isIsOwner) {
                    return;
                }
                //隐藏键盘
                content.clearFocus();
                hideInput();
                // Voice mode toggles even while the keyboard had focus; the two panels are closed
                // to keep the three states exclusive.
                isSendVoice = !isSendVoice;
                setVoiceStatus(isSendVoice);
                if (isSendVoice && isOpen) {
                    setExtendStatus(false);
                }
                if (isSendVoice && expressionIsOpen) {
                    setExpressionStatus(false);
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press with a panel open only collapses the panels. Voice mode does not
        // count as a panel here.
        if (!isOpen && !expressionIsOpen) {
            // 声音停止播放

            if (isVoicePlay) {
                // Playback is stopped and the adapter's voice animation reset before leaving.
                Intent intent2 = new Intent(this, PlayVoiceService.class);
                stopService(intent2);
                adapter.stopVoiceAnim(true);
                isVoicePlay = false;
            }

            JMessageClient.exitConversation();
            // Group and room modes both go through exitRoot, which also notifies the server;
            // one-to-one chats simply close.
            if (isGroupChat) {
                showProgressDialog("退出中");
                exitRoot();
            } else {
                super.onBackPressed();
            }
        } else {
            // 先收起表情和扩展面板
            setExtendStatus(false);
            setExpressionStatus(false);
        }

    }

    private void exitRoot() {
        // An empty or missing group id just closes the screen.
        if (CommonUtil.isEmpty(groupId)) {
            hideProgress();
            super.onBackPressed();
            return;
        } else {
            MainActivity.leave();
            // The exit work is queued on MainActivity before this screen finishes.
            MainActivity.addExitChatRootWork(ExitChatRootBean.create(groupId));
            super.onBackPressed();
            // The leave request is fired after the back press, and its callbacks do nothing, so
            // its result is never checked.
            NetService.getInstance().leaveroom(groupId).compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<JsonElement>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                        }

                        @Override
                        public void onNext(JsonElement jsonElement) {
                        }
                    });
        }

        // Also hides the "退出中" dialog from onBackPressed. The early-return branch hides it itself.
        hideProgress();
    }

    /**
     * Maps the list size right after a row was appended to that row's index (size - 1). With 4
     * rows, appending a fifth stores 5 → 4. The send methods read mItems.size() right after
     * appending and pass it to sendSendStatus, which looks the index back up.
     */
    private Map<Integer, Integer> sendMessageMap = new ConcurrentHashMap<>();

    private void sendSendStatus(int size, Message message, boolean isOk) {
        // A key that was never stored is ignored, so a late callback for an unknown size changes
        // nothing.
        if (sendMessageMap != null && sendMessageMap.containsKey(size)) {
            int index = sendMessageMap.get(size);
            GroupChatMessageEntity groupChatMessageEntity = mItems.get(index);
            if (isOk) {
                groupChatMessageEntity.setSendStatusType(SendStatusType.SUCCESS);
            } else {
                groupChatMessageEntity.setSendStatusType(SendStatusType.FAIL);
            }
            // The entity is updated in place; the whole list is redrawn to show the new status
            // icon.
            mItems.set(index, groupChatMessageEntity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 发送文本消息
     *
     * @param text --消息内容
     */
    private void sendTextMessage(String text) {
        // Both guards run before the input is cleared, so a dropped send keeps the typed text.
        if (groupConversation == null) {
            return;
        }
        if (chatDisable && isGroupChat && !isIsOwner) {
            return;
        }
        isSendText = false;
        // Whitespace-only input is not sent, but the input is still cleared below. "   " trims to
        // empty and only clears the field.
        if (text != null && !"".equals(text.trim())) {
            // The row is appended with SENDING status before the message goes out. The list size
            // read right after is the key that sendSendStatus needs.
            Message message = saveTextMessage(text);
            updateMessageDefault(message, text, "message_method_send", true, false, true, false);
            int size = mItems.size();
            // The callback is attached before sendMessage, so it is in place when JMessage
            // completes the send.
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int errorCode, String errorDes) {
                    if (errorCode == 0) {
                        //文本发送成功
                        sendSendStatus(size, message, true);
                    } else if (errorCode == disableCode) {
                        //错误码803012  原因：用户被禁言了
                        Log.e("TAG", "用户被禁言");
                    } else {
                        //文本发送失败
                        sendSendStatus(size, message, false);
                        showToast("消息发送失败");
                    }
                }
            });
            if (!(chatDisable && isGroupChat && !isIsOwner))
                JMessageClient.sendMessage(message);

            // Announces the send on EventBus. This screen's own noticeEvent ignores that text.
            EventBusEntity eventBusEntity = new EventBusEntity();
            eventBusEntity.setText("event_send_message");
            EventBus.getDefault().post(eventBusEntity);
        }
        content.setText("");
    }

    private Message saveTextMessage(String text) {
        // The message belongs to the current conversation, whatever its kind.
        return groupConversation.createSendTextMessage(text);
    }

    /**
     * 发送图片消息
     *
     * @param headPath --图片路径
     */
    private void sendImageMessage(String headPath) {
        if (groupConversation == null) {
            return;
        }
        if (chatDisable && isGroupChat && !isIsOwner) {
            return;
        }
        try {
            // The message is created before the row. If createSendImageMessage throws
            // FileNotFoundException, no row is added and nothing is sent.
            Message message = saveImageMessage(headPath);
            // Index 0 with isdown false means append, not replace.
            updateImageMessage(0, false, message, headPath, "message_method_send", true, true, false);
            int size = mItems.size();
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int errorCode, String errorDes) {
                    if (errorCode == 0) {
                        //发送成功
                        sendSendStatus(size, message, true);
                    } else if (errorCode == disableCode) {
                        //错误码803012  原因：用户被禁言了
                        Log.e("TAG", "用户被禁言");
                    } else {
                        //发送失败
                        sendSendStatus(size, message, false);
                        showToast("消息发送失败");
                    }
                }
            });
            if (!(chatDisable && isGroupChat && !isIsOwner))
                JMessageClient.sendMessage(message);

            EventBusEntity eventBusEntity = new EventBusEntity();
            eventBusEntity.setText("event_send_message");
            EventBus.getDefault().post(eventBusEntity);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private Message saveImageMessage(String headPath) throws FileNotFoundException {
        return groupConversation.createSendImageMessage(new File(headPath));
    }

    /**
     * 发送语音消息
     *
     * @param path --语音文件路径
     */
    private void sendVoiceMessage(String path, int time) {
        if (groupConversation == null) {
            return;
        }
        if (chatDisable && isGroupChat && !isIsOwner) {
            return;
        }
        try {
            // As with images, a missing file throws before any row exists, so the list is
            // untouched.
            Message message = saveVoiceMessage(path, time);
            // The row shows a duration of at least 1, because updateVoiceMessage turns 0 into 1.
            updateVoiceMessage(message, path, time, "message_method_send", true,
                    true, false);
            int size = mItems.size();
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int errorCode, String errorDes) {
                    if (errorCode == 0) {
                        //发送成功
                        sendSendStatus(size, message, true);
                    } else if (errorCode == disableCode) {
                        //错误码803012  原因：用户被禁言了
                        Log.e("TAG", "用户被禁言");
                    } else {
                        //发送失败
                        sendSendStatus(size, message, false);
                        showToast("消息发送失败");
                    }
                }
            });
            if (!(chatDisable && isGroupChat && !isIsOwner))
                JMessageClient.sendMessage(message);

            EventBusEntity eventBusEntity = new EventBusEntity();
            eventBusEntity.setText("event_send_message");
            EventBus.getDefault().post(eventBusEntity);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private Message saveVoiceMessage(String path, int time) throws FileNotFoundException {

        return groupConversation.createSendVoiceMessage(new File(path), time);
    }

    /**
     * 发送视频消息
     * vedioEntity 消息的实体（视频文件路径 封面文件路径）
     */
    private void sendVideoMessage(VedioEntity vedioEntity) {
        // Same flow as the other sends. Any exception, including NumberFormatException from
        // parsing groupId, is printed and drops the send.
        if (groupConversation == null) {
            return;
        }
        if (chatDisable && isGroupChat && !isIsOwner) {
            return;
        }
        try {
            Message message = saveVideoMessage(vedioEntity);
            updateVideoMessage(null, 0, false, message, vedioEntity.getFilePath(), vedioEntity.getThumbPath(), "message_method_send", true, true,
                    false);
            int size = mItems.size();
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int errorCode, String errorDes) {
                    if (errorCode == 0) {
                        //发送成功
                        sendSendStatus(size, message, true);
                    } else if (errorCode == disableCode) {
                        //错误码803012  原因：用户被禁言了
                        Log.e("TAG", "用户被禁言");
                    } else {
                        //发送失败
                        sendSendStatus(size, message, false);
                        showToast("消息发送失败");
                    }
                }
            });
            if (!(chatDisable && isGroupChat && !isIsOwner))
                JMessageClient.sendMessage(message);

            EventBusEntity eventBusEntity = new EventBusEntity();
            eventBusEntity.setText("event_send_message");
            EventBus.getDefault().post(eventBusEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Message saveVideoMessage(VedioEntity vedioEntity) throws FileNotFoundException, IOException {

        // The message is built from JMessageClient, not the conversation. The thumbnail is decoded
        // from the thumb path and the container is declared as "mp4".
        Message message = null;
        // 读取第一帧图片的路径
        String imgPath = vedioEntity.getThumbPath();
        // 路径需要转成bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        // isGroupChat is true in room mode as well, so rooms also build a group video message with
        // the parsed room id.
        if (isGroupChat) {
            message = JMessageClient.createGroupVideoMessage(Long.parseLong(groupId), bitmap, "mp4", new File(vedioEntity.getFilePath()), "", vedioEntity.getDuration());
        } else {
            // One-to-one video goes to nowChatid.
            message = JMessageClient.createSingleVideoMessage(nowChatid, "", bitmap, "mp4", new File(vedioEntity.getFilePath()), "", vedioEntity.getDuration());

        }
        return message;
    }


    /**
     * 发送分享消息
     */
    private void sendRedPack(MessageRedPackEntity messageRedPackEntity) {
        // Share messages need the conversation too. A toast explains they cannot go out yet;
        // unlike the other sends, this path has no mute check.
        if (groupConversation == null) {
            showToast("正在获取聊天记录");
            return;
        }

        // Row first, then size, then callback, then send, as in the other send methods.
        Message message = saveRedPackMessage(messageRedPackEntity);
        updateRedPackInfo(message, messageRedPackEntity, "message_method_send", true, true, false);
        int size = mItems.size();
        // The completion callback has the group-id-list shape; only its status is used, and it is
        // compared exactly as in the other callbacks.
        message.setOnSendCompleteCallback(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int status, String description, List<Long> groupIDList) {
                if (status == 0) {
                    //发送成功
                    sendSendStatus(size, message, true);
                } else if (status == disableCode) {
                    //错误码803012  原因：用户被禁言了
                    Log.e("TAG", "用户被禁言");
                } else {
                    //发送失败
                    sendSendStatus(size, message, false);
                    showToast("发送失败");
                }
            }
        });

        JMessageClient.sendMessage(message);

        EventBusEntity eventBusEntity = new EventBusEntity();
        eventBusEntity.tag = "event_send_message";
        EventBus.getDefault().post(eventBusEntity);
        // Clears the input because the marker text that triggered this share is still in it.
        content.setText("");
    }

    private Message saveRedPackMessage(MessageRedPackEntity messageRedPackEntity) {
        // Builds the custom payload that parseOnEventMsg and loadLocalMessage read back under the
        // same keys.
        Map<String, String> map = new HashMap<>();
        map.put("articleId", messageRedPackEntity.getMsgId());
        map.put("img", messageRedPackEntity.getImg());
        map.put("title", messageRedPackEntity.getTitle());
        // "content_text" carries the title, not a separate body.
        map.put("content_text", messageRedPackEntity.getTitle());
        // Only "Article", "Activity" and "Exam" copy a "type" key; any other type sends no type.
        // getType() must be non-null.
        if (messageRedPackEntity.getType().equals("Article")) {
            map.put("type", "Article");
        } else if (messageRedPackEntity.getType().equals("Activity")) {
            map.put("type", "Activity");
        } else if (messageRedPackEntity.getType().equals("Exam")) {
            map.put("type", "Exam");
            // Exam shares also carry an empty "downlink", which the receivers map to redpacketId.
            map.put("downlink", "");
        }
        return groupConversation.createSendCustomMessage(map);
    }

    /**
     * @param msg        消息实体
     * @param text       消息内容
     * @param sendType   发送类型：我发的还是对方发的
     * @param isUpdate   是否更新列表
     * @param isAdmin    是否管理员
     * @param isScroller 是否滚动到底部
     * @param isHistory  默认发送方式是发送中 true：成功 false:发送中
     */
    private void updateMessageDefault(Message msg, String text, String sendType, boolean isUpdate, boolean isAdmin, boolean isScroller, boolean isHistory) {
        // Builds a text row. Its sender name is the local nickname for own sends and the message's
        // from-name otherwise; the status is SENDING for own sends and SUCCESS for history.
        GroupChatMessageEntity groupChatMessageEntity = new GroupChatMessageEntity();
        groupChatMessageEntity.setContent(text);
        groupChatMessageEntity.setType("message_type_text");
        groupChatMessageEntity.setMessageType(sendType);

        //默认发送状态
        //1.判断是不是我发的， 是：发送中 (默认)
        //2.历史消息(isHistory=true)：发送成功
        if ("message_method_send".equals(sendType)) {
            // Received live messages get no status here, because only own sends and history set
            // one.
            groupChatMessageEntity.setSendStatusType(SendStatusType.SENDING);
            groupChatMessageEntity.setName(DataSharedPreferences.getUserBean().getNickname());
        } else {
            groupChatMessageEntity.setName(msg.getFromName());
        }
        // History overrides the SENDING set just above, so reloaded own messages show as sent.
        if (isHistory) {
            //为历史消息设置状态为成功
            groupChatMessageEntity.setSendStatusType(SendStatusType.SUCCESS);
        }


        groupChatMessageEntity.setAdmin(isAdmin);

        // msg must be non-null, since getFromUser is called on it here.
        if (msg.getFromUser() != null) {
            groupChatMessageEntity.setMsgUserid(msg.getFromUser().getUserName());

        }
        mItems.add(groupChatMessageEntity);
        if (msg != null) {
            // Registers the new row under the list size, the key read back by sendSendStatus.
            sendMessageMap.put(mItems.size(), mItems.size() - 1);
        }


        // History loading passes false here so the list is redrawn once at the end of
        // loadLocalMessage instead of once per message.
        if (isUpdate) {
            adapter.notifyDataSetChanged();
        }
        if (isScroller) {
            preRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }

    }

    /**
     * @param msg        消息实体
     * @param path       语音路径
     * @param time       时长
     * @param sendType   发送类型：我发的还是对方发的
     * @param isUpdate   是否更新列表
     * @param isScroller 是否滚动到底部
     * @param isHistory  默认发送方式是发送中 true：成功 false:发送中
     */
    private void updateVoiceMessage(Message msg, String path, int time, String sendType, boolean isUpdate, boolean isScroller, boolean isHistory) {
        GroupChatMessageEntity groupChatMessageEntity = new GroupChatMessageEntity();
        groupChatMessageEntity.setVoicePath(path);
        // A zero duration is shown as 1 second; any other value is kept, for example 7 stays 7.
        int tim = (0 == time) ? 1 : time;
        groupChatMessageEntity.setVoiceDuration(tim);
        groupChatMessageEntity.setType("message_type_voice");
        groupChatMessageEntity.setMessageType(sendType);
        //默认发送状态
        //1.判断是不是我发的， 是：发送中 (默认)
        //2.历史消息(isHistory=true)：发送成功
        if ("message_method_send".equals(sendType)) {
            groupChatMessageEntity.setSendStatusType(SendStatusType.SENDING);
            groupChatMessageEntity.setName(DataSharedPreferences.getUserBean().getNickname());
        } else {
            groupChatMessageEntity.setName(msg.getFromName());
        }
        if (isHistory) {
            //为历史消息设置状态为成功
            groupChatMessageEntity.setSendStatusType(SendStatusType.SUCCESS);
        }
        if (msg.getFromUser() != null) {
            groupChatMessageEntity.setMsgUserid(msg.getFromUser().getUserName());

        }
        mItems.add(groupChatMessageEntity);
        if (msg != null) {
            sendMessageMap.put(mItems.size(), mItems.size() - 1);
        }

        if (isUpdate) {
            adapter.notifyDataSetChanged();
        }
        if (isScroller) {
            preRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * @param positionimg 替换的位置
     * @param isdown      是否为下载完成后的替换
     * @param msg         消息实体
     * @param img         图片路径
     * @param sendType    发送类型：我发的还是对方发的
     * @param isUpdate    是否更新列表
     * @param isScroller  是否滚动到底部
     * @param isHistory   默认发送方式是发送中 true：成功 false:发送中
     */
    private void updateImageMessage(int positionimg, boolean isdown, Message msg, String img, String sendType, boolean isUpdate, boolean isScroller, boolean isHistory) {
        // Builds an image row, either appended or swapped in at positionimg.
        GroupChatMessageEntity groupChatMessageEntity = new GroupChatMessageEntity();
        groupChatMessageEntity.setMessageType(sendType);
        groupChatMessageEntity.setType("message_type_img");
        // The Message is kept on the row, unlike text and voice rows.
        groupChatMessageEntity.setMessage(msg);

        //默认发送状态
        //1.判断是不是我发的， 是：发送中 (默认)
        //2.历史消息(isHistory=true)：发送成功
        if ("message_method_send".equals(sendType)) {
            groupChatMessageEntity.setSendStatusType(SendStatusType.SENDING);
            groupChatMessageEntity.setName(DataSharedPreferences.getUserBean().getNickname());
        } else {
            groupChatMessageEntity.setName(msg.getFromName());
        }
        if (isHistory) {
            //为历史消息设置状态为成功
            groupChatMessageEntity.setSendStatusType(SendStatusType.SUCCESS);
        }
        if (msg.getFromUser() != null) {
            groupChatMessageEntity.setMsgUserid(msg.getFromUser().getUserName());

        }
        groupChatMessageEntity.setImg(img);
        // After the original image downloads, the thumbnail row at positionimg is swapped for the
        // full-size one; positionimg must be a valid index.
        if (isdown) {
            mItems.remove(positionimg);
            mItems.add(positionimg, groupChatMessageEntity);

        } else {

            mItems.add(groupChatMessageEntity);
        }
        // The map entry uses the list size even for a replacement, which leaves an entry pointing
        // at the last row.
        if (msg != null) {
            sendMessageMap.put(mItems.size(), mItems.size() - 1);
        }

        // A replacement redraws only its own item and does not scroll, so the reader's position
        // stays put.
        if (isdown) {
            adapter.notifyItemChanged(positionimg);
        } else {
            if (isUpdate) {
                adapter.notifyDataSetChanged();
            }
            if (isScroller) {
                preRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    /**
     * @param msg        消息实体
     * @param path       视频路径
     * @param thumbPaht  封面路径
     * @param sendType   发送类型：我发的还是对方发的
     * @param isUpdate   是否更新列表
     * @param isScroller 是否滚动到底部
     * @param isHistory  默认发送方式是发送中 true：成功 false:发送中
     */
    public void updateVideoMessage(VideoContent videoContent, int position, boolean isdown, Message msg, String path, String thumbPaht, String sendType, boolean isUpdate, boolean isScroller, boolean isHistory) {
        // Same pattern as images, but for video. Newly appended rows carry no VideoContent; the
        // replacement after the thumbnail download carries it.
        GroupChatMessageEntity groupChatMessageEntity = new GroupChatMessageEntity();
        groupChatMessageEntity.setVideoPath(path);
        groupChatMessageEntity.setVideoThumbPath(thumbPaht);
        groupChatMessageEntity.setType("message_type_video");
        groupChatMessageEntity.setMessageType(sendType);
        groupChatMessageEntity.setVideoContent(videoContent);
        groupChatMessageEntity.setMessage(msg);

        //默认发送状态
        //1.判断是不是我发的， 是：发送中 (默认)
        //2.历史消息(isHistory=true)：发送成功
        if ("message_method_send".equals(sendType)) {
            groupChatMessageEntity.setSendStatusType(SendStatusType.SENDING);
            groupChatMessageEntity.setName(DataSharedPreferences.getUserBean().getNickname());
        } else {
            groupChatMessageEntity.setName(msg.getFromName());
        }
        if (isHistory) {
            //为历史消息设置状态为成功
            groupChatMessageEntity.setSendStatusType(SendStatusType.SUCCESS);
        }
        if (msg.getFromUser() != null) {
            groupChatMessageEntity.setMsgUserid(msg.getFromUser().getUserName());

        }
        // isdown swaps the row at position, which must be a valid index.
        if (isdown) {

            mItems.remove(position);
            mItems.add(position, groupChatMessageEntity);

        } else {
            mItems.add(groupChatMessageEntity);
        }

        if (msg != null) {
            sendMessageMap.put(mItems.size(), mItems.size() - 1);
        }

        if (isdown) {
            adapter.notifyItemChanged(position);
        } else {
            if (isUpdate) {
                adapter.notifyDataSetChanged();
            }
            if (isScroller) {
                preRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }


    }


    /**
     * 刷新分享消息
     *
     * @param msg          消息实体
     * @param responseBean 自定义内容
     * @param sendType     发送类型：我发的还是对方发的
     * @param isUpdate     是否更新列表
     * @param isScroller   是否滚动到底部
     * @param isHistory    默认发送方式是发送中 true：成功 false:发送中
     */
    private void updateRedPackInfo(Message msg, MessageRedPackEntity responseBean, String sendType, boolean isUpdate, boolean isScroller, boolean isHistory) {
        // Share row. Its type is the same "EVENT_SEND_LINK_SHARE" text used on EventBus, and the
        // adapter uses that text to choose the layout.
        GroupChatMessageEntity groupChatMessageEntity = new GroupChatMessageEntity();
        groupChatMessageEntity.setMessageRedPackEntity(responseBean);
        groupChatMessageEntity.setType("EVENT_SEND_LINK_SHARE");
        groupChatMessageEntity.setMessageType(sendType);
        //默认发送状态
        //1.判断是不是我发的， 是：发送中 (默认)
        //2.历史消息(isHistory=true)：发送成功
        if ("message_method_send".equals(sendType)) {
            groupChatMessageEntity.setSendStatusType(SendStatusType.SENDING);
            groupChatMessageEntity.setName(DataSharedPreferences.getUserBean().getNickname());
        } else {
            groupChatMessageEntity.setName(msg.getFromName());
        }
        if (isHistory) {
            //为历史消息设置状态为成功
            groupChatMessageEntity.setSendStatusType(SendStatusType.SUCCESS);
        }
        if (msg.getFromUser() != null) {
            groupChatMessageEntity.setMsgUserid(msg.getFromUser().getUserName());

        }
        mItems.add(groupChatMessageEntity);
        if (msg != null) {
            sendMessageMap.put(mItems.size(), mItems.size() - 1);
        }

        if (isUpdate) {
            adapter.notifyDataSetChanged();
        }
        if (isScroller) {
            preRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 底部状态消息
     *
     * @param eventNotificationType 消息类型
     * @param sendType              消息发送类型 对方发消息 我发消息
     * @param isUpdate              是否刷新列表
     * @param isScroller            是否滚动到底部
     */
    public void updateTipMessage(String text, EventNotificationContent.EventNotificationType eventNotificationType, String sendType, boolean isUpdate, boolean isScroller) {
        // 禁言相关的提示不显示
        if (!text.contains("禁言")) {
            GroupChatMessageEntity groupChatMessageEntity = new GroupChatMessageEntity();
            groupChatMessageEntity.setTip(text);
            // A tip row is always marked as received and gets no sendMessageMap entry, so no send
            // status ever applies to it.
            groupChatMessageEntity.setType("message_type_sys");

            groupChatMessageEntity.setEventNotificationType(eventNotificationType);
            groupChatMessageEntity.setMessageType("message_method_accept");

            mItems.add(groupChatMessageEntity);


            if (isUpdate) {
                adapter.notifyDataSetChanged();
            }
            if (isScroller) {
                preRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    /**
     * 底部状态消息
     *
     * @param isUpdate   是否刷新列表
     * @param isScroller 是否滚动到底部
     */
    public void updategroupMessage(String text, boolean isUpdate, boolean isScroller) {
        // Join tips are not filtered for mute text. They are marked SUCCESS outright and get no
        // sendMessageMap entry.
        GroupChatMessageEntity groupChatMessageEntity = new GroupChatMessageEntity();
        groupChatMessageEntity.setTip(text);
        groupChatMessageEntity.setType("message_type_sys");
        groupChatMessageEntity.setMessageType("message_method_accept");
        groupChatMessageEntity.setSendStatusType(SendStatusType.SUCCESS);

        mItems.add(groupChatMessageEntity);


        if (isUpdate) {
            adapter.notifyDataSetChanged();
        }
        if (isScroller) {
            preRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 软键盘事件
     */
    private void setEvent() {

        // Focusing the input collapses both panels so they do not sit under the keyboard.
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (isOpen || expressionIsOpen) {
                        setExtendStatus(false);
                        setExpressionStatus(false);
                    }
                }

            }
        });

    }

    /**
     * 聊天室
     *
     * @param event
     */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        // JMessage calls the onEventMainThread overloads on the main thread, which lets these
        // handlers touch views directly.
        Logger.e(String.format("ChatRoomStep3-->:%s", System.currentTimeMillis()));
        List<Message> messages = event.getMessages();
        // Closes the dialog left open by enterRootOk when the room had unread messages.
        hideProgress();
        // Messages are appended in the order the event lists them.
        for (Message message : messages) {
            parseOnEventMsg(message);
            Logger.e(String.format("ChatRoomStep4-->:%s", System.currentTimeMillis()));
        }
    }

    public void onEventMainThread(MessageEvent event) {

        // Single and group messages arrive one at a time through this overload.
        parseOnEventMsg(event.getMessage());
    }


    private void parseOnEventMsg(Message msg) {
        // Only messages for the chat on screen are shown. In one-to-one mode that means single
        // messages sent by nowChatid; in group and room modes, messages whose target id equals
        // groupId.
        boolean isCurrent = false;

        if (!isGroupChat) {
            if (msg.getTargetType() == ConversationType.single && !(nowChatid == null || "".equals(nowChatid))) {
                if (nowChatid.equals(msg.getFromID())) {
                    isCurrent = true;
                }

            }
        } else {
            // groupId + "" makes a string of the id (or "null") so it can be compared with the
            // target id text.
            if (msg.getTargetID().equals(groupId + "")) {
                isCurrent = true;
            }
        }
        if (!isCurrent) {
            return;
        }
        String type = "message_method_accept";
        // A message whose sender id equals the stored user's id is drawn as sent by this user.
        if (msg.getFromID().equals((DataSharedPreferences.getUserBean().getId()))) {
            type = "message_method_send";
        }
        GroupChatMessageEntity groupChatMessageEntity = new GroupChatMessageEntity();

        // Live messages are added with history=true, so each shows as sent, and each type redraws
        // and scrolls to the bottom.
        switch (msg.getContentType()) {
            case text:
                TextContent textContent = (TextContent) msg.getContent();

                updateMessageDefault(msg, textContent.getText(), type, true, false, true, true);
                break;
            case image:
                ImageContent imageContent = (ImageContent) msg.getContent();
                final String typeimg = type;
                GroupChatMessageEntity entityimg = new GroupChatMessageEntity();
                entityimg.message = msg;
                // The item count before the append is the index the new row will take. For
                // example, with 7 rows the entity saves 7 and the thumbnail row lands at index 7.
                int sizeposition = adapter.getItemCount();
                entityimg.setPositionimg(sizeposition);
                dataimg.add(entityimg);
                updateImageMessage(0, false, msg, imageContent.getLocalThumbnailPath(), type, true, true, true);
                // After the original image downloads, the saved entity is found by Message
                // identity and the row at its index is replaced with the full-size file.
                imageContent.downloadOriginImage(msg, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int status, String string, File file) {
                        if (status == 0) {
                            for (GroupChatMessageEntity entityi : dataimg) {
                                if (entityi.getMessage() == msg) {

                                    positionimg = entityi.getPositionimg();
                                    break;
                                }
                            }
                            updateImageMessage(positionimg, true, msg, file.getAbsolutePath(), typeimg, true, true, true);

                        }
                    }
                });

                break;
            case voice:
                VoiceContent voiceContent = (VoiceContent) msg.getContent();

                updateVoiceMessage(msg, voiceContent.getLocalPath(), voiceContent.getDuration(), type, true, true, true);
                break;
            case video:

                // Same pattern as images: a placeholder row from the local paths first, then a
                // replacement once the thumbnail downloads.
                final VideoContent videoContent = (VideoContent) msg.getContent();

                final String finalType = type;
                GroupChatMessageEntity entity = new GroupChatMessageEntity();
                entity.message = msg;

                // Saves the index the new row will take, for the replacement in the download
                // callback.
                int size1 = adapter.getItemCount();
                entity.setPosition(size1);
                data.add(entity);
                updateVideoMessage(null, 0, false, msg, videoContent.getVideoLocalPath(), videoContent.getThumbLocalPath(), finalType, true, true, true);

                videoContent.downloadThumbImage(msg, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int status, String string, File file) {
                        if (status == 0) {
                            for (GroupChatMessageEntity entity : data) {
                                if (entity.getMessage() == msg) {

                                    position = entity.getPosition();
                                    break;
                                }
                            }
                            // The replacement carries the VideoContent and puts the downloaded
                            // file in the path argument.
                            updateVideoMessage(videoContent, position, true, msg, file.getAbsolutePath(), videoContent.getThumbLocalPath(), finalType, true, true, true);

                        }
                    }
                });
                break;
            case custom:
                CustomContent customContent = (CustomContent) msg.getContent();
                MessageRedPackEntity messageRedPackEntity = new MessageRedPackEntity();
                // Reads back the keys written by saveRedPackMessage; "downlink" becomes the
                // redpacket id.
                messageRedPackEntity.setMsgId(customContent.getStringValue("articleId"));
                messageRedPackEntity.setImg(customContent.getStringValue("img"));
                messageRedPackEntity.setTitle(customContent.getStringValue("title"));
                messageRedPackEntity.setContent_text(customContent.getStringValue("content_text"));
                messageRedPackEntity.setRedpacketId(customContent.getStringValue("downlink"));
                messageRedPackEntity.setType(customContent.getStringValue("type"));

                updateRedPackInfo(msg, messageRedPackEntity, type, true, true, true);
                break;
            case eventNotification:
                groupChatMessageEntity.setType(ContentType.eventNotification.name());
                EventNotificationContent eventNotificationContent = (EventNotificationContent) msg.getContent();
                switch (eventNotificationContent.getEventNotificationType()) {
                    // If the removed user names include the current user's id, the screen closes;
                    // the tip below is still added.
                    case group_member_removed:
                        if (eventNotificationContent.getUserNames() != null) {
                            if (eventNotificationContent.getUserNames().contains(DataSharedPreferences.getUserBean().getId())) {
                                // 当前用户被群主踢出群聊
                                finish();
                            }
                        }
                        break;
                }
                // Notification tips go through updateTipMessage, so those mentioning muting add no
                // row.
                updateTipMessage(eventNotificationContent.getEventText(), eventNotificationContent.getEventNotificationType(), "message_method_send", true, true);
                break;
            case unknown:
                // An unknown content type carries a prompt, whose text is shown as a tip.
                PromptContent promptContent = (PromptContent) msg.getContent();
                // 异常消息类型
                String promptType = promptContent.getPromptType();
                String text1 = promptContent.getPromptText();
                updateTipMessage(promptContent.getPromptText(), null, type, true, true);
                break;
            // Other content types add no row; the list is just redrawn and scrolled.
            default:

                adapter.notifyDataSetChanged();
                preRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                break;


        }
        // 首次出现的用户获取头像和昵称
        if (msg.getContentType() != ContentType.eventNotification && msg.getFromUser() != null) {
            // A sender not yet in the adapter's user map gets a null placeholder, so later
            // messages from them do not fetch again.
            if (!adapter.getUserInfos().containsKey(msg.getFromID())) {
                adapter.addUserInfo(msg.getFromID(), null);

                // The fetch targets the last row, the one just added for this message.
                getNetImage(msg.getFromID() + "", mItems.size() - 1);

            }

        }
    }

    /**
     * Pending download lookups: each entry pairs a received Message with the row index it was
     * given. They are searched by identity in the download callbacks and never removed.
     */
    private List<GroupChatMessageEntity> dataimg = new ArrayList<>();
    private List<GroupChatMessageEntity> data = new ArrayList<>();


    /**
     * 暂停时停止语音播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback stops whenever the screen leaves the foreground.
        Intent intent2 = new Intent(this, PlayVoiceService.class);
        stopService(intent2);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in initViews and initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        adapter.onDestory();
        JMessageClient.unRegisterEventReceiver(this);
        // The chat room is left for any parsable groupId, including group mode; a non-numeric id
        // is only printed.
        if (groupId != null) {
            try {
                ChatRoomManager.leaveChatRoom(Long.parseLong(groupId), new BasicCallback() {
                    @Override
                    public void gotResult(int status, String description) {
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // One-to-one screens remove their peer from MainActivity's records.
        if (!isGroupChat) {
            MainActivity.removeChatRoot(nowChatid);
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        // The page name is the same fixed header text.
        return getTitleText();
    }

    private String getEmojiStringByUnicode(int unicode) {
        // Turns a Unicode code point into a String. Code points above U+FFFF become two chars, for
        // example 0x1F600 gives a surrogate pair.
        return new String(Character.toChars(unicode));
    }

    private String getEmoji(int index) {
        // Looks up the code point stored at index in EmojiUtil.emojiMap and converts it.
        return getEmojiStringByUnicode(EmojiUtil.emojiMap.get(index));
    }

    /**
     * 本地保存的消息
     */
    private void loadLocalMessage(int size) {
        // The size parameter does not affect the result; only the flag decides whether history is
        // rebuilt.
        if (isLoadSingChatMessage) {
            // Reads every stored message of the resolved conversation; groupConversation must be
            // non-null here.
            List<Message> allMessage = groupConversation.getAllMessage();
            if (!isGroupChat) {
                // When the peer differs from the last one entered, or on the first one-to-one chat
                // in the process, the previous peer is checked with MainActivity and the
                // conversation is re-entered.
                if (!nowChatid.equals(inFrontUserId) || isSingeFrist) {
                    MainActivity.checkExistsChatRoom(inFrontUserId);
                    inFrontUserId = nowChatid;
                    JMessageClient.enterSingleConversation(nowChatid);
                }
            }
            // Set false for every later one-to-one chat in this process, because it is static.
            isSingeFrist = false;
            // The list is rebuilt from scratch, so rows added earlier are discarded.
            mItems.clear();
            messageTotalSize = groupConversation.getUnReadMsgCnt();
            // indexTask tracks the row index of the current message, so async callbacks and
            // getNetImage update the right row. It steps back whenever a message adds no row.
            // Example: text, mute notice, voice gives text at 0; the notice goes to 1 and back to
            // 0; voice gets 1, which matches its row.
            int indexTask = -1;
            for (Message msg : allMessage) {
                indexTask = indexTask + 1;
                String type = "message_method_accept";
                // Direction is decided by the same sender-id test as for live messages.
                if (msg.getFromID().equals((DataSharedPreferences.getUserBean().getId()))) {
                    type = "message_method_send";
                }
                switch (msg.getContentType()) {
                    case text:
                        TextContent textContent = (TextContent) msg.getContent();
                        updateMessageDefault(msg, textContent.getText(), type, false, false, false, true);
                        break;
                    case image:
                        ImageContent imageContent = (ImageContent) msg.getContent();

                        // History images show only their local thumbnail; no original download is
                        // started here.
                        updateImageMessage(0, false, msg, imageContent.getLocalThumbnailPath(), type, false, false, true);
                        break;
                    case voice:
                        VoiceContent voiceContent = (VoiceContent) msg.getContent();

                        updateVoiceMessage(msg, voiceContent.getLocalPath(), voiceContent.getDuration(), type, false, false, true);
                        break;
                    case video:

                        // A missing local video file starts a download. The row at the captured
                        // index gets the downloaded path when it finishes, and that index equals
                        // the row appended just below.
                        final VideoContent videoContent = (VideoContent) msg.getContent();
                        // 本地没有视频文件时下载
                        final int index = indexTask;
                        if (videoContent.getVideoLocalPath() == null || "".equals(videoContent.getVideoLocalPath())) {
                            videoContent.downloadVideoFile(msg, new DownloadCompletionCallback() {
                                @Override
                                public void onComplete(int status, String responseDesc, File content) {
                                    if (status == 0) {
                                        // content here is the downloaded File parameter, not the
                                        // input field.
                                        mItems.get(index).setVideoPath(content.getAbsolutePath());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });

                        }

                        // The row is appended with whatever local path exists, possibly null until
                        // the download above finishes.
                        updateVideoMessage(null, 0, false, msg, videoContent.getVideoLocalPath(), videoContent.getThumbLocalPath(), type, false, false, true);

                        break;
                    case custom:
                        CustomContent customContent = (CustomContent) msg.getContent();

                        MessageRedPackEntity messageRedPackEntity = new MessageRedPackEntity();
                        messageRedPackEntity.setMsgId(customContent.getStringValue("articleId"));
                        messageRedPackEntity.setImg(customContent.getStringValue("img"));
                        messageRedPackEntity.setTitle(customContent.getStringValue("title"));
                        messageRedPackEntity.setContent_text(customContent.getStringValue("content_text"));
                        messageRedPackEntity.setRedpacketId(customContent.getStringValue("downlink"));
                        messageRedPackEntity.setType(customContent.getStringValue("type"));
                        // Share rows pass true for redraw and scroll even during history loading,
                        // so each one redraws the list.
                        updateRedPackInfo(msg, messageRedPackEntity, type, true, true, true);

                        break;

                    case eventNotification:
                        EventNotificationContent eventNotificationContent = (EventNotificationContent) msg.getContent();
                        // Tips in history are added without redraw and are always marked as
                        // received.
                        updateTipMessage(eventNotificationContent.getEventText(), eventNotificationContent.getEventNotificationType(), "message_method_send", false, false);
                        // 禁言提示不会加入列表，下标回退
                        if (eventNotificationContent.getEventText().contains("禁言")) {
                            indexTask = indexTask - 1;
                        }

                        break;

                    default:
                        // No row is added, so the index steps back and no sender fetch is made.
                        indexTask = indexTask - 1;
                        continue;

                }
                // First-seen senders get their avatar and nickname fetched for this message's row
                // index.
                if (msg.getContentType() != ContentType.eventNotification && msg.getFromUser() != null) {
                    if (!adapter.getUserInfos().containsKey(msg.getFromID())) {
                        adapter.addUserInfo(msg.getFromID(), null);
                        getNetImage(msg.getFromID() + "", indexTask);
                    }
                }
            }
            // One redraw and scroll after the loop covers all rows added without notification.
            adapter.notifyDataSetChanged();
            preRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void getNetImage(String id, int index) {
        // Fetches the avatar URL and nickname for a user id. Errors are only logged.
        NetService.getInstance().headUrlInfoOhter(id).compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<InviterEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {

                        Log.e("TAG", ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(InviterEntity jsonElement) {
                        // Writes only when index is from 0 to size - 1; a list rebuilt in the
                        // meantime can make the index point at a different message's row.
                        if (mItems.size() - 1 >= index) {
                            if (index > -1) {
                                mItems.get(index).setHeadImg(jsonElement.getHeadUrl());
                                mItems.get(index).setName(jsonElement.getNickname());
                                // The adapter's user map replaces the null placeholder with the
                                // fetched info.
                                adapter.addUserInfo(id, jsonElement);
                                adapter.setmItems(mItems);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        Log.e("TAG", jsonElement.getHeadUrl() + " index" + index + " id:" + id);
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // 获得当前得到焦点的View，一般情况下就是EditText
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            // On each touch down, the keyboard is hidden when InternalUtil decides the touch fell
            // outside the focused view.
            View v = getCurrentFocus();
            if (InternalUtil.isShouldHideKeyboard(v, me)) { // 判断用户点击的是否是输入框以外的区域
                InternalUtil.hideKeyboard(this, v.getWindowToken());   //收起键盘
            }
        }
        // The touch is always passed on, so hiding the keyboard never swallows a tap.
        return super.dispatchTouchEvent(me);
    }

    private void initEmojiData() {

        // Each grid cell shows one emoji from EmojiUtil.emojiMap.
        emoji.setAdapter(new BaseAdapter<Integer>(this, R.layout.item_emoji, EmojiUtil.emojiMap) {
            @Override
            protected void convert(CommonHolder holder, Integer item, int position) {
                holder.setText(R.id.itemEmoji, getEmojiStringByUnicode(item));
                holder.getView(R.id.itemEmoji).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap appends the emoji to the end of the current text, not at the
                        // cursor. Replacing the text also fires the text watcher, which shows the
                        // send button.
                        String editText = CommonUtil.getEditText(content);
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(editText);
                        stringBuffer.append(getEmojiStringByUnicode(item));
                        content.setText(stringBuffer.toString());
                    }
                });
            }
        });
        // Seven emoji per row.
        emoji.setLayoutManager(new GridLayoutManager(this, 7));
    }

    /**
     * 监听可视区域高度变化
     *
     * @param activity
     */
    private void AndroidBug5497Workaround(Activity activity) {
        // Hooks the first child of the window's content frame and resizes it on every global
        // layout pass.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        // The child's params are kept so possiblyResizeChildOfContent can change the height
        // directly.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Only acts when the visible height changed since the last pass, which avoids a layout
        // loop from requestLayout.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            // The gap is the root height minus the visible height minus 24 dp, the 24 dp
            // presumably standing for the status bar. Example at 3× density: root 1920, visible
            // 1000, 24 dp = 72 px gives 848.
            int heightDifference = usableHeightSansKeyboard - usableHeightNow - CommonUtil.dp2px(this, 24);
            //华为手机在安卓8.0系统上的适配
            if ("sys_emui".equals(SystemUtil.getSystem()) && Build.VERSION.SDK_INT == 26) {
                // When SystemUtil reports "sys_emui" on API 26, the 24 dp is not subtracted.
                heightDifference = usableHeightSansKeyboard - usableHeightNow;
            }
            // A gap over a quarter of the root height counts as the keyboard. In the example, 848
            // > 480, so the height becomes 1920 − 848 = 1072.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            // The new height only applies after a layout pass.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Height of the window's visible frame, which shrinks while the keyboard covers part of
        // it.
        return (r.bottom - r.top);
    }

    //选择视频
    private void chooseVideo() {
        // System picker over external videos; the result is handled under VIDEO in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, VIDEO);
        return;
    }

    //视频消息的点击事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onplayvideo(Playvideo playvideo) {
        // A tap on a video row arrives as a Playvideo event with the text "playvideo" and the row
        // position.
        if (playvideo != null && "playvideo".equals(playvideo.getText())) {
            // Reposts that row's entity on EventBus for whichever subscriber plays it. The
            // position must be a valid index into mItems.
            EventBus.getDefault().post(mItems.get(playvideo.getPosition()));
        }
    }
}
