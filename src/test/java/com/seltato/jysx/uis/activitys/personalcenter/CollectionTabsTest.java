/*
 * Tests for the collection tabs hosted in a plain FragmentActivity through host, which commits a
 * tab into android.R.id.content and idles the looper so its child fragments and first load run.
 * Collections are seeded through addInformationCollection for a per-test login. Rows are then read
 * after a forced layout. One test instead recreates MyCollectionActivity and checks that its
 * container holds each tab once, with the chosen tab visible.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.newclass.AudioClassRoomActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;



/**
 * The tabs of my collections that run outside the start cluster: courses (video and audio)
 * and past papers, each hosted as MyCollectionActivity hosts them.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTabsTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void letTheNextTapThrough() {
        TestBackend.enableClicks();
    }

    private static FragmentActivity host(Fragment tab) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the tab and creates its view before the method returns; the idle then
        // runs work it posts, such as its first load.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.pre_recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        // A forced layout is needed for view holders to exist under Robolectric.
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recreatedCollectionsShowOnlyTheChosenTab() {
        TestBackend.login("13912000042");
        ActivityController<MyCollectionActivity> screen = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating and idling checks that the restored fragments are reused, not added a second
        // time.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        MyCollectionActivity collections = screen.get();
        collections.findViewById(R.id.tv_collection_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The container holds each tab once; the shown one is marked.
        List<String> tabs = new ArrayList<>();
        for (Fragment tab : collections.getSupportFragmentManager().getFragments()) {
            // Only fragments in fl_framelayout are counted, and the visible one gets a trailing
            // "*"; after the course tap the expected list is three tabs with CclassroomFragment
            // marked.
            if (tab.getId() == R.id.fl_framelayout) {
                tabs.add(tab.getClass().getSimpleName() + (tab.isVisible() ? "*" : ""));
            }
        }
        assertEquals("[InformationFragment, CclassroomFragment*, HistoryBoFragment]", tabs.toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void courseTabListsCollectedVideoLessonsAndAudioCourses() {
        TestBackend.login("13912000040");
        // Two collections are seeded, and each list is expected to get exactly one of them.
        TestBackend.await(NetService.getInstance().addInformationCollection("4101", 5));
        TestBackend.await(NetService.getInstance().addInformationCollection("4002", 4));

        CclassroomFragment courses = CclassroomFragment.newInstance();
        FragmentActivity activity = host(courses);
        MyVideoListFragment videos = null;
        MyAudioListFragment audios = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyVideoListFragment) {
                videos = (MyVideoListFragment) f;
            } else if (f instanceof MyAudioListFragment) {
                audios = (MyAudioListFragment) f;
            }
        }
        RecyclerView videoList = list(videos);
        RecyclerView audioList = list(audios);
        // The video and audio lists load independently, so the wait covers both counts.
        TestBackend.idleUntil(() -> videoList.getAdapter().getItemCount() == 1 && audioList.getAdapter().getItemCount() == 1);
        // Videos are shown first; the audio list is attached but hidden until its tab is tapped.
        assertTrue(videos.isVisible() && audios.isHidden());
        assertEquals("好习惯成就好孩子", text(row(videoList, 0), R.id.tv_title));

        courses.getView().findViewById(R.id.tv_most_learning).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(audios.isVisible() && videos.isHidden());
        // The tab tap also swaps the underline views: tv_line2 shows and tv_line1 goes away.
        assertEquals(View.VISIBLE, courses.getView().findViewById(R.id.tv_line2).getVisibility());
        assertEquals(View.GONE, courses.getView().findViewById(R.id.tv_line1).getVisibility());
        View audio = row(audioList, 0);
        assertEquals("初中数学思维训练", text(audio, R.id.tv_title));

        audio.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioClassRoomActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping an audio row starts AudioClassRoomActivity with the collected id in value_1.
        assertEquals("4002", opened.getStringExtra("value_1"));
    }

    @Test
    public void paperTabListsCollectedPapersAndUncollectsOne() {
        TestBackend.login("13912000041");
        TestBackend.await(NetService.getInstance().addInformationCollection("3102", 3));

        HistoryBoFragment papers = HistoryBoFragment.newInstance();
        host(papers);
        RecyclerView list = list(papers);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        View paper = row(list, 0);
        assertEquals("2026年四川省中考语文真题", text(paper, R.id.tv_title));
        assertEquals("四川省考试院", text(paper, R.id.tv_source));

        // Tapping the row's collection prompt uncollects the paper; the row leaves the list, and
        // the backend's collected papers end up empty.
        paper.findViewById(R.id.tv_collection_prompt).performClick();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestBackend.await(NetService.getInstance().collectionGistoryTopic(1)).isEmpty());
    }
}
