/*
 * Lets the doctor write a reply to one patient's question and send it. onShow starts the screen
 * with the patient id, and onCreate reads it into patientId. A click on the confirm button runs
 * postAnswerQuestion, which posts the trimmed text as JSON through the shared Volley queue.
 * Success opens the consultation chat screen and closes this one; failure only dismisses the
 * progress dialog.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.ConsultationChat;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;

import java.util.HashMap;

import org.json.JSONObject;

public class AskActivity extends BaseActivityManager implements View.OnClickListener{
    @Bind(R.id.ask_ok)
    Button askOk;
    @Bind(R.id.ask_content)
    EditText askContent;

    private String patientId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        ButterKnife.bind(this);
        // Reads the patient id before any click can reach postAnswerQuestion, which builds its URL
        // from it.
        getIntentData();
        initView();
        initLisenter();
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("回答");
        askOk.setOnClickListener(this);
    }

    private void getIntentData(){
        patientId = getIntent().getStringExtra("patientId");
    }

    public static void onShow(Activity activity,String patientId) {
        Intent intent = new Intent(activity, AskActivity.class);
        intent.putExtra("patientId",patientId);
        activity.startActivity(intent);
    }

    @Override
    public void initLisenter() {
        // Only the super call runs here; the confirm button's listener is set in initView.
        super.initLisenter();
    }

    public void postAnswerQuestion(){
        disPlayProgress("回复中...");
        String id = AppContext.getInstance().getDoctorInfo().getId();
        // The doctor's id replaces the 'test' placeholder in the base URL, then the patient id and
        // the 'talks2' segment are appended as path parts.
        String url = MakeUrl.getUrl(Urls.POST_PATIENT_QUESTION_URL.replace("test", id) + "/" + patientId + "/" + "talks2", null);
        String content = askContent.getText().toString().trim();
        // Sends X-Page-Fields set to true with the request; the anonymous HashMap subclass fills
        // it in its initializer block.
        HashMap<String, String> header = new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        };
        JSONObject json = new JSONObject();
        // If put throws, the exception is only printed and the empty object, '{}', is sent.
        try {
            json.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String parms = json.toString();

        GsonRequest<ConsultationChat> gsonObjRequest = new GsonRequest<ConsultationChat>(Request.Method.POST,
                        url,
                        new TypeToken<ConsultationChat>() {
                        }.getType(),
                        header,parms,
                        new HttpResponse<ConsultationChat>() {
                            @Override
                            public void myResponse(ConsultationChat response) {
                                // The parsed ConsultationChat is not read; success alone moves on
                                // to the chat screen and closes this one.
                                dismissDialog();
                                ConsultationChatActivity.onShow(AskActivity.this,true);
                                onFinish();
                            }
                        },
                        new HttpErrorResponse(){
                            @Override
                            public void myErrorResponse(VolleyError error) {
                               dismissDialog();
                            }
                        }
                );
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging with the class's simple name lets this screen's requests be found in the queue
        // by that tag, for example to cancel them.
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    @Override
    public void onClick(View view) {
        // Any click routed here posts the answer; the confirm button is the only view this class
        // registers.
        postAnswerQuestion();
    }
}
