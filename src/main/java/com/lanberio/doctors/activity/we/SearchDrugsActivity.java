/*
 * Lets the user search the drugs of one type, pick one, enter a whole-number dose in a popup and
 * pass the result to the screen named by the "froms" extra. onCreate binds the views and reads the
 * launch extras before the first load, because the type filter comes from them. The list starts
 * with every drug of that type, and each edit reloads it: blank text reloads the type list, and
 * other text sends a LIKES_text query. Both loads use one request tag, so a newer request cancels
 * any that are still pending. A confirmed dose becomes a MedicineList in a bundle for
 * AddPrescriptionActivity or DrugsInputActivity.
 */
package com.lanberio.doctors.activity.we;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.activity.work.DrugsInputActivity;
import com.lanberio.doctors.models.MedicineList;
import com.lanberio.doctors.models.Medicines;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.StringUtils;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.PopupwindowManager;
import com.lanberio.doctors.views.adapter.we.SearchDrugsAdapter;
import com.lanberio.doctors.views.widgets.InputPopupwindow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchDrugsActivity extends BaseActivityManager {

    @Bind(R.id.left_img)
    ImageView leftImg;
    @Bind(R.id.title_edite)
    EditText titleEdite;
    @Bind(R.id.search_list)
    ListView searchList;
    /**
     * Created in initView; both loads replace its contents through setData.
     */
    SearchDrugsAdapter searchdrugsadapter;
    /**
     * Left-hand icon of the search box, shown together with mIconSearchClear only while the box
     * has text.
     */
    private Drawable mIconSearch;
    private Drawable mIconSearchClear;
    private List<String> namesList = new ArrayList<>();
    /**
     * Read in getIntentData and sent as EQE_type in both queries; it is null when the screen is
     * opened through the overload without extras.
     */
    private String medicineType;
    /**
     * Chooses which screen gets the chosen drug; a value matching neither branch, null included,
     * opens nothing.
     */
    private String froms;
    private String userAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_drugs);
        ButterKnife.bind(this);
        setSoftInputMode();
        initView();
        initLisenter();
        showSoftInput();
        // Must run before selectSearchDrug, which puts medicineType into the first query; initView
        // must also precede initLisenter, since the watcher uses the icons and adapter that
        // initView creates.
        getIntentData();
        searchIntent();
        selectSearchDrug();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        froms = intent.getStringExtra("froms");
        medicineType = intent.getStringExtra("medicineType");
    }

    /**
     * Opens DrugsInputActivity, not this screen.
     */
    public static void onShow(Activity activity, boolean isSingle, Bundle bundle) {
        Intent intent = new Intent(activity, DrugsInputActivity.class);
        // When isSingle is false the bundle is dropped and the intent carries no flags.
        if (isSingle) {
            // If the target is already in the back stack, the screens above it, this one included,
            // are finished, and the existing instance gets the intent through onNewIntent instead
            // of being created again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
        }
        activity.startActivity(intent);
    }

    public void searchIntent() {
        searchList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, final int position, long id) {
                // Relies on the adapter handing out Medicines.ItemsEntity objects; any other item
                // type fails this cast.
                final Medicines.ItemsEntity medicine = (Medicines.ItemsEntity) parent.getItemAtPosition(position);
                // The popup is anchored on the search_drug view and shows the drug's name and
                // unit.
                PopupwindowManager.getPopupwindowManager(mContext).creatInputPopupwindow(findViewById(R.id.search_drug),medicine.getName(),
                        medicine.getUnit(), 0, new InputPopupwindow.onMsgButtonClickListener() {
                            @Override
                            public void onClick(View button, String message) {
                                // A blank entry is ignored; text that is not a whole number, like
                                // "1.5", is refused. The popup takes at most 4 characters, so a
                                // whole number fits an int.
                                if (!StringUtils.isEmpty(message.trim()) && !message.trim().matches("[0-9]+")) {
                                    Toast.makeText(mContext, "请输入正确的药品剂量", Toast.LENGTH_LONG).show();
                                } else if (!StringUtils.isEmpty(message.trim())) {
                                    MedicineList medicineList = new MedicineList();
                                    medicineList.setMedicineName(medicine.getName());
                                    // The text is trimmed before parsing, so " 12 " gives 12, and
                                    // "007" gives 7.
                                    medicineList.setWeight(Integer.parseInt(message.trim()));
                                    medicineList.setMedicineId(medicine.getId());
                                    medicineList.setUnit(medicine.getUnit());
                                    Bundle bundle = new Bundle();
                                    // The receiving screens read the chosen drug from these two
                                    // keys, so the key strings must match theirs.
                                    bundle.putString("chang","chu");
                                    bundle.putSerializable("yao", medicineList);
                                    // froms must equal one of these two strings exactly, as passed
                                    // to the three-argument onShow; otherwise the item is built,
                                    // nothing is opened and this screen stays.
                                    if("添加".equals(froms)){
                                        AddPrescriptionActivity.onShow(SearchDrugsActivity.this,true,bundle);
                                    }else if("录入".equals(froms)){
                                        DrugsInputActivity.onShow(SearchDrugsActivity.this,true,bundle);
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * The only way to open this screen with both extras, which the type filter and the hand-off
     * depend on.
     */
    public static void onShow(Activity activity, String froms, String medicineType) {
        Intent intent = new Intent(activity, SearchDrugsActivity.class);
        intent.putExtra("froms", froms);
        intent.putExtra("medicineType", medicineType);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen without extras, so froms and medicineType are both null.
     */
    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, SearchDrugsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // Loaded before the listeners are attached, because the watcher sets them on the first
        // edit.
        mIconSearchClear = ContextCompat.getDrawable(mContext, R.drawable.search_delete);
        mIconSearch = ContextCompat.getDrawable(mContext, R.drawable.search_gray_bg);
        searchdrugsadapter = new SearchDrugsAdapter(mContext);
        searchList.setAdapter(searchdrugsadapter);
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
    }

    private void showSoftInput() {
        // java.util.Timer runs the task on its own thread after 500 ms; toggleSoftInput flips the
        // keyboard's current state, so it opens only if it is hidden at that moment.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    @Override
    public void setSoftInputMode() {
        // ALWAYS_HIDDEN keeps the keyboard down when the window first gets focus, and
        // showSoftInput opens it later; ADJUST_RESIZE shrinks the window while the keyboard is up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * 实现文本框输入的实时监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        // True while the box was empty at the last afterTextChanged; it starts true, so the first
        // character switches the icons and shows the list, and only changes between empty and
        // non-empty touch the views.
        private boolean isnull = true;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The check is trimmed: "  " reloads the full type list, but afterTextChanged tests
            // the untrimmed text, so the list stays visible and the clear icon stays.
            if (TextUtils.isEmpty(s.toString().trim())) {
                selectSearchDrug();

            } else {
                // Sends a request on every keystroke; each request cancels the screen's earlier
                // ones, so a slower earlier reply cannot overwrite the list for newer text.
                selectSearchDrugDetail(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                if (!isnull) {
                    titleEdite.setCompoundDrawablesWithIntrinsicBounds(mIconSearch,
                            null, null, null);
                    // The list is hidden on empty text even though onTextChanged has just started
                    // reloading it.
                    searchList.setVisibility(View.GONE);
                    isnull = true;
                }
            } else {
                if (isnull) {
                    titleEdite.setCompoundDrawablesWithIntrinsicBounds(mIconSearch,
                            null, mIconSearchClear, null);
                    searchList.setVisibility(View.VISIBLE);
                    isnull = false;
                }
            }
        }
    };

    /**
     * 按药品类型从服务器加载药品列表
     */

    public void selectSearchDrug() {
        // A progress dialog is shown only for this load, and both the reply and the error callback
        // close it.
        disPlayProgress("数据加载中...");
        String utl = Urls.GET_SEARCH_DRUGS_URL;
        utl = MakeUrl.getUrl(utl, new HashMap<String, Object>() {{
            put("EQE_type", medicineType);
        }});
        GsonRequest<Medicines> gsonObjRequest = new GsonRequest<Medicines>(Request.Method.GET, utl, Medicines.class,
                new HashMap<String, String>() {{
                    put("X-Page-Fields", "true");
                }}, null, new HttpResponse<Medicines>() {
            @Override
            public void myResponse(Medicines response) {
                dismissDialog();
                // The reply replaces the list, whether it came from a full load or a search.
                searchdrugsadapter.setData(response);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The tag is shared with selectSearchDrugDetail, so cancelAll in either one drops the
        // other's pending request too.
        gsonObjRequest.setTag(getClass().getSimpleName());
        // A search still on its way is for older text: its reply would replace this list.
        VolleyTool.getInstance(mContext).getmRequestQueue().cancelAll(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * 按输入内容从服务器模糊检索药品
     *
     * @param names ：输入框内容
     */


    public void selectSearchDrugDetail(String names) {
        try {
            // URLEncoder turns "a b" into "a+b" and Chinese characters into %-escaped UTF-8 bytes;
            // if encoding throws, the raw text is sent unchanged.
            names = URLEncoder.encode(names, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // names is reassigned above, so the anonymous map needs this effectively final copy.
        final String finalSearch = names;
        String utl = Urls.GET_SEARCH_DRUGS_URL;
        utl = MakeUrl.getUrl(utl, new HashMap<String, Object>() {{
            put("LIKES_text", finalSearch);
            put("EQE_type", medicineType);
        }});
        GsonRequest<Medicines> gsonObjRequest = new GsonRequest<Medicines>(Request.Method.GET, utl, Medicines.class,
                new HashMap<String, String>() {{
                    put("X-Page-Fields", "true");
                }}, null, new HttpResponse<Medicines>() {
            @Override
            public void myResponse(Medicines response) {
                // No dialog is shown for searches, so neither callback closes one, and an error
                // leaves the current list as it is.
                searchdrugsadapter.setData(response);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {

            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().cancelAll(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * 点击输入框右侧清除图标时清空输入内容
     */
    private View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP is examined; every other action returns false, so the EditText
            // handles focus and the cursor as usual.
            boolean isTouchClearBtn = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP: {
                    int curX = (int) event.getX();
                    // The clear zone is the rightmost 50 px: on a 600 px wide box a tap at x 560
                    // clears and a tap at 540 does not; with empty text the tap is handled
                    // normally.
                    if (curX > v.getWidth() - 50
                            && !TextUtils.isEmpty(titleEdite.getText())) {
                        // Clearing fires the text watcher, which reloads the type list, hides the
                        // list and removes the clear icon.
                        titleEdite.setText("");
                        int cacheInputType = titleEdite.getInputType();
                        // The up event is passed to the EditText while its input type is
                        // TYPE_NULL, and the cached type is restored right after.
                        titleEdite.setInputType(InputType.TYPE_NULL);
                        titleEdite.onTouchEvent(event);
                        titleEdite.setInputType(cacheInputType);
                        isTouchClearBtn = true;
                        break;
                    }
                    break;
                }
            }
            // Returning true consumes the event, so the EditText does not handle the same up event
            // a second time.
            return isTouchClearBtn;
        }
    };
}
