package com.lanberio.doctors.views.widgets.calendarlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.HashMap;

/**
 * Vertical list of months, one month grid a row, from the controller's start date to its end
 * date. Days found in the check list are marked; a tap on a day in that range is reported to the
 * controller.
 */
public class DayPickerView extends ListView {

    private SimpleMonthAdapter adapter;

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Month rows are stacked without dividers.
        setDivider(null);
        adapter = new SimpleMonthAdapter(context);
        setAdapter(adapter);
    }

    /**
     * Rebuilds the month rows from the controller's dates; nothing shows until a controller is
     * set.
     */
    public void setController(DatePickerController controller) {
        adapter.setController(controller);
    }

    /**
     * A null check list is taken as empty.
     */
    public void setCheckList(HashMap<String, RegisterData> checkList) {
        adapter.setCheckList(checkList);
    }
}
