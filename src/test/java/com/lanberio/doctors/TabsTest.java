/*
 * Covers the work, schedule and me tabs for the seeded doctor. Extra rows are posted over plain
 * HTTP straight to the server's doctor-101 paths. HospitalServer.failNext makes the next request
 * on a path fail. With it, the paging tests check that a failed page load leaves the list as it
 * was and that the next scroll to the end loads that page. The drag helper produces slow,
 * fling-free touch sequences for scrolling lists and for pulling them down to reload.
 */
package com.lanberio.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.Consultation;
import com.lanberio.doctors.server.HospitalServer;
import com.lanberio.doctors.utils.Urls;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The work, schedule and me tabs against the server stand-in, logged in as the seed doctor. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /** A slow finger drag from fromY to toY, resting before it lifts (so no fling). */
    private static void drag(View v, float fromY, float toY) {
        // All events share down time t: the ten moves are 50 ms apart, ending at t+500, and the
        // lift comes at t+2000, so the finger rests 1.5 s and the release velocity is about zero.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move covers a tenth of the distance; for fromY 900 and toY 100, step 1 is 900 +
            // (-800)*1/10 = 820, and step 10 lands on 100.
            float y = fromY + (toY - fromY) * i / 10;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, toY, 0));
    }

    private static void quickRegistration(int i) throws Exception {
        // Replacing "test" with "101" aims the request at the seeded doctor's path.
        HttpURLConnection c = (HttpURLConnection) new URL(Urls.GET_RAPIDDIAGNOSIS_URL.replace("test", "101")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // Each call gets its own name and phone; i from 0 to 9 keeps the phone at 11 digits.
            out.write(("{\"name\":\"翻页" + i + "\",\"phone\":\"1370000000" + i + "\",\"sex\":\"male\",\"age\":\"30\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the reply, so the row exists
        // before the list is loaded.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void todaysVisitsPageOnTheLastRow() throws Exception {
        Harness.logIn();
        for (int i = 0; i < 8; i++) {
            quickRegistration(i);
        }
        HomeActivity home = Harness.home(0);
        Harness.tapGrid(home, 2);
        Harness.idle();
        ListView visits = Harness.list(home, R.id.visit_list);
        // With the eight extra registrations the first page holds exactly 10 rows, and rows still
        // remain for a second page.
        assertTrue(Harness.await(() -> visits.getAdapter().getCount() == 10));
        HospitalServer.failNext("/doctors/101/registrations");
        // Drags upward at most five times, stopping as soon as row 9 is visible, which brings the
        // list to its end and starts the next page load, the one that is set to fail.
        for (int i = 0; i < 5 && visits.getLastVisiblePosition() < 9; i++) {
            drag(home.findViewById(R.id.visit_list), visits.getHeight() * 0.9f, visits.getHeight() * 0.1f);
        }
        // After the failed reply the list still has its 10 rows; the next scrollToEnd must request
        // the same page again and add rows.
        Harness.awaitReplies("VisitFragment");
        assertEquals(10, visits.getAdapter().getCount());
        Harness.scrollToEnd(visits);
        assertTrue(Harness.await(() -> visits.getAdapter().getCount() > 10));
    }

    @Test
    public void consultationsInProgressAreListed() {
        Harness.logIn();
        HomeActivity home = Harness.home(0);
        Harness.tapGrid(home, 3);
        Harness.idle();
        ListView list = Harness.list(home, R.id.consultation_list);
        // Seven consultations are in progress for the seeded doctor, and each row's patient is one
        // of two seeded names.
        assertTrue(Harness.await(() -> list.getAdapter().getCount() == 7));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = ((Consultation.ItemsEntity) list.getAdapter().getItem(i)).getPatientName();
            assertTrue(name, name.equals("王芳") || name.equals("陈静"));
        }
        // The same pattern as the visits list: one failed page leaves 7 rows, and the next scroll
        // to the end adds rows.
        HospitalServer.failNext("/doctors/101/consultings");
        Harness.scrollToEnd(list);
        Harness.awaitReplies("ConsultationFragment");
        assertEquals(7, list.getAdapter().getCount());
        Harness.scrollToEnd(list);
        assertTrue(Harness.await(() -> list.getAdapter().getCount() > 7));
    }

    @Test
    public void workTabMadeAgainKeepsTheConsultationPage() {
        Harness.logIn();
        HomeActivity home = Harness.home(0);
        Harness.tapGrid(home, 3);
        Harness.idle();
        Fragment work = home.getSupportFragmentManager().findFragmentByTag("workfragment");
        // Detaching and then attaching the work fragment rebuilds its view; the consultation page
        // chosen by tapGrid(home, 3) must still be the checked one afterwards.
        home.getSupportFragmentManager().beginTransaction().detach(work).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(work).commitNow();
        Harness.idle();
        assertTrue(((RadioButton) home.findViewById(R.id.consultation)).isChecked());
    }

    @Test
    public void workTabListsDropWhatComesAfterTheirViewsAreGone() {
        Harness.logIn();
        // Runs twice, with a fresh HomeActivity each time: in the first pass the reloads are sent
        // and answered after destroy, and in the second the activity is destroyed before the
        // reloads are due.
        for (int i = 0; i < 2; i++) {
            ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = Harness.tab(hc.get(), 1);
            ListView visits = Harness.list(home, R.id.visit_list);
            ListView consultations = Harness.list(home, R.id.consultation_list);
            // Both lists must have rows before the pull, so the pull is a reload and not a first
            // load.
            assertTrue(Harness.await(() -> visits.getAdapter().getCount() > 0 && consultations.getAdapter().getCount() > 0));
            for (int id : new int[]{R.id.visit_list, R.id.consultation_list}) {
                View pull = home.findViewById(id);
                // Starts 10 px from the top and drags down to 90% of the height, which pulls the
                // list down to reload.
                drag(pull, 10, pull.getHeight() * 0.9f);
            }
            // Nothing is asserted after this branch; the test passes when the late replies, or the
            // reloads that were due after destroy, raise nothing on the main looper.
            if (i == 0) {
                // The reloads are sent half a second after the pulls, and answered after the screen is gone.
                HospitalServer.holding(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    hc.pause().stop().destroy();
                });
                Harness.awaitReplies("VisitFragment");
                Harness.awaitReplies("ConsultationFragment");
            } else {
                // The screen is gone before the reloads' half second is up.
                hc.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
        }
    }

    @Test
    public void meTabShowsTheDoctorAndSwitchesConsulting() {
        Harness.logIn();
        HomeActivity home = Harness.tab(Harness.home(0), 3);
        TextView name = (TextView) home.findViewById(R.id.we_name);
        // The name is filled in from the doctor info after the tab opens, so it is awaited.
        assertTrue(Harness.await(() -> "张明".equals(name.getText().toString())));
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_layout).getVisibility());
        SwitchButton consulting = (SwitchButton) home.findViewById(R.id.set_switchbutton);
        assertTrue(consulting.isChecked());
        consulting.performClick();
        assertTrue(Harness.await(() -> Harness.toasted("关闭")));
        // Switching consulting off takes "2" out of the stored doctor info's scope, and switching
        // it back on puts it in again.
        assertFalse(AppContext.getInstance().getDoctorInfo().getScope().contains("2"));
        consulting.performClick();
        assertTrue(Harness.await(() -> Harness.toasted("打开")));
        assertTrue(AppContext.getInstance().getDoctorInfo().getScope().contains("2"));
    }
}
