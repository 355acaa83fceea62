/*
 * Opens NewClassroomActivity as a logged-in user and picks out the video and audio RecyclerViews
 * from its VideoListFragment and AudioListFragment. It then waits until each list has two rows.
 * The tests tap rows, the learning tab, the label drop-down, the collections button and the search
 * box. They check the started intents and how the two lists shrink. Both fragments must be
 * attached with views after setup(), since their lists are read directly.
 */
package com.seltato.jysx.uis.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.uis.activitys.classroom.VideoPlayActivity;
import com.seltato.jysx.uis.activitys.newclass.AudioClassRoomActivity;
import com.seltato.jysx.uis.activitys.personalcenter.MyCollectionActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The parents' classroom lists the short videos and, on its audio tab, the audio courses;
 * a label or a search narrows both lists; rows open the feed or the course page, and the
 * collections button the course collections.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseBrowseTest {

    /**
     * Set in open(); a list stays null if its fragment is missing, and the first wait then fails.
     */
    private NewClassroomActivity screen;
    private RecyclerView videos;
    private RecyclerView audios;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void open() {
        TestBackend.login("13911220001");
        screen = Robolectric.buildActivity(NewClassroomActivity.class).setup().get();
        // Scans every attached fragment and keeps each list by fragment type, so fragment order
        // does not matter.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoListFragment) {
                videos = f.getView().findViewById(R.id.pre_recycler_view);
            } else if (f instanceof AudioListFragment) {
                audios = f.getView().findViewById(R.id.pre_recycler_view);
            }
        }
        TestBackend.idleUntil(() -> videos.getAdapter().getItemCount() == 2 && audios.getAdapter().getItemCount() == 2);
    }

    /**
     * Waits for the holder to be bound before returning its view, since binding can lag behind the
     * adapter's data.
     */
    private View row(RecyclerView list, int position) {
        TestBackend.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void videoAndAudioTabsListCoursesAndALabelNarrowsThem() {
        row(videos, 1).performClick();
        Intent feed = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), feed.getComponent().getClassName());
        // The feed receives the whole video list, two items, plus the tapped index 1.
        assertEquals(2, ((List<?>) feed.getSerializableExtra("value_1")).size());
        assertEquals(1, feed.getIntExtra("value_2", -1));

        screen.findViewById(R.id.tv_most_learning).performClick();
        // Runs pending main-looper work so the tab change is applied before its selected state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.tv_most_learning).isSelected());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_line2).getVisibility());

        // The course label's drop-down: 全部, 习惯养成, 学科辅导, 亲子沟通.
        row((RecyclerView) screen.findViewById(R.id.rl_all_label), 0).performClick();
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) ((ViewGroup) choices.getContentView()).getChildAt(0)).getChildAt(2).performClick();
        // That label leaves one audio course.
        TestBackend.idleUntil(() -> audios.getAdapter().getItemCount() == 1);
        // Picking an option closes the drop-down.
        assertFalse(choices.isShowing());

        row(audios, 0).performClick();
        Intent course = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioClassRoomActivity.class.getName(), course.getComponent().getClassName());
        // The remaining course opens with id 4002.
        assertEquals("4002", course.getStringExtra("value_1"));

        screen.findViewById(R.id.recently).performClick();
        // Runs pending main-looper work before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent collections = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyCollectionActivity.class.getName(), collections.getComponent().getClassName());
        assertEquals(2, collections.getIntExtra("value_1", -1));
    }

    @Test
    public void searchNeedsTextAndNarrowsByName() {
        EditText search = screen.findViewById(R.id.chat_room_search);
        // With an empty box the search action only shows a toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        search.setText("数学");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the audio course "初中数学思维训练" has the word; no video does.
        TestBackend.idleUntil(() -> audios.getAdapter().getItemCount() == 1 && videos.getAdapter().getItemCount() == 0);
    }
}
