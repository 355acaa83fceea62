/*
 * Turns chat messages arriving from server sync and protocol batches into ChatMessage objects,
 * downloads their media where needed, then processes them and may show an Android status-bar
 * notification. A lazily created singleton holds the notification manager, the time of the last
 * alerting notification, and a pending queue gated by a running flag. A message reaches
 * dispatchMessage either at once, when it has nothing to download, or later from
 * MediaDownloadCallback.onComplete. While the dispatcher is not running, dispatched messages wait
 * in the queue until start2 drains it on a new thread; stop empties it. Log texts, intent keys and
 * notification texts are read by fixed index from string tables built in static initializers.
 */
package cn.zensaro.biz.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.zensaro.biz.AccountInfo;
import cn.zensaro.biz.SdkContext;
import cn.zensaro.biz.cache.GroupInfoCache;
import cn.zensaro.biz.cache.MessageStore;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.download.MediaDownloader;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.biz.chatroom.GroupInfoImpl;
import cn.zensaro.biz.chatroom.UserInfoImpl;
import cn.zensaro.biz.message.convert.MessageConverter;
import cn.zensaro.biz.protocol.proto.EventProtos.ReceiptInfo;
import cn.zensaro.biz.protocol.proto.MessageProto;
import cn.zensaro.biz.protocol.proto.sync.SyncMessage;
import cn.zensaro.common.collection.PendingQueue;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger2;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Result2;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.IMReceiver;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton reached through getInstance; its constructor is private, so every caller shares the
 * same queue, running flag and notification throttle.
 */
public final class MessageDispatcher {
    /**
     * Shared text table filled once by the static initializer below; every log tag, log text,
     * intent extra key and notification fragment in this class is read from it by a fixed index,
     * so changing the order of entries changes what all of them read.
     */
    private static final String[] strings;

