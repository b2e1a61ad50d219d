/*
 * Hosts the app's main four-tab screen and starts its background work when it is created. onCreate
 * builds the tabs through the nested TabManager, which keeps one fragment per tab and switches
 * between them by hiding and showing. TabManager also retitles the shared action bar for each tab.
 * onCreate then sends Volley requests for doctor details, a phone number and a login recheck, and
 * registers a broadcast receiver. Other screens open this one through onShow, and fragments hear
 * back through the OnMsgLisenter and OnClickLisenter callbacks it holds. The context, action bar
 * and tab views sit in static fields so the static TabManager can reach them, which ties them to
 * the latest instance.
 */
package com.lanberio.doctors.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivity;
import com.lanberio.doctors.activity.schedul.SchedulRulesActivity;
import com.lanberio.doctors.activity.work.AddpatientActivity;
import com.lanberio.doctors.activity.work.FastPlusActivity;
import com.lanberio.doctors.broadcast.MsgReceiver;
import com.lanberio.doctors.fragments.HomeFragment;
import com.lanberio.doctors.fragments.SchedulFragment;
import com.lanberio.doctors.fragments.VisitFragment;
import com.lanberio.doctors.fragments.WeFragment;
import com.lanberio.doctors.fragments.WorkFragment;
import com.lanberio.doctors.lisenter.OnLoginCheckListener;
import com.lanberio.doctors.lisenter.OnVersionCheckListener;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.managers.AppManager;
import com.lanberio.doctors.managers.BaseTools;
import com.lanberio.doctors.managers.SharedPrefenceOperat;
import com.lanberio.doctors.managers.UpdateManager;
import com.lanberio.doctors.models.Doctor;
import com.lanberio.doctors.models.DoctorsInfor;
import com.lanberio.doctors.models.SysVersion;
import com.lanberio.doctors.models.Tell;
import com.lanberio.doctors.models.Version;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.widgets.ActionBarView;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements VisitFragment.OnFragmentInteractionListener, HomeFragment.OnHomeInteractionListener {
    /**
     * These statics are set again by each new instance in initView and are shared by every
     * TabManager. An instance clears them when it is destroyed, unless a new one has replaced them.
     */
    static Context context;
    static ActionBarView actionBarView;
    TabHost mTabHost;
    TabManager mTabManager;
    /**
     * Indicator views inflated by TabManager.addTab, one slot per tab in the order tabs are added;
     * the four slots match the four tabs added in initView.
     */
    static  View [] tabView = {null,null,null,null};
    private MsgReceiver msgReceiver;
    /**
     * Set once a login recheck has been sent, so checkLogin sends at most one request per
     * instance; it stays false while offline, so a later call can still try.
     */
    private boolean checkLogin;

    /**
     * Holds this default in pixels until onWindowFocusChanged measures the real top of the visible
     * frame.
     */
    static  int statusBarHeight = 20;//状态栏的高度

    /*
    * 消息接口
    * */
    public interface OnMsgLisenter {
        void onfrsh();
    }

    /**
     * Set by a fragment through setOnMsgLisenter and told to refresh when the broadcast arrives or
     * a new intent reaches this instance; null means nothing is notified.
     */
    public OnMsgLisenter onMsgLisenter;
    public interface OnClickLisenter {
        void onClick(int Typeid);
    }
    /**
     * Receives the position passed up from the home tab, after OnHomeInteraction has already
     * switched to the work tab.
     */
    public OnClickLisenter onClickLisenter;

    public static void onShow(Activity activity ) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With isSingle the flags bring an existing HomeActivity back to the top instead of stacking a
     * new one, so the intent arrives in onNewIntent; the bundle is attached only in that case and
     * is dropped otherwise.
     */
    public static void onShow(Activity activity,boolean isSingle ,Bundle bundle) {
        Intent intent = new Intent(activity, HomeActivity.class);
        if(isSingle){
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if(bundle != null){
                intent.putExtras(bundle);
            }
        }
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabhost_home);
        // Order matters: initView must come first because it sets the static action bar that
        // TabManager reads and creates mTabHost, which onIntent needs; initMsgReceiver must run
        // before onRegisterReceiver so the receiver exists when it is registered.
        initView(savedInstanceState);
        initLisenter();
        selectDoctorInfor();
        initMsgReceiver();
        onRegisterReceiver();
        onIntent(getIntent());
        getTellNet();
        checkLogin();
    }


    /*
    *   检测是否登录
    * */
    private void checkLogin() {
        // Needs both a network connection and a stored doctor; if either is missing nothing is
        // sent, and the flag stays clear for the next call made through the login-check listener.
        if(!checkLogin && BaseTools.isNetworkConnected(mContext)){
            Doctor doctor = AppContext.getInstance().getLoginUserInfo();
            if(doctor != null ){
                checkLogin = true;
                checkDoctorLogin( doctor.getUsername(), doctor.getPassword());
            }
        }

    }

    @Override
    public void initLisenter() {
        // The registered listeners route version and login checks to getVersion and checkLogin
        // whenever they are triggered.
        this.setOnVersionCheckListener(new OnVersionCheckListener() {
            @Override
            public void onCheck() {
                getVersion();
            }
        });
        setOnLoginCheckListener(new OnLoginCheckListener() {
            @Override
            public void onCheck() {
                checkLogin();
            }
        });
    }

    private void onRegisterReceiver(){
        // Only broadcasts with this action reach msgReceiver, which stays registered until
        // onDestroy removes it.
        IntentFilter intentFilter = new IntentFilter("com.lanberio.doctor.broadcast.RLBroadcastReceiver.action");
        mContext.registerReceiver(msgReceiver, intentFilter);
    }

    private void initMsgReceiver(){
        msgReceiver = new MsgReceiver() {
            @Override
            public void onReceive(Intent intent, int type) {

                if(onMsgLisenter != null ){
                    onMsgLisenter.onfrsh();
                }
            }
        };
    }

    private void initView(Bundle savedInstanceState) {
        initActionBarView("");
        // The statics are assigned before TabManager is built, because adding the first tab makes
        // TabHost select it and call onTabChanged, which reads actionBarView.
        context = mContext;
        actionBarView = this.mActionBarView;
        mActionBarView.hiddenLeftImg();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AppManager.getAppManager().setTabs(this);
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        mTabManager = new TabManager(this, mTabHost, android.R.id.tabcontent, appContext);
        // These tags are the ids onTabChanged matches on and the fragment tags used to find
        // fragments again; the order fixes tab indexes 0 to 3, which setCurrentTab(1) and
        // setCurrentTab(2) rely on.
        mTabManager.addTab( mTabHost.newTabSpec("homefragment"),HomeFragment.class, null);
        mTabManager.addTab( mTabHost.newTabSpec("workfragment"),WorkFragment.class, null);
        mTabManager.addTab( mTabHost.newTabSpec("schedulfragment"),SchedulFragment.class, null);
        mTabManager.addTab( mTabHost.newTabSpec("wefragment"),WeFragment.class, null);

        if (savedInstanceState != null) {

            // Selects the tab whose tag was stored under "tab" in the saved state when the
            // activity is recreated.
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
        IntentFilter intent_filter = new IntentFilter();
        intent_filter.addAction("talkage_android.tabs_message");
    }

    private void getVersion() {

        String  url = MakeUrl.getUrl(Urls.GET_VERSION,null);
        Class c = Version.class;
        HashMap<String, String> headers = new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        };
        GsonRequest<Version> gsonObjRequest = new GsonRequest<Version>(Request.Method.GET, url, c, headers, null, new HttpResponse<Version>() {
            @Override
            public void myResponse(Version response) {
                if(null != response){
                    // Every backslash is stripped before Gson parses the text as SysVersion, so
                    // the description field must hold SysVersion JSON once the backslashes are
                    // removed.
                    String des = response.getDescription().replaceAll("\\\\","");
                    SysVersion sysVersion = new Gson().fromJson(des, SysVersion.class);
                    UpdateManager.getUpdateManager().checkAppUpdate(HomeActivity.this, sysVersion);
                }
            }
        }, new HttpErrorResponse() {
            // Errors are ignored, so a failed request simply offers no update.
            @Override
            public void myErrorResponse(VolleyError error) {
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Groups the request under the name HomeActivity, the tag Volley's queue uses to cancel
        // requests in bulk.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }



    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /*
    * 简单工厂标签页
    * */
    public static class TabManager implements  TabHost.OnTabChangeListener{
        /**
         * mActivity supplies the FragmentManager for every transaction, and mContainerId is the
         * layout that receives the tab fragments.
         */
        private final FragmentActivity mActivity;
        private final TabHost mTabHost;
        private final int mContainerId;
        /**
         * Maps each tab tag to its TabInfo; the map's size after each put gives the new tab's
         * index.
         */
        private final HashMap<String, TabInfo> mTabs = new HashMap<>();
        /**
         * The tab whose fragment is currently shown; null until the first tab change.
         */
        TabInfo mLastTab;
        private AppContext mappContext;
        /**
         * Indicator icons in tab order; index i pairs with tabView[i], so both arrays hold four
         * tabs.
         */
        private int[] tabImgRes = new int[]{
                R.drawable.tab_home_selector,
                R.drawable.tab_work_selector,
                R.drawable.tab_schedule_selector,
                R.drawable.tab_we_selector
        };
        /**
         * Holds what is needed to create a tab's fragment lazily: its class, arguments and tag,
         * plus the instance once it has been made.
         */
        static final class TabInfo {
             private final String tag;
             private final Class<?> clss;

             private final Bundle args;
             private Fragment fragment;
            TabInfo(String _tag, Class<?> _class, Bundle _args) {
               tag = _tag;
               clss = _class;
               args = _args;
            }
        }

        /**
         * Every tab spec needs content, so this factory returns an empty zero-size view; the
         * visible content is the fragment placed in mContainerId.
         */
        static class DummyTabFactory implements TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabFactory(Context context) {
                mContext = context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }
        public TabManager(FragmentActivity activity, TabHost tabHost, int containerId, AppContext appContext) {
            mActivity = activity;
            mTabHost = tabHost;
            mContainerId = containerId;
            mTabHost.setOnTabChangedListener(this);
            mappContext = appContext;

        }


        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            tabSpec.setContent(new DummyTabFactory(mActivity));
            String tag = tabSpec.getTag();
            TabInfo info = new TabInfo(tag, clss, args);
            // Check if the fragment is already initialized
            info.fragment =  mActivity.getSupportFragmentManager().findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                // If the fragment is still visible, hide it
                FragmentTransaction ft =  mActivity.getSupportFragmentManager().beginTransaction();
                ft.hide(info.fragment);
                 // A fragment that the FragmentManager restored after recreation starts hidden, so
                 // only the tab chosen through onTabChanged shows; state loss is allowed in case
                 // this runs after state was saved.
                 ft.commitAllowingStateLoss();
            }
            mTabs.put(tag, info);
            // Example: adding the third tab makes the map size 3, so i is 2 and the schedule icon
            // is used; a repeated tag would replace an entry and reuse the same index.
            int i = mTabs.size() -1 ;
            tabView[i] = LayoutInflater.from(mActivity).inflate(R.layout.view_tabhost_item, null);
            tabImageView = (ImageView) tabView[i].findViewById(R.id.tab_iv);
            tabImageView.setImageResource(tabImgRes[i]);
            tabSpec.setIndicator(tabView[i]);
            // Adding the first tab makes it current, which calls onTabChanged for it.
            mTabHost.addTab(tabSpec);
        }

        @Override
        public void onTabChanged(String tabId) {


            TabInfo newTab = mTabs.get(tabId);
            // Selecting the tab already shown skips the transaction but still resets the action
            // bar below.
            if (mLastTab != newTab) {
                FragmentTransaction ft =  mActivity.getSupportFragmentManager().beginTransaction();
                if (mLastTab != null) {
                    if (mLastTab.fragment != null) {
                        ft.hide(mLastTab.fragment);
                    }
                }
                if (newTab != null) {
                    // On the first visit the fragment is built from its class name and args and
                    // added under the tab tag, which lets addTab find it again after recreation;
                    // later visits only show it, so a fragment keeps its state across tab
                    // switches.
                    if (newTab.fragment == null) {
                        newTab.fragment = Fragment.instantiate(mActivity,
                                newTab.clss.getName(), newTab.args);
                        ft.add(mContainerId, newTab.fragment, newTab.tag);
                    } else {
                        ft.show(newTab.fragment);
                    }
                }

                mLastTab = newTab;
                ft.commitAllowingStateLoss();
                // Runs the transaction at once, so the new fragment is attached before this method
                // returns.
                mActivity.getSupportFragmentManager().executePendingTransactions();
            }
            // The home tab hides the shared bar, and each other tab shows it and resets its
            // right-side controls, because one bar object serves every tab.
            if (tabId.equals("homefragment")) {
                actionBarView.setTitle("首页");
                actionBarView.setVisibility(View.GONE);

            } else if (tabId.equals("workfragment")) {
                 actionBarView.setVisibility(View.VISIBLE);
                actionBarView.setTitle("工作");
                actionBarView.hiddenRightButton();



            } else if (tabId.equals("schedulfragment")) {
                actionBarView.setVisibility(View.VISIBLE);
                actionBarView.setTitle("挂号排班");
                actionBarView.hiddenRightImgBtn();
                // The rules button opens SchedulRulesActivity from the static context, which holds
                // the most recent HomeActivity.
                actionBarView.setRightButton("规则",R.color.transparent, new ActionBarView.OnRightButtonClickListener() {
                    @Override
                    public void onClick(View button) {
                        SchedulRulesActivity.onShow((Activity) HomeActivity.context);
                    }
                });


            }else if (tabId.equals("wefragment")) {
                actionBarView.setVisibility(View.VISIBLE);
                actionBarView.setTitle("我");
                actionBarView.hiddenRightButton();
                actionBarView.hiddenRightImgBtn();

            }
        }
        private ImageView tabImageView;
        private TextView tabTV;
        //弹出窗口
        private PopupWindow popupWindow;
        private boolean msgFgType = false;

        /**
         * Click handler for the fast-add and quick-treatment buttons: each opens its screen only
         * for a logged-in user and shows a toast otherwise, and every click then closes the popup.
         */
        private  View.OnClickListener Callback = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(v.getId()){
                    case R.id.fast_plus:
                        if(AppContext.getInstance().isLogin()){
                            FastPlusActivity.onShow(mActivity);
                        }else{
                            Toast.makeText(mActivity, "您还没有登录，请登录", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.quick_treatment:    //快速就诊
                        if(AppContext.getInstance().isLogin()){
                            AddpatientActivity.onShow(mActivity);
                        }else{
                            Toast.makeText(mActivity, "您还没有登录，请登录", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
                dissMiss();
            }
        };
        /**
         * Does nothing unless a popup is showing; after dismissing it, the reference is cleared.
         */
        private void dissMiss(){
            if(popupWindow != null && popupWindow.isShowing() ){
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
            Rect rect = new Rect();
            ((Activity)context).getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(rect);
            // The top of the visible display frame equals the height of the status bar, which is
            // stored in the shared static statusBarHeight.
            statusBarHeight = rect.top;
    }


    /*
    *
    * 首页回调
    * */
    @Override
    public void OnHomeInteraction(int position) {
        // Index 1 is the work tab, second in the order set by initView; the listener is told after
        // the switch so that it sees the work tab in place.
        setCurrentTab(1);
        if(onClickLisenter != null ){
            onClickLisenter.onClick(position);
        }
    }


    public void selectDoctorInfor(){
        // Runs only when a user is logged in; the doctor id is appended to the detail URL, so id
        // 42 gives GET_DOCTOR_DETAIL_URL followed by 42.
        if(appContext.isLogin()){
            int doctorId = appContext.getLoginUserInfo().getId();
            String url = MakeUrl.getUrl(Urls.GET_DOCTOR_DETAIL_URL + doctorId, null);
            Class c = DoctorsInfor.class;
            HashMap<String, String> headers = new HashMap<String, String>() {
                {
                    put("X-Page-Fields", "true");
                }
            };
            GsonRequest<DoctorsInfor> gsonObjRequest = new GsonRequest<DoctorsInfor>(Request.Method.GET, url, c, headers, null, new HttpResponse<DoctorsInfor>() {
                @Override
                public void myResponse(DoctorsInfor response) {
                    // Old doctor info is cleared before the new response is stored.
                    appContext.clearDoctorInfor();
                    appContext.initDoctorInfo(response);
                }
            }, new HttpErrorResponse() {
                @Override
                public void myErrorResponse(VolleyError error) {
                }
            });
            gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
            gsonObjRequest.setTag(getClass().getSimpleName());
            VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onRegisterReceiver during onCreate.
        mContext.unregisterReceiver(msgReceiver);
        if (context == this) {
            context = null;
            actionBarView = null;
            Arrays.fill(tabView, null);
        }
    }

    public void  setCurrentTab(int current){
        // Does nothing until initView has created the TabHost.
        if(mTabHost != null ){
            mTabHost.setCurrentTab(current);
        }
    }
    private void onIntent(Intent intent){
        if(intent == null ){
            return;
        }
        // Only the key value SchedulFragment is acted on; it selects index 2, the schedule tab.
        if(intent.hasExtra("key")){
            String key = intent.getStringExtra("key");
            if(key.equals("SchedulFragment")){
                setCurrentTab(2);
            }
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When onShow is called with isSingle, a repeat launch lands here; the tab may switch, and
        // the listener is then told to refresh.
        onIntent(intent);
        if(onMsgLisenter != null ){
            onMsgLisenter.onfrsh();
        }

    }

    public void setOnMsgLisenter(OnMsgLisenter onMsgLisenter) {
        this.onMsgLisenter = onMsgLisenter;
    }

    public void setOnClickLisenter(OnClickLisenter onClickLisenter) {
        this.onClickLisenter = onClickLisenter;
    }

    public void getTellNet() {

        String url = MakeUrl.getUrl(Urls.GET_TELL_PHONE,null);
        GsonRequest<Tell> gsonObjRequest = new GsonRequest<Tell>(Request.Method.GET, url, Tell.class, null, new HttpResponse<Tell>() {
            @Override
            public void myResponse(Tell response) {
                if(response != null){
                    // The response description is saved as the phone number through saveTell with
                    // the names token and tell; on failure nothing is written, so the saved value
                    // stays as it was.
                    SharedPrefenceOperat.saveTell( mContext,"token","tell",
                            response.getDescription());
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /*
    * 登陆验证
    * */
    private void checkDoctorLogin(final String usernames , final String passwords){
        // The text test in the login URL pattern is replaced by the username, and the username and
        // password are sent in the JSON body.
        String  url =  MakeUrl.getUrl(Urls.POST_DOCTOR_LOGIN.replace("test",usernames),null);
        final JSONObject json = new JSONObject();
        try {
            json.put("username", usernames);
            json.put("password", passwords);
        }catch (Exception e){
            e.printStackTrace();
        }

        final String parms = json.toString();
        Type type = new TypeToken<Doctor>(){}.getType();
        GsonRequest<Doctor> gsonObjRequest = new GsonRequest<Doctor>(Request.Method.POST, url, type, parms, new HttpResponse<Doctor>() {
            @Override
            public void myResponse(Doctor response) {
             }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // 验证失败（服务器以401拒绝），退出登录；网络错误或超时不退出
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    appContext.logutUser();
                    appContext.clearDoctorInfor();
                }
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
