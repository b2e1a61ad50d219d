package com.lanberio.doctors.views.adapter.we;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.lisenter.OnDataShowListener;
import com.lanberio.doctors.models.DoctorH;

/**
 * 出诊历史列表：每行一条已完成的挂号（日期、时段、病人姓名、性别、年龄）。
 */
public class ZuozhenListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private DoctorH mList;
    private OnDataShowListener onDataShowListener;

    public ZuozhenListAdapter(Context context, OnDataShowListener onDataShowListener) {
        this.context = context;
        this.onDataShowListener = onDataShowListener;
        inflater = LayoutInflater.from(context);
    }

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

    public void addData(DoctorH data) {
        if (data != null) {
            mList.getItems().addAll(data.getItems());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_zuozhen_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DoctorH.ItemsEntity doct = mList.getItems().get(position);
        if (doct != null) {
            holder.time.setText(doct.getTime().substring(0, 10) + " " + doct.getPeriodTime());
            holder.name.setText(doct.getPatientName());
            if (doct.getSex().equals("male")) {
                holder.sex.setText("男");
            } else {
                holder.sex.setText("女");
            }
            holder.age.setText(doct.getAge() + "岁");
        }
        return view;
    }

    static class ViewHolder {
        TextView time;
        TextView name;
        TextView sex;
        TextView age;

        ViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.time);
            name = (TextView) view.findViewById(R.id.name);
            sex = (TextView) view.findViewById(R.id.sex);
            age = (TextView) view.findViewById(R.id.age);
        }
    }
}
