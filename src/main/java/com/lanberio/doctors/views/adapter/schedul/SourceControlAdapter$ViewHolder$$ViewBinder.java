/*
 * Looks up the three views of a schedule slot row in the source, casts them to their field types
 * and assigns them to a SourceControlAdapter.ViewHolder. unbind sets the same three fields back to
 * null. Every lookup is required, so a layout missing any of these ids fails at bind time.
 */
package com.lanberio.doctors.views.adapter.schedul;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class SourceControlAdapter$ViewHolder$$ViewBinder<T extends SourceControlAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surce_time, "field 'surceTime'");
    target.surceTime = finder.castView(view, R.id.surce_time, "field 'surceTime'");
    view = finder.findRequiredView(source, R.id.surce_number, "field 'surceNumber'");
    target.surceNumber = finder.castView(view, R.id.surce_number, "field 'surceNumber'");
    view = finder.findRequiredView(source, R.id.surce_button, "field 'surceButton'");
    target.surceButton = finder.castView(view, R.id.surce_button, "field 'surceButton'");
  }

  @Override public void unbind(T target) {
    target.surceTime = null;
    target.surceNumber = null;
    target.surceButton = null;
  }
}
