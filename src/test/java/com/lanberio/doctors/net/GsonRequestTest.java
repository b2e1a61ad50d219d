/*
 * Checks that GsonRequest turns a Volley NetworkResponse into a Tell and passes results to its
 * HttpResponse listener. Bodies are built by response(), parsed with parseNetworkResponse, then
 * handed to deliverResponse, whose listener records each result in delivered so the test can see
 * exactly what arrived, null included.
 */
package com.lanberio.doctors.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanberio.doctors.models.Tell;
import com.lanberio.doctors.utils.Urls;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {
    /**
     * Filled by the success listener in request(), one entry per delivery, in order.
     */
    private final List<Tell> delivered = new ArrayList<Tell>();

    private GsonRequest<Tell> request() {
        return new GsonRequest<Tell>(Request.Method.GET, Urls.GET_TELL_PHONE, Tell.class, null,
                new HttpResponse<Tell>() {
                    @Override
                    public void myResponse(Tell response) {
                        delivered.add(response);
                    }
                }, new HttpErrorResponse() {
                    @Override
                    public void myErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * No headers; the final false marks the response as not a not-modified cache hit.
     */
    private static NetworkResponse response(int status, String body) {
        return new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8),
                Collections.<String, String>emptyMap(), false);
    }

    @Test
    public void bodyIsReadAsUtf8AndAnEmptyBodyGivesNull() {
        GsonRequest<Tell> request = request();
        // The body holds non-ASCII text, so this passes only if the bytes are decoded as UTF-8.
        Response<Tell> ok = request.parseNetworkResponse(response(200, "{\"description\":\"客服 400-800\"}"));
        assertTrue(ok.isSuccess());
        assertEquals("客服 400-800", ok.result.getDescription());

        // A 204 with an empty body must still count as a success, with a null result rather than
        // an error.
        Response<Tell> empty = request.parseNetworkResponse(response(204, ""));
        assertTrue(empty.isSuccess());
        request.deliverResponse(empty.result);
        assertEquals(1, delivered.size());
        assertNull(delivered.get(0));
    }
}
