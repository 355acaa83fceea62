// Stand-in for the IM SDK's entry point, which no registry serves. It drives the project's own IM
// engine (cn.zensaro): the conversations it hands out are the project's ConversationImpl and
// ChatRoomConversation, kept by its MessageStore; receiving runs through its MessageDispatcher.
// The IM server is the in-process cn.jpush.im.android.server.LocalImServer.
package cn.jpush.im.android.api;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.VideoContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.server.LocalImServer;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.AccountInfo;
import cn.zensaro.biz.SdkContext;
import cn.zensaro.biz.SdkCore;
import cn.zensaro.biz.cache.MessageStore;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.biz.chatroom.UserInfoImpl;
import cn.zensaro.biz.db.DatabaseHelper;
import cn.zensaro.biz.event.proto.ChatRoomProto;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.message.MessageDispatcher;
import cn.zensaro.biz.protocol.proto.sync.SyncMessage;
import cn.zensaro.biz.receive.MessageReceiver;
import cn.zensaro.common.event.EventBus2;

public class JMessageClient {
    public static final int ERROR_INVALID_PARAMETER = 871301;

    private JMessageClient() {
    }

    public static void init(Context context) {
        init(context, false);
    }

    /**
     * msgRoaming is ignored here, while the real SDK uses it to turn on message roaming; init also
     * points the in-process server's media store at files/im-server/media.
     */
    public static void init(Context context, boolean msgRoaming) {
        SdkCore.start(context.getApplicationContext());
        LocalImServer.get().setMediaDir(new File(context.getApplicationContext().getFilesDir(), "im-server/media"));
    }

    /** Signs in (the local server makes the user on first reference), then takes in what waited in the inbox. */
    public static void login(String userName, String password, BasicCallback callback) {
        if (!BizHelper.checkNetworkInited("login")) {
            BizHelper.dispatchResult(callback, 871308, "IM not initialized");
            return;
        }
        if (!BizHelper.checkStringsNotEmpty("login", userName)) {
            BizHelper.dispatchResult(callback, ERROR_INVALID_PARAMETER, "invalid user name");
            return;
        }
        if (AccountInfo.getUid() != 0) {
            logout();
        }
        // The password is never read, so any non-empty user name signs in, while the real SDK
        // checks the credentials with its server and can fail.
        LocalImServer server = LocalImServer.get();
        LocalImServer.User user = server.user(userName);
        AccountInfo.signIn(user.uid, user.userName, server.now());
        DatabaseHelper.open(SdkContext.context, user.uid);
        UserInfoCache.getInstance().updateUser(toUserInfo(user));
        MessageDispatcher.getInstance().start2();
        for (LocalImServer.Delivery delivery : server.takeInbox(userName)) {
            if (delivery.type == ConversationType.chatroom) {
                MessageReceiver.getInstance().submitMessage(new ChatRoomProto.SyncMessage(delivery.serverMessageId,
                        delivery.senderUid, delivery.ctime, delivery.json));
            } else {
                MessageDispatcher.getInstance().submitMessage(new SyncMessage(delivery.serverMessageId,
                        delivery.senderUid, delivery.ctime, delivery.json));
            }
        }
        BizHelper.dispatchResult(callback, 0, "");
    }

    static UserInfoImpl toUserInfo(LocalImServer.User user) {
        UserInfoImpl info = new UserInfoImpl();
        info.setUserID(user.uid);
        info.setUserName(user.userName);
        info.setAppKey(JCoreInterface.getAppKey());
        info.setNickname(user.nickname);
        info.setAvatarPath(user.avatarPath);
        info.setmTime(user.mtime);
        return info;
    }

    public static void logout() {
        if (AccountInfo.getUid() == 0) {
            return;
        }
        MessageDispatcher.getInstance().stop();
        SdkContext.currentChatId = null;
        MessageStore.getInstance().clear();
        UserInfoCache.getInstance().clearCache();
        DatabaseHelper.closeAccount();
        AccountInfo.signOut();
    }

