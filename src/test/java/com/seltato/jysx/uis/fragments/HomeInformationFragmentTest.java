package com.seltato.jysx.uis.fragments;

import com.seltato.jysx.ScreenTest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.dialog.shareztsyDialog;
import com.seltato.jysx.dialog.shareztsyDialognew;
import com.seltato.jysx.entitys.HistoryTrueTopicEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.AssistantActivity;
import com.seltato.jysx.uis.activitys.MainActivity;
import com.seltato.jysx.uis.activitys.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.seltato.jysx.TestBackend.await;
import static com.seltato.jysx.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab, collecting a paper from its home row, sharing it, and the parent
 * assistant page, against the backend stand-in. Mobiles 1391301xxxx are this class's.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeInformationFragmentTest extends ScreenTest {

    /**
     * Finds the home tab by type among the fragments the activity's manager holds, rather than by
     * position or tag. If no fragment of that type is there, it fails with an AssertionError.
     */
    private View home() {
        // setup() carries the activity through create, start and resume. This means its tab
        // fragments are attached and have views before the loop reads them.
        ActivityController<MainActivity> main = keep(Robolectric.buildActivity(MainActivity.class).setup());
        for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeInformationFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    /**
     * Returns the item view at an adapter position. Throws a NullPointerException if no view
     * holder is bound there after the layout below.
     */
    private static View row(View screen, int list, int position) {
        RecyclerView rows = screen.findViewById(list);
        // The list is measured and laid out by hand at 1080 by 4000 pixels. RecyclerView binds
        // view holders only during layout, and the test never lays it out otherwise. Rows that
        // fall beyond 4000 pixels get no holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's items, not the laid-out rows, so rows off the screen are counted too.
     */
    private static int count(View screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void theHomeTabShowsTheRecommendedSectionsOfTheServer() {
        // Every test uses a different mobile, and the server keeps collections per user id. As a
        // result, what one test collects never shows up in another test's lists.
        TestBackend.login("13913010001");
        View home = home();

        // The visible topic line is taken as the sign that the home page answer has been bound.
        // The asserts below run only after that.
        idleUntil(() -> home.findViewById(R.id.rl_topic_line).getVisibility() == View.VISIBLE);
        // recommended news, recommended papers and, for a user without labels, every stage label
        assertEquals(2, count(home, R.id.rl_information));
        // homePage lists recommended news in the store's order without sorting, so row 0 is the
        // first recommended item the store holds.
        assertEquals("2026年成都市小升初政策解读", text(row(home, R.id.rl_information, 0), R.id.tv_title));
        assertEquals(2, count(home, R.id.rl_topic));
        assertEquals("2026年成都市小升初数学模拟试题（一）", text(row(home, R.id.rl_topic, 0), R.id.tv_title));
        assertEquals("成都市教科院", text(row(home, R.id.rl_topic, 0), R.id.tv_source));
        // homePage sends every label of the type-1 categories when the user's labelIds array is
        // empty. With a fresh user, that comes to 7 labels in the seed this test expects.
        assertEquals(7, count(home, R.id.rl_home_label));
        assertEquals("幼儿园", text(row(home, R.id.rl_home_label, 0), R.id.tv_label_text));
        assertTrue(count(home, R.id.rl_course) <= 4);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_course_line).getVisibility());
    }

    @Test
    public void aPaperRowCollectsAndUncollectsThePaperAndSharesItsLink() {
        TestBackend.login("13913010002");
        View home = home();
        idleUntil(() -> home.findViewById(R.id.rl_topic_line).getVisibility() == View.VISIBLE);
        // All three taps below use this one row view. The list is laid out only once, here.
        View paper = row(home, R.id.rl_topic, 0);

        // The collect tap sends type 3 for a paper. The server adds a collection row only if the
        // user has none for that paper, so the later list holds exactly one entry.
        tap(paper.findViewById(R.id.iv_collectionLine));
        // The icon's selected state is waited for before the toast is read, because the toast
        // appears only after the server has answered.
        idleUntil(() -> paper.findViewById(R.id.iv_collection).isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Page 1 of the server's list of this user's collected papers, fetched outside the screen.
        // The server puts the most recently collected paper first.
        List<HistoryTrueTopicEntity> mine = await(NetService.getInstance().collectionGistoryTopic(1));
        assertEquals(1, mine.size());
        assertEquals("3101", mine.get(0).getId());

        // The second tap must come after the first has finished. Otherwise the row would still be
        // unselected and would collect again instead of uncollecting.
        tap(paper.findViewById(R.id.iv_collectionLine));
        idleUntil(() -> !paper.findViewById(R.id.iv_collection).isSelected());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // cancelInformationCollection removes the user's row whose target or collection id
        // matches, which leaves the list empty.
        assertTrue(await(NetService.getInstance().collectionGistoryTopic(1)).isEmpty());

        // The share sheet opens once the link is there; no QQ or WeChat client can be reached
        tap(paper.findViewById(R.id.iv_yulan));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof shareztsyDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("分享下载链接", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        sheet.findViewById(R.id.tv_micro_letter).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("分享错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAssistantListsThePapersAndOpensOrSharesThem() {
        TestBackend.login("13913010003");
        // The assistant page is searched from its window's decor view, because the page is an
        // activity rather than a fragment.
        AssistantActivity assistant = start(AssistantActivity.class, new Intent());
        View page = assistant.getWindow().getDecorView();

        // Waiting for a count of 2 makes sure row 1 exists before it is laid out and read.
        idleUntil(() -> count(page, R.id.rl_topic) == 2);
        View paper = row(page, R.id.rl_topic, 1);
        assertEquals("2026年四川省中考语文真题", text(paper, R.id.tv_title));
        tap(paper);
        // getNextStartedActivity hands back, and removes, the intent the tap started. If the tap
        // started nothing, it returns null and the next line throws.
        Intent opened = shadowOf(assistant).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3102", opened.getStringExtra("value_3"));
        // The server builds downloadLink as its request base plus "files/" plus the paper's file
        // key. The host and port vary from run to run, so only the suffix is checked, for example
        // "files/seed/paper2.doc".
        assertTrue(opened.getStringExtra("value_2").endsWith("files/seed/paper2.doc"));

        tap(paper.findViewById(R.id.iv_yulan));
        // The assistant page shares through shareztsyDialognew, not the shareztsyDialog the home
        // tab uses.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof shareztsyDialognew);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
