/*
 * Connects ForgetPdActivity's five view fields to the inflated layout, then disconnects them. bind
 * has to run after the layout is set, because each lookup fails when an id is absent. unbind drops
 * the references so the activity no longer holds its views.
 */
package com.lanberio.doctors.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class ForgetPdActivity$$ViewBinder<T extends com.lanberio.doctors.activity.login.ForgetPdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is not in the source hierarchy, ButterKnife raises an
    // error that names the quoted field. castView then casts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.forget_name, "field 'forgetName'");
    target.forgetName = finder.castView(view, R.id.forget_name, "field 'forgetName'");
    view = finder.findRequiredView(source, R.id.forget_getcode, "field 'forgetGetcode'");
    target.forgetGetcode = finder.castView(view, R.id.forget_getcode, "field 'forgetGetcode'");
    view = finder.findRequiredView(source, R.id.forget_code, "field 'forgetCode'");
    target.forgetCode = finder.castView(view, R.id.forget_code, "field 'forgetCode'");
    view = finder.findRequiredView(source, R.id.forget_submit, "field 'forgetSubmit'");
    target.forgetSubmit = finder.castView(view, R.id.forget_submit, "field 'forgetSubmit'");
    view = finder.findRequiredView(source, R.id.forget_user, "field 'forgetUser'");
    target.forgetUser = finder.castView(view, R.id.forget_user, "field 'forgetUser'");
  }

  /**
   * Sets every bound field back to null; they must not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.forgetName = null;
    target.forgetGetcode = null;
    target.forgetCode = null;
    target.forgetSubmit = null;
    target.forgetUser = null;
  }
}
