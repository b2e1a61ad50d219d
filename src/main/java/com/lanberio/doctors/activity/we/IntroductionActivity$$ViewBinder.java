/*
 * Binds the single content TextView of IntroductionActivity by id into tv_content, and
 * findRequiredView fails when it is missing; unbind clears the field again.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class IntroductionActivity$$ViewBinder<T extends com.lanberio.doctors.activity.we.IntroductionActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.intor_tvs, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.intor_tvs, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
  }
}
