/*
 * Supplies an AdapterView with consultation entries taken from the item list inside one
 * Consultation object. setData replaces that object and tells the listener whether the list is
 * empty, addData appends another batch into the same list, and clearData drops the object; each
 * then calls notifyDataSetChanged so the widget redraws. getView reuses rows through a ViewHolder
 * kept in the view's tag. It fills in the name, sex, age and description, plus a time label whose
 * text and color come from the payment time.
 */
package com.lanberio.doctors.views.adapter.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.lanberio.doctors.lisenter.OnDataShowListener;
import com.lanberio.doctors.models.Consultation;
import com.lanberio.doctors.utils.DateTools;

import java.text.ParseException;

public class ConsultationAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private Consultation mList;
    private OnDataShowListener onDataShowListener;

    public ConsultationAdapter(Context context, OnDataShowListener onDataShowListener) {
        this.context = context;
        this.onDataShowListener = onDataShowListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored: the old data stays and the listener is not called. onShow gets
     * true when the item list is null or empty, and false when it has at least one item.
     */
    public void setData(Consultation list) {
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
            if (list.getItems() != null && list.getItems().size() > 0) {
                onDataShowListener.onShow(false);
            } else {
                onDataShowListener.onShow(true);
            }
        }
    }

    /**
     * Appends in order into mList's own item list, so setData must already have stored an object
     * with a non-null list.
     */
    public void addData(Consultation data) {
        if (data != null) {
            mList.getItems().addAll(data.getItems());
            notifyDataSetChanged();
        }
    }

    /**
     * After this, getCount returns 0 and no rows are drawn; the listener is not told.
     */
    public void clearData() {
        mList = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null object and a null item list both count as zero rows.
        if (mList != null && mList.getItems() != null) {
            return mList.getItems().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the row's place, not its entry, after
        // setData or addData.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without a parent and keeps its holder as the tag, so recycled rows
        // skip the view lookup.
        if (view == null) {
            view = inflater.inflate(R.layout.view_tab_consultation_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Consultation.ItemsEntity conI = mList.getItems().get(position);
        if (conI.getPatientName() != null) {
            holder.name.setText(conI.getPatientName());
        } else {
            holder.name.setText("null");
        }
        holder.content.setText(conI.getDescription());
        // The create time is shown first and then replaced by the payment-time label. If parsing
        // throws ParseException, the create time stays, in whatever color the recycled row last
        // had: pink after setEndTime when hasHourDate is true, dark gray after setTimeSolt
        // otherwise.
        holder.time.setText(conI.getCreateTime());
        try {
            if (DateTools.hasHourDate(conI.getPaymentTime())) {
                holder.time.setText(DateTools.setEndTime(conI.getPaymentTime()));
                holder.time.setTextColor(context.getResources().getColor(R.color.pink));
            } else {
                holder.time.setText(DateTools.setTimeSolt(conI.getPaymentTime()));
                holder.time.setTextColor(context.getResources().getColor(R.color.gray_dark));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Sex values other than "male" or "female" show blank, so a recycled row does not keep the
        // previous row's sex.
        holder.sex.setText("");
        if (conI.getSex() != null) {
            if (conI.getSex().equals("male")) {
                holder.sex.setText("男");
            }
            if (conI.getSex().equals("female")) {
                holder.sex.setText("女");
            }
        }
        // An age of 0 shows blank rather than "0", which also clears the previous row's age on a
        // recycled view.
        if (conI.getAge() != 0) {
            holder.age.setText(String.valueOf(conI.getAge()));
        } else {
            holder.age.setText("");
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.sex)
        TextView sex;
        @Bind(R.id.age)
        TextView age;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.time)
        TextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
