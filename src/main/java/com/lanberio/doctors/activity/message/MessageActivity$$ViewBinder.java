/*
 * Resolves the message list and the empty-state image from the inflated layout and stores them in
 * the matching MessageActivity fields; unbind clears those same fields.
 */
package com.lanberio.doctors.activity.message;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.doctors.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found with findRequiredView, which throws if the id is absent from the layout,
     * and is then cast to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.message_list, "field 'messageList'");
        target.messageList = finder.castView(view, R.id.message_list, "field 'messageList'");
        view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
        target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
    }

    @Override public void unbind(T target) {
        target.messageList = null;
        target.nodataImg = null;
    }
}
