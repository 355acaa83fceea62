/*
 * Opens the audio course page for course "4002" with a logged-in user and checks it against the
 * backend: the buy button, price, learner count and two lessons, then collecting the course and
 * closing through "more". The backend is started once per class, each test logs in first, and
 * after each test the page is paused, stopped and destroyed.
 */
package com.seltato.jysx.uis.activitys.newclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.nets.NetService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * An audio course page shows the course from the backend, its learners and lessons, collects it, and
 * closes for the course list.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioCourseTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private ActivityController<AudioClassRoomActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Before
    public void login() {
        // Each test runs logged in as this mobile, so collecting is recorded on that account.
        TestBackend.login("13911250001");
    }

    @Test
    public void paidCourseShowsPriceLessonsAndIsCollected() {
        // value_1 carries the course id. setup() runs the activity up to resumed before the data
        // arrives.
        controller = Robolectric.buildActivity(AudioClassRoomActivity.class,
                new Intent().putExtra("value_1", "4002")).setup();
        AudioClassRoomActivity page = controller.get();
        TextView buy = page.findViewById(R.id.tv_buy);
        // The buy label appears only once the course details have loaded, so the reads right after
        // it see server data.
        TestBackend.idleUntil(() -> "购买".equals(buy.getText().toString()));
        assertEquals("￥99.0", ((TextView) page.findViewById(R.id.price)).getText().toString());
        assertEquals("210人", ((TextView) page.findViewById(R.id.tv_learning_number)).getText().toString());
        RecyclerView lessons = page.findViewById(R.id.rl_related_list);
        // The adapter is set asynchronously, so the null check guards the count until the lessons
        // arrive.
        TestBackend.idleUntil(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 2);

        page.findViewById(R.id.iv_classroom_collection).performClick();
        TestBackend.idleUntil(() -> page.findViewById(R.id.iv_classroom_collection).isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The server must report the course collected, not only the icon.
        assertTrue(TestBackend.await(NetService.getInstance().classroomDetails("4002")).isCollection());

        // The introduction's "more" sends the user back to the course list: this page closes.
        page.findViewById(R.id.more).performClick();
        // The page finishes immediately on the click, with no looper idling needed.
        assertTrue(page.isFinishing());
    }
}
