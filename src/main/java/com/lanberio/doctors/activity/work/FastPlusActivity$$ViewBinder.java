/*
 * Binds the seven fast-plus profile and image views of FastPlusActivity to the views found by id
 * in the given source, and sets the same fields to null again on unbind. Every lookup is required,
 * so a layout missing one of these ids fails the bind with a message naming the field.
 */
package com.lanberio.doctors.activity.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

/**
 * Works for FastPlusActivity and any subclass; the activity calls bind right after setContentView,
 * before it fills any view.
 */
public class FastPlusActivity$$ViewBinder<T extends FastPlusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found first and then cast to its field's type, so a wrong widget type fails
    // during the bind itself.
    view = finder.findRequiredView(source, R.id.fast_plus_pic, "field 'fastPlusPic'");
    target.fastPlusPic = finder.castView(view, R.id.fast_plus_pic, "field 'fastPlusPic'");
    view = finder.findRequiredView(source, R.id.fast_plus_name, "field 'fastPlusName'");
    target.fastPlusName = finder.castView(view, R.id.fast_plus_name, "field 'fastPlusName'");
    view = finder.findRequiredView(source, R.id.fast_plus_duty, "field 'fastPlusDuty'");
    target.fastPlusDuty = finder.castView(view, R.id.fast_plus_duty, "field 'fastPlusDuty'");
    view = finder.findRequiredView(source, R.id.fast_plus_department, "field 'fastPlusDepartment'");
    target.fastPlusDepartment = finder.castView(view, R.id.fast_plus_department, "field 'fastPlusDepartment'");
    view = finder.findRequiredView(source, R.id.fast_plus_money, "field 'fastPlusMoney'");
    target.fastPlusMoney = finder.castView(view, R.id.fast_plus_money, "field 'fastPlusMoney'");
    view = finder.findRequiredView(source, R.id.fast_plus_address, "field 'fastPlusAddress'");
    target.fastPlusAddress = finder.castView(view, R.id.fast_plus_address, "field 'fastPlusAddress'");
    view = finder.findRequiredView(source, R.id.fast_plus_img, "field 'fastPlusImg'");
    target.fastPlusImg = finder.castView(view, R.id.fast_plus_img, "field 'fastPlusImg'");
  }

  /**
   * After unbind every bound field is null, so code that runs later must not use these views.
   */
  @Override
  public void unbind(T target) {
    target.fastPlusPic = null;
    target.fastPlusName = null;
    target.fastPlusDuty = null;
    target.fastPlusDepartment = null;
    target.fastPlusMoney = null;
    target.fastPlusAddress = null;
    target.fastPlusImg = null;
  }
}
