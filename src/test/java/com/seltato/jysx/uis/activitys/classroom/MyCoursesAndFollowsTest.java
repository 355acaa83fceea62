/*
 * Checks three personal lists against the backend: courses the user has bought, teachers the user
 * follows, and the user's fans. The state each list needs is created through NetService before the
 * screen opens, then row() waits for the first row to bind, its text is read with text(), and a
 * click on it is checked through the next started Intent. FocusListActivity shows follows or fans
 * depending on the int in value_1.
 */
package com.seltato.jysx.uis.activitys.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.newclass.AudioClassRoomActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My courses, and who I follow and my fans.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesAndFollowsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Waits until the view holder at the given position exists, since the list fills
     * asynchronously and the lookup returns null before that.
     */
    private static View row(android.app.Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.pre_recycler_view);
        TestBackend.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of a TextView inside a row by id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void boughtCourseIsListedAndOpens() {
        TestBackend.login("13911290001");
        // A free course is paid for with study beans, the one way the backend counts an order paid.
        String order = TestBackend.await(NetService.getInstance().courseorderSubmit("4001"));
        TestBackend.await(NetService.getInstance().pay(order, 1));

        // Opened only after the order is paid, so the bought course is already on the server when
        // the list loads.
        MyClassRoomActivity mine = Robolectric.buildActivity(MyClassRoomActivity.class).setup().get();
        View course = row(mine, 0);
        assertEquals("好习惯成就好孩子", text(course, R.id.tv_title));
        // The lesson count of the bought course, shown in the row's tv_creat_time view.
        assertEquals("2节课", text(course, R.id.tv_creat_time));

        // A bought course opens AudioClassRoomActivity with its course id in value_1.
        course.performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(AudioClassRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4001", next.getStringExtra("value_1"));
    }

    @Test
    public void followedTeacherIsListedAndUnfollowed() {
        TestBackend.login("13911300001");
        // The follow is recorded before the screen opens, so teacher 1003 is the list's first row.
        TestBackend.await(NetService.getInstance().userFollow("1003"));

        // value_1 set to 1 opens the follows list; the fans test passes 2 and gets the 我的粉丝 title.
        FocusListActivity follows = Robolectric.buildActivity(FocusListActivity.class,
                new Intent().putExtra("value_1", 1)).setup().get();
        View teacher = row(follows, 0);
        assertEquals("王老师", text(teacher, R.id.tv_username));
        TextView button = teacher.findViewById(R.id.tv_cancel_focus);
        assertEquals("取消关注", button.getText().toString());

        // The button flips to 关注 once the unfollow answers, and the server confirms the teacher is
        // no longer followed.
        button.performClick();
        TestBackend.idleUntil(() -> "关注".equals(button.getText().toString()));
        assertFalse(TestBackend.await(NetService.getInstance().userTeacherInfo("1003")).isIfFollow());

        // The row still opens the teacher's page after the unfollow, with the teacher id in
        // value_5.
        teacher.performClick();
        Intent next = shadowOf(follows).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("value_5"));
    }

    @Test
    public void fansListHasNoFollowButton() {
        TestBackend.login("13800000002");
        FocusListActivity fans = Robolectric.buildActivity(FocusListActivity.class,
                new Intent().putExtra("value_1", 2)).setup().get();
        assertEquals("我的粉丝", ((TextView) fans.findViewById(R.id.pre_tv_title)).getText().toString());
        View fan = row(fans, 0);
        // Fan rows hide the follow button, and clicking a fan starts nothing.
        assertEquals(View.GONE, fan.findViewById(R.id.tv_cancel_focus).getVisibility());
        fan.performClick();
        assertNull(shadowOf(fans).getNextStartedActivity());
    }
}
