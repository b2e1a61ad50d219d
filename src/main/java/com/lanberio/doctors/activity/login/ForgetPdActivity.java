/*
 * Runs the forgotten-password screen as three network steps in a fixed order. A username followed
 * by a valid mobile number triggers a lookup of users matching both; a match clears isRegister,
 * enables get-code and keeps the user's id. Get-code sends an SMS request keyed by a timestamp
 * session id and starts a 60-second countdown on the button. A six-digit code entered after a
 * match enables submit, which verifies the code against that same session id and, on success,
 * opens FoundActivity with the stored id.
 */
package com.lanberio.doctors.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.lanberio.doctors.models.ForgetPw;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.StringRequest;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.StringUtils;
import com.lanberio.doctors.utils.Urls;

import java.util.HashMap;
import java.util.List;

public class ForgetPdActivity extends BaseActivityManager implements View.OnClickListener {
    @Bind(R.id.forget_name)
    EditText forgetName;
    @Bind(R.id.forget_getcode)
    TextView forgetGetcode;
    @Bind(R.id.forget_code)
    EditText forgetCode;
    @Bind(R.id.forget_submit)
    Button forgetSubmit;
    @Bind(R.id.forget_user)
    EditText forgetUser;
    /**
     * Becomes false only after checkUserNet finds a user matching both name and mobile; while it
     * is true, submit stays disabled whatever the code field holds.
     */
    private boolean isRegister=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpd);
        // Binding must follow setContentView, because the lookups search the layout just set, and
        // must precede initLisenter, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        initLisenter();
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, ForgetPdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        initActionBarView("忘记密码");
        super.initView();
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        forgetSubmit.setOnClickListener(this);
        forgetGetcode.setOnClickListener(this);
        forgetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                 // A changed number drops the earlier match until the new one is checked.
                 isRegister=true;
                 forgetSubmit.setEnabled(false);
                 // The lookup runs only when the mobile passes isMobileNO and the username is
                 // already non-empty, so the username has to be filled in first; editing the
                 // username alone does not re-run it. In both branches get-code stays disabled
                 // until a lookup succeeds.
                 if (StringUtils.isMobileNO(s.toString())&&!StringUtils.isEmpty(forgetUser.getText().toString())){
                    forgetGetcode.setEnabled(false);
                    checkUserNet(s.toString(),forgetUser.getText().toString());
                 }else {
                     forgetGetcode.setEnabled(false);
                 }
            }
        });

        forgetCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only for exactly six characters after a match: five or seven
                // characters, or six typed before the lookup returns, keep it disabled. The state
                // is recomputed only when this field changes.
                if (s.length()==6&&!isRegister){
                    forgetSubmit.setEnabled(true);
                }else {
                    forgetSubmit.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void onFinish() {
        super.onFinish();
        // Restores the get-code button's default label and enabled state through the timer's own
        // finish callback; the timer itself is not cancelled here.
        timer.onFinish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so that no further ticks write to this screen's views.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Runs 60 seconds with one-second ticks, and each tick shows whole seconds left: for example,
     * 42500 ms left shows 42.
     */
    private CountDownTimer timer=new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            forgetGetcode.setEnabled(false);
            forgetGetcode.setText(millisUntilFinished/1000+"秒后重新获取");
        }

        @Override
        public void onFinish() {
            forgetGetcode.setEnabled(true);
            forgetGetcode.setText("获取验证码");
        }
    };

    /**
     * Timestamp of the latest get-code tap, sent with both the SMS request and the code check; it
     * is zero until get-code is first tapped.
     */
    private long sessionId;
    private void checkUserNet(String number,String userName){
        String url=MakeUrl.getUrl(Urls.GET_USERS_URL, new HashMap<String, Object>(){
            {
                put("EQS_username", userName);
                put("EQS_details.mobile", number);
            }
        });
        GsonRequest<List<ForgetPw>> gsonObjRequest = new GsonRequest<List<ForgetPw>>(Request.Method.GET, url, new TypeToken<List<ForgetPw>>() {
        }.getType(), null, new HttpResponse<List<ForgetPw>>() {
            @Override
            public void myResponse(List<ForgetPw> forgetPw) {
                // Any non-empty result counts as a match, and only the first user's id is kept. An
                // empty or null list, or a request error, leaves isRegister true and shows the
                // same wrong-account toast.
                if (forgetPw!=null&&forgetPw.size()>0){
                    isRegister=false;
                    forgetGetcode.setEnabled(true);
                    userID=String.valueOf(forgetPw.get(0).getId());
                }else {
                    Toast.makeText(mContext,"账号或绑定手机号不正确",Toast.LENGTH_LONG).show();
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                Toast.makeText(mContext,"账号或绑定手机号不正确",Toast.LENGTH_LONG).show();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The tag is the simple class name, under which Volley's queue can cancel this screen's
        // requests together.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    private String userName;
    /**
     * Posts the mobile and the session id to the SMS endpoint behind a progress dialog; success
     * only dismisses the dialog.
     */
    public void getConfigsNet(final String mobile,final String sessionId){
        disPlayProgress("数据获取中...");
        userName=mobile;

        String url=MakeUrl.getUrl(Urls.SMS_URL,null);
        HashMap<String,String> map=new HashMap<String,String>(){
            {
                put("sessionId",sessionId);
                put("mobile",mobile);
            }
        };
        String post=MakeUrl.postParams(map);
        StringRequest request=new StringRequest(Request.Method.POST, url,post, new HttpResponse<String>() {
            @Override
            public void myResponse(String s) {
                dismissDialog();

            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                // cancel alone would leave the button disabled with a countdown label, so the
                // finish callback is called by hand to re-enable it and the user can ask again at
                // once.
                timer.cancel();
                timer.onFinish();
                Toast.makeText(mContext,"验证码发送失败",Toast.LENGTH_LONG).show();
            }
        });
        request.setRetryPolicy(new MyRetryPolicy());
        request.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(request);
    }
    private void checkConfigsNet(final String code,final String sessionId){
        HashMap<String,Object> map=new HashMap<String,Object>(){
            {
                put("sessionId",sessionId);
                put("code",code);
            }
        };
        String url= MakeUrl.getUrl(Urls.CHECK_SMS_URL,map);
        String post=MakeUrl.postParams(map);
        // Any successful reply counts as a correct code; the reply body is not read, and the user
        // id comes from the earlier lookup.
        StringRequest request=new StringRequest(Request.Method.GET, url,post, new HttpResponse<String>() {
            @Override
            public void myResponse(String s) {
                FoundActivity.onShow(ForgetPdActivity.this,userID);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                Toast.makeText(mContext,"验证码错误",Toast.LENGTH_LONG).show();
            }
        });
        request.setRetryPolicy(new MyRetryPolicy());
        request.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(request);
    }
    /**
     * Id of the first user from the latest successful lookup; it stays null until a lookup
     * matches.
     */
    private  String userID;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forget_getcode:
                // The mobile is checked again on tap. The timer starts as soon as the request is
                // queued, not when it succeeds, so the button stays locked while the SMS request
                // is in flight.
                if (StringUtils.isMobileNO(forgetName.getText().toString())){
                    sessionId=System.currentTimeMillis();
                    getConfigsNet(forgetName.getText().toString(),""+sessionId);
                    timer.start();
                }

                break;
            case R.id.forget_submit:
                // Uses the session id of the latest get-code tap, so after two taps only the newer
                // SMS session is checked.
                checkConfigsNet(forgetCode.getText().toString(),""+sessionId);
                break;
        }
    }
}
