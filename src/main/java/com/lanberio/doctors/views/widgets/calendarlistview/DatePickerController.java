/*
 * Contract between a calendar widget and its host: supplies the year limit and date bounds, and
 * receives single-day and range selections.
 */
package com.lanberio.doctors.views.widgets.calendarlistview;

import java.util.Calendar;

public interface DatePickerController {

    int getMaxYear();

    Calendar getStartData();

    Calendar getEndData();

    void onDayOfMonthSelected(int year, int month, int day, String registerNumber, boolean isLeave);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

}
