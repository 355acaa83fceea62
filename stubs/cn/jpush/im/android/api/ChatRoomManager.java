// Stand-in for the IM SDK's ChatRoomManager: room entry and exit on the local IM server, room
// conversations from the project's MessageStore, room info through the project's GetChatRoomInfoTask.
package cn.jpush.im.android.api;

import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.server.LocalImServer;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.AccountInfo;
import cn.zensaro.biz.cache.MessageStore;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;

public class ChatRoomManager {
    private ChatRoomManager() {
    }

    public static void enterChatRoom(long roomId, RequestCallback<Conversation> callback) {
        if (!BizHelper.checkInitAndLogin("enterChatRoom", callback)) {
            return;
        }
        // The entry is decided by the in-process LocalImServer for the signed-in user's name,
        // where the real SDK sends the request to the vendor's servers.
        int code = LocalImServer.get().enterRoom(roomId, AccountInfo.getUserName());
        Conversation conversation = MessageStore.getInstance().getOrCreateConversation(ConversationType.chatroom,
                String.valueOf(roomId), "", String.valueOf(roomId), 0);
        BizHelper.dispatchResult(callback, code, code == 0 ? "" : "already in chat room " + roomId, conversation);
    }

    public static void leaveChatRoom(long roomId, BasicCallback callback) {
        if (!BizHelper.checkInitAndLogin("leaveChatRoom", callback)) {
            return;
        }
        int code = LocalImServer.get().leaveRoom(roomId, AccountInfo.getUserName());
        BizHelper.dispatchResult(callback, code, code == 0 ? "" : "not in chat room " + roomId);
    }

    public static void getChatRoomInfos(Set<Long> roomIds, RequestCallback<List<ChatRoomInfo>> callback) {
        if (BizHelper.checkInitAndLogin("getChatRoomInfos", callback)) {
            new GetChatRoomInfoTask(roomIds, callback, false).execute();
        }
    }
}
