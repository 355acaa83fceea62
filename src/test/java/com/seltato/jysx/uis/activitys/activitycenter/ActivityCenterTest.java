/*
 * Runs the activity center screens in Robolectric against TestBackend, which starts once for the
 * class. Each test logs in with its own mobile number. Screens are built with
 * Robolectric.buildActivity and driven with click, which taps and then drains the main looper.
 * Asynchronous loads are awaited with idleUntil. Each next screen is built from the intent read
 * off the previous screen's shadow, and results go back through receiveResult, so the list,
 * details, sign-up and my-center screens are chained by hand. Backend state is also queried
 * directly through NetService to confirm what the screens did or did not send.
 */
package com.seltato.jysx.uis.activitys.activitycenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.leo.afbaselibrary.widgets.LoadMoreHelper;
import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.nets.NetService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;


import static com.seltato.jysx.TestBackend.await;
import static com.seltato.jysx.TestBackend.idleUntil;
import static com.seltato.jysx.TestBackend.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity center against the backend stand-in: browse, view with call, navigation and
 * share, sign up free and paid, my sign-ups. Seed: 5001 free and open, 5002 paid
 * (50) and open, 5003 free and over.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCenterTest {

    /**
     * Used outside the UI, to seed sign-ups and to check backend state after a screen has acted.
     */
    private final NetService net = NetService.getInstance();

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void letTheNextTapThrough() {
        TestBackend.enableClicks();
    }

    @Test
    public void browsesTheRecommendedActivitiesPageByPageWithTheirPricesAndOpensOne() {
        login("13900090001");
        ActivityCenterListActivity screen = Robolectric.buildActivity(ActivityCenterListActivity.class).setup().get();
        Fragment first = screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.pre_recycler_view);
        // The list fills asynchronously, so this polls until the first page's two rows are in.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The list's end asks for the next page: it is empty, the rows and the list stay.
        AtomicInteger shown = new AtomicInteger();
        // The empty second page leaves the item count at 2, so the count cannot show that the page
        // arrived; counting change notifications can.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.incrementAndGet();
            }
        });
        ((LoadMoreHelper.OnLoadListener) first).loadMore();
        idleUntil(() -> shown.get() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.pre_refresh).getVisibility());
        // A RecyclerView creates its row views only on layout; without measure and layout,
        // getChildAt below would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals("寒假亲子阅读营", text(list.getChildAt(0), R.id.tv_center_title));
        assertEquals("免费活动", text(list.getChildAt(0), R.id.tv_center_type));
        assertEquals("青少年科技创新大赛", text(list.getChildAt(1), R.id.tv_center_title));
        // Paid rows show the price with "起", while the details page shows the same 50 as "￥50元".
        assertEquals("￥50起", text(list.getChildAt(1), R.id.tv_center_type));

        // The second row is activity 5002; its id reaches the details through the "value_1" extra.
        click(list.getChildAt(1));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CenterDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5002", next.getStringExtra("value_1"));
    }

    @Test
    public void viewsAnActivityDialsItsPhoneAndOpensTheSignUp() {
        login("13900090002");
        CenterDetailsActivity details = details("5002");
        assertEquals("￥50元", text(details, R.id.tv_center_type));
        assertEquals("我要报名", text(details, R.id.tv_center_signup));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_center_signup).getVisibility());

        // Dialing opens the dialer with a tel: URI built from the activity's phone and places no
        // call.
        click(details.findViewById(R.id.tv_center_phone));
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:028-80000002", dial.getDataString());

        // No map app is installed in this test, so tapping the address only shows the install
        // prompt.
        click(details.findViewById(R.id.tv_center_address));
        assertEquals("请安装百度或高德地图", ShadowToast.getTextOfLatestToast());

        click(details.findViewById(R.id.tv_center_signup));
        // The sign-up is started for a result, so the details can refresh once it reports success.
        ShadowActivity.IntentForResult signUp = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(CenterSignUpActivity.class.getName(), signUp.intent.getComponent().getClassName());
    }

    @Test
    public void signsUpForAFreeActivityAndTheDetailsShowItSignedUp() throws Exception {
        login("13900090003");
        CenterDetailsActivity details = details("5001");
        click(details.findViewById(R.id.tv_center_signup));
        ShadowActivity.IntentForResult open = shadowOf(details).getNextStartedActivityForResult();
        CenterSignUpActivity signUp = Robolectric.buildActivity(CenterSignUpActivity.class, open.intent).setup().get();
        // The phone field is prefilled with the logged-in user's mobile.
        assertEquals("13900090003", ((EditText) signUp.findViewById(R.id.phone)).getText().toString());

        // A certificate photo, picked and uploaded before the sign-up is sent.
        click(signUp.findViewById(R.id.uploadImage1));
        // The picker's result is faked with a three-byte temp file returned in the "select_result"
        // list.
        ShadowActivity.IntentForResult pick = shadowOf(signUp).getNextStartedActivityForResult();
        File photo = File.createTempFile("card", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getPath()));
        shadowOf(signUp).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The chosen photo is uploaded before sending; uploadImagePath1 is set only once that
        // upload returns.
        idleUntil(() -> signUp.uploadImagePath1 != null);

        click(signUp.findViewById(R.id.tv_pay));
        idleUntil(signUp::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());

        // The sign-up's RESULT_OK is handed to the details by hand. The details then reload and
        // swap the sign-up button for the signed-up label.
        shadowOf(details).receiveResult(open.intent, Activity.RESULT_OK, null);
        idleUntil(() -> details.findViewById(R.id.tv_center_signup).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_have_sign_up).getVisibility());
    }

    @Test
    public void aPaidSignUpEndsUnpaidAndSaysSo() {
        login("13900090004");
        CenterDetailsActivity details = details("5002");
        click(details.findViewById(R.id.tv_center_signup));
        CenterSignUpActivity signUp = Robolectric.buildActivity(CenterSignUpActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();

        click(signUp.findViewById(R.id.tv_pay));
        // For paid activity 5002 a pay dialog opens instead of a direct sign-up; this waits until
        // it shows.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("合计金额50", ((TextView) pay.findViewById(R.id.tv_combined_amount)).getText().toString());
        click(pay.findViewById(R.id.tv_confirm_pay));

        idleUntil(signUp::isFinishing);
        // The failed payment closes the form with RESULT_CANCELED. The checks after it confirm on
        // the backend that no sign-up was recorded.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(signUp).getResultCode());
        assertFalse(await(net.activityDetails("5002")).isSignUp());
        assertTrue(await(net.alreadySignUp(1)).isEmpty());
    }

    @Test
    public void listsTheActivitiesISignedUpFor() {
        login("13900090005");
        // Enrolls in 5001 and pays through NetService alone, so the my-center list has exactly one
        // entry without going through the form.
        await(net.pay(await(net.activityenroll("5001", "赵妈妈", "13900090005", "")), 1));
        ActivityCenterListActivity center = Robolectric.buildActivity(ActivityCenterListActivity.class).setup().get();
        click(center.findViewById(R.id.tv_my_course));
        // My-center is reached from the center's tv_my_course and is built from the intent that
        // tap started.
        MyCenterActivity mine = Robolectric.buildActivity(MyCenterActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();

        RecyclerView list = mine.findViewById(R.id.pre_recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("寒假亲子阅读营", text(list.getChildAt(0), R.id.tv_center_title));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_have_sign_up).getVisibility());
    }

    @Test
    public void theSignUpFormRefusesMissingDataNameAndPhoneInTurn() {
        login("13900090006");
        // Built with no intent, the form has no activity to sign up for and refuses at once.
        CenterSignUpActivity empty = Robolectric.buildActivity(CenterSignUpActivity.class).setup().get();
        click(empty.findViewById(R.id.tv_pay));
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());

        CenterDetailsActivity details = details("5001");
        click(details.findViewById(R.id.tv_center_signup));
        CenterSignUpActivity signUp = Robolectric.buildActivity(CenterSignUpActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        EditText name = signUp.findViewById(R.id.name);
        EditText phone = signUp.findViewById(R.id.phone);
        // The name is checked before the phone: an empty name fails first, and a seven-digit phone
        // fails once the name is filled.
        name.setText("");
        click(signUp.findViewById(R.id.tv_pay));
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("钱爸爸");
        phone.setText("1390009");
        click(signUp.findViewById(R.id.tv_pay));
        assertEquals("手机不能为空或者手机格式不正确", ShadowToast.getTextOfLatestToast());

        // After the refused taps the form stays open and the backend holds no sign-up for 5001.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(signUp.isFinishing());
        assertFalse(await(net.activityDetails("5001")).isSignUp());
    }

    @Test
    public void anActivityPastItsEndCannotBeSignedUpFor() {
        login("13900090007");
        CenterDetailsActivity details = details("5003");
        TextView button = details.findViewById(R.id.tv_center_signup);
        // For 5003, which is over, the button stays visible with the expired text but cannot be
        // tapped.
        assertEquals("活动已过期", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.isEnabled());
    }

    @Test
    public void sharingWithNoClientInstalledSaysItFailed() {
        login("13900090008");
        CenterDetailsActivity details = details("5001");
        click(details.findViewById(R.id.pre_right));
        // With no share client installed, choosing tv_micro_letter in the share dialog only shows
        // the failure toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_micro_letter));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingDetailsThatFailedToLoadOffersNoShareDialog() {
        login("13900090010");
        // Id 5999 is not in the seed, so the details never load and show "活动不存在".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterDetailsActivity.class).putExtra("value_1", "5999");
        CenterDetailsActivity details = Robolectric.buildActivity(CenterDetailsActivity.class, intent).setup().get();
        idleUntil(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));

        click(details.findViewById(R.id.pre_right));

        Dialog share = ShadowDialog.getLatestDialog();
        // Either no dialog was opened or whatever opened is not showing.
        assertTrue("a share dialog for details that never loaded", share == null || !share.isShowing());
    }

    @Test
    public void withBothMapAppsTheUserPicksOneToNavigate() {
        login("13900090009");
        // Installing both map packages makes the address tap offer a choice instead of the install
        // prompt.
        for (String app : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        CenterDetailsActivity details = details("5001");
        click(details.findViewById(R.id.tv_center_address));
        ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, choices.getCount());
        // Position 1 picks Baidu, as the URI checked below shows.
        choices.performItemClick(null, 1, 1);

        Intent baidu = shadowOf(details).getNextStartedActivity();
        // The destination carries 5001's address name and its coordinates from the seed.
        assertTrue(baidu.getDataString().startsWith("baidumap://map/direction?destination=name:成都市高新区天府大道北段|latlng:30.5728,104.0668"));
    }

    /** Opens the details as the list rows do and waits for them to load. */
    private CenterDetailsActivity details(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterDetailsActivity.class).putExtra("value_1", id);
        CenterDetailsActivity details = Robolectric.buildActivity(CenterDetailsActivity.class, intent).setup().get();
        // Moving the clock 200 ms lets delayed posts from the load run; the poll then waits until
        // the title text is filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        idleUntil(() -> !text(details, R.id.tv_center_title).isEmpty());
        return details;
    }

    /** Taps as a user does: the bindings' debounce lets the next tap through once the looper ran. */
    private static void click(View view) {
        view.performClick();
        // Draining the looper after the tap runs what the tap posted and lets the debounce pass
        // the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView's text by id from an activity; the overload below does the same within a
     * list row.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
