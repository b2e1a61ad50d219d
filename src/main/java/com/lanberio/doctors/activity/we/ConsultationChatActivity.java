/*
 * Shows the message thread of one consultation and lets the doctor reply to it. The caller passes
 * the patient id and name as extras. onCreate reads them, titles the bar with the name, and loads
 * the thread, sorted by createTime ascending, into the ChatAdapter. The reply button checks that
 * the box is not empty, posts its trimmed text as JSON, and on success clears the box and reloads
 * the thread. onNewIntent reloads as well, so a reused instance refreshes its thread.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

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
import com.lanberio.doctors.utils.StringUtils;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.adapter.we.ChatAdapter;

import java.util.HashMap;

import org.json.JSONObject;

public class ConsultationChatActivity extends BaseActivityManager implements View.OnClickListener,AdapterView.OnItemClickListener {

    @Bind(R.id.chat_ask)
    Button chatAsk;
    @Bind(R.id.chat_list)
    ListView chatList;
    @Bind(R.id.chat_edit_ask)
    EditText chatEditAsk;
    /**
     * Its contents are replaced as a whole on every load of the thread.
     */
    private ChatAdapter chatAdapter;
    /** 咨询的病人的ID */
    private String patientId;
    /** 病人的姓名  */
    private String title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_chat);
        ButterKnife.bind(this);
        // Must run before initView, because the action bar title comes from the name read here.
        getIntentData();
        initView();
        initLisenter();
        selectConsultationChat();
    }

    /**
     * The keys must match the spelling used by the three-argument onShow. When they are absent, as
     * with the other onShow variants, patientId and title stay null.
     */
    private void getIntentData(){
        Intent intent=getIntent();
        patientId=intent.getStringExtra("pateintid");
        title=intent.getStringExtra("patientname");
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView(title);
        chatAdapter=new ChatAdapter(mContext);
        chatList.setAdapter(chatAdapter);
        chatList.setOnItemClickListener(this);
    }

    /**
     * @param activity :传入一个Activity
     *<dl><dt><b>Name:</b></dt><dd>onshow</dd></dl>
     *<dl><dt><b>Description:</b></dt><dd>显示当前Activity</dd></dl>
     */
    public static void onShow(Activity activity){
        Intent intent=new Intent(activity,ConsultationChatActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With isSingle, an instance already at the top is reused and receives onNewIntent, and
     * CLEAR_TOP finishes any activities above an existing instance. No patient extras are added
     * here.
     */
    public static void onShow(Activity activity, boolean isSingle){
        Intent intent=new Intent(activity,ConsultationChatActivity.class);
        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
    }

    /**
     * @param activity :传入一个Activity
     * @param pateintId:病人的ID
     * @param patientName:病人的姓名
     *<dl><dt><b>Name:</b></dt><dd>onshow</dd></dl>
     *<dl><dt><b>Description:</b></dt><dd>显示当前Activity，并传递参数</dd></dl>
     */
    public static void onShow(Activity activity,String pateintId,String patientName){
        Intent intent=new Intent(activity,ConsultationChatActivity.class);
        intent.putExtra("pateintid",pateintId);
        intent.putExtra("patientname",patientName);
        activity.startActivity(intent);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        chatAsk.setOnClickListener(this);
    }

    /**
     * 检查回复内容是否为空
     * @return 不为空时返回true
     */
    private boolean check(){
        // Shows a toast and returns false when the box text is empty; otherwise returns true.
        boolean isOK=true;
        if(StringUtils.isEmpty(chatEditAsk.getText().toString())){
            Toast.makeText(mContext,"请输入回复内容！",Toast.LENGTH_LONG).show();
            isOK=false;
        }
        return isOK;
    }

    @Override
    public void onClick(View view) {
        // Only the reply button is handled; a click on any other view does nothing.
        switch (view.getId()){
            case R.id.chat_ask:
                if(check()){
                    postAnswerQuestion();
                }
                break;
        }
    }

    /**
     * 查询就诊记录详情
     */
    private void selectConsultationChat(){
        // Every load shows the progress dialog, including the reload after a reply.
        disPlayProgress("数据加载中...");
        String id= AppContext.getInstance().getDoctorInfo().getId();
        // The URL is the template with "test" replaced by the doctor's id, then the patientId and
        // "/details" appended, plus the sort and order query.
        String url=MakeUrl.getUrl(Urls.GET_CONSULTATION_CHAT_URL.replace("test", id)+patientId+"/details",new HashMap<String,Object>(){{
            put("sort","createTime");
            put("order","asc");
        }});
        GsonRequest<ConsultationChat> gsonObjRequest=new GsonRequest<ConsultationChat>(Request.Method.GET,
                url,ConsultationChat.class,new HashMap<String, String>(){{
            put("X-Expend-Fields","consultingAnswers,createTime");
        }},null,new HttpResponse<ConsultationChat>() {
            @Override
            public void myResponse(ConsultationChat response) {
                dismissDialog();
                // The whole response replaces the adapter's data.
                chatAdapter.setData(response);
            }
        },new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * 医生回答病人的问题
     */
    private void postAnswerQuestion(){
        disPlayProgress("回复中...");
        String id=AppContext.getInstance().getDoctorInfo().getId();
        // The URL is the template with the doctor's id, then "/", the patientId and "/talks2",
        // with no query parameters.
        String url= MakeUrl.getUrl(Urls.POST_PATIENT_QUESTION_URL.replace("test",id)
                +"/"+patientId+"/talks2",null);
        final String content=chatEditAsk.getText().toString().trim();
        HashMap<String, String> headers=new HashMap<String, String>(){{
            put("X-Page-Fields","true");
        }};

        // The request body is a JSON object with one "content" field holding the trimmed reply.
        JSONObject json=new JSONObject();
        try{
            json.put("content",content);
        }catch (Exception e){
            e.printStackTrace();
        }
        String parms=json.toString();
        GsonRequest<ConsultationChat> gsonObjRequest=new GsonRequest<ConsultationChat>(Request.Method.POST,
                url,new TypeToken<ConsultationChat>(){}.getType(),headers,parms,new HttpResponse<ConsultationChat>() {
            @Override
            public void myResponse(ConsultationChat response) {
               dismissDialog();
                // The posted reply is shown by reloading the whole thread, not by adding the
                // response to the list.
                chatEditAsk.setText("");
                selectConsultationChat();
            }
        },new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with the patientId already held, because the new intent's extras are not read
        // here.
        selectConsultationChat();
    }
}
