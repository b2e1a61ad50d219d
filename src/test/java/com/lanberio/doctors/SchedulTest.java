/*
 * Tests the schedule tab and its slot screens: the month calendar on home tab 2 marks days that
 * have slots, a marked day from tomorrow on opens SourceControlActivity for that date, and slots
 * are added with wheel pickers, deleted and opened to see their patients. The helpers find a day's
 * calendar cell by scrolling the month list, open a slot screen and wait for its request, read a
 * visible list row, and drive a WheelView with touch events. Dates are ISO strings from LocalDate,
 * the form the calendar cells carry as tags and SourceControlActivity gets as its date extra.
 */
package com.lanberio.doctors;

import static com.lanberio.doctors.Harness.idle;
import static com.lanberio.doctors.Harness.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.activity.schedul.AddSourceActivity;
import com.lanberio.doctors.activity.schedul.SchedulRulesActivity;
import com.lanberio.doctors.activity.schedul.SourceControlActivity;
import com.lanberio.doctors.activity.schedul.SourceDetailActivity;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.views.widgets.wheelview.WheelView;

import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchedulTest {

    /**
     * Today plus some days as yyyy-MM-dd; day(1) is tomorrow.
     */
    private static String day(int plus) {
        return LocalDate.now().plusDays(plus).toString();
    }

    /** The calendar's cell of a day, scrolled into view; null when no month shows it. */
    private static TextView cell(HomeActivity home, String key) {
        // Selecting each month row in turn and idling makes it laid out, since findViewWithTag
        // only finds views that exist; the first view tagged with the date is returned.
        ListView picker = (ListView) home.findViewById(R.id.pickerView);
        for (int i = 0; i < picker.getCount(); i++) {
            picker.setSelection(i);
            idle();
            View v = picker.findViewWithTag(key);
            if (v != null) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** One day's slot screen, started with its own onShow, once its slots have arrived. */
    private static ActivityController<SourceControlActivity> slots(Activity from, String date) {
        // Waits for the request before returning, so callers see the slots loaded.
        SourceControlActivity.onShow(from, date);
        ActivityController<SourceControlActivity> c = Harness.next(from, SourceControlActivity.class);
        Harness.awaitRequest();
        return c;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so the list is laid out; getChildAt counts visible children, so position matches
     * the adapter only while the list sits at the top.
     */
    private static View row(Activity a, int position) {
        idle();
        return ((ListView) a.findViewById(R.id.soure_control_list)).getChildAt(position);
    }

    /** Drags a wheel by some rows (up turns it to later texts) or, with drag false, taps a row. */
    private static void turn(PopupWindow p, int wheelId, int rows, boolean drag) {
        WheelView w = (WheelView) p.getContentView().findViewById(wheelId);
        // One row is taken as 40 dp in pixels. A drag presses at the centre and moves up by rows
        // steps; with density 1 and a 200 px wheel, 2 rows go from y 100 to 20. A tap presses and
        // lifts at the centre plus rows steps, y 180 in that case, below the centre.
        float step = 40 * w.getResources().getDisplayMetrics().density;
        float y = w.getHeight() / 2f;
        float to = drag ? y - rows * step : y + rows * step;
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, drag ? y : to, 0));
        if (drag) {
            w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, to, 0));
        }
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private static void ok(PopupWindow p) {
        p.getContentView().findViewById(R.id.ok).performClick();
        // Asserts that ok closed the popup.
        assertFalse(p.isShowing());
    }

    @Test
    public void calendarOpensMarkedDaysFromTomorrow() {
        Harness.logIn();
        HomeActivity home = Harness.home(2);
        // Waits for tomorrow's cell to show the 0/10 mark. Today may lie in no shown month, so its
        // cell is checked only when found: marked, yet clicking starts nothing. Day 41 also starts
        // nothing, while tomorrow starts the slot screen with its date extra.
        assertTrue(Harness.await(() -> cell(home, day(1)).getText().toString().contains("0/10")));
        TextView today = cell(home, day(0));
        if (today != null) {
            assertTrue(today.getText().toString().contains("/"));
            today.performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        cell(home, day(41)).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        cell(home, day(1)).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(day(1), intent.getStringExtra("date"));
        // Builds the slot screen from that Intent and expects one slot from 08:00 to 12:00 with
        // count 0 and a delete button.
        SourceControlActivity slots = Robolectric.buildActivity(SourceControlActivity.class, intent).setup().get();
        ListView list = (ListView) slots.findViewById(R.id.soure_control_list);
        assertTrue(Harness.await(() -> list.getAdapter().getCount() == 1));
        idle();
        View row = list.getChildAt(0);
        assertEquals("08:00-12:00", text(row, R.id.surce_time));
        assertEquals("0", text(row, R.id.surce_number));
        assertEquals("删除", text(row, R.id.surce_button));
    }

    @Test
    public void monthReplyAfterTheScreenIsGoneIsDropped() {
        Harness.logIn();
        ActivityController<HomeActivity> homeCtl = Robolectric.buildActivity(HomeActivity.class).setup();
        // Listens on the Volley queue for the request tagged SchedulFragment, which switching to
        // tab 2 sends; the activity is destroyed at once, so the test passes only when the queue
        // reports that request finished after the screen is gone.
        RequestQueue queue = VolleyTool.getInstance(homeCtl.get()).getmRequestQueue();
        AtomicBoolean done = new AtomicBoolean();
        queue.addRequestFinishedListener(r -> {
            if ("SchedulFragment".equals(r.getTag())) {
                done.set(true);
            }
        });
        homeCtl.get().setCurrentTab(2);
        homeCtl.pause().stop().destroy();
        assertTrue(Harness.await(done::get));
    }

    @Test
    public void slotAddedWithWheelsShowsThenIsDeleted() {
        Harness.logIn();
        String date = day(40);
        ActivityController<HomeActivity> homeCtl = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = Harness.tab(homeCtl.get(), 2);
        ActivityController<SourceControlActivity> control = slots(home, date);
        SourceControlActivity slots = control.get();
        AddSourceActivity add = Harness.open(slots, R.id.doctor_adv_end, AddSourceActivity.class).get();
        // Start time: a tap one row below the centre turns the hour from 08:00 to 09:00. End time:
        // dragging the hour up 2 rows and tapping the minute 2 rows down gives 10:10. Count: a tap
        // 4 rows down shows 5.
        add.findViewById(R.id.start_time_layout).performClick();
        PopupWindow p = popup();
        turn(p, R.id.wheelView_hour, 1, false);
        assertEquals("09:00", text(p.getContentView(), R.id.title));
        ok(p);
        add.findViewById(R.id.end_time_layout).performClick();
        p = popup();
        turn(p, R.id.wheelView_hour, 2, true);
        turn(p, R.id.wheelView_minute, 2, false);
        ok(p);
        add.findViewById(R.id.number_layout).performClick();
        p = popup();
        turn(p, R.id.wheelView_number, 4, false);
        assertEquals("5个号", text(p.getContentView(), R.id.title));
        ok(p);
        assertEquals("10:10", Harness.text(add, R.id.end_time));
        assertEquals("5", Harness.text(add, R.id.number));
        add.findViewById(R.id.add_source_ok).performClick();
        // Adding starts an Intent that is handed back to the same slot screen, whose list then
        // shows the one new slot.
        assertTrue(Harness.await(() -> shadowOf(add).peekNextStartedActivity() != null));
        control.newIntent(shadowOf(add).getNextStartedActivity());
        ListView list = (ListView) slots.findViewById(R.id.soure_control_list);
        assertTrue(Harness.await(() -> list.getAdapter().getCount() == 1));
        assertEquals("09:00-10:10", text(row(slots, 0), R.id.surce_time));

        // After the home screen goes through stop and restart, the test expects the day's cell to
        // show 0/5 and to open that date.
        homeCtl.pause().stop().restart().start().resume();
        assertTrue(Harness.await(() -> cell(home, date).getText().toString().contains("0/5")));
        cell(home, date).performClick();
        assertEquals(date, shadowOf(home).getNextStartedActivity().getStringExtra("date"));

        // Deleting asks first: cancel keeps the slot, ok removes it, and after another restart the
        // day has no mark.
        row(slots, 0).findViewById(R.id.surce_button).performClick();
        p = popup();
        assertEquals("您是否确定删除该时段排班", text(p.getContentView(), R.id.title));
        p.getContentView().findViewById(R.id.cancle).performClick();
        assertEquals(1, list.getAdapter().getCount());
        row(slots, 0).findViewById(R.id.surce_button).performClick();
        popup().getContentView().findViewById(R.id.ok).performClick();
        assertTrue(Harness.await(() -> list.getAdapter().getCount() == 0));
        homeCtl.pause().stop().restart().start().resume();
        assertTrue(Harness.await(() -> !cell(home, date).getText().toString().contains("/")));
    }

    @Test
    public void bookedSlotListsItsPatients() {
        Harness.logIn();
        SourceControlActivity slots = slots(Harness.home(2), day(0)).get();
        // Today holds two slots; the second has one booking, so its button reads view instead of
        // delete and opens SourceDetailActivity with one patient.
        assertEquals(2, ((ListView) slots.findViewById(R.id.soure_control_list)).getAdapter().getCount());
        View pm = row(slots, 1);
        assertEquals("1", text(pm, R.id.surce_number));
        assertEquals("查看", text(pm, R.id.surce_button));
        pm.findViewById(R.id.surce_button).performClick();
        SourceDetailActivity detail = Harness.next(slots, SourceDetailActivity.class).get();
        ListView list = (ListView) detail.findViewById(R.id.source_detail_list);
        assertTrue(Harness.await(() -> list.getAdapter().getCount() == 1));
        idle();
        View patient = list.getChildAt(0);
        assertEquals("赵强", text(patient, R.id.name));
        assertEquals("男", text(patient, R.id.sex));
        assertEquals("60岁", text(patient, R.id.age));
    }

    @Test
    public void slotScreenStartedWithoutADateListsToday() {
        Harness.logIn();
        HomeActivity home = Harness.home(2);
        // Both onShow forms without a date are started; the loop takes their Intents in order and
        // each screen lists today's two slots.
        SourceControlActivity.onShow(home);
        SourceControlActivity.onShow(home, true);
        for (int i = 0; i < 2; i++) {
            SourceControlActivity slots = Harness.next(home, SourceControlActivity.class).get();
            Harness.awaitRequest();
            assertEquals(2, ((ListView) slots.findViewById(R.id.soure_control_list)).getAdapter().getCount());
        }
    }

    @Test
    public void addRefusesEmptyOrWrongTimesAndNumber() {
        Harness.logIn();
        SourceControlActivity slots = slots(Harness.home(2), day(1)).get();
        AddSourceActivity add = Harness.open(slots, R.id.doctor_adv_end, AddSourceActivity.class).get();
        // A new slot form starts with 08:00 and 10 filled in but submit disabled; choosing the
        // afternoon period clears the start time.
        assertEquals("08:00", Harness.text(add, R.id.start_time));
        assertEquals("10", Harness.text(add, R.id.number));
        assertFalse(add.findViewById(R.id.add_source_ok).isEnabled());
        add.findViewById(R.id.rb_pm).performClick();
        assertEquals("", Harness.text(add, R.id.start_time));
        View submit = add.findViewById(R.id.add_source_ok);
        // Checks run in order: start time, end time, count, then the time format, and each step
        // fills only the field just reported.
        submit.performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.start_time_layout).performClick();
        PopupWindow p = popup();
        turn(p, R.id.wheelView_hour, 2, false);
        ok(p);
        submit.performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.end_time_layout).performClick();
        ok(popup());
        submit.performClick();
        assertEquals("请输入放号数目", ShadowToast.getTextOfLatestToast());
        Harness.type(add, R.id.number, "3");
        submit.performClick();
        // Tapping 2 rows down set the start to 14:00; the end accepted at its first wheel position
        // fails the format check and nothing is started.
        assertEquals("14:00", Harness.text(add, R.id.start_time));
        assertEquals("您的结束时间与开始时间格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void countIsReadTrimmedAndANonNumberRefused() {
        Harness.logIn();
        SourceControlActivity slots = slots(Harness.home(2), day(39)).get();
        AddSourceActivity add = Harness.open(slots, R.id.doctor_adv_end, AddSourceActivity.class).get();
        // Night period with the start left as offered and the end one wheel row later.
        add.findViewById(R.id.rb_night).performClick();
        add.findViewById(R.id.start_time_layout).performClick();
        ok(popup());
        add.findViewById(R.id.end_time_layout).performClick();
        PopupWindow p = popup();
        turn(p, R.id.wheelView_hour, 1, false);
        ok(p);
        // A count with trailing text is refused as missing, while the same number padded with
        // spaces is trimmed and accepted.
        Harness.type(add, R.id.number, "3个");
        add.findViewById(R.id.add_source_ok).performClick();
        assertEquals("请输入放号数目", ShadowToast.getTextOfLatestToast());
        Harness.type(add, R.id.number, " 3 ");
        add.findViewById(R.id.add_source_ok).performClick();
        assertTrue(Harness.await(() -> shadowOf(add).peekNextStartedActivity() != null));
    }

    @Test
    public void loggedOutCalendarShowsNoMarks() {
        Harness.start();
        HomeActivity home = Harness.home(2);
        // Logged out, the tab toasts a login prompt and tomorrow's cell shows only its day of
        // month with no mark; clicking it starts nothing.
        assertEquals("您还没有登录，请登录", ShadowToast.getTextOfLatestToast());
        TextView tomorrow = cell(home, day(1));
        assertEquals(String.valueOf(LocalDate.now().plusDays(1).getDayOfMonth()), tomorrow.getText().toString());
        tomorrow.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void rulesOpenFromScheduleTab() {
        Harness.start();
        HomeActivity home = Harness.home(2);
        // The schedule tab's right button opens the rules screen, checked by its title.
        SchedulRulesActivity rules = Harness.open(home, R.id.right_btn, SchedulRulesActivity.class).get();
        assertEquals("排班规则", Harness.text(rules, R.id.title_text));
    }
}
