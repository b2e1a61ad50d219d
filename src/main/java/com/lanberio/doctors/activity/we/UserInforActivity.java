/*
 * Shows the profile screen for the doctor record held by AppContext. onCreate inflates and binds
 * the layout, sets the title and the fee format, prepares the avatar options and wires the two
 * clickable rows. It then fills the fields from the record and finally shows a contact number,
 * read from shared preferences or fetched from the server when none is stored. The expertise and
 * introduction texts captured in setDates are passed to IntroductionActivity when their rows are
 * tapped. initView and initOption must run before setDates, because setDates uses decimalFormat
 * and options.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.managers.SharedPrefenceOperat;
import com.lanberio.doctors.models.DoctorsInfor;
import com.lanberio.doctors.models.Tell;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.ImageOptions;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.DecimalFormat;

public class UserInforActivity extends BaseActivityManager implements View.OnClickListener {


    @Bind(R.id.user_pic)
    ImageView userPic;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_sex)
    TextView userSex;//性别

    @Bind(R.id.user_hospital)
    TextView userHospital;
    @Bind(R.id.user_department)
    TextView userDepartment;//所属部门
    @Bind(R.id.user_title)
    TextView userTitle;//职位
    @Bind(R.id.user_phone)
    TextView userPhone;
    @Bind(R.id.user_address)
    TextView userAddress;
    @Bind(R.id.user_gradle)
    TextView userGradle;//荣誉等级
    @Bind(R.id.user_cft_fee)
    TextView userCftFee;//会诊费
    @Bind(R.id.user_rgd_fee)
    TextView userRgdFee;//挂号费

    @Bind(R.id.user_be_good)
    RelativeLayout userBeGood;
    @Bind(R.id.user_introduction)
    RelativeLayout userIntroduction;
    @Bind(R.id.tell_hint)
    TextView tellHint;
    /**
     * Avatar display settings built from the doctor_pic drawable in initOption and used by
     * setDates for the head image.
     */
    private DisplayImageOptions options;
    private String tell;
    /**
     * Expertise and introduction texts taken from the record in setDates; they stay null when
     * AppContext has no record, and onClick passes them on as they are.
     */
    String Good;
    String Introduce;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_infor);
        ButterKnife.bind(this);
        initView();
        initOption();
        initLisenter();
        setDates();
        saveTell();
    }

    private void initOption() {
        options = ImageOptions.getDisplayImageOptions(R.drawable.doctor_pic);
    }

    /**
     * Starts this screen from the given activity with no extras, since every shown value comes
     * from AppContext or preferences.
     */
    public static void onShow(Activity activity){
        Intent intent = new Intent(activity,UserInforActivity.class);
        activity.startActivity(intent);
    }
    private DecimalFormat decimalFormat;
    @Override
    public void initView() {
        super.initView();
        initActionBarView("个人资料");
        // The pattern keeps at least one integer digit and always two decimals, so 5 shows as 5.00
        // and 0.5 as 0.50.
        decimalFormat=new DecimalFormat("##0.00");
    }

    @Override
    public void initLisenter() {
        userBeGood.setOnClickListener(this);
        userIntroduction.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only the two rows registered in initLisenter reach this switch; each passes its own text
        // and its own type constant.
        switch (v.getId()){
            case R.id.user_be_good:
                IntroductionActivity.onShow(this,Good,IntroductionActivity.TYPE_BG);
                break;
            case R.id.user_introduction:
                IntroductionActivity.onShow(this,Introduce,IntroductionActivity.TYPE_ITDC);
                break;
        }
    }

    public void setDates() {
        // When AppContext holds no record nothing is filled, so the layout keeps its default texts
        // and Good and Introduce remain null.
        DoctorsInfor doctorInfo = AppContext.getInstance().getDoctorInfo();
        if (doctorInfo != null) {
            if (doctorInfo.getHead() != null) {
                // The image URL is the base URL followed directly by the head's absolute path.
                imageLoader.displayImage(Urls.BASICURL + doctorInfo.getHead().getAbsolutePath(), userPic, options);
            }
            userName.setText(doctorInfo.getName());
            // Only "male" and "female" are mapped; any other value leaves userSex showing its
            // layout text.
            if (doctorInfo.getSex().equals("male")) {
                userSex.setText("男");
            } else if (doctorInfo.getSex().equals("female")) {
                userSex.setText("女");
            }
            userHospital.setText(doctorInfo.getFirstWorkPoint());
            userDepartment.setText(doctorInfo.getDepartmentDesc());
            userTitle.setText(doctorInfo.getPositionDesc());
            userPhone.setText(doctorInfo.getPhone());
            userAddress.setText(doctorInfo.getAddress());
            // Applied only when present, so a missing honorary description leaves the layout's
            // text in place.
            if (doctorInfo.getHonoraryDesc()!=null){
                userGradle.setText(doctorInfo.getHonoraryDesc());
            }

            // Each fee is prefixed with the currency sign, so a consulting fee of 50 shows as
            // ￥50.00.
            userCftFee.setText("￥"+decimalFormat.format(doctorInfo.getConsultingFee()));
            userRgdFee.setText("￥"+decimalFormat.format(doctorInfo.getRegFee()));
            Good = doctorInfo.getExpertField();
            Introduce = doctorInfo.getIntroduction();
        }
    }
    private void saveTell(){
        // An empty result from the token/tell preference keys triggers a server fetch instead of
        // showing a number.
        String tell = SharedPrefenceOperat.getTell(mContext, "token", "tell");
        if (tell.isEmpty()){
            getTellNet();
        }else {
            // The hint resource is set first and then read back, so the displayed line is the
            // user_hint text followed directly by the number.
            tellHint.setText(R.string.user_hint);
            tellHint.setText(tellHint.getText().toString()+tell);
        }

    }

    private void getTellNet() {
        String url = MakeUrl.getUrl(Urls.GET_TELL_PHONE,null);
        GsonRequest<Tell> gsonObjRequest = new GsonRequest<Tell>(Request.Method.GET, url, Tell.class, null, new HttpResponse<Tell>() {
            @Override
            public void myResponse(Tell response) {
                if (response!=null){
                    // Stores the description under the same keys that saveTell reads, so a later
                    // visit shows it without a request.
                    SharedPrefenceOperat.saveTell(mContext,"token","tell",response.getDescription());
                    tell = response.getDescription();
                    tellHint.setText(R.string.user_hint);
                    tellHint.setText(tellHint.getText().toString()+tell);
                }

            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tags the request with this class's simple name inside the shared Volley queue.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }


}
