/*
 * Tests for the feedback screen, which hosts a form fragment and a replies fragment. The open
 * helper builds the activity and waits until both fragments are attached; the fragment helper then
 * finds one of them by class. Tests fill the form through submit and pickType, and they pass an
 * image-picker result straight to onActivityResult. They check the toasts, the backend's
 * seeMessage list and the rows of the replies list. Each test logs in under its own number, and
 * TestBackend.enableClicks runs before every test.
 */
package com.seltato.jysx.uis.activitys.opinionfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.entitys.SeeMessageEntity;
import com.seltato.jysx.nets.NetService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


/** Send feedback and read the platform's replies. */
@RunWith(RobolectricTestRunner.class)
public class OpinionFeecdbackActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void letTheNextTapThrough() {
        // Runs before every test, so each test starts with clicks enabled by TestBackend.
        TestBackend.enableClicks();
    }

    private static OpinionFeecdbackActivity open(Intent intent) {
        OpinionFeecdbackActivity activity = Robolectric.buildActivity(OpinionFeecdbackActivity.class, intent).setup().get();
        // Exactly two fragments are expected, the form and the replies list; the wait ends once
        // both are attached.
        TestBackend.idleUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        return activity;
    }

    private static <T extends Fragment> T fragment(OpinionFeecdbackActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test with the missing class's name instead of returning null.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void submit(OpinionFeecdbackFragmnet form, String text) {
        ((EditText) form.getView().findViewById(R.id.cet_opinion)).setText(text);
        form.getView().findViewById(R.id.tv_submit).performClick();
        // ButterKnife takes the next click only after the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickType(OpinionFeecdbackFragmnet form, int position) {
        RecyclerView types = form.getView().findViewById(R.id.rl_feedback_type);
        // Robolectric does not lay out a RecyclerView on its own, so a forced measure and a 1000
        // by 1000 layout create the view holders that findViewHolderForAdapterPosition needs.
        types.measure(0, 0);
        types.layout(0, 0, 1000, 1000);
        types.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String picture() throws IOException {
        // Writes a real 40 by 30 PNG to a temp file so the upload has an image to send; PNG is
        // lossless, so the quality 100 is ignored.
        File file = File.createTempFile("feedback", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static String shownText(RecyclerView list, int row, int id) {
        list.measure(0, 0);
        // A 2000-pixel-tall layout leaves room to bind several rows, such as the last row read in
        // the replies test.
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackIsSentAndShowsUnderMyMessages() throws IOException {
        TestBackend.login("13912000001");
        OpinionFeecdbackActivity activity = open(new Intent());
        OpinionFeecdbackFragmnet form = fragment(activity, OpinionFeecdbackFragmnet.class);

        pickType(form, 1);
        // a picture comes back from the image picker
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(picture())));
        activity.onActivityResult(200, Activity.RESULT_OK, picked);
        submit(form, "聊天室消息有时收不到");
        TestBackend.idleUntil(() -> "提交成功,我们会及时反馈".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit clears the text box.
        assertEquals("", ((EditText) form.getView().findViewById(R.id.cet_opinion)).getText().toString());

        List<SeeMessageEntity> mine = TestBackend.await(NetService.getInstance().seeMessage(1));
        assertEquals(1, mine.size());
        assertEquals("聊天室消息有时收不到", mine.get(0).getMyFeedback());
        // The one picked picture is stored as one url with the feedback.
        assertEquals(1, mine.get(0).getUrls().size());

        // the replies tab lists it after a pull
        MineleavewordFragmnet replies = fragment(activity, MineleavewordFragmnet.class);
        // The replies tab is refreshed explicitly, then the wait ends once its single new row is
        // bound.
        replies.onfresh();
        RecyclerView list = replies.getView().findViewById(R.id.pre_recycler_view);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("聊天室消息有时收不到", shownText(list, 0, R.id.tv_myfeedback));
    }

    @Test
    public void openedOnRepliesShowsThePlatformReplyWithoutTheNewReplyDot() {
        TestBackend.login("13800000001");
        Intent intent = new Intent();
        // The boolean extra value_1 sets up the case this test names: the screen opens on the
        // replies.
        intent.putExtra("value_1", true);
        OpinionFeecdbackActivity activity = open(intent);
        MineleavewordFragmnet replies = fragment(activity, MineleavewordFragmnet.class);
        RecyclerView list = replies.getView().findViewById(R.id.pre_recycler_view);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);

        // The seeded platform reply for this user sits in the last row.
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals("地图上找不到我们小区附近的幼儿园。", shownText(list, last, R.id.tv_myfeedback));
        assertEquals("感谢反馈，已补充青羊区幼儿园数据。", shownText(list, last, R.id.tv_platform_reply));
        // The new-reply dot, which lives in the activity's own layout, stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_message_prompt).getVisibility());
    }

    @Test
    public void missingTypeOrTextIsRefusedAndNothingIsSent() {
        TestBackend.login("13912000002");
        OpinionFeecdbackFragmnet form = fragment(open(new Intent()), OpinionFeecdbackFragmnet.class);

        // With no type picked, the first toast appears; then a type is picked but the text is only
        // spaces, which is refused as empty.
        submit(form, "没有选类型");
        assertEquals("请选择您反馈的类型", ShadowToast.getTextOfLatestToast());
        pickType(form, 0);
        submit(form, "  ");
        assertEquals("请输入您的反馈建议", ShadowToast.getTextOfLatestToast());

        // Neither refused attempt reached the backend.
        assertTrue(TestBackend.await(NetService.getInstance().seeMessage(1)).isEmpty());
    }

    @Test
    public void typeHandedInByTheMapIsPreselected() {
        TestBackend.login("13912000003");
        Intent intent = new Intent();
        // Passes the form's seleTypeMap constant as value_1, so the submit succeeds without
        // pickType.
        intent.putExtra("value_1", OpinionFeecdbackFragmnet.seleTypeMap);
        OpinionFeecdbackFragmnet form = fragment(open(intent), OpinionFeecdbackFragmnet.class);

        submit(form, "地图上学校位置不准");
        TestBackend.idleUntil(() -> "提交成功,我们会及时反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TestBackend.await(NetService.getInstance().seeMessage(1)).size());
    }
}
