/*
 * Draws the calendar's weekday row: seven equal-width labels, Sunday first, lined up with the
 * seven day columns of SimpleMonthView.
 */
package com.lanberio.doctors.views.widgets.calendarlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberio.doctors.R;

/**
 * The weekday row above the calendar, Sunday first like the month grids below it.
 */
public class MonthHeadView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    public MonthHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.gray_light));
        // Converts 8 dp to pixels; for example, density 2 gives 16 px above and below each label.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (String weekDay : WEEK_DAYS) {
            TextView textView = new TextView(context);
            textView.setText(weekDay);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(getResources().getColor(R.color.gray_dark));
            textView.setPadding(0, padding, 0, padding);
            // Width 0 with weight 1 splits the row into seven equal columns.
            addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
