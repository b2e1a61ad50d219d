/*
 * Lists the registrations for one schedule entry whose id arrives in the launching intent.
 * onCreate sets up the list adapter, reads the id, shows a progress dialog and queues a GET. The
 * response list is handed straight to the adapter. Errors only close the dialog.
 */
package com.lanberio.doctors.activity.schedul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.SouceDetail;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.adapter.schedul.SourceDetailAdapter;

import java.util.HashMap;
import java.util.List;

public class SourceDetailActivity extends BaseActivityManager {

    @Bind(R.id.source_detail_list)
    ListView sourceDetailList;
    SourceDetailAdapter sourceDetailAdapter;
    private String Id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_detail);
        ButterKnife.bind(this);
        // The adapter is set up before the request is queued, so the response callback always has
        // an adapter to fill.
        initView();
        getIntentData();
        disPlayProgress("数据加载中...");
        getDetailSchedul(Id);
    }

    private void getIntentData()
    {
        Intent intent = getIntent();
        // Id is null when the intent has no "id" extra, and that null is passed on to the query.
        Id = intent.getStringExtra("id");
    }

    public static void onShow(Activity activity,String Id)
    {
        Intent intent = new Intent(activity,SourceDetailActivity.class);
        intent.putExtra("id",Id);
        activity.startActivity(intent);
    }


    @Override
    public void initView() {
        super.initView();
        initActionBarView("挂号详情");
        sourceDetailAdapter = new SourceDetailAdapter(mContext);
        sourceDetailList.setAdapter(sourceDetailAdapter);
    }

    private void getDetailSchedul(final String id)
    {
        String doctorId = AppContext.getInstance().getDoctorInfo().getId();
        // The doctor id replaces "test" in the URL template. MakeUrl.getUrl receives the entry id,
        // a limit of 200 and the value "cancelled" for NEE_status as query parameters.
        String url = MakeUrl.getUrl(Urls.GET_DETAIL_SCHEDUL_URL.replace("test",doctorId),new HashMap<String,Object>(){{
            put("EQS_doctorTimeId",id);
            put("limit",200);
            put("NEE_status","cancelled");
        }});
        GsonRequest<List<SouceDetail>> gsonObjRequest = new GsonRequest<List<SouceDetail>>(
                Request.Method.GET, url, new TypeToken<List<SouceDetail>>(){}.getType(), null, new HttpResponse<List<SouceDetail>>() {
            @Override
            public void myResponse(List<SouceDetail> response) {
                dismissDialog();
                // The adapter receives the whole list, with no filtering done here.
                sourceDetailAdapter.setData(response);
            }
        }, new HttpErrorResponse() {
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
