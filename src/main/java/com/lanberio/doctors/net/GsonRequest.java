package com.lanberio.doctors.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 用Gson解析响应的请求。请求体是JSON字符串，响应按UTF-8读取；
 * 响应体为空时交给回调的是null，非2xx的状态码交给错误回调
 */
public class GsonRequest<T> extends Request<T> {
    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final Gson gson = new Gson();
    private final Type type;
    private final Map<String, String> headers;
    private final String body;
    private final HttpResponse<T> listener;

    public GsonRequest(int method, String url, Type type, String body,
                       HttpResponse<T> listener, HttpErrorResponse errorListener) {
        this(method, url, type, null, body, listener, errorListener);
    }

    public GsonRequest(int method, String url, Type type, Map<String, String> headers, String body,
                       HttpResponse<T> listener, HttpErrorResponse errorListener) {
        super(method, url, errorListener);
        this.type = type;
        this.headers = headers;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : new HashMap<String, String>();
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return body == null ? null : body.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // 304 carries the cached body and counts as success
        if ((response.statusCode < 200 || response.statusCode > 299)
                && response.statusCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
            return Response.error(new ServerError(response));
        }
        try {
            String json = response.data == null ? "" : new String(response.data, PROTOCOL_CHARSET);
            if (json.trim().length() == 0) {
                // 204 or an empty body: the callbacks check for null
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
            T result = gson.fromJson(json, type);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
