/*
 * Exercises the past-paper list screen against the backend. The first test checks three papers
 * listed with the newest first, the most-learned tab putting another paper first, a name search
 * narrowing to one, and a row opening WebActivity with the paper's id and file link. The second
 * checks that an empty search is refused and one with no matches shows the empty image. Each test
 * assigns controller and @After destroys it; papers() forces a layout so rows can be read.
 */
package com.seltato.jysx.uis.activitys.historytopic;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.uis.activitys.WebActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.seltato.jysx.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Past papers listed newest first, reordered by the tabs, searched by name, and opened
 * from their row. Mobiles 1391303xxxx are this class's.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryListActivityTest {

    private ActivityController<HistoryListActivity> controller;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @After
    public void destroyScreen() {
        controller.destroy();
    }

    /**
     * The list is measured and laid out at a fixed 1080 by 4000 size because a RecyclerView binds
     * view holders only during layout; without it findViewHolderForAdapterPosition would return
     * null.
     */
    private static RecyclerView papers(HistoryListActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.pre_recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    private static String title(HistoryListActivity screen, int position) {
        View row = papers(screen).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Counts adapter items, so it reflects what was loaded even for rows that fall outside the
     * laid-out area.
     */
    private static int rows(HistoryListActivity screen) {
        return papers(screen).getAdapter().getItemCount();
    }

    @Test
    public void papersAreListedReorderedSearchedAndOpened() {
        TestBackend.login("13913030001");
        controller = Robolectric.buildActivity(HistoryListActivity.class).setup();
        HistoryListActivity list = controller.get();

        // Three papers on first load, the newest one first.
        idleUntil(() -> rows(list) == 3);
        assertEquals("2026年成都市小升初数学模拟试题（一）", title(list, 0));

        // The most-learned tab reloads the list in another order, so another paper becomes first.
        list.findViewById(R.id.tv_most_learning).performClick();
        idleUntil(() -> title(list, 0).equals("2026年四川省中考语文真题"));

        EditText search = list.findViewById(R.id.chat_room_search);
        search.setText("英语");
        // The search runs on the keyboard's search action, not on each change of the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> rows(list) == 1);
        assertEquals("2025年成都市初二英语期末试卷", title(list, 0));

        // The click is followed by idling the main looper so any work the click posts has run
        // before the started Intent is read.
        papers(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        // WebActivity gets the paper's id in value_3 and the link to its file in value_2.
        assertEquals("3103", opened.getStringExtra("value_3"));
        assertTrue(opened.getStringExtra("value_2").endsWith("files/seed/paper3.doc"));
    }

    @Test
    public void anEmptySearchIsRefusedAndOneWithoutPapersShowsTheEmptyImage() {
        TestBackend.login("13913030002");
        controller = Robolectric.buildActivity(HistoryListActivity.class).setup();
        HistoryListActivity list = controller.get();
        idleUntil(() -> rows(list) == 3);
        EditText search = list.findViewById(R.id.chat_room_search);

        // Searching with the box still empty is refused with a toast, leaving the three rows in
        // place.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        // A term no paper matches empties the list and shows the empty image.
        search.setText("物理");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> rows(list) == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_empy).getVisibility());
    }
}
