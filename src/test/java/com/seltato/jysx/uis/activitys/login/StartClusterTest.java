/*
 * Drives the app's start-up and account flows through real screens under Robolectric, each test
 * seeding or clearing the saved session and then reading toasts, started intents, shared
 * preferences and server answers. The helper launch starts StartActivity, checks that it opened
 * MainActivity and then the routed screen, and starts that screen with the routed intent. The
 * later tests build on that helper for login by code, WeChat sign-in and phone binding, tag
 * choice, logout, the update offer and the IM sign-out event. Each test uses its own 1391500xxxx
 * mobile so server-side accounts do not collide.
 */
package com.seltato.jysx.uis.activitys.login;

import com.seltato.jysx.ScreenTest;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.nets.Net;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.MainActivity;
import com.seltato.jysx.uis.activitys.personalcenter.BindingMobileActivity;
import com.seltato.jysx.uis.activitys.personalcenter.SystemSetActivity;
import com.seltato.jysx.uis.fragments.HomeInformationFragment;
import com.seltato.jysx.uis.fragments.HomeMineFragment;
import com.seltato.jysx.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.common.event.EventBus2;
import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.seltato.jysx.TestBackend.await;
import static com.seltato.jysx.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs from the app's start: StartActivity as Android launches it, then the
 * screens it opens, against the backend stand-in on loopback. Mobiles 1391500xxxx are this class's.
 */
@RunWith(RobolectricTestRunner.class)
public class StartClusterTest extends ScreenTest {

    /**
     * Replaces the field's whole text. It does not append, so a later call on the same field
     * overwrites the earlier value.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs: ButterKnife takes the next tap only after that. */
    private static void until(Activity screen, int id, String text) {
        // Keeps idling through idleUntil until the view's text matches exactly. For example,
        // waiting for "60秒" on the code button proves the countdown has started.
        idleUntil(() -> text.equals(((TextView) screen.findViewById(id)).getText().toString()));
    }

    /** StartActivity opens MainActivity first, always, then the screen the session calls for. */
    private Activity launch(Class<? extends Activity> expected) {
        // Starts StartActivity with an empty intent, so it routes only by the session held in
        // preferences.
        Activity start = start(StartActivity.class, new Intent());
        // getNextStartedActivity returns the latest start first. This first read is therefore the
        // routed screen, and the second read is the earlier MainActivity start.
        Intent routed = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // StartActivity must close itself after routing, or Back would return to the launch
        // screen.
        assertTrue(start.isFinishing());
        assertEquals(expected.getName(), routed.getComponent().getClassName());
        // Starting the expected screen with the routed intent keeps whatever extras StartActivity
        // put on it.
        return start(expected, routed);
    }

    private LoginActivity loginScreen() {
        return (LoginActivity) launch(LoginActivity.class);
    }

    // ---- routing by the saved session ----

