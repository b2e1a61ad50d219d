/*
 * Ends a visit: the doctor types advice and confirms ending the visit, and the screen posts the
 * medical record and prescription to the server. One of the two onShow overloads starts it, and
 * getIntentDates reads the extras; a "phone" extra switches on fast-plus mode, which shows the
 * code entry. In that mode, confirming first reads the code from inputCode and validates it with a
 * GET, and posts only on success. Otherwise it posts at once. The get_code button lets the doctor
 * enter a phone number and request the code again.
 */
package com.lanberio.doctors.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.lanberio.doctors.models.MedicineList;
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
import com.lanberio.doctors.views.widgets.InputPopupwindow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorAdviceActivity extends BaseActivityManager implements View.OnClickListener{

    @Bind(R.id.doctor_adv_end)
    Button doctorAdvEnd;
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
    @Bind(R.id.get_code)
    TextView getCode;
    @Bind(R.id.input_code)
    EditText inputCode;
    @Bind(R.id.code_layout)
    RelativeLayout codeLayout;

    /**
     * Registration id, sent as patientRegistrationId in the posted record and in both GET queries.
     */
    private String guaHaoId;
    private String diseaseIntroduce;
    private String diagnose;
    private String clinicalType;
    /**
     * True exactly when the intent carried a "phone" extra, which only the onShow overload taking
     * phone adds; a null phone value still counts because the key is present.
     */
    private boolean isFastPlus;
    private String phone;
    /**
     * Set by checkCode from inputCode and read by getRapiddiagnosisValid, so checkCode must run
     * first.
     */
    private String resultCode;

    /**
     * Kept so hintClick can dismiss the confirmation popup it was clicked in.
     */
    PopupWindow popupWindow;
    private String num;
    private String medicineType;

    @Bind(R.id.button_layout)
    LinearLayout buttonLayout;
    @Bind(R.id.doctor_adv)
    RelativeLayout doctorAdv;


    /**
     * ButterKnife.bind and getIntentDates must both run before initView, which reads isFastPlus
     * and touches codeLayout; initLisenter also needs the bound buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_advice);
        ButterKnife.bind(this);
        setSoftInputMode();
        getIntentDates();
        initView();
        initLisenter();
    }

    /**
     * Missing extras come back as null. The list cast is unchecked, so a wrong element type only
     * shows up when an element is used.
     */
    public void getIntentDates(){
        Intent intent = getIntent();
        mList = (List<MedicineList>) intent.getSerializableExtra("list");
        num = intent.getStringExtra("num");
        guaHaoId = intent.getStringExtra("guaHaoId");
        diseaseIntroduce = intent.getStringExtra("diseaseIntroduce");
        diagnose = intent.getStringExtra("diagnose");
        clinicalType = intent.getStringExtra("clinicalType");
        medicineType = intent.getStringExtra("medicineType");
        if (intent.hasExtra("phone")){
            isFastPlus = true;
            phone = intent.getStringExtra("phone");
        }else {
            isFastPlus = false;
        }
    }


    @Override
    public void setSoftInputMode() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Standard mode: no "phone" extra is added, so the screen posts without code validation. The
     * list must be Serializable or the cast throws ClassCastException. Here num comes after
     * diseaseIntroduce, unlike DrugRecognitionActivity.onShow.
     */
    public static void onShow(Activity activity, List<MedicineList> list ,String guaHaoId ,String diseaseIntroduce,String num,String diagnose
            ,String clinicalType ,String medicineType){
        Intent intent = new Intent(activity,DoctorAdviceActivity.class);
        intent.putExtra("list",(Serializable) list);
        intent.putExtra("guaHaoId",guaHaoId);
        intent.putExtra("diseaseIntroduce",diseaseIntroduce);
        intent.putExtra("num",num);
        intent.putExtra("diagnose",diagnose);
        intent.putExtra("clinicalType",clinicalType);
        intent.putExtra("medicineType",medicineType);
        activity.startActivity(intent);
    }

    /**
     * Fast-plus mode: adding "phone" makes isFastPlus true on the new screen; phone sits between
     * num and diagnose.
     */
    public static void onShow(Activity activity, List<MedicineList> list ,String guaHaoId ,String diseaseIntroduce,String num,String phone,String diagnose
            ,String clinicalType ,String medicineType){
        Intent intent = new Intent(activity,DoctorAdviceActivity.class);
        intent.putExtra("list",(Serializable) list);
        intent.putExtra("guaHaoId",guaHaoId);
        intent.putExtra("diseaseIntroduce",diseaseIntroduce);
        intent.putExtra("num",num);
        intent.putExtra("phone",phone);
        intent.putExtra("diagnose",diagnose);
        intent.putExtra("clinicalType",clinicalType);
        intent.putExtra("medicineType",medicineType);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("用药说明");
        // Only fast-plus shows the code entry; otherwise codeLayout keeps the visibility set in
        // the layout.
        if (isFastPlus)
            codeLayout.setVisibility(View.VISIBLE);

    }
    @Override
    public void initLisenter(){
        super.initLisenter();
        doctorAdvEnd.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    /**
     * 展示获取验证码帮的输入电话号码的popupwindows
     */
    private void showPop()
    {
        // The popup is prefilled with the current phone. Only input passing StringUtils.isMobileNO
        // replaces phone and triggers the resend request; anything else leaves phone unchanged and
        // shows a toast.
        PopupwindowManager.getPopupwindowManager(mContext).creatInputPopupwindow(findViewById(R.id.doctor_adv),"手机号码","请输入手机号码",phone,true,11,new InputPopupwindow.onMsgButtonClickListener() {
            @Override
            public void onClick(View button, String message) {
                if (StringUtils.isMobileNO(message)) {
                    phone = message;
                    getResultcodeNet();
                }else {
                    Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only get_code and doctor_adv_end are given this listener in initLisenter.
        switch (v.getId()){
            case R.id.get_code:
                showPop();
                break;
            case R.id.doctor_adv_end:
                // The returned popup is stored so hintClick can dismiss it after a choice.
                popupWindow = PopupwindowManager.getPopupwindowManager(mContext).UpHintWindow(findViewById(R.id.doctor_adv), "您是否确定结束就诊", hintClick);
                break;
        }
    }
    //确定按钮
    private View.OnClickListener hintClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok:
                    if (isFastPlus){
                        // If the code is blank the toast shows and nothing is sent, yet the popup
                        // still closes below.
                        if (checkCode()){
                            getRapiddiagnosisValid();
                        }
                    }else {
                        doctorAdvice(mList);
                    }
                    break;
            }
            if (popupWindow != null)
                popupWindow.dismiss();
        }

    };

    /**
     * Trims first, so a code of only spaces counts as empty; otherwise the trimmed text stays in
     * resultCode for the validation query.
     */
    private boolean checkCode(){
        resultCode = inputCode.getText().toString().trim();
        if (resultCode.isEmpty()){
            Toast.makeText(mContext, "请输入就诊码", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * The medicine list from the intent; it reaches getPostParms both directly and after code
     * validation.
     */
    List<MedicineList> mList;
    /**
     * 组建post要用的jsonstr
     * @param list
     * @return
     */
    private String getPostParms(List<MedicineList> list){
        String Advices = edit.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        JSONObject medicalRecords = new JSONObject();
        JSONObject prescription = new JSONObject();
        JSONArray prescriptionItems = new JSONArray();
        try {
            for (MedicineList ml : list){
                JSONObject medicineJson = new JSONObject();
                medicineJson.put("medicineId", ml.getMedicineId());
                medicineJson.put("medicineName", ml.getMedicineName());
                medicineJson.put("weight", ml.getWeight());
                // Null or empty ids are sent as an empty string, so every item keeps an id key.
                if (TextUtils.isEmpty(ml.getId()))
                    medicineJson.put("id", "");
                else
                    medicineJson.put("id", ml.getId());
                prescriptionItems.put(medicineJson);
            }
            medicalRecords.put("diseaseIntroduce",diseaseIntroduce);
            medicalRecords.put("diagnose",diagnose);
            medicalRecords.put("clinicalType",clinicalType);
            medicalRecords.put("patientRegistrationId", guaHaoId);
            jsonObject.put("medicalRecords",medicalRecords);
            prescription.put("doctorAdvice",Advices);
            prescription.put("num",num);
            prescription.put("medicineType",medicineType);
            prescription.put("prescriptionItems",prescriptionItems);
            jsonObject.put("prescription", prescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void doctorAdvice(List<MedicineList> list){
        disPlayProgress("数据请求中...");
        String id = AppContext.getInstance().getDoctorInfo().getId();
        // String.replace swaps every occurrence of "test" in the template for the doctor id, e.g.
        // a segment "/test/" becomes "/42/" for id 42; no query map is passed here because the
        // data goes in the body.
        String url = MakeUrl.getUrl(Urls.GET_DIAGNOSIS_URL.replace("test",id),null);
        GsonRequest<SickInput> gsonObjRequest = new GsonRequest<>(
                Request.Method.POST,url, SickInput.class,getPostParms(list),
                new HttpResponse<SickInput>() {
                    @Override
                    public void myResponse(SickInput response) {
                        // On success the toast shows and AppManager's finishAllActivity runs; the
                        // response body is not read.
                        dismissDialog();
                        Toast.makeText(mContext, "就诊完成", Toast.LENGTH_LONG).show();
                        AppManager.getAppManager().finishAllActivity();
                    }
                }
                , new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On error the progress dialog is dismissed and a message shown; the user stays on
                // this screen.
                dismissDialog();
                Toast.makeText(mContext, "数据请求失败", Toast.LENGTH_LONG).show();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The tag is the simple class name, so queued requests from this screen can be cancelled
        // together by tag.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * Validates the entered code for this registration with a GET carrying patientRegistrationId
     * and resultCode; the post only follows a successful response.
     */
    private void getRapiddiagnosisValid(){
        disPlayProgress("数据请求中...");
        String id = AppContext.getInstance().getDoctorInfo().getId();
        String url = MakeUrl.getUrl(Urls.GET_RAPIDDIAGNOSISVALID_URL.replace("test",id),new HashMap<String,Object>(){{
            put("patientRegistrationId",guaHaoId);
            put("resultCode",resultCode);
        }});
        GsonRequest<Valid> gsonObjRequest = new GsonRequest<>(
                Request.Method.GET,url, Valid.class,null,
                new HttpResponse<Valid>() {
                    @Override
                    public void myResponse(Valid response) {
                        // The progress dialog stays up here because doctorAdvice shows it again
                        // and dismisses it on its own outcome.
                        doctorAdvice(mList);
                    }
                }
                , new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // A failed validation only closes the dialog; no message is shown and nothing is
                // posted.
                dismissDialog();

            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * Uses the phone last accepted in showPop, or the intent's phone if none was entered.
     */
    private void getResultcodeNet(){
        disPlayProgress("数据请求中...");
        String id = AppContext.getInstance().getDoctorInfo().getId();
        // Asks the server to text the registration's visit code to the given phone again.
        String url = MakeUrl.getUrl(Urls.GET_RAPIDDIAGNOSISRESENTRESULTCODE_URL.replace("test",id),new HashMap<String,Object>(){{
            put("patientRegistrationId",guaHaoId);
            put("phone",phone);
        }});
        GsonRequest<Rapigdiag> gsonObjRequest = new GsonRequest<>(
                Request.Method.GET,url, Rapigdiag.class,null,
                new HttpResponse<Rapigdiag>() {
                    @Override
                    public void myResponse(Rapigdiag response) {
                        // The response body is not read; both outcomes only close the progress
                        // dialog.
                        dismissDialog();
                    }
                }
                , new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();

            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

}
