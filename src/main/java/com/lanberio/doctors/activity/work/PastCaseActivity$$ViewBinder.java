/*
 * Binds the two views PastCaseActivity marks with @Bind. findRequiredView looks each one up by id
 * in source, castView assigns it to the matching field, and unbind sets both fields back to null.
 */
package com.lanberio.doctors.activity.work;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PastCaseActivity$$ViewBinder<T extends PastCaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pase_list, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pase_list, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
    target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
  }

  /**
   * After this runs, pullToRefreshListView and nodataImg are null, so the activity must not use
   * them again.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.nodataImg = null;
  }
}
