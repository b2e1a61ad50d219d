/*
 * Connects RegisterSubmitActivity's three annotated view fields to views in a layout by resource
 * id and clears them again. bind finds each required view through the Finder, casts it to the
 * field's type and assigns it; unbind sets all three fields back to null.
 */
package com.lanberio.doctors.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterSubmitActivity$$ViewBinder<T extends RegisterSubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_submit_nane, "field 'rgSubmitNane'");
    target.rgSubmitNane = finder.castView(view, R.id.rg_submit_nane, "field 'rgSubmitNane'");
    view = finder.findRequiredView(source, R.id.rg_submit_password, "field 'rgSubmitPassword'");
    target.rgSubmitPassword = finder.castView(view, R.id.rg_submit_password, "field 'rgSubmitPassword'");
    view = finder.findRequiredView(source, R.id.rg_submit_check, "field 'rgSubmitCheck'");
    target.rgSubmitCheck = finder.castView(view, R.id.rg_submit_check, "field 'rgSubmitCheck'");
  }

  @Override public void unbind(T target) {
    target.rgSubmitNane = null;
    target.rgSubmitPassword = null;
    target.rgSubmitCheck = null;
  }
}
