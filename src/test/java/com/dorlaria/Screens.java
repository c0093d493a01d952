package com.dorlaria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.request.RequestCompleteEvent;
import com.dorlaria.request.UrlConstants;
import com.dorlaria.sie.utils.LoginUtil;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import platform.PlatformServer;

/**
 * Test helpers: start screens as the system would, and wait for replies that arrive through the
 * main looper.
 */
public final class Screens {

    /** Screens started by a test; EventBus outlives a test, so each test closes them. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Screens() {
    }

    /** The platform server's stand-in on the port that MP_HOST names, with its data fresh. */
    public static PlatformServer standIn() throws Exception {
        return PlatformServer.start(new URL(UrlConstants.MP_HOST).getPort());
    }

    /** Signs in through LoginUtil as the login screens do, and returns the session's user. */
    public static MpUsers signIn(String account, String password) {
        LoginReply listener = new LoginReply();
        EventBus.getDefault().register(listener);
        try {
            LoginUtil.login(account, password);
            waitFor(() -> listener.response != null);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        if (!LoginUtil.loginSuccess(listener.response)) {
            throw new AssertionError("login refused: " + listener.response.get("errMsg"));
        }
        return com.dorlaria.app.BaseApp.getInstance().getCurrentUser();
    }

    public static class LoginReply {
        volatile HashMap<String, Object> response;

        @Subscribe
        @SuppressWarnings("unchecked")
        public void on(RequestCompleteEvent event) {
            if (event.what == 2) {
                response = (HashMap<String, Object>) event.response;
            }
        }
    }

    /** The launcher activity that the manifest names, started with its launch intent. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The screen started as another screen opens it, with no extras. */
    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** Another screen opens over this one: it pauses and stops, as on a device. */
    public static void cover(Activity activity) {
        controllerOf(activity).pause().stop();
    }

    /** The screen on top closed: this one comes back. */
    public static void uncover(Activity activity) {
        controllerOf(activity).restart().resume();
        idle();
    }

    private static ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not started by Screens: " + activity);
    }

    /** The item of the screen's toolbar menu, as the user sees it. */
    public static MenuItem menuItem(Activity activity, int id) {
        idle();
        return toolbar(activity.getWindow().getDecorView()).getMenu().findItem(id);
    }

    /** Taps the item of the screen's toolbar menu. */
    public static void clickMenu(Activity activity, int id) {
        idle();
        toolbar(activity.getWindow().getDecorView()).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** The first toolbar in the view's tree. */
    public static Toolbar toolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Destroys the screens the test started, so none of them hears a later test's replies, and
     * gives the next test a fresh EventBus: the default bus outlives a test in Robolectric's
     * sandbox, and a main-thread delivery still queued when the test's looper is reset would
     * leave its poster waiting for a message that never runs.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        started.clear();
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, its clock moving on as the wait goes, so
     * delayed work runs too; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
