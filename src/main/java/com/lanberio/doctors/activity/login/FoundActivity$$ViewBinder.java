/*
 * Connects FoundActivity's two password fields and its check button to the inflated layout,
 * failing with the quoted field name if an id is absent, and clears them again on unbind.
 */
package com.lanberio.doctors.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class FoundActivity$$ViewBinder<T extends com.lanberio.doctors.activity.login.FoundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.found_nane, "field 'foundNane'");
    target.foundNane = finder.castView(view, R.id.found_nane, "field 'foundNane'");
    view = finder.findRequiredView(source, R.id.found_password, "field 'foundPassword'");
    target.foundPassword = finder.castView(view, R.id.found_password, "field 'foundPassword'");
    view = finder.findRequiredView(source, R.id.found_check, "field 'foundCheck'");
    target.foundCheck = finder.castView(view, R.id.found_check, "field 'foundCheck'");
  }

  /**
   * Nulls each bound field; the activity must not touch them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.foundNane = null;
    target.foundPassword = null;
    target.foundCheck = null;
  }
}
