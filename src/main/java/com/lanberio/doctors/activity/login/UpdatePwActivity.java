/*
 * Change-password screen: it checks the three inputs locally, looks up the logged-in user's record
 * by username to get its numeric id, then sends a PUT with the new and old passwords to that
 * user's URL. The two requests are chained, the lookup's success starting the update, and a
 * successful update logs the user out and closes the activities held by AppManager, so the user
 * must log in again with the new password.
 */
package com.lanberio.doctors.activity.login;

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
import com.lanberio.doctors.managers.AppManager;
import com.lanberio.doctors.models.Doctor;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;

import java.util.HashMap;

public class UpdatePwActivity extends BaseActivityManager implements View.OnClickListener {

    @Bind(R.id.old_password)
    EditText oldPassword;
    @Bind(R.id.new_pw_one)
    EditText newPwOne;
    @Bind(R.id.new_pw_two)
    EditText newPwTwo;
    @Bind(R.id.check)
    Button check;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pw);
        ButterKnife.bind(this);
        initView();
        initLisenter();
    }
    public static void onShow(Activity context) {
        Intent intent = new Intent(context, UpdatePwActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        initActionBarView("修改密码");
    }

    @Override
    public void initLisenter() {
        check.setOnClickListener(this);
    }

    /**
     * Checks stop at the first failure, so only one toast appears; e.g. an empty old password is
     * reported even if the new ones differ. A filled first new field with an empty second fails as
     * a mismatch.
     */
    private boolean check() {
        boolean result = false;
        if (oldPassword.getText().toString().isEmpty()) {
            Toast.makeText(mContext, "请输入原密码", Toast.LENGTH_LONG).show();
        } else if (newPwOne.getText().toString().isEmpty()) {
            Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_LONG).show();
        } else if (!newPwOne.getText().toString().equals(newPwTwo.getText().toString())) {
            Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_LONG).show();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if (check()) {
            // The username of the stored login user selects whose record is fetched.
            selectPwNet(String.valueOf(appContext.getLoginUserInfo().getUsername()));
        }

    }

    /*根据用户名查询用户，原密码随修改请求交给服务器核对*/
    public void selectPwNet(String userName) {
        String url = MakeUrl.getUrl(Urls.GET_USERS_URL + "/" + userName, null);


        GsonRequest<Doctor> gsonObjRequest = new GsonRequest<Doctor>(Request.Method.GET, url, Doctor.class, new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        }, null, new HttpResponse<Doctor>() {
            @Override
            public void myResponse(Doctor doctor) {
                if (null != doctor) {
                    // The new password is read from the field when this response arrives, not when
                    // the button was tapped. A null body starts no update and shows nothing.
                    UpPwNet(String.valueOf(doctor.getId()), newPwOne.getText().toString());
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "修改失败", Toast.LENGTH_LONG).show();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    public void UpPwNet(String userId, final String password) {
        // The numeric id takes the username's place in the path, e.g. id 42 targets the users URL
        // followed by /42.
        String url = MakeUrl.getUrl(Urls.GET_USERS_URL + "/" + userId, null);

        HashMap<String, String> map = new HashMap<String, String>() {
            {
                put("password", password);
                // The old password goes untrimmed alongside the new one into the form body built
                // by postParams.
                put("oldPassword", oldPassword.getText().toString());
            }
        };

        String body = MakeUrl.postParams(map);
        GsonRequest<Doctor> gsonObjRequest = new GsonRequest<Doctor>(Request.Method.PUT, url, Doctor.class, body, new HttpResponse<Doctor>() {
            @Override
            public void myResponse(Doctor doctor) {
                Toast.makeText(mContext, "修改成功", Toast.LENGTH_LONG).show();
                // Logging out before closing the activities drops the session that held the old
                // password.
                appContext.logutUser();
                AppManager.getAppManager().finishAllActivity();
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // Every error on the update, network failures included, is shown as a wrong
                // password.
                Toast.makeText(mContext, "密码错误", Toast.LENGTH_LONG).show();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
