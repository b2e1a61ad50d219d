package com.lanberio.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.activity.login.LoginActivity;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.server.HospitalServer;
import com.lanberio.doctors.views.PopupwindowManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the server stand-in, waiting on Volley's replies, the seed login, reaching screens and views. */
public final class Harness {
    private Harness() {
    }

    /**
     * Starts the server stand-in once per JVM and leaves the app logged out. Robolectric renews the window
     * manager each test while PopupwindowManager keeps the Context it got first: its instance is dropped.
     * Robolectric also drops the main looper's pending replies between tests, and VolleyTool's one queue
     * would then hold those requests' URLs as in flight, keeping back every later request to them (the
     * login among them): the last test's queue is cancelled and stopped, and each test gets its own.
     */
    public static void start() {
        try {
            // These reflective lookups depend on the private field names "instance" and
            // "mInstance". If either is renamed, every test fails here with an AssertionError.
            Field instance = PopupwindowManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field volley = VolleyTool.class.getDeclaredField("mInstance");
            volley.setAccessible(true);
            VolleyTool last = (VolleyTool) volley.get(null);
            if (last != null) {
                // Every request is cancelled before stop(), so none of them can deliver a reply
                // later. The field is then cleared so that getInstance builds a fresh queue.
                last.getmRequestQueue().cancelAll(request -> true);
                last.getmRequestQueue().stop();
                volley.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        HospitalServer.start();
        // This runs after the server call, so each test begins with no doctor stored.
        AppContext.getInstance().logutUser();
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    public static boolean await(BooleanSupplier condition) {
        // The deadline is wall-clock time. The 20ms sleeps let Volley's worker threads post their
        // replies, which the next idle() then runs. A timeout or interrupt returns false, and
        // callers assert on that.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // This restores the interrupt flag for the code running the test.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits until the app's loading dialog of a request has closed. */
    public static void awaitRequest() {
        // A dialog must have been shown earlier in the test; otherwise getLatestDialog() returns
        // null.
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Runs the main looper's work that is due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until Volley holds no request of this tag: each one answered, failed or dropped. */
    public static void awaitReplies(String tag) {
        assertTrue(await(() -> !pending(request -> tag.equals(request.getTag()))));
    }

    /** Whether a request the filter picks is still on its way (the filter cancels none, it only looks). */
    public static boolean pending(RequestQueue.RequestFilter filter) {
        // This is a one-element array because the lambda cannot assign a local variable.
        boolean[] found = {false};
        VolleyTool.getInstance(RuntimeEnvironment.getApplication()).getmRequestQueue().cancelAll(request -> {
            found[0] |= filter.apply(request);
            return false;
        });
        return found[0];
    }

    /** Scrolls the list to its top, then to its last row, where the scroll comes to rest. */
    public static void scrollToEnd(ListView list) {
        // Going back to the top first makes the smooth scroll actually travel, even if the list
        // already sits at its end.
        list.setSelection(0);
        idle();
        list.smoothScrollToPosition(list.getAdapter().getCount() - 1);
        // This advances the main looper's clock by two seconds, running the scroll's frames due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Logs the seed doctor in through LoginActivity, as a user would. */
    public static void logIn() {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // These are the seed account's name and password, which LoginTest also uses.
        type(login, R.id.email, "doctor1");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.login).performClick();
        assertTrue(await(() -> AppContext.getInstance().getDoctorInfo() != null));
    }

    /** Types name and password into a login screen (of the intent, if given), taps login, waits for a doctor or a toast. */
    public static LoginActivity tryLogin(Intent intent, String username, String password) {
        LoginActivity login = (intent == null ? Robolectric.buildActivity(LoginActivity.class)
                : Robolectric.buildActivity(LoginActivity.class, intent)).setup().get();
        type(login, R.id.email, username);
        type(login, R.id.password, password);
        // The reset comes before the click so that a toast from an earlier step cannot end the
        // wait.
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        // The result is not asserted, so callers check which outcome happened. The method returns
        // after 15 seconds either way.
        await(() -> AppContext.getInstance().getDoctorInfo() != null || ShadowToast.getLatestToast() != null);
        return login;
    }

    /** The launcher screen on a tab (a real TabHost selects the first in addTab; Robolectric's does not). */
    public static HomeActivity home(int tab) {
        return tab(Robolectric.buildActivity(HomeActivity.class).setup().get(), tab);
    }

    /** Selects the home screen's tab. */
    public static HomeActivity tab(HomeActivity home, int tab) {
        home.setCurrentTab(tab);
        idle();
        return home;
    }

    /** Taps the home grid's item; the screen it started, or null. */
    public static Intent tapGrid(HomeActivity home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.home_grid);
        // The item must already be laid out as the grid's child at this position. The position is
        // also passed as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // getNextStartedActivity consumes the intent, so the next call sees the screen started
        // after it.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the view and sets up the screen the tap started. */
    public static <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return next(from, screen);
    }

    /** Sets up the next screen the activity started, waiting for it when a reply starts it. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        // peek does not consume. The wait only happens when a reply, not the tap itself, starts
        // the screen.
        if (shadowOf(from).peekNextStartedActivity() == null) {
            assertTrue(await(() -> shadowOf(from).peekNextStartedActivity() != null));
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The text of the activity's TextView of this id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the text into the activity's EditText of this id. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The ListView inside the activity's pull-to-refresh view of this id (its header comes first). */
    public static ListView list(Activity a, int id) {
        // Child 0 is the pull-to-refresh header.
        return (ListView) ((ViewGroup) a.findViewById(id)).getChildAt(1);
    }

    /** The newest popup window, once the main looper's due work has run. */
    public static PopupWindow popup() {
        idle();
        // This can be an older popup that is already closed, which is why confirm asserts
        // isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types the text (unless null) into the showing newest popup's input and taps its ok. */
    public static void confirm(String text) {
        PopupWindow p = popup();
        assertTrue(p.isShowing());
        if (text != null) {
            ((EditText) p.getContentView().findViewById(R.id.input)).setText(text);
        }
        p.getContentView().findViewById(R.id.ok).performClick();
    }

    /** Whether the latest toast says this. */
    public static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