    public static UserInfo getMyInfo() {
        long uid = AccountInfo.getUid();
        return uid == 0 ? null : UserInfoCache.getInstance().getUser(uid);
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (!BizHelper.checkInitAndLogin("updateMyInfo", callback)) {
            return;
        }
        // Only the nickname field is accepted here, while the real SDK's updateMyInfo also takes
        // other fields, such as gender or signature.
        if (field != UserInfo.Field.nickname || info == null) {
            BizHelper.dispatchResult(callback, ERROR_INVALID_PARAMETER, "unsupported field " + field);
            return;
        }
        LocalImServer.get().updateUser(AccountInfo.getUserName(), info.getNickname(), null);
        UserInfoCache.getInstance().updateNickname(AccountInfo.getUid(), info.getNickname());
        BizHelper.dispatchResult(callback, 0, "");
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        if (!BizHelper.checkInitAndLogin("updateUserAvatar", callback)) {
            return;
        }
        if (avatar == null || !avatar.isFile()) {
            BizHelper.dispatchResult(callback, ERROR_INVALID_PARAMETER, "no avatar file");
            return;
        }
        try {
            String mediaId = LocalImServer.get().uploadMedia(avatar.getAbsolutePath());
            LocalImServer.get().updateUser(AccountInfo.getUserName(), null, mediaId);
            UserInfoCache.getInstance().updateAvatar(AccountInfo.getUid(), avatar.getAbsolutePath());
            BizHelper.dispatchResult(callback, 0, "");
        } catch (IOException e) {
            BizHelper.dispatchResult(callback, LocalImServer.ERROR_NO_MEDIA, e.getMessage());
        }
    }

    public static void registerEventReceiver(Object receiver) {
        EventBus2.getInstance().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus2.getInstance().unregister(receiver);
    }

    public static List<Conversation> getConversationList() {
        if (!BizHelper.checkInitAndLogin("getConversationList", null)) {
            return null;
        }
        return new ArrayList<Conversation>(MessageStore.getInstance().getConversationList());
    }

    public static Conversation getSingleConversation(String userName) {
        return find(ConversationType.single, userName, JCoreInterface.getAppKey());
    }

    public static Conversation getGroupConversation(long groupId) {
        return find(ConversationType.group, String.valueOf(groupId), "");
    }

    public static Conversation getChatRoomConversation(long roomId) {
        return find(ConversationType.chatroom, String.valueOf(roomId), "");
    }

    private static Conversation find(ConversationType type, String targetId, String appKey) {
        if (!BizHelper.checkInitAndLogin("getConversation", null)) {
            return null;
        }
        return MessageStore.getInstance().findConversation(type, targetId, appKey);
    }

    public static void enterSingleConversation(String userName) {
        SdkContext.currentChatId = userName + JCoreInterface.getAppKey();
    }

    public static void enterGroupConversation(long groupId) {
        SdkContext.currentChatId = String.valueOf(groupId);
    }

    public static void exitConversation() {
        SdkContext.currentChatId = null;
    }

    public static boolean deleteChatRoomConversation(long roomId) {
        if (!BizHelper.checkInitAndLogin("deleteChatRoomConversation", null)) {
            return false;
        }
        return MessageStore.getInstance().deleteConversation(ConversationType.chatroom, String.valueOf(roomId), "");
    }

    /** Uploads the media, has the server route the message, and stores the server's id, time and status. */
    public static void sendMessage(Message message) {
        if (!(message instanceof ChatMessage)) {
            return;
        }
        ChatMessage chatMessage = (ChatMessage) message;
        BasicCallback callback = message.getOnSendCompleteCallback();
        if (!BizHelper.checkInitAndLogin("sendMessage", callback)) {
            return;
        }
        ConversationImpl conversation = MessageStore.getRegistry().getConversation(chatMessage.getTargetType(),
                chatMessage.getTargetID(), chatMessage.getTargetAppKey());
        if (conversation == null) {
            BizHelper.dispatchResult(callback, LocalImServer.ERROR_NO_SUCH_TARGET, "no conversation for the message");
            return;
        }
        LocalImServer server = LocalImServer.get();
        conversation.updateMessageStatus(chatMessage, MessageStatus.send_going);
        // The media upload and routing run in the calling thread against the in-process server,
        // while the real SDK sends the message in the background.
        LocalImServer.SendResult result = send(server, conversation, chatMessage);
        BizHelper.dispatchResult(callback, result.code, result.desc);
    }

