/*
 * Robolectric tests that drive the short-video feed against the test backend. Before each test a
 * fresh user logs in, VideoPlayActivity opens with the backend's lesson list, the hosted
 * VideoPlayFragment is found and the first page of its pager is awaited. The tests then tap the
 * like, collect, comment and share controls on that page. They check the page's views, the comment
 * sheet and what the backend returns afterwards. The comment helper runs the whole comment flow
 * and returns the toast text, so tests assert on that message.
 */
package com.seltato.jysx.uis.activitys.newclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.dialog.CommentsDialog;
import com.seltato.jysx.entitys.CommentsListEntity;
import com.seltato.jysx.entitys.NewClassroomListEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.classroom.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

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
 * The short-video feed opened from a video row; like, collect, comment and share on its page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    /**
     * Static, so it survives the new instance JUnit makes for each test; it is incremented before
     * use, so the first test logs in as "13911230001", the next as "13911230002", and no test sees
     * another's likes or collections.
     */
    private static int mobile = 0;
    private ActivityController<VideoPlayActivity> controller;
    private View page;
    private VideoPlayFragment feed;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void openFeed() {
        // Likes and collections are per user, so each test starts as a new one.
        TestBackend.login("1391123000" + (++mobile));
        List<NewClassroomListEntity> rows = lessons();
        // The rows are copied into an ArrayList because putExtra accepts a concrete Serializable
        // list, not the List interface; value_2 and value_3 are passed as the activity reads them.
        controller = Robolectric.buildActivity(VideoPlayActivity.class, new Intent()
                .putExtra("value_1", new ArrayList<>(rows)).putExtra("value_2", 0).putExtra("value_3", 1))
                .setup();
        VideoPlayActivity activity = controller.get();
        // Keeps the last VideoPlayFragment found; if none is attached, feed stays null and the
        // next line fails with a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoPlayFragment) {
                feed = (VideoPlayFragment) f;
            }
        }
        RecyclerView pager = feed.getView().findViewById(R.id.pre_recycler_view);
        // The pager binds its pages only after the lesson list loads, so the test waits until
        // position 0 has a view holder before taking its itemView.
        TestBackend.idleUntil(() -> pager.findViewHolderForAdapterPosition(0) != null);
        page = pager.findViewHolderForAdapterPosition(0).itemView;
    }

    @After
    public void close() {
        // Runs the rest of the lifecycle, so each test ends with its activity destroyed.
        controller.pause().stop().destroy();
    }

    private static List<NewClassroomListEntity> lessons() {
        // Blocks on the backend call through TestBackend.await; it is used both to build the
        // intent and to read the like and collect state back after changes.
        return TestBackend.await(NetService.getInstance().userCourClazzShourList("", 1, 1, null));
    }

    /** Opens the comment sheet, writes text in the comment box and publishes it; returns the toast. */
    private String comment(String text) {
        // Two taps reach the input box: first the page's comment count, then ll_said in the
        // fragment's own view; the looper is idled so the dialog is shown before the search below.
        page.findViewById(R.id.tv_comments).performClick();
        feed.getView().findViewById(R.id.ll_said).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog box = null;
        // The last CommentsDialog in show order wins, so a second call in the same test fills the
        // newly opened box.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommentsDialog) {
                box = d;
            }
        }
        ((EditText) box.findViewById(R.id.et_comments)).setText(text);
        // Cleared so the wait below ends only on the toast raised by this publish, not on an
        // earlier one.
        ShadowToast.reset();
        box.findViewById(R.id.tv_published).performClick();
        TestBackend.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void likeCollectCommentAndShareReachTheBackend() {
        // Baseline counts from the backend: if getFabulousedNum() is 5, the label must read "6"
        // after the like.
        NewClassroomListEntity first = lessons().get(0);
        TextView likes = page.findViewById(R.id.tv_number);
        likes.performClick();
        // The like is confirmed asynchronously; the label turns selected only when the backend
        // answers.
        TestBackend.idleUntil(likes::isSelected);
        assertEquals(String.valueOf(first.getFabulousedNum() + 1), likes.getText().toString());

        page.findViewById(R.id.iv_collection).performClick();
        TestBackend.idleUntil(() -> page.findViewById(R.id.iv_collection).isSelected());
        // a page bound again, as after swiping away and back, keeps the like and the collection
        RecyclerView pager = feed.getView().findViewById(R.id.pre_recycler_view);
        // Rebinding every row makes the adapter bind position 0 again, so the checks below read
        // the state it binds from, not only what the tap set on the old view.
        pager.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        View again = pager.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(again.findViewById(R.id.tv_number).isSelected());
        assertEquals(String.valueOf(first.getFabulousedNum() + 1), ((TextView) again.findViewById(R.id.tv_number)).getText().toString());
        assertTrue(again.findViewById(R.id.iv_collection).isSelected());

        // The comment count shown on the original page view must rise by one, e.g. from 3 to "4".
        assertEquals("评论成功", comment("讲得真好"));
        assertEquals(String.valueOf(first.getCommentNum() + 1),
                ((TextView) page.findViewById(R.id.tv_comments)).getText().toString());
        // The new comment must be first on the backend's first page for this lesson.
        List<CommentsListEntity> comments = TestBackend.await(NetService.getInstance().commentslist(1, first.getId(), 2));
        assertEquals("讲得真好", comments.get(0).getCommentscontent());
        RecyclerView shown = feed.getView().findViewById(R.id.tv_hoselist);
        // The sheet's list must show at least as many rows as that backend page holds.
        assertTrue(shown.getAdapter().getItemCount() >= comments.size());

        // Reading the lesson again shows that the like and the collection were stored for this
        // user, not only displayed.
        NewClassroomListEntity after = lessons().get(0);
        assertTrue(after.isSifFabuloused());
        assertTrue(after.isSisCollection());

        page.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("分享课程", ((TextView) share.findViewById(R.id.tv_title)).getText().toString());
        share.findViewById(R.id.tv_micro_letter).performClick();
        // Tapping a share target closes the share dialog.
        assertFalse(share.isShowing());
    }

    @Test
    public void commentAfterMovingOnGoesToTheShownVideo() {
        List<NewClassroomListEntity> rows = lessons();
        assertEquals("评论成功", comment("第一条"));

        RecyclerView pager = feed.getView().findViewById(R.id.pre_recycler_view);
        // The test waits until scrolling has stopped and page 1's top is at 0, meaning it has
        // fully snapped in, before using its view.
        pager.smoothScrollToPosition(1);
        TestBackend.idleUntil(() -> pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && pager.findViewHolderForAdapterPosition(1) != null
                && pager.findViewHolderForAdapterPosition(1).itemView.getTop() == 0);
        page = pager.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("评论成功", comment("第二条"));

        // Each comment must land on the lesson that was shown when it was written: the first on
        // row 0, the second on row 1.
        assertEquals("第一条", TestBackend.await(NetService.getInstance()
                .commentslist(1, rows.get(0).getId(), 2)).get(0).getCommentscontent());
        assertEquals("第二条", TestBackend.await(NetService.getInstance()
                .commentslist(1, rows.get(1).getId(), 2)).get(0).getCommentscontent());
    }

    @Test
    public void secondLikeIsRefused() {
        TextView likes = page.findViewById(R.id.tv_number);
        likes.performClick();
        TestBackend.idleUntil(likes::isSelected);
        // The second tap comes only after the first is confirmed; the refusal toast is checked
        // right away, without idling.
        likes.performClick();
        assertEquals("已经点过赞了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCommentIsNotSent() {
        String id = lessons().get(0).getId();
        int before = TestBackend.await(NetService.getInstance().commentslist(1, id, 2)).size();
        // An empty text yields only a prompt toast; the dialog stays open and the backend count
        // stays as before.
        assertEquals("请发表您的评论", comment(""));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommentsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, TestBackend.await(NetService.getInstance().commentslist(1, id, 2)).size());
    }
}
