package com.seltato.jysx.uis.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.seltato.jysx.TestBackend.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The study-planning tab shows the student banner and the planning introduction the server
 * keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePlanningFragmentTest {

    /**
     * Runs once before any test, so the server is up before login is called.
     */
    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void theTabShowsTheStudentBannerAndTheIntroduction() {
        TestBackend.login("13913000101");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomePlanningFragment fragment = new HomePlanningFragment();
        // commitNow attaches the fragment synchronously, so getView on the next line already
        // returns its view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        WebView introduce = root.findViewById(R.id.introduceDesc);

        // The shadow records the last loadDataWithBaseURL call and gives null until one happens,
        // so the wait covers the introduction as well as the banner.
        idleUntil(() -> shadowOf(introduce).getLastLoadDataWithBaseURL() != null
                && root.findViewById(R.id.home_bannerl).getVisibility() == View.VISIBLE);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(introduce).getLastLoadDataWithBaseURL();
        // A contains check lets the test pass whatever markup surrounds the server's text in the
        // loaded page.
        assertTrue(page.data.contains("<h3>学涯规划</h3><p>从兴趣出发，结合学段特点，为孩子制定适合的成长路线。</p>"));
    }
}
