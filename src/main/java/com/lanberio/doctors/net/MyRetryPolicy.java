/*
 * Gives each request a 15-second timeout and no retries; with zero retries the default backoff
 * multiplier never applies.
 */
package com.lanberio.doctors.net;

import com.android.volley.DefaultRetryPolicy;

/**
 * 请求超时策略：15秒超时，不重试，POST不会被重复提交
 */
public class MyRetryPolicy extends DefaultRetryPolicy {
    private static final int TIMEOUT_MS = 15 * 1000;
    private static final int MAX_RETRIES = 0;

    public MyRetryPolicy() {
        super(TIMEOUT_MS, MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }
}
