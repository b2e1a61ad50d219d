/*
 * Builds a query string by appending each non-null map entry as key=value in the map's iteration
 * order, or serialises the map as a JSON object for a request body.
 */
package com.lanberio.doctors.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 拼接请求地址和请求体。参数值由调用方自己编码，这里不再编码；值为null的参数不拼接
 */
public class MakeUrl {

    /**
     * 在url后面拼上查询参数，url里已有?时用&连接
     */
    public static String getUrl(String url, Map<String, ?> params) {
        StringBuilder sb = new StringBuilder(url);
        appendParams(sb, params);
        return sb.toString();
    }

    /**
     * 同上，再多拼一个参数，用于和params里的键重复的参数（例如两个INE_status）
     */
    public static String getUrl(String url, Map<String, ?> params, String key, String value) {
        StringBuilder sb = new StringBuilder(url);
        appendParams(sb, params);
        // The extra pair is added after the map, so its key may repeat one already in it, which a
        // Map cannot hold twice.
        appendParam(sb, key, value);
        return sb.toString();
    }

    /**
     * 把参数转成JSON对象字符串，作为请求体
     */
    public static String postParams(Map<String, ?> params) {
        return new JSONObject(params).toString();
    }

    private static void appendParams(StringBuilder sb, Map<String, ?> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            appendParam(sb, entry.getKey(), entry.getValue());
        }
    }

    private static void appendParam(StringBuilder sb, String key, Object value) {
        if (value == null) {
            return;
        }
        // The builder is searched on each append: getUrl("/a", {page: 1}) gives /a?page=1, and a
        // second pair is joined with &.
        sb.append(sb.indexOf("?") < 0 ? "?" : "&");
        sb.append(key).append("=").append(String.valueOf(value));
    }
}