    private static LocalImServer.SendResult send(LocalImServer server, ConversationImpl conversation, ChatMessage chatMessage) {
        try {
            uploadMedia(server, chatMessage.getContent());
        } catch (IOException e) {
            conversation.updateMessageStatus(chatMessage, MessageStatus.send_fail);
            return new LocalImServer.SendResult(LocalImServer.ERROR_NO_MEDIA, String.valueOf(e.getMessage()), 0, 0);
        }
        conversation.updateMessageContent(chatMessage, chatMessage.getContent());
        LocalImServer.SendResult result = server.send(AccountInfo.getUserName(), chatMessage.getTargetType(),
                chatMessage.getTargetID(), chatMessage.toWireJson());
        if (result.code != 0) {
            conversation.updateMessageStatus(chatMessage, MessageStatus.send_fail);
            return result;
        }
        conversation.updateMessageId(chatMessage, result.serverMessageId);
        conversation.updateMessageTime(chatMessage, result.ctime);
        conversation.updateMessageStatus(chatMessage, MessageStatus.send_success);
        return result;
    }

    private static void uploadMedia(LocalImServer server, MessageContent content) throws IOException {
        if (content instanceof ImageContent && ((ImageContent) content).getMediaID() == null) {
            ((ImageContent) content).setMediaID(server.uploadMedia(((ImageContent) content).getLocalPath()));
        } else if (content instanceof VoiceContent && ((VoiceContent) content).getMediaID() == null) {
            ((VoiceContent) content).setMediaID(server.uploadMedia(((VoiceContent) content).getLocalPath()));
        } else if (content instanceof FileContent && ((FileContent) content).getMediaID() == null) {
            ((FileContent) content).setMediaID(server.uploadMedia(((FileContent) content).getLocalPath()));
        } else if (content instanceof VideoContent && ((VideoContent) content).getVideoMediaID() == null) {
            VideoContent video = (VideoContent) content;
            video.setVideoMediaID(server.uploadMedia(video.getVideoLocalPath()));
            if (video.getThumbLocalPath() != null) {
                video.setThumbMediaID(server.uploadMedia(video.getThumbLocalPath()));
            }
        }
    }

    /**
     * The appKey argument is ignored, and the lookup always uses this client's own key, while the
     * real SDK uses it to reach a user of another app.
     */
    public static Message createSingleVideoMessage(String userName, String appKey, Bitmap thumb, String format,
                                                   File video, String videoName, int duration) throws IOException {
        Conversation conversation = getSingleConversation(userName);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(userName);
        }
        return createVideoMessage(conversation, thumb, format, video, videoName, duration);
    }

    public static Message createGroupVideoMessage(long groupId, Bitmap thumb, String format, File video,
                                                  String videoName, int duration) throws IOException {
        Conversation conversation = getGroupConversation(groupId);
        if (conversation == null) {
            conversation = Conversation.createGroupConversation(groupId);
        }
        return createVideoMessage(conversation, thumb, format, video, videoName, duration);
    }

    private static Message createVideoMessage(Conversation conversation, Bitmap thumb, String format, File video,
                                              String videoName, int duration) throws IOException {
        if (conversation == null) {
            return null;
        }
        if (!video.isFile()) {
            throw new FileNotFoundException(video.getPath());
        }
        File thumbFile = null;
        if (thumb != null) {
            thumbFile = new File(SdkContext.context.getCacheDir(), "thumb_" + System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(thumbFile)) {
                thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return conversation.createSendMessage(new VideoContent(thumbFile, video, format, videoName, duration));
    }
}
