/*
 * Shows a form where a doctor enters a name, a hospital and a phone number and submits them as a
 * request to join. onCreate sets the layout, binds the views, sets the action-bar title and
 * registers the button. Each button click runs toJoinHospital, which posts the three trimmed
 * values as JSON through the shared Volley queue. A progress dialog covers the request: on success
 * a toast confirms it and the screen closes, and on failure the dialog closes and the form stays
 * filled.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.models.JoinHospital;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;

import java.util.HashMap;

import org.json.JSONObject;

public class JoinActivity extends BaseActivityManager implements View.OnClickListener {


    @Bind(R.id.join_add)
    Button joinAdd;
    @Bind(R.id.join_name)
    EditText joinName;
    @Bind(R.id.join_hospital)
    EditText joinHospital;
    @Bind(R.id.join_phone)
    EditText joinPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        // Binding has to follow setContentView so the ids resolve, and has to come before
        // initLisenter, which uses joinAdd.
        ButterKnife.bind(this);
        initView();
        initLisenter();
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("申请加入");
    }

    /**
     * Starts this screen from the given activity and passes no extras.
     */
    public static void onShow(Activity context) {
        Intent intent = new Intent(context, JoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        joinAdd.setOnClickListener(this);
    }

    /**
     * Only joinAdd is registered with this listener, so every call submits the form whatever v is.
     */
    @Override
    public void onClick(View v) {
        toJoinHospital();
    }

    public void toJoinHospital() {
        disPlayProgress("资料提交中...");
        // Values are trimmed but not checked, so an empty field is sent as an empty string.
        String NAME = joinName.getText().toString().trim();
        String HOSPITAL = joinHospital.getText().toString().trim();
        String PHONE = joinPhone.getText().toString().trim();

        String url = MakeUrl.getUrl(Urls.JOIN_HOSPITAL_URL, null);

        HashMap<String, String> headers = new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        };

        JSONObject json = new JSONObject();

        // If put throws, the exception is only printed and the request still goes out with
        // whatever keys were already added.
        try {
            json.put("doctorName", NAME);
            json.put("hospitalName", HOSPITAL);
            json.put("telephone", PHONE);


        } catch (Exception e) {
            e.printStackTrace();
        }

        GsonRequest<JoinHospital> gsonObjRequest = new GsonRequest<JoinHospital>(Request.Method.POST, url, JoinHospital.class, headers, json.toString(), new HttpResponse<JoinHospital>() {
            @Override
            public void myResponse(JoinHospital response) {
                dismissDialog();
                Toast.makeText(mContext, "申请加盟请求已经提交上去，请耐心等待", Toast.LENGTH_LONG).show();
                finish();
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });

        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging with the class's simple name lets the queue cancel this screen's requests by
        // that one tag.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

}
