/*
 * Binds the three views that SourceControlActivity uses, the add button, the schedule list and the
 * empty-message layout, to its annotated fields by resource id, and clears them again. bind must
 * run before the activity touches those fields. A missing view makes ButterKnife raise an error
 * that names the quoted field.
 */
package com.lanberio.doctors.activity.schedul;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class SourceControlActivity$$ViewBinder<T extends com.lanberio.doctors.activity.schedul.SourceControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doctor_adv_end, "field 'doctorAdvEnd'");
    target.doctorAdvEnd = finder.castView(view, R.id.doctor_adv_end, "field 'doctorAdvEnd'");
    view = finder.findRequiredView(source, R.id.soure_control_list, "field 'soureControlList'");
    target.soureControlList = finder.castView(view, R.id.soure_control_list, "field 'soureControlList'");
    view = finder.findRequiredView(source, R.id.no_msg_layout, "field 'noMsgLayout'");
    target.noMsgLayout = finder.castView(view, R.id.no_msg_layout, "field 'noMsgLayout'");
  }

  /**
   * Drops the view references so the bound activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.doctorAdvEnd = null;
    target.soureControlList = null;
    target.noMsgLayout = null;
  }
}
