/*
 * Shows a doctor's monthly earnings: counts and totals of registrations and consultations, plus
 * their combined sum animated in a NumberView. On start it loads the current month, and tapping
 * the year or month label opens a popup list; choosing a month reloads data for the selected year
 * and month. Every load goes through selectMyAccountNet, which sends the doctor id and a six-digit
 * yyyymm key as a GET and hands a successful Account to onRefrshView. initView must run before the
 * first load because it creates the calendar and number format that both paths use.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.models.Account;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.PopupwindowManager;
import com.lanberio.doctors.views.widgets.NumberView;
import com.lanberio.doctors.views.widgets.wheelview.NumberPopupwindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MyAccountActivity extends BaseActivityManager implements View.OnClickListener {


    @Bind(R.id.view_year)
    TextView viewYear;
    @Bind(R.id.view_month)
    TextView viewMonth;
    @Bind(R.id.income)
    NumberView income;
    @Bind(R.id.register_number)
    TextView registerNumber;
    @Bind(R.id.register_all_money)
    TextView registerAllMoney;
    @Bind(R.id.consult_number)
    TextView consultNumber;
    @Bind(R.id.consult_all_money)
    TextView consultAllMoney;
    /**
     * Created in initView, then read by onCreate for the first query and by getYear for the year
     * list.
     */
    private Calendar calendar;
    private DecimalFormat format;
    PopupWindow popupWindow;
    /**
     * Held as unpadded strings such as "7"; padding to two digits happens only when a query key is
     * built.
     */
    private String selectYear, selectMonth;
    private double regFee, accountAll, consultFee;
    private ArrayList<String> mYears, mMonths;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        getDoctorInfor();
        initView();
        initLisenter();
        // the month part is sent as two digits (yyyymm)
        String month = String.valueOf((calendar.get(calendar.MONTH)) + 1);
        selectMyAccountNet(String.valueOf(calendar.get(calendar.YEAR)) + (month.length() == 1 ? "0" + month : month));
    }

    public static void onShow(Activity context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        context.startActivity(intent);
    }

    private void getDoctorInfor() {
        regFee = appContext.getDoctorInfo().getRegFee();
        consultFee = appContext.getDoctorInfo().getConsultingFee();
    }

    /**
     * Counts are shown as plain integers and sums through format. The total is the sum of both
     * amounts, so 120.5 and 30 give 150.5, which is then animated.
     */
    private void onRefrshView(Account mAccount) {
        registerNumber.setText(String.valueOf(mAccount.getRegCount()));
        consultNumber.setText(String.valueOf(mAccount.getConCount()));
        registerAllMoney.setText(format.format(mAccount.getRegSum()));
        consultAllMoney.setText(format.format(mAccount.getConSum()));
        accountAll = mAccount.getConSum() + mAccount.getRegSum();
        setMoneyText(accountAll);
    }

    @Override
    public void initView() {
        initActionBarView(getString(R.string.my_account));
        calendar = Calendar.getInstance();
        // At least one integer digit, exactly two decimals and no grouping, so 0.5 shows as "0.50"
        // and 1234.5 as "1234.50".
        format = new DecimalFormat("##0.00");
        selectYear = String.valueOf(calendar.get(calendar.YEAR));
        selectMonth = String.valueOf((calendar.get(calendar.MONTH)) + 1);
        viewYear.setText(selectYear + "（年）");
        viewMonth.setText(selectMonth + "（月）");
    }

    private void setMoneyText(double moneyText) {
        income.withNumber((float) moneyText);
        income.setDuration(2000);
        // start is skipped while an animation is running, so a load arriving mid-animation does
        // not restart it.
        if (!income.isRunning())
            income.start();
    }

    @Override
    public void initLisenter() {
        viewYear.setOnClickListener(this);
        viewMonth.setOnClickListener(this);
    }


    /**
     * Choosing a year only records it and updates the label; no data loads until a month is chosen
     * next.
     */
    private NumberPopupwindow.onButtonClickListener mYearCallback = new NumberPopupwindow.onButtonClickListener() {
        @Override
        public void onClick(View button, String message) {
            selectYear = message;
            viewYear.setText(message + "（年）");
        }
    };

    private NumberPopupwindow.onButtonClickListener mMonthCallback = new NumberPopupwindow.onButtonClickListener() {
        @Override
        public void onClick(View button, String message) {
            selectMonth = message;
            viewMonth.setText(message + "（月）");
            // Months arrive unpadded from getMonth, so "7" with year Y becomes Y + "07", while
            // "11" is appended as is.
            if (selectMonth.length() == 1) {
                selectMyAccountNet(selectYear + "0" + selectMonth);
            } else {
                selectMyAccountNet(selectYear + selectMonth);
            }

        }
    };

    /**
     * Built once on first use as two entries, the current year and the one before it, newest
     * first; later calls return the cached list.
     */
    private ArrayList<String> getYear() {
        if (mYears == null) {
            mYears = new ArrayList<String>();
            for (int i = 0; i < 2; i++) {
                mYears.add(String.valueOf(calendar.get(calendar.YEAR) - i));
            }
        }
        return mYears;
    }

    /**
     * Built once, holding "1" through "12" without leading zeros.
     */
    private ArrayList<String> getMonth() {
        if (mMonths == null) {
            mMonths = new ArrayList<String>();
            for (int i = 1; i < 13; i++) {
                mMonths.add(String.valueOf(i));
            }
        }
        return mMonths;
    }

    /**
     * Both popups are anchored on the view with id account, and the returned window is kept in
     * popupWindow.
     */
    private void showYearWindows() {
        popupWindow = PopupwindowManager.getPopupwindowManager(mContext).UpDateWindow(findViewById(R.id.account), getYear(), mYearCallback, "年");
    }

    private void showMonthWindows() {
        popupWindow = PopupwindowManager.getPopupwindowManager(mContext).UpDateWindow(findViewById(R.id.account), getMonth(), mMonthCallback, "月");
    }


    @Override
    public void onClick(View v) {
        // Only viewYear and viewMonth are registered with this listener, so clicks from any other
        // id are ignored.
        if (v.getId() == R.id.view_year) {
            showYearWindows();
        } else if (v.getId() == R.id.view_month) {
            showMonthWindows();
        }
    }


    /**
     * yyyymm must already be six digits. The doctor id is read fresh from appContext on each call,
     * and both values are passed to MakeUrl as parameters.
     */
    private void selectMyAccountNet(final String yyyymm) {
        disPlayProgress("数据加载中...");
        final String id = appContext.getDoctorInfo().getId();

        String url = MakeUrl.getUrl(Urls.GET_ACCOUNT_URL,
                new HashMap<String, Object>() {
                    {
                        put("doctorId", id);
                        put("yyyymm", yyyymm);
                    }
                });
        GsonRequest<Account> gsonObjRequest = new GsonRequest<Account>(Request.Method.GET, url, Account.class, null,
                new HttpResponse<Account>() {
                    @Override
                    public void myResponse(Account response) {
                        dismissDialog();
                        // The views refresh only on success; after an error they keep the previous
                        // month's figures and a toast says the load failed.
                        onRefrshView(response);
                    }
                }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_LONG).show();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagged with the class's simple name so this screen's requests can be cancelled as a
        // group.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

}
