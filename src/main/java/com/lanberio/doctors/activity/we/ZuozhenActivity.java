/*
 * Shows a paged list of a doctor's registrations with status completed, with pull-to-refresh and
 * load-more. onCreate binds the views, builds the adapter and listeners, shows a progress dialog
 * and requests page 1 as a refresh. Pulling down resets pageNo to 1 after half a second and
 * replaces the list; reaching the last item increments pageNo and appends that page when maxpage
 * allows it. pageNo and maxpage are shared between the listeners and the request callbacks, and
 * every callback closes the dialog and the refresh indicator. Tapping a row opens
 * RecordDetailActivity for that entry.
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
import com.lanberio.doctors.lisenter.OnDataShowListener;
import com.lanberio.doctors.models.DoctorH;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.adapter.we.ZuozhenListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

public class ZuozhenActivity extends BaseActivityManager implements AdapterView.OnItemClickListener {


    @Bind(R.id.zuozhen_list)
    PullToRefreshListView zuozhenList;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;
    private ZuozhenListAdapter zuozhenListAdapter;
    /**
     * The page the next request asks for, counted from 1; maxpage starts at 0 and is replaced by
     * the response's total.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int maxpage = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuozhen);
        ButterKnife.bind(this);

        initView();
        initLisenter();
        // Either callback in selectDoctHistory closes this dialog.
        disPlayProgress("数据加载中...");
        selectDoctHistory(true);
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, ZuozhenActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("出诊历史");
        zuozhenList.setOnItemClickListener(this);
        // The adapter reports whether the no-data image should show: true makes it visible, false
        // removes it from the layout.
        zuozhenListAdapter = new ZuozhenListAdapter(mContext, new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if (isShow) {
                    nodataImg.setVisibility(View.VISIBLE);
                } else {
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        zuozhenList.setAdapter(zuozhenListAdapter);
    }

    @Override
    public void initLisenter() {
        zuozhenList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // After a 500 ms delay, sets the last-updated label to the current date and time,
                // then reloads page 1 as a refresh so the adapter's data is replaced.
                refreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        String label = DateUtils.formatDateTime(getApplicationContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        pageNo = 1;
                        selectDoctHistory(true);
                    }
                }, 500);
            }
        });

        zuozhenList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // pageNo is raised before the check: with maxpage 3, pageNo 2 becomes 3 and page 3
                // is requested, while pageNo 3 becomes 4 and nothing is sent.
                pageNo++;
                if (maxpage >= pageNo){
                    selectDoctHistory(false);
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's item is read through the parent and cast to DoctorH.ItemsEntity; a null item
        // opens nothing.
        DoctorH.ItemsEntity item = (DoctorH.ItemsEntity) parent.getItemAtPosition(position);
        if (item != null) {
            String Id = item.getId();
            String patientname = item.getPatientName();
            String sex = item.getSex();
            // Concatenation with an empty string turns the age into the text passed to
            // RecordDetailActivity.
            String age = item.getAge() + "";

            RecordDetailActivity.onShow(this, Id, patientname, sex, age);
        }
    }

    public void selectDoctHistory(final boolean isRefresh) {
        // The doctor id from the app context goes into the path between the history URL and
        // /registrations.
        String id = appContext.getDoctorInfo().getId();
        // page and per_page take pageNo and pageSize at the moment the request is built, so
        // callers must set pageNo before calling.
        String url = MakeUrl.getUrl(Urls.GET_DOCTOR_HISTORY_URL + id + "/registrations", new HashMap<String, Object>() {
            {
                put("page", pageNo);
                put("per_page", pageSize);
                put("EQE_status", "completed");//查询已看完诊的订单
            }
        });

        GsonRequest<DoctorH> gsonObjRequest = new GsonRequest<DoctorH>(Request.Method.GET, url, DoctorH.class, new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        }, null, new HttpResponse<DoctorH>() {
            @Override
            public void myResponse(DoctorH response) {
                dismissDialog();
                zuozhenList.onRefreshComplete();
                if (response!=null){
                    // A null response leaves maxpage at its previous value.
                    maxpage = response.getTotal();
                }
                // A refresh replaces the adapter's data and a next page is appended; the adapter
                // receives the response even when it is null.
                if (isRefresh) {
                    zuozhenListAdapter.setData(response);
                } else {
                    zuozhenListAdapter.addData(response);
                }

            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                zuozhenList.onRefreshComplete();
                // A failed next page is asked for again at the next scroll to the end.
                if (!isRefresh) {
                    pageNo--;
                }
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
