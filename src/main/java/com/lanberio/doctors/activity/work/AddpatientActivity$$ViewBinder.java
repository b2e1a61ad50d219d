/*
 * Attaches the views of the patient-entry layout to the matching fields of an AddpatientActivity,
 * and later detaches them. bind runs once the layout exists: for each of the nine ids it finds the
 * view inside source and casts it to the field's declared type. unbind sets every one of those
 * fields to null, so the views can be released, and the fields must not be read after that.
 */
package com.lanberio.doctors.activity.work;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

//Generated code from Butter Knife. Do not modify!
public class AddpatientActivity$$ViewBinder<T extends AddpatientActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is missing from the layout, or the view has the wrong type,
   * Butter Knife throws an error naming the field given in the quoted string.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.patient_ok, "field 'patientOk'");
    target.patientOk = finder.castView(view, R.id.patient_ok, "field 'patientOk'");
    view = finder.findRequiredView(source, R.id.patient_add_layout, "field 'patientAddLayout'");
    target.patientAddLayout = finder.castView(view, R.id.patient_add_layout, "field 'patientAddLayout'");
    view = finder.findRequiredView(source, R.id.add_name, "field 'addName'");
    target.addName = finder.castView(view, R.id.add_name, "field 'addName'");
    view = finder.findRequiredView(source, R.id.add_age, "field 'addAge'");
    target.addAge = finder.castView(view, R.id.add_age, "field 'addAge'");
    view = finder.findRequiredView(source, R.id.add_number, "field 'addNumber'");
    target.addNumber = finder.castView(view, R.id.add_number, "field 'addNumber'");
    view = finder.findRequiredView(source, R.id.add_certificates, "field 'addCertificates'");
    target.addCertificates = finder.castView(view, R.id.add_certificates, "field 'addCertificates'");
    view = finder.findRequiredView(source, R.id.add_address, "field 'addAddress'");
    target.addAddress = finder.castView(view, R.id.add_address, "field 'addAddress'");
    view = finder.findRequiredView(source, R.id.sex_man, "field 'sexMan'");
    target.sexMan = finder.castView(view, R.id.sex_man, "field 'sexMan'");
    view = finder.findRequiredView(source, R.id.sex_woman, "field 'sexWoman'");
    target.sexWoman = finder.castView(view, R.id.sex_woman, "field 'sexWoman'");
  }

  /**
   * Clears exactly the nine fields that bind set, so the two lists must change together.
   */
  @Override public void unbind(T target) {
    target.patientOk = null;
    target.patientAddLayout = null;
    target.addName = null;
    target.addAge = null;
    target.addNumber = null;
    target.addCertificates = null;
    target.addAddress = null;
    target.sexMan = null;
    target.sexWoman = null;
  }
}
