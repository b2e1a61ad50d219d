/*
 * Lists the medicines of a prescription being edited. setData stores the caller's list and
 * refreshes. Each row's delete removes its entry from that same list, redraws, and hands the list
 * to OnMedicineChangeListener so the caller sees the change.
 */
package com.lanberio.doctors.views.adapter.we;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.lisenter.OnMedicineChangeListener;
import com.lanberio.doctors.models.MedicineList;

import java.util.List;

/**
 * 处方药品列表：每行一味药（药名、剂量、单位），删除后把当前列表交给监听者。
 */
public class AddPreAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; deletions then only update the list.
     */
    private OnMedicineChangeListener<MedicineList> onMedicineChangeListener;
    private List<MedicineList> mList;

    public AddPreAdapter(Context context, OnMedicineChangeListener<MedicineList> onMedicineChangeListener) {
        this.context = context;
        this.onMedicineChangeListener = onMedicineChangeListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 保留调用者的列表本身（调用者会把同一个列表再传进来），所以不复制。
     */
    public void setData(List<MedicineList> list) {
        // A null list gives zero rows.
        mList = list;
        notifyDataSetChanged();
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
            convertView = inflater.inflate(R.layout.view_add_pre_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MedicineList medicine = mList.get(position);
        holder.name.setText(medicine.getMedicineName());
        // A missing unit falls back to 克: a weight of 10 with no unit shows 10克.
        holder.weight.setText(medicine.getWeight() + (medicine.getUnit() == null ? "克" : medicine.getUnit()));
        // The listener is set anew on every bind, so a recycled row deletes the position it shows
        // now, not the one it was built for.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes from the caller's list itself; every later row moves up one position.
                mList.remove(position);
                notifyDataSetChanged();
                if (onMedicineChangeListener != null) {
                    // The same list instance is passed, already without the removed item.
                    onMedicineChangeListener.onChange(mList);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView weight;
        TextView delete;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.medicine_name);
            weight = (TextView) view.findViewById(R.id.medicine_weight);
            delete = (TextView) view.findViewById(R.id.medicine_delete);
        }
    }
}
