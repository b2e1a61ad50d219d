/*
 * Supplies an AdapterView with health-record entries taken from the item list of one HealthRecord
 * object. setData replaces the object and reports emptiness to the listener; addData appends more
 * entries to the stored list. Both call notifyDataSetChanged. getView reuses rows through a
 * tag-held ViewHolder and fills in time, patient name and age, disease introduction, diagnosis and
 * clinical type.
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
import com.lanberio.doctors.models.HealthRecord;

public class PastCaseAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private HealthRecord data;
    private OnDataShowListener onDataShowListener;

    public PastCaseAdapter(Context context, OnDataShowListener onDataShowListener) {
        this.context = context;
        this.onDataShowListener = onDataShowListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null input is ignored without calling the listener; onShow(true) means the item list is null
     * or empty.
     */
    public void setData(HealthRecord healthRecord) {
        if (healthRecord != null) {
            data = healthRecord;
            notifyDataSetChanged();
            if (healthRecord.getItems() != null && healthRecord.getItems().size() > 0) {
                onDataShowListener.onShow(false);
            } else {
                onDataShowListener.onShow(true);
            }
        }
    }

    /**
     * Appends into this.data's list, so setData must first have stored a record with a non-null
     * item list.
     */
    public void addData(HealthRecord data) {
        if (data != null) {
            this.data.getItems().addAll(data.getItems());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Zero rows when no record is set or its list is null; no method here clears data once
        // set.
        if (data != null && data.getItems() != null) {
            return data.getItems().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_past_case_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null entry skips every setText, so a recycled row keeps the previous row's text. A
        // non-null entry needs getPatient to be non-null.
        HealthRecord.ItemsEntity itemsEntity = data.getItems().get(i);
        if (itemsEntity != null) {
            holder.time.setText(itemsEntity.getCreateTime());
            holder.name.setText(itemsEntity.getPatient().getName());
            holder.age.setText(String.valueOf(itemsEntity.getPatient().getAge()));
            holder.casePase.setText(itemsEntity.getDiseaseIntroduce());
            holder.diagnose.setText(itemsEntity.getDiagnose());
            holder.clinicalType.setText(itemsEntity.getClinicalType());
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.age)
        TextView age;
        @Bind(R.id.case_pase)
        TextView casePase;
        @Bind(R.id.diagnose)
        TextView diagnose;
        @Bind(R.id.clinicalType)
        TextView clinicalType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
