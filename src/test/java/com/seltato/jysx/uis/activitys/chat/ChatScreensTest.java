/*
 * Each test logs in through TestBackend, which returns the user's entity. Where messages move
 * between users, each user also logs into the IM client under their id. Screens are built with
 * Robolectric, and their RecyclerViews are read through rowAt, texts and rowWithText, which force
 * a 1080×1920 layout so that view holders exist. Delivery between two users is checked by logging
 * the sender out and the receiver in, with an Inbox registered beforehand to collect what the IM
 * client hands over. Every Inbox is kept in receivers so that tearDown can unregister it and log
 * out. TestBackend.enableClicks runs before each test and again in tearDown.
 */
package com.seltato.jysx.uis.activitys.chat;

import static com.seltato.jysx.TestBackend.await;
import static com.seltato.jysx.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.sharezxDialog;
import com.seltato.jysx.entitys.InformationDetailsEntity;
import com.seltato.jysx.entitys.GroupDetailEntity;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.service.RecordingService;
import com.seltato.jysx.uis.fragments.HomeChatroomDetailedFragment;
import com.seltato.jysx.utils.SaveMessageRecordUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * The chat jobs through their screens, the backend stand-in and the IM layer: find a room
 * (label, search) and open it, chat in a room (text, picture) and send a copied article card,
 * recent conversations, manage a room as its owner, chat one-to-one; then the rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every Inbox made by inbox(), so tearDown can unregister each one.
     */
    private final List<Object> receivers = new ArrayList<>();

    /** Receives as the chat screen does: by the IM event method names. */
    public static class Inbox {
        /**
         * Collects, in arrival order, both single messages and the batches that room events carry.
         */
        final List<Message> messages = new ArrayList<>();

        public void onEventMainThread(cn.jpush.im.android.api.event.MessageEvent event) {
            messages.add(event.getMessage());
        }

        /**
         * A room event can hold several messages, so all of them are appended.
         */
        public void onEventMainThread(cn.jpush.im.android.api.event.ChatRoomMessageEvent event) {
            messages.addAll(event.getMessages());
        }
    }

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void letTheNextTapThrough() {
        TestBackend.enableClicks();
    }

    @After
    public void tearDown() throws Exception {
        // Re-enables clicks after the test as well as before it.
        letTheNextTapThrough();
        for (Object receiver : receivers) {
            JMessageClient.unRegisterEventReceiver(receiver);
        }
        // Ends the IM session so the next test starts logged out.
        JMessageClient.logout();
    }

    @Test
    public void theRoomTabFindsRoomsBySearchAndLabelAndOpensOne() throws Exception {
        UserBeanEntity me = TestBackend.login("13914000011");
        HomeChatroomDetailedFragment tab = HomeChatroomDetailedFragment.newInstance(0);
        FragmentActivity host = host(tab);
        RecyclerView rooms = tab.getView().findViewById(R.id.pre_recycler_view);
        // Both seeded rooms must be listed before searching, so each later filtered list is
        // compared against a fully loaded one.
        idleUntil(() -> texts(rooms, R.id.tv_room_title).contains("中考冲刺答疑室")
                && texts(rooms, R.id.tv_room_title).contains("亲子阅读分享会"));

        EditText search = tab.getView().findViewById(R.id.chat_room_search);
        // A search with an empty box only shows a toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search.setText("中考");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search for 中考 narrows the list to exactly one room.
        idleUntil(() -> texts(rooms, R.id.tv_room_title).equals(List.of("中考冲刺答疑室")));
        search.setText("");
        // Clearing the box brings back more than one room without another search action.
        idleUntil(() -> texts(rooms, R.id.tv_room_title).size() > 1);

        RecyclerView labels = tab.getView().findViewById(R.id.labelListRecy);
        idleUntil(() -> labels.getAdapter().getItemCount() > 0);
        // The first label row holds its own nested list of theme labels, which is searched by text
        // for 亲子阅读.
        RecyclerView themeLabels = rowAt(labels, 0).findViewById(R.id.rl_all_albel);
        rowWithText(themeLabels, R.id.tv_price_intervals, "亲子阅读").findViewById(R.id.tv_price_intervals).performClick();
        idleUntil(() -> texts(rooms, R.id.tv_room_title).equals(List.of("亲子阅读分享会")));

        // Tapping the only remaining row opens the chat; memberIds then shows that the tap also
        // added the user to room 6003 on the backend.
        rowAt(rooms, 0).findViewById(R.id.riv_chat_line).performClick();
        // peekNextStartedActivity waits for the intent without consuming it, so
        // getNextStartedActivity can still take it.
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatRootActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("chat_type_room", opened.getStringExtra("NEW_PAGE_DATA_FLAG"));
        assertEquals("6003", opened.getStringExtra("chat_id"));
        idleUntil(() -> memberIds("6003").contains(me.getId()));
    }

    @Test
    public void textAndPictureSentInARoomReachTheOtherMember() throws Exception {
        UserBeanEntity other = TestBackend.login("13914000022");
        imLogin(other.getId());
        // The other member enters room 6002 first and then logs out, so room messages sent next
        // can reach them when they log back in.
        enterImRoom(6002);
        JMessageClient.logout();
        UserBeanEntity me = TestBackend.login("13914000021");
        imLogin(me.getId());

        ChatRootActivity chat = Robolectric.buildActivity(ChatRootActivity.class, new Intent()
                .putExtra("NEW_PAGE_DATA_FLAG", "chat_type_room").putExtra("chat_id", "6002")
                .putExtra("chat_name", "中考冲刺答疑室")).setup().get();
        TextView title = chat.findViewById(R.id.new_tv_title);
        idleUntil(() -> "中考冲刺答疑室".equals(title.getText().toString()));
        // the room is entered once the "getting the history" dialog is gone
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = chat.findViewById(R.id.pre_recycler_view);

        ((EditText) chat.findViewById(R.id.content)).setText("大家好");
        chat.findViewById(R.id.textSend).performClick();
        // A row counts as sent once its sending spinner and its failure mark are both gone; see
        // sent().
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && sent(rowAt(list, 0)));
        assertEquals("大家好", ((TextView) rowAt(list, 0).findViewById(R.id.tv_chat_text)).getText().toString());

        File picture = tmp.newFile("room.png");
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
        chat.findViewById(R.id.openPhoto).performClick();
        // The photo button launches a picker, and its result is delivered straight back with the
        // picked path under "select_result".
        Intent picker = shadowOf(chat).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>(List.of(picture.getAbsolutePath()));
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && sent(rowAt(list, 1)));
        assertEquals(View.VISIBLE, rowAt(list, 1).findViewById(R.id.iv_chat_img).getVisibility());
        JMessageClient.logout();

        // The inbox is registered before the other member logs in, so messages delivered at login
        // are caught.
        Inbox inbox = inbox();
        imLogin(other.getId());
        idleUntil(() -> inbox.messages.size() == 2);
        assertEquals("大家好", ((TextContent) inbox.messages.get(0).getContent()).getText());
        assertEquals(me.getId(), inbox.messages.get(0).getFromID());
        assertEquals(me.getNickname(), inbox.messages.get(0).getFromName());
        assertEquals(ContentType.image, inbox.messages.get(1).getContentType());
        // A one-element array lets the download callback hand back the file.
        File[] received = {null};
        ((ImageContent) inbox.messages.get(1).getContent()).downloadOriginImage(inbox.messages.get(1),
                new cn.jpush.im.android.api.callback.DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int status, String desc, File file) {
                        received[0] = file;
                    }
                });
        idleUntil(() -> received[0] != null);
        // Equal file lengths show the picture arrived at its full size.
        assertEquals(picture.length(), received[0].length());
    }

    @Test
    public void recentChatsListRoomsAndSingleChatsAndOpenThem() throws Exception {
        UserBeanEntity me = TestBackend.login("13914000031");
        UserBeanEntity peer = TestBackend.login("13914000032");
        imLogin(me.getId());
        // Creating the conversation while logged in as me puts the single chat in my list before
        // any message arrives.
        Conversation.createSingleConversation(peer.getId());
        JMessageClient.logout();
        imLogin(peer.getId());
        // The peer sends exactly one text, which gives the unread count of 1 checked below.
        sendText(Conversation.createSingleConversation(me.getId()), "在吗");
        JMessageClient.logout();
        TestBackend.login("13914000031");
        imLogin(me.getId());
        // the room tab keeps each room opened, by the user's phone
        SaveMessageRecordUtil.saveSearchHistory("6001", me.getMobile(), me.getMobile() + "key", 0);

        CharListActivity recent = Robolectric.buildActivity(CharListActivity.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.pre_recycler_view);
        // One saved room plus one single conversation give two rows, with the room first.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View room = rowAt(list, 0);
        View single = rowAt(list, 1);
        assertEquals("小升初家长交流群", text(room, R.id.tv_username));
        assertEquals(peer.getNickname(), text(single, R.id.tv_username));
        assertEquals("在吗", text(single, R.id.tv_content));
        // car_numx shows the unread count: one, for the single text.
        assertEquals("1", text(single, R.id.car_numx));

        single.performClick();
        Intent opened = shadowOf(recent).getNextStartedActivity();
        assertEquals("chat_type_user", opened.getStringExtra("NEW_PAGE_DATA_FLAG"));
        assertEquals(peer.getId(), opened.getStringExtra("chat_id"));
        // The room row opens its chat only after an asynchronous step, hence the wait; the single
        // row's intent is there at once.
        room.performClick();
        idleUntil(() -> shadowOf(recent).peekNextStartedActivity() != null);
        opened = shadowOf(recent).getNextStartedActivity();
        assertEquals(ChatRootActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("chat_type_room", opened.getStringExtra("NEW_PAGE_DATA_FLAG"));
        assertEquals("6001", opened.getStringExtra("chat_id"));
    }

    @Test
    public void recentChatsWithNoRoomsAndNoImLoginShowTheEmptyView() {
        TestBackend.login("13914000101");
        CharListActivity recent = Robolectric.buildActivity(CharListActivity.class).setup().get();
        // The parent of the empty text is the empty-state container, whose visibility is what gets
        // checked.
        View empty = (View) recent.findViewById(R.id.pre_state_empty_text).getParent();
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(empty, R.id.pre_state_empty_text));
        // The progress container must be hidden once the empty state shows.
        assertEquals(View.GONE, ((View) recent.findViewById(R.id.pre_state_progress_text).getParent()).getVisibility());
    }

    @Test
    public void theOwnerMutesAllAndOneMemberAndOpensTheNotice() {
        // Asserting id 1001 pins the login to the account the test treats as room 6001's owner.
        assertEquals("1001", TestBackend.login("13800000001").getId());
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, new Intent()
                .putExtra("group_id", "6001").putExtra("value_3", true)).setup().get();
        RecyclerView members = detail.findViewById(R.id.pre_recycler_view);
        idleUntil(() -> texts(members, R.id.name).contains("张老师"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_all_banned).getVisibility());
        // The member count in the title must match the backend's member list for the room.
        assertEquals("成员管理(" + memberIds("6001").size() + ")", text(detail.getWindow().getDecorView(), R.id.pre_tv_title));

        // The starting all-mute state is read first, so the test works from either state, and two
        // toggles leave the room as it was found.
        boolean allMuted = await(NetService.getInstance().gruopDetail("6001")).isChatState();
        detail.findViewById(R.id.ttb_switch).performClick();
        idleUntil(() -> await(NetService.getInstance().gruopDetail("6001")).isChatState() != allMuted);
        detail.findViewById(R.id.ttb_switch).performClick();
        idleUntil(() -> await(NetService.getInstance().gruopDetail("6001")).isChatState() == allMuted);

        // Tapping a member's line opens a dialog whose mute button mutes that member.
        rowWithText(members, R.id.name, "张老师").findViewById(R.id.line).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mute).performClick();
        idleUntil(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
        // The finally block unmutes through the backend even if an assertion fails, so a muted
        // member cannot leak into other tests.
        try {
            assertTrue(member("6001", "张老师").getMute());
            // Logging in as 13800000002 returns that user's own record, whose mute flag must be
            // set as well.
            assertTrue(TestBackend.login("13800000002").isMute());
        } finally {
            // Logs back in as the owner before unmuting, because the last login was the muted
            // member.
            TestBackend.login("13800000001");
            Map<String, Object> unmute = new HashMap<>();
            unmute.put("muteUserId", member("6001", "张老师").getId());
            // Type 0, together with the member's id and room 6001, is what is sent to undo the
            // mute.
            unmute.put("type", 0);
            unmute.put("roomId", "6001");
            await(NetService.getInstance().muteuser(unmute));
        }

        detail.findViewById(R.id.groupChatNoticeLine).performClick();
        Intent notice = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupChatNoticeActivity.class.getName(), notice.getComponent().getClassName());
        // The notice travels as the whole serializable room entity, not as a plain string.
        assertEquals("请文明交流，勿发广告。", ((GroupDetailEntity) notice.getSerializableExtra("NEW_PAGE_DATA_FLAG")).getNotice());
    }

    @Test
    public void oneToOneChatShowsThePeersMessageAndSendsTheReply() throws Exception {
        UserBeanEntity me = TestBackend.login("13914000041");
        UserBeanEntity peer = TestBackend.login("13914000042");
        imLogin(peer.getId());
        // The peer's message is sent before the chat opens, so the screen must load it as history.
        sendText(Conversation.createSingleConversation(me.getId()), "周末有空吗");
        JMessageClient.logout();
        TestBackend.login("13914000041");
        imLogin(me.getId());

        ChatRootActivity chat = Robolectric.buildActivity(ChatRootActivity.class, new Intent()
                .putExtra("NEW_PAGE_DATA_FLAG", "chat_type_user").putExtra("chat_id", peer.getId())
                .putExtra("chat_name", "对方")).setup().get();
        RecyclerView list = chat.findViewById(R.id.pre_recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("周末有空吗", text(rowAt(list, 0), R.id.tv_chat_text));
        assertEquals(View.VISIBLE, rowAt(list, 0).findViewById(R.id.iv_chat_head_left).getVisibility());
        // pre_right_line stays hidden in a one-to-one chat.
        assertEquals(View.GONE, chat.findViewById(R.id.pre_right_line).getVisibility());

        ((EditText) chat.findViewById(R.id.content)).setText("有空");
        chat.findViewById(R.id.textSend).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && sent(rowAt(list, 1)));
        JMessageClient.logout();

        Inbox inbox = inbox();
        imLogin(peer.getId());
        idleUntil(() -> inbox.messages.size() == 1);
        assertEquals("有空", ((TextContent) inbox.messages.get(0).getContent()).getText());
        assertEquals(me.getId(), inbox.messages.get(0).getFromID());
        // The reply must arrive as a single-conversation message, not a room message.
        assertEquals(ConversationType.single, inbox.messages.get(0).getTargetType());
    }

    @Test
    public void theRoomTabAsksToLogInFirst() {
        // With the login data cleared, the room tab refuses to load and shows a toast.
        DataSharedPreferences.clearLoginInfo();
        host(HomeChatroomDetailedFragment.newInstance(0));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMutedMemberOpensNoPanelAndSendsNothing() {
        UserBeanEntity me = TestBackend.login("13914000051");
        imLogin(me.getId());
        // as the mute notice leaves it
        me.setMute(true);
        // Saved before the chat screen is built, so the screen starts with the muted user.
        DataSharedPreferences.saveUserBean(me);
        ChatRootActivity chat = Robolectric.buildActivity(ChatRootActivity.class, new Intent()
                .putExtra("NEW_PAGE_DATA_FLAG", "chat_type_room").putExtra("chat_id", "6002")).setup().get();
        EditText content = chat.findViewById(R.id.content);
        idleUntil(() -> "你已被群主禁言".equals(content.getText().toString()));
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A muted member's input box is disabled and shows the mute notice as its text.
        assertFalse(content.isEnabled());

        chat.findViewById(R.id.expression).performClick();
        chat.findViewById(R.id.chatAdd).performClick();
        content.setText("还能说话吗");
        chat.findViewById(R.id.textSend).performClick();
        // Idling the looper lets any work posted by the three taps run first, so a late panel or a
        // late message would show up in the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chat.findViewById(R.id.emoji).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.chatChileRecyLine).getVisibility());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.pre_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anEmojiTapAddsToTheInputAndBackClosesThePanelBeforeLeaving() {
        UserBeanEntity me = TestBackend.login("13914000061");
        imLogin(me.getId());
        ChatRootActivity chat = Robolectric.buildActivity(ChatRootActivity.class, new Intent()
                .putExtra("NEW_PAGE_DATA_FLAG", "chat_type_user").putExtra("chat_id", "91461")).setup().get();
        chat.findViewById(R.id.expression).performClick();
        RecyclerView emoji = chat.findViewById(R.id.emoji);
        assertEquals(View.VISIBLE, emoji.getVisibility());
        rowAt(emoji, 0).findViewById(R.id.itemEmoji).performClick();
        // The first emoji cell inserts U+1F601, built from its code point because it lies outside
        // the BMP and needs a surrogate pair.
        assertEquals(new String(Character.toChars(0x1F601)), ((EditText) chat.findViewById(R.id.content)).getText().toString());

        // The first back press only closes the open emoji panel; the second one finishes the
        // activity.
        chat.onBackPressed();
        assertEquals(View.GONE, emoji.getVisibility());
        assertFalse(chat.isFinishing());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aCopiedArticleLinkPastedInAChatSendsTheArticleCard() {
        UserBeanEntity peer = TestBackend.login("13914000082");
        UserBeanEntity me = TestBackend.login("13914000081");
        imLogin(me.getId());
        InformationDetailsEntity article = await(NetService.getInstance().informationDetails("3001"));
        Activity news = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is given the article's title, an image path and the article entity.
        sharezxDialog share = new sharezxDialog(news, article.getTitle(), "seed/news1.png", article);
        share.show();
        // The copy-link button puts the article link on the clipboard, which is read back below
        // through the same clipboard service.
        share.findViewById(R.id.tv_cplink).performClick();
        ClipboardManager clipboard = (ClipboardManager) news.getSystemService(Context.CLIPBOARD_SERVICE);

        ChatRootActivity chat = Robolectric.buildActivity(ChatRootActivity.class, new Intent()
                .putExtra("NEW_PAGE_DATA_FLAG", "chat_type_user").putExtra("chat_id", peer.getId())).setup().get();
        ((EditText) chat.findViewById(R.id.content)).setText(clipboard.getPrimaryClip().getItemAt(0).getText());
        chat.findViewById(R.id.textSend).performClick();
        RecyclerView list = chat.findViewById(R.id.pre_recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && sent(rowAt(list, 0)));
        // Sending the pasted link produces an article card row, titled with the article's title,
        // rather than a text row.
        assertEquals(article.getTitle(), text(rowAt(list, 0), R.id.tv_chat_share_title));
        JMessageClient.logout();

        Inbox inbox = inbox();
        imLogin(peer.getId());
        idleUntil(() -> inbox.messages.size() == 1);
        CustomContent card = (CustomContent) inbox.messages.get(0).getContent();
        // The card carries the article id, the type "Article" and the title as custom string
        // values.
        assertEquals("3001", card.getStringValue("articleId"));
        assertEquals("Article", card.getStringValue("type"));
        assertEquals(article.getTitle(), card.getStringValue("title"));
    }

    @Test
    public void aVoicePressShorterThanASecondIsTooShort() {
        UserBeanEntity me = TestBackend.login("13914000091");
        imLogin(me.getId());
        // Granting recording and storage permissions lets the voice button start recording without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatRootActivity chat = Robolectric.buildActivity(ChatRootActivity.class, new Intent()
                .putExtra("NEW_PAGE_DATA_FLAG", "chat_type_user").putExtra("chat_id", "91491")).setup().get();
        chat.findViewById(R.id.voice).performClick();
        TextView talk = chat.findViewById(R.id.contentVoice);
        assertEquals(View.VISIBLE, talk.getVisibility());

        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the press lasts 0 ms, well under a second.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("松开 结束", talk.getText().toString());
        // getNextStartedService and getNextStoppedService each consume one recorded call, so the
        // start and the stop are each checked exactly once.
        assertEquals(RecordingService.class.getName(), shadowOf(chat).getNextStartedService().getComponent().getClassName());
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(RecordingService.class.getName(), shadowOf(chat).getNextStoppedService().getComponent().getClassName());
        assertEquals("按住 说话", talk.getText().toString());
    }

    @Test
    public void aGroupChatOpenedWithoutAnIdClosesWithoutACrash() {
        TestBackend.login("13914000111");
        // Opens a group chat with an empty id; the test passes only if the full lifecycle runs
        // down without throwing.
        ActivityController<ChatRootActivity> chat = Robolectric.buildActivity(ChatRootActivity.class, new Intent()
                .putExtra("NEW_PAGE_DATA_FLAG", "chat_type_group").putExtra("chat_id", "")).setup();
        chat.pause().stop().destroy();
        assertTrue(chat.get().isDestroyed());
    }

    @Test
    public void aOneToOneChatWithoutAPeerSaysTheDataIsWrong() {
        TestBackend.login("13914000071");
        ChatRootActivity chat = Robolectric.buildActivity(ChatRootActivity.class, new Intent()
                .putExtra("NEW_PAGE_DATA_FLAG", "chat_type_user").putExtra("chat_id", "")).setup().get();
        // An empty peer id gives a toast and an empty message list.
        assertEquals("异常数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.pre_recycler_view)).getAdapter().getItemCount());
    }

    private static boolean sent(View row) {
        // A row counts as sent only when both the spinner and the failure mark are GONE; INVISIBLE
        // does not count.
        return row.findViewById(R.id.pb_chat_sending).getVisibility() == View.GONE
                && row.findViewById(R.id.tv_chat_fail).getVisibility() == View.GONE;
    }

    private static List<String> memberIds(String roomId) {
        List<String> ids = new ArrayList<>();
        // Fetches fresh details from the backend on each call, so repeated calls see membership
        // changes.
        for (GroupDetailEntity.GroupUserListBean member : await(NetService.getInstance().gruopDetail(roomId)).getGroupUserList()) {
            ids.add(member.getId());
        }
        return ids;
    }

    private static GroupDetailEntity.GroupUserListBean member(String roomId, String nickname) {
        for (GroupDetailEntity.GroupUserListBean member : await(NetService.getInstance().gruopDetail(roomId)).getGroupUserList()) {
            if (nickname.equals(member.getNickname())) {
                return member;
            }
        }
        // AssertionError fails the calling test and names the missing member.
        throw new AssertionError("no member " + nickname);
    }

    private static FragmentActivity host(Fragment tab) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously; idling the looper then runs the work its
        // view creation posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View rowAt(RecyclerView list, int position) {
        // A RecyclerView that is not in a real window has no size, so it is measured and laid out
        // at 1080×1920 before every lookup. findViewHolderForAdapterPosition returns null for a
        // position that is not laid out, which makes the following .itemView throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Collects the text of one view id from every row, in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(rowAt(list, i), id));
        }
        return texts;
    }

    private static View rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text.equals(text(rowAt(list, i), id))) {
                return rowAt(list, i);
            }
        }
        // AssertionError fails the calling test and names the text that was not found.
        throw new AssertionError("no row " + text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Inbox inbox() {
        Inbox inbox = new Inbox();
        // The IM client finds the onEventMainThread methods on the registered object by name.
        JMessageClient.registerEventReceiver(inbox);
        receivers.add(inbox);
        return inbox;
    }

    private static void imLogin(String userName) {
        int[] code = {-1};
        JMessageClient.login(userName, "JMESSAGE_PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                code[0] = responseCode;
            }
        });
        idleUntil(() -> code[0] == 0);
    }

    private static void enterImRoom(long roomId) {
        int[] code = {-1};
        ChatRoomManager.enterChatRoom(roomId, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int status, String desc, Conversation conversation) {
                code[0] = status;
            }
        });
        // Status 851003 is accepted as well as 0, so either answer from the IM client ends the
        // wait.
        idleUntil(() -> code[0] == 0 || code[0] == 851003);
    }

    private static void sendText(Conversation conversation, String text) {
        Message message = conversation.createSendTextMessage(text);
        int[] code = {-1};
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                code[0] = responseCode;
            }
        });
        JMessageClient.sendMessage(message);
        // Returns only after the send callback reports 0; any other result leaves idleUntil
        // waiting.
        idleUntil(() -> code[0] == 0);
    }
}
