/*
 * Connects each annotated view field of an AddSourceActivity to its view in a layout, and later
 * clears those fields. bind looks up each of the fifteen views by resource id through the Finder,
 * which fails with the quoted field description if the view is missing. It then casts the view to
 * the field's type and stores it on the target. unbind sets the same fifteen fields back to null
 * so the activity no longer holds the views. bind needs the content view to exist already, and the
 * fields are only usable between bind and unbind.
 */
package com.lanberio.doctors.activity.schedul;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class AddSourceActivity$$ViewBinder<T extends AddSourceActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches, such as the activity itself. Each pair of lines
     * reuses view as scratch space, so a failed lookup or cast reports the exact field by its
     * description.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.add_source_ok, "field 'addSourceOk'");
        target.addSourceOk = finder.castView(view, R.id.add_source_ok, "field 'addSourceOk'");
        view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
        target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
        view = finder.findRequiredView(source, R.id.start_time_layout, "field 'startTimeLayout'");
        target.startTimeLayout = finder.castView(view, R.id.start_time_layout, "field 'startTimeLayout'");
        view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
        target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
        view = finder.findRequiredView(source, R.id.end_time_layout, "field 'endTimeLayout'");
        target.endTimeLayout = finder.castView(view, R.id.end_time_layout, "field 'endTimeLayout'");
        view = finder.findRequiredView(source, R.id.number, "field 'number'");
        target.number = finder.castView(view, R.id.number, "field 'number'");
        view = finder.findRequiredView(source, R.id.number_layout, "field 'numberLayout'");
        target.numberLayout = finder.castView(view, R.id.number_layout, "field 'numberLayout'");
        view = finder.findRequiredView(source, R.id.rb_am, "field 'rbAm'");
        target.rbAm = finder.castView(view, R.id.rb_am, "field 'rbAm'");
        view = finder.findRequiredView(source, R.id.rb_pm, "field 'rbPm'");
        target.rbPm = finder.castView(view, R.id.rb_pm, "field 'rbPm'");
        view = finder.findRequiredView(source, R.id.rb_night, "field 'rbNight'");
        target.rbNight = finder.castView(view, R.id.rb_night, "field 'rbNight'");
        view = finder.findRequiredView(source, R.id.add_source, "field 'addSource'");
        target.addSource = finder.castView(view, R.id.add_source, "field 'addSource'");
        view = finder.findRequiredView(source, R.id.rg_time, "field 'rgTime'");
        target.rgTime = finder.castView(view, R.id.rg_time, "field 'rgTime'");
        view = finder.findRequiredView(source, R.id.start_arrow, "field 'startArrow'");
        target.startArrow = finder.castView(view, R.id.start_arrow, "field 'startArrow'");
        view = finder.findRequiredView(source, R.id.end_arrow, "field 'endArrow'");
        target.endArrow = finder.castView(view, R.id.end_arrow, "field 'endArrow'");
        view = finder.findRequiredView(source, R.id.number_title, "field 'numberTitle'");
        target.numberTitle = finder.castView(view, R.id.number_title, "field 'numberTitle'");
    }

    /**
     * Clears the fields in the same order that bind filled them. popupWindow and the activity's
     * other state are left alone because they are not bound here.
     */
    @Override public void unbind(T target) {
        target.addSourceOk = null;
        target.startTime = null;
        target.startTimeLayout = null;
        target.endTime = null;
        target.endTimeLayout = null;
        target.number = null;
        target.numberLayout = null;
        target.rbAm = null;
        target.rbPm = null;
        target.rbNight = null;
        target.addSource = null;
        target.rgTime = null;
        target.startArrow = null;
        target.endArrow = null;
        target.numberTitle = null;
    }
}
