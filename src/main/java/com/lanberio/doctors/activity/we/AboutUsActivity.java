/*
 * Shows an about-us text fetched from the server. onCreate binds the text view, sets the title and
 * queues a GET for an AboutUs object. On success the content's HTML text is rendered into the
 * TextView. On failure only the progress dialog is closed.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivity;
import com.lanberio.doctors.models.AboutUs;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;

import java.util.HashMap;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.content)
    TextView content;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        initView();
        getAboutUsAticles();

    }

    @Override
    public void initView() {
        initActionBarView("关于我们");
    }

    public static void onShow(Activity activity)
    {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }


    public void getAboutUsAticles() {
        disPlayProgress("数据加载中...");
        String url = MakeUrl.getUrl(Urls.GET_ABOUT_US_URL, null);
        // This GsonRequest overload takes a header map, here the two X- headers with their given
        // values, and a null body, unlike the five-argument calls used elsewhere.
        GsonRequest<AboutUs> gsonObjRequest = new GsonRequest<AboutUs>(Request.Method.GET, url, AboutUs.class, new HashMap<String,String>(){
            {
                put("X-Page-Fields","true");
                put("X-Expend-Fields","content");
            }
        }, null, new HttpResponse<AboutUs>() {
            @Override
            public void myResponse(AboutUs response) {
                dismissDialog();
                // Html.fromHtml turns the markup in the returned text into styled text, so tags
                // are rendered rather than shown literally.
                content.setText(Html.fromHtml(response.getContent().getText()));
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The tag is the activity's simple name, which lets the queue cancel this request by tag.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
