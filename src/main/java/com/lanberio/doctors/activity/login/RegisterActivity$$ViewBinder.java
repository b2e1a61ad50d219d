/*
 * Attaches RegisterActivity's five annotated view fields to views found by resource id and
 * releases them again. bind looks up each required view through the Finder, casts it to the
 * declared field type and assigns it, so a missing view fails at bind time rather than on first
 * use; unbind sets the same five fields to null.
 */
package com.lanberio.doctors.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned one by one; the string argument names the field so a failed lookup or cast
   * reports which one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_name, "field 'registerName'");
    target.registerName = finder.castView(view, R.id.register_name, "field 'registerName'");
    view = finder.findRequiredView(source, R.id.register_getcode, "field 'registerGetcode'");
    target.registerGetcode = finder.castView(view, R.id.register_getcode, "field 'registerGetcode'");
    view = finder.findRequiredView(source, R.id.register_code, "field 'registerCode'");
    target.registerCode = finder.castView(view, R.id.register_code, "field 'registerCode'");
    view = finder.findRequiredView(source, R.id.register_submit, "field 'registerSubmit'");
    target.registerSubmit = finder.castView(view, R.id.register_submit, "field 'registerSubmit'");
    view = finder.findRequiredView(source, R.id.register_check, "field 'registerCheck'");
    target.registerCheck = finder.castView(view, R.id.register_check, "field 'registerCheck'");
  }

  @Override public void unbind(T target) {
    target.registerName = null;
    target.registerGetcode = null;
    target.registerCode = null;
    target.registerSubmit = null;
    target.registerCheck = null;
  }
}
