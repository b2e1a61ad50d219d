/*
 * Shows the settings screen: the app version, a notification switch, and rows that lead to logout
 * or login, password change, feedback, about and statement screens, or an update check. initView
 * runs before initLisenter, so the stored notification setting is applied to the switch before the
 * change listener is attached, and that first setChecked is not written back. The update check
 * fetches a Version, strips backslashes from its description, parses the result into a SysVersion
 * and lets UpdateManager decide whether an update exists.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.activity.login.UpdatePwActivity;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.managers.BaseTools;
import com.lanberio.doctors.managers.SharedPrefenceOperat;
import com.lanberio.doctors.managers.UpdateManager;
import com.lanberio.doctors.models.SysVersion;
import com.lanberio.doctors.models.Version;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;

public class SetActivity extends BaseActivityManager implements View.OnClickListener {


    @Bind(R.id.set_cancellation)
    Button setCancellation;
    @Bind(R.id.set_switchbutton)
    SwitchButton setSwitchbutton;
    @Bind(R.id.set_uppassword)
    TextView setUppassword;
    @Bind(R.id.set_feedback)
    TextView setFeedback;
    @Bind(R.id.set_aboutus)
    TextView setAboutus;
    @Bind(R.id.set_statement)
    TextView setStatement;
    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.version_layout)
    RelativeLayout versionLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        initView();
        initLisenter();
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, SetActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("设置");
        // Only the label and background change for logged-out users; the click handler still runs
        // logutUser and onFinish for this button.
        if (!AppContext.getInstance().isLogin()) {
            setCancellation.setText("登录");
            setCancellation.setBackgroundResource(R.drawable.green_selector);
        }
        version.setText(BaseTools.getVersion(mContext));
        // Reads with the same "" first argument that the switch listener writes with, so the read
        // and the write stay paired.
        setSwitchbutton.setChecked(SharedPrefenceOperat.isSetNotifaciton("", mContext));

    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        setCancellation.setOnClickListener(this);
        setUppassword.setOnClickListener(this);
        setFeedback.setOnClickListener(this);
        setAboutus.setOnClickListener(this);
        setStatement.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        setSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved right away; there is no separate save step.
                SharedPrefenceOperat.setIsNotitfaction(isChecked, "", mContext);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_cancellation:
                // Runs whatever the button says, then closes the settings screen.
                AppContext.getInstance().logutUser();
                onFinish();
                break;
            case R.id.set_uppassword:
                // When isLogin is false the tap does nothing.
                if(isLogin()){
                    UpdatePwActivity.onShow(this);
                }
                break;
            case R.id.set_feedback:
                FeedBackActivity.onShow(this);
                break;
            case R.id.set_aboutus:
                AboutUsActivity.onShow(this);
                break;
            case R.id.set_statement:
                ManifestActivity.onShow(this);
                break;
            case R.id.version_layout:
                getVersion();
                break;
            default:
                break;
        }
    }

    private void getVersion() {
        disPlayProgress("版本检测中...");

        String utl = Urls.GET_VERSION;
        utl = MakeUrl.getUrl(utl, null);
        GsonRequest<Version> gsonObjRequest = new GsonRequest<Version>(Request.Method.GET, utl, Version.class,
                new HashMap<String, String>() {{
                    put("X-Page-Fields", "true");
                }}, null, new HttpResponse<Version>() {
            @Override
            public void myResponse(Version response) {
                dismissDialog();
                // A null reply only closes the dialog.
                if (response != null) {
                    // The regex "\\\\" matches one backslash, so a description such as {\"a\":1}
                    // becomes {"a":1} before Gson parses it.
                    String des = response.getDescription().replaceAll("\\\\", "");
                    SysVersion sysVersion = new Gson().fromJson(des, SysVersion.class);
                    // When hasNewVersion returns true, no toast appears here and any update prompt
                    // is left to UpdateManager.
                    boolean hasNew = UpdateManager.getUpdateManager().hasNewVersion(SetActivity.this, sysVersion);
                    if (!hasNew) {
                        Toast.makeText(mContext, "当前已是最新版", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        // Earlier requests are not cancelled here, so repeated taps on the version row queue
        // several checks, each showing the progress dialog.
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
