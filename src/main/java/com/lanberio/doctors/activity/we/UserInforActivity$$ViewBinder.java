/*
 * Connects the view fields of a UserInforActivity to the views of its layout, and lets go of them
 * again. bind looks up each of the fourteen ids in source through the finder, which fails when a
 * required view is absent, and then casts the view to the field's declared type. unbind sets the
 * same fourteen fields back to null. The two methods must stay in step: a field set in bind but
 * not cleared in unbind keeps its view referenced after unbinding.
 */
package com.lanberio.doctors.activity.we;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

public class UserInforActivity$$ViewBinder<T extends UserInforActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each id names the target field and appears in the error raised when
   * that view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For the activity's ButterKnife.bind(this), source is the activity itself, so every lookup
    // runs against its current content view.
    view = finder.findRequiredView(source, R.id.user_pic, "field 'userPic'");
    target.userPic = finder.castView(view, R.id.user_pic, "field 'userPic'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.user_hospital, "field 'userHospital'");
    target.userHospital = finder.castView(view, R.id.user_hospital, "field 'userHospital'");
    view = finder.findRequiredView(source, R.id.user_department, "field 'userDepartment'");
    target.userDepartment = finder.castView(view, R.id.user_department, "field 'userDepartment'");
    view = finder.findRequiredView(source, R.id.user_title, "field 'userTitle'");
    target.userTitle = finder.castView(view, R.id.user_title, "field 'userTitle'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'userAddress'");
    target.userAddress = finder.castView(view, R.id.user_address, "field 'userAddress'");
    view = finder.findRequiredView(source, R.id.user_gradle, "field 'userGradle'");
    target.userGradle = finder.castView(view, R.id.user_gradle, "field 'userGradle'");
    view = finder.findRequiredView(source, R.id.user_cft_fee, "field 'userCftFee'");
    target.userCftFee = finder.castView(view, R.id.user_cft_fee, "field 'userCftFee'");
    view = finder.findRequiredView(source, R.id.user_rgd_fee, "field 'userRgdFee'");
    target.userRgdFee = finder.castView(view, R.id.user_rgd_fee, "field 'userRgdFee'");
    // castView casts to the type the assignment expects, so these two ids must be RelativeLayout
    // rows in the layout, matching the activity's field types.
    view = finder.findRequiredView(source, R.id.user_be_good, "field 'userBeGood'");
    target.userBeGood = finder.castView(view, R.id.user_be_good, "field 'userBeGood'");
    view = finder.findRequiredView(source, R.id.user_introduction, "field 'userIntroduction'");
    target.userIntroduction = finder.castView(view, R.id.user_introduction, "field 'userIntroduction'");
    view = finder.findRequiredView(source, R.id.tell_hint, "field 'tellHint'");
    target.tellHint = finder.castView(view, R.id.tell_hint, "field 'tellHint'");
  }

  /**
   * Nulls every field that bind set, so the activity drops its view references; the fields stay
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.userPic = null;
    target.userName = null;
    target.userSex = null;
    target.userHospital = null;
    target.userDepartment = null;
    target.userTitle = null;
    target.userPhone = null;
    target.userAddress = null;
    target.userGradle = null;
    target.userCftFee = null;
    target.userRgdFee = null;
    target.userBeGood = null;
    target.userIntroduction = null;
    target.tellHint = null;
  }
}
