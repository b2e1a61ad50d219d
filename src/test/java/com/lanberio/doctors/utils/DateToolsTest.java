/*
 * Checks DateTools against the live clock: isThanOneDay on millisecond timestamps, and setTimeSolt
 * turning getDateTime strings back into relative labels.
 */
package com.lanberio.doctors.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateToolsTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    @Test
    public void isThanOneDayOnlyAfterTwentyFourHours() {
        long now = System.currentTimeMillis();
        // Epoch zero is decades past, so it counts; 25 hours ago is over a day, 23 is not.
        assertTrue(DateTools.isThanOneDay(0));
        assertTrue(DateTools.isThanOneDay(now - 25 * HOUR));
        assertFalse(DateTools.isThanOneDay(now - 23 * HOUR));
    }

    @Test
    public void getDateTimeOutputReadsBackAsRelativeTime() throws Exception {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateTools.setTimeSolt(DateTools.getDateTime(now)));
        assertEquals("5分钟前", DateTools.setTimeSolt(DateTools.getDateTime(now - 5 * MINUTE)));
        // An old date comes back as just its date part.
        assertEquals("2016-03-08", DateTools.setTimeSolt("2016-03-08 09:30:00"));
    }
}
