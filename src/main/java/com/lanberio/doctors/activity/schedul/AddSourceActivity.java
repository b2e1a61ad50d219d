/*
 * Lets a doctor add one block of appointment numbers for a given date. The doctor picks morning,
 * afternoon or night, chooses start and end times from a wheel popup, enters how many numbers to
 * issue, and posts this to the server. onShow puts the date and an optional Scheduls into the
 * intent, and onCreate binds the views, reads those extras, then fills the form. If the chosen
 * period already exists in the Scheduls, its values are shown and the form is locked; otherwise
 * the form is left blank for input. The shared hour bounds and the type field decide which hours
 * the time popup offers and which TextView receives its result, and checkData must pass before
 * addSourceManager sends the request.
 */
package com.lanberio.doctors.activity.schedul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.NumberTime;
import com.lanberio.doctors.models.Scheduls;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.PopupwindowManager;
import com.lanberio.doctors.views.widgets.wheelview.NumberPopupwindow;
import com.lanberio.doctors.views.widgets.wheelview.TimePopupwindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增加今日放号号源。
 */
public class AddSourceActivity extends BaseActivityManager implements View.OnClickListener {

    @Bind(R.id.add_source_ok)
    Button addSourceOk;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.start_time_layout)
    RelativeLayout startTimeLayout;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.end_time_layout)
    RelativeLayout endTimeLayout;
    @Bind(R.id.number)
    EditText number;
    @Bind(R.id.number_layout)
    RelativeLayout numberLayout;
    @Bind(R.id.rb_am)
    RadioButton rbAm;
    @Bind(R.id.rb_pm)
    RadioButton rbPm;
    @Bind(R.id.rb_night)
    RadioButton rbNight;
    @Bind(R.id.add_source)
    RelativeLayout addSource;
    @Bind(R.id.rg_time)
    RadioGroup rgTime;
    /**
     * Holds the popup most recently returned by the manager and is replaced each time a popup
     * opens.
     */
    PopupWindow popupWindow;
    @Bind(R.id.start_arrow)
    ImageView startArrow;
    @Bind(R.id.end_arrow)
    ImageView endArrow;
    @Bind(R.id.number_title)
    TextView numberTitle;
    private Scheduls scheduls;
    private String date;
    /**
     * Set to 1, 2 or 3 for morning, afternoon or night, kept in step with the radio choice.
     */
    private int selectTimeType;
    /**
     * Hour bounds for the time popup, with the start inclusive and the end exclusive (see
     * getHour).
     */
    private int startTimeHour;
    private int endTimeHour;
    /**
     * Says which field the next time popup result goes to: 1 for start, 2 for end. It stays 0
     * until a popup first opens, and while it is 0 callback writes nothing.
     */
    private int type = 0;

    /**
     * Writes the chosen time text into the field selected by type, so showPopupWindows must set
     * type before it opens the popup.
     */
    private TimePopupwindow.onButtonClickListener callback = new TimePopupwindow.onButtonClickListener() {
        @Override
        public void onClick(View button, String message) {
            if (type == 1) {
                startTime.setText(message);
            } else if (type == 2) {
                endTime.setText(message);
            }
        }

    };
    /**
     * The number popup's choice replaces whatever was typed in the number field.
     */
    private NumberPopupwindow.onButtonClickListener numberCallback = new NumberPopupwindow.onButtonClickListener() {
        @Override
        public void onClick(View button, String message) {
            number.setText(message);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_source);
        // Views must be bound before initView because setData writes into them, and the extras
        // must be read first so that setData sees scheduls.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initLisenter();
    }

    /**
     * s may be null. When it is present, any of its periods that are already filled lock the form
     * for that period.
     */
    public static void onShow(Activity activity, String date, Scheduls s) {
        Intent intent = new Intent(activity, AddSourceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putSerializable("scheduls", s);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, date and scheduls stay null and the form starts empty.
        if (bundle != null) {
            date = bundle.getString("date");
            scheduls = (Scheduls) bundle.getSerializable("scheduls");
        }
    }


    @Override
    public void initView() {
        super.initView();
        initActionBarView("新增号源");
        // Starts on the morning period with hours 8 to 12, the same values the rb_am branch sets.
        setData(scheduls, 1);
        selectTimeType = 1;
        startTimeHour = 8;
        endTimeHour = 12;
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        numberLayout.setOnClickListener(this);
        addSourceOk.setOnClickListener(this);
        rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch reloads that period from scheduls and sets the popup's hour window.
                // Because the end bound is exclusive, the hours offered are 8–11 for morning,
                // 12–17 for afternoon and 18–20 for night.
                switch (checkedId) {
                    case R.id.rb_am:
                        setData(scheduls, 1);
                        selectTimeType = 1;
                        startTimeHour = 8;
                        endTimeHour = 12;
                        break;
                    case R.id.rb_pm:
                        setData(scheduls, 2);
                        selectTimeType = 2;
                        startTimeHour = 12;
                        endTimeHour = 18;
                        break;
                    case R.id.rb_night:
                        setData(scheduls, 3);
                        selectTimeType = 3;
                        startTimeHour = 18;
                        endTimeHour = 21;
                        break;
                }
            }
        });

        number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The number is centred while it is being typed and right-aligned otherwise.
                if (hasFocus) {
                    number.setGravity(Gravity.CENTER);
                } else {
                    number.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
            }
        });
    }

    /**
     * When s is null nothing changes, so switching periods keeps the previous text and the
     * previous enabled state.
     */
    private void setData(Scheduls s, int timeType) {
        if (s != null) {
            switch (timeType) {
                case 1:
                    Scheduls.TimePeroidEntity amTimePeroid = s.getAmTimePeroid();
                    setOldData(amTimePeroid);
                    break;
                case 2:
                    Scheduls.TimePeroidEntity pmTimePeroid = s.getPmTimePeroid();
                    setOldData(pmTimePeroid);
                    break;
                case 3:
                    Scheduls.TimePeroidEntity nightTimePeroid = s.getNightTimePeroid();
                    setOldData(nightTimePeroid);
                    break;
            }
        }
    }

    /**
     * A null period means nothing is scheduled there yet, so the form is cleared and enabled;
     * otherwise the form is filled and locked.
     */
    private void setOldData(Scheduls.TimePeroidEntity timePeroid) {
        if (timePeroid != null) {
            // periodTime must look like HH:mm-HH:mm and be at least 11 characters long. For
            // example, "08:00-12:00" gives "08:00" from characters 0–4 and "12:00" from characters
            // 6–10.
            startTime.setText(timePeroid.getPeriodTime().substring(0, 5));
            endTime.setText(timePeroid.getPeriodTime().substring(6, 11));
            number.setText(String.valueOf(timePeroid.getNumber()));
            //如果旧数据存在，就不必重新添加。
            startArrow.setVisibility(View.INVISIBLE);
            endArrow.setVisibility(View.INVISIBLE);
            // Disabling the two time rows, the number input and the OK button prevents a second
            // submission for a period that already exists.
            startTimeLayout.setEnabled(false);
            endTimeLayout.setEnabled(false);
            number.setEnabled(false);
            addSourceOk.setEnabled(false);
        } else {
            //如果是空。就说明时间段里面没有设置
            startTime.setText("");
            endTime.setText("");
            number.setText("");
            startArrow.setVisibility(View.VISIBLE);
            endArrow.setVisibility(View.VISIBLE);
            startTimeLayout.setEnabled(true);
            endTimeLayout.setEnabled(true);
            number.setEnabled(true);
            addSourceOk.setEnabled(true);
        }
    }

    /**
     * Builds two-digit hour labels from startTimeHour up to endTimeHour minus one. For the morning
     * range of 8 to 12 this yields "08", "09", "10" and "11", so the latest hour offered is 11.
     */
    private ArrayList<String> getHour() {
        ArrayList<String> mDatas = new ArrayList<>();
        for (int i = startTimeHour; i < endTimeHour; i++) {
            String time = "" + i;
            if (time.length() == 1) {
                time = "0" + time;
            }
            mDatas.add(time);
        }
        return mDatas;
    }

    /**
     * Builds twelve minute labels in 5-minute steps, "00" through "55"; the single-digit values 0
     * and 5 get a leading zero.
     */
    private ArrayList<String> getMinute() {
        ArrayList<String> mDatas = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            String time = "" + i * 5;
            if (time.length() == 1) {
                time = "0" + time;
            }
            mDatas.add(time);
        }
        return mDatas;
    }

    /**
     * Builds the labels "1" to "21" for the number popup; typed input is not held to this range.
     */
    private ArrayList<String> getNumber() {
        ArrayList<String> mDatas = new ArrayList<>();
        for (int i = 1; i < 22; i++) {
            mDatas.add("" + i);
        }
        return mDatas;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_source_ok:
                // Sends the request only when every check passes; on failure checkData has already
                // shown its own message.
                if (checkData())
                    addSourceManager();
                break;
            case R.id.start_time_layout:
                showPopupWindows(1);
                break;
            case R.id.end_time_layout:
                showPopupWindows(2);
                break;
            case R.id.number_layout:
                showNumberWindows();
                break;
        }
    }

    /**
     * Runs the checks in order and reports only the first failure: empty start, empty end, a count
     * that is not 1 to 9 digits, and finally an end time that is not later than the start.
     */
    private boolean checkData() {
        boolean valid = false;
        if (startTime.getText().toString().isEmpty()) {
            Toast.makeText(mContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
        } else if (endTime.getText().toString().isEmpty()) {
            Toast.makeText(mContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
        } else if (!number.getText().toString().trim().matches("\\d{1,9}")) {
            Toast.makeText(mContext, "请输入放号数目", Toast.LENGTH_SHORT).show();
        } else {
            // Removing the colon turns HH:mm into a number that can be compared. For example,
            // start "08:30" becomes 830 and end "10:05" becomes 1005, a difference of 175, which
            // passes; equal times give 0 and are rejected.
            String begin = startTime.getText().toString().trim().replace(":", "");
            String ende = endTime.getText().toString().trim().replace(":", "");
            int betweenTime = Integer.parseInt(ende) - Integer.parseInt(begin);
            if (betweenTime <= 0) {
                Toast.makeText(mContext, "您的结束时间与开始时间格式不正确", Toast.LENGTH_SHORT).show();
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * 显示号源数量。
     */
    private void showNumberWindows() {
        // Anchors the popup to the add_source layout, and numberCallback fills the number field
        // with the choice.
        popupWindow = PopupwindowManager.getPopupwindowManager(mContext).
                UpNumberWindow(findViewById(R.id.add_source), getNumber(), numberCallback);
    }

    private void showPopupWindows(int type) {
        // Stored on the field because callback runs later and needs to know which TextView to
        // fill.
        this.type = type;
        // Offers hours from the current period's range together with the fixed list of 5-minute
        // steps.
        popupWindow = PopupwindowManager.getPopupwindowManager(mContext).
                UpTimeWindow(findViewById(R.id.add_source), getHour(), getMinute(), callback);
    }

    /**
     * 增加号源，之后更新今日放号号源列表。
     */
    public void addSourceManager() {
        // Shows a progress dialog, which both response handlers dismiss.
        disPlayProgress("排班中...");
        final String id = AppContext.getInstance().getDoctorInfo().getId();
        // If building the JSON throws, parms stays an empty string and that empty string is what
        // gets posted.
        String parms = new String();

        String begintimes = startTime.getText().toString();
        String endtimes = endTime.getText().toString();
        // The number EditText is free input; checkData let through only digits once trimmed.
        int numbers = Integer.parseInt(number.getText().toString().trim());

        // The request body is a JSON array holding one object, for example
        // [{"periodTime":"08:00-11:30","number":5,"time":date}].
        String periodTime = begintimes + "-" + endtimes;
        JSONArray array = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("periodTime", periodTime);
            jsonObject.put("number", numbers);
            jsonObject.put("time", date);
            array.put(jsonObject);
            parms = array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The doctor's id replaces the text "test" in the URL constant before MakeUrl builds the
        // final address.
        String url = MakeUrl.getUrl(Urls.POST_DOCTOR_ADDSCHEDU_URL.replace("test", id), null);
        // This local Type shadows the int field named type; it describes the expected response as
        // a list of NumberTime.
        Type type = new TypeToken<List<NumberTime>>() {
        }.getType();

        GsonRequest<List<NumberTime>> gsonObjRequest = new GsonRequest<List<NumberTime>>(Request.Method.POST, url, type,
                parms, new HttpResponse<List<NumberTime>>() {
            @Override
            public void myResponse(List<NumberTime> response) {
                // The parsed list is not read here; on success the screen goes back to source
                // management, passing true.
                dismissDialog();
                //跳转回号源管理
                SourceControlActivity.onShow(AddSourceActivity.this, true);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                Toast.makeText(mContext, "排班失败", Toast.LENGTH_SHORT).show();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging the request with the class's simple name lets requests from this screen be found
        // in the queue by tag.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

}
