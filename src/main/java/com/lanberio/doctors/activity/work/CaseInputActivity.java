/*
 * Drives the medical-record entry screen for one patient visit. onCreate binds the views and reads
 * the patient from either a DoctorH.ItemsEntity or a Rapigdiag extra. It then fills the header and
 * attaches listeners. onNewIntent later fills the diagnosis and clinical-type texts from a bundle
 * whose type is diagnose or clinicalType, the same keys passed to SearchDiseaseActivity.onShow. On
 * the fast path, the end button asks for a visit code, checks it with a GET request and then posts
 * the record; a normal visit confirms and posts directly, and a successful post calls AppManager's
 * finishAllActivity. The start button validates the form and passes its values to
 * DrugsInputActivity.onShow.
 */
package com.lanberio.doctors.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.managers.AppManager;
import com.lanberio.doctors.models.DoctorH;
import com.lanberio.doctors.models.Rapigdiag;
import com.lanberio.doctors.models.SickInput;
import com.lanberio.doctors.models.Valid;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.StringUtils;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.PopupwindowManager;
import com.lanberio.doctors.views.widgets.ActionBarView;
import com.lanberio.doctors.views.widgets.InputPopupwindow;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 病历录入
 */
public class CaseInputActivity extends BaseActivityManager implements View.OnClickListener {

