/*
 * Collects a feedback text from the doctor and posts it. A click on the submit button rejects
 * empty text with a toast; postFeedBack checks again with StringUtils and otherwise sends a JSON
 * body. On success the user is thanked and the screen closes. On failure only the dialog is
 * dismissed, so the text stays in the box for another try.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivity;
import com.lanberio.doctors.models.FeedBack;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.StringUtils;
import com.lanberio.doctors.utils.Urls;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.feed_back)
    EditText feedback;
    @Bind(R.id.feedback_ok)
    Button feedbackOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fend_back);
        ButterKnife.bind(this);
        // initVeiw only sets the action bar title.
        initVeiw();
        initLisenter();
    }

    public void initVeiw(){
        initActionBarView("意见反馈");
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        // The submit button is the only view that listens for clicks, so onClick does not check
        // the view id.
        feedbackOk.setOnClickListener(this);
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(intent);
    }

    public void postFeedBack() {
        String content = feedback.getText().toString();
        if(StringUtils.isEmpty(content)){
            Toast.makeText(mContext,"请输入反馈信息",Toast.LENGTH_LONG).show();
        }else {
            disPlayProgress("数据加载中...");
            String url = MakeUrl.getUrl(Urls.POST_FEED_BACK,null);
            HashMap<String, String> headers=new HashMap<String, String>(){{
                put("X-Page-Fields","true");
            }};
            // The body carries the text, the phone number from the doctor's info, and a fixed
            // comeFrom value.
            JSONObject json=new JSONObject();
            try{
                json.put("content",content);
                json.put("phone",appContext.getDoctorInfo().getPhone());
                json.put("comeFrom","androidDoctor");
            }catch (Exception e){
                e.printStackTrace();
            }
            GsonRequest<FeedBack> gsonObjRequest=new GsonRequest<FeedBack>(Request.Method.POST,
                    url,FeedBack.class,headers,json.toString(),new HttpResponse<FeedBack>() {
                @Override
                public void myResponse(FeedBack response) {
                    dismissDialog();
                    Toast.makeText(mContext,"感谢您的反馈",Toast.LENGTH_LONG).show();
                    // Closing only after a successful response keeps the screen open when the
                    // request fails.
                    finish();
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
    }

    @Override
    public void onClick(View view) {
        // Only text of length zero is stopped here; any other text goes on to the StringUtils
        // check in postFeedBack.
        if(feedback.getText().toString().isEmpty()){
            Toast.makeText(mContext,"请输入您的建议",Toast.LENGTH_LONG).show();
        }else {
            postFeedBack();
        }
    }
}
