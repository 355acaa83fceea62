/*
 * Turns raw header and body bytes for a service type into a ProtoResponse and routes its payload,
 * by command number, to message receivers, per-command handlers, conversations, the event bus or a
 * request handler registered under the response's rid. dispatch is the entry point: parseResponse
 * builds the response, a conflict check may force a second parse, and only responses with code 0
 * are routed. cancelPending and completePending reach the same rid-keyed RequestRegistry handlers
 * from outside. handleNotificationClick works on a TaskExecutor task to reset a conversation's
 * unread count and then either post a click event or start the app's launch activity. The static
 * handledIds list is shared state that handleGroupMembers uses to skip message ids it has already
 * submitted.
 */
package cn.zensaro.biz.event.dispatch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.api.JResponse;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger2;
import cn.zensaro.common.task.TaskExecutor;
import cn.zensaro.biz.cache.ConversationRegistry;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.biz.event.ProtoResponse;
import cn.zensaro.biz.event.RequestRegistry;
import cn.zensaro.biz.event.ResponseHandler;
import cn.zensaro.biz.event.proto.ChatRoomProto;
import cn.zensaro.biz.event.proto.EventProtos;
import cn.zensaro.biz.event.proto.HeaderProto;
import cn.zensaro.biz.event.proto.MessageProto;
import cn.zensaro.biz.event.request.Payload;
import cn.zensaro.biz.event.request.RequestHandler;
import cn.zensaro.biz.handler.Command40Handler;
import cn.zensaro.biz.handler.Command60Handler;
import cn.zensaro.biz.handler.Command63Handler;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.UserInfoFetcher;
import cn.zensaro.biz.receive.MessageReceiver;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ChatRoomNotificationEvent;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.jmrtc.JMRtcNotificationEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Static-only router; every member is static apart from the anonymous task built in
 * handleNotificationClick.
 */
public final class MessageDispatcher {

