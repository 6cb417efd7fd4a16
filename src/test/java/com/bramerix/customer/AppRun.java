package com.bramerix.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bramerix.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test helper: the backend replacement, the app's server setting, and the main looper run until a condition holds. */
public class AppRun {

    public static BackendServer startBackend() throws Exception {
        freshProcess();
        BackendServer server = BackendServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("system_preference.cnf", Context.MODE_PRIVATE)
                .edit().putString("key_server", server.baseUrl()).commit();
        return server;
    }

    /**
     * Robolectric keeps one sandbox, and so the app classes' static state, for all tests; a phone starts each run
     * in a new process. Drops what an earlier test left: the default EventBus (its screens stay subscribed), the
     * HTTP client (its cookie store and session belong to that test's App) and SystemPrefs' preferences.
     */
    public static void freshProcess() throws Exception {
        setStatic(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        setStatic(com.bramerix.customer.api.http.HttpClient2.class, "instance", null);
        setStatic(com.bramerix.customer.prefs.SystemPrefs.class, "prefs", RuntimeEnvironment.getApplication()
                .getSharedPreferences("system_preference.cnf", Context.MODE_PRIVATE));
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, as the phone would, until the condition holds or the time is up. */
    public static boolean runUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.call();
    }

    /** Starts the launcher activity as a phone's launcher does and runs until SplashActivity hands over. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        final Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 15000);
        if (next[0] == null) {
            return splash.get();
        }
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class),
                next[0]).setup().get();
    }

    /** Signs a user in as a person does: Me tab, the user area, the app's LoginActivity; its result goes back. */
    public static void signIn(Activity main, String phone, String password) throws Exception {
        tap(((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(3));
        runUntil(() -> false, 300);
        tap(main.findViewById(R.id.user_area));
        ActivityController<? extends Activity> login = open(main);
        runUntil(() -> false, 300);
        ((TextView) login.get().findViewById(R.id.phone)).setText(phone);
        ((TextView) login.get().findViewById(R.id.password)).setText(password);
        tap(login.get().findViewById(R.id.login));
        if (!runUntil(login.get()::isFinishing, 10000)) {
            throw new AssertionError("sign-in of " + phone + " did not finish");
        }
        close(main, login);
    }

    /** As follow, but hands back the controller, so that the screen can later be closed into its caller. */
    public static ActivityController<? extends Activity> open(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing started from " + from);
        }
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup();
    }

    /** A finished screen's result goes back to the screen that started it, and the system destroys it. */
    public static void close(Activity from, ActivityController<? extends Activity> done) {
        Activity a = done.get();
        shadowOf(from).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        done.pause().stop().destroy();
    }

    /** Brings up the activity the given one started last, as the system would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing started from " + from);
        }
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
    }

    /**
     * Taps the view as a person does, and so refuses one a person can't hit: not shown, of no size, or outside its
     * window on the 1080x1920 screen. A disabled view takes the tap and does nothing; a list's row goes to its list; a
     * text field takes the focus.
     */
    public static void tap(View view) {
        Rect onScreen = hittable(view);
        if (!view.isEnabled()) {
            return;
        }
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (!view.performClick() && !(view.isFocusable() && view.requestFocus())) {
            throw new AssertionError("nothing answers a tap on " + describe(view) + " at " + onScreen);
        }
    }

    /** A touch of the given action in the middle of the view, as a finger gives it; for holding, swiping and letting go. */
    public static void touch(View view, int action, long downTime) {
        hittable(view);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, view.getWidth() / 2f,
                view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Rect hittable(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        View window = view.getRootView();
        Rect onScreen = new Rect();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(onScreen)
                || !onScreen.intersect(0, 0, Math.min(window.getWidth(), 1080), Math.min(window.getHeight(), 1920))) {
            throw new AssertionError("a person can't tap " + describe(view) + ": shown " + view.isShown() + ", size "
                    + view.getWidth() + "x" + view.getHeight() + ", on screen " + onScreen + " of a window "
                    + window.getWidth() + "x" + window.getHeight());
        }
        return onScreen;
    }

    private static String describe(View view) {
        String name = "#" + view.getId();
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            // an id the code gives, not a resource
        }
        return view.getClass().getSimpleName() + " " + name
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }

    /** The texts of the TextViews that are shown in the given view's tree, in drawing order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
