/*
 * Lets the doctor pick a saved prescription; each row shows the prescription's name and a one-line
 * list of its medicine names. setDatalist keeps the given list by reference and refreshes the
 * rows. Before any data is set the list is null and no rows show.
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
import com.lanberio.doctors.models.PrescriptionManager;

import java.util.List;

/**
 * 常用处方选择列表：每行显示处方名称和其中的药品。
 */
public class SelectPrescriptionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PrescriptionManager> mList;

    public SelectPrescriptionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored, so the previous rows stay.
     */
    public void setDatalist(List<PrescriptionManager> list) {
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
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
            view = inflater.inflate(R.layout.view_select_prescription_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null entry skips binding, so a recycled row keeps its earlier text.
        PrescriptionManager pres = mList.get(position);
        if (pres != null) {
            holder.name.setText(pres.getName());
            // Built fresh for each bind, so names never carry over from a recycled row.
            StringBuilder drugs = new StringBuilder();
            // A prescription with no items shows an empty drug line.
            if (pres.getDoctorPrescriptionItems() != null) {
                for (MedicineList medicine : pres.getDoctorPrescriptionItems()) {
                    // The separator goes only before the second and later names; for example, A,
                    // B, C become "A、B、C".
                    if (drugs.length() > 0) {
                        drugs.append("、");
                    }
                    drugs.append(medicine.getMedicineName());
                }
            }
            holder.drugs.setText(drugs.toString());
        }
        return view;
    }

    static class ViewHolder {
        TextView name;
        TextView drugs;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.prescription_name);
            drugs = (TextView) view.findViewById(R.id.prescription_drugs);
        }
    }
}