    @Bind(R.id.case_end)
    Button caseEnd;
    @Bind(R.id.case_start)
    Button caseStart;
    @Bind(R.id.button_layout)
    LinearLayout buttonLayout;
    /**
     * Holds whichever popup the end button last opened, so that popup's own button listeners can
     * dismiss it; it stays null until the end button is first pressed.
     */
    PopupWindow popupWindow;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.age)
    TextView age;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.disease_view)
    TextView diseaseView;
    @Bind(R.id.disease_layout)
    LinearLayout diseaseLayout;
    @Bind(R.id.disease_type_view)
    TextView diseaseTypeView;
    @Bind(R.id.disease_type_layout)
    LinearLayout diseaseTypeLayout;

    /**
     * Set once by getIntentData from whichever extra started the screen; GuahaoId is sent as
     * patientRegistrationId both to the code check and inside the posted record.
     */
    private String names, sexs, ages, times, GuahaoId, memberPatientId, diseaseIntroduce;
    private String memberId = "";//查看过往病历参数
    private String phone;//病人手机号码
    private boolean isFastPlus;//是否为快速接诊
    private DoctorH.ItemsEntity itemsEntity;
    private Rapigdiag rapigdiag;//快速诊断
    /**
     * Visit code typed into the fast-path popup; checkIntroduce(true) rejects the submission while
     * it is empty.
     */
    private String resultCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_input);
        // Binding must happen first, because onRefreshView and initLisenter dereference the bound
        // views.
        ButterKnife.bind(this);
        setSoftInputMode();
        // getIntentData has to precede onRefreshView and initLisenter, which read names, sexs,
        // ages, times and memberPatientId.
        getIntentData();
        initView();
        onRefreshView();
        initLisenter();
    }

    public void getIntentData() {
        Intent intent = getIntent();
        // If both extras are present, the itemsEntity extra wins; with neither, every patient
        // field stays null and memberId keeps its empty default.
        if (intent.hasExtra("itemsEntity")) {
            itemsEntity = (DoctorH.ItemsEntity) intent.getSerializableExtra("itemsEntity");
            names = itemsEntity.getPatientName();
            sexs = itemsEntity.getSex();
            ages = String.valueOf(itemsEntity.getAge());
            // Keeps the first 10 characters of getTime and the first 5 of getPeriodTime, joined by
            // one space; substring throws if either string is shorter.
            times = itemsEntity.getTime().substring(0, 10) + " " + itemsEntity.getPeriodTime().substring(0, 5);
            GuahaoId = itemsEntity.getId();
            memberId = itemsEntity.getMemberId();
            memberPatientId = itemsEntity.getPatientId();
            phone = itemsEntity.getPhone();
            // Only a type of exactly "quick" selects the fast path; getType must not return null
            // here.
            if (itemsEntity.getType().equals("quick")) {
                isFastPlus = true;
            } else {
                isFastPlus = false;
            }

        } else if (intent.hasExtra("rapigdiag")) {
            // A Rapigdiag start always takes the fast path, and its times is the creation time
            // exactly as given, with no trimming.
            isFastPlus = true;
            rapigdiag = (Rapigdiag) intent.getSerializableExtra("rapigdiag");
            names = rapigdiag.getPatientName();
            sexs = rapigdiag.getSex();
            ages = String.valueOf(rapigdiag.getAge());
            times = rapigdiag.getCreateTime();
            GuahaoId = rapigdiag.getId();
            memberPatientId = rapigdiag.getPatientId();
            phone = rapigdiag.getPhone();
            memberId = rapigdiag.getMemberId();
        }
    }

    private void onRefreshView() {
        name.setText(names);
        time.setText(times);
        // Any sex value other than "male" shows 女; sexs must be non-null, so getIntentData has to
        // have found one of its two extras.
        if (sexs.equals("male")) {
            sex.setText("男");
        } else {
            sex.setText("女");
        }
        age.setText(ages + "岁");
    }

    @Override
    public void setSoftInputMode() {
        // Keeps the keyboard hidden when the screen opens, and pans the window instead of resizing
        // it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 跳转到病历录入
     */
    public static void onShow(Activity activity, DoctorH.ItemsEntity itemsEntity) {
        Intent intent = new Intent(activity, CaseInputActivity.class);
        intent.putExtra("itemsEntity", itemsEntity);
        activity.startActivity(intent);
    }

    /**
     * 跳转到病历录入
     */
    public static void onShow(Activity activity, boolean isSingle, Bundle bundle) {
        Intent intent = new Intent(activity, CaseInputActivity.class);
        // Without isSingle the bundle is dropped and a plain intent is started. With it, CLEAR_TOP
        // plus SINGLE_TOP brings an existing instance in the task to the top, clearing activities
        // above it, and hands it the bundle through onNewIntent instead of recreating it.
        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
        }
        activity.startActivity(intent);

    }

    public static void onShow(Activity activity, Rapigdiag rapigdiag) {
        Intent intent = new Intent(activity, CaseInputActivity.class);
        intent.putExtra("rapigdiag", rapigdiag);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        initActionBarView("病历录入");
    }

    @Override
    public void initLisenter() {
        caseEnd.setOnClickListener(this);
        caseStart.setOnClickListener(this);
        diseaseLayout.setOnClickListener(this);
        diseaseTypeLayout.setOnClickListener(this);
        if (memberPatientId != null) {//不是空添加：过往病历
            mActionBarView.setRightButton("过往病历", R.color.transparent, new ActionBarView.OnRightButtonClickListener() {
                @Override
                public void onClick(View button) {
                    PastCaseActivity.onShow(CaseInputActivity.this, memberId, memberPatientId);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.case_end:
                if (isFastPlus) {
                    popupWindow = PopupwindowManager.getPopupwindowManager(mContext).creatInputPopupwindow(((Activity) mContext).findViewById(R.id.caseinput),
                            "请输入就诊码", "输入就诊码后点击确定结束", "", true, 6, new InputPopupwindow.onMsgButtonClickListener() {
                                @Override
                                public void onClick(View view, String text) {
                                    // The popup text is stored in resultCode before the button is
                                    // checked, so checkIntroduce(true) can see it; the code check
                                    // runs only after ok with passing validation, and the popup
                                    // closes after any button.
                                    resultCode = text;
                                    if (view.getId() == R.id.ok) {
                                        if (checkIntroduce(isFastPlus)) {
                                            getRapiddiagnosisValid(resultCode);
                                        }
                                    }
                                    if (popupWindow != null) popupWindow.dismiss();
                                }
                            });
                } else {
                    // A normal visit asks for no code; hintClick handles the confirm popup's
                    // buttons.
                    popupWindow = PopupwindowManager.getPopupwindowManager(mContext).UpHintWindow(((Activity) mContext).findViewById(R.id.caseinput), "您是否确定结束就诊", hintClick);
                }
                break;

            case R.id.case_start:
                // Starting uses checkIntroduce(), which demands the clinical type but never a
                // visit code; on the fast path phone is passed as an extra leading argument.
                if (checkIntroduce()) {
                    if (isFastPlus) {
                        DrugsInputActivity.onShow(this, phone, GuahaoId, diseaseIntroduce, diseaseView.getText().toString(), diseaseTypeView.getText().toString());
                    } else {
                        DrugsInputActivity.onShow(this, GuahaoId, diseaseIntroduce, diseaseView.getText().toString(), diseaseTypeView.getText().toString());
                    }
                }
                break;

            case R.id.disease_layout:
                SearchDiseaseActivity.onShow(this, "diagnose");
                break;
            case R.id.disease_type_layout:
                SearchDiseaseActivity.onShow(this, "clinicalType");
                break;
        }
    }

    /**
     * Both validators also store the trimmed case text in diseaseIntroduce, which postCaseInput
     * reads, so one of them must run before any post. Checks run in order and only the first
     * failure is shown; for example, empty case text together with an empty diagnosis toasts only
     * 请填写病历信息.
     */
    private boolean checkIntroduce() {
        boolean isPass = false;
        diseaseIntroduce = edit.getText().toString().trim();
        if (StringUtils.isEmpty(diseaseIntroduce)) {
            Toast.makeText(mContext, "请填写病历信息", Toast.LENGTH_LONG).show();
        } else if (StringUtils.isEmpty(diseaseView.getText().toString())) {
            Toast.makeText(mContext, "请录入诊断信息", Toast.LENGTH_LONG).show();
        } else if (StringUtils.isEmpty(diseaseTypeView.getText().toString())) {
            Toast.makeText(mContext, "请录入证型信息", Toast.LENGTH_LONG).show();
        } else {
            isPass = true;
        }
        return isPass;
    }

    /**
     * Unlike checkIntroduce(), this variant skips the clinical-type check; when isFast is true it
     * instead needs a non-empty resultCode, and with isFast false it passes on case text and
     * diagnosis alone.
     */
    private boolean checkIntroduce(boolean isFast) {
        boolean isPass = false;
        diseaseIntroduce = edit.getText().toString().trim();
        if (StringUtils.isEmpty(diseaseIntroduce)) {
            Toast.makeText(mContext, "请填写病历信息", Toast.LENGTH_LONG).show();
        } else if (StringUtils.isEmpty(diseaseView.getText().toString())) {
            Toast.makeText(mContext, "请录入诊断信息", Toast.LENGTH_LONG).show();
        } else if (isFast && StringUtils.isEmpty(resultCode)) {
            Toast.makeText(mContext, "请输入就诊码", Toast.LENGTH_LONG).show();
        } else {
            isPass = true;
        }
        return isPass;
    }


    private void postCaseInput() {
        String id = AppContext.getInstance().getDoctorInfo().getId();
        // The doctor id replaces the placeholder "test" in the URL template; no query parameters
        // are added.
        String url = MakeUrl.getUrl(Urls.GET_DIAGNOSIS_URL.replace("test", id), null);
        // Body sent is
        // {"medicalRecords":{"diseaseIntroduce","diagnose","clinicalType","patientRegistrationId"}};
        // a failure while building it is only printed, and whatever was built is still posted.
        JSONObject jsonObject = new JSONObject();
        JSONObject medicalRecords = new JSONObject();
        try {
            medicalRecords.put("diseaseIntroduce", diseaseIntroduce);
            medicalRecords.put("diagnose", diseaseView.getText().toString());
            medicalRecords.put("clinicalType", diseaseTypeView.getText().toString());
            medicalRecords.put("patientRegistrationId", GuahaoId);
            jsonObject.put("medicalRecords", medicalRecords);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Class clz = SickInput.class;
        String parms = jsonObject.toString();

        GsonRequest<SickInput> gsonObjRequest = new GsonRequest<SickInput>(Request.Method.POST,
                url,
                clz,
                parms,
                new HttpResponse<SickInput>() {

                    @Override
                    public void myResponse(SickInput response) {
                        // The SickInput response is not inspected, so any successfully parsed
                        // reply counts as a completed visit.
                        Toast.makeText(mContext, "就诊完成", Toast.LENGTH_LONG).show();
                        //就诊结束：关闭所有页面
                        AppManager.getAppManager().finishAllActivity();
                    }
                }, new HttpErrorResponse() {

            @Override
            public void myErrorResponse(VolleyError error) {
                // The fast path's dialog from the code check is still shown.
                dismissDialog();
                Toast.makeText(mContext, "数据请求失败", Toast.LENGTH_LONG).show();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging with the simple class name lets every request from this screen be cancelled
        // together by that tag on the Volley queue.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);

    }

    // 校验就诊码是否可用
    private void getRapiddiagnosisValid(final String resultCode) {
        // The progress dialog is dismissed only in the error branch. On success, postCaseInput
        // runs while the dialog stays shown, and its error branch dismisses it.
        disPlayProgress("数据请求中...");
        String id = AppContext.getInstance().getDoctorInfo().getId();
        // GuahaoId and resultCode travel as query parameters built by MakeUrl; this GET has no
        // body.
        String url = MakeUrl.getUrl(Urls.GET_RAPIDDIAGNOSISVALID_URL.replace("test", id), new HashMap<String, Object>() {
            {
                put("patientRegistrationId", GuahaoId);
                put("resultCode", resultCode);
            }
        });
        Class clz = Valid.class;
        GsonRequest<Valid> gsonObjRequest = new GsonRequest<Valid>(Request.Method.GET,
                url,
                clz,
                null,
                new HttpResponse<Valid>() {

                    @Override
                    public void myResponse(Valid response) {
                        //校验通过，提交病历
                        postCaseInput();
                    }
                }, new HttpErrorResponse() {

            @Override
            public void myErrorResponse(VolleyError error) {
                // A failed check only closes the dialog with no message. The code popup was
                // already dismissed, so the doctor must press the end button again to retry.
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    private View.OnClickListener hintClick = new View.OnClickListener() {//直接结束
        @Override
        public void onClick(View view) {
            // Only the ok button posts, and only after checkIntroduce() passes; the popup closes
            // after any button, leaving the form text in place for another try.
            if (view.getId() == R.id.ok) {
                if (checkIntroduce()) {
                    postCaseInput();
                }
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // type must be present whenever a bundle arrives, since equals is called on it; any
            // other type leaves both texts unchanged, and a null name empties the chosen view.
            String type = bundle.getString("type");
            String name = bundle.getString("name");
            if (type.equals("diagnose")) {
                diseaseView.setText(name);
            } else if (type.equals("clinicalType")) {
                diseaseTypeView.setText(name);
            }
        }
    }

}
