/*
 * Sends its body the same way as GsonRequest but delivers the response as raw UTF-8 text without
 * parsing it. It overrides no getHeaders, so Volley's default headers go out.
 */
package com.lanberio.doctors.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * 返回原始字符串的请求（短信验证码），请求体和GsonRequest一样按JSON发送；
 * 响应体为空（204）时交给回调的是空字符串
 */
public class StringRequest extends Request<String> {
    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final String body;
    private final HttpResponse<String> listener;

    public StringRequest(int method, String url, String body,
                         HttpResponse<String> listener, HttpErrorResponse errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A null body sends the request without one.
            return body == null ? null : body.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Null data becomes the empty string; the text is not trimmed, so whitespace reaches
            // the listener as is.
            String parsed = response.data == null ? "" : new String(response.data, PROTOCOL_CHARSET);
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // Delivered through HttpResponse, whose myResponse the caller writes.
        listener.onResponse(response);
    }
}
