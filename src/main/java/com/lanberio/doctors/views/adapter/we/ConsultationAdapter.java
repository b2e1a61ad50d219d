/*
 * Reuses the work package's consultation list adapter for the consultation-record list, adding
 * nothing; the constructor only passes the context and listener through.
 */
package com.lanberio.doctors.views.adapter.we;

import android.content.Context;

import com.lanberio.doctors.lisenter.OnDataShowListener;

/**
 * 咨询记录列表：和诊疗中的咨询一样的行（Consultation）。
 */
public class ConsultationAdapter extends com.lanberio.doctors.views.adapter.work.ConsultationAdapter {

    public ConsultationAdapter(Context context, OnDataShowListener onDataShowListener) {
        super(context, onDataShowListener);
    }
}
