/*
 * Binds the three views of ConsultationChatActivity from its layout. bind looks up the reply
 * button, the message list and the reply text box by id and casts each into its field, and
 * findRequiredView fails when any of them is missing.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class ConsultationChatActivity$$ViewBinder<T extends com.lanberio.doctors.activity.we.ConsultationChatActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_ask, "field 'chatAsk'");
    target.chatAsk = finder.castView(view, R.id.chat_ask, "field 'chatAsk'");
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chatList'");
    target.chatList = finder.castView(view, R.id.chat_list, "field 'chatList'");
    view = finder.findRequiredView(source, R.id.chat_edit_ask, "field 'chatEditAsk'");
    target.chatEditAsk = finder.castView(view, R.id.chat_edit_ask, "field 'chatEditAsk'");
  }

  /**
   * Nulls all three fields so the activity no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.chatAsk = null;
    target.chatList = null;
    target.chatEditAsk = null;
  }
}
