/*
 * Drives AgreementActivity through Robolectric with intents that carry a title under "value_1" and
 * either a numeric type under "value_2" or a lesson's HTML under "NEW_PAGE_DATA_FLAG" next to the
 * "EVENT_PLAY_TEXT" marker. The backend is started once for the whole class, and each test builds
 * its own activity. Checks on text fetched from the server go through idleUntil, because that text
 * arrives after the activity is set up.
 */
package com.seltato.jysx.uis.activitys.agreement;

import android.content.Intent;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.seltato.jysx.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The text pages. The server's text for the type the caller asks for, or the text a lesson
 * hands over, shown under the caller's title.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test in the class, so all three tests share one backend.
        TestBackend.start();
    }

    private static AgreementActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are inflated
        // before the test looks them up.
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    private static Intent page(String title, int type) {
        // The tests pass type 2 for the login screen's agreement and type 9 for a type the server
        // answers with an error.
        return new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class)
                .putExtra("value_1", title).putExtra("value_2", type);
    }

    @Test
    public void showsTheServersTextForTheTypeTheLoginScreenAsksFor() {
        AgreementActivity activity = open(page("用户服务协议", 2));
        TextView content = activity.findViewById(R.id.tv_content);

        idleUntil(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().startsWith("用户服务协议：使用本应用即表示您同意遵守平台规则"));
        assertEquals("用户服务协议", ((TextView) activity.findViewById(R.id.pre_tv_title)).getText().toString());
    }

    @Test
    public void aTextLessonShowsTheTextItCarriesWithoutAsking() {
        Intent lesson = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class)
                .putExtra("value_1", "第三课")
                .putExtra("EVENT_PLAY_TEXT", "EVENT_PLAY_TEXT")
                .putExtra("NEW_PAGE_DATA_FLAG", "<p>每天读书二十分钟。</p>");
        AgreementActivity activity = open(lesson);

        // The lesson's HTML arrives rendered, so the paragraph tags are gone; trim() drops any
        // whitespace the rendering leaves around the sentence.
        assertEquals("每天读书二十分钟。", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString().trim());
    }

    @Test
    public void aTypeTheServerDoesNotKnowShowsItsMessageAndLeavesThePageEmpty() {
        AgreementActivity activity = open(page("未知", 9));

        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
        // An empty content view after the toast shows that a rejected type leaves nothing on the
        // page.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
    }
}
