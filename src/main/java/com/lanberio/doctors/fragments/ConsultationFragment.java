/*
 * Shows a doctor's new, paid consultations in a pull-to-refresh list fetched page by page.
 * onResume and pull-down both load page 1 and replace the adapter's data. Reaching the last
 * visible item advances pageNo and appends the next page. Both paths call
 * selectDoctorConsultations, which queues a GET tagged with the class name so onDestroyView can
 * cancel pending replies. pageNo and maxpage are the shared paging state. Tapping a row opens the
 * chat for that consultation.
 */
package com.lanberio.doctors.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.we.ConsultationChatActivity;
import com.lanberio.doctors.lisenter.OnDataShowListener;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.Consultation;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.adapter.work.ConsultationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

/**
 * 诊疗中fm
 */
public class ConsultationFragment extends Fragment implements AdapterView.OnItemClickListener {

    ConsultationAdapter consultationAdapter;
    @Bind(R.id.consultation_list)
    PullToRefreshListView consultationList;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;

    /**
     * 1-based page to request; reset to 1 on refresh, raised on each bottom hit and lowered again
     * if that next-page request fails.
     */
    private int pageNo = 1;
    private int pageSize = 7;
    /**
     * Upper bound for pageNo, taken from the response's total; it is 0 until the first reply
     * arrives, so no next page loads before then.
     */
    private int maxpage = 0;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static ConsultationFragment newInstance(String param1, String param2) {
        ConsultationFragment fragment = new ConsultationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ConsultationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consultation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views and before onResume, which needs
        // consultationAdapter to exist.
        initView();
    }

    private void initView() {
        // The adapter reports true to show the no-data image and false to hide it.
        consultationAdapter = new ConsultationAdapter(getActivity(), new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if (isShow) {
                    nodataImg.setVisibility(View.VISIBLE);
                } else {
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        consultationList.setAdapter(consultationAdapter);
        consultationList.setOnItemClickListener(this);
        consultationList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // The reload waits 500 ms on the view's handler; when logged out it only stops the
                // indicator, otherwise it resets to page 1 and replaces the list.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been destroyed during the delay.
                        if (consultationList == null) return;
                        // Update the LastUpdatedLabel
                        String label = DateUtils.formatDateTime(getActivity(),
                                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        if (!AppContext.getInstance().isLogin()) {
                            Toast.makeText(getActivity(), "您还没有登录，请登录", Toast.LENGTH_LONG).show();
                            consultationList.onRefreshComplete();
                        } else {
                            pageNo = 1;
                            selectDoctorConsultations(true);
                        }
                    }
                }, 500);
            }
        });
        consultationList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo rises on every bottom hit, even past maxpage: with maxpage 3 and pageNo
                // 3, the next hit makes it 4 and sends nothing, and later hits keep counting until
                // a refresh resets it.
                pageNo++;
                if (maxpage >= pageNo) {
                    selectDoctorConsultations(false);
                }
            }

        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply after this would find the views unbound.
        VolleyTool.getInstance(getActivity()).getmRequestQueue().cancelAll(this.getClass().getSimpleName());
        ButterKnife.unbind(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads after returning from the chat screen; when
        // logged out the adapter is emptied instead.
        if (AppContext.getInstance().isLogin()) {
            pageNo = 1;
            selectDoctorConsultations(true);
        } else {
            consultationAdapter.clearData();
            Toast.makeText(getActivity(), "您还没有登录，请登录", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are Consultation.ItemsEntity objects; the item's own id is what the chat screen
        // receives as PatientId.
        Consultation.ItemsEntity item = (Consultation.ItemsEntity) parent.getItemAtPosition(position);
        String PatientId = item.getId();
        String PatientName = item.getPatientName();
        ConsultationChatActivity.onShow(getActivity(), PatientId, PatientName);
    }

    /**
     * 选择 待接诊,处理中,结束 诊疗
     */
    public void selectDoctorConsultations(final boolean isRefresh) {
        String id = AppContext.getInstance().getDoctorInfo().getId();
        // The doctor id replaces the literal "test" in the URL template; paging and filters (new
        // flag Y, paid only, oldest first by createTime) go in as query parameters.
        String url = MakeUrl.getUrl(Urls.GET_DOCTOR_CONSULTATION_URL.replace("test", id), new HashMap<String, Object>() {
            {
                put("page", pageNo);
                put("per_page", pageSize);
                put("sort", "createTime");
                put("order", "asc");
                put("EQS_newFlag", "Y");
                put("EQE_paymentStatus", "paid");
            }
        });
        Class c = Consultation.class;
        HashMap<String, String> headers = new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
                put("X-Expend-Fields","createTime");
            }
        };
        HttpResponse<Consultation> listener = new HttpResponse<Consultation>() {
            @Override
            public void myResponse(Consultation response) {
                // The indicator stops for both refresh and page loads; a null response leaves
                // maxpage as it was but is still handed to the adapter.
                consultationList.onRefreshComplete();
                if (response != null) {
                    maxpage = response.getTotal();
                }
                if (isRefresh) {
                    consultationAdapter.setData(response);
                } else {
                    consultationAdapter.addData(response);
                }
            }
        };
        HttpErrorResponse errorListener = new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // Errors stop the refresh indicator; the list keeps its previous content and a
                // failed next page is asked for again at the next bottom hit.
                consultationList.onRefreshComplete();
                if (!isRefresh) pageNo--;
            }
        };

        GsonRequest<Consultation> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url, c, headers, null, listener, errorListener);
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The tag is the simple class name, shared by every instance of this fragment, and
        // onDestroyView cancels requests by this tag.
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(getActivity()).getmRequestQueue().add(gsonObjRequest);
    }
}
