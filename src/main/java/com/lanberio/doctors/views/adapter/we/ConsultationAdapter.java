package com.lanberio.doctors.views.adapter.we;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.lisenter.OnDataShowListener;
import com.lanberio.doctors.models.Consultation;
import com.lanberio.doctors.utils.DateTools;

import java.text.ParseException;

/**
 * 咨询历史列表：每行一条咨询（病人、性别、年龄、最后更新时间、问题描述）。
 */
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

    public void addData(Consultation data) {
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
            view = inflater.inflate(R.layout.view_we_consultation_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Consultation.ItemsEntity conI = mList.getItems().get(position);
        holder.name.setText(conI.getPatientName());
        holder.content.setText(conI.getDescription());
        // 有修改时间时显示修改时间，否则显示创建时间
        String time = conI.getModifyTime() != null ? conI.getModifyTime() : conI.getCreateTime();
        holder.time.setText(time);
        try {
            holder.time.setText(DateTools.setTimeSolt(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if ("male".equals(conI.getSex())) {
            holder.sex.setText("男");
        } else if ("female".equals(conI.getSex())) {
            holder.sex.setText("女");
        } else {
            holder.sex.setText("");
        }
        if (conI.getAge() != 0) {
            holder.age.setText(conI.getAge() + "岁");
        } else {
            holder.age.setText("");
        }
        return view;
    }

    static class ViewHolder {
        TextView name;
        TextView sex;
        TextView age;
        TextView content;
        TextView time;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            sex = (TextView) view.findViewById(R.id.sex);
            age = (TextView) view.findViewById(R.id.age);
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);
        }
    }
}
