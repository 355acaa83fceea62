/*
 * Opens a teacher page as VideoPlayActivity for teacher "1002" and checks it against the server.
 * The page shows the name, fan count and two videos, the follow button toggles following and the
 * fan count, and an empty search is refused. Before each test a new mobile is logged in, the fan
 * count is read from the server, and the page is opened and waited on until "张老师" shows. Following
 * is then checked again through the user's list of concerns.
 */
package com.seltato.jysx.uis.activitys.newclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.entitys.UserListOfConcernsEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.TeacherDetails.TeacherVideoListFragment;
import com.seltato.jysx.uis.activitys.classroom.VideoPlayActivity;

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
 * A teacher's page opened from an avatar (teacher tab only) shows the teacher and the
 * teacher's videos; the follow button toggles following and the counts.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherPageTest {

    /**
     * Static so it keeps counting across tests. The first login is 13911240001, the next
     * 13911240002, so each test follows from a fresh account.
     */
    private static int mobile = 0;
    private ActivityController<VideoPlayActivity> controller;
    private VideoPlayActivity activity;
    private View page;
    /**
     * The fan count read before the page opens, as the baseline for the follow checks.
     */
    private int fans;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void openTeacher() {
        TestBackend.login("1391124000" + (++mobile));
        fans = TestBackend.await(NetService.getInstance().userTeacherInfo("1002")).getAttentionNum();
        // value_4 = 2 and value_5 = "1002" are the extras that open this teacher's page.
        controller = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("value_4", 2).putExtra("value_5", "1002")).setup();
        activity = controller.get();
        // The root view is kept so that ids anywhere on the page can be found from one place.
        page = activity.findViewById(R.id.rl_titlecon).getRootView();
        // The name appears only after the teacher info has loaded, so every test starts from a
        // filled page.
        TestBackend.idleUntil(() -> "张老师".equals(text(R.id.tv_name)));
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void toggleFollow(String shows) {
        page.findViewById(R.id.tv_registered_next).performClick();
        // The button's text changes only after the server answers, so waiting on it also waits for
        // the follow call.
        TestBackend.idleUntil(() -> shows.equals(text(R.id.tv_registered_next)));
    }

    private boolean following() {
        // Scans the first page of the user's concerns for id "1002", returning true on a match and
        // false otherwise.
        for (UserListOfConcernsEntity u : TestBackend.await(NetService.getInstance().appletUserListOfConcerns(1, 1))) {
            if ("1002".equals(u.getId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void teacherPageShowsVideosAndFollows() {
        assertEquals(String.valueOf(fans), text(R.id.tv_fans));
        assertEquals("+关注", text(R.id.tv_registered_next));
        TeacherVideoListFragment videos = null;
        // Finds the teacher's video list among the activity's fragments, keeping the last match.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeacherVideoListFragment) {
                videos = (TeacherVideoListFragment) f;
            }
        }
        RecyclerView list = videos.getView().findViewById(R.id.pre_recycler_view);
        // The teacher has two videos on the server, and they load after the page opens.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        toggleFollow("取消关注");
        // Following adds exactly one fan to the baseline count.
        assertEquals(String.valueOf(fans + 1), text(R.id.tv_fans));
        assertTrue(following());
    }

    @Test
    public void secondTapUnfollows() {
        toggleFollow("取消关注");
        toggleFollow("+关注");
        // Two toggles bring the button, the count and the server back to where they started.
        assertEquals(String.valueOf(fans), text(R.id.tv_fans));
        assertFalse(following());
    }

    @Test
    public void emptySearchIsRefused() {
        EditText search = page.findViewById(R.id.et_search_students);
        // Triggers the search action on the empty field without typing anything.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }
}
