package com.seltato.jysx.uis.activitys;

import com.seltato.jysx.ScreenTest;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.leo.afbaselibrary.multi_image_selector.MultiImageSelectorActivity;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.nets.Net;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.agreement.AgreementActivity;
import com.seltato.jysx.uis.activitys.information.InformationDetailsActivity;
import com.seltato.jysx.uis.activitys.information.InformationListActivity;
import com.seltato.jysx.uis.activitys.login.LoginActivity;
import com.seltato.jysx.uis.activitys.login.StartActivity;
import com.seltato.jysx.uis.activitys.personalcenter.BindingMobileActivity;
import com.seltato.jysx.uis.activitys.personalcenter.HistoryBoFragment;
import com.seltato.jysx.uis.activitys.personalcenter.InformationFragment;
import com.seltato.jysx.uis.activitys.personalcenter.ModifyDataActivity;
import com.seltato.jysx.uis.activitys.personalcenter.MyCollectionActivity;
import com.seltato.jysx.uis.activitys.personalcenter.SystemSetActivity;
import com.seltato.jysx.uis.fragments.HomeInformationFragment;
import com.seltato.jysx.uis.fragments.HomeMineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.awt.image.BufferedImage;
import java.util.Collections;

import javax.imageio.ImageIO;

import static com.seltato.jysx.TestBackend.await;
import static com.seltato.jysx.TestBackend.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab's jobs, the news list from the home tab and the
 * rules of MainActivity's tabs, run from StartActivity as the app starts. Mobiles 13916xxxxxx.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends ScreenTest {

    /** StartActivity as Android launches it; follows the MainActivity it opens. */
    private MainActivity main() {
        // start() keeps the controller, so ScreenTest destroys this screen after the test.
        Activity start = start(StartActivity.class, new Intent());
        // Drains StartActivity's started intents in order, skipping any that are not MainActivity.
        for (Intent next; (next = shadowOf(start).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                MainActivity main = start(MainActivity.class, next);
                // Runs what the new screen posted to the main looper before callers look up its
                // tabs.
                shadowOf(Looper.getMainLooper()).idle();
                return main;
            }
        }
        throw new AssertionError("no MainActivity");
    }

    /**
     * Returns the first attached fragment of the type; the failure message is the missing type's
     * name.
     */
    private static <F extends Fragment> F tab(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The mine tab, picked through its radio button. */
    private HomeMineFragment mine(MainActivity main) {
        // tap idles the looper, so the tab switch has run before visibility is checked.
        tap(main, R.id.main_radio_mine);
        HomeMineFragment mine = tab(main, HomeMineFragment.class);
        // Fails here when the tap was turned away, for example with no user logged in, where the
        // tab stays hidden.
        assertTrue(mine.isVisible());
        return mine;
    }

    /** Taps an entry of the mine tab and opens the screen it starts. */
    private <A extends Activity> A open(MainActivity main, HomeMineFragment mine, int id, Class<A> screen) {
        // getView is only set once the fragment's view exists, which mine() has ensured.
        tap(mine.getView().findViewById(id));
        // The fragment starts screens through its host, so the intent is read from MainActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /**
     * The id must name a TextView in root, or the cast or lookup throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- my profile summary ----

    @Test
    public void mineTabShowsNameCountsAndBadge() {
        UserBeanEntity user = TestBackend.login("13916000001");
        // Following one user gives a focus count of 1 to wait on, while a fresh login keeps fans
        // at 0.
        await(NetService.getInstance().userFollow("1002"));
        // The unread state is read from the backend first, so the badge check holds whatever
        // earlier runs left.
        boolean unread = !"0".equals(await(NetService.getInstance().countunreadmessage()));
        View view = mine(main()).getView();

        // The focus count turning 1 shows the counts answer has reached the view.
        idleUntil(() -> "1".equals(text(view, R.id.focus)));
        assertEquals(user.getNickname(), text(view, R.id.tv_user_name));
        assertEquals("点击进入个人信息", text(view, R.id.tv_user_messager));
        assertEquals("0", text(view, R.id.fans));
        // the badge comes with its own answer, which may come after the counts
        idleUntil(() -> view.findViewById(R.id.tv_circle_nums).getVisibility() == (unread ? View.VISIBLE : View.GONE));
        // For this login the share and teacher entries are expected to stay hidden.
        assertEquals(View.GONE, view.findViewById(R.id.rl_myshare).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.teachers_layout).getVisibility());
    }

    // ---- call customer service ----

    @Test
    public void serviceShowsTheHotlineAndDialsIt() {
        TestBackend.login("13916000002");
        MainActivity main = main();
        tap(mine(main).getView().findViewById(R.id.rl_service));
        // Waits for a dialog with a sure button, so an older dialog that is still the latest is
        // not taken.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null);
        Dialog hotline = ShadowDialog.getLatestDialog();
        assertEquals("客服热线：400-800-1234（工作日 9:00-18:00）", text(hotline.findViewById(android.R.id.content), R.id.phone));

        tap(hotline.findViewById(R.id.sure));
        // The dial intent is started through the application, so it is read from the application's
        // shadow.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        // Confirming also closes the hotline dialog.
        assertFalse(hotline.isShowing());
    }

    // ---- my collections ----

    @Test
    public void collectedNewsListsOpensAndUncollects() {
        TestBackend.login("13916000003");
        // The collection is made through the API before the screen opens, so the news list loads
        // with one row.
        await(NetService.getInstance().addInformationCollection("3002", 1));
        MainActivity main = main();
        MyCollectionActivity collections = open(main, mine(main), R.id.rl_mycollection, MyCollectionActivity.class);
        InformationFragment news = null;
        HistoryBoFragment papers = null;
        // Both tab fragments are attached; they are told apart by type.
        for (Fragment f : collections.getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationFragment) {
                news = (InformationFragment) f;
            } else if (f instanceof HistoryBoFragment) {
                papers = (HistoryBoFragment) f;
            }
        }
        // News is the tab shown first.
        assertTrue(news.isVisible() && papers.isHidden());
        RecyclerView list = news.getView().findViewById(R.id.pre_recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // row() lays the list out so that the view holder at position 0 exists.
        View row = row(list, 0);
        assertEquals("如何帮助孩子养成阅读习惯", text(row, R.id.tv_title));

        // Tapping the title opens the details screen with the news id in value_1.
        tap(row.findViewById(R.id.tv_title));
        Intent read = shadowOf(collections).getNextStartedActivity();
        assertEquals(InformationDetailsActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("3002", read.getStringExtra("value_1"));

        // Uncollecting empties the list after the server answers; the backend query then confirms
        // the server dropped it too.
        tap(row.findViewById(R.id.tv_collection_prompt));
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(await(NetService.getInstance().collectionInformation(1)).isEmpty());

        // Switching tabs hides news, shows papers and marks the header as selected.
        tap(collections, R.id.tv_collection_history);
        assertTrue(papers.isVisible() && news.isHidden());
        assertTrue(collections.findViewById(R.id.tv_collection_history).isSelected());
    }

    // ---- change my avatar ----

    @Test
    public void pickedAvatarIsUploadedSavedAndShown() throws IOException {
        TestBackend.login("13916000004");
        MainActivity main = main();
        ModifyDataActivity profile = open(main, mine(main), R.id.rl_user_details, ModifyDataActivity.class);
        // The avatar tap starts the image picker; its result is handed back by hand below.
        tap(profile, R.id.iv_heard);
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());

        ImageView shown = profile.findViewById(R.id.iv_heard);
        // A fresh login has no avatar drawn yet.
        assertNull(shown.getDrawable());

        File picked = File.createTempFile("avatar", ".png");
        picked.deleteOnExit();
        // A real 40 by 30 PNG, so the app can decode it and the upload carries valid image bytes.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        // Kept to compare against what the server serves after the upload.
        byte[] png = Files.readAllBytes(picked.toPath());
        // The picker returns its chosen paths as a string list under select_result; here it holds
        // the one temp file.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picked.getPath()))));
        // A headurl under upload/ means the upload finished and the profile was saved locally.
        idleUntil(() -> DataSharedPreferences.getUserBean().getHeadurl() != null
                && DataSharedPreferences.getUserBean().getHeadurl().contains("upload/"));

        String headurl = DataSharedPreferences.getUserBean().getHeadurl();
        // Fetching the URL directly proves the server stored the very bytes picked.
        try (InputStream served = new URL(headurl).openStream()) {
            assertArrayEquals(png, served.readAllBytes());
        }
        // Logging in again reads the user back from the server, so the new avatar is shown to
        // persist there and not only in preferences.
        UserBeanEntity again = TestBackend.login("13916000004");
        assertEquals(headurl, again.getHeadurl());
        // The image loads into the view asynchronously.
        idleUntil(() -> shown.getDrawable() != null);
    }

    // ---- settings ----

    @Test
    public void settingsOpenAboutUsAndOfferTheNewerVersion() {
        TestBackend.login("13916000005");
        MainActivity main = main();
        SystemSetActivity settings = open(main, mine(main), R.id.rl_set, SystemSetActivity.class);
        // The current version line is shown as soon as the screen opens.
        assertEquals("当前版本v1.0.0", text(settings.getWindow().getDecorView(), R.id.tv_currentversion_number));

        tap(settings, R.id.rl_about_we);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), about.getComponent().getClassName());
        // The about page takes its title in value_1 and the int 1 in value_2.
        assertEquals("关于我们", about.getStringExtra("value_1"));
        assertEquals(1, about.getIntExtra("value_2", 0));

        // With storage permission already granted, the update check goes on without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Remembered so that a dialog shown earlier is not taken for the update offer.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(settings, R.id.tv_version_update);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read through appcompat's alertTitle id, where AlertDialog puts it.
        assertEquals("检测到新版本 V1.1.0",
                ((TextView) offer.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    // ---- the news list by category and order ----

    @Test
    public void newsListFromHomeSortsAndFiltersByLabel() {
        TestBackend.login("13916000006");
        MainActivity main = main();
        // The home tab's more entry opens the full news list.
        tap(tab(main, HomeInformationFragment.class).getView().findViewById(R.id.ll_more));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationListActivity.class.getName(), next.getComponent().getClassName());
        InformationListActivity news = start(InformationListActivity.class, next);
        RecyclerView list = news.findViewById(R.id.pre_recycler_view);
        // The unfiltered list holds four items.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // The base's first load and the one after the labels both go out; both answer before the tap.
        settle();
        // The default order puts this item first.
        assertEquals("高中选科指南：物理还是历史", text(row(list, 0), R.id.tv_title));

        // Recommended order puts a different item first; the wait is on that change, since the
        // reload is asynchronous.
        tap(news, R.id.tv_recommended);
        idleUntil(() -> "中考前三个月的心理调适".equals(text(row(list, 0), R.id.tv_title)));
        assertEquals("2026年成都市小升初政策解读", text(row(list, 1), R.id.tv_title));
        // Only the chosen order's header is marked selected.
        assertTrue(news.findViewById(R.id.tv_recommended).isSelected());
        assertFalse(news.findViewById(R.id.tv_releases).isSelected());

        // 学段 row, 初中 (after the prepended 全部)
        RecyclerView labels = news.findViewById(R.id.rl_all_label);
        // The labels list nests one list per row; row 0 is the school-stage row.
        RecyclerView stages = row(labels, 0).findViewById(R.id.rl_all_albel);
        assertEquals("初中", text(row(stages, 3), R.id.tv_price_intervals));
        tap(row(stages, 3).findViewById(R.id.tv_price_intervals));
        // Filtering by this stage leaves one item.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("中考前三个月的心理调适", text(row(list, 0), R.id.tv_title));
    }

    // ---- the tabs' rules ----

    @Test
    public void withoutAUserATabOpensLoginAndStaysOnHome() {
        // No login: ScreenTest cleared it before the test.
        MainActivity main = main();
        // Clears the intents fired during startup, so the next one read comes from the tap.
        shadowOf(main).clearNextStartedActivities();
        tap(main, R.id.main_radio_mine);
        // The home radio stays checked and the mine tab stays hidden, while the login screen is
        // opened.
        assertTrue(((RadioButton) main.findViewById(R.id.main_radio_information)).isChecked());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tab(main, HomeMineFragment.class).isHidden());
    }

    @Test
    public void aWeChatUserWithoutPhoneIsSentToBindingFromMineEntriesAndKeepsTheAvatar() {
        // Logs in through weiXinLogin and saves token and user as TestBackend.login does, plus the
        // IS_WEIXIN_LOGIN flag the app reads.
        UserBeanEntity user = await(NetService.getInstance().weiXinLogin("16-wx-1"));
        DataSharedPreferences.saveToken(user.getToken());
        Net.getInstance().setToken(user.getToken());
        DataSharedPreferences.saveUserBean(user);
        DataSharedPreferences.saveBoolean("IS_WEIXIN_LOGIN", true);
        MainActivity main = main();
        HomeMineFragment mine = mine(main);
        // Clears the intents left from startup and the tab switch.
        shadowOf(main).clearNextStartedActivities();

        tap(mine.getView().findViewById(R.id.rl_mycollection));
        Intent bind = shadowOf(main).getNextStartedActivity();
        assertEquals(BindingMobileActivity.class.getName(), bind.getComponent().getClassName());
        // The binding screen gets the user's unionId in value_1 and the BIND_PHONE flag.
        assertEquals(user.getUnionId(), bind.getStringExtra("value_1"));
        assertEquals("BIND_PHONE", bind.getStringExtra("NEW_PAGE_DATA_FLAG"));

        ModifyDataActivity profile = open(main, mine, R.id.rl_user_details, ModifyDataActivity.class);
        tap(profile, R.id.iv_heard);
        // For this user the avatar tap starts no picker.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void tabEventsPickPlanningChatAndMine() {
        TestBackend.login("13916000007");
        MainActivity main = main();
        View home = tab(main, HomeInformationFragment.class).getView();
        // Posting event 234 makes MainActivity check the planning tab.
        EventBus.getDefault().post(new EventBusEntity(234));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.main_radio_planning)).isChecked());

        // Home-tab entries switch tabs: chakan4 picks chat, and the header picks mine.
        tap(home.findViewById(R.id.chakan4));
        assertTrue(((RadioButton) main.findViewById(R.id.main_radio_chatroom)).isChecked());

        tap(home.findViewById(R.id.iv_home_header));
        assertTrue(((RadioButton) main.findViewById(R.id.main_radio_mine)).isChecked());
        // After the switch, every BaseFragment but the mine tab is hidden; a failure names the
        // fragment class.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) {
                assertEquals(f.getClass().getSimpleName(), !(f instanceof HomeMineFragment), f.isHidden());
            }
        }
    }
}
