/*
 * Builds the list of months from a DatePickerController's start and end dates and binds each month
 * to a SimpleMonthView row. The shared check list is passed along to every row. There are no rows
 * until setController runs, so nothing draws before the controller is set. Rows are not enabled,
 * so taps go to the individual day cells.
 */
package com.lanberio.doctors.views.widgets.calendarlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * One SimpleMonthView a row, for each month from the controller's start date to its end date, and
 * no later than December of its max year.
 */
public class SimpleMonthAdapter extends BaseAdapter {

    public static class SelectedDays<K> {
    }

    public static class CalendarDay {
    }

    private Context context;
    private DatePickerController controller;
    private HashMap<String, RegisterData> checkList = new HashMap<String, RegisterData>();
    /** Each month as {year, month (0-based)}. */
    private List<int[]> months = new ArrayList<int[]>();

    public SimpleMonthAdapter(Context context) {
        this.context = context;
    }

    /**
     * The end year is capped at the controller's max year. If the cap cuts off the end date, the
     * last row becomes December of the max year.
     */
    public void setController(DatePickerController controller) {
        this.controller = controller;
        months.clear();
        Calendar start = controller.getStartData();
        Calendar end = controller.getEndData();
        int year = start.get(Calendar.YEAR);
        int month = start.get(Calendar.MONTH);
        // For example, if the end date's year is later than the max year, endYear becomes the max
        // year and endMonth becomes December.
        int endYear = Math.min(end.get(Calendar.YEAR), controller.getMaxYear());
        int endMonth = end.get(Calendar.YEAR) > endYear ? Calendar.DECEMBER : end.get(Calendar.MONTH);
        // Both ends are included. For example, a start in November and an end in February of the
        // next year gives four rows: November, December, January, February. A start after the end
        // gives no rows.
        while (year < endYear || (year == endYear && month <= endMonth)) {
            months.add(new int[]{year, month});
            month++;
            if (month > Calendar.DECEMBER) {
                month = Calendar.JANUARY;
                year++;
            }
        }
        notifyDataSetChanged();
    }

    public void setCheckList(HashMap<String, RegisterData> checkList) {
        // A null map becomes an empty one, so month views can call get without a null check.
        this.checkList = checkList == null ? new HashMap<String, RegisterData>() : checkList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public Object getItem(int position) {
        return months.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Rows are not selectable; their days take the taps. */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleMonthView monthView;
        if (convertView == null) {
            monthView = new SimpleMonthView(context);
        } else {
            // Recycled rows are always SimpleMonthView, the only view type this adapter creates.
            monthView = (SimpleMonthView) convertView;
        }
        int[] month = months.get(position);
        monthView.setMonth(month[0], month[1], controller, checkList);
        return monthView;
    }
}
