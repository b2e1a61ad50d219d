/*
 * Binds the one view SelectPrescriptionActivity marks with @Bind: the prescription list is found
 * by id in source, cast to ListView and assigned, and unbind sets it back to null.
 */
package com.lanberio.doctors.activity.work;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class SelectPrescriptionActivity$$ViewBinder<T extends SelectPrescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_prescription_list, "field 'selectPrescriptionList'");
    target.selectPrescriptionList = finder.castView(view, R.id.select_prescription_list, "field 'selectPrescriptionList'");
  }

  @Override public void unbind(T target) {
    target.selectPrescriptionList = null;
  }
}