    static {
        // Each pass of the outer loop takes one input string, transforms its characters one at a
        // time, interns the result and stores it at index; the state switch then sets index and
        // state for the next pass, and the table is published after entry 54, giving 55 entries.
        String[] decoded = new String[55];
        int index = 0;
        String encoded = "";
        int state = -1;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int step;
            // Only a one-character input starts with a transform step; other lengths start with
            // the end-of-string check, so an empty input is stored at once and a longer one
            // alternates check and transform, one character per round.
            if (length != 0 && length <= 1) {
                step = 0;
            } else {
                step = 1;
            }
            while (true) {
                if (step == 0) {
                    int keyIndex = position;
                    char[] target = chars;
                    while (true) {
                        // Each character is XORed with one of five keys chosen by its position
                        // modulo 5, so characters 0, 5 and 10 share a key and character 6 uses the
                        // case 1 key because 6 % 5 = 1.
                        char current = target[position];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 17;
                                break;
                            case 1:
                                key = 30;
                                break;
                            case 2:
                                key = 43;
                                break;
                            case 3:
                                key = 101;
                                break;
                            default:
                                key = 72;
                                break;
                        }
                        target[position] = (char) (key ^ current);
                        position = keyIndex + 1;
                        // After one character the inner loop exits and step returns to the end
                        // check in the enclosing loop, which decides whether another character
                        // needs transforming.
                        if (length != 0) {
                            break;
                        }
                        target = chars;
                        keyIndex = position;
                        position = length;
                    }
                    step = 1;
                    continue;
                }
                // Once position reaches length every character has been transformed, so the string
                // is interned and stored.
                if (length <= position) {
                    String intern = new String(chars).intern();
                    // state starts at -1, so the default branch stores entry 0 and moves to state
                    // 0; from then on case N stores entry N + 1 and prepares entry N + 2.
                    switch (state) {
                        case 0:
                            decoded[index] = intern;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue decode;
                        case 1:
                            decoded[index] = intern;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue decode;
                        case 2:
                            decoded[index] = intern;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue decode;
                        case 3:
                            decoded[index] = intern;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue decode;
                        case 4:
                            decoded[index] = intern;
                            index = 6;
                            encoded = "";
                            state = 5;
                            continue decode;
                        case 5:
                            decoded[index] = intern;
                            index = 7;
                            encoded = "";
                            state = 6;
                            continue decode;
                        case 6:
                            decoded[index] = intern;
                            index = 8;
                            encoded = "";
                            state = 7;
                            continue decode;
                        case 7:
                            decoded[index] = intern;
                            index = 9;
                            encoded = "";
                            state = 8;
                            continue decode;
                        case 8:
                            decoded[index] = intern;
                            index = 10;
                            encoded = "";
                            state = 9;
                            continue decode;
                        case 9:
                            decoded[index] = intern;
                            index = 11;
                            encoded = "";
                            state = 10;
                            continue decode;
                        case 10:
                            decoded[index] = intern;
                            index = 12;
                            encoded = "";
                            state = 11;
                            continue decode;
                        case 11:
                            decoded[index] = intern;
                            index = 13;
                            encoded = "";
                            state = 12;
                            continue decode;
                        case 12:
                            decoded[index] = intern;
                            index = 14;
                            encoded = "";
                            state = 13;
                            continue decode;
                        case 13:
                            decoded[index] = intern;
                            index = 15;
                            encoded = "";
                            state = 14;
                            continue decode;
                        case 14:
                            decoded[index] = intern;
                            index = 16;
                            encoded = "";
                            state = 15;
                            continue decode;
                        case 15:
                            decoded[index] = intern;
                            index = 17;
                            encoded = "";
                            state = 16;
                            continue decode;
                        case 16:
                            decoded[index] = intern;
                            index = 18;
                            encoded = "";
                            state = 17;
                            continue decode;
                        case 17:
                            decoded[index] = intern;
                            index = 19;
                            encoded = "";
                            state = 18;
                            continue decode;
                        case 18:
                            decoded[index] = intern;
                            index = 20;
                            encoded = "";
                            state = 19;
                            continue decode;
                        case 19:
                            decoded[index] = intern;
                            index = 21;
                            encoded = "";
                            state = 20;
                            continue decode;
                        case 20:
                            decoded[index] = intern;
                            index = 22;
                            encoded = "";
                            state = 21;
                            continue decode;
                        case 21:
                            decoded[index] = intern;
                            index = 23;
                            encoded = "";
                            state = 22;
                            continue decode;
                        case 22:
                            decoded[index] = intern;
                            index = 24;
                            encoded = "";
                            state = 23;
                            continue decode;
                        case 23:
                            decoded[index] = intern;
                            index = 25;
                            encoded = "";
                            state = 24;
                            continue decode;
                        case 24:
                            decoded[index] = intern;
                            index = 26;
                            encoded = "";
                            state = 25;
                            continue decode;
                        case 25:
                            decoded[index] = intern;
                            index = 27;
                            encoded = "";
                            state = 26;
                            continue decode;
                        case 26:
                            decoded[index] = intern;
                            index = 28;
                            encoded = "";
                            state = 27;
                            continue decode;
                        case 27:
                            decoded[index] = intern;
                            index = 29;
                            encoded = "";
                            state = 28;
                            continue decode;
                        case 28:
                            decoded[index] = intern;
                            index = 30;
                            encoded = "";
                            state = 29;
                            continue decode;
                        case 29:
                            decoded[index] = intern;
                            index = 31;
                            encoded = "";
                            state = 30;
                            continue decode;
                        case 30:
                            decoded[index] = intern;
                            index = 32;
                            encoded = "";
                            state = 31;
                            continue decode;
                        case 31:
                            decoded[index] = intern;
                            index = 33;
                            encoded = "";
                            state = 32;
                            continue decode;
                        case 32:
                            decoded[index] = intern;
                            index = 34;
                            encoded = "";
                            state = 33;
                            continue decode;
                        case 33:
                            decoded[index] = intern;
                            index = 35;
                            encoded = "";
                            state = 34;
                            continue decode;
                        case 34:
                            decoded[index] = intern;
                            index = 36;
                            encoded = "";
                            state = 35;
                            continue decode;
                        case 35:
                            decoded[index] = intern;
                            index = 37;
                            encoded = "";
                            state = 36;
                            continue decode;
                        case 36:
                            decoded[index] = intern;
                            index = 38;
                            encoded = "";
                            state = 37;
                            continue decode;
                        case 37:
                            decoded[index] = intern;
                            index = 39;
                            encoded = "";
                            state = 38;
                            continue decode;
                        case 38:
                            decoded[index] = intern;
                            index = 40;
                            encoded = "";
                            state = 39;
                            continue decode;
                        case 39:
                            decoded[index] = intern;
                            index = 41;
                            encoded = "";
                            state = 40;
                            continue decode;
                        case 40:
                            decoded[index] = intern;
                            index = 42;
                            encoded = "";
                            state = 41;
                            continue decode;
                        case 41:
                            decoded[index] = intern;
                            index = 43;
                            encoded = "";
                            state = 42;
                            continue decode;
                        case 42:
                            decoded[index] = intern;
                            index = 44;
                            encoded = "";
                            state = 43;
                            continue decode;
                        case 43:
                            decoded[index] = intern;
                            index = 45;
                            encoded = "";
                            state = 44;
                            continue decode;
                        case 44:
                            decoded[index] = intern;
                            index = 46;
                            encoded = "";
                            state = 45;
                            continue decode;
                        case 45:
                            decoded[index] = intern;
                            index = 47;
                            encoded = "";
                            state = 46;
                            continue decode;
                        case 46:
                            decoded[index] = intern;
                            index = 48;
                            encoded = "";
                            state = 47;
                            continue decode;
                        case 47:
                            decoded[index] = intern;
                            index = 49;
                            encoded = "";
                            state = 48;
                            continue decode;
                        case 48:
                            decoded[index] = intern;
                            index = 50;
                            encoded = "";
                            state = 49;
                            continue decode;
                        case 49:
                            decoded[index] = intern;
                            index = 51;
                            encoded = "";
                            state = 50;
                            continue decode;
                        case 50:
                            decoded[index] = intern;
                            index = 52;
                            encoded = "";
                            state = 51;
                            continue decode;
                        case 51:
                            decoded[index] = intern;
                            index = 53;
                            encoded = "";
                            state = 52;
                            continue decode;
                        case 52:
                            decoded[index] = intern;
                            index = 54;
                            encoded = "";
                            state = 53;
                            continue decode;
                        case 53:
                            decoded[index] = intern;
                            // The array is assigned to the field only after the last entry is
                            // stored, so the table is complete before any other code can read it.
                            strings = decoded;
                            break decode;
                        default:
                            decoded[index] = intern;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue decode;
                    }
                }
                step = 0;
            }
        }
    }

    /**
     * Created on first call of getInstance and kept for the life of the process.
     */
    private static MessageDispatcher instance;
    /**
     * Used to post, cancel and cancel-all notifications; every use checks it for null first.
     */
    private NotificationManager notificationManager;
    /**
     * Milliseconds of the last notification that was allowed to alert; showNotification compares
     * it with the current time to mute notifications that follow within 5000 ms.
     */
    private long lastNotifyTime;


    /**
     * False until start2 runs and again after stop; while false, dispatchMessage stores messages
     * in the queue instead of processing them.
     */
    private AtomicBoolean running = new AtomicBoolean(false);


    /**
     * Holds PendingMessage items dispatched while not running; start2's thread drains it in the
     * order take returns them, and stop clears it.
     */
    private PendingQueue queue = new PendingQueue();

    /**
     * Resolves the notification service through the context, then on Android 8.0 and later
     * reflectively builds an object from a (String, CharSequence, int) constructor with table
     * entry 18 as both id and name and default importance, and hands it to a manager method named
     * by entry 52. Reflection errors are only printed, so construction always finishes.
     */
    private MessageDispatcher() {
        lastNotifyTime = 0;
        notificationManager = (NotificationManager) SdkContext.context.getSystemService(strings[50]);
        java.lang.String id = strings[18];
        java.lang.CharSequence name = strings[18];
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Looking the class and method up by name means nothing here refers to them at compile
        // time; below API 26 the branch is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Class<?> clazz = Class.forName(strings[51]);
                Constructor<?> constructor = clazz.getConstructor(java.lang.String.class, java.lang.CharSequence.class, int.class);
                Object created = constructor.newInstance(id, name, importance);
                // The id passed here is the same table entry that showNotification passes to the
                // builder, so both must keep reading entry 18.
                notificationManager.getClass().getMethod(strings[52], clazz).invoke(notificationManager, created);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so that two threads calling first at once still create only one instance.
     */
    public static synchronized MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }

        return instance;
    }

    /**
     * Chatroom messages are wrapped in a ChatRoomMessageEvent holding a one-element list; every
     * other message, and a null message, goes into a MessageEvent. type and pn are passed through
     * unchanged; processMessage calls this with type 0 and table entry 9.
     */
    public static void postMessageEvent(int type, String pn, Message message) {
        MessageBaseEvent e = null;
        if (message != null && message.getTargetType() == ConversationType.chatroom) {
            e = new ChatRoomMessageEvent(type, pn, Collections.singletonList(message));
        } else {
            e = new MessageEvent(type, pn, message);
        }
        EventBus2.getInstance().post(e);
    }

    /**
     * Handles a batch for group gid. When no user is logged in it logs and returns a completed
     * result holding null; otherwise it converts the protos asynchronously and, in the
     * continuation, decides per message whether to auto-download media and whether to dispatch.
     * The converted collection is returned whatever was dispatched.
     */
    public Result2<Collection<ChatMessage>> onMessagesReceived(final long gid,
                                                               final List<MessageProto.ChatMsg> msgs,
                                                               final Map<Long, ReceiptInfo> receiptInfos,
                                                               final Collection<Long> newMemberIds,
                                                               final Collection<Long> removedMemberIds) {
        if (!BizHelper.checkUserLoggedIn(strings[4])) {
            Logger2.error(strings[1], strings[5]);
            return Result2.forResult(null);
        }

        return MessageConverter.toMessageList(gid, msgs, receiptInfos, newMemberIds,
                removedMemberIds).continueWith(new Continuation<Collection<ChatMessage>, Collection<ChatMessage>>() {
            @Override
            public Collection<ChatMessage> then(Result2<Collection<ChatMessage>> task) throws Exception {
                // The cast assumes the converter's collection is a List; toArray then keeps its
                // order, which the index tests below depend on.
                List<ChatMessage> msgsConverted = (List<ChatMessage>) task.getResult();
                // A null conversion ends the continuation with null and nothing is downloaded or
                // dispatched.
                if (null == msgsConverted) {
                    return null;
                }

                ChatMessage lastNotifyMsg = null;

                ChatMessage[] messages = msgsConverted.toArray(new ChatMessage[msgsConverted.size()]);
                boolean notify = false;
                // notify is true only when the batch added members; when it is false, messages
                // that do not auto-download are not dispatched here at all.
                if (!newMemberIds.isEmpty()) {
                    notify = true;
                }
                for (int i = 0; i < messages.length; i++) {
                    ChatMessage message = messages[i];
                    // Tracks the latest message so far whose config asks for a notification; only
                    // this one, not necessarily the last message, is dispatched below.
                    if (message.getNotificationConfig().isShowNotification()) {
                        lastNotifyMsg = message;
                    }
                    // only the last 20 messages of a batch download their media automatically
                    boolean autoDownload = false;
                    // For a batch of 25, i from 5 to 24 pass because 25 - 20 = 5; a batch of 20 or
                    // fewer lets every index through to the content check.
                    if (messages.length <= 20 || (messages.length - 20) <= i) {
                        if (message.getContent().needAutoDownloadWhenRecv()) {
                            autoDownload = true;
                        }
                    }
                    // Exactly one element, the final one, can carry notify through to dispatch.
                    boolean last = (messages.length - 1) == i;
                    if (autoDownload) {
                        // Batch downloads pass imageOnly true and save false, so when the callback
                        // later dispatches, processMessage fetches info and may notify but skips
                        // saving and event posting.
                        autoDownloadMedia(message, notify && last, false, true);
                    } else if (notify && last) {
                        // Passes lastNotifyMsg, which is null when no message in the batch wanted
                        // a notification; processMessage then logs and returns.
                        dispatchMessage(lastNotifyMsg, true, false);
                    }
                }
                // Reads the task result again rather than the local list, returning the
                // converter's collection as is.
                return (Collection<ChatMessage>) task.getResult();
            }
        });
    }

    /**
     * Synchronous path for one sync message: returns null without converting when no user is
     * logged in; otherwise converts with the given unread count and either dispatches now or
     * leaves dispatch to the download callback. The message is returned at once, so with media its
     * local path may not be set yet.
     */
    public ChatMessage onMessageReceived(final SyncMessage msg,
                                         final boolean notify,
                                         final boolean save,
                                         final int unreadCount) {
        ChatMessage message = null;
        if (!BizHelper.checkUserLoggedIn(strings[0])) {
            Logger2.error(strings[1], strings[3]);
            return message;
        }

        // The payload is decoded as UTF-8 only for the debug log line below.
        String payload = msg.getPayload().toStringUtf8();
        Logger2.debug(strings[1], strings[2] + payload);

        message = (ChatMessage) MessageConverter.fromSyncMessage(msg, unreadCount);
        boolean needDownload = autoDownloadMedia(message, notify, save, false);
        // A started download means MediaDownloadCallback will dispatch later with the same notify
        // and save, so dispatching here too would process the message twice.
        if (!needDownload) {
            dispatchMessage(message, notify, save);
        }

        return message;
    }

    /**
     * Same flow as onMessageReceived for a protocol message, always with save true; a null
     * conversion result is neither downloaded nor dispatched. Reached through submitReceived on a
     * background task.
     */
    private ChatMessage receiveMessage(final MessageProto.ProtoMessage msg, final boolean notify, int unreadCount) {
        ChatMessage message = null;
        if (!BizHelper.checkUserLoggedIn(strings[14])) {
            Logger2.error(strings[1], strings[12]);
            return message;
        }

        MessageProto.Body body = msg.getBody();
        String payload = body.getPayload().toStringUtf8();
        Logger2.debug(strings[1], strings[13] + payload);
        // Logs message id, sender id and target id from the header, joined by table texts.
        Logger2.debug(strings[1], strings[16] + msg.getHeader().getMsgId() + strings[11] + msg.getHeader().getFromId() + strings[15] + msg.getHeader().getTargetId());
        message = (ChatMessage) MessageConverter.fromProtoMessage(msg, unreadCount);
        if (null != message) {
            boolean needDownload = autoDownloadMedia(message, notify, true, false);
            if (!needDownload)
                dispatchMessage(message, notify, true);
        }

        return message;
    }

    /**
     * Returns true when a download has been started, meaning the caller must not dispatch because
     * MediaDownloadCallback will do it with the same notify and save. Image downloads also pass
     * width and height; compound content receives the callback and handles its own parts; any
     * other content returns false.
     */
    private boolean autoDownloadMedia(final ChatMessage message, final boolean notify, final boolean save, boolean imageOnly) {
        boolean needDownload = true;
        MediaDownloader downloader = new MediaDownloader();
        MediaDownloadCallback callback = new MediaDownloadCallback(message, notify, save);

        if (message.getContent() instanceof ImageContent) {
            ImageContent imageContent = (ImageContent) message.getContent();
            downloader.downloadImage(message, imageContent.getWidth(), imageContent.getHeight(),
                    imageContent.getMediaID(), callback, imageOnly);
        } else if (message.getContent() instanceof VoiceContent) {
            VoiceContent voiceContent = (VoiceContent) message.getContent();
            downloader.downloadVoice(message, voiceContent.getMediaID(), callback, imageOnly);
        } else if (message.getContent() instanceof CompoundContent) {
            CompoundContent content = (CompoundContent) message.getContent();
            // For compound content the content object decides what to fetch and drives the
            // callback itself.
            content.autoDownloadWhenMsgReceived(message, callback);
        } else {
            needDownload = false;
        }

        return needDownload;
    }

    /**
     * When not running, the message and its flags are wrapped and queued for start2; otherwise it
     * is processed at once on the calling thread, which may be a download or async task thread.
     */
    private void dispatchMessage(ChatMessage message, boolean notify, boolean save) {
        if (!running.get()) {
            // The size logged is the count before this message is added.
            Logger2.debug(strings[1], strings[54] + queue.size);
            this.queue.add(new PendingMessage(message, notify, save));
            return;
        }

        Logger2.debug(strings[1], strings[53]);

        processMessage(message, notify, save);
    }

    /**
     * Public entry point that shows a notification for a message without processMessage's info
     * fetching or saving; null is ignored, and all of showNotification's suppression rules still
     * apply.
     */
    public void notifyMessage(ChatMessage message) {
        if (null != message) {
            showNotification(message);
        }
    }

    /**
     * Decides whether a message should produce a status-bar notification and, if so, builds and
     * posts it. A notification is shown only when its config allows it, neither global nor
     * per-target no-disturb is on, its chat is not the one currently open, the all-push bit is
     * clear, and custom content has custom notification enabled.
     */
    private void showNotification(ChatMessage message) {
        // Once the SDK is marked stopped, nothing is shown.
        if (SdkContext.stopped) {
            Logger2.debug(strings[1], strings[40]);
            return;
        }

        boolean globalNodistrub = (1 == AccountInfo.getGlobalNoDisturb());
        ConversationType type = message.getTargetType();
        boolean db = false;
        String key = null;
        // The current-chat key is target id plus app key for single chats and target id alone
        // otherwise, so SdkContext.currentChatId must be stored the same way; target "u1" with app
        // key "k1" gives "u1k1".
        if (ConversationType.single == type) {
            key = message.getTargetID() + message.getTargetAppKey();
            // Target info is cast to UserInfo for single chats and GroupInfo for any other type,
            // so it must be of that type.
            db = (1 == ((UserInfo) message.getTargetInfo()).getNoDisturb());
        } else {
            key = message.getTargetID();
            db = (1 == ((GroupInfo) message.getTargetInfo()).getNoDisturb());
        }

        // A message without a notification config is treated as wanting one.
        boolean notify = true;
        if (null != message.getNotificationConfig()) {
            notify = message.getNotificationConfig().isShowNotification();
        }

        boolean bCurrentChat = (key.equals(SdkContext.currentChatId));
        // The top bit of the notify flags blocks local notifications entirely; flags 0x80000003
        // give pushall true and nothing is shown even though the sound and vibrate bits are set.
        boolean pushall = ((AccountInfo.getNotifyFlags() & 0x80000000) != 0);

        // Custom-type content is notified only when its config enables a custom notification.
        boolean bCustomContent = (message.getContentType() == ContentType.custom);
        boolean bCustomFlag = ((null != message.getNotificationConfig()) && message.getNotificationConfig().isCustomNotficationEnabled());

        boolean bResult = notify && !globalNodistrub && !db && !bCurrentChat && !pushall && !(bCustomContent && !bCustomFlag);
        if (bResult) {
            // abs keeps the 5-second window working if the clock moves backwards.
            long now = System.currentTimeMillis();
            int notifyFlags = AccountInfo.getNotifyFlags();
            // no sound, vibration or lights for notifications within 5 seconds of the previous one
            if (Math.abs(now - lastNotifyTime) < 5000) {
                notifyFlags = 0;
            } else {
                // lastNotifyTime changes only when a notification is allowed to alert, so the
                // window counts from the last alerting one: alerts at 0 s, a message at 3 s is
                // silent, one at 6 s alerts and restarts the window.
                lastNotifyTime = now;
            }

            // The conversation supplies unread count, type and title; without one no notification
            // is built, although lastNotifyTime may already have moved.
            ConversationImpl conversation = MessageStore.getRegistry().getConversation(message.getTargetType(),
                    message.getTargetID(),
                    message.getTargetAppKey());
            if (null == conversation) {
                Logger2.warn(strings[1], strings[47]);
                return;
            }

            int unreadCount = conversation.getUnReadMsgCnt();

            UserInfoImpl sender = (UserInfoImpl) message.getFromUser();
            String sender_display_name = message.getFromName();
            // fromName is kept when it is non-empty and fromType is 1; otherwise a non-empty note
            // name wins, and an empty fromName falls back to the user's display name or, with no
            // user, the from id. With fromType 2, fromName "Bob" and no note name, "Bob" stays.
            if (TextUtils.isEmpty(sender_display_name) || message.getFromType() != 1) {
                if ((null != sender) && (!TextUtils.isEmpty(sender.getNotename()))) {
                    sender_display_name = sender.getNotename();
                } else if (TextUtils.isEmpty(sender_display_name)) {
                    sender_display_name = (sender == null) ? message.getFromID() : sender.getDisplayName(false);
                }
            }

            // A count suffix is added only above one unread, formatted from entry 35 with
            // Locale.CHINA; 1 or 0 unread gives an empty suffix.
            java.lang.String tips = unreadCount > 1 ? java.lang.String.format(Locale.CHINA, strings[35], unreadCount) : "";
            // Group titles use the group name, then the conversation title, then table entry 48;
            // every other type uses the sender's display name; the unread suffix is then appended.
            java.lang.String title = ConversationType.group == conversation.getType() ?
                    (null != ((GroupInfoImpl) conversation.getTargetInfo()) && !TextUtils.isEmpty(((GroupInfoImpl) conversation.getTargetInfo()).getGroupName()) ? ((GroupInfoImpl) conversation.getTargetInfo()).getGroupName() :
                            (!TextUtils.isEmpty(conversation.getTitle()) ? conversation.getTitle() : strings[48]))
                    : sender_display_name;
            title = title + tips;

            java.lang.String content;
            java.lang.String tickerText;
            // Prompt messages show their prompt text; custom-notification messages replace title
            // and text with the config's, dropping the unread suffix; all others get a marker, the
            // sender name and a per-type text.
            if (ContentType.prompt == message.getContentType()) {
                tickerText = content = ((PromptContent) message.getContent()).getPromptText();
            } else if ((null != message.getNotificationConfig()) && (message.getNotificationConfig().isCustomNotficationEnabled())) {
                title = message.getNotificationConfig().getNotificationTitle();
                content = "";
                // The config's at-prefix leads the text whenever the message mentions the user or
                // everyone.
                if (message.isAtMe() || message.isAtAll()) {
                    content = content + message.getNotificationConfig().getNotificationAtPrefix();
                }

                Logger2.debug(strings[1], strings[36] + message.isAtMe() + strings[25] + message.isAtAll() + strings[39] + message.getNotificationConfig().getNotificationAtPrefix());

                content = content + message.getNotificationConfig().getNotificationText();

                Logger2.debug(strings[1], strings[41] + content);

                tickerText = content;
            } else {
                java.lang.String atMeTips = message.isAtMe() ? strings[27] : "";
                // An at-all marker replaces an at-me marker, so a message that is both shows only
                // the at-all one.
                atMeTips = message.isAtAll() ? strings[32] : atMeTips;
                java.lang.String tmpContent = atMeTips + sender_display_name + "";
                // Text messages append their own text to both strings; every other type appends
                // fixed table texts, with separate entries for the body and the ticker.
                switch (message.getContentType()) {
                    case voice:
                        content = tmpContent + strings[45];
                        tickerText = tmpContent + strings[23];
                        break;
                    case text:
                        tmpContent += ((TextContent) message.getContent()).getText();
                        content = tmpContent;
                        tickerText = tmpContent;
                        break;
                    case file:
                        content = tmpContent + strings[37];
                        tickerText = tmpContent + strings[43];
                        break;
                    case video:
                        content = tmpContent + strings[34];
                        tickerText = tmpContent + strings[31];
                        break;
                    case location:
                        content = tmpContent + strings[20];
                        tickerText = tmpContent + strings[22];
                        break;
                    case image:
                        content = tmpContent + strings[49];
                        tickerText = tmpContent + strings[33];
                        break;
                    default:
                        content = tmpContent + strings[44];
                        tickerText = tmpContent + strings[28];
                        break;
                }
            }

            java.lang.String packageName = SdkContext.context.getPackageName();
            ApplicationInfo info = SdkContext.context.getApplicationInfo();

            // The broadcast goes to IMReceiver with the app's package as category and carries a
            // fixed table value, target id, app key, conversation type name and server message id,
            // read back by that receiver.
            Intent intent = new Intent(SdkContext.context, IMReceiver.class);
            intent.addCategory(SdkContext.context.getPackageName());
            intent.putExtra(strings[38], strings[29]);
            intent.putExtra(strings[46], message.getTargetID());
            intent.putExtra(strings[42], message.getTargetAppKey());
            intent.putExtra(strings[21], conversation.getType().toString());
            intent.putExtra(strings[30], message.getServerMessageId());
            // The request code is the hash of target id plus app key, the same number used as the
            // notification id; with FLAG_UPDATE_CURRENT a conversation keeps one pending intent
            // whose extras are replaced by the newest message.
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(SdkContext.context,
                            (message.getTargetID() + message.getTargetAppKey()).hashCode(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = null;
            // Below API 11 the notification is filled field by field with the app icon, current
            // time and auto-cancel.
            if (Build.VERSION.SDK_INT < 11) {
                notification = new Notification();
                notification.setLatestEventInfo(SdkContext.context, title, content, pendingIntent);
                notification.icon = info.icon;

                notification.when = System.currentTimeMillis();
                notification.tickerText = tickerText;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            } else {
                // The small icon is looked up by a name and type from the table in the app's
                // package; 0 means no such resource, so the app icon is used, and the large icon
                // is always decoded from the app icon.
                int iconId = SdkContext.context.getResources().getIdentifier(strings[26], strings[24], packageName);
                if (iconId == 0) {
                    iconId = info.icon;
                }
                Notification.Builder builder = new Notification.Builder(SdkContext.context)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setTicker(tickerText)
                        .setSmallIcon(iconId)
                        .setLargeIcon(BitmapFactory.decodeResource(SdkContext.context.getResources(), info.icon))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                java.lang.String id = strings[18];
                // On API 26 and later the builder reflectively receives the same id that the
                // constructor registered with the manager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        builder.getClass().getMethod(strings[19], java.lang.String.class).invoke(builder, id);
                    } catch (NoSuchMethodException e1) {
                        e1.printStackTrace();
                    } catch (IllegalAccessException e1) {
                        e1.printStackTrace();
                    } catch (InvocationTargetException e1) {
                        e1.printStackTrace();
                    }
                }
                // Below API 16 only getNotification exists; build is used from 16 on.
                if (Build.VERSION.SDK_INT < 16) {
                    notification = builder.getNotification();
                } else {
                    notification = builder.build();
                }
            }
            // Flags 0x5 give sound and lights but no vibration; inside the 5-second window
            // notifyFlags is 0 and none of these bits are added.
            if ((notifyFlags & 0x1) != 0) {
                // SOUND
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            if ((notifyFlags & 0x2) != 0) {
                // VIBRATE
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            if ((notifyFlags & 0x4) != 0) {
                // LIGHTS
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.defaults |= Notification.DEFAULT_LIGHTS;
            }

            if (notification != null) {
                // Posted only with a logged-in user id; the id is the hash of target id plus app
                // key, so a newer message in the same conversation replaces the earlier
                // notification and cancelNotification with the same pair removes it.
                if (AccountInfo.getUserId() != 0 && notificationManager != null)
                    notificationManager.notify((message.getTargetID() + message.getTargetAppKey()).hashCode(), notification);
            }
        }
    }

    /**
     * Processes one message: a null message is logged and dropped, and a message without a
     * conversation is only logged. Otherwise it starts fetches for missing group or user info,
     * saves when asked, and notifies for received messages. The fetch tasks are not awaited, so
     * the notification may use stale or missing target info.
     */
    private void processMessage(ChatMessage message, boolean notify, boolean save) {
        if (message == null) {
            Logger2.info(strings[1], strings[10]);
            return;
        }

        ConversationImpl conversation = MessageStore.getRegistry().getConversation(
                message.getTargetType(),
                message.getTargetID(),
                message.getTargetAppKey());

        if (conversation != null) {
            switch (conversation.getType()) {
                case group: {
                    long gid;
                    try {
                        // A group target id that is not a number ends processing before saving or
                        // notifying.
                        gid = Long.parseLong(conversation.getTargetId());
                    } catch (NumberFormatException e) {
                        Logger2.severe(strings[1], strings[6]);
                        return;
                    }
                    GroupInfoImpl group = GroupInfoCache.getInstance().getGroup(gid);

                    // An uncached group fetches its info; a cached group with no member ids
                    // fetches only its members.
                    if (null == group) {
                        (new GetGroupInfoTask(gid, null, false, false)).execute();
                    } else if (group.getMemberIds().isEmpty()) {
                        (new GetGroupMembersTask(gid, false, true)).execute();
                    }
                    break;
                }
                case single: {
                    UserInfo user = UserInfoCache.getInstance().getUserByAppKey(
                            conversation.getTargetId(),
                            conversation.getTargetAppKey());
                    // A single chat fetches the peer's info only when it is missing from the cache
                    // for that app key.
                    if (user == null) {
                        (new GetUserInfoTask(conversation.getTargetId(), conversation.getTargetAppKey(), null, false, false, true)).execute();
                    }
                    break;
                }
                default:
                    break;
            }

            if (save) {
                UserInfo fromUser = (UserInfo) message.getFromUser();
                if (null != fromUser) {
                    // The sender's info is refreshed when the message carries a newer modification
                    // time, for example 120 against a cached 100.
                    if (message.getSenderUserInfoMTime() > fromUser.getmTime()) {
                        Logger2.debug(strings[1], strings[8]);
                        (new GetUserInfoTask(fromUser.getUserID(), null, true, false, false)).execute();
                    }
                }

                // Records the server message id with its create time on the conversation before
                // the event is posted.
                conversation.addMember(message.getServerMessageId().longValue(), message.getCreateTime());
                postMessageEvent(0, strings[9], message);

            }

            // Messages in the send direction never produce a notification here, even with notify
            // set.
            if (notify && message.getDirect() == MessageDirect.receive) {
                showNotification(message);
            }
        } else {
            Logger2.debug(strings[1], strings[7]);
        }
    }

    /**
     * Runs receiveMessage off the calling thread with notify on and badge as the unread count; the
     * converted message is discarded.
     */
    public void submitReceived(final MessageProto.ProtoMessage message, final int badge) {

        Result2.runAsync(new Runnable() {
            @Override
            public void run() {
                MessageDispatcher.this.receiveMessage(message, true, badge);
            }
        });
    }

    /**
     * Asynchronous form of onMessageReceived with notify and save both on and no login check; the
     * unread count comes from the header bit field masked with 0x8F, so a field of 0x1F3 yields
     * 0x83, which is 131.
     */
    public void submitMessage(final SyncMessage msg) {


        Result2.runAsync(new Runnable() {
            @Override
            public void run() {

                String payload = msg.getPayload().toStringUtf8();
                Logger2.debug(strings[1], strings[2] + payload);

                ChatMessage message = (ChatMessage) MessageConverter.fromSyncMessage(msg, (int) (msg.getHeader().getBitField() & 0x8fL));
                boolean needDownload = autoDownloadMedia(message, true, true, false);
                if (!needDownload) {
                    dispatchMessage(message, true, true);
                }

            }
        });


    }

    /**
     * Null arguments are ignored; otherwise the id is the hash of pn plus appkey, which matches
     * showNotification's id when pn is the conversation's target id.
     */
    public void cancelNotification(String pn, String appkey) {
        if ((pn == null) || (appkey == null)) {
            return;
        }
        String targetId = pn + appkey;
        if (notificationManager != null)
            notificationManager.cancel(targetId.hashCode());
    }

    /**
     * Cancels every posted notification, then clears running so later dispatches queue again, and
     * drops messages already queued, which are never processed.
     */
    public void stop() {
        if (notificationManager != null)
            notificationManager.cancelAll();
        running.set(false);
        queue.clear();
    }

    /**
     * Sets running so new dispatches process on their own threads, then starts one thread that
     * drains messages queued while stopped; new messages can therefore be processed alongside
     * queued ones rather than after them.
     */
    public void start2() {

        running.set(true);

        // running was set just above, so this holds unless another thread calls stop in between.
        if (running.get()) {
            Logger2.debug(strings[1], strings[17] + queue.size);
            new Thread(new Runnable() {
                // Two-entry table for the drain thread: entry 0 is the log tag and entry 1 the
                // prefix before the queue size.
                private static final String[] strings;

                static {
                    // Same per-character transform with its own five keys; the default branch
                    // stores entry 0, then state 0 stores entry 1 and publishes the table.
                    String[] decoded = new String[2];
                    String encoded = "";
                    int state = -1;
                    String[] result = decoded;
                    int index = 0;
                    decode:
                    while (true) {
                        char[] chars = encoded.toCharArray();
                        int length = chars.length;
                        int position;
                        int step;
                        if (length != 0 && length <= 1) {
                            position = 0;
                            step = 0;
                        } else {
                            position = 0;
                            step = 1;
                        }
                        while (true) {
                            if (step == 0) {
                                int keyIndex = position;
                                char[] target = chars;
                                while (true) {
                                    char current = target[position];
                                    int key;
                                    switch (keyIndex % 5) {
                                        case 0:
                                            key = 17;
                                            break;
                                        case 1:
                                            key = 27;
                                            break;
                                        case 2:
                                            key = 39;
                                            break;
                                        case 3:
                                            key = 26;
                                            break;
                                        default:
                                            key = 38;
                                            break;
                                    }
                                    target[position] = (char) (key ^ current);
                                    position = keyIndex + 1;
                                    if (length != 0) {
                                        break;
                                    }
                                    target = chars;
                                    keyIndex = position;
                                    position = length;
                                }
                                step = 1;
                                continue;
                            }
                            if (length <= position) {
                                String intern = new String(chars).intern();
                                switch (state) {
                                    case 0:
                                        decoded[index] = intern;
                                        strings = result;
                                        break decode;
                                    default:
                                        decoded[index] = intern;
                                        encoded = "";
                                        index = 1;
                                        decoded = result;
                                        state = 0;
                                        continue decode;
                                }
                            }
                            step = 0;
                        }
                    }
                }

                @Override
                public void run() {

                    // Each round takes one pending item and processes it with the flags it was
                    // queued with; the thread ends as soon as hasNext is false.
                    while (MessageDispatcher.this.queue.hasNext()) {
                        Logger2.debug(strings[0], strings[1] + MessageDispatcher.this.queue.size);

                        PendingMessage item = (PendingMessage) MessageDispatcher.this.queue.take();
                        processMessage(item.message, item.notifyEnabled, item.persistEnabled);
                    }
                }
            }).start();
        }
    }

    /**
     * Holds a queued message with the notify and save flags given to dispatchMessage, so the drain
     * thread processes it as it would have been processed immediately.
     */
    private final class PendingMessage {
        boolean notifyEnabled;
        boolean persistEnabled;
        public ChatMessage message;

        public PendingMessage(ChatMessage message, boolean notifyEnabled, boolean persistEnabled) {
            this.message = message;
            this.notifyEnabled = notifyEnabled;
            this.persistEnabled = persistEnabled;
        }
    }

    /**
     * Carries one message and its flags from autoDownloadMedia to the end of the download, when it
     * records the result on the message and dispatches it.
     */
    private final class MediaDownloadCallback extends DownloadCompletionCallback {
        /**
         * Two-entry table: entry 0 is the log tag and entry 1 the warning logged when the
         * conversation is missing.
         */
        private static final String[] strings;

        static {
            // Same transform as the other tables with its own five keys; entry 1 is stored last
            // and the table is then published.
            String[] decoded = new String[2];
            String encoded = "";
            int state = -1;
            String[] result = decoded;
            int index = 0;
            decode:
            while (true) {
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int position;
                int step;
                if (length != 0 && length <= 1) {
                    position = 0;
                    step = 0;
                } else {
                    position = 0;
                    step = 1;
                }
                while (true) {
                    if (step == 0) {
                        int keyIndex = position;
                        char[] target = chars;
                        while (true) {
                            char current = target[position];
                            int key;
                            switch (keyIndex % 5) {
                                case 0:
                                    key = 79;
                                    break;
                                case 1:
                                    key = 41;
                                    break;
                                case 2:
                                    key = 12;
                                    break;
                                case 3:
                                    key = 92;
                                    break;
                                default:
                                    key = 125;
                                    break;
                            }
                            target[position] = (char) (key ^ current);
                            position = keyIndex + 1;
                            if (length != 0) {
                                break;
                            }
                            target = chars;
                            keyIndex = position;
                            position = length;
                        }
                        step = 1;
                        continue;
                    }
                    if (length <= position) {
                        String intern = new String(chars).intern();
                        switch (state) {
                            case 0:
                                decoded[index] = intern;
                                strings = result;
                                break decode;
                            default:
                                decoded[index] = intern;
                                encoded = "";
                                index = 1;
                                decoded = result;
                                state = 0;
                                continue decode;
                        }
                    }
                    step = 0;
                }
            }
        }

        private ChatMessage message;
        /**
         * Both defaults are always overwritten by the constructor.
         */
        private boolean notifyEnabled = true;
        private boolean persistEnabled = true;

        MediaDownloadCallback(ChatMessage message, boolean notify, boolean save) {
            super(false);
            this.message = message;
            this.notifyEnabled = notify;
            this.persistEnabled = save;
        }

        /**
         * status 0 means success. Without a conversation the callback warns and returns, so the
         * message is never dispatched. For non-compound content, success stores the file path and
         * persists the content while failure marks the message receive_fail; compound content
         * skips both. Dispatch then uses the flags saved at creation and may queue.
         */
        @Override
        public void onComplete(int status, java.lang.String desc, File result) {

            java.lang.String targetId = this.message.getTargetID();
            ConversationType type = this.message.getTargetType();
            ConversationImpl conversation = MessageStore.getRegistry().getConversation(type,
                    targetId,
                    this.message.getTargetAppKey());
            if (null == conversation) {
                Logger2.warn(strings[0], strings[1]);
                return;
            }

            if (!(this.message.getContent() instanceof CompoundContent)) {
                MessageStatus oldStatus = MessageStatus.receive_success;
                if (status == 0) {
                    switch (this.message.getContentType()) {
                        case voice:
                            VoiceContent content = (VoiceContent) this.message.getContent();
                            // Voice content stores the full file path and image content its
                            // thumbnail path; on status 0 result must be non-null.
                            content.setLocalPath(result.getAbsolutePath());
                            break;
                        case image:
                            ImageContent imageContent = (ImageContent) this.message.getContent();
                            imageContent.setLocalThumbnailPath(result.getAbsolutePath());
                            break;
                        default:
                            break;
                    }

                    conversation.updateMessageContent(this.message, this.message.getContent());
                } else {
                    oldStatus = MessageStatus.receive_fail;
                }
                // Only received messages get the new status; send-direction messages keep theirs.
                if (MessageDirect.receive == this.message.getDirect()) {
                    conversation.updateMessageStatus(this.message, oldStatus);
                }
            }
            dispatchMessage(this.message, this.notifyEnabled, this.persistEnabled);
        }
    }
}
