/*
 * Lists up to three schedule time slots, for morning, afternoon and night, and gives each row a
 * button whose action depends on the slot's subscription count. setData rebuilds the rows from a
 * Scheduls object and skips absent periods. getView shows the period time and count and wires the
 * button. A slot with no subscriptions gets a delete button that opens a confirmation popup;
 * confirming passes the slot and its position to the supplied OnClickListener. deleteLine removes
 * a row by position, and a slot with subscriptions opens the detail screen for its id.
 */
package com.lanberio.doctors.views.adapter.schedul;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.schedul.SourceDetailActivity;
import com.lanberio.doctors.lisenter.OnClickListener;
import com.lanberio.doctors.models.Scheduls;
import com.lanberio.doctors.views.PopupwindowManager;

import java.util.ArrayList;
import java.util.List;

public class SourceControlAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private OnClickListener onClickListener;
    /**
     * Rows in the order morning, afternoon, night, with absent periods left out, so a position is
     * not tied to a fixed period.
     */
    List<Scheduls.TimePeroidEntity> mList;
	/**
	 * Popup opened most recently by any row's delete button. myOnclickLisenter dismisses it.
	 */
	private PopupWindow popupWindow;

    public SourceControlAdapter(Context context, OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.mList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }


    /**
     * A null argument keeps the current rows. For example, if only afternoon and night are
     * present, afternoon becomes position 0 and night position 1.
     */
    public void setData(Scheduls list) {
        if (list != null) {
            mList.clear();
            if (list.getAmTimePeroid() != null) {
                mList.add(list.getAmTimePeroid());
            }
            if (list.getPmTimePeroid() != null) {
                mList.add(list.getPmTimePeroid());
            }
            if (list.getNightTimePeroid() != null) {
                mList.add(list.getNightTimePeroid());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A position at or past the end of the list is ignored.
     */
    public void deleteLine(int position) {
        if (mList != null && mList.size() > position) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_source_control_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Scheduls.TimePeroidEntity schedul = mList.get(position);
        holder.surceTime.setText(schedul.getPeriodTime());
        holder.surceNumber.setText(String.valueOf(schedul.getSubscribeNum()));
        // A count of zero allows deletion, and any other count switches the button to viewing.
        // Both branches set the text, background and listener, so a recycled row never keeps the
        // other branch's button.
        if (schedul.getSubscribeNum() == 0) {
            holder.surceButton.setText("删除");
            holder.surceButton.setBackgroundResource(R.drawable.button_red_selector);
            holder.surceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is anchored on the source_control view, so the context must be an
                    // Activity whose layout holds that id. The position captured here is the one
                    // reported on confirmation.
                    popupWindow = PopupwindowManager.getPopupwindowManager(context).UpHintWindow(((Activity) context).findViewById(R.id.source_control), "您是否确定删除该时段排班", new myOnclickLisenter(schedul, position));
                }
            });
        } else {
            holder.surceButton.setText("查看");
            holder.surceButton.setBackgroundResource(R.drawable.green_selector);
            holder.surceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SourceDetailActivity.onShow((Activity) context, schedul.getId());
                }
            });
        }
        return convertView;
    }

    /**
     * Receives clicks from the popup. Only the view with id ok forwards the slot and position, and
     * every click closes the popup.
     */
    class myOnclickLisenter implements View.OnClickListener {
        private Scheduls.TimePeroidEntity schedul;
        private int position;

        public myOnclickLisenter(Scheduls.TimePeroidEntity schedul, int position) {
            this.schedul = schedul;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (onClickListener != null && view.getId() == R.id.ok) {
                onClickListener.onClick(view, schedul, position);
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Row views, filled by the generated binder when the holder is built.
     */
    static class ViewHolder {
        @Bind(R.id.surce_time)
        TextView surceTime;
        @Bind(R.id.surce_number)
        TextView surceNumber;
        @Bind(R.id.surce_button)
        TextView surceButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
