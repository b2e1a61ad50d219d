/*
 * Attaches the five views of one message row to a MessageAdapter.ViewHolder, and detaches them
 * again. bind looks up each id in the source through the finder. The finder fails when a required
 * view is missing, then casts the view to the type of the holder's field. unbind sets the same
 * five fields to null, so the holder stops referring to the row's views.
 */
package com.lanberio.doctors.views.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error the finder reports when the id is absent or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.message_pic, "field 'messagePic'");
    target.messagePic = finder.castView(view, R.id.message_pic, "field 'messagePic'");
    view = finder.findRequiredView(source, R.id.message_title, "field 'messageTitle'");
    target.messageTitle = finder.castView(view, R.id.message_title, "field 'messageTitle'");
    view = finder.findRequiredView(source, R.id.message_time, "field 'messageTime'");
    target.messageTime = finder.castView(view, R.id.message_time, "field 'messageTime'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.message_content, "field 'messageContent'");
    view = finder.findRequiredView(source, R.id.isRead, "field 'isRead'");
    target.isRead = finder.castView(view, R.id.isRead, "field 'isRead'");
  }

  @Override public void unbind(T target) {
    target.messagePic = null;
    target.messageTitle = null;
    target.messageTime = null;
    target.messageContent = null;
    target.isRead = null;
  }
}
