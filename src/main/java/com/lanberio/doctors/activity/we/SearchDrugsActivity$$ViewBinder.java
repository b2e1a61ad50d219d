/*
 * Connects the three views SearchDrugsActivity reads by id to its fields after its layout is set,
 * and clears those fields again when it is unbound.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class SearchDrugsActivity$$ViewBinder<T extends com.lanberio.doctors.activity.we.SearchDrugsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails at bind time, and the
   * quoted field name goes into the error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.title_edite, "field 'titleEdite'");
    target.titleEdite = finder.castView(view, R.id.title_edite, "field 'titleEdite'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchList'");
    target.searchList = finder.castView(view, R.id.search_list, "field 'searchList'");
  }

  /**
   * Nulls the same three fields that bind filled, so the activity drops its view references.
   */
  @Override
  public void unbind(T target) {
    target.leftImg = null;
    target.titleEdite = null;
    target.searchList = null;
  }
}
