/*
 * Lists the logged-in doctor's untreated and in-progress visits in a pull-to-refresh list with
 * paging. Every resume and every pull resets to page 1 and calls visitZen to replace the list,
 * while reaching the last row advances pageNo and appends the next page when it is within maxpage.
 * Replies update maxpage from the response total and feed the adapter, which in turn toggles the
 * no-data image. Requests carry the class name as their tag so onDestroyView can cancel them.
 */
package com.lanberio.doctors.fragments;

import android.content.Context;
import android.net.Uri;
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
import com.lanberio.doctors.activity.work.CaseInputActivity;
import com.lanberio.doctors.lisenter.OnDataShowListener;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.DoctorH;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.adapter.work.VisitAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 * Activities that create an instance of this fragment must
 * implement the {@link VisitFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link VisitFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VisitFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    VisitAdapter visitAdapter;

    /**
     * Next page to request, 1-based; reset to 1 on every refresh and resume.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Upper bound for pageNo, taken from the total of the latest reply; while it is 0, bottom hits
     * never load more.
     */
    private int maxpage = 0;


    @Bind(R.id.visit_list)
    PullToRefreshListView visitList;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;

    public VisitFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VisitFragment.
     */
    public static VisitFragment newInstance(String param1, String param2) {
        VisitFragment fragment = new VisitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_visit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // The adapter reports whether it has rows; onShow(true) makes the no-data image visible
        // and false hides it.
        visitAdapter = new VisitAdapter(getActivity(), new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if (isShow) {
                    nodataImg.setVisibility(View.VISIBLE);
                } else {
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        visitList.setAdapter(visitAdapter);
        visitList.setOnItemClickListener(this);
        visitList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // The reload starts 500 ms after the pull.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been destroyed during the delay.
                        if (visitList == null) return;
                        // This formatted date and time becomes the pull header's last-updated
                        // label.
                        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                        if (!AppContext.getInstance().isLogin()) {
                            Toast.makeText(getActivity(), "您还没有登录，请登录", Toast.LENGTH_LONG).show();
                            // Ends the refresh animation, because no request will run to end it.
                            visitList.onRefreshComplete();
                        } else {
                            pageNo = 1;
                            visitZen(true);
                        }
                    }
                }, 500);

            }
        });
        visitList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo is advanced before the check, so a bottom hit sends the next page only
                // while it stays within maxpage: with maxpage 3, moving from 3 to 4 sends nothing.
                pageNo++;
                if (maxpage >= pageNo) {
                    visitZen(false);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting context must implement OnFragmentInteractionListener; otherwise
            // attaching fails with a ClassCastException that names the context.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply after this would find the views unbound.
        VolleyTool.getInstance(getActivity()).getmRequestQueue().cancelAll(getClass().getSimpleName());
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DoctorH.ItemsEntity dh = (DoctorH.ItemsEntity) parent.getItemAtPosition(position);
        // only untreated or in-progress visits open the case input
        if (dh != null && (dh.getStatus().equals("untreated") || dh.getStatus().equals("processing"))) {
            CaseInputActivity.onShow(getActivity(), dh);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AppContext.getInstance().isLogin()) {
            Toast.makeText(getActivity(), "您还没有登录，请登录", Toast.LENGTH_LONG).show();
            // visitAdapter exists here because initView ran in onActivityCreated, which comes
            // before onResume.
            visitAdapter.clearData();
        } else {
            pageNo = 1;
            visitZen(true);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    public void visitZen(final boolean isRefresh) {
        String DoctorId = AppContext.getInstance().getDoctorInfo().getId();
        // The doctor's id replaces the "test" placeholder in the URL. The query asks for pageSize
        // rows of page pageNo, sorted by periodTime ascending and filtered to status untreated,
        // while the second status value, processing, is passed separately because the map holds
        // only one value per key.
        String url = MakeUrl.getUrl(Urls.GET_TODAY_JIUZHEN_URL.replace("test", DoctorId), new HashMap<String, Object>() {
            {
                put("page", pageNo);
                put("per_page", pageSize);
                put("sort", "periodTime");
                put("order", "asc");
                put("INE_status", "untreated");
            }
        }, "INE_status", "processing");
        GsonRequest<DoctorH> gsonObjRequest = new GsonRequest<DoctorH>(Request.Method.GET, url, DoctorH.class, new HashMap<String, String>() {
            {
                // A request header sent with every page request.
                put("X-Page-Fields", "true");
            }
        }, null, new HttpResponse<DoctorH>() {
            @Override
            public void myResponse(DoctorH response) {
                // Ends the spinner from either a pull or a bottom load before the data is applied.
                visitList.onRefreshComplete();
                if (response != null) {
                    maxpage = response.getTotal();
                }
                // A refresh replaces the adapter's rows, while a bottom load appends to them; a
                // null response is still handed on, and only maxpage is left untouched.
                if (isRefresh) {
                    visitAdapter.setData(response);
                } else {
                    visitAdapter.addData(response);
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // Stops the spinner on failure too, so the list does not stay in its loading
                // state.
                visitList.onRefreshComplete();
                // The page that failed is asked for again at the next bottom hit.
                if (!isRefresh) pageNo--;
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The same tag that onDestroyView passes to cancelAll, so replies cannot arrive after the
        // views are unbound.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(getActivity()).getmRequestQueue().add(gsonObjRequest);

    }
}
