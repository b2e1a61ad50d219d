/*
 * Connects LoginActivity's four annotated view fields to views in a layout by resource id and
 * detaches them again. bind finds each required view through the Finder, casts it to the field's
 * declared type and assigns it; unbind sets the same four fields to null so the activity stops
 * holding the views.
 */
package com.lanberio.doctors.activity.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the target field, so a missing id or a wrong view
   * type is reported against the field it was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.login_foundpw_btn, "field 'loginFoundpwBtn'");
    target.loginFoundpwBtn = finder.castView(view, R.id.login_foundpw_btn, "field 'loginFoundpwBtn'");
  }

  @Override public void unbind(T target) {
    target.email = null;
    target.password = null;
    target.login = null;
    target.loginFoundpwBtn = null;
  }
}
