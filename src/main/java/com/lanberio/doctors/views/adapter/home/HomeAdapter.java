package com.lanberio.doctors.views.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.utils.PxDpTool;

/**
 * 首页菜单: four fixed cells in a 2 x 2 grid. The positions match the clicks in HomeFragment:
 * 0 临时加号, 1 快速就诊, 2 今日就诊 (work tab, visits), 3 诊疗中 (work tab, consultations).
 */
public class HomeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * HomeFragment acts on the clicked position, so the order must match its clicks, and names and
     * imgs must stay in step with each other.
     */
    private String[] names = {"临时加号", "快速就诊", "今日就诊", "诊疗中"};
    private int[] imgs = {R.drawable.home_fast_plus, R.drawable.home_quick_treatment,
            R.drawable.home_visit, R.drawable.home_consultation};

    public HomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Always four, so imgs needs at least four entries.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so the layout's own root size is dropped and the params
            // below set the cell size. On a screen 1080 px wide each cell is 540 px tall.
            view = inflater.inflate(R.layout.view_home_grid_item, null);
            // The grid is as tall as it is wide (HomeFragment), so two rows take half of it each.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    PxDpTool.getPx(context) / 2));
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.img.setImageResource(imgs[position]);
        holder.text.setText(names[position]);
        return view;
    }

    static class ViewHolder {
        ImageView img;
        TextView text;

        ViewHolder(View view) {
            img = (ImageView) view.findViewById(R.id.home_item_img);
            text = (TextView) view.findViewById(R.id.home_item_text);
        }
    }
}
