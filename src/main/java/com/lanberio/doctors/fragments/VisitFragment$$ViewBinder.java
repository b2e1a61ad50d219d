/*
 * Wires the visit fragment's views: bind requires the pull-to-refresh visit list and the no-data
 * image to exist in the source and casts them into the target's fields, and unbind nulls both so
 * the fragment drops them when its view goes away.
 */
package com.lanberio.doctors.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class VisitFragment$$ViewBinder<T extends VisitFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.visit_list, "field 'visitList'");
    target.visitList = finder.castView(view, R.id.visit_list, "field 'visitList'");
    view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
    target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
  }

  @Override public void unbind(T target) {
    target.visitList = null;
    target.nodataImg = null;
  }
}
