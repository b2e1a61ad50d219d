/*
 * Binds SourceDetailActivity's registration list view to its field when bind runs, and sets the
 * field back to null in unbind. A missing view makes ButterKnife raise an error that names the
 * field.
 */
package com.lanberio.doctors.activity.schedul;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class SourceDetailActivity$$ViewBinder<T extends com.lanberio.doctors.activity.schedul.SourceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.source_detail_list, "field 'sourceDetailList'");
    target.sourceDetailList = finder.castView(view, R.id.source_detail_list, "field 'sourceDetailList'");
  }

  @Override public void unbind(T target) {
    target.sourceDetailList = null;
  }
}
