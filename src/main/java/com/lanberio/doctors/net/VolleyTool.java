/*
 * Lazily builds one Volley RequestQueue on the first getInstance call and hands the same instance
 * back on every later call.
 */
package com.lanberio.doctors.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的请求队列。队列用ApplicationContext创建，不持有Activity；
 * 创建之后不再使用传入的参数，所以getActivity()返回null也没关系
 */
public class VolleyTool {
    private static VolleyTool mInstance = null;
    private RequestQueue mRequestQueue;

    private VolleyTool(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads making the first call at once still create a single queue.
     */
    public static synchronized VolleyTool getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleyTool(context);
        }
        return mInstance;
    }

    public RequestQueue getmRequestQueue() {
        return mRequestQueue;
    }
}
