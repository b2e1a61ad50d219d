/*
 * Binds the two views of FeedBackActivity from its layout. bind looks up the feedback text box and
 * the submit button by id and casts each into its field, and unbind clears both fields.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class FeedBackActivity$$ViewBinder<T extends com.lanberio.doctors.activity.we.FeedBackActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_back, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.feed_back, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.feedback_ok, "field 'feedbackOk'");
    target.feedbackOk = finder.castView(view, R.id.feedback_ok, "field 'feedbackOk'");
  }

  @Override public void unbind(T target) {
    target.feedback = null;
    target.feedbackOk = null;
  }
}
