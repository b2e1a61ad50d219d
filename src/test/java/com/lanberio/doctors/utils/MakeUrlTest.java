/*
 * Checks how MakeUrl.getUrl adds a parameter map, and optionally one extra key and value, to a
 * base url as a query string.
 */
package com.lanberio.doctors.utils;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class MakeUrlTest {

    @Test
    public void queryStartsWithQuestionMarkAndSkipsNullValues() {
        // A null map leaves the url unchanged, with no trailing question mark.
        assertEquals("http://h/a", MakeUrl.getUrl("http://h/a", null));

        // LinkedHashMap keeps insertion order, so the expected string is fixed; the null EQE_type
        // entry is dropped.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("page", 1);
        params.put("EQE_type", null);
        params.put("sort", "createTime");
        assertEquals("http://h/a?page=1&sort=createTime", MakeUrl.getUrl("http://h/a", params));
        // a url that already has a query goes on with &
        assertEquals("http://h/a?x=y&page=1&sort=createTime", MakeUrl.getUrl("http://h/a?x=y", params));
    }

    @Test
    public void extraPairRepeatsAKeyTheMapAlreadyHolds() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("INE_status", "untreated");
        // The map's pair comes first and the extra pair last, even when both use one key.
        assertEquals("http://h/r?INE_status=untreated&INE_status=processing",
                MakeUrl.getUrl("http://h/r", params, "INE_status", "processing"));
        assertEquals("http://h/r?INE_status=processing",
                MakeUrl.getUrl("http://h/r", null, "INE_status", "processing"));
    }
}
