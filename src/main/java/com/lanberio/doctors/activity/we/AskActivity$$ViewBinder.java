/*
 * Binds the answer screen's confirm button and text input into an AskActivity's fields by id and
 * cast, and clears both on unbind. A layout missing either id fails during bind.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class AskActivity$$ViewBinder<T extends com.lanberio.doctors.activity.we.AskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ask_ok, "field 'askOk'");
    target.askOk = finder.castView(view, R.id.ask_ok, "field 'askOk'");
    view = finder.findRequiredView(source, R.id.ask_content, "field 'askContent'");
    target.askContent = finder.castView(view, R.id.ask_content, "field 'askContent'");
  }

  @Override public void unbind(T target) {
    target.askOk = null;
    target.askContent = null;
  }
}
