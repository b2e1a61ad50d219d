/*
 * Shows the doctor's own tab: a logged-in or logged-out panel, the doctor's name and photo, a
 * switch tied to the doctor's scope, and entries that open other activities. onCreateView inflates
 * and binds the views. onActivityCreated sets the switch from the cached doctor info in AppContext
 * and then attaches the listeners. onResume picks the panel by login state and, when logged in,
 * fetches the doctor detail over the network unless AppContext already holds it. Network replies
 * write into that shared AppContext cache and repaint the views only while the fragment's view
 * still exists.
 */
package com.lanberio.doctors.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.login.LoginActivity;
import com.lanberio.doctors.activity.we.ConsultationActivity;
import com.lanberio.doctors.activity.we.JoinActivity;
import com.lanberio.doctors.activity.we.MyAccountActivity;
import com.lanberio.doctors.activity.we.PrescriptionActivity;
import com.lanberio.doctors.activity.we.SetActivity;
import com.lanberio.doctors.activity.we.UserInforActivity;
import com.lanberio.doctors.activity.we.ZuozhenActivity;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.DoctorsInfor;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.kyleduo.switchbutton.SwitchButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class WeFragment extends Fragment implements View.OnClickListener{
    @Bind(R.id.we_name)
    TextView weName;
    @Bind(R.id.doctor_pic)
    ImageView doc_pic;
    @Bind(R.id.login_layout)
    LinearLayout loginLayout;
    @Bind(R.id.we_login)
    Button weLogin;
    @Bind(R.id.we_join)
    Button weJoin;
    @Bind(R.id.unlogin_layout)
    LinearLayout unloginLayout;
    @Bind(R.id.set_switchbutton)
    SwitchButton setSwitchbutton;
    @Bind(R.id.we_zuozhen)
    TextView weZuozhen;
    @Bind(R.id.we_consultation)
    TextView weConsultation;
    @Bind(R.id.we_prescription)
    TextView wePrescription;
    @Bind(R.id.we_account)
    TextView weAccount;
    @Bind(R.id.we_set)
    TextView weSet;

    /**
     * This is the shared ImageLoader singleton, used by setDates to load the doctor's photo into
     * doc_pic.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public WeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_we, container, false);
        // This fills every @Bind field from the inflated view. The fields stay valid until
        // onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView sets the switch before initLisenter attaches its listener, so this first set
        // can never reach switchConsulting.
        initView();
        initLisenter();
    }

    /**
     * The switch is checked when the cached scope text contains the character "2". For example
     * "1,2" checks it and "1" leaves it unchecked; any text with a 2 in it, such as "12", also
     * counts.
     */
    private void initView(){
        // Without cached doctor info the switch keeps its layout default. initView runs again once
        // selectDoctorInfor's response arrives; the switch is set with no event, so no PUT is sent.
        if (AppContext.getInstance().getDoctorInfo() != null)
            if (AppContext.getInstance().getDoctorInfo().getScope().contains("2")) {
                setSwitchbutton.setCheckedNoEvent(true);
            } else {
                setSwitchbutton.setCheckedNoEvent(false);
            }
    }

    /**
     * The eight clickable views all route to this fragment's onClick, which tells them apart by
     * view id. The switch gets its own listener.
     */
    private void initLisenter(){
        loginLayout.setOnClickListener(this);
        weLogin.setOnClickListener(this);
        weJoin.setOnClickListener(this);
        weZuozhen.setOnClickListener(this);
        weConsultation.setOnClickListener(this);
        wePrescription.setOnClickListener(this);
        weAccount.setOnClickListener(this);
        weSet.setOnClickListener(this);
        // This fires for programmatic setChecked too; initView sets the switch with no event.
        setSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (AppContext.getInstance().isLogin()){
                    // The PUT that switchConsulting sends carries no checked state from here. The
                    // scope stored afterwards is whatever the server returns.
                    switchConsulting();
                }else{
                    // When logged out the switch goes back to where it was.
                    setSwitchbutton.setCheckedNoEvent(!isChecked);
                    Toast.makeText(getActivity(), "您还没有登录，请登录", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // This runs on every return to the tab, so the panels follow login changes made in other
        // activities.
        if (AppContext.getInstance().isLogin()){
            loginLayout.setVisibility(View.VISIBLE);
            unloginLayout.setVisibility(View.GONE);
            // selectDoctorInfor either starts a request or repaints straight from the cache.
            selectDoctorInfor();
        }else{
            loginLayout.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_layout:
                UserInforActivity.onShow(getActivity());
                break;
            case R.id.we_login:
                LoginActivity.onShow(getActivity());
                break;
            case R.id.we_join:
                JoinActivity.onShow(getActivity());
                break;
            case R.id.we_zuozhen:
                // The entries for zuozhen, consultation, prescription and account each pass their
                // own number to checkLoginStatus. Each activity opens only when that call returns
                // true. Login, join, user info and settings open without this check.
                if (AppContext.getInstance().checkLoginStatus(getActivity(), 3)) {
                    ZuozhenActivity.onShow(getActivity());
                }
                break;
            case R.id.we_consultation:
                if (AppContext.getInstance().checkLoginStatus(getActivity(), 4)) {
                    ConsultationActivity.onShow(getActivity());
                }
                break;
            case R.id.we_prescription:
                if (AppContext.getInstance().checkLoginStatus(getActivity(), 5)) {
                    PrescriptionActivity.onShow(getActivity());
                }
                break;
            case R.id.we_account:
                if (AppContext.getInstance().checkLoginStatus(getActivity(), 6)) {
                    MyAccountActivity.onShow(getActivity());
                }
                break;
            case R.id.we_set:
                SetActivity.onShow(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. The response handlers below check getView() before
        // they touch them.
        ButterKnife.unbind(this);
    }

    /**
     * 给控件填充数据
     */
    public void setDates(DoctorsInfor response){
        // A null response leaves the views as they are. Without a head, only the name is updated.
        // The photo URL is Urls.BASICURL joined to the head's absolute path.
        if (response != null) {
            if (response.getHead() != null) {
                imageLoader.displayImage(Urls.BASICURL+response.getHead().getAbsolutePath(), doc_pic, options);
            }
            weName.setText(response.getName());
        }
    }

    /**
     * 查询医生个人信息
     */
    public void selectDoctorInfor(){
        // A request is made only when nothing is cached. Once the cache is filled, later resumes
        // repaint from it without going to the network.
        if (AppContext.getInstance().getDoctorInfo() == null) {
            // This relies on getLoginUserInfo() being non-null. onResume calls this method only
            // after isLogin() returned true.
            int doctorId = AppContext.getInstance().getLoginUserInfo().getId();
            String url = MakeUrl.getUrl(Urls.GET_DOCTOR_DETAIL_URL + doctorId, null);
            Class<DoctorsInfor> c = DoctorsInfor.class;
            // The anonymous HashMap subclass fills itself in an instance initializer. Its one
            // header, X-Page-Fields: true, is sent with the GET.
            Map<String, String> headers = new HashMap<String, String>() {
                {
                    put("X-Page-Fields", "true");
                }
            };

            GsonRequest<DoctorsInfor> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url, c, headers, null, new HttpResponse<DoctorsInfor>() {

                @Override
                public void myResponse(DoctorsInfor response) {
                    // The old cached info is cleared before the response is stored, so the cache
                    // holds only the new detail.
                    AppContext.getInstance().clearDoctorInfor();
                    AppContext.getInstance().initDoctorInfo(response);

                    // May run after the view is destroyed, when the bound fields are null: the
                    // info is then only cached.
                    if (getView() == null) {
                        return;
                    }
                    initView();
                    setDates(response);
                }
            }, new HttpErrorResponse() {
                @Override
                public void myErrorResponse(VolleyError error) {
                    // getActivity() is null once the fragment is detached, and a toast needs a
                    // context. In that case the error is dropped.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Set the tag on the request.
            gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
            // The tag is the simple class name, "WeFragment". Every request this class sends
            // shares it, so they can be found together on the queue, for example with
            // RequestQueue.cancelAll.
            gsonObjRequest.setTag(getClass().getSimpleName());

            // Add the request to the RequestQueue.
            VolleyTool.getInstance(getActivity()).getmRequestQueue().add(gsonObjRequest);
        }else{
            // The cached branch fills the name and photo but does not touch the switch. initView
            // already set the switch from the same cache.
            setDates(AppContext.getInstance().getDoctorInfo());
        }
    }

    /**
     * 切换接诊开关状态
     */
    private void switchConsulting(){
        // Needs cached doctor info for the id. Without it (the detail request not back yet, or
        // failed) the switch goes back and nothing is sent.
        if (AppContext.getInstance().getDoctorInfo() == null) {
            setSwitchbutton.setCheckedNoEvent(!setSwitchbutton.isChecked());
            return;
        }
        // The id comes from the cached doctor detail, not from the login info that
        // selectDoctorInfor uses.
        String id = AppContext.getInstance().getDoctorInfo().getId();
        // String.replace swaps every occurrence of "test" in the template for the doctor id.
        String url = MakeUrl.getUrl(Urls.GET_SWITCHCONSULTING_URL.replace("test", id), null);
        Type type = new TypeToken<DoctorsInfor>(){ }.getType();
        // The reply is parsed into a DoctorsInfor through the type token.
        GsonRequest gsonObjRequest = new GsonRequest(Request.Method.PUT, url, type, null, new HttpResponse<DoctorsInfor>() {

            @Override
            public void myResponse(DoctorsInfor response) {
                // Only the scope is copied from the reply. The other cached fields stay as they
                // were, and the updated object is then stored in the cache again.
                DoctorsInfor doctorsInfor = AppContext.getInstance().getDoctorInfo();

                if (response != null) {
                    doctorsInfor.setScope(response.getScope());
                    AppContext.getInstance().clearDoctorInfor();
                    AppContext.getInstance().initDoctorInfo(doctorsInfor);
                    // The toast follows the scope that came back, with the same "2" test initView
                    // uses. On success the switch is left where the user put it.
                    String str = response.getScope().contains("2") ? "打开" : "关闭";
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // The server kept its state: the switch shows the cached scope again.
                if (getView() != null) {
                    // getView() being non-null means the bound fields still exist, so the toast
                    // and initView can run.
                    Toast.makeText(getActivity(), "切换失败", Toast.LENGTH_SHORT).show();
                    initView();
                }
            }
        });

        // Set the tag on the request.
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());

        // Add the request to the RequestQueue.
        VolleyTool.getInstance(getActivity()).getmRequestQueue().add(gsonObjRequest);
    }
}
