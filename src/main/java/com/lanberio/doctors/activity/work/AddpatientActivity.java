/*
 * Screen where a doctor enters a patient and submits it as a quick-diagnosis request. onCreate
 * binds the views, configures the keyboard and title, and wires the confirm button. A tap first
 * copies each input into the instance fields and checks them in a fixed order, showing only the
 * first problem as a toast. If every check passes, those fields are posted to the server. A
 * successful reply opens CaseInputActivity with the parsed Rapigdiag and closes this screen; a
 * failure only hides the progress dialog.
 */
package com.lanberio.doctors.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.models.Rapigdiag;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.IdcardValidator;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.StringUtils;
import com.lanberio.doctors.utils.Urls;

import java.util.HashMap;

public class AddpatientActivity extends BaseActivityManager implements View.OnClickListener {

    @Bind(R.id.patient_ok)
    Button patientOk;
    @Bind(R.id.patient_add_layout)
    LinearLayout patientAddLayout;
    @Bind(R.id.add_name)
    EditText addName;
    @Bind(R.id.add_age)
    EditText addAge;
    @Bind(R.id.add_number)
    EditText addNumber;
    @Bind(R.id.add_certificates)
    EditText addCertificates;
    @Bind(R.id.add_address)
    EditText addAddress;
    @Bind(R.id.sex_man)
    RadioButton sexMan;
    @Bind(R.id.sex_woman)
    RadioButton sexWoman;
    /**
     * getCommitData writes these on every tap and addRapidDiagnosisNet reads them, so they must be
     * filled before the request is built.
     */
    private String name, sex, age, phone, address;
    private long sessionId;
    private String idcard;

    public static void onShow(Activity mActivity) {
        Intent intent = new Intent(mActivity, AddpatientActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addpatient);
        // Must run before initLisenter, which uses patientOk and addCertificates; without it those
        // fields are null.
        ButterKnife.bind(this);
        setSoftInputMode();
        initView();
        initLisenter();
    }

    @Override
    public void setSoftInputMode() {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens so the lower fields stay
        // reachable, and STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void initView() {
        initActionBarView("快速就诊");
    }

    @Override
    public void initLisenter() {
        patientOk.setOnClickListener(this);
        // ID card field: digits plus the 'x'/'X' check character
        addCertificates.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                // A text keyboard: a number pad has no X to type.
                return InputType.TYPE_CLASS_TEXT;
            }

            @Override
            protected char[] getAcceptedChars() {
                // Any key outside this set is dropped, but x may be typed in any position, so the
                // full format check is left to IdcardValidator in check.
                char[] data = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'x', 'X'};
                return data;
            }
        });
    }

    /**
     * Unless sexMan is checked, sex becomes "female", including when neither button is selected.
     */
    private boolean getCommitData() {

        name = addName.getText().toString();
        if(sexMan.isChecked()){
            sex="male";
        }else{
            sex="female";
        }
        age = addAge.getText().toString();
        phone = addNumber.getText().toString();
        idcard = addCertificates.getText().toString();
        address = addAddress.getText().toString();
        return check(name, sex, phone, age);
    }

    /**
     * The conditions are tested in sequence and the first failure wins; flag becomes true only
     * when all of them pass.
     */
    private boolean check(String name, String sex, String phone, String age) {
        boolean flag = false;
        // isEmpty does not trim, so a name of only spaces passes.
        if (name.isEmpty()) {
            Toast.makeText(mContext, "请输入就诊人姓名", Toast.LENGTH_LONG).show();
        }else if(!sex.equals("male")&&!sex.equals("female")){
            Toast.makeText(mContext, "请输入正确的性别", Toast.LENGTH_LONG).show();
        }else if (age.isEmpty()) {
            Toast.makeText(mContext, "请输入就诊人年龄", Toast.LENGTH_LONG).show();
        } else if (StringUtils.isEmpty(phone)) {
            Toast.makeText(mContext, "请输入就诊人手机号码", Toast.LENGTH_LONG).show();
        } else if (!StringUtils.isMobileNO(phone)) {
            Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
        }else if (!StringUtils.isEmpty(idcard) && !IdcardValidator.isValidatedAllIdcard(idcard)){
            Toast.makeText(mContext,"身份证号码错误",Toast.LENGTH_LONG).show();
        }else{
            flag = true;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        if (getCommitData()) {
            sessionId = System.currentTimeMillis();
            addRapidDiagnosisNet();
        }
    }


    public void addRapidDiagnosisNet() {
        disPlayProgress("数据请求中...");
        // Every occurrence of the literal "test" in the URL template is replaced by the logged-in
        // doctor's id, so "/doctors/test/x" becomes "/doctors/42/x" for id 42.
        String url = MakeUrl.getUrl(Urls.GET_RAPIDDIAGNOSIS_URL.replace("test", appContext.getDoctorInfo().getId()), null);
        Class clazz = Rapigdiag.class;
        // The initializer block copies the field values at the moment the request is built, so
        // later edits to the form do not change this request.
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                put("age", age);
                put("idcard", idcard);
                put("name", name);
                put("phone", phone);
                put("sex", sex);
            }
        };

        HashMap<String, String> headers = new HashMap<String, String>() {
            {
                put("X-Expend-Fields","createTime");
            }
        };
        // The request body is the string that MakeUrl.postParams builds from params.
        String body = MakeUrl.postParams(params);
        GsonRequest request = new GsonRequest<Rapigdiag>(Request.Method.POST, url, clazz, headers, body, new HttpResponse<Rapigdiag>() {
            @Override
            public void myResponse(Rapigdiag response) {
                // Hides the progress dialog, opens case input with the server's record, then calls
                // onFinish to leave this form.
                dismissDialog();
                CaseInputActivity.onShow(AddpatientActivity.this, response);
                onFinish();
            }

        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // No message is shown on failure; the form keeps its values, so another tap
                // resends them.
                dismissDialog();
            }
        });
        request.setRetryPolicy(new MyRetryPolicy());
        // The simple class name is used as the tag, so requests from this screen can be found on
        // the queue by that tag.
        request.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(request);
    }
}
