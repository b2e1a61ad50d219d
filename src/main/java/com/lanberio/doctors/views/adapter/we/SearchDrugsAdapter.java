/*
 * Shows drug search results as a list of names. setData keeps the Medicines wrapper and refreshes
 * the list. The row count comes from the wrapper's items, so a null wrapper or null items show no
 * rows. Row views are inflated once and reused through a ViewHolder stored in the tag.
 */
package com.lanberio.doctors.views.adapter.we;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.models.Medicines;

/**
 * 药品搜索结果列表，每行显示一种药品的名称。
 */
public class SearchDrugsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Medicines mList;

    public SearchDrugsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null result is ignored, so the previous results stay on screen.
     */
    public void setData(Medicines list) {
        if (list != null) {
            mList = list;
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
        // Reads through the wrapper set by setData; positions come from the list, so they stay
        // within getCount.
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
            view = inflater.inflate(R.layout.view_search_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Medicines.ItemsEntity medicine = mList.getItems().get(position);
        // A null entry skips setText, so a recycled row keeps the text it showed before.
        if (medicine != null) {
            holder.drugs.setText(medicine.getName());
        }
        return view;
    }

    static class ViewHolder {
        TextView drugs;

        ViewHolder(View view) {
            drugs = (TextView) view.findViewById(R.id.drugs);
        }
    }
}
