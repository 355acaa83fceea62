/*
 * Plays lessons of course "4002" on AudioPlayDsetailsActivity through a MediaService that the test
 * creates and binds by hand. ShadowMediaPlayer gives each registered lesson URL a 60000 ms length,
 * and idling the main looper past that length drives completion and the move to the next lesson.
 * Each test registers its lessons first, then opens the screen at a position, then drives the
 * looper. Collecting, comments, single-loop mode, the end of the list and a failing source are
 * checked against toasts and the server.
 */
package com.seltato.jysx.uis.activitys.newclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.dialog.AudioPlayListDialog;
import com.seltato.jysx.dialog.CommentsDialog;
import com.seltato.jysx.entitys.ClassroomDetails;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.service.MediaService;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * An audio lesson opened from the course's lesson list plays through MediaService (the
 * platform player is Robolectric's, each lesson a minute long), moves on to the next lesson
 * at its end, collects and uncollects its course, and takes comments.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioLessonTest {

    /**
     * The length given to each lesson in milliseconds: 60000 ms is a minute. Idling LESSON_MS +
     * 200 ms is enough to reach a lesson's end.
     */
    private static final int LESSON_MS = 60000;
    private ServiceController<MediaService> service;
    /**
     * Course details fetched from the server in setUp. They are the source of lesson URLs, titles
     * and ids, and they are passed to the screen.
     */
    private ClassroomDetails course;
    private ActivityController<AudioPlayDsetailsActivity> controller;
    private AudioPlayDsetailsActivity player;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void setUp() {
        TestBackend.login("13911260001");
        // The course is fetched after login, so any per-user fields come from this account.
        course = TestBackend.await(NetService.getInstance().classroomDetails("4002"));
        // The host's part: binding MediaService hands its binder to the screen.
        service = Robolectric.buildService(MediaService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        // Registers the service's binder for MediaService's component, so the screen's bindService
        // call connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class),
                (IBinder) service.get().onBind(null));
    }

    @After
    public void tearDown() {
        // The activity is torn down before the service it is bound to.
        controller.pause().stop().destroy();
        service.destroy();
    }

    private void lessonLastsAMinute(int i) {
        // Must run before open so the player knows the source. MediaInfo(LESSON_MS, 100) means a
        // one-minute lesson with a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lessons().get(i).getPlayAddress()),
                new ShadowMediaPlayer.MediaInfo(LESSON_MS, 100));
    }

    private List<ClassroomDetails.CourseListBean> lessons() {
        return course.getCourseList();
    }

    private void open(int position) {
        controller = Robolectric.buildActivity(AudioPlayDsetailsActivity.class, new Intent()
                .putExtra("value_1", course).putExtra("value_2", position)).setup();
        player = controller.get();
        // 200 ms covers the 100 ms preparation delay, so playback has started when open returns.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private String title() {
        return ((TextView) player.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void lessonPlaysMovesToTheNextAndTakesComments() {
        lessonLastsAMinute(0);
        lessonLastsAMinute(1);
        open(0);
        assertEquals(lessons().get(0).getTitle(), title());
        // A selected start/stop button means the lesson is playing.
        assertTrue(player.findViewById(R.id.iv_start_stop).isSelected());
        player.findViewById(R.id.rl_collection).performClick();
        TestBackend.idleUntil(() -> player.findViewById(R.id.iv_collection).isSelected());
        assertTrue(TestBackend.await(NetService.getInstance().classroomDetails("4002")).isCollection());
        player.findViewById(R.id.rl_collection).performClick();
        TestBackend.idleUntil(() -> !player.findViewById(R.id.iv_collection).isSelected());
        assertFalse(TestBackend.await(NetService.getInstance().classroomDetails("4002")).isCollection());

        // Idling one lesson length plus 200 ms reaches the lesson's end, and the player moves on
        // to lesson 1.
        ShadowLooper.idleMainLooper(LESSON_MS + 200, TimeUnit.MILLISECONDS);
        assertEquals(lessons().get(1).getTitle(), title());
        // The next button is not selected once lesson 1 is playing.
        assertFalse(player.findViewById(R.id.higher_levelx).isSelected());

        player.findViewById(R.id.rl_showdialog).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommentsDialog);
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_comments)).setText("第二讲听懂了");
        box.findViewById(R.id.tv_published).performClick();
        RecyclerView comments = player.findViewById(R.id.pre_recycler_view);
        // The comments list refills after publishing. One item shows only the new comment for this
        // lesson.
        TestBackend.idleUntil(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The server's first comment for lesson 1's id holds the text that was typed.
        assertEquals("第二讲听懂了", TestBackend.await(NetService.getInstance()
                .commentslist(1, lessons().get(1).getId(), 3)).get(0).getCommentscontent());
    }

    @Test
    public void loopOneKeepsTheLessonAndTheLastHasNoNext() {
        // Only lesson 1 is registered, because the screen opens on it and single-loop keeps it.
        lessonLastsAMinute(1);
        open(1);
        player.findViewById(R.id.tv_selection).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AudioPlayListDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_single).performClick();
        assertEquals("已切换至单曲循环", ShadowToast.getTextOfLatestToast());

        // After a full minute in single-loop, the title is still lesson 1's.
        ShadowLooper.idleMainLooper(LESSON_MS + 200, TimeUnit.MILLISECONDS);
        assertEquals(lessons().get(1).getTitle(), title());
        player.findViewById(R.id.higher_levelx).performClick();
        // The click's effect is posted, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lessonThatCannotLoadShowsPlayError() {
        // Registering an exception for lesson 0's URL makes loading that source fail.
        ShadowMediaPlayer.addException(DataSource.toDataSource(lessons().get(0).getPlayAddress()),
                new FileNotFoundException());
        open(0);
        assertEquals("播放出错", ShadowToast.getTextOfLatestToast());
        // After the failure the button is not selected, meaning nothing is playing.
        assertFalse(player.findViewById(R.id.iv_start_stop).isSelected());
    }
}
