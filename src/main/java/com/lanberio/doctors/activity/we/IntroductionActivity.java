/*
 * Shows one block of text under a title chosen by a type extra. onShow puts the type under KEY
 * and, in the three-argument form, the text under "intro". onCreate binds the views before reading
 * the intent, because the intent handling writes the text into tv_content; initView then sets the
 * title.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;

/**
 * <dl><dt><b>Class Name:</b></dt><dd>IntroductionActivity</dd></dl>
 * <dl><dt><b>Class Description:</b></dt><dd>我的个人简介界面</dd></dl>
 */
public class IntroductionActivity extends BaseActivityManager {

    /**
     * TYPE_ITDC gives the title "简介" and any other type gives "擅长". Types 1 and 2 both show the
     * "intro" extra, and any other type leaves the text empty.
     */
    public static final int TYPE_ITDC = 1;
    public static final int TYPE_BG = 2;
    private static final String KEY = "key";

    private int type;
    private String title;

    @Bind(R.id.intor_tvs)
    TextView tv_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        // Must come before getIntentData, which writes to tv_content.
        ButterKnife.bind(this);
        getIntentData();
        initView();
    }

    @Override
    public void initView() {
        initActionBarView(title);
    }

    /**
     * @param activity :传入一个Activity
     *                 <dl><dt><b>Name:</b></dt><dd>onshow</dd></dl>
     *                 <dl><dt><b>Description:</b></dt><dd>显示当前Activity</dd></dl>
     */
    public static void onShow(Activity activity, int type) {
        Intent intent = new Intent(activity, IntroductionActivity.class);
        intent.putExtra(KEY, type);
        activity.startActivity(intent);
    }

    public static void onShow(Activity activity, String introduce, int type) {
        Intent intent = new Intent(activity, IntroductionActivity.class);
        intent.putExtra(KEY, type);
        intent.putExtra("intro", introduce);
        activity.startActivity(intent);
    }

    /**
     * 获取其他Activity传递过来的参数
     */
    private void getIntentData() {
        // Both onShow variants put KEY, so getExtras is non-null for them. getInt returns 0 when
        // KEY is missing, which gives the "擅长" title and no text.
        type = getIntent().getExtras().getInt(KEY);
        title = type == TYPE_ITDC ? "简介":"擅长";
        if(type == TYPE_ITDC) {
            String introduce =getIntent().getStringExtra("intro");
            tv_content.setText(introduce);
        } else if(type == TYPE_BG){
            String introduce =getIntent().getStringExtra("intro");
            tv_content.setText(introduce);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound view once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
