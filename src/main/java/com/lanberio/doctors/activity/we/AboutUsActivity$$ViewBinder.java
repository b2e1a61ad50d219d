/*
 * Binds AboutUsActivity's text view to its content field when bind runs, and clears the field in
 * unbind. ButterKnife raises an error naming the field when the view is missing.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class AboutUsActivity$$ViewBinder<T extends com.lanberio.doctors.activity.we.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
