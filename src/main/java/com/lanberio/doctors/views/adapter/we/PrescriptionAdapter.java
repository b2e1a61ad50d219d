/*
 * Lists saved prescriptions, one row per prescription showing its name and a label for its
 * medicine type. A tap on a row's delete button opens a confirmation popup anchored in the hosting
 * activity. Confirming hands the prescription and its position to the caller's OnClickListener.
 * The adapter does not remove the row on confirm; deleteLine does that when called.
 */
package com.lanberio.doctors.views.adapter.we;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.lisenter.OnClickListener;
import com.lanberio.doctors.models.PrescriptionManager;
import com.lanberio.doctors.views.PopupwindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方管理列表：每行一个常用处方（名称、类型），删除按钮确认后交给调用者处理。
 */
public class PrescriptionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private OnClickListener onClickListener;
    private List<PrescriptionManager> mList;
    /**
     * The most recent confirmation popup, shared by all rows: a later delete tap replaces it, and
     * the confirm listener dismisses whichever popup is current.
     */
    private PopupWindow popupWindow;

    public PrescriptionAdapter(Context context, OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.mList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference, so deleteLine later removes from that same list; a
     * null list is ignored and the current rows stay.
     */
    public void setData(List<PrescriptionManager> list) {
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Positions at or past the end are ignored; for example, position 3 on a three-item list
     * changes nothing.
     */
    public void deleteLine(int position) {
        if (mList != null && mList.size() > position) {
            mList.remove(position);
            notifyDataSetChanged();
        }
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
            convertView = inflater.inflate(R.layout.view_prescription_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PrescriptionManager prescription = mList.get(position);
        holder.name.setText(prescription.getName());
        // Turns the stored type code into its label; any other code, or null, shows an empty
        // label.
        if ("granules".equals(prescription.getMedicineType())) {
            holder.type.setText("颗粒");
        } else if ("decoctionPieces".equals(prescription.getMedicineType())) {
            holder.type.setText("饮片");
        } else {
            holder.type.setText("");
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity whose layout has a prescription_list view,
                // because the popup is anchored there. The position is captured when the row is
                // bound.
                popupWindow = PopupwindowManager.getPopupwindowManager(context).UpHintWindow(((Activity) context).findViewById(R.id.prescription_list), "您是否确定删除该处方", new myOnclickLisenter(prescription, position));
            }
        });
        return convertView;
    }

    /** 确认框的两个按钮：只有确定把处方交给调用者，任何一个都关闭确认框 */
    class myOnclickLisenter implements View.OnClickListener {
        private PrescriptionManager prescription;
        private int position;

        public myOnclickLisenter(PrescriptionManager prescription, int position) {
            this.prescription = prescription;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Only the ok button forwards the prescription and position; any other button in the
            // popup just closes it.
            if (onClickListener != null && view.getId() == R.id.ok) {
                onClickListener.onClick(view, prescription, position);
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Holds a row's views as the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView name;
        TextView type;
        TextView delete;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.prescription_name);
            type = (TextView) view.findViewById(R.id.prescription_type);
            delete = (TextView) view.findViewById(R.id.prescription_delete);
        }
    }
}
