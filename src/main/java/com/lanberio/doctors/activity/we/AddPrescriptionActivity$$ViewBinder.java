/*
 * Connects the add-prescription screen's layout to its fields. bind looks up each of nine view ids
 * in the source, casts the view to the matching field's type on the target, and stores it. unbind
 * sets those same fields back to null. ButterKnife.bind on the activity drives bind, so it must
 * run after the content view is set. The fields are usable only between bind and unbind.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class AddPrescriptionActivity$$ViewBinder<T extends com.lanberio.doctors.activity.we.AddPrescriptionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here with the
   * quoted field name in the message instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.rb_keli, "field 'rbKeli'");
    target.rbKeli = finder.castView(view, R.id.rb_keli, "field 'rbKeli'");
    view = finder.findRequiredView(source, R.id.rb_yinpian, "field 'rbYinpian'");
    target.rbYinpian = finder.castView(view, R.id.rb_yinpian, "field 'rbYinpian'");
  }

  /**
   * Clears exactly the fields that bind filled, so the target holds no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.search = null;
    target.prepTitle = null;
    target.prescriptionAdd = null;
    target.prepList = null;
    target.radiogroup = null;
    target.rbKeliImg = null;
    target.rbYinpianImg = null;
    target.rbKeli = null;
    target.rbYinpian = null;
  }
}
