/*
 * Shows the doctor's schedule for one day and lets the doctor delete entries or open the add
 * screen. onCreate reads an optional date from the intent, builds the list adapter with a row
 * click listener, then fetches the day's Scheduls. Each response is both stored and handed to the
 * adapter. A row click sends a delete request for that entry, and on success the adapter drops the
 * row. The isDelete flag allows only one delete at a time, and onNewIntent reloads the list.
 */
package com.lanberio.doctors.activity.schedul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.lisenter.OnClickListener;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.Schedul;
import com.lanberio.doctors.models.Scheduls;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.adapter.schedul.SourceControlAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SourceControlActivity extends BaseActivityManager implements View.OnClickListener {

    @Bind(R.id.doctor_adv_end)
    Button doctorAdvEnd;
    @Bind(R.id.soure_control_list)
    ListView soureControlList;
    @Bind(R.id.no_msg_layout)
    LinearLayout noMsgLayout;
    /** Today unless the intent gives "date"; selectSchedulDetail strips the dashes. */
    private String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    /**
     * True when no delete request is pending. deleteSchedul clears it, and both the success and
     * error callbacks set it back, so row clicks are ignored while a delete is in flight.
     */
    private boolean isDelete = true;
    SourceControlAdapter sourceControlAdapter;
    /**
     * Holds the last successful load response. It stays null until the first response arrives, and
     * the add screen receives it through onClick.
     */
    private Scheduls scheduls;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_control);
        ButterKnife.bind(this);
        // The intent is read before the first load, so an explicit date replaces today's before
        // the URL is built.
        getIntentData();
        initView();
        initLisenter();
        selectSchedulDetail();
    }

    public static void onShow(Activity activity)
    {
        Intent intent = new Intent(activity, SourceControlActivity.class);
        activity.startActivity(intent);


    }

    /**
     * The only launcher that supplies "date". The other two leave today's date.
     */
    public static void onShow(Activity activity,String date)
    {
        Intent intent = new Intent(activity, SourceControlActivity.class);
        intent.putExtra("date",date);
        activity.startActivity(intent);
    }



    /**
     * With isSingle, CLEAR_TOP plus SINGLE_TOP reuses an instance already at the top of the task.
     * That instance gets onNewIntent and reloads instead of a second copy being created.
     */
    public static void onShow(Activity activity,boolean isSingle)
    {
        Intent intent = new Intent(activity, SourceControlActivity.class);
        if(isSingle)
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);


    }



    private void getIntentData()
    {
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("date"))
        {
            date = getIntent().getStringExtra("date");
        }
    }


    @Override
    public void initView() {
        initActionBarView("排班管理");
        // The row click listener is a field initializer, so it already exists when the adapter is
        // built here.
        sourceControlAdapter = new SourceControlAdapter(mContext,onClickListener);
        soureControlList.setAdapter(sourceControlAdapter);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        doctorAdvEnd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the date as currently held, which has lost its dashes once a load has run,
        // together with the last loaded Scheduls.
        AddSourceActivity.onShow(this,date,scheduls);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads for the date the activity already holds. The new intent's extras are not read
        // here.
        selectSchedulDetail();
    }

    public void selectSchedulDetail()
    {
        disPlayProgress("数据加载中...");
        String id = AppContext.getInstance().getDoctorInfo().getId();
        // Turns yyyy-MM-dd into yyyyMMdd. Running it again on an already stripped date changes
        // nothing.
        date = date.replaceAll("-","");
        // The placeholder "test" in the URL template is replaced with the logged-in doctor's id,
        // and the compact date is appended.
        String url = MakeUrl.getUrl(Urls.GET_DOCTOR_SCHEDUL_URL.replace("test",id) + date,null);
        GsonRequest<Scheduls> gsonObjRequest = new GsonRequest<Scheduls>(
                Request.Method.GET, url, Scheduls.class, null, new HttpResponse<Scheduls>() {
            @Override
            public void myResponse(Scheduls response) {
                dismissDialog();
                scheduls = response;
                sourceControlAdapter.setData(response);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging with the activity's simple name groups its requests so the queue can cancel them
        // together by tag.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);


    }


    public void deleteSchedul(String Id, final int position)
    {
        disPlayProgress("数据删除中...");
        String id = AppContext.getInstance().getDoctorInfo().getId();
        // Set before the request is queued, so a second click that arrives before a response is
        // dropped by the listener below.
        isDelete = false;
        String url = MakeUrl.getUrl(Urls.DELETE_DOCTOR_SCHEDUL_URL.replace("test",id),null);

        // The PUT body is a JSON array holding one object whose "id" is the entry to remove. If
        // building it throws, the array stays empty and is still sent.
        JSONArray array = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put("id",Id);
            array.put(json);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        final String parms = array.toString();
        GsonRequest<List<Schedul>> gsonObjRequest = new GsonRequest<List<Schedul>>(
                Request.Method.PUT, url, new TypeToken<List<Schedul>>(){}.getType(),parms, new HttpResponse<List<Schedul>>() {
            @Override
            public void myResponse(List<Schedul> response) {
                dismissDialog();
                // Removes the row at the position captured when it was clicked. The list is not
                // reloaded.
                sourceControlAdapter.deleteLine(position);
                isDelete = true;
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                isDelete = true;
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }



    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v, Object o, int position) {
            // The adapter hands each row's item as a TimePeroidEntity, and its id is what the
            // delete request sends.
            Scheduls.TimePeroidEntity schedul = (Scheduls.TimePeroidEntity) o;
            if(isDelete)
            {
                deleteSchedul(schedul.getId(),position);
            }

        }
    };

}
