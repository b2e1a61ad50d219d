/*
 * Links UpdatePwActivity's old-password, two new-password and button fields to views in a layout
 * by resource id and clears them later. bind fetches each required view through the Finder, casts
 * it to the field's type and assigns it; unbind nulls all four fields.
 */
package com.lanberio.doctors.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

// Generated code from Butter Knife. Do not modify!
public class UpdatePwActivity$$ViewBinder<T extends UpdatePwActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_password, "field 'oldPassword'");
    target.oldPassword = finder.castView(view, R.id.old_password, "field 'oldPassword'");
    view = finder.findRequiredView(source, R.id.new_pw_one, "field 'newPwOne'");
    target.newPwOne = finder.castView(view, R.id.new_pw_one, "field 'newPwOne'");
    view = finder.findRequiredView(source, R.id.new_pw_two, "field 'newPwTwo'");
    target.newPwTwo = finder.castView(view, R.id.new_pw_two, "field 'newPwTwo'");
    // The field check coexists with a method check() in the activity, since Java keeps field and
    // method names apart.
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
  }

  @Override public void unbind(T target) {
    target.oldPassword = null;
    target.newPwOne = null;
    target.newPwTwo = null;
    target.check = null;
  }
}
