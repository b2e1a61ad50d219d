/*
 * Shows diagnosis dictionary search results, one term per row. setData keeps the ClinicalType
 * wrapper and refreshes the list. The row count comes from its items, so a null wrapper or null
 * items show no rows. Rows use the same layout and text view id as the drug search list.
 */
package com.lanberio.doctors.views.adapter.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.models.ClinicalType;

/**
 * 诊断/证型字典搜索结果列表，每行显示一个词条。
 */
public class DiseaseAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ClinicalType mList;

    public DiseaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null result is ignored, so the previous terms stay on screen.
     */
    public void setData(ClinicalType list) {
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
        ClinicalType.ItemsEntity item = mList.getItems().get(position);
        // A null entry skips setText, so a recycled row keeps its earlier term.
        if (item != null) {
            holder.drugs.setText(item.getWords());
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
