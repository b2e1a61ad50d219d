/*
 * Displays a statement text loaded from the server. onCreate sets the layout, binds content, sets
 * the title and at once calls getManifest, which issues a GET through the shared Volley queue
 * under a progress dialog. The response's summary is treated as HTML and rendered into content. On
 * error the dialog just closes and content keeps whatever the layout gave it.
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
import com.lanberio.doctors.models.Manifest;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;

import java.util.HashMap;

public class ManifestActivity extends BaseActivity {


    @Bind(R.id.manifest)
    TextView content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menifest);
        ButterKnife.bind(this);
        initView();
        // The request must start after binding, because the success callback writes into content.
        getManifest();
    }

    @Override
    public void initView() {
        initActionBarView("声明");
    }

    public static void onShow(Activity context) {
        Intent intent = new Intent(context, ManifestActivity.class);
        context.startActivity(intent);
    }


    public void getManifest() {

        disPlayProgress("数据加载中...");

        String url = MakeUrl.getUrl(Urls.GET_MANIFEST_URL, null);
        Class<Manifest> c = Manifest.class;
        HashMap<String, String> headers = new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        };

        // No body is sent (null), only the X-Page-Fields header, and the response is parsed into
        // Manifest.
        GsonRequest<Manifest> gsonObjRequest = new GsonRequest<Manifest>(Request.Method.GET, url, c, headers, null,
                new HttpResponse<Manifest>() {
                    @Override
                    public void myResponse(Manifest response) {
                        dismissDialog();
                        // Html.fromHtml turns the markup into styled text, so tags in the summary
                        // render as formatting rather than showing literally.
                        content.setText(Html.fromHtml(response.getSummary()));
                    }
                }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The simple class name as tag groups this screen's requests so they can be cancelled
        // together.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
