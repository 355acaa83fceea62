/*
 * Drives the course page (ClassRoomActivity) for a course id passed as the value_1 extra, against
 * the backend. Every test logs in the same user in @Before, opens pages through open(), which
 * waits until the buy button shows the course's price state, and records each controller in opened
 * so @After can pause, stop and destroy them. The tests cover a free video that plays and closes,
 * a failed payment that keeps a paid lesson locked, a share-to-unlock course that plays only after
 * its share callback, a related course opening that course, sharing a course that never loaded,
 * and the close event stopping the page's timer and event bus registration.
 */
package com.seltato.jysx.uis.activitys.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.nets.NetService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying and playing on the older course page: buying goes through the billing stand-in, which answers
 * unpaid, so a paid lesson stays locked; a free course plays, and a share-to-unlock course plays
 * once the share is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomCourseTest {

    /**
     * Kept from the login so the share callback can be recorded for this user's id.
     */
    private UserBeanEntity user;
    /**
     * Every page opened in a test, so close() can tear down each one even when an assertion failed
     * midway.
     */
    private final List<ActivityController<ClassRoomActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * The same number for every test, so state such as a recorded share persists across tests on
     * the shared backend.
     */
    @Before
    public void login() {
        user = TestBackend.login("13911280001");
    }

    /** Destroying a page also takes it off the event bus. */
    @After
    public void close() {
        // Pause, stop, destroy follows the Android lifecycle order; destroying is what unregisters
        // the page from the event bus.
        for (ActivityController<ClassRoomActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The buy text doubles as the signal that the course details arrived; its value (免费, 购买, 分享免费,
     * 已分享) also tells the course kind, so a wrong course state fails here with a timeout.
     */
    private ClassRoomActivity open(String courseId, String buyText) {
        ActivityController<ClassRoomActivity> controller = Robolectric.buildActivity(ClassRoomActivity.class,
                new Intent().putExtra("value_1", courseId)).setup();
        opened.add(controller);
        ClassRoomActivity page = controller.get();
        TextView buy = page.findViewById(R.id.tv_buy);
        // The TextView is fetched once and read again on each check, since the page updates that
        // same view when the details answer.
        TestBackend.idleUntil(() -> buyText.equals(buy.getText().toString()));
        return page;
    }

    /**
     * Waits for the lesson's view holder to exist, then clicks it and idles the main looper so any
     * work the click posts has run before the caller asserts.
     */
    private void tapLesson(ClassRoomActivity page, int position) {
        RecyclerView lessons = page.findViewById(R.id.rl_related_list);
        TestBackend.idleUntil(() -> lessons.findViewHolderForAdapterPosition(position) != null);
        lessons.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freeVideoCoursePlaysAndCloses() {
        ClassRoomActivity page = open("4001", "免费");
        // The learner count comes from the course details of course 4001.
        assertEquals("530人", ((TextView) page.findViewById(R.id.tv_learning_number)).getText().toString());
        tapLesson(page, 1);
        // Playing shows the player window (ll_window) and hides the title bar (rl_titlecon).
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_window).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_titlecon).getVisibility());

        page.findViewById(R.id.fl_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.ll_window).getVisibility());
    }

    @Test
    public void unpaidPaymentKeepsPaidLessonLocked() {
        ClassRoomActivity page = open("4002", "购买");
        // Buying opens a payment dialog; confirming it is expected to end in the 支付失败 toast
        // because the payment is answered as unpaid.
        page.findViewById(R.id.tv_buy).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        TestBackend.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // The server side confirms the failed payment left the course unbought, before the lesson
        // is tried.
        assertFalse(TestBackend.await(NetService.getInstance().classroomDetails("4002")).isHasBought());
        tapLesson(page, 1);
        assertEquals("请先购买再观看", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.ll_window).getVisibility());
    }

    @Test
    public void shareToUnlockCoursePlaysOnlyOnceShared() {
        // Lesson 0 of a share-to-unlock course is refused with a toast until a share is recorded.
        ClassRoomActivity page = open("4003", "分享免费");
        tapLesson(page, 0);
        assertEquals("该视频分享免费", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.ll_window).getVisibility());

        // What the share platform's success callback reports for this course.
        TestBackend.await(NetService.getInstance().sharecourseCallBack("4003", user.getId()));
        // A new page is opened after the callback and waits for 已分享; both pages stay in opened and
        // are destroyed after the test.
        page = open("4003", "已分享");
        tapLesson(page, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_window).getVisibility());
    }

    @Test
    public void aRelatedCourseOpensThatCourse() {
        ClassRoomActivity page = open("4002", "购买");
        // The expected id is read from the backend's own related-course list rather than written
        // out, so the check follows whatever course 4002 lists first.
        String related = TestBackend.await(NetService.getInstance().classroomDetails("4002")).getRelatedCourseList().get(0).getCourseId();
        RecyclerView list = page.findViewById(R.id.rl_related_course);
        TestBackend.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Opening a related course starts another ClassRoomActivity carrying that course id in
        // value_1.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ClassRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(related, next.getStringExtra("value_1"));
    }

    @Test
    public void shareBeforeTheDetailsLoadedOffersNoTargets() {
        // Built directly rather than through open(), because an unknown course never reaches a buy
        // text; the 课程不存在 toast is what is waited for instead.
        ActivityController<ClassRoomActivity> controller = Robolectric.buildActivity(ClassRoomActivity.class,
                new Intent().putExtra("value_1", "4999")).setup();
        opened.add(controller);
        TestBackend.idleUntil(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));

        controller.get().findViewById(R.id.iv_forwarding).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Either no dialog was shown at all or the latest one is not showing; both count as
        // offering no share targets.
        assertTrue("a share dialog for a course that never loaded", share == null || !share.isShowing());
    }

    /** The close event ends the page; once destroyed, its one-second timer and its events stop. */
    @Test
    public void aClosedCourseStopsItsTimerAndLeavesTheEventBus() throws Exception {
        ClassRoomActivity page = open("4001", "免费");
        // mHandler is private, so reflection is the only way to look at the page's timer queue.
        Field field = ClassRoomActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler timer = (Handler) field.get(page);
        // a posted runnable waits in the queue as a message with what 0
        assertTrue(timer.hasMessages(0));

        // The close event is an EventBusEntity whose text is show_classroom, posted on the default
        // bus the page registered with.
        EventBusEntity close = EventBusEntity.create();
        close.setText("show_classroom");
        EventBus.getDefault().post(close);
        assertTrue(page.isFinishing());
        // The page's own controller is taken out of opened and destroyed here, so close() does not
        // destroy it a second time.
        opened.remove(opened.size() - 1).pause().stop().destroy();

        // After destroy, the timer's pending messages are gone and the page no longer receives bus
        // events.
        assertFalse(timer.hasMessages(0));
        assertFalse(EventBus.getDefault().isRegistered(page));
    }
}
