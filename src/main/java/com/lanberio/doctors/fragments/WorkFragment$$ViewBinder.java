/*
 * Binds WorkFragment's two radio buttons, radio group, cursor image and ViewPager to the views
 * with matching ids, and nulls them on unbind. findRequiredView looks each view up, castView casts
 * it to the field's type, and the quoted text names the field when either step fails.
 */
package com.lanberio.doctors.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class WorkFragment$$ViewBinder<T extends WorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.visit, "field 'visit'");
    target.visit = finder.castView(view, R.id.visit, "field 'visit'");
    view = finder.findRequiredView(source, R.id.consultation, "field 'consultation'");
    target.consultation = finder.castView(view, R.id.consultation, "field 'consultation'");
    // The radio group field is bound to the id layout. The field name and the id differ, so a
    // rename on either side must keep this pair in step.
    view = finder.findRequiredView(source, R.id.layout, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.layout, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.cut_line, "field 'cutLine'");
    target.cutLine = finder.castView(view, R.id.cut_line, "field 'cutLine'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * This runs from ButterKnife.unbind in WorkFragment.onDestroyView. Afterwards all five fields
   * are null.
   */
  @Override public void unbind(T target) {
    target.visit = null;
    target.consultation = null;
    target.radioGroup = null;
    target.cutLine = null;
    target.viewpager = null;
  }
}
