/*
 * Binds and releases the five text views of a consultation row for ButterKnife. bind looks up each
 * view by id in the source and casts it into the matching holder field. unbind sets those same
 * fields back to null.
 */
package com.lanberio.doctors.views.adapter.work;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class ConsultationAdapter$ViewHolder$$ViewBinder<T extends com.lanberio.doctors.views.adapter.work.ConsultationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the row, so the
    // row layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  /**
   * Clears exactly the fields bind filled, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.sex = null;
    target.age = null;
    target.content = null;
    target.time = null;
  }
}
