/*
 * Wires DoctorAdviceActivity's bound fields to the views of its content view. bind looks up each
 * id through the ButterKnife Finder from the given source, casts the view to the field's declared
 * type and stores it on the target. unbind sets the same eleven fields back to null. bind has to
 * run after the layout is set, because every lookup is required.
 */
package com.lanberio.doctors.activity.work;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class DoctorAdviceActivity$$ViewBinder<T extends DoctorAdviceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout stops binding with an
   * error naming the field from the description string. castView then fails the same way if the
   * view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doctor_adv_end, "field 'doctorAdvEnd'");
    target.doctorAdvEnd = finder.castView(view, R.id.doctor_adv_end, "field 'doctorAdvEnd'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode'");
    target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
    view = finder.findRequiredView(source, R.id.input_code, "field 'inputCode'");
    target.inputCode = finder.castView(view, R.id.input_code, "field 'inputCode'");
    view = finder.findRequiredView(source, R.id.code_layout, "field 'codeLayout'");
    target.codeLayout = finder.castView(view, R.id.code_layout, "field 'codeLayout'");
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
    view = finder.findRequiredView(source, R.id.doctor_adv, "field 'doctorAdv'");
    target.doctorAdv = finder.castView(view, R.id.doctor_adv, "field 'doctorAdv'");
  }

  /**
   * Clears exactly the fields bind assigned, so the target drops its view references; any of these
   * fields read after this call is null.
   */
  @Override public void unbind(T target) {
    target.doctorAdvEnd = null;
    target.time = null;
    target.name = null;
    target.sex = null;
    target.age = null;
    target.edit = null;
    target.getCode = null;
    target.inputCode = null;
    target.codeLayout = null;
    target.buttonLayout = null;
    target.doctorAdv = null;
  }
}
