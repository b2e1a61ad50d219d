/*
 * Binds the two views that ConsultationActivity uses from its layout. bind looks up the list and
 * the no-data image by id and casts each into the activity's field, and findRequiredView fails
 * when either id is missing.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ConsultationActivity$$ViewBinder<T extends com.lanberio.doctors.activity.we.ConsultationActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consultation_list, "field 'consultationList'");
    target.consultationList = finder.castView(view, R.id.consultation_list, "field 'consultationList'");
    view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
    target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
  }

  /**
   * Clears both fields so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.consultationList = null;
    target.nodataImg = null;
  }
}
