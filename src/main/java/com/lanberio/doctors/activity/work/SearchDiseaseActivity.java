/*
 * Lets the user search a server-side dictionary of terms and sends the chosen term to
 * CaseInputActivity; the type extra decides whether the terms are diagnoses or syndrome types.
 * Every text change calls selectSearchDiseaseDetail, which cancels this screen's pending requests
 * and asks for the first ten matches filtered by the typed text and the type. The response
 * replaces the DiseaseAdapter data. Picking a row, or pressing OK with non-empty text, puts name
 * and type in a bundle, opens CaseInputActivity and finishes this screen. The TextWatcher shows a
 * clear icon once text exists, and a tap in the right-most 50 pixels empties the field.
 */
package com.lanberio.doctors.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.models.ClinicalType;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.StringUtils;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.adapter.work.DiseaseAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 *搜索诊断字典
 */
public class SearchDiseaseActivity extends BaseActivityManager{

    @Bind(R.id.left_img)
    ImageView leftImg;
    @Bind(R.id.title_edite)
    EditText titleEdite;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.search_list)
    ListView searchList;
    /**
     * The value of the type extra. It picks the hint, filters the search as EQS_type, and is
     * passed on with the chosen name. It is null when the screen is started through
     * onShow(Activity).
     */
    private String  type;
    DiseaseAdapter diseaseAdapter;
    List<String> namesList = new ArrayList<>();
    private Drawable mIconSearch;
    private Drawable mIconSearchClear;
    private String userAccount;

    /**
     * initView compares type with this value. Any other value, null included, gets the
     * syndrome-type hint.
     */
    public static final String diagnose="diagnose";
    public static final String clinicalType="clinicalType";

    @Bind(R.id.search_drug)
    LinearLayout searchDrug;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_disease);
        ButterKnife.bind(this);
        // The window starts with the keyboard hidden, so the later toggle in showSoftInput opens
        // the keyboard rather than closing it.
        setSoftInputMode();
        getIntentData();
        initView();
        initLisenter();
        //延迟弹出
        showSoftInput();
        searchIntent();
        // The first query uses an empty string, so no LIKES_text filter is sent and the first ten
        // entries of this type are listed.
        selectSearchDiseaseDetail("");
    }

    private void getIntentData() {
        type = getIntent().getStringExtra("type");
    }
    /**
     * This overload opens DrugsInputActivity instead of this screen.
     */
    public static void onShow(Activity activity, boolean isSingle, Bundle bundle){
        // The flags and the bundle are applied only when isSingle is true; with false the bundle
        // is dropped. CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target on the
        // back stack and removes the activities above it.
        Intent intent = new Intent(activity, DrugsInputActivity.class);
        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (bundle !=null) {
                intent.putExtras(bundle);
            }
        }
        activity.startActivity(intent);
    }
    public void searchIntent() {
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                TextView resultTxt = (TextView) view.findViewById(R.id.drugs);
                // The row's item comes from the adapter and must be a ClinicalType.ItemsEntity.
                // Its words become the name passed on.
                ClinicalType.ItemsEntity item = (ClinicalType.ItemsEntity) parent.getItemAtPosition(position);

                Bundle bundle = new Bundle();
                bundle.putString("name", item.getWords());
                bundle.putString("type", type);
                CaseInputActivity.onShow(SearchDiseaseActivity.this, true, bundle);
                onFinish();
            }
        });
    }

    public static void onShow(Activity activity,String type){
        Intent intent = new Intent(activity,SearchDiseaseActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    public static void onShow(Activity activity){
        Intent intent = new Intent(activity,SearchDiseaseActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public void initView() {
        if (diagnose.equals(type)){
            titleEdite.setHint("请输入诊断");
        }else {
            titleEdite.setHint("请输入症型");
        }

        btnOk.setVisibility(View.VISIBLE);
        // Both icons are kept for the TextWatcher, which swaps them on the field as text appears
        // or disappears.
        mIconSearchClear = ContextCompat.getDrawable(mContext, R.drawable.search_delete);
        mIconSearch = ContextCompat.getDrawable(mContext, R.drawable.search_gray_bg);
        diseaseAdapter=new DiseaseAdapter(mContext);
        searchList.setAdapter(diseaseAdapter);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        titleEdite.setOnTouchListener(txtSearch_OnTouch);
        titleEdite.addTextChangedListener(textWatcher);
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is refused with a toast. Otherwise the typed text is sent as the
                // name, even if it matches no entry in the list.
                if (!StringUtils.isEmpty(titleEdite.getText().toString())){
                    Bundle bundle = new Bundle();
                    bundle.putString("name", titleEdite.getText().toString());
                    bundle.putString("type", type);
                    CaseInputActivity.onShow(SearchDiseaseActivity.this, true, bundle);
                    onFinish();
                }else {
                    Toast.makeText(mContext, "不能为空", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * 延迟500ms后弹出软键盘。
     */
    private void showSoftInput() {


        // The keyboard toggle runs on a Timer thread 500 ms later, after the window has started
        // with the keyboard hidden; the timer's thread then ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state; HIDE_NOT_ALWAYS applies only
                // when the toggle hides it.
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();

            }
        }, 500);

    }
    @Override
    public void setSoftInputMode() {
        // SOFT_INPUT_ADJUST_RESIZE shrinks the window to make room for the keyboard, so the result
        // list is resized instead of covered.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    private TextWatcher textWatcher = new TextWatcher() {

        // Remembers whether the field was empty at the last change. Icons and list visibility then
        // change only when the text goes from empty to non-empty or back. It starts true to match
        // the empty field.
        private boolean isnull = true;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke starts a new request, and an empty field falls back to the
            // unfiltered query.
            if (TextUtils.isEmpty(s)) {
                selectSearchDiseaseDetail("");
            } else {
                selectSearchDiseaseDetail(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                if (!isnull) {

                    titleEdite.setCompoundDrawablesWithIntrinsicBounds(mIconSearch, null, null, null);
                    // Clearing the field hides the list, even though the unfiltered query sent
                    // from onTextChanged still refills the adapter.
                    searchList.setVisibility(View.GONE);

                    isnull = true;
                }
            } else {
                if (isnull) {
                    // The clear icon is drawn at the right end of the field, where
                    // txtSearch_OnTouch checks for taps.
                    titleEdite.setCompoundDrawablesWithIntrinsicBounds(mIconSearch, null, mIconSearchClear, null);
                    searchList.setVisibility(View.VISIBLE);
                    isnull = false;
                }
            }
        }
    };
    private View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener()
    {
        public boolean onTouch(View v, MotionEvent event)
        {
            boolean ret = false;
            switch (event.getAction())
            {
                case MotionEvent.ACTION_UP:
                    // Only a finger lift is handled. For a field 400 pixels wide, a lift at x 360
                    // is past 350 and clears non-empty text. The zone is a fixed 50 pixels, not
                    // the icon's width.
                    int curX = (int) event.getX();
                    if (curX > (v.getWidth() - 50) && !TextUtils.isEmpty(titleEdite.getText()))
                    {
                        titleEdite.setText("");
                        /** 取消光标 **/
                        int etInputType = titleEdite.getInputType();
                        // The current input type is saved, the lift is replayed to the field while
                        // its type is TYPE_NULL, and the saved type is then restored. Setting ret
                        // to true marks the event as consumed.
                        titleEdite.setInputType(InputType.TYPE_NULL);
                        titleEdite.onTouchEvent(event);
                        titleEdite.setInputType(etInputType);
                        ret = true;
                    }
                    break;
            }
            // Every other touch returns false, so the field handles it as usual.
            return ret;
        }
    };
    private void selectSearchDiseaseDetail(String names){
        try {
            // The text is percent-encoded as UTF-8 before it goes into the query. If encoding
            // threw, the raw text would be used.
            names= URLEncoder.encode(names,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A final copy is needed because names is reassigned and the anonymous map initializer
        // below can only read final locals.
        final String finalSearch = names;
        String url = MakeUrl.getUrl(Urls.GET_SEARCH_DISEASE_URL, new HashMap<String, Object>() {
            {
                // Only the first ten matches are ever requested; this screen does no paging.
                put("page", 1);
                put("per_page", 10);
                // An empty search leaves out LIKES_text, so the query is filtered by type alone.
                if (!StringUtils.isEmpty(finalSearch)){
                    put("LIKES_text",finalSearch);
                }
                put("EQS_type",type);
            }
        });
        Class<ClinicalType> clazz = ClinicalType.class;
        Map<String,String> headers = new HashMap<String,String>(){
            {
                put("X-Page-Fields","true");
            }
        };
        GsonRequest<ClinicalType> gsonObjRequest  = new GsonRequest<ClinicalType>(
                Request.Method.GET, url, clazz,headers, null,
                new HttpResponse<ClinicalType>() {

                    @Override
                    public void myResponse(ClinicalType response) {
                        diseaseAdapter.setData(response);
                    }
                },
                new HttpErrorResponse() {
                    // Errors are ignored, and the list keeps the results it already shows.
                    @Override
                    public void myErrorResponse(VolleyError error) {

                    }
                });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Every request from this screen carries the same tag, so cancelAll below reaches all
        // earlier ones.
        gsonObjRequest.setTag(getClass().getSimpleName());
        // The earlier search's reply would overwrite this one's if it came later: it is cancelled.
        VolleyTool.getInstance(mContext).getmRequestQueue().cancelAll(getClass().getSimpleName());
        // The new request is added after cancelAll; in the reverse order it would be cancelled
        // too.
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
