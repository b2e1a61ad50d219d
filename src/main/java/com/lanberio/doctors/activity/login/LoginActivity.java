/*
 * Login screen: it sends the typed username and password, then fetches the doctor's full profile,
 * stores both in the app context and opens the screen that matches the entry point it was launched
 * for. Control runs through chained asynchronous Volley requests: success in doctorLogin calls
 * selectDoctorInfor, and success there calls startActivity and closes this screen. A failure in
 * the second request logs the user out again, so a session is kept only when both calls succeed.
 * The password hint is fetched on create and cached in forgetHint, which the forgot-password
 * button reuses or requests again.
 */
package com.lanberio.doctors.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.activity.we.ConsultationActivity;
import com.lanberio.doctors.activity.we.MyAccountActivity;
import com.lanberio.doctors.activity.we.PrescriptionActivity;
import com.lanberio.doctors.activity.we.ZuozhenActivity;
import com.lanberio.doctors.activity.work.AddpatientActivity;
import com.lanberio.doctors.activity.work.FastPlusActivity;
import com.lanberio.doctors.models.Doctor;
import com.lanberio.doctors.models.DoctorsInfor;
import com.lanberio.doctors.models.ForgetHint;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.PopupwindowManager;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends BaseActivityManager implements View.OnClickListener {


    @Bind(R.id.email)
    AutoCompleteTextView email;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.login_foundpw_btn)
    TextView loginFoundpwBtn;
    /**
     * Entry-point code read from the "type" extra; values 1 to 6 pick the screen opened after
     * login, while 0 (the default when the extra is absent) or any other value opens nothing.
     */
    private int type;
    /**
     * Cached hint response; stays null until a hint request succeeds, and while null the
     * forgot-password button requests it again.
     */
    private ForgetHint forgetHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initView and initLisenter, which call methods on the bound
        // fields.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initLisenter();
        // Prefetches the hint silently so a later tap can show it at once; a failure here shows no
        // toast.
        getPassWordHint(false);
    }


    @Override
    public void initView() {
        initActionBarView("登录");
        super.initView();
    }

    private void getIntentData() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initLisenter() {
        login.setOnClickListener(this);
        loginFoundpwBtn.setOnClickListener(this);
        super.initLisenter();
    }

    /**
     * Launches login with the caller's entry point, e.g. type 3 makes a successful login open
     * ZuozhenActivity.
     */
    public static void onShow(Activity context, int type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Without the extra, type reads as 0, so after a successful login the screen only closes.
     */
    public static void onShow(Activity context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                doctorLogin();
                break;
            case R.id.login_foundpw_btn:
                // Uses the cached hint if present; otherwise fetches it with isShow true so the
                // popup opens when the response arrives.
                if (forgetHint != null) {
                    onShowPop();
                } else {
                    getPassWordHint(true);
                }

                break;
        }
    }

    private void onShowPop() {
        // Anchors the hint popup to the login_root view and shows the hint's description text.
        PopupwindowManager.getPopupwindowManager(mContext).UpHintWindow(findViewById(R.id.login_root), forgetHint.getDescription());

    }

    //登陆
    public void doctorLogin() {
        disPlayProgress("登录中...");
        // The username is trimmed but the password is sent exactly as typed, spaces included.
        final String usernames = email.getText().toString().trim();
        final String passwords = password.getText().toString();


        // String.replace substitutes every occurrence of the literal text test in the login URL
        // template with the trimmed username.
        String url = MakeUrl.getUrl(Urls.POST_DOCTOR_LOGIN.replace("test", usernames), null);


        JSONObject json = new JSONObject();

        // put is given two String values here, so the catch only matters if a key or value were
        // invalid; the body is then sent with whatever was added.
        try {
            json.put("username", usernames);
            json.put("password", passwords);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String parms = json.toString();
        GsonRequest<Doctor> gsonObjRequest = new GsonRequest<Doctor>(Request.Method.POST, url, new TypeToken<Doctor>() {
        }.getType(), parms, new HttpResponse<Doctor>() {
            @Override
            public void myResponse(Doctor response) {
                dismissDialog();
                // Clears any earlier session before storing the new one, so data from a previous
                // user is not mixed in.
                appContext.logutUser();
                // Stores the typed password on the returned doctor before it is saved in the app
                // context.
                response.setPassword(passwords);
                appContext.initLoginInfo(response);
                // The progress dialog is already dismissed at this point, so the profile request
                // runs without one.
                selectDoctorInfor(response.getId());
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                // Every VolleyError, including a timeout or network failure, gets this same
                // wrong-credentials message.
                Toast.makeText(mContext, "用户名或密码错误", Toast.LENGTH_SHORT).show();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The simple class name as tag groups this activity's requests so the queue can cancel
        // them together.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);

    }


    //查询医生信息
    private void selectDoctorInfor(int doctorId) {
        // The doctor id is appended directly to the detail URL, e.g. id 42 gives the template
        // followed by 42.
        String url = MakeUrl.getUrl(Urls.GET_DOCTOR_DETAIL_URL + doctorId, null);

        GsonRequest<DoctorsInfor> gsonObjRequest = new GsonRequest<DoctorsInfor>(Request.Method.GET, url, DoctorsInfor.class, new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        }, null, new HttpResponse<DoctorsInfor>() {
            @Override
            public void myResponse(DoctorsInfor response) {
                Toast.makeText(mContext, "登录成功", Toast.LENGTH_LONG).show();
                // Old profile data is cleared before the new profile is stored.
                appContext.clearDoctorInfor();
                appContext.initDoctorInfo(response);
                // Opens the screen chosen by type, then closes login through the base class's
                // onFinish.
                startActivity();
                onFinish();

            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // Undoes the login stored by doctorLogin, so a session without profile data is not
                // left behind.
                appContext.logutUser();
                Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    //提示
    private void getPassWordHint(final boolean isShow) {
        // isShow is true only for a user tap; the startup call passes false.
        String url = MakeUrl.getUrl(Urls.GET_FORGOTPASSWORD_DOCTOR, null);

        GsonRequest<ForgetHint> gsonObjRequest = new GsonRequest<ForgetHint>(Request.Method.GET, url, ForgetHint.class, new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        }, null, new HttpResponse<ForgetHint>() {
            @Override
            public void myResponse(ForgetHint response) {
                // Caches the hint even when it is not shown, so later taps skip the request.
                forgetHint = response;
                if (isShow) {
                    onShowPop();
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // Silent for the startup prefetch; forgetHint stays null so the next tap retries.
                if (isShow) {
                    Toast.makeText(mContext, "获取提示失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    //根据登陆来源，进入不同的页面
    private void startActivity() {
        // Codes outside 1 to 6 match no case, so no screen is started before login closes.
        switch (type) {
            case 1://快捷加号
                startActivity(new Intent(this, FastPlusActivity.class));
                break;
            case 2://添加病人
                startActivity(new Intent(this, AddpatientActivity.class));
                break;
            case 3://坐诊
                startActivity(new Intent(this, ZuozhenActivity.class));
                break;
            case 4://会诊
                startActivity(new Intent(this, ConsultationActivity.class));
                break;
            case 5://处方
                startActivity(new Intent(this, PrescriptionActivity.class));
                break;
            case 6://我的账户
                startActivity(new Intent(this, MyAccountActivity.class));
                break;
        }

    }
}
