/*
 * Read-only list of medicines, each row showing the medicine name and its weight followed by the
 * unit. The list is set once in the constructor and kept by reference, and there is no setter.
 * Changes the caller makes to that list therefore appear only after the caller calls
 * notifyDataSetChanged. Row views are reused through a ViewHolder stored in the tag.
 */
package com.lanberio.doctors.views.adapter.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.models.MedicineList;

import java.util.List;

/**
 * 药品确认列表：每行显示药品名称和剂量，只读。
 */
public class DrugRecAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MedicineList> mList;

    public DrugRecAdapter(Context context, List<MedicineList> list) {
        this.context = context;
        // Stored as given; a null list shows no rows.
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_drug_rec_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MedicineList medicine = mList.get(position);
        // A null entry skips binding, so a recycled row keeps its earlier name and weight.
        if (medicine != null) {
            holder.name.setText(medicine.getMedicineName());
            // 保存的处方里的药品可能没有单位
            String unit = medicine.getUnit() == null ? "" : medicine.getUnit();
            // Weight and unit are joined as text; for example, weight 10 with unit "g" shows
            // "10g", and a null unit shows "10".
            holder.weight.setText(medicine.getWeight() + unit);
        }
        return view;
    }

    static class ViewHolder {
        TextView name;
        TextView weight;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.drug_name);
            weight = (TextView) view.findViewById(R.id.drug_weight);
        }
    }
}
