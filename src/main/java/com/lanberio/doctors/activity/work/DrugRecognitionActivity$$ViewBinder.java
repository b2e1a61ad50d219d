/*
 * Wires DrugRecognitionActivity's five bound fields to their views. bind finds each required id
 * through the Finder and casts it to the field type, so a missing or mistyped view stops binding
 * with an error naming the field. unbind sets the same five fields to null.
 */
package com.lanberio.doctors.activity.work;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class DrugRecognitionActivity$$ViewBinder<T extends DrugRecognitionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent of the others, so their order here does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dr_layout, "field 'drLayout'");
    target.drLayout = finder.castView(view, R.id.dr_layout, "field 'drLayout'");
    view = finder.findRequiredView(source, R.id.dr_title, "field 'drTitle'");
    target.drTitle = finder.castView(view, R.id.dr_title, "field 'drTitle'");
    view = finder.findRequiredView(source, R.id.dr_ok, "field 'drOk'");
    target.drOk = finder.castView(view, R.id.dr_ok, "field 'drOk'");
    view = finder.findRequiredView(source, R.id.dr_bottom_layout, "field 'drBottomLayout'");
    target.drBottomLayout = finder.castView(view, R.id.dr_bottom_layout, "field 'drBottomLayout'");
    view = finder.findRequiredView(source, R.id.dr_list, "field 'drList'");
    target.drList = finder.castView(view, R.id.dr_list, "field 'drList'");
  }

  @Override public void unbind(T target) {
    target.drLayout = null;
    target.drTitle = null;
    target.drOk = null;
    target.drBottomLayout = null;
    target.drList = null;
  }
}
