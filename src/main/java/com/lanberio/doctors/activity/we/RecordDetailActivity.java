/*
 * Shows one patient's case record. Name, sex and age come straight from the intent extras. Visit
 * time, diagnosis, clinical type, advice, disease introduction, medicines and dose count are
 * fetched by record id and filled in when the response arrives. onCreate must call getData before
 * getPatientCase, because getData sets the Id field from which the request URL is built.
 * updataView writes each group of views only when the nested objects it reads are present, and
 * leaves the others as laid out.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivity;
import com.lanberio.doctors.models.DoctorAdvice;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.StringUtils;
import com.lanberio.doctors.utils.Urls;

import java.util.HashMap;
import java.util.List;

public class RecordDetailActivity extends BaseActivity {
    /**
     * Record id taken from the "id" extra. It is set in getData and read by getPatientCase to
     * build the URL.
     */
    String Id;
    @Bind(R.id.names)
    TextView name;
    @Bind(R.id.case_pases)
    TextView casepases;
    @Bind(R.id.drugs)
    TextView drugs;
    @Bind(R.id.case_doctord)
    TextView casedactor;
    @Bind(R.id.age)
    TextView age;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.times)
    TextView Time;
    @Bind(R.id.diagnose)
    TextView diagnose;
    @Bind(R.id.clinicalType)
    TextView clinicalType;
    @Bind(R.id.num)
    TextView num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);
        initView();
        getData();
        getPatientCase();

    }


    @Override
    public void initView() {
        super.initView();
        initActionBarView("详情");
    }

    public void getData() {

        Intent intent = getIntent();
        Id = intent.getStringExtra("id");
        String patientname = intent.getStringExtra("patientname");
        name.setText(patientname);
        // Only the exact value "male" shows 男; any other value shows 女.
        if (intent.getStringExtra("sex").equals("male")) {
            sex.setText("男");
        } else {
            sex.setText("女");
        }
        String agess = intent.getStringExtra("age");
        age.setText(agess + "岁");

    }

    /**
     * The extra keys here must match the ones getData reads.
     */
    public static void onShow(Activity activity, String id, String patientname, String sex, String age) {
        Intent intent = new Intent(activity, RecordDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("age", age);
        intent.putExtra("patientname", patientname);
        intent.putExtra("sex", sex);
        activity.startActivity(intent);
    }

    private void updataView(DoctorAdvice doctorAdvice) {
        if (doctorAdvice != null) {
            if (doctorAdvice.getMedicalRecords() != null) {
                // Joins the first ten characters of the time and the first five of the period
                // time, with a space between them.
                Time.setText(doctorAdvice.getTime().substring(0, 10) + " " + doctorAdvice.getPeriodTime().substring(0, 5));
                diagnose.setText(doctorAdvice.getMedicalRecords().getDiagnose());
                clinicalType.setText(doctorAdvice.getMedicalRecords().getClinicalType());
                // Advice, disease introduction, drugs and num are set only when a prescription is
                // present. Without one, the disease introduction also stays unset, even though it
                // comes from the medical records.
                if (doctorAdvice.getPrescription() != null) {
                    String advice = doctorAdvice.getPrescription().getDoctorAdvice();
                    if (!StringUtils.isEmpty(advice)) {
                        casedactor.setText(advice);
                    } else {
                        casedactor.setText("无");
                    }
                    if(!StringUtils.isEmpty(doctorAdvice.getMedicalRecords().getDiseaseIntroduce())){
                       casepases.setText(doctorAdvice.getMedicalRecords().getDiseaseIntroduce());
                    }else{
                        casepases.setText("无");
                    }
                    // Keyed by medicine name, so a repeated name keeps only the last weight.
                    // HashMap iteration order, not list order, decides the order shown.
                    HashMap<String, String> map = new HashMap<>();
                    List<DoctorAdvice.PrescriptionEntity.MedicinesEntity> list = doctorAdvice.getPrescription().getMedicines();
                    if(list.size()!=0) {
                        for (int i = 0; i < list.size(); i++) {

                            map.put(list.get(i).getMedicineName(), list.get(i).getWeight() + "克");
                        }
                        String drudss = map.toString();
                        // Example: a map holding A=10克 and B=15克 prints as "{A=10克, B=15克}".
                        // Stripping the braces and swapping "," for "，" and "=" for a space gives
                        // "A 10克， B 15克". Any comma or equals sign inside a name is swapped too.
                        String drugsText = drudss.substring(1, drudss.length() - 1).replace(",", "，").replace("=", " ");
                        drugs.setText(drugsText);
                        // The dose count is shown with 贴 appended.
                        num.setText(doctorAdvice.getPrescription().getNum() + "贴");
                    }else{
                        drugs.setText("无");
                        num.setText("无");
                    }
                }
            }
        }
        }

        public void getPatientCase() {
            disPlayProgress("数据加载中...");

            // Every occurrence of "id" in the template is replaced by Id, so Id must already have
            // been set by getData.
            String url = MakeUrl.getUrl(Urls.GET_PATIENT_CASE_URL.replace("id", Id), null);
            Class c = DoctorAdvice.class;
            HashMap<String, String> headers = new HashMap<String, String>() {
                {
                    // Asks for the three named fields to be expanded; updataView reads
                    // medicalRecords and prescription from the result.
                    put("X-Expend-Fields", "createTime,medicalRecords,prescription");
                }
            };

            GsonRequest<DoctorAdvice> gsonObjRequest = new GsonRequest<DoctorAdvice>(Request.Method.GET, url, c, headers, null, new HttpResponse<DoctorAdvice>() {
                @Override
                public void myResponse(DoctorAdvice response) {
                    dismissDialog();
                    updataView(response);
                }
            }, new HttpErrorResponse() {
                @Override
                public void myErrorResponse(VolleyError error) {
                    dismissDialog();
                    // On failure, the fields filled from the intent stay, and the server-backed
                    // fields keep their layout defaults.
                    Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_LONG).show();
                }
            });
            gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
            gsonObjRequest.setTag(getClass().getSimpleName());
            VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
        }

}
