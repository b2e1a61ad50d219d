/*
 * Shows the patients booked on one schedule slot. setData keeps the given list and refreshes.
 * getView binds each SouceDetail through a ViewHolder kept in the row's tag, turning sex and
 * status codes into Chinese labels and status backgrounds.
 */
package com.lanberio.doctors.views.adapter.schedul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.models.SouceDetail;

import java.util.List;

/**
 * 挂号详情：一个排班时段里已预约的患者。
 */
public class SourceDetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setData gets a non-null list; getCount then reports 0 rows.
     */
    private List<SouceDetail> mList;

    public SourceDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<SouceDetail> list) {
        // A null list is ignored and the previous rows stay; a non-null one is stored as given.
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Only valid after setData, since mList is null before.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder, so findViewById runs once per row view.
        if (view == null) {
            view = inflater.inflate(R.layout.view_source_detail_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SouceDetail detail = mList.get(position);
        holder.name.setText(detail.getPatientName());
        // Only "male" gives 男; any other value, null included, gives 女.
        if ("male".equals(detail.getSex())) {
            holder.sex.setText("男");
        } else {
            holder.sex.setText("女");
        }
        // An age of 35 shows 35岁.
        holder.age.setText(detail.getAge() + "岁");
        holder.phone.setText(detail.getPhone());
        // Untreated and processing both count as waiting, with the green background.
        if ("untreated".equals(detail.getStatus()) || "processing".equals(detail.getStatus())) {
            holder.status.setText("待就诊");
            holder.status.setBackgroundResource(R.drawable.green_selector);
        } else if ("completed".equals(detail.getStatus())) {
            holder.status.setText("已完成");
            holder.status.setBackgroundResource(R.drawable.gray_bg);
        } else if ("cancelled".equals(detail.getStatus())) {
            holder.status.setText("已取消");
            holder.status.setBackgroundResource(R.drawable.gray_bg);
        }
        return view;
    }

    static class ViewHolder {
        TextView name;
        TextView sex;
        TextView age;
        TextView phone;
        TextView status;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            sex = (TextView) view.findViewById(R.id.sex);
            age = (TextView) view.findViewById(R.id.age);
            phone = (TextView) view.findViewById(R.id.phone);
            status = (TextView) view.findViewById(R.id.status);
        }
    }
}
