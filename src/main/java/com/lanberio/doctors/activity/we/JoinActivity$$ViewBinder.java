/*
 * Connects JoinActivity's button and three text fields to the views with the matching ids in its
 * layout, and detaches them again. bind looks each view up in the given source, casts it to the
 * field's type and stores it, and unbind sets the same four fields back to null.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class JoinActivity$$ViewBinder<T extends JoinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking one of these ids makes the lookup fail instead of
   * leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.join_add, "field 'joinAdd'");
    target.joinAdd = finder.castView(view, R.id.join_add, "field 'joinAdd'");
    view = finder.findRequiredView(source, R.id.join_name, "field 'joinName'");
    target.joinName = finder.castView(view, R.id.join_name, "field 'joinName'");
    view = finder.findRequiredView(source, R.id.join_hospital, "field 'joinHospital'");
    target.joinHospital = finder.castView(view, R.id.join_hospital, "field 'joinHospital'");
    view = finder.findRequiredView(source, R.id.join_phone, "field 'joinPhone'");
    target.joinPhone = finder.castView(view, R.id.join_phone, "field 'joinPhone'");
  }

  @Override public void unbind(T target) {
    target.joinAdd = null;
    target.joinName = null;
    target.joinHospital = null;
    target.joinPhone = null;
  }
}
