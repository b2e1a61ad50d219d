/*
 * Binds and releases the six text views of a past-case row for ButterKnife. bind finds each id in
 * the source and fails, naming the quoted field, if it is missing. It then casts the view into the
 * holder field. unbind resets every one of those fields to null.
 */
package com.lanberio.doctors.views.adapter.work;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class PastCaseAdapter$ViewHolder$$ViewBinder<T extends com.lanberio.doctors.views.adapter.work.PastCaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    // The case_pase id feeds the casePase field, and the quoted text carries that field name into
    // the failure message.
    view = finder.findRequiredView(source, R.id.case_pase, "field 'casePase'");
    target.casePase = finder.castView(view, R.id.case_pase, "field 'casePase'");
    view = finder.findRequiredView(source, R.id.diagnose, "field 'diagnose'");
    target.diagnose = finder.castView(view, R.id.diagnose, "field 'diagnose'");
    view = finder.findRequiredView(source, R.id.clinicalType, "field 'clinicalType'");
    target.clinicalType = finder.castView(view, R.id.clinicalType, "field 'clinicalType'");
  }

  /**
   * Clears the same six fields bind set, in the same order, releasing the row's views.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.name = null;
    target.age = null;
    target.casePase = null;
    target.diagnose = null;
    target.clinicalType = null;
  }
}
