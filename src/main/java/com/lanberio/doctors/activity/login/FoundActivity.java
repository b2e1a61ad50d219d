/*
 * Lets a user confirmed by ForgetPdActivity set a new password. The user id arrives as a string
 * extra and is parsed once in onCreate. A tap on the check button validates the two entries and
 * sends a PUT with the new password to that user's resource, and success returns to the login
 * screen.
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
import com.lanberio.doctors.models.ForgetPw;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;

import java.util.HashMap;

public class FoundActivity extends BaseActivityManager implements View.OnClickListener {
    @Bind(R.id.found_nane)
    EditText foundNane;
    @Bind(R.id.found_password)
    EditText foundPassword;
    @Bind(R.id.found_check)
    Button foundCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found);
        ButterKnife.bind(this);
        initView();
        initLisenter();
        // Runs during onCreate so userID is set before any click can send it.
        getDate();
    }

    public void getDate(){
        // Integer.parseInt throws NumberFormatException if the extra is missing or not a whole
        // number, so this screen has to be opened through onShow with a numeric id.
        userID=Integer.parseInt(getIntent().getStringExtra("userid"));
    }
    public static void onShow(Activity activity,String userID){
        Intent intent=new Intent(activity,FoundActivity.class);
        intent.putExtra("userid",userID);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("重置密码");
    }

    public void initLisenter(){
        super.initLisenter();
        foundCheck.setOnClickListener(this);
    }
    private int userID;
    public void UpPwNet(int userId,String password){
        // The user id is appended as a path segment, so an id of 12 adds /12 to the users URL, and
        // the password goes in the request body.
        String url= MakeUrl.getUrl(Urls.GET_USERS_URL+"/"+userId,null);
        final GsonRequest<ForgetPw> gsonObjRequest=new GsonRequest<ForgetPw>(Request.Method.PUT, url, ForgetPw.class, MakeUrl.postParams(new HashMap<String,String>(){{
            put("password",password);
        }}), new HttpResponse<ForgetPw>() {
            @Override
            public void myResponse(ForgetPw member) {
                dismissDialog();
                Toast.makeText(mContext,"修改成功",Toast.LENGTH_LONG).show();
                LoginActivity.onShow(FoundActivity.this);
                AppManager.getAppManager().finishAllActivity();
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On failure the user stays on this screen with both entries intact and can tap
                // again.
                dismissDialog();
                Toast.makeText(mContext,"修改失败",Toast.LENGTH_LONG).show();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
    @Override
    public void onClick(View v) {
       // foundNane holds the new password and foundPassword its repeat. An empty first entry is
       // rejected first, then any mismatch, for example abc against abd; only equal, non-empty
       // entries are sent.
       if (foundNane.getText().toString().isEmpty()){
           Toast.makeText(mContext,"请输入新密码",Toast.LENGTH_LONG).show();
       }else if (!foundNane.getText().toString().equals(foundPassword.getText().toString())){
           Toast.makeText(mContext,"密码不一致",Toast.LENGTH_LONG).show();
       }else {
           UpPwNet(userID,foundNane.getText().toString());
       }
    }
}
