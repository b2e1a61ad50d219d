/*
 * Binds the twelve view fields of a WeFragment to the views with matching resource ids inside the
 * given source, and clears them again on unbind. Each view is first looked up with
 * findRequiredView and then cast to the field's type with castView. The quoted field text is only
 * a label that names the field when a lookup or cast fails. WeFragment calls ButterKnife.bind in
 * onCreateView, which runs this bind, and calls ButterKnife.unbind in onDestroyView, which runs
 * unbind.
 */
package com.lanberio.doctors.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.kyleduo.switchbutton.SwitchButton;

public class WeFragment$$ViewBinder<T extends WeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for every pair, and each pair is independent, so the lookups can run
   * in any order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.we_name, "field 'weName'");
    target.weName = finder.castView(view, R.id.we_name, "field 'weName'");
    // Here the field name and the id differ: doc_pic is bound to doctor_pic. A rename on either
    // side has to keep this pair in step.
    view = finder.findRequiredView(source, R.id.doctor_pic, "field 'doc_pic'");
    target.doc_pic = finder.castView(view, R.id.doctor_pic, "field 'doc_pic'");
    view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.login_layout, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.we_login, "field 'weLogin'");
    target.weLogin = finder.castView(view, R.id.we_login, "field 'weLogin'");
    view = finder.findRequiredView(source, R.id.we_join, "field 'weJoin'");
    target.weJoin = finder.castView(view, R.id.we_join, "field 'weJoin'");
    view = finder.findRequiredView(source, R.id.unlogin_layout, "field 'unloginLayout'");
    target.unloginLayout = finder.castView(view, R.id.unlogin_layout, "field 'unloginLayout'");
    view = finder.findRequiredView(source, R.id.set_switchbutton, "field 'setSwitchbutton'");
    target.setSwitchbutton = finder.castView(view, R.id.set_switchbutton, "field 'setSwitchbutton'");
    view = finder.findRequiredView(source, R.id.we_zuozhen, "field 'weZuozhen'");
    target.weZuozhen = finder.castView(view, R.id.we_zuozhen, "field 'weZuozhen'");
    view = finder.findRequiredView(source, R.id.we_consultation, "field 'weConsultation'");
    target.weConsultation = finder.castView(view, R.id.we_consultation, "field 'weConsultation'");
    view = finder.findRequiredView(source, R.id.we_prescription, "field 'wePrescription'");
    target.wePrescription = finder.castView(view, R.id.we_prescription, "field 'wePrescription'");
    view = finder.findRequiredView(source, R.id.we_account, "field 'weAccount'");
    target.weAccount = finder.castView(view, R.id.we_account, "field 'weAccount'");
    view = finder.findRequiredView(source, R.id.we_set, "field 'weSet'");
    target.weSet = finder.castView(view, R.id.we_set, "field 'weSet'");
  }

  /**
   * After this runs, every field set by bind is null. Any WeFragment code that runs after
   * onDestroyView, such as a late network callback, has to check getView() before it touches these
   * fields.
   */
  @Override public void unbind(T target) {
    target.weName = null;
    target.doc_pic = null;
    target.loginLayout = null;
    target.weLogin = null;
    target.weJoin = null;
    target.unloginLayout = null;
    target.setSwitchbutton = null;
    target.weZuozhen = null;
    target.weConsultation = null;
    target.wePrescription = null;
    target.weAccount = null;
    target.weSet = null;
  }
}
