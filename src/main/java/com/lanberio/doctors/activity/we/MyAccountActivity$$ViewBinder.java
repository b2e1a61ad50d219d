/*
 * Wires MyAccountActivity's seven views to its fields: the year and month labels, the animated
 * income NumberView, and the count and sum TextViews for registrations and consultations. bind
 * looks each id up in the source as a required view and casts it to the field's declared type, and
 * unbind nulls the same seven fields.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.lanberio.doctors.views.widgets.NumberView;

public class MyAccountActivity$$ViewBinder<T extends MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * castView adapts to the target field, so income gets a NumberView while the others get
   * TextViews; a view of another type at that id would fail the cast here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_year, "field 'viewYear'");
    target.viewYear = finder.castView(view, R.id.view_year, "field 'viewYear'");
    view = finder.findRequiredView(source, R.id.view_month, "field 'viewMonth'");
    target.viewMonth = finder.castView(view, R.id.view_month, "field 'viewMonth'");
    view = finder.findRequiredView(source, R.id.income, "field 'income'");
    target.income = finder.castView(view, R.id.income, "field 'income'");
    view = finder.findRequiredView(source, R.id.register_number, "field 'registerNumber'");
    target.registerNumber = finder.castView(view, R.id.register_number, "field 'registerNumber'");
    view = finder.findRequiredView(source, R.id.register_all_money, "field 'registerAllMoney'");
    target.registerAllMoney = finder.castView(view, R.id.register_all_money, "field 'registerAllMoney'");
    view = finder.findRequiredView(source, R.id.consult_number, "field 'consultNumber'");
    target.consultNumber = finder.castView(view, R.id.consult_number, "field 'consultNumber'");
    view = finder.findRequiredView(source, R.id.consult_all_money, "field 'consultAllMoney'");
    target.consultAllMoney = finder.castView(view, R.id.consult_all_money, "field 'consultAllMoney'");
  }

  /**
   * Clearing the fields drops the activity's references to the views once they are no longer
   * needed.
   */
  @Override public void unbind(T target) {
    target.viewYear = null;
    target.viewMonth = null;
    target.income = null;
    target.registerNumber = null;
    target.registerAllMoney = null;
    target.consultNumber = null;
    target.consultAllMoney = null;
  }
}
