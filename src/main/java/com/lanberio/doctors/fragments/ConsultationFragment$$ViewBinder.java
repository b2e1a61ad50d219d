/*
 * Binds ConsultationFragment's list and no-data image by id from the inflated view, and clears
 * both fields on unbind. Each findRequiredView call fails with the quoted field name if its view
 * is missing.
 */
package com.lanberio.doctors.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

/**
 * 诊疗中fm
 */
public class ConsultationFragment$$ViewBinder<T extends ConsultationFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.consultation_list, "field 'consultationList'");
        target.consultationList = finder.castView(view, R.id.consultation_list, "field 'consultationList'");
        view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
        target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
    }

    /**
     * Reached through ButterKnife.unbind in the fragment's onDestroyView; the delayed refresh task
     * checks consultationList against the null set here.
     */
    @Override public void unbind(T target) {
        target.consultationList = null;
        target.nodataImg = null;
    }
}
