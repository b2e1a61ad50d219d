/*
 * Application subclass that sets up shared services when the process starts and keeps the
 * logged-in doctor's data. onCreate stores the instance in a static field, configures the global
 * image loader and starts the crash handler; the static getInstance and checkLoginStatus rely on
 * that field. Login data is held twice, as static in-memory objects and as JSON strings in two
 * preference files. The init methods write both copies, the getters load them lazily and logout
 * clears both. Other fields hold simple UI state, such as a selected tab index and an address
 * object.
 */
package com.lanberio.doctors.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;

import com.google.gson.Gson;
import com.lanberio.doctors.activity.login.LoginActivity;
import com.lanberio.doctors.models.Doctor;
import com.lanberio.doctors.models.DoctorsInfor;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class AppContext extends Application {
    public static final String LOGIN_USER = "loginUser";
    public static final String LOGIN_USERINFOR = "loginUserInfor";
    /**
     * Static, so it is shared by every AppContext object and kept until logout or until the
     * process ends.
     */
    private static Doctor loginUser;
    private static DoctorsInfor doctorsInfor;
    /**
     * Stays null until the framework creates the application and onCreate runs.
     */
    private static AppContext appContext=null;
    public  static int[] wh=new int[2];
    public ImageLoader imageLoader;
    public boolean m_bKeyRight = true;
    public Context mContext=this;
    /**
     * Selected tab index; it is -1 until setTabs is called.
     */
    private int index=-1;
    public Object addr=null;

    /**
     * Returns false when there is no active network; a connection still being set up counts as
     * connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni!=null && ni.isConnectedOrConnecting();
    }
    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded later during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so a getInstance call made while the loader and crash handler start up
        // returns this object.
        appContext=this;

        initImageLoader(getApplicationContext());
        // The singleton has to be initialised by initImageLoader before this field is used for
        // display calls.
        imageLoader=ImageLoader.getInstance();

        CrashHandler ch = CrashHandler.getInstance();
        ch.init(getApplicationContext());
    }
    public static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "doctor/image/cache");

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below normal threads.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size of each image URI in memory instead of several.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // Weak references let the garbage collector free cached bitmaps when memory runs low.
        config.memoryCache(new WeakMemoryCache());

        // 当前版本是立即创建Loader时就创建好cache对象了，后面是用cache的或是视图担忧disk|Memory的空间资源等其它原因无法使用cache自动置null不使用错误发生。
        try {
            // The builder ignores diskCacheSize once a disk cache is given, so the cache carries the
            // cap itself; diskCacheSize below caps the default cache used if this one can't open.
            config.diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 150 * 1024 * 1024));// 通过loader的配置资源获取cache路径，图片不存放系统默认路径中去，取别的路径资源更容易释放
        } catch (IOException e) {
            e.printStackTrace();
        }
        config.memoryCacheSize(5 * 1024 * 1024); // 5 MiB
        config.diskCacheSize(150 * 1024 * 1024); // 150 MiB
        // LIFO loads the most recently requested image first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs(); // Remove for release app
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }
    /**
     * Returns the instance stored by onCreate; before onCreate has run, it returns a new
     * AppContext that is not saved in the static field.
     */
    public static AppContext getInstance() {
        return appContext==null?new AppContext():appContext;
    }

    /**
     * Never returns null: when the package can't be found, it returns an empty PackageInfo whose
     * fields hold default values.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (pi == null)
            pi = new PackageInfo();
        return pi;
    }

    /**
     * True when a login user is cached in memory or can be parsed from the stored JSON.
     */
    public boolean isLogin() {
        return getLoginUserInfo() != null;
    }
    /**
     * A null user is ignored, so any earlier login stays in place. The preference file and the key
     * are both named LOGIN_USER, and the JSON is committed to disk before the memory copy is set.
     */
    public void initLoginInfo(Doctor user) {
        if (user != null) {
            KV kv = new KV(this, LOGIN_USER);
            kv.put(LOGIN_USER, new Gson().toJson(user));
            kv.commit();
            loginUser = user;
        }
    }
    /**
     * Same pattern as initLoginInfo, applied to the doctor detail record; a null bean is ignored.
     */
    public void initDoctorInfo(DoctorsInfor bean) {
        if (bean != null) {
            KV kv = new KV(this, LOGIN_USERINFOR);
            kv.put(LOGIN_USERINFOR, new Gson().toJson(bean));
            kv.commit();
            doctorsInfor = bean;
        }
    }


    /**
     * Returns the memory copy if one is set; otherwise it reads and parses the stored JSON and
     * caches the result. When nothing is stored, getString returns null, Gson parses null to null
     * and the method returns null, so the next call reads the file again.
     */
    public Doctor getLoginUserInfo() {
        if (loginUser != null)
            return loginUser;
        KV kv = new KV(this, LOGIN_USER);
        Gson gson = new Gson();
        String userinfoStr = null;
        try {
            userinfoStr = kv.getString(LOGIN_USER, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginUser = gson.fromJson(userinfoStr, Doctor.class);
        return loginUser;
    }
    /**
     * Same lazy load as getLoginUserInfo, from the LOGIN_USERINFOR file.
     */
    public DoctorsInfor getDoctorInfo() {
        if (doctorsInfor != null)
            return doctorsInfor;
        KV kv = new KV(this, LOGIN_USERINFOR);
        Gson gson = new Gson();
        String userinfoStr = null;
        try {
            userinfoStr = kv.getString(LOGIN_USERINFOR, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doctorsInfor = gson.fromJson(userinfoStr, DoctorsInfor.class);
        return doctorsInfor;
    }

    /**
     * Clears the doctor details first, then the login file and the memory copy; after this,
     * isLogin returns false because the cleared file yields null.
     */
    public void logutUser(){
        clearDoctorInfor();
        KV kv=new KV(this,LOGIN_USER);
        // clear only queues the change; commit writes the empty file synchronously.
        kv.clear();
        kv.commit();
        loginUser=null;
    }
    public void clearDoctorInfor() {
        KV kv=new KV(this,LOGIN_USERINFOR);
        kv.clear();
        kv.commit();
        doctorsInfor=null;
    }

    public void setAddr(Object addr){
        this.addr=addr;
    }
    public Object getAddr(){
        return addr;
    }

    public void setTabs(int index){
        this.index=index;
    }
    public int getTabs(){
        return index;
    }
    /**
     * Uses the static instance rather than this, so onCreate must have run first. With no login
     * user it opens the login screen, passing type through, and returns false.
     */
    public boolean checkLoginStatus(Activity activity, int type) {
        if (appContext.getLoginUserInfo() == null) {
            LoginActivity.onShow(activity, type);
            return false;
        } else {
            return true;
        }
    }
}
