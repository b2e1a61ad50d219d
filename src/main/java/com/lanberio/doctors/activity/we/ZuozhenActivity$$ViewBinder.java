/*
 * Connects a ZuozhenActivity's pull-to-refresh list and no-data image to its layout, and nulls
 * both again on unbind. bind fails through findRequiredView when either view is missing.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ZuozhenActivity$$ViewBinder<T extends ZuozhenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zuozhen_list, "field 'zuozhenList'");
    target.zuozhenList = finder.castView(view, R.id.zuozhen_list, "field 'zuozhenList'");
    view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
    target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
  }

  /**
   * Clears exactly the two fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.zuozhenList = null;
    target.nodataImg = null;
  }
}
