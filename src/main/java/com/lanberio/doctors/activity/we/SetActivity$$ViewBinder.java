/*
 * Connects SetActivity's eight fields to the views with matching ids in the settings layout after
 * its content view is set, and nulls them again when unbound. The lookups run in field order, and
 * each is required, so a missing id stops binding at that view and the later fields stay unset.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SetActivity$$ViewBinder<T extends com.lanberio.doctors.activity.we.SetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is absent and castView fails if the view is not of the
   * field's type; the quoted field name appears in either error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_cancellation, "field 'setCancellation'");
    target.setCancellation = finder.castView(view, R.id.set_cancellation, "field 'setCancellation'");
    view = finder.findRequiredView(source, R.id.set_switchbutton, "field 'setSwitchbutton'");
    target.setSwitchbutton = finder.castView(view, R.id.set_switchbutton, "field 'setSwitchbutton'");
    view = finder.findRequiredView(source, R.id.set_uppassword, "field 'setUppassword'");
    target.setUppassword = finder.castView(view, R.id.set_uppassword, "field 'setUppassword'");
    view = finder.findRequiredView(source, R.id.set_feedback, "field 'setFeedback'");
    target.setFeedback = finder.castView(view, R.id.set_feedback, "field 'setFeedback'");
    view = finder.findRequiredView(source, R.id.set_aboutus, "field 'setAboutus'");
    target.setAboutus = finder.castView(view, R.id.set_aboutus, "field 'setAboutus'");
    view = finder.findRequiredView(source, R.id.set_statement, "field 'setStatement'");
    target.setStatement = finder.castView(view, R.id.set_statement, "field 'setStatement'");
    // version shows the app version text; versionLayout is the row whose click starts the update
    // check.
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.version_layout, "field 'versionLayout'");
    target.versionLayout = finder.castView(view, R.id.version_layout, "field 'versionLayout'");
  }

  /**
   * Clears every field that bind filled, so the activity no longer holds its views.
   */
  @Override
  public void unbind(T target) {
    target.setCancellation = null;
    target.setSwitchbutton = null;
    target.setUppassword = null;
    target.setFeedback = null;
    target.setAboutus = null;
    target.setStatement = null;
    target.version = null;
    target.versionLayout = null;
  }
}
