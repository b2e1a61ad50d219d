/*
 * Puts each screen into the AppManager activity stack for its whole lifetime, so that one
 * finishAllActivity call can close every such screen still open.
 */
package com.lanberio.doctors.activity;

import android.os.Bundle;

import com.lanberio.doctors.managers.AppManager;

/**
 * 由AppManager管理的Activity：创建时入栈，销毁时出栈，
 * AppManager.finishAllActivity()可以一次关掉它们（例如就诊流程结束时）
 */
public abstract class BaseActivityManager extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Taken off the stack before the platform's own teardown; if finishAllActivity has already
        // cleared the stack, this removal finds nothing and does nothing.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
