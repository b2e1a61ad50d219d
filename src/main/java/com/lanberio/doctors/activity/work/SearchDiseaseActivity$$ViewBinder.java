/*
 * Binds the five views SearchDiseaseActivity marks with @Bind: the back image, the search field,
 * the OK button, the result list and the surrounding layout. Each is found by id in source with
 * findRequiredView, cast to its field type and assigned, and unbind clears every field.
 */
package com.lanberio.doctors.activity.work;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class SearchDiseaseActivity$$ViewBinder<T extends SearchDiseaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A required view whose id is absent from the layout makes findRequiredView fail, so the layout
   * must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.title_edite, "field 'titleEdite'");
    target.titleEdite = finder.castView(view, R.id.title_edite, "field 'titleEdite'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchList'");
    target.searchList = finder.castView(view, R.id.search_list, "field 'searchList'");
    view = finder.findRequiredView(source, R.id.search_drug, "field 'searchDrug'");
    target.searchDrug = finder.castView(view, R.id.search_drug, "field 'searchDrug'");
  }

  /**
   * After this, none of the five view fields may be used by the activity.
   */
  @Override public void unbind(T target) {
    target.leftImg = null;
    target.titleEdite = null;
    target.btnOk = null;
    target.searchList = null;
    target.searchDrug = null;
  }
}
