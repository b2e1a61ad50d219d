/*
 * Looks up the time text, the picture and the content text in the detail layout and assigns them
 * to the MessageDetaileActivity fields; unbind resets all three to null.
 */
package com.lanberio.doctors.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class MessageDetaileActivity$$ViewBinder<T extends MessageDetaileActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is not in the layout, so a missing view fails at bind
     * time rather than later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
        target.pic = finder.castView(view, R.id.pic, "field 'pic'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
    }

    @Override public void unbind(T target) {
        target.time = null;
        target.pic = null;
        target.content = null;
    }
}
