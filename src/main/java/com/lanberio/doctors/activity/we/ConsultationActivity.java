/*
 * Shows the doctor's consultation records as a paged pull-to-refresh list, sorted by modifyTime,
 * newest first. onCreate reads whether a "key" extra was passed, sets up the adapter and
 * listeners, and then loads page 1. Pulling down resets pageNo to 1 and replaces the list.
 * Reaching the last row moves pageNo on and appends the next page while pageNo does not exceed
 * maxpage, which each response refreshes from its total. Tapping a row opens the chat for that
 * record. Finishing the screen after a "key" start opens the home screen.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.lisenter.OnDataShowListener;
import com.lanberio.doctors.models.Consultation;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.adapter.we.ConsultationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

/**
 *<dl><dt><b>Class Name:</b></dt><dd>ConsultationActivity</dd></dl>
 *<dl><dt><b>Class Description:</b></dt><dd>就诊信息的Activity </dd></dl>
 */
public class ConsultationActivity extends BaseActivityManager implements AdapterView.OnItemClickListener {

    @Bind(R.id.consultation_list)
    PullToRefreshListView consultationList;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;
    /**  网络请求每次请求的页码， */
    private int pageNo = 1;
    /** 网络请求每次请求的数据数量  */
    private int pageSize = 7;
    /** 获取数据总页面数量  */
    private int maxpage = 0;
    /**
     * Built in initView; its callback shows or hides nodataImg, so the empty state follows
     * whatever data the adapter receives.
     */
    private ConsultationAdapter consultationAdapter;
    /**
     * Set only when the starting intent carries a "key" extra; onFinish reads it.
     */
    private boolean isPushStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation);
        ButterKnife.bind(this);
        // Runs before initView and the first load so isPushStart is known for the whole life of
        // the screen.
        getIntentData();
        initView();
        initLisenter();
        disPlayProgress("数据加载中...");
        selectDoctorConsultation(true);
    }

    /**
     * @param activity :传入一个Activity
     *<dl><dt><b>Name:</b></dt><dd>onshow</dd></dl>
     *<dl><dt><b>Description:</b></dt><dd>显示当前Activity</dd></dl>
     */
    public static void onShow(Activity activity){
        Intent intent=new Intent(activity,ConsultationActivity.class);
        activity.startActivity(intent);
    }

    /**
     *<dl><dt><b>Name:</b></dt><dd>getIntentData</dd></dl>
     *<dl><dt><b>Description:</b></dt><dd>获取Intent传输过来的数据</dd></dl>
     */
    private void getIntentData(){
        Bundle bundle=getIntent().getExtras();
        if (bundle != null){
            if (bundle.containsKey("key")) {
                isPushStart = true;
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("咨询历史");
        consultationList.setOnItemClickListener(this);
        consultationAdapter=new ConsultationAdapter(mContext, new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                // True shows the no-data image over the list; false removes it from layout with
                // GONE.
                if(isShow){
                    nodataImg.setVisibility(View.VISIBLE);
                }else{
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        consultationList.setAdapter(consultationAdapter);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        consultationList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // The reload starts 500 ms after the pull, and the last-updated label is stamped
                // with the current date and time just before it.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        // 更新下拉刷新栏的更新时间
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // Going back to page 1 with isRefresh true makes the response replace the
                        // adapter data instead of adding to it.
                        pageNo = 1;
                        selectDoctorConsultation(true);
                    }
                }, 500);
            }
        });

        consultationList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo moves on before the check. For example, with maxpage 3 and pageNo 2,
                // reaching the end makes pageNo 3 and requests page 3 as an append.
                pageNo++;
                if (maxpage >= pageNo) {
                    selectDoctorConsultation(false);
                }
            }
        });
    }

    /**
     * 查询病人与医生的历史就诊记录列表
     */
    public void selectDoctorConsultation(final boolean isRefresh){
        // Every "test" in the URL template becomes the doctor's id; paging, filter, sort and order
        // values go in as query parameters from the current pageNo and pageSize.
        String id=appContext.getDoctorInfo().getId();
        String url= MakeUrl.getUrl(Urls.GET_DOCTOR_CONSULTATION_URL.replace("test", id),new HashMap<String, Object>(){{
            put("page",pageNo);
            put("per_page",pageSize);
            put("GTI_replyNum",0);
            put("EQE_paymentStatus","paid");
            put("sort","modifyTime");
            put("order","desc");
        }});
        // GET with no body; the two extra headers are sent with every page request.
        GsonRequest<Consultation> gsonObjRequest=new GsonRequest<Consultation>(Request.Method.GET,
                url,Consultation.class,new HashMap<String, String>(){{
            put("X-Page-Fields","true");
            put("X-Expend-Fields","modifyTime,createTime");
        }},null,new HttpResponse<Consultation>() {
            @Override
            public void myResponse(Consultation response) {
                // The refresh indicator and progress dialog are closed before the data changes,
                // whatever the response holds.
                consultationList.onRefreshComplete();
                dismissDialog();
                // A null response leaves maxpage unchanged but is still handed to the adapter.
                if(response!=null){
                    maxpage=response.getTotal();
                }
                // A refresh replaces the rows and a later page appends to them.
                if(isRefresh){
                    consultationAdapter.setData(response);
                }else{
                    consultationAdapter.addData(response);
                }
            }
        },new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                consultationList.onRefreshComplete();
                // A failed next page is asked for again at the next scroll to the end.
                if(!isRefresh){
                    pageNo--;
                }
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tags the request with the class's simple name, a tag Volley's cancelAll can match.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row's id is passed to the chat screen as the patient id, together with the row's
        // patient name.
        Consultation.ItemsEntity itemsEntity=(Consultation.ItemsEntity) adapterView.getItemAtPosition(i);
        String patientId=itemsEntity.getId();
        String patientName=itemsEntity.getPatientName();
        ConsultationChatActivity.onShow(this,patientId,patientName);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Only a screen started with the "key" extra opens the home screen as it finishes.
        if (isPushStart) {
            HomeActivity.onShow(this, true, null);
        }
    }
}
