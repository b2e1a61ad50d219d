/*
 * Shows the logged-in doctor's profile and loads a QR code image whose path is fetched from the
 * server. onCreate builds the image options first, because the request's success callback uses
 * them. It then sends the request and fills the profile fields from the doctor info held by
 * appContext. A progress dialog is shown while the request runs and is dismissed on both success
 * and failure.
 */
package com.lanberio.doctors.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.DoctorsInfor;
import com.lanberio.doctors.models.Msg;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.ImageOptions;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Type;

public class FastPlusActivity extends BaseActivityManager {
    @Bind(R.id.fast_plus_pic)
    ImageView fastPlusPic;
    @Bind(R.id.fast_plus_name)
    TextView fastPlusName;
    @Bind(R.id.fast_plus_duty)
    TextView fastPlusDuty;
    @Bind(R.id.fast_plus_department)
    TextView fastPlusDepartment;
    @Bind(R.id.fast_plus_money)
    TextView fastPlusMoney;
    @Bind(R.id.fast_plus_address)
    TextView fastPlusAddress;
    @Bind(R.id.fast_plus_img)
    ImageView fastPlusImg;
    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_plus);
        ButterKnife.bind(this);
        initOptions();
        initView();
        getRegGrcode();
        onRefushView();
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, FastPlusActivity.class);
        activity.startActivity(intent);
    }

    private void initOptions() {
        // These options, with line_frame as the drawable, are applied only to the QR code image.
        options = ImageOptions.getDisplayImageOptions(R.drawable.line_frame);
    }

    @Override
    public void initView() {
        initActionBarView("临时加号");
    }

    private void onRefushView() {
        // Without doctor info, every field keeps its layout text; the photo is loaded only when
        // the head value is not null.
        if (appContext.getDoctorInfo() != null) {
            DoctorsInfor doctorsInfor = appContext.getDoctorInfo();
            if (doctorsInfor.getHead() != null)
                imageLoader.displayImage(Urls.BASICURL + doctorsInfor.getHead().getAbsolutePath(), fastPlusPic);
            fastPlusName.setText(doctorsInfor.getName());
            fastPlusDuty.setText(doctorsInfor.getPositionDesc());
            fastPlusDepartment.setText(doctorsInfor.getDepartmentDesc());
            fastPlusAddress.setText("工作室地址：" + doctorsInfor.getAreaCodeDesc());
        }
    }

    public void getRegGrcode() {
        // The dialog shown here is closed in both callbacks below.
        disPlayProgress("正在生成二维码...");
        String ids = AppContext.getInstance().getDoctorInfo().getId();
        // String.replace substitutes every "test" token in the URL template with the doctor's id.
        String url = Urls.GET_REGGRCODE_URL.replace("test", ids);
        url = MakeUrl.getUrl(url, null);
        Type type = new TypeToken<Msg>() {
        }.getType();
        GsonRequest<Msg> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url, type, null,
                new HttpResponse<Msg>() {
                    @Override
                    public void myResponse(Msg response) {
                        dismissDialog();
                        // The response message holds a path that is appended to the base URL to
                        // load the code image, using the options built in initOptions.
                        imageLoader.displayImage(Urls.BASICURL + response.getMsg(), fastPlusImg, options);
                    }
                }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError err) {
                // On failure only the dialog is closed, and the image view stays unchanged.
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging with the class's simple name lets the queue's requests for this screen be
        // cancelled by that tag.
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
