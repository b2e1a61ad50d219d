/*
 * Registration screen that runs a 60-second resend countdown on the get-code button and moves to
 * the password-setting screen when submit is tapped with the agreement box checked. The one
 * countdown timer is shared by the click handler, which starts it, and the finish and destroy
 * callbacks, which reset or cancel it.
 */
package com.lanberio.doctors.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;

public class RegisterActivity extends BaseActivityManager implements View.OnClickListener {

    @Bind(R.id.register_name)
    EditText registerName;
    @Bind(R.id.register_getcode)
    TextView registerGetcode;
    @Bind(R.id.register_code)
    EditText registerCode;
    @Bind(R.id.register_submit)
    Button registerSubmit;
    @Bind(R.id.register_check)
    CheckBox registerCheck;
    /**
     * Ticks every second for 60 seconds; millisUntilFinished / 1000 truncates, so a tick with
     * 59,400 ms left shows 59.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on each tick keeps another tap from restarting the countdown while it
            // runs.
            registerGetcode.setEnabled(false);
            registerGetcode.setText("" + millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            registerGetcode.setEnabled(true);
            registerGetcode.setText("获取验证码");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
        initLisenter();
    }

    public static void onShow(Activity context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        initActionBarView("注册");
        super.initView();
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        registerSubmit.setOnClickListener(this);
        registerGetcode.setOnClickListener(this);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Calls the timer's onFinish callback directly to re-enable the button and reset its text;
        // this does not stop a running timer.
        timer.onFinish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_getcode:
                timer.start();
                break;
            case R.id.register_submit:
                // With the box unchecked the tap does nothing and shows no message.
                if (registerCheck.isChecked()) {
                    RegisterSubmitActivity.onShow(this);//注册完成，密码设置
                }

                break;
        }
    }
}
