/*
 * Shows one patient's past medical records as a paged list with pull-to-refresh. onShow passes
 * memberId and memberPatientId as extras, and onCreate reads them, sets up the adapter and
 * listeners, then fetches page 1. A pull resets pageNo to 1 and reloads with isRefresh true, so
 * the response goes to the adapter's setData. Reaching the last item advances pageNo and sends the
 * next page to addData. The listeners and the request callbacks share pageNo and max.
 */
package com.lanberio.doctors.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.lisenter.OnDataShowListener;
import com.lanberio.doctors.models.HealthRecord;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.adapter.work.PastCaseAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class PastCaseActivity extends BaseActivityManager{
    @Bind(R.id.pase_list)
    PullToRefreshListView pullToRefreshListView;

    PastCaseAdapter pastCaseAdapter;
    /**
     * A 1-based page number sent as the page query parameter. The pull path resets it to 1, the
     * bottom-of-list path increments it, and a failed next-page load steps it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The upper bound for pageNo, taken from the total in the latest non-null response. While it
     * is still 0, no extra page is ever requested.
     */
    private int max = 0;
    private String memberId;
    private String memberPatientId;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_case);
        // Views must be bound before initView and initLisenter use pullToRefreshListView and
        // nodataImg.
        ButterKnife.bind(this);
        // Extras are read before the first request because its URL is built from memberPatientId.
        getIntentData();
        initView();
        initLisenter();
        // dismissDialog closes this dialog in both the success and the error callback.
        disPlayProgress("数据加载中...");
        selectRecordsNet(true);
    }
    private void getIntentData() {
        Intent intent = getIntent();
        memberId = intent.getStringExtra("memberId");
        memberPatientId = intent.getStringExtra("memberPatientId");
    }

    /**
     * Starts this screen. The extra keys must match the ones getIntentData reads.
     */
    public static void onShow(Activity activity,String memberId,String memberPatientId){
        Intent intent = new Intent(activity,PastCaseActivity.class);
        intent.putExtra("memberId",memberId);
        intent.putExtra("memberPatientId",memberPatientId);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("过往病历");

        // The adapter reports through this callback whether the empty-state image applies. True
        // makes nodataImg visible, and false removes it from the layout.
        pastCaseAdapter = new PastCaseAdapter(mContext, new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if (isShow) {
                    nodataImg.setVisibility(View.VISIBLE);
                } else {
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        pullToRefreshListView.setAdapter(pastCaseAdapter);
    }

    @Override
    public void initLisenter() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // The reload starts 500 ms after the pull. Just before it, the last-updated label
                // is set to the current date and time.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        //刷新数据
                        pageNo = 1;
                        selectRecordsNet(true);
                    }
                }, 500);
            }
        });

        //滚到底部加载
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo is advanced before the check. With max 3 and pageNo 3, the next bottom
                // hit makes it 4 and no request is sent.
                pageNo++;
                if(pageNo <= max) {
                    selectRecordsNet(false);
                }
            }
        });
    }

    private void selectRecordsNet(final boolean isRefresh){

        // The literal patientId in the URL template is replaced by this patient's id. Records are
        // requested pageSize at a time, newest createTime first.
        String url = MakeUrl.getUrl(Urls.GET_HEALTH_RECORD_URL.replace("patientId",memberPatientId), new HashMap<String, Object>() {
            {
                put("page", pageNo);
                put("per_page", pageSize);
                put("sort", "createTime");
                put("order", "desc");
            }
        });
        Class<HealthRecord> clazz = HealthRecord.class;
        Map<String,String> headers = new HashMap<String,String>(){
            {
                put("X-Page-Fields","true");
                put("X-Expend-Fields","createTime");
            }
        };
        final GsonRequest<HealthRecord> gsonObjRequest  = new GsonRequest<HealthRecord>(
                Request.Method.GET, url, clazz,headers, null,
                new HttpResponse<HealthRecord>() {

                    @Override
                    public void myResponse(HealthRecord response) {
                        dismissDialog();
                        // The pull indicator is closed whether or not this load came from a pull.
                        pullToRefreshListView.onRefreshComplete();
                        if (response != null) {
                            // A null response leaves max unchanged but is still handed to the
                            // adapter.
                            max = response.getTotal();
                        }
                        // The initial load and pulls go to setData; next-page loads go to addData.
                        if(isRefresh) {
                            pastCaseAdapter.setData(response);
                        }else {
                            pastCaseAdapter.addData(response);
                        }
                    }
                },
                new HttpErrorResponse() {
                    @Override
                    public void myErrorResponse(VolleyError error) {
                        // A failure closes the dialog and the pull indicator the same way a
                        // success does.
                        dismissDialog();
                        pullToRefreshListView.onRefreshComplete();
                        // The page that failed is asked for again at the next bottom hit.
                        if (!isRefresh) pageNo--;
                    }
                });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging with the class's simple name lets this screen's queued requests be cancelled
        // together through cancelAll on the same queue.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);


    }
}
