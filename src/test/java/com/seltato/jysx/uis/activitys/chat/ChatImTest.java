package com.seltato.jysx.uis.activitys.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * J44/J45/J47 through the IM calls ChatRootActivity and CharListActivity make, in their order. The
 * app's BaseApplication starts the engine with JMessageClient.init.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImTest {
    private final List<Object> receivers = new ArrayList<>();

    /** Receives as the chat screen does: by the IM event method names. */
    public static class ChatScreenReceiver {
        final List<Message> messages = new ArrayList<>();
        final List<Message> roomMessages = new ArrayList<>();

        public void onEventMainThread(MessageEvent event) {
            messages.add(event.getMessage());
        }

        public void onEventMainThread(ChatRoomMessageEvent event) {
            roomMessages.addAll(event.getMessages());
        }
    }

    @After
    public void tearDown() {
        for (Object receiver : receivers) {
            JMessageClient.unRegisterEventReceiver(receiver);
        }
        JMessageClient.logout();
    }

    @Test
    public void singleChatMessageIsStoredAndReachesThePeerWithUnreadCount() throws Exception {
        login("20001");
        // ChatRootActivity, single chat: reuse or create the conversation, then send
        Conversation mine = JMessageClient.getSingleConversation("20002");
        if (mine == null) {
            mine = Conversation.createSingleConversation("20002");
        }
        JMessageClient.enterGroupConversation(Long.parseLong("20002"));
        mine.resetUnreadCount();
        int[] codes = {-1, -1};
        send(mine.createSendTextMessage("hello"), codes, 0);
        send(mine.createSendTextMessage("second"), codes, 1);
        idle();
        assertEquals(0, codes[0]);
        assertEquals(0, codes[1]);
        assertEquals(List.of("hello", "second"), texts(mine.getAllMessage()));
        JMessageClient.logout();

        ChatScreenReceiver receiver = register();
        login("20002");
        waitFor(() -> receiver.messages.size() == 2);
        // CharListActivity: single rows from the conversation list
        Conversation row = null;
        for (Conversation conversation : JMessageClient.getConversationList()) {
            if ("single".equals(conversation.getType().name()) && "20001".equals(conversation.getTargetId())) {
                row = conversation;
            }
        }
        assertNotNull(row);
        assertEquals(2, row.getUnReadMsgCnt());
        assertEquals("second", row.getLatestText());
        // ChatRootActivity opens the row: history in order, from the peer, then read
        Conversation theirs = JMessageClient.getSingleConversation("20001");
        List<Message> history = theirs.getAllMessage();
        assertEquals(List.of("hello", "second"), texts(history));
        assertEquals("20001", history.get(0).getFromID());
        assertEquals(ConversationType.single, history.get(0).getTargetType());
        theirs.resetUnreadCount();
        assertEquals(0, JMessageClient.getSingleConversation("20001").getUnReadMsgCnt());
    }

    @Test
    public void chatRoomMessageReachesTheOtherMembers() throws Exception {
        login("30001");
        assertEquals(0, enterRoom(301));
        JMessageClient.logout();

        login("30002");
        assertEquals(0, enterRoom(301));
        Conversation room = JMessageClient.getChatRoomConversation(301);
        if (room == null) {
            room = Conversation.createChatRoomConversation(301);
        }
        int[] codes = {-1};
        send(room.createSendTextMessage("hi room"), codes, 0);
        idle();
        assertEquals(0, codes[0]);
        JMessageClient.logout();

        ChatScreenReceiver receiver = register();
        login("30001");
        waitFor(() -> receiver.roomMessages.size() == 1);
        Message received = receiver.roomMessages.get(0);
        assertEquals("hi room", ((TextContent) received.getContent()).getText());
        assertEquals("301", received.getTargetID());
        assertEquals("30002", received.getFromID());
        assertTrue(receiver.messages.isEmpty());
    }

    @Test
    public void sendingToARoomNotEnteredFailsThroughTheCallback() throws Exception {
        login("40001");
        Conversation room = Conversation.createChatRoomConversation(401);
        int[] codes = {-1};
        send(room.createSendTextMessage("not a member"), codes, 0);
        idle();
        assertEquals(851002, codes[0]);
    }

    private void login(String userName) {
        int[] code = {-1};
        JMessageClient.login(userName, "JMESSAGE_PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                code[0] = responseCode;
            }
        });
        idle();
        assertEquals(0, code[0]);
    }

    private int enterRoom(long roomId) {
        int[] code = {-1};
        ChatRoomManager.enterChatRoom(roomId, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int status, String desc, Conversation conversation) {
                code[0] = status;
            }
        });
        idle();
        return code[0];
    }

    private static void send(Message message, int[] codes, int index) {
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int errorCode, String errorDes) {
                codes[index] = errorCode;
            }
        });
        JMessageClient.sendMessage(message);
    }

    private ChatScreenReceiver register() {
        ChatScreenReceiver receiver = new ChatScreenReceiver();
        JMessageClient.registerEventReceiver(receiver);
        receivers.add(receiver);
        return receiver;
    }

    private static List<String> texts(List<Message> messages) {
        List<String> texts = new ArrayList<>();
        for (Message message : messages) {
            texts.add(((TextContent) message.getContent()).getText());
        }
        return texts;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Received messages are taken in on the engine's background thread; events come on the main thread. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }
}
