/*
 * Draws one month as a title and up to six week rows of day cells, Sunday first. All views are
 * created once in the constructor; setMonth rebinds text, colours, tags and click handling, so a
 * recycled view can show any month. Dates are compared as yyyymmdd integers to decide which days
 * fall within the controller's range. A tap reads the cell's key back from its tag and reports the
 * day to the controller. setMonth must run before any tap, because onClick uses the controller and
 * check list it stores.
 */
package com.lanberio.doctors.views.widgets.calendarlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberio.doctors.R;

import java.util.Calendar;
import java.util.HashMap;

/**
 * One month: its title and a grid of weeks, Sunday first. Each day cell is tagged with its
 * "yyyy-MM-dd" key. A day with an entry in the check list is marked and shows the entry's
 * proportion; days before the controller's start date or after its end date are grey and take no
 * taps. A tap reports year, 1-based month, day, the proportion (or the key when unmarked) and
 * whether the day is marked.
 */
class SimpleMonthView extends LinearLayout implements View.OnClickListener {

    /**
     * Six rows fit any month: a 31-day month whose first day is a Saturday needs 6 + 31 = 37
     * cells, which is six weeks.
     */
    private static final int WEEKS = 6;

    private TextView monthTitle;
    /**
     * The cell for week w and weekday i sits at index w * 7 + i.
     */
    private TextView[] dayViews = new TextView[WEEKS * 7];
    private LinearLayout[] weekRows = new LinearLayout[WEEKS];
    private int year;
    private int month;
    private DatePickerController controller;
    private HashMap<String, RegisterData> checkList;

    SimpleMonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        // One dp, used as the margin around each day cell.
        int margin = (int) density;
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        monthTitle.setTextColor(getResources().getColor(R.color.text));
        monthTitle.setPadding(0, padding, 0, padding);
        addView(monthTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout weekRow = new LinearLayout(context);
            weekRow.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                TextView dayView = new TextView(context);
                dayView.setGravity(Gravity.CENTER);
                dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // Each day cell is 48 dp tall and takes an equal share of the week row's width.
                LayoutParams params = new LayoutParams(0, (int) (48 * density), 1);
                params.setMargins(margin, margin, margin, margin);
                weekRow.addView(dayView, params);
                dayViews[week * 7 + i] = dayView;
            }
            weekRows[week] = weekRow;
            addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * month is 0-based, as in Calendar.
     */
    void setMonth(int year, int month, DatePickerController controller, HashMap<String, RegisterData> checkList) {
        this.year = year;
        this.month = month;
        this.controller = controller;
        this.checkList = checkList;
        monthTitle.setText(year + "年" + (month + 1) + "月");

        Calendar calendar = Calendar.getInstance();
        // clear resets the time fields, so only the year, month and day set next are used.
        calendar.clear();
        calendar.set(year, month, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so firstCell is 0 to 6; a month that starts on a
        // Wednesday leaves three empty cells before day 1.
        int firstCell = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The start and end dates become yyyymmdd integers, so the range check is plain integer
        // comparison.
        int first = dayNumber(controller.getStartData());
        int last = dayNumber(controller.getEndData());

        for (int cell = 0; cell < dayViews.length; cell++) {
            TextView dayView = dayViews[cell];
            int day = cell - firstCell + 1;
            // Cells outside the month are fully cleared, because these views are reused for other
            // months.
            if (day < 1 || day > days) {
                dayView.setText("");
                dayView.setTag(null);
                dayView.setBackgroundColor(Color.TRANSPARENT);
                dayView.setOnClickListener(null);
                dayView.setClickable(false);
                continue;
            }
            String key = getKey(day);
            dayView.setTag(key);
            RegisterData registerData = checkList.get(key);
            // Same yyyymmdd encoding as dayNumber; month + 1 turns the 0-based month into the
            // calendar month.
            int number = year * 10000 + (month + 1) * 100 + day;
            // Both ends are included, so the start and end days themselves can be tapped.
            boolean inRange = number >= first && number <= last;
            if (registerData != null) {
                dayView.setText(day + "\n" + registerData.proportion);
                // In range, a marked day is white on green; out of range it is text-coloured on
                // grey.
                dayView.setTextColor(inRange ? Color.WHITE : getResources().getColor(R.color.text));
                dayView.setBackgroundColor(getResources().getColor(inRange ? R.color.green : R.color.gray));
            } else {
                dayView.setText(String.valueOf(day));
                dayView.setTextColor(getResources().getColor(inRange ? R.color.text : R.color.gray));
                dayView.setBackgroundColor(Color.TRANSPARENT);
            }
            // setOnClickListener makes a view clickable, and clearing the listener does not undo
            // that, so setClickable(false) is needed.
            if (inRange) {
                dayView.setOnClickListener(this);
            } else {
                dayView.setOnClickListener(null);
                dayView.setClickable(false);
            }
        }
        // Only as many weeks as the month spans.
        int weeks = (firstCell + days + 6) / 7;
        // (firstCell + days + 6) / 7 rounds up. For example, firstCell 6 with 31 days gives 43 / 7
        // = 6 weeks; firstCell 0 with 28 days gives 34 / 7 = 4 weeks.
        for (int week = 0; week < WEEKS; week++) {
            weekRows[week].setVisibility(week < weeks ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        // Characters 8 to 10 of the zero-padded "yyyy-MM-dd" key hold the day, which holds for
        // four-digit years.
        int day = Integer.parseInt(key.substring(8, 10));
        RegisterData registerData = checkList.get(key);
        // Reports the month 1-based. The fourth argument is the entry's proportion for a marked
        // day, or the key itself otherwise.
        controller.onDayOfMonthSelected(year, month + 1, day,
                registerData != null ? registerData.proportion : key, registerData != null);
    }

    /** "yyyy-MM-dd" with a 1-based month, the form of the check list's keys. */
    private String getKey(int day) {
        // Zero-pads month and day to match the check list keys; for example, month index 2 and day
        // 5 give the suffix "-03-05".
        return year + "-" + (month + 1 < 10 ? "0" : "") + (month + 1) + "-" + (day < 10 ? "0" : "") + day;
    }

    /**
     * Month times 100 is at most 1200 and a day is at most 31, so the fields never overlap and a
     * larger number always means a later date.
     */
    private static int dayNumber(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
