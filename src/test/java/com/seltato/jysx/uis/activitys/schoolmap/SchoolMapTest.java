/*
 * Tests the nearby school list, the school details screen and the search screen's history rules
 * against five seeded schools, for a logged-in user placed on the first school. startAt passes the
 * position the way MapActivity does. row() forces a layout so view holders exist. settle() runs
 * pending main-looper tasks after each test. Each details screen has its main looper advanced 200
 * ms so its first refresh fires before any assertion.
 */
package com.seltato.jysx.uis.activitys.schoolmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.utils.SaveRecordUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.seltato.jysx.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The school map's search, nearby list and school details against the backend stand-in's five seeded schools. The user stands
 * on the first school (成都市第一实验小学, 30.6210 / 104.0700).
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolMapTest {

    /**
     * The first school's coordinates, so the distance to it is zero.
     */
    private static final double LATITUDE = 30.6210;
    private static final double LONGITUDE = 104.0700;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestBackend.login("13910000001");
    }

    /** ButterKnife's click debouncing is re-armed by a posted task: let it run before the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As MapActivity builds it: longitude in value_1, latitude in value_2. */
    private static <A extends Activity> A startAt(Class<A> screen) {
        // Both are put as doubles, so the screens must read them with getDoubleExtra.
        Intent intent = new Intent().putExtra("value_1", LONGITUDE).putExtra("value_2", LATITUDE);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the list at 1080x4000 so rows get bound; if the position is still
     * unbound, findViewHolderForAdapterPosition returns null and .itemView throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ---- list nearby schools ----

    @Test
    public void nearbyListShowsSchoolsNearestFirstPagesOnAndOpensDetails() {
        SchoolListActivity screen = startAt(SchoolListActivity.class);
        RecyclerView list = screen.findViewById(R.id.pre_recycler_view);
        // All five seeded schools arrive on the first page.
        idleUntil(() -> list.getAdapter().getItemCount() == 5);

        View first = row(list, 0);
        assertEquals("成都市第一实验小学", text(first, R.id.tv_name));
        // The user stands on this school, so the distance is 0, shown in metres with two decimals.
        assertEquals("0.00m", text(first, R.id.tv_distance));
        assertEquals("民办公助", text(first, R.id.schoolType));
        assertEquals("有户籍局限", text(first, R.id.tv_family_register_limit));
        assertEquals("电话：028-85000001", text(first, R.id.tv_phone));
        // 成都市第七中学 lies about 1.3 km away: above 1000 m the row shows km
        View second = row(list, 1);
        assertEquals("成都市第七中学", text(second, R.id.tv_name));
        assertTrue(text(second, R.id.tv_distance).matches("1\\.\\d\\dkm"));

        // the next page holds nothing more: page 2 adds to the five rows instead of replacing them
        boolean[] shown = {false};
        // onChanged fires on a whole-data-set change notice; the flag marks that the next page's
        // response was applied.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        });
        // The count stays at 5 after the change notice, so the empty page was appended to the rows
        // rather than replacing them.
        screen.loadMore();
        idleUntil(() -> shown[0]);
        assertEquals(5, list.getAdapter().getItemCount());

        // Row 1, 成都市第七中学, carries id 7005 into the details screen.
        row(list, 1).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SchoolDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("7005", details.getStringExtra("value_1"));
    }

    // ---- read a school's details ----

    private static SchoolDetailsActivity details(String id) {
        Intent intent = new Intent().putExtra("value_1", id);
        SchoolDetailsActivity screen = Robolectric.buildActivity(SchoolDetailsActivity.class, intent).setup().get();
        // the first refresh runs 200 ms after start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return screen;
    }

    @Test
    public void detailsShowTheSchoolsFields() {
        SchoolDetailsActivity screen = details("7001");
        RecyclerView where = screen.findViewById(R.id.rl_lottery_where);
        // School 7001 has two lottery areas; waiting for them means the details have loaded.
        idleUntil(() -> where.getAdapter().getItemCount() == 2);

        assertEquals("成都市第一实验小学", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("一实小", ((TextView) screen.findViewById(R.id.tv_known)).getText().toString());
        assertEquals("公办小学", ((TextView) screen.findViewById(R.id.tv_category)).getText().toString());
        assertEquals("610041", ((TextView) screen.findViewById(R.id.tv_zip_code)).getText().toString());
        assertEquals("不是外国语学校", ((TextView) screen.findViewById(R.id.is_foreign_language)).getText().toString());
        assertEquals("小学", ((TextView) screen.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("免学费", ((TextView) screen.findViewById(R.id.tv_cost)).getText().toString());
        assertEquals("武侯区学区一", text(row(where, 0), R.id.tv_price_intervals));
    }

    @Test
    public void aForeignLanguageSchoolSaysSoAndAnEmptyLotteryListKeepsTheSection() {
        SchoolDetailsActivity screen = details("7002");
        TextView foreign = screen.findViewById(R.id.is_foreign_language);
        // The load is asynchronous, so the test waits until the field has text.
        idleUntil(() -> foreign.getText().length() > 0);
        assertEquals("是外国语学校", foreign.getText().toString());
        // The section header stays visible even with zero lottery rows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_where).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rl_lottery_where)).getAdapter().getItemCount());
    }

    @Test
    public void anUnknownSchoolShowsTheServersMessageAndTheErrorView() {
        // 9999 matches none of the seeded schools.
        SchoolDetailsActivity screen = details("9999");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("学校不存在", ShadowToast.getTextOfLatestToast());
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(screen.findViewById(R.id.pre_state_error_text).isShown());
        // No field is filled when the server refuses.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
    }

    // ---- search a school for the map: the search screen's own rules ----

    private static void search(SearchMapActivity screen, String words) {
        // Sets the text and sends the keyboard's search action, the same path a user's search key
        // takes.
        EditText box = screen.findViewById(R.id.location_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void anEmptySearchAsksForTextAndRunsNothing() {
        SearchMapActivity screen = startAt(SearchMapActivity.class);
        // Whitespace only counts as empty after trimming.
        search(screen, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_map_search).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_search_results).getVisibility());
        // A refused search adds nothing to the saved history.
        assertEquals(0, SaveRecordUtil.getSearchHistory("map_search_save_file_name", "map_search_save_history").size());
    }

    @Test
    public void searchesAreKeptNewestFirstAndOneCanBeRemoved() {
        SearchMapActivity screen = startAt(SearchMapActivity.class);
        search(screen, "外国语");
        search(screen, "第七");
        // Repeating a search moves it to the front instead of adding a duplicate, so three
        // searches leave two entries, newest first.
        search(screen, "外国语");
        List<String> history = SaveRecordUtil.getSearchHistory("map_search_save_file_name", "map_search_save_history");
        assertEquals(Arrays.asList("外国语", "第七"), history);

        // cancel empties the box and brings the history back; a row's delete removes only that row
        screen.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_map_search).getVisibility());
        RecyclerView rows = screen.findViewById(R.id.searchRecy);
        // Row 1 is 第七; deleting it leaves only 外国语 in both storage and the adapter.
        row(rows, 1).findViewById(R.id.clearHistory).performClick();
        assertEquals(Arrays.asList("外国语"), SaveRecordUtil.getSearchHistory("map_search_save_file_name", "map_search_save_history"));
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
