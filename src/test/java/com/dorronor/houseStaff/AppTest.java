package com.dorronor.houseStaff;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh API server stand-in on loopback for each test, Api.BASE_URL pointed at
 * it, the app's static state reset, and helpers that let the main looper run until a reply lands.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StubApiServer.start(0);
        Api.BASE_URL = server.baseUrl();
        Api.TOKEN = "";
        Api.REGISTRATION_ID = null;
        Api.LAT = 0;
        Api.LON = 0;
        Field toast = ToastUtil.class.getDeclaredField("mToast");
        toast.setAccessible(true);
        toast.set(null, null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts with the seeded staff member logged in, as a stored token does after a login. */
    protected String logIn() {
        String token = server.sessionFor(StubApiServer.STAFF_MOBILE);
        Hawk.put(Api.TokenKey, token);
        Api.TOKEN = token;
        return token;
    }

    /** Runs the main looper until the condition holds (replies come from okhttp's thread). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Lets pending requests finish and their replies reach the screen. */
    public static void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the paused clock for the animations, until no request is out (its progress dialog is gone). */
    public static void frames() {
        long end = System.currentTimeMillis() + 10000;
        for (int round = 0; round < 8 || busy(); round++) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(320));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static boolean busy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity that the given context started, waiting for it. */
    public static Intent nextStarted(ContextWrapper context) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(context).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
