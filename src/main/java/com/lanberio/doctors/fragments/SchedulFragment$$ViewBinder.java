/*
 * Wires the schedule fragment's views: bind finds the month header and the day picker by id in the
 * source, requires each one to exist, and casts them into the target's fields; unbind sets both
 * fields back to null so the fragment holds no view after teardown.
 */
package com.lanberio.doctors.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.lanberio.doctors.views.widgets.calendarlistview.DayPickerView;
import com.lanberio.doctors.views.widgets.calendarlistview.MonthHeadView;

public class SchedulFragment$$ViewBinder<T extends SchedulFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.monthheadview, "field 'monthheadview'");
    target.monthheadview = finder.castView(view, R.id.monthheadview, "field 'monthheadview'");
    view = finder.findRequiredView(source, R.id.pickerView, "field 'pickerView'");
    target.pickerView = finder.castView(view, R.id.pickerView, "field 'pickerView'");
  }

  @Override public void unbind(T target) {
    target.monthheadview = null;
    target.pickerView = null;
  }
}
