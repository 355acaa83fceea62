package com.seltato.jysx;

import android.os.Looper;

import com.seltato.jysx.conatant.Constant;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.nets.Net;
import com.seltato.jysx.nets.NetService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every test of the app shares: one backend stand-in on loopback for the whole run, the app
 * pointed at it (Net reads the setting once), and a login as the login screen keeps it.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /**
     * Starts the backend stand-in once and points the app at it; taps go through again, and the
     * screens of earlier tests, never destroyed, no longer hear the app's events.
     */
    public static synchronized void start() {
        enableClicks();
        freshEventBus();
        if (System.getProperty(Net.BASE_URL_PROPERTY) == null) {
            System.setProperty(Net.BASE_URL_PROPERTY, BackendServer.start());
        }
    }

    /** Logs in with the code the stand-in printed and keeps token and user, as LoginActivity does. */
    public static UserBeanEntity login(String mobile) {
        start();
        UserBeanEntity user = await(NetService.getInstance().login(mobile, sendCode(mobile)));
        DataSharedPreferences.saveToken(user.getToken());
        Net.getInstance().setToken(user.getToken());
        DataSharedPreferences.saveUserBean(user);
        return user;
    }

    /**
     * ButterKnife takes one click per turn of the main looper and opens again on the next turn; a
     * test that ended right after a click leaves it shut for the next test, so each starts open.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A new default EventBus: subscribers left registered by earlier tests are dropped. */
    public static void freshEventBus() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Asks for a verify code and reads it from what the SMS gateway's stand-in printed. */
    public static String sendCode(String mobile) {
        start();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            await(NetService.getInstance().sendVerifyCode(mobile, Constant.USER_LOGIN.toString()));
            Matcher code = Pattern.compile("SMS to " + mobile + ".*: (\\d{6})").matcher(printed.toString("UTF-8"));
            assertTrue(code.find());
            return code.group(1);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        } finally {
            System.setOut(console);
        }
    }

    /** The value of a call, letting the main looper deliver it as the app's screens receive it. */
    public static <T> T await(Observable<T> call) {
        TestObserver<T> observer = call.test();
        idleUntil(observer::isTerminated);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /** Runs the main looper until done holds, for at most about ten seconds. */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