    /**
     * Text table built once at class load by running each literal through decode; entries are used
     * by index as Logger2 arguments and as the argument to BizHelper.checkUserLoggedIn.
     */
    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };
    /**
     * Ids of raw messages already passed to MessageReceiver.submitReceived, checked before each
     * submit so a repeated id is skipped; this class only adds to it, and contains is a linear
     * scan over the whole list.
     */
    public static List<Long> handledIds = new ArrayList<Long>();

    // XOR-decodes an obfuscated string literal.
    private static String decode(String value) {
        // Works on a copy of the characters, XORing each with a key picked by its index modulo 5
        // from 13, 18, 110, 37 and 66; index 7, for example, gives 7 % 5 = 2 and so mask 110. The
        // result is interned.
        char[] chars = value.toCharArray();
        int index = 0;
        // The length guard is needed because a do-while runs its body once before testing, which
        // would index into an empty array.
        if (chars.length != 0) do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 13;
                    break;
                case 1:
                    mask = 18;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 37;
                    break;
                default:
                    mask = 66;
                    break;
            }
            chars[index] = (char) (mask ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Entry point for one incoming packet; serviceType selects the parser, and header and body
     * must both be non-null or nothing is routed.
     */
    public static void dispatch(int serviceType, byte[] header, byte[] body) {
        ProtoResponse response = parseResponse(serviceType, header, body);

        Logger2.v(strings[10], strings[26]);

        boolean hasConflict;
        if (response == null) {
            Logger2.e(strings[10], strings[20]);
            hasConflict = false;
        } else {
            // A conflict check runs only when parsing succeeded, so a null response counts as no
            // conflict.
            hasConflict = ResponseHandler.checkConflict(response);
        }
        if (hasConflict) {
            // if has conflict, regenerate response again and check.
            response = parseResponse(serviceType, header, body);
        }

        // Only a parsed response with code 0 reaches the command switch; a null or non-zero
        // response is just logged in the else branch at the end.
        if (response != null && response.code == 0) {
            // rid is the key into RequestRegistry.requestHandlers for the command 13, 1000 and
            // default cases.
            long rid = response.getRid();

            Payload payload = response.getPayload();
            if (payload == null) {
                Logger2.ww(strings[1], strings[18]);
                return;
            }

            Logger2.d(strings[1], strings[19] + payload.toString());

            int command = payload.getCommand();
            Logger2.dd(strings[1], strings[15] + command);

            // Every command except 1 requires a logged-in user; commands 48, 54 and 14 repeat the
            // check with a different argument before touching their bodies.
            if (command != 1) {
                if (!BizHelper.checkUserLoggedIn(strings[22])) {
                    return;
                }
            }

            switch (command) {
                case 48:
                    if (!BizHelper.checkUserLoggedIn(strings[6])) {
                        Logger2.ww(strings[1], strings[8]);

                        return;
                    }

                    // The body is cast to the type this command carries, so a mismatched body
                    // would raise ClassCastException here.
                    ChatRoomProto.SyncMessage msgSync = (ChatRoomProto.SyncMessage) payload.getBody();
                    Logger2.ii(strings[1], strings[5] + msgSync.getId());

                    MessageReceiver.getInstance().submitMessage(msgSync);
                	break;
                case 68:
                    final EventProtos.EventNotification eventSync = (EventProtos.EventNotification) payload.getBody();
                    long uid = eventSync.getTargetId();

                    // Target type 3 names a user: the uid is resolved asynchronously, the event is
                    // applied in the callback to the single conversation keyed by that user's app
                    // key and user name, and the method returns without waiting for it.
                    if (3 == eventSync.getTargetType()) {
                        UserInfoFetcher.getUserInfo(uid, new GetUserInfoCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage, UserInfo info) {
                                if (responseCode != 0 || info == null) {
                                    return;
                                }
                                ConversationImpl conversation = ConversationRegistry.getInstance()
                                        .getConversation(ConversationType.single, info.getAppKey(), info.getUserName());
                                if (conversation != null) {
                                    conversation.handleEvent(eventSync.getEventData());
                                }
                            }
                        });

                        return;
                    }

                    // Target type 4 is looked up directly by id; any other target type is ignored.
                    if (4 == eventSync.getTargetType()) {
                        ConversationImpl conversation = ConversationRegistry.getInstance().getConversationById(uid);
                        if (conversation != null) {
                            conversation.handleEvent(eventSync.getEventData());
                        }
                    }
                    break;
                case 40:
                    Command40Handler.getInstance().handle(payload);
                    break;
                case 60:
                    Command60Handler.getInstance().handle(payload);
                    break;
                case 13:
                    MessageProto.SyncStatus statusSync = (MessageProto.SyncStatus) payload.getBody();
                    // A flag of 1 makes the same bytes be parsed again and the fresh payload
                    // handed to ResponseHandler.handleResponse under the rid taken from the first
                    // parse; SyncStatusHandler then handles the status whatever the flag was.
                    if (1 == statusSync.getFlag()) {
                        ProtoResponse resp = parseResponse(serviceType, header, body);
                        if (resp != null) {
                            Payload p = resp.getPayload();
                            Logger2.v(strings[10], strings[14]);
                            if (p == null) {
                                Logger2.e(strings[10], strings[23]);
                            } else {
                                ResponseHandler.handleResponse(rid, p);
                            }
                        }
                    }
                    SyncStatusHandler.getInstance().handle(statusSync);
                    break;
                case 63:
                    Command63Handler.getInstance().handle(payload);
                    break;
                case 14:
                    handleGroupMembers(payload);
                    break;
                case 39:
                    Logger2.d(strings[1], strings[28]);
                    break;
                case 54:
                    if (!BizHelper.checkUserLoggedIn(strings[16])) {
                        Logger2.ww(strings[1], strings[8]);

                        return;
                    }
                    ChatRoomProto.ChatRoomEvent chatRoomEvent = (ChatRoomProto.ChatRoomEvent) payload.getBody();
                    int eventCode = chatRoomEvent.getEventType();
                    ChatRoomNotificationEvent.Type eventType = null;
                    // Maps the six server event codes to notification types; a code outside them,
                    // such as 134, is logged and the event is still built and posted with a null
                    // type.
                    switch (eventCode) {
                        case 130:
                            eventType = ChatRoomNotificationEvent.Type.add_chatroom_admin;
                            break;
                        case 131:
                            eventType = ChatRoomNotificationEvent.Type.del_chatroom_admin;
                            break;
                        case 132:
                            eventType = ChatRoomNotificationEvent.Type.add_chatroom_blacklist;
                            break;
                        case 133:
                            eventType = ChatRoomNotificationEvent.Type.del_chatroom_blacklist;
                            break;
                        case 135:
                            eventType = ChatRoomNotificationEvent.Type.add_chatroom_silence;
                            break;
                        case 136:
                            eventType = ChatRoomNotificationEvent.Type.del_chatroom_silence;
                            break;
                        default:
                            Logger2.ee(strings[1], strings[27]);
                    }
                    ChatRoomNotificationEvent event = new ChatRoomNotificationEvent(chatRoomEvent.getEventId(), eventType, chatRoomEvent.getRoomId(), chatRoomEvent.getOperator(), chatRoomEvent.getTargets(), chatRoomEvent.getCreateTime());
                    EventBus2.getInstance().post(event);
                    break;
                case 58:
                    MessageProto.CommandMessage commandEvent = (MessageProto.CommandMessage) payload.getBody();
                    long from = commandEvent.getFrom();
                    long to = commandEvent.getTo();
                    int type = commandEvent.getType();
                    // The extra bytes are decoded as UTF-8 before the command notification is
                    // posted.
                    String extra = commandEvent.getExtra().toStringUtf8();
                    CommandNotificationEvent commandEvt = new CommandNotificationEvent(from, to, CommandNotificationEvent.Type.get(type), extra);
                    EventBus2.getInstance().post(commandEvt);
                    break;
                case 1000:
                    Logger2.d(strings[1], strings[17] + rid + strings[21] + payload);
                    // Command 1000 goes first to a handler waiting on this rid; when none is
                    // registered, the body is taken as a ByteString and posted as a
                    // JMRtcNotificationEvent.
                    RequestHandler handler = RequestRegistry.requestHandlers.get(rid);
                    if (handler == null) {
                        JMRtcNotificationEvent jmRtcNotificationEvent = new JMRtcNotificationEvent((ByteString) payload.getBody());
                        EventBus2.getInstance().post(jmRtcNotificationEvent);
                        return;
                    }
                    handler.handle(payload);
                    break;
                default:
                    // Any other command is delivered only to a handler registered under the rid,
                    // and is otherwise dropped after a log line.
                    handler = RequestRegistry.requestHandlers.get(rid);
                    if (handler == null) {
                        Logger2.d(strings[1], strings[24]);
                    } else {
                        handler.handle(payload);
                    }
            }
        } else {
            Logger2.d(strings[1], strings[25] + response);
        }
    }

    /**
     * Looks up the handler registered for rid and calls cancel on it; an unknown rid only logs.
     */
    public static void cancelPending(long rid) {
        RequestHandler handler = RequestRegistry.requestHandlers.get(rid);
        if (handler == null) {
            Logger2.d(strings[1], strings[0]);
        } else {
            handler.cancel();
        }
    }

    /**
     * Same lookup as cancelPending, but calls complete on the handler.
     */
    public static void completePending(long rid) {
        RequestHandler handler = RequestRegistry.requestHandlers.get(rid);
        if (handler == null) {
            Logger2.d(strings[1], strings[0]);
        } else {
            handler.complete();
        }
    }

    /**
     * The work runs on TaskExecutor, so the caller returns at once; context and intent are
     * captured by the task.
     */
    public static void handleNotificationClick(final Context context, final Intent intent) {
        TaskExecutor.submit(new Callable() {
            // Texts used by the task, decoded with its own mask cycle when the task is created:
            // the intent extra keys, the click event text and log arguments.
            private final String[] clickStrings = {
                    decodeClickString(""), decodeClickString(""), decodeClickString(""), decodeClickString(""),
                    decodeClickString(""), decodeClickString(""), decodeClickString(""), decodeClickString("")
            };

            // XOR-decodes an obfuscated string literal.
            private String decodeClickString(String value) {
                char[] chars = value.toCharArray();
                int index = 0;
                // Same scheme as decode but with masks 2, 26, 26, 7 and 62 by index modulo 5;
                // index 4 uses 62.
                if (chars.length != 0) do {
                    int mask;
                    switch (index % 5) {
                        case 0:
                            mask = 2;
                            break;
                        case 1:
                            mask = 26;
                            break;
                        case 2:
                            mask = 26;
                            break;
                        case 3:
                            mask = 7;
                            break;
                        default:
                            mask = 62;
                            break;
                    }
                    chars[index] = (char) (mask ^ chars[index]);
                    index++;
                } while (index < chars.length);
                return new String(chars).intern();
            }

            @Override
            public Object call() throws Exception {
                String appKey = intent.getStringExtra(clickStrings[5]);
                String username = intent.getStringExtra(clickStrings[1]);
                String convTypeStr = intent.getStringExtra(clickStrings[4]);
                // A missing message id extra yields -1, which is then looked up like any other id.
                long msgId = intent.getLongExtra(clickStrings[3], -1);

                // The conversation type extra must name a ConversationType constant, since valueOf
                // throws for null or unknown names and the exception leaves call.
                ConversationImpl conversation = ConversationRegistry.getInstance().getConversation(ConversationType.valueOf(convTypeStr), appKey, username);
                if (conversation != null) {
                    // Opening the notification clears the unread count before deciding how to
                    // react.
                    conversation.resetUnreadCount();

                    // With a subscriber, the app is told via the event bus, using the clicked
                    // message or, if that id is not found, the conversation's latest message.
                    if (EventBus2.getInstance().hasSubscriberFor(NotificationClickEvent.class)) {
                        Message message = conversation.getMessage(msgId);
                        if (message == null) {
                            message = conversation.getLatestMessage();
                        }

                        NotificationClickEvent event = new NotificationClickEvent(0, clickStrings[6], message);
                        EventBus2.getInstance().post(event);
                    } else {
                        Logger2.dd(clickStrings[0], clickStrings[2]);

                        // Without a subscriber, the package's launch activity is started instead;
                        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and
                        // CLEAR_TOP brings back an existing instance rather than stacking a new
                        // one.
                        Intent resumeIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (resumeIntent != null) {
                            resumeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            try {
                                context.startActivity(resumeIntent);
                            } catch (ActivityNotFoundException e) {
                                Logger2.ee(strings[1], strings[2]);
                            }
                        } else {
                            Logger2.ee(strings[1], strings[3]);
                        }
                    }
                } else {
                    Logger2.w(clickStrings[0], clickStrings[7]);
                }

                return null;
            }
        });
    }

    /**
     * Handles command 14: a batch of raw messages whose header carries sync info.
     */
    private static void handleGroupMembers(Payload payload) {
        if (!BizHelper.checkUserLoggedIn(strings[6])) {
            Logger2.ww(strings[1], strings[8]);

            return;
        }

        MessageProto.MessageList notifications = (MessageProto.MessageList) payload.getBody();
        HeaderProto.Header header = payload.getHeader();

        Logger2.d(strings[1], strings[7] + header.getSyncInfo().getCount());

        // The sync flag is taken only when the sync count is above zero; with a count of 0 every
        // message is submitted with flag 0.
        int flag = 0;
        if (header.getSyncInfo().getCount() > 0) {
            flag = header.getSyncInfo().getFlag();
        }

        for (MessageProto.RawMessage rawMsg : notifications.getMessages()) {
            Logger2.ii(strings[1], strings[5] + rawMsg.getId());

            // A message id already in handledIds is skipped, so the same message delivered twice
            // is submitted once.
            if (handledIds.contains(rawMsg.getId())) {
                Logger2.d(strings[1], strings[4] + rawMsg.getId());

                continue;
            }

            // The id is recorded before submitting, so it counts as handled even if submitReceived
            // fails.
            handledIds.add(rawMsg.getId());

            MessageReceiver.getInstance().submitReceived(rawMsg, flag);
        }
    }

    /**
     * Returns null when either byte array is null or the service type is not 100; otherwise wraps
     * the body in a ByteBuffer for ProtoResponse.
     */
    private static ProtoResponse parseResponse(int serviceType, byte[] header, byte[] body) {
        if (header == null || body == null) {
            Logger2.ww(strings[1], strings[13]);
            return null;
        }

        JResponse response = null;
        switch (serviceType) {
            case 100:
                response = new ProtoResponse(header, ByteBuffer.wrap(body));
                break;
            default:
                Logger2.dd(strings[10], strings[9]);
        }

        if (response == null) {
            Logger2.ww(strings[1], strings[11]);
            return null;
        }

        Logger2.d(strings[1], strings[12] + response.toString());

        // The cast cannot fail because the only value ever assigned to response is a
        // ProtoResponse.
        return (ProtoResponse) response;
    }
}
