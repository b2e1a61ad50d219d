/*
 * Checks that StringUtils.isEmpty treats null and whitespace-only strings as empty, and that
 * isMobileNO accepts exactly eleven digits starting with 1.
 */
package com.lanberio.doctors.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void blankStringsAreEmpty() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertTrue(StringUtils.isEmpty(" \t\n"));
        // Spaces around real text don't make it empty.
        assertFalse(StringUtils.isEmpty(" 头痛 "));
    }

    @Test
    public void mobileNumbersHaveElevenDigitsStartingWithOne() {
        assertTrue(StringUtils.isMobileNO("13812345678"));
        assertFalse(StringUtils.isMobileNO("138"));
        assertFalse(StringUtils.isMobileNO("1381234567a"));
        assertFalse(StringUtils.isMobileNO("23812345678"));
        // Twelve digits fail, so the length must be exact.
        assertFalse(StringUtils.isMobileNO("138123456789"));
    }
}
