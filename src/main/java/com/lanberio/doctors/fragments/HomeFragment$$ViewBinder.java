/*
 * Binds HomeFragment's six views by id from the inflated layout: the right image, red dot, grid,
 * title, group frame and white background image. Each lookup fails with the quoted field name if
 * its view is missing. unbind sets all six back to null.
 */
package com.lanberio.doctors.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
        target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
        view = finder.findRequiredView(source, R.id.red_point, "field 'redPoint'");
        target.redPoint = finder.castView(view, R.id.red_point, "field 'redPoint'");
        view = finder.findRequiredView(source, R.id.home_grid, "field 'homeGrid'");
        target.homeGrid = finder.castView(view, R.id.home_grid, "field 'homeGrid'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.group, "field 'group'");
        target.group = finder.castView(view, R.id.group, "field 'group'");
        view = finder.findRequiredView(source, R.id.white_bg, "field 'whiteBg'");
        target.whiteBg = finder.castView(view, R.id.white_bg, "field 'whiteBg'");
    }

    /**
     * Reached through ButterKnife.unbind in HomeFragment's onDestroyView.
     */
    @Override public void unbind(T target) {
        target.rightImg = null;
        target.redPoint = null;
        target.homeGrid = null;
        target.titleText = null;
        target.group = null;
        target.whiteBg = null;
    }
}
