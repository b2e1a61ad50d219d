package com.lanberio.doctors.activity.schedul;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class AddSourceActivity$$ViewBinder<T extends AddSourceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, so activity_add_source
        // must contain every id bound here, including number_layout and number_title, which the
        // activity itself never reads.
        view = finder.findRequiredView(source, R.id.add_source_ok, "field 'addSourceOk'");
        target.addSourceOk = (Button) finder.castView(view, R.id.add_source_ok, "field 'addSourceOk'");
        view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
        target.startTime = (TextView) finder.castView(view, R.id.start_time, "field 'startTime'");
        view = finder.findRequiredView(source, R.id.start_time_layout, "field 'startTimeLayout'");
        target.startTimeLayout = (RelativeLayout) finder.castView(view, R.id.start_time_layout, "field 'startTimeLayout'");
        view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
        target.endTime = (TextView) finder.castView(view, R.id.end_time, "field 'endTime'");
        view = finder.findRequiredView(source, R.id.end_time_layout, "field 'endTimeLayout'");
        target.endTimeLayout = (RelativeLayout) finder.castView(view, R.id.end_time_layout, "field 'endTimeLayout'");
        view = finder.findRequiredView(source, R.id.number, "field 'number'");
        target.number = (EditText) finder.castView(view, R.id.number, "field 'number'");
        view = finder.findRequiredView(source, R.id.number_layout, "field 'numberLayout'");
        target.numberLayout = (RelativeLayout) finder.castView(view, R.id.number_layout, "field 'numberLayout'");
        view = finder.findRequiredView(source, R.id.rb_am, "field 'rbAm'");
        target.rbAm = (RadioButton) finder.castView(view, R.id.rb_am, "field 'rbAm'");
        view = finder.findRequiredView(source, R.id.rb_pm, "field 'rbPm'");
        target.rbPm = (RadioButton) finder.castView(view, R.id.rb_pm, "field 'rbPm'");
        view = finder.findRequiredView(source, R.id.rb_night, "field 'rbNight'");
        target.rbNight = (RadioButton) finder.castView(view, R.id.rb_night, "field 'rbNight'");
        view = finder.findRequiredView(source, R.id.add_source, "field 'addSource'");
        target.addSource = (RelativeLayout) finder.castView(view, R.id.add_source, "field 'addSource'");
        view = finder.findRequiredView(source, R.id.rg_time, "field 'rgTime'");
        target.rgTime = (RadioGroup) finder.castView(view, R.id.rg_time, "field 'rgTime'");
        view = finder.findRequiredView(source, R.id.start_arrow, "field 'startArrow'");
        target.startArrow = (ImageView) finder.castView(view, R.id.start_arrow, "field 'startArrow'");
        view = finder.findRequiredView(source, R.id.end_arrow, "field 'endArrow'");
        target.endArrow = (ImageView) finder.castView(view, R.id.end_arrow, "field 'endArrow'");
        view = finder.findRequiredView(source, R.id.number_title, "field 'numberTitle'");
        target.numberTitle = (TextView) finder.castView(view, R.id.number_title, "field 'numberTitle'");
    }

    /**
     * Sets every bound field back to null, so the activity must not touch these views after
     * unbinding.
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
