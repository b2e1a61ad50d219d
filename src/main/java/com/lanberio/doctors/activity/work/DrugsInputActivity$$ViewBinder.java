/*
 * Binds the activity's seven view fields to the views found by id in the given source, and clears
 * them again on unbind. Each lookup is required, so a layout without one of these ids fails the
 * bind instead of leaving a field null. The quoted field names are passed only for the error
 * message.
 */
package com.lanberio.doctors.activity.work;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

/**
 * Handles DrugsInputActivity and its subclasses; bind is expected to run before any bound field is
 * used, and unbind to run once the views are no longer needed.
 */
public class DrugsInputActivity$$ViewBinder<T extends DrugsInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view for an id and then casts it to the field's declared type, so a view
    // of the wrong widget type fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.prep_title, "field 'prepTitle'");
    target.prepTitle = finder.castView(view, R.id.prep_title, "field 'prepTitle'");
    view = finder.findRequiredView(source, R.id.prescription_add, "field 'prescriptionAdd'");
    target.prescriptionAdd = finder.castView(view, R.id.prescription_add, "field 'prescriptionAdd'");
    view = finder.findRequiredView(source, R.id.prep_list, "field 'prepList'");
    target.prepList = finder.castView(view, R.id.prep_list, "field 'prepList'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.rb_keli_img, "field 'rbKeliImg'");
    target.rbKeliImg = finder.castView(view, R.id.rb_keli_img, "field 'rbKeliImg'");
    view = finder.findRequiredView(source, R.id.rb_yinpian_img, "field 'rbYinpianImg'");
    target.rbYinpianImg = finder.castView(view, R.id.rb_yinpian_img, "field 'rbYinpianImg'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the activity stop holding the view tree; a field touched after this
    // point is null.
    target.search = null;
    target.prepTitle = null;
    target.prescriptionAdd = null;
    target.prepList = null;
    target.radiogroup = null;
    target.rbKeliImg = null;
    target.rbYinpianImg = null;
  }
}
