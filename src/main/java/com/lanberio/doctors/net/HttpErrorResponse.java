/*
 * Forwards Volley's error callback to myErrorResponse, so each caller implements only that method.
 */
package com.lanberio.doctors.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求失败的回调：网络错误、超时、非2xx的状态码或解析错误
 */
public abstract class HttpErrorResponse implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        myErrorResponse(error);
    }

    public abstract void myErrorResponse(VolleyError error);
}
