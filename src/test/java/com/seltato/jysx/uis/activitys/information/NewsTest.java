/*
 * Runs the news screens against the backend: the news list opened from a label and reordered by
 * its tabs, an article's details with collecting and uncollecting, posting a comment through its
 * dialog, an article that takes no comments, sharing an article as a chat card, and the news
 * search with its history. Screens are started and tapped through start, tap and settle from
 * ScreenTest; the private helpers here build an article Intent, lay a list out so its rows bind,
 * and read titles, row counts and texts. Each test logs in with its own mobile number, so
 * collections, comments and search history of one test never show in another.
 */
package com.seltato.jysx.uis.activitys.information;

import com.seltato.jysx.ScreenTest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.CommentsDialog;
import com.seltato.jysx.dialog.sharezxDialog;
import com.seltato.jysx.entitys.CommentsListEntity;
import com.seltato.jysx.entitys.MessageRedPackEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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
 * The news list, reading an article, commenting on it, collecting it, sharing
 * it, searching news, against the backend stand-in. Mobiles 1391302xxxx are this class's.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ScreenTest {

    /**
     * Opens an article by id in value_1; the row position in value_2 is handed back in the details
     * page's result.
     */
    private static Intent article(String id, int position) {
        return new Intent(RuntimeEnvironment.getApplication(), InformationDetailsActivity.class)
                .putExtra("value_1", id).putExtra("value_2", position);
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 4000 size so the RecyclerView binds view
     * holders for its rows.
     */
    private static RecyclerView list(Activity screen, int id) {
        RecyclerView rows = screen.findViewById(id);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    /**
     * The title of the row at position in the main list, pre_recycler_view.
     */
    private static String title(Activity screen, int position) {
        View row = list(screen, R.id.pre_recycler_view).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Counts adapter items of the main list, not just the rows that were laid out.
     */
    private static int rows(Activity screen) {
        return list(screen, R.id.pre_recycler_view).getAdapter().getItemCount();
    }

    /**
     * Text of a TextView found on the screen by id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aLabelOpensTheNewsOfThatLabelAndTheTabsReorderThem() {
        TestBackend.login("13913020001");
        // as a label of the home grid opens it: the label id as a String
        InformationListActivity news = start(InformationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationListActivity.class).putExtra("value_1", "2111"));
        // The latest-releases tab is selected when the list opens.
        assertTrue(news.findViewById(R.id.tv_releases).isSelected());
        // The base's first load (no label) and the one after the labels (the chosen one) both go
        // out; let both answer before the tabs are tapped.
        idleUntil(() -> list(news, R.id.rl_all_label).getAdapter().getItemCount() > 0 && rows(news) > 0);
        settle();

        // The most-learned tab reloads two rows with the policy article first and deselects the
        // releases tab.
        tap(news, R.id.tv_most_learning);
        idleUntil(() -> rows(news) == 2 && title(news, 0).equals("2026年成都市小升初政策解读"));
        assertFalse(news.findViewById(R.id.tv_releases).isSelected());

        // Going back to releases puts the subject-choice guide first and the policy article
        // second.
        tap(news, R.id.tv_releases);
        idleUntil(() -> rows(news) == 2 && title(news, 0).startsWith("高中选科指南"));
        assertEquals("2026年成都市小升初政策解读", title(news, 1));
    }

    @Test
    public void anArticleShowsItsContentAndIsCollectedAndUncollected() {
        TestBackend.login("13913020002");
        // Article 3003 opened as if from row 4 of a list.
        InformationDetailsActivity details = start(InformationDetailsActivity.class, article("3003", 4));

        idleUntil(() -> text(details, R.id.tv_information_title).equals("中考前三个月的心理调适"));
        assertEquals("来源:心理健康", text(details, R.id.tv_sure));
        assertEquals("2026-12-01 08:00:00", text(details, R.id.tv_time));
        WebView content = details.findViewById(R.id.wv_content);
        // The content is loaded into the WebView through loadDataWithBaseURL, so the shadow's last
        // loaded data holds the article body.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("保持规律作息，适度运动"));
        // the caller learns which row was read
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // The result carries back the row position passed in value_2, here 4.
        assertEquals(4, shadowOf(details).getResultIntent().getIntExtra("value_2", -1));

        // The first tap collects: the icon becomes selected and the article is first in the user's
        // collection list.
        tap(details, R.id.rl_collection);
        idleUntil(() -> details.findViewById(R.id.iv_collection).isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3003", await(NetService.getInstance().collectionInformation(1)).get(0).getId());

        // A second tap on the same button uncollects, and the collection list comes back empty.
        tap(details, R.id.rl_collection);
        idleUntil(() -> !details.findViewById(R.id.iv_collection).isSelected());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(await(NetService.getInstance().collectionInformation(1)).isEmpty());
    }

    @Test
    public void aCommentIsPostedThroughTheDialogAndListed() {
        TestBackend.login("13913020003");
        InformationDetailsActivity details = start(InformationDetailsActivity.class, article("3002", 0));
        idleUntil(() -> text(details, R.id.tv_information_title).equals("如何帮助孩子养成阅读习惯"));
        // The first, empty comments page is asked for with the article; it answers before the post.
        settle();

        // The comment bar opens a CommentsDialog; publishing with an empty box is refused and the
        // dialog stays open.
        tap(details, R.id.rl_showdialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommentsDialog);
        dialog.findViewById(R.id.tv_published).performClick();
        assertEquals("请发表您的评论", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_comments)).setText("共读很有用");
        dialog.findViewById(R.id.tv_published).performClick();
        assertFalse(dialog.isShowing());
        idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && rows(details) > 0);
        // The newest comment is taken as the last item of the returned page.
        List<CommentsListEntity> comments = await(NetService.getInstance().commentslist(1, "3002", 1));
        assertEquals("共读很有用", comments.get(comments.size() - 1).getCommentscontent());
        // Every row is checked because the position the new comment lands in is not fixed.
        boolean listed = false;
        for (int i = 0; i < rows(details); i++) {
            View row = list(details, R.id.pre_recycler_view).findViewHolderForAdapterPosition(i).itemView;
            listed |= "共读很有用".equals(((TextView) row.findViewById(R.id.tv_comments_messager)).getText().toString());
        }
        assertTrue(listed);
    }

    @Test
    public void anArticleThatTakesNoCommentsHidesTheCommentBar() {
        TestBackend.login("13913020004");
        InformationDetailsActivity details = start(InformationDetailsActivity.class, article("3004", 0));

        idleUntil(() -> text(details, R.id.tv_information_title).startsWith("高中选科指南"));
        // Both the comment list area and the comment bar are gone for an article that takes no
        // comments.
        assertEquals(View.GONE, details.findViewById(R.id.all_comments).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.rl_comments).getVisibility());
    }

    @Test
    public void sharingAnArticleCopiesItsCardForChat() {
        TestBackend.login("13913020005");
        InformationDetailsActivity details = start(InformationDetailsActivity.class,
                article("3001", 0).putExtra("value_3", "http://127.0.0.1/news1.png"));
        idleUntil(() -> text(details, R.id.tv_information_title).equals("2026年成都市小升初政策解读"));

        // The right title button opens the share sheet; copying the link stores the card through
        // DataSharedPreferences and shows 复制成功.
        tap(details, R.id.pre_right);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof sharezxDialog);
        assertEquals("分享资讯详情", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        sheet.findViewById(R.id.tv_cplink).performClick();

        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        MessageRedPackEntity card = DataSharedPreferences.getChatLinkShare();
        assertEquals("Article", card.getType());
        assertEquals("3001", card.getMsgId());
        assertEquals("http://127.0.0.1/news1.png", card.getImg());
    }

    @Test
    public void aSearchListsTheMatchingNewsAndKeepsTheTermInTheHistory() {
        TestBackend.login("13913020006");
        SearchActivity search = start(SearchActivity.class, new Intent());
        EditText box = search.findViewById(R.id.location_search);

        // An empty search is refused with a toast and the results area stays hidden.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_results).getVisibility());

        box.setText("阅读");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results area shows right on the search action, before its rows arrive, so the row
        // count is waited for separately.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_results).getVisibility());
        idleUntil(() -> rows(search) == 1);
        assertEquals("如何帮助孩子养成阅读习惯", title(search, 0));
        // the search is not paged, so reaching the list's end adds no copies
        search.loadMore();
        settle();
        assertEquals(1, rows(search));

        // emptying the box brings back the history, which now holds the term
        box.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history_search).getVisibility());
        View term = list(search, R.id.rl_history_search).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("阅读", ((TextView) term.findViewById(R.id.tv_price_intervals)).getText().toString());

        // Clearing the history asks for confirmation; the positive button is pressed and the main
        // looper idled so the history area is hidden before the check.
        tap(search, R.id.rl_delete_search);
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, search.findViewById(R.id.ll_history_search).getVisibility());
    }
}
