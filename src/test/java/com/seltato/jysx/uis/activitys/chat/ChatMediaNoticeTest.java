/*
 * Exercises the screens a chat row leads to. A picture row opens an image viewer that saves after
 * a long press, and a video row received through the IM client opens a player whose download icon
 * saves the clip. The notice page is checked by giving it room details fetched from the backend.
 * tapInList renders a single row with GroupChatAdapter in a bare host activity, taps one view and
 * returns the intent that tap started; the test then builds the target screen from that intent. In
 * the video test, ChatScreen both collects incoming IM messages and answers a Playvideo event with
 * the tapped row. tearDown unregisters it from both event buses and logs the IM client out.
 */
package com.seltato.jysx.uis.activitys.chat;

import static com.seltato.jysx.TestBackend.await;
import static com.seltato.jysx.TestBackend.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.entitys.GroupChatMessageEntity;
import com.seltato.jysx.entitys.GroupDetailEntity;
import com.seltato.jysx.entitys.eventbus.Playvideo;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.adapter.GroupChatAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.VideoContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * A chat row's picture or video opens from the message list and is saved to the phone;
 * the room notice page shows the room's notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaNoticeTest {
    /**
     * Holds the image, thumbnail and video files each test writes; JUnit deletes them after every
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** ChatRootActivity's part for the video screen: hands the tapped row back. */
    public static class ChatScreen {
        /**
         * The list that a Playvideo position indexes into; the test fills it after building the
         * receiver, so the receiver holds it by reference.
         */
        final List<GroupChatMessageEntity> rows;
        /**
         * Filled by the IM client's event dispatch, which finds onEventMainThread by name; the
         * video test waits until it holds exactly one message.
         */
        final List<Message> received = new ArrayList<>();

        ChatScreen(List<GroupChatMessageEntity> rows) {
            this.rows = rows;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onplayvideo(Playvideo playvideo) {
            // Posts the row at the event's position back on the default EventBus; a position
            // outside rows throws IndexOutOfBoundsException.
            EventBus.getDefault().post(rows.get(playvideo.getPosition()));
        }

        public void onEventMainThread(MessageEvent event) {
            received.add(event.getMessage());
        }
    }

    private ChatScreen chatScreen;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // Only the video test sets chatScreen, so the other tests skip the unregistering.
        if (chatScreen != null) {
            EventBus.getDefault().unregister(chatScreen);
            JMessageClient.unRegisterEventReceiver(chatScreen);
        }
        // Logs out after every test so an IM session cannot carry over into the next one.
        JMessageClient.logout();
    }

    @Test
    public void aPictureRowOpensThePictureAndALongPressSavesIt() throws Exception {
        File picture = tmp.newFile("photo_1.png");
        // A 40×30 RGB PNG gives the viewer a real image to decode.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        GroupChatMessageEntity row = new GroupChatMessageEntity();
        row.setType(GroupChatAdapter.TYPE_IMG);
        row.setImg(picture.getAbsolutePath());

        Intent opened = tapInList(row, R.id.iv_chat_img);
        assertEquals(ShowImageActivity.class.getName(), opened.getComponent().getClassName());
        ShowImageActivity screen = Robolectric.buildActivity(ShowImageActivity.class, opened).setup().get();
        ImageView image = screen.findViewById(R.id.popImg);
        // The picture loads asynchronously, so the long press is held back until the view has a
        // drawable.
        idleUntil(() -> image.getDrawable() != null);

        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moving the main looper past the system long-press timeout plus 100 ms lets the pending
        // long-press callback run.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The sure button in the dialog confirms the save.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();

        // The saved name is the source file name with ".jpg" appended: photo_1.png becomes
        // photo_1.png.jpg inside the screen's save folder.
        File saved = new File(screen.getApkPath(), "photo_1.png.jpg");
        assertTrue(saved.length() > 0);
        assertEquals("图片已保存到" + screen.getApkPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoRowDownloadsTheVideoAndTheDownloadIconSavesIt() throws Exception {
        File video = tmp.newFile("clip.mp4");
        Files.write(video.toPath(), "a short clip".getBytes(StandardCharsets.UTF_8));
        File thumb = tmp.newFile("clip.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", thumb);
        // User 91401 sends the clip so that 91402 later receives it as an incoming message.
        login("91401");
        Conversation toPeer = Conversation.createSingleConversation("91402");
        Message sent = toPeer.createSendMessage(new VideoContent(thumb, video, "mp4", "clip.mp4", 1));
        // A one-element array lets the anonymous callback write the result; -1 means no answer
        // yet, and 0 is the code waited for.
        int[] code = {-1};
        sent.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                code[0] = responseCode;
            }
        });
        JMessageClient.sendMessage(sent);
        idleUntil(() -> code[0] == 0);
        // The sender logs out before the receiver logs in, because the IM client holds one session
        // at a time here.
        JMessageClient.logout();

        // the peer's chat list gets the video as ChatRootActivity keeps it
        List<GroupChatMessageEntity> rows = new ArrayList<>();
        chatScreen = new ChatScreen(rows);
        // Registered before the login so the message delivered at login reaches received.
        JMessageClient.registerEventReceiver(chatScreen);
        login("91402");
        idleUntil(() -> chatScreen.received.size() == 1);
        Message message = chatScreen.received.get(0);
        GroupChatMessageEntity row = new GroupChatMessageEntity();
        row.setType(GroupChatAdapter.TYPE_VIDEO);
        row.setMessage(message);
        row.setVideoContent((VideoContent) message.getContent());
        rows.add(row);
        // Registered on EventBus only after rows holds the video row, so a Playvideo event for
        // position 0 finds it.
        EventBus.getDefault().register(chatScreen);

        Intent opened = tapInList(row, R.id.fl_chat_video);
        assertEquals(PlayVideoActivity.class.getName(), opened.getComponent().getClassName());
        PlayVideoActivity screen = Robolectric.buildActivity(PlayVideoActivity.class, opened).setup().get();
        View download = screen.findViewById(R.id.pre_right);
        // Waits until the download icon is visible before tapping it.
        idleUntil(() -> download.getVisibility() == View.VISIBLE);
        download.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();

        assertEquals("视频已保存到" + screen.getApkPath(), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(screen.getApkPath()).listFiles();
        // Exactly one file in the save folder, with the same bytes as the sent clip, shows the
        // video was saved unchanged.
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void theNoticePageShowsTheRoomsNotice() {
        TestBackend.login("13914000001");
        // Room 6001's details are fetched as the logged-in user and handed to the notice page as a
        // serializable extra.
        GroupDetailEntity room = await(NetService.getInstance().gruopDetail("6001"));
        Intent intent = new Intent().putExtra("NEW_PAGE_DATA_FLAG", room);
        GroupChatNoticeActivity screen = Robolectric.buildActivity(GroupChatNoticeActivity.class, intent).setup().get();

        TextView notice = screen.findViewById(R.id.desc_tv);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("请文明交流，勿发广告。", notice.getText().toString());
    }

    /** Shows the row in the chat list as ChatRootActivity does, taps the view, returns the opened screen. */
    private static Intent tapInList(GroupChatMessageEntity row, int viewId) {
        // A plain Activity hosts the list so the adapter's click handlers have a context that can
        // start activities, and Robolectric records what they start.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<GroupChatMessageEntity> items = new ArrayList<>();
        items.add(row);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // A one-row list that uses the send-side item layout.
        list.setAdapter(new GroupChatAdapter(host, R.layout.item_group_chat_message_send, items, null, false, false, "1"));
        host.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out, so child 0 exists before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(viewId).performClick();
        // Returns the intent the tap started, or null if the tap started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    private static void login(String userName) {
        int[] code = {-1};
        JMessageClient.login(userName, "JMESSAGE_PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                code[0] = responseCode;
            }
        });
        // Only response code 0 ends the wait; any other login result leaves idleUntil waiting.
        idleUntil(() -> code[0] == 0);
    }
}
