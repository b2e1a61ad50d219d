/*
 * Password-setting screen reached after registration; it inflates its layout, binds the name,
 * password and button fields and sets its title.
 */
package com.lanberio.doctors.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;

public class RegisterSubmitActivity extends BaseActivityManager {


    @Bind(R.id.rg_submit_nane)
    EditText rgSubmitNane;
    @Bind(R.id.rg_submit_password)
    EditText rgSubmitPassword;
    @Bind(R.id.rg_submit_check)
    Button rgSubmitCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_submit);
        ButterKnife.bind(this);
        initView();
        initLisenter();
    }

    public static void onShow(Activity context) {
        Intent intent = new Intent(context, RegisterSubmitActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

        super.initView();
        // The title is set after the base initView runs, the reverse order of the other screens
        // here.
        initActionBarView("设置密码");
    }

    @Override
    public void initLisenter() {
        // Only the base listeners are installed; no click handler is attached to rgSubmitCheck.
        super.initLisenter();
    }

}
