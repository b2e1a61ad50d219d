/*
 * Shows the scheduling rules page. onCreate sets its layout and title bar, and onShow starts it
 * from another activity without any extras.
 */
package com.lanberio.doctors.activity.schedul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;

/**
 * 排班规则
 */
public class SchedulRulesActivity extends BaseActivityManager {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedul_rules);
        initView();
    }

    /**
     * No data is passed in, and the started screen reads nothing from its intent.
     */
    public static void onShow(Activity activity) {
        Intent i = new Intent(activity, SchedulRulesActivity.class);
        activity.startActivity(i);
    }


    @Override
    public void initView() {
        super.initView();
        initActionBarView("排班规则");
    }

}
