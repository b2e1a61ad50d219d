/*
 * Supplies an AdapterView with visit appointments taken from the item list of one DoctorH object.
 * setData replaces it and tells the listener whether the list is empty, addData appends into it,
 * and clearData drops it; each calls notifyDataSetChanged. getView reuses rows through a tag-held
 * ViewHolder and shows start time, patient name, sex, age and a status label with a matching
 * background.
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
import com.lanberio.doctors.models.DoctorH;

public class VisitAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private DoctorH mList;
    private OnDataShowListener onDataShowListener;

    public VisitAdapter(Context context, OnDataShowListener onDataShowListener) {
        this.context = context;
        this.onDataShowListener = onDataShowListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null input is ignored and the listener is not called; onShow(true) is sent for a null or
     * empty item list, onShow(false) otherwise.
     */
    public void setData(DoctorH list) {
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
     * Appends into mList's existing list, so setData with a non-null list must come first.
     */
    public void addData(DoctorH data) {
        if (data != null) {
            mList.getItems().addAll(data.getItems());
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        mList = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList != null && mList.getItems() != null) {
            return mList.getItems().size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the entry at the position; mList must be set, since there is no null check here,
     * unlike getCount.
     */
    @Override
    public Object getItem(int position) {
        return mList.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_visit_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DoctorH.ItemsEntity doct = mList.getItems().get(position);
        if (doct != null) {
            // Shows the first five characters of the period time, so a value like "09:30-10:00"
            // shows "09:30". The string must be non-null and at least five characters long.
            holder.time.setText(doct.getPeriodTime().substring(0, 5));
            holder.name.setText(doct.getPatientName());
            // Any sex other than "male", including an empty string, shows 女, and a null sex throws
            // NullPointerException.
            if (doct.getSex().equals("male")) {
                holder.sex.setText("男");
            } else {
                holder.sex.setText("女");
            }
            // Age always carries the 岁 suffix, so 0 shows as "0岁".
            holder.age.setText(doct.getAge() + "岁");
            // untreated and processing both show the pending label on the green background, while
            // cancelled and completed share the gray one. Any other status leaves the label and
            // background as the recycled row had them, and a null status throws.
            if (doct.getStatus().equals("untreated") || doct.getStatus().equals("processing")) {
                holder.type.setText("待就诊");
                holder.type.setBackgroundResource(R.drawable.green_selector);
            } else if (doct.getStatus().equals("cancelled")) {
                holder.type.setText("已取消");
                holder.type.setBackgroundResource(R.drawable.gray_bg);
            } else if (doct.getStatus().equals("completed")) {
                holder.type.setText("已完成");
                holder.type.setBackgroundResource(R.drawable.gray_bg);
            }
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.sex)
        TextView sex;
        @Bind(R.id.age)
        TextView age;
        @Bind(R.id.type)
        TextView type;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
