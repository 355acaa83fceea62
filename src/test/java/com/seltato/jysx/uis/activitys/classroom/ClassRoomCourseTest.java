package com.seltato.jysx.uis.activitys.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.nets.NetService;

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

    private UserBeanEntity user;
    private final List<ActivityController<ClassRoomActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void login() {
        user = TestBackend.login("13911280001");
    }

    /** The page leaves the event bus only through its back button; a test closes it directly. */
    @After
    public void close() {
        for (ActivityController<ClassRoomActivity> controller : opened) {
            controller.pause().stop().destroy();
            EventBus.getDefault().unregister(controller.get());
        }
    }

    private ClassRoomActivity open(String courseId, String buyText) {
        ActivityController<ClassRoomActivity> controller = Robolectric.buildActivity(ClassRoomActivity.class,
                new Intent().putExtra("value_1", courseId)).setup();
        opened.add(controller);
        ClassRoomActivity page = controller.get();
        TextView buy = page.findViewById(R.id.tv_buy);
        TestBackend.idleUntil(() -> buyText.equals(buy.getText().toString()));
        return page;
    }

    private void tapLesson(ClassRoomActivity page, int position) {
        RecyclerView lessons = page.findViewById(R.id.rl_related_list);
        TestBackend.idleUntil(() -> lessons.findViewHolderForAdapterPosition(position) != null);
        lessons.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freeVideoCoursePlaysAndCloses() {
        ClassRoomActivity page = open("4001", "免费");
        assertEquals("530人", ((TextView) page.findViewById(R.id.tv_learning_number)).getText().toString());
        tapLesson(page, 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_window).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_titlecon).getVisibility());

        page.findViewById(R.id.fl_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.ll_window).getVisibility());
    }

    @Test
    public void unpaidPaymentKeepsPaidLessonLocked() {
        ClassRoomActivity page = open("4002", "购买");
        page.findViewById(R.id.tv_buy).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        TestBackend.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(TestBackend.await(NetService.getInstance().classroomDetails("4002")).isHasBought());
        tapLesson(page, 1);
        assertEquals("请先购买再观看", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.ll_window).getVisibility());
    }

    @Test
    public void shareToUnlockCoursePlaysOnlyOnceShared() {
        ClassRoomActivity page = open("4003", "分享免费");
        tapLesson(page, 0);
        assertEquals("该视频分享免费", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.ll_window).getVisibility());

        // What the share platform's success callback reports for this course.
        TestBackend.await(NetService.getInstance().sharecourseCallBack("4003", user.getId()));
        page = open("4003", "已分享");
        tapLesson(page, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_window).getVisibility());
    }
}
