/*
 * Attaches the manifest TextView of ManifestActivity's layout to its content field on bind and
 * clears it on unbind. The lookup is required, so a missing id fails at bind time.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class ManifestActivity$$ViewBinder<T extends ManifestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manifest, "field 'content'");
    target.content = finder.castView(view, R.id.manifest, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
