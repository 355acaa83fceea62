package cn.zensaro.biz.httptask.task;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.server.LocalImServer;
import cn.zensaro.biz.chatroom.ChatRoomDetail;
import cn.zensaro.biz.helper.BizHelper;

/** Asks the IM server for rooms and answers with their details (a List of ChatRoomDetail). */
public class GetChatRoomInfoTask {
    private static final Gson GSON = new Gson();

    private final Set<Long> roomIds;
    private final RequestCallback callback;

    public GetChatRoomInfoTask(Set<Long> roomIds, RequestCallback callback, boolean flag) {
        this.roomIds = roomIds;
        this.callback = callback;
    }

    public void execute() {
        List<ChatRoomDetail> details = new ArrayList<>();
        for (Long roomId : roomIds) {
            LocalImServer.Room room = LocalImServer.get().room(roomId);
            // the server's room record carries the same field names as the room info
            details.add(GSON.fromJson(GSON.toJsonTree(room), ChatRoomDetail.class));
        }
        BizHelper.dispatchResult(callback, 0, "", details);
    }
}
