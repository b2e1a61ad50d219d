/*
 * Reuses VisitAdapter as is for the visit-history list, adding no behaviour; the constructor only
 * passes the context and listener to it.
 */
package com.lanberio.doctors.views.adapter.we;

import android.content.Context;

import com.lanberio.doctors.lisenter.OnDataShowListener;
import com.lanberio.doctors.views.adapter.work.VisitAdapter;

/**
 * 出诊历史列表：和今日就诊一样的挂号行（DoctorH），已完成的显示“已完成”。
 */
public class ZuozhenListAdapter extends VisitAdapter {

    public ZuozhenListAdapter(Context context, OnDataShowListener onDataShowListener) {
        super(context, onDataShowListener);
    }
}
