/*
 * Keeps one process-wide registry of open activities. BaseActivityManager pushes a screen on
 * create and pops it on destroy, and finishAllActivity closes every screen still registered. The
 * home screen is held apart through setTabs, so it is never among them.
 */
package com.lanberio.doctors.managers;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理。BaseActivityManager的子类在创建时入栈、销毁时出栈；
 * 首页（tabs）单独记着，不入栈，所以finishAllActivity不会关掉它
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();
    /**
     * Weak, so that holding the home screen does not keep it in memory after it is destroyed.
     */
    private WeakReference<Activity> tabs;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** 记住首页 */
    public void setTabs(Activity activity) {
        tabs = new WeakReference<Activity>(activity);
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** 结束栈里所有的Activity（首页除外） */
    public void finishAllActivity() {
        // Iterates a copy, so that removals from activityStack cannot disturb the loop.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, because the finished screens' own removeActivity calls from onDestroy
        // come only later.
        activityStack.clear();
    }
}
