/*
 * Forwards Volley's success callback to myResponse, which each caller implements.
 */
package com.lanberio.doctors.net;

import com.android.volley.Response;

/**
 * 请求成功的回调，在主线程里拿到解析好的结果；响应体为空时结果是null
 */
public abstract class HttpResponse<T> implements Response.Listener<T> {

    @Override
    public void onResponse(T response) {
        myResponse(response);
    }

    public abstract void myResponse(T response);
}
