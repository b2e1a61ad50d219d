/*
 * Shows a doctor's schedule as a calendar marked with booking counts per day. Once the view is
 * bound, the fragment registers itself as the picker's controller, which supplies the selectable
 * range (tomorrow through six months ahead) and receives day taps. Each resume either clears the
 * marks when no one is logged in or fetches the doctor's month schedule, and getData turns the
 * reply into a date-keyed map for the picker. Tapping a day flagged isCheckDate while logged in
 * opens the source-control screen for that date.
 */
package com.lanberio.doctors.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.schedul.SourceControlActivity;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.SchedulFrag;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.widgets.calendarlistview.DatePickerController;
import com.lanberio.doctors.views.widgets.calendarlistview.DayPickerView;
import com.lanberio.doctors.views.widgets.calendarlistview.MonthHeadView;
import com.lanberio.doctors.views.widgets.calendarlistview.RegisterData;
import com.lanberio.doctors.views.widgets.calendarlistview.SimpleMonthAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SchedulFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SchedulFragment extends Fragment implements DatePickerController {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @Bind(R.id.monthheadview)
    MonthHeadView monthheadview;
    @Bind(R.id.pickerView)
    DayPickerView pickerView;
    /**
     * Set only by a checked-day tap, and zero-padded so it has the same form as the keys of
     * hashMap.
     */
    private String YearMonthDay; //yyyy-MM-dd
    /**
     * Replaced with a new map on every successful month fetch, so days missing from the latest
     * reply lose their marks.
     */
    private HashMap<String, RegisterData> hashMap;


    public SchedulFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SchedulFragment.
     */
    public static SchedulFragment newInstance(String param1, String param2) {
        SchedulFragment fragment = new SchedulFragment();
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
        View view = inflater.inflate(R.layout.fragment_schedul, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // Runs from onActivityCreated, after onCreateView has bound pickerView, so the field is
        // non-null here.
        pickerView.setController(this);
    }

    private void getData(List<SchedulFrag> response) {
        hashMap = new HashMap<>();
        for (SchedulFrag schedulFrag : response) {
            if (schedulFrag != null) {
                // The first 10 characters of the server date are kept, for example a "yyyy-MM-dd"
                // prefix of a longer timestamp, so the key matches the form built in
                // onDayOfMonthSelected; a date shorter than 10 characters throws here.
                String dates = schedulFrag.getDate().substring(0, 10);
                // If two entries share a date, the later one overwrites the earlier. The label
                // reads booked over total, for example "3/10", and both counts are parsed as ints,
                // so a non-numeric value throws NumberFormatException.
                hashMap.put(
                        dates,
                        new RegisterData(dates,
                                schedulFrag.getSubscribeNum() + "/" + schedulFrag.getNumber(),
                                Integer.parseInt(schedulFrag.getSubscribeNum()),
                                Integer.parseInt(schedulFrag.getNumber())));
            }
        }
        // Called on a Volley reply; onDestroyView cancels the tagged request first, so this only
        // runs while pickerView is bound.
        pickerView.setCheckList(hashMap);

    }

    @Override
    public int getMaxYear() {
        Calendar calendar = Calendar.getInstance();
        int max = calendar.get(Calendar.YEAR);
        // The picker may show months up to the end of next year.
        return max + 1;
    }

    @Override
    public Calendar getStartData() {
        Calendar calendar = Calendar.getInstance();
        // The day after today, keeping the current time of day; the default lenient Calendar rolls
        // day 32 into the next month, so a tap on the 31st starts the range on the 1st.
        calendar.set(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH) + 1);
        return calendar;
    }

    @Override
    public Calendar getEndData() {
        Calendar calendar = Calendar.getInstance();
        // Six months ahead on the same day of the month; the lenient Calendar carries a month
        // index past 11 into the next year, for example month 9 plus 6 becomes month 3 of the
        // following year.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 6, calendar.get(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day, String date, boolean isCheckDate) {
        // Taps on unmarked days, or taps made while logged out, do nothing.
        if (isCheckDate && AppContext.getInstance().isLogin()) {
            String Smonth = String.valueOf(month);
            String Sday = String.valueOf(day);
            // Pads single digits, so month 3 and day 7 become "-03-07" and the string lines up
            // with the hashMap keys.
            if (month < 10) {
                Smonth = "0" + month;
            }
            if (day < 10) {
                Sday = "0" + day;
            }
            this.YearMonthDay = year + "-" + Smonth + "-" + Sday;
            SourceControlActivity.onShow(getActivity(), this.YearMonthDay);
        }
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, an empty map clears any marks left from an earlier session before the
        // login toast is shown.
        if (!AppContext.getInstance().isLogin()) {
            pickerView.setCheckList(new HashMap<String, RegisterData>());
            Toast.makeText(getActivity(), "您还没有登录，请登录", Toast.LENGTH_LONG).show();
        } else {
            selectScheduiMonth();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so the month request still in flight is cancelled: its reply
        // would reach getData with pickerView null.
        VolleyTool.getInstance(getActivity()).getmRequestQueue().cancelAll(getClass().getSimpleName());
        ButterKnife.unbind(this);
    }


    public void selectScheduiMonth() {
        String DoctorId = AppContext.getInstance().getDoctorInfo().getId();
        // The doctor's id replaces the "test" placeholder in the month-schedule URL template.
        String url = MakeUrl.getUrl(Urls.GET_DOCTOR_ONMONTH_URL.replace("test", DoctorId), null);
        GsonRequest<List<SchedulFrag>> gsonObjRequest = new GsonRequest<List<SchedulFrag>>(Request.Method.GET, url, new TypeToken<List<SchedulFrag>>() {
        }.getType(), null, new HttpResponse<List<SchedulFrag>>() {
            @Override
            public void myResponse(List<SchedulFrag> response) {
                getData(response);
            }
        }, new HttpErrorResponse() {
            // A failed fetch leaves the current marks as they are.
            @Override
            public void myErrorResponse(VolleyError error) {
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The tag is the class name that onDestroyView passes to cancelAll.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(getActivity()).getmRequestQueue().add(gsonObjRequest);

    }

}