    @Test
    public void noSessionOpensLoginAndASavedOneTheHomeTab() {
        // With no session saved, the routing lands on login.
        LoginActivity login = loginScreen();
        // The agreement box starts ticked, so a fresh user can log in without touching it.
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_login)).getText().toString());
        assertTrue(login.findViewById(R.id.register_read).isSelected());

        // Once TestBackend.login has run, the same launch routes to MainActivity instead.
        UserBeanEntity user = TestBackend.login("13915000001");
        MainActivity main = (MainActivity) launch(MainActivity.class);
        // The user id must have been stored as the alias in the "jpush" preferences by the time
        // the home screen is up.
        assertEquals(user.getId(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush", 0).getString("alias", null));
        assertTrue(((RadioButton) main.findViewById(R.id.main_radio_information)).isChecked());
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof BaseFragment) {
                // Every BaseFragment tab except HomeInformationFragment must be hidden. The class
                // name is the assertion message, so a failure names the wrong tab.
                assertEquals(tab.getClass().getSimpleName(), !(tab instanceof HomeInformationFragment), tab.isHidden());
            }
        }
        // the home tab's own calls come back without breaking the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(main.isFinishing());
        // Drains every start the home screen made. An intent without a component counts as
        // not-login, so only an explicit LoginActivity start fails the test.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(LoginActivity.class.getName().equals(next.getComponent() == null ? null
                    : next.getComponent().getClassName()));
        }
    }

    // ---- log in with the printed code ----

    @Test
    public void loginWithThePrintedCodeLandsOnTagChoiceFirstAndOnTheHomeTabOnceTagsAreSet() {
        String mobile = "13915000002";
        LoginActivity login = loginScreen();
        type(login, R.id.et_phone, mobile);
        // The code button starts a countdown only after the server accepts the request, so waiting
        // for "60秒" also waits for the send.
        tap(login, R.id.et_getcode);
        until(login, R.id.et_getcode, "60秒");
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // TestBackend.sendCode supplies the code that the server will accept for this mobile.
        type(login, R.id.et_code, TestBackend.sendCode(mobile));
        tap(login, R.id.tv_login);
        idleUntil(login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TagSelectionActivity.class.getName(), next.getComponent().getClassName());
        // value_1 = 1 is the extra the tag screen receives on this first-login path.
        assertEquals(1, next.getIntExtra("value_1", 0));
        UserBeanEntity saved = DataSharedPreferences.getUserBean();
        assertEquals(mobile, saved.getMobile());
        assertEquals(saved.getToken(), DataSharedPreferences.getToken());
        // The default of true means the test fails unless login explicitly stored false.
        assertFalse(DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", true));

        // with tags set, the next login goes straight to the home tab
        await(NetService.getInstance().labelSet(RequestBody.create(MediaType.parse("application/json"), "[\"2101\"]")));
        // Clearing the session makes launch route to login again.
        DataSharedPreferences.clearLoginInfo();
        LoginActivity again = loginScreen();
        type(again, R.id.et_phone, mobile);
        type(again, R.id.et_code, TestBackend.sendCode(mobile));
        tap(again, R.id.tv_login);
        idleUntil(again::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the login screen's checks: each shows its toast and sends nothing ----

    @Test
    public void loginChecksStopEmptyOrMalformedInputAndAnUntickedAgreement() {
        LoginActivity login = loginScreen();
        // Each tap below is checked against the latest toast only, so every check must raise its
        // own toast.
        tap(login, R.id.tv_login);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        // Seven digits are rejected before any request, which is why the code button keeps its
        // "获取验证码" label and no countdown starts.
        type(login, R.id.et_phone, "1391500");
        tap(login, R.id.et_getcode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.et_getcode)).getText().toString());

        type(login, R.id.et_phone, "13915000003");
        tap(login, R.id.tv_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_code, "123456");
        // The agreement starts selected, so this one tap unticks it.
        tap(login, R.id.register_read);
        tap(login, R.id.tv_login);
        assertEquals("请勾选用户服务协议", ShadowToast.getTextOfLatestToast());

        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A null token and an empty one both pass, and anything else means a session was saved.
        assertEquals("", DataSharedPreferences.getToken() == null ? "" : DataSharedPreferences.getToken());
    }

    // ---- WeChat login, binding a phone ----

    /** What the WeChat app sends back to the app's WXEntryActivity after the user agreed. */
    private Intent weChatAnswer(String code) {
        // Builds the auth answer the way the WeChat SDK does: a response with ERR_OK and the given
        // code, written into a bundle.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The SDK reads this key from the bundle along with the response.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // MMessageActV2.send starts the target activity on the application. The test asserts it
        // succeeded and then takes that intent from the application's started list.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * No WeChat package is installed under Robolectric, so the button only toasts. The answer is
     * then injected by hand.
     */
    @Test
    public void weChatLoginNeedsWeChatAndItsCodeLeadsToPhoneBinding() {
        LoginActivity login = loginScreen();
        tap(login, R.id.iv_wxlogin);
        assertEquals("没有安装微信,请安装微信!", ShadowToast.getTextOfLatestToast());

        // WeChat's answer reaches the login screen through WXEntryActivity
        WXEntryActivity entry = start(WXEntryActivity.class, weChatAnswer("15-wx-1"));
        // WXEntryActivity passes the answer on and closes. The login screen closes once that
        // answer has been handled.
        assertTrue(entry.isFinishing());
        idleUntil(login::isFinishing);
        assertTrue(DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false));
        // After the WeChat code, the saved token is "123" and the WeChat flag is stored true.
        assertEquals("123", DataSharedPreferences.getToken());
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindingMobileActivity.class.getName(), bind.getComponent().getClassName());
        // The server's union id for code "15-wx-1" is "wx-15-wx-1", and it is handed to binding as
        // value_1 together with value_5 = 2.
        assertEquals("wx-15-wx-1", bind.getStringExtra("value_1"));
        assertEquals(2, bind.getIntExtra("value_5", 0));
    }

    /**
     * The extras copy what the login screen sends after a WeChat sign-in: the union id, the
     * BIND_PHONE flag and value_5 = 2.
     */
    @Test
    public void bindingAPhoneSavesTheBoundUserAndOpensTagChoice() {
        Intent intent = new Intent().putExtra("value_1", "wx-15-wx-2").putExtra("NEW_PAGE_DATA_FLAG", "BIND_PHONE")
                .putExtra("value_5", 2);
        // the WeChat account the stand-in made at its first sign-in
        await(NetService.getInstance().weiXinLogin("15-wx-2"));
        BindingMobileActivity bind = start(BindingMobileActivity.class, intent);
        // When started this way, binding offers "跳过" on the right of its title bar.
        assertEquals("跳过", ((TextView) bind.findViewById(R.id.pre_right_text)).getText().toString());
        String mobile = "13915000004";
        type(bind, R.id.register_phone, mobile);
        tap(bind, R.id.code_way_get);
        until(bind, R.id.code_way_get, "60秒");
        type(bind, R.id.register_code, TestBackend.sendCode(mobile));
        tap(bind, R.id.tv_determine);
        // The screen closes only after the bind call succeeds, so the assertions below see the
        // saved result.
        idleUntil(bind::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TagSelectionActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mobile, DataSharedPreferences.getUserBean().getMobile());
        assertTrue(DataSharedPreferences.getUserBean().isHasBindMobile());
        // the server keeps the phone on the WeChat account: a phone login reaches that account
        assertEquals("wx-15-wx-2", TestBackend.login(mobile).getUnionId());
    }

    @Test
    public void bindingChecksThePhoneAndNeedsTheWeChatAccount() {
        // from the profile: no extras, so no WeChat account to bind to
        BindingMobileActivity bind = start(BindingMobileActivity.class, new Intent());
        // The phone check runs first, so an empty form gets the phone toast even with no code
        // typed.
        tap(bind, R.id.tv_determine);
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        // Eleven digits are not enough: "12345678901" still fails the format check.
        type(bind, R.id.register_phone, "12345678901");
        type(bind, R.id.register_code, "123456");
        tap(bind, R.id.tv_determine);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.register_phone, "13915000006");
        tap(bind, R.id.tv_determine);
        // A well-formed phone and code reach the WeChat check, which fails because no union id was
        // passed in.
        assertEquals("微信获取信息出错，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    /** The next screen `from` opened that is not a permission request. */
    private static Intent opened(Activity from) {
        // Intents without a component are skipped, and null is returned once the started list is
        // empty.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void aWeChatUserWithoutPhoneIsSentToBindingFromAnyTabButHomeAndMine() {
        // Stores a WeChat user with no phone as the session, with token "123" and the WeChat flag
        // set.
        UserBeanEntity user = await(NetService.getInstance().weiXinLogin("15-wx-3"));
        DataSharedPreferences.saveUserBean(user);
        DataSharedPreferences.saveToken("123");
        DataSharedPreferences.saveBoolean("IS_WEIXIN_LOGIN", true);
        MainActivity main = (MainActivity) launch(MainActivity.class);
        // Discards the first screen the home tab opens at start, so the next read belongs to the
        // chatroom tap.
        opened(main);

        tap(main, R.id.main_radio_chatroom);
        // The chatroom tap leaves the information tab checked, and binding is opened instead.
        assertTrue(((RadioButton) main.findViewById(R.id.main_radio_information)).isChecked());
        Intent bind = opened(main);
        // the session's token "123" is refused by the server, which may send this user to login too
        while (LoginActivity.class.getName().equals(bind.getComponent().getClassName())) {
            bind = opened(main);
        }
        // The binding intent carries the BIND_PHONE flag and this user's union id as value_1.
        assertEquals(BindingMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("BIND_PHONE", bind.getStringExtra("NEW_PAGE_DATA_FLAG"));
        assertEquals(user.getUnionId(), bind.getStringExtra("value_1"));

        tap(main, R.id.main_radio_mine);
        // The mine tab is reachable without a phone, and only HomeMineFragment stays visible.
        assertTrue(((RadioButton) main.findViewById(R.id.main_radio_mine)).isChecked());
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof BaseFragment) {
                assertEquals(tab.getClass().getSimpleName(), !(tab instanceof HomeMineFragment), tab.isHidden());
            }
        }
    }

    // ---- choosing tags ----

    @Test
    public void chosenTagsReachTheServerAndTheFirstTimeFlowEndsOnTheHomeTab() {
        // The value_1 = 1 extra opens the tag screen on the first-login path, with "下一步" and a
        // visible skip button.
        TestBackend.login("13915000005");
        TagSelectionActivity tags = start(TagSelectionActivity.class, new Intent().putExtra("value_1", 1));
        assertEquals("下一步", ((TextView) tags.findViewById(R.id.tv_next_step)).getText().toString());
        assertEquals(View.VISIBLE, tags.findViewById(R.id.iv_skip).getVisibility());
        RecyclerView categories = tags.findViewById(R.id.rl_alllabel);
        // Categories arrive from the server, so clicks before this wait would find no rows.
        idleUntil(() -> categories.getAdapter().getItemCount() > 0);

        // the second label of the first category, 小学
        label(categories).performClick();
        assertTrue(label(categories).isSelected());
        // Next step sends the chosen labels. The screen closes only after the server answers, and
        // then MainActivity opens.
        tap(tags, R.id.tv_next_step);
        idleUntil(tags::isFinishing);

        assertEquals("设定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(tags).getNextStartedActivity().getComponent().getClassName());
        // Reads the labels back from the server and collects every item flagged chosen. Exactly
        // one name, "小学", must come back.
        List<MylabelEntity> mine = await(NetService.getInstance().mylabel());
        List<String> chosen = new ArrayList<>();
        for (MylabelEntity category : mine) {
            for (MylabelEntity.ListBean item : category.getList()) {
                if (item.isChoosed()) {
                    chosen.add(item.getName());
                }
            }
        }
        assertEquals(Collections.singletonList("小学"), chosen);
    }

    private static View label(RecyclerView categories) {
        // Takes row 0 of the categories, then row 1 of that row's nested label list, and returns
        // the view whose click toggles selection.
        RecyclerView labels = row(categories, 0).findViewById(R.id.rl_child_label);
        return row(labels, 1).findViewById(R.id.tv_price_interval);
    }

    // ---- log out ----

    @Test
    public void logoutSignsOutOfServerAndImAndShowsLogin() {
        UserBeanEntity user = TestBackend.login("13915000007");
        // -1 is a sentinel that the callback overwrites with the IM result code, and 0 means the
        // IM login succeeded.
        int[] im = {-1};
        JMessageClient.login(user.getId(), "", new BasicCallback() {
            @Override
            public void gotResult(int code, String message) {
                im[0] = code;
            }
        });
        idleUntil(() -> im[0] != -1);
        assertEquals(0, im[0]);
        // The token is kept before logout clears the session, so it can be tried again afterwards.
        String token = user.getToken();

        SystemSetActivity settings = start(SystemSetActivity.class, new Intent());
        tap(settings, R.id.tv_exit);
        idleUntil(settings::isFinishing);

        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(DataSharedPreferences.getUserBean());
        // Logout must clear both the saved user and the IM session.
        assertNull(JMessageClient.getMyInfo());
        // the old token is no longer a session on the server
        Net.getInstance().setToken(token);
        TestObserver<?> call = NetService.getInstance().appletUserUserdetail().test();
        idleUntil(call::isTerminated);
        assertEquals(1, call.errorCount());
    }

    // ---- the update check ----

    @Test
    public void aNewerVersionOnTheServerIsOfferedAtStartAndInSettings() {
        TestBackend.login("13915000008");
        // The storage permission is granted before launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) launch(MainActivity.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this dialog the negative button carries "立即更新", and the title names the server's
        // version V1.1.0.
        assertEquals("立即更新", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("检测到新版本 V1.1.0",
                ((TextView) offer.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(main.isFinishing());

        SystemSetActivity settings = start(SystemSetActivity.class, new Intent());
        // Settings shows the installed version, which is older than the one offered.
        assertEquals("当前版本v1.0.0",
                ((TextView) settings.findViewById(R.id.tv_currentversion_number)).getText().toString());
    }

    // ---- signed out by the IM ----

    @Test
    public void theImSigningTheUserOutElsewhereReturnsToLogin() {
        TestBackend.login("13915000010");
        MainActivity main = (MainActivity) launch(MainActivity.class);
        // Posts the IM's user_logout event on EventBus2 directly, as the IM would when the account
        // signs in elsewhere.
        EventBus2.getInstance().post(new LoginStateChangeEvent(null, LoginStateChangeEvent.Reason.user_logout));
        idleUntil(main::isFinishing);

        assertEquals("用户在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertNull(DataSharedPreferences.getUserBean());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
