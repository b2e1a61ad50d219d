/*
 * Binds and releases the five text views of a visit row for ButterKnife. bind finds each id in the
 * source, fails with the quoted field name if it is missing, and casts it into the holder field.
 * unbind nulls those fields.
 */
package com.lanberio.doctors.views.adapter.work;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class VisitAdapter$ViewHolder$$ViewBinder<T extends com.lanberio.doctors.views.adapter.work.VisitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
  }

  /**
   * Mirrors bind field by field so no reference to the row's views is left behind.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.name = null;
    target.sex = null;
    target.age = null;
    target.type = null;
  }
}
