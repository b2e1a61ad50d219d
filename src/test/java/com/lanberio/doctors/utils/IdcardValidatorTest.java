/*
 * Checks isValidatedAllIdcard on resident ID numbers of both lengths: 18-digit ones need the
 * matching check digit, lowercase x included, and a real birth date.
 */
package com.lanberio.doctors.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdcardValidatorTest {

    @Test
    public void eighteenDigitIdsNeedTheRightCheckDigit() {
        assertTrue(IdcardValidator.isValidatedAllIdcard("440304198506151237"));
        assertTrue(IdcardValidator.isValidatedAllIdcard("11010519491231002x"));
        assertFalse(IdcardValidator.isValidatedAllIdcard("440304198506151238"));
        // right check digit, but no 31 February
        assertFalse(IdcardValidator.isValidatedAllIdcard("110101198002310015"));
    }

    @Test
    public void fifteenDigitIdsNeedARealBirthDate() {
        assertTrue(IdcardValidator.isValidatedAllIdcard("440304850615123"));
        // Characters 7 to 12 are the yymmdd birth date; 851315 has month 13, so it fails.
        assertFalse(IdcardValidator.isValidatedAllIdcard("440304851315123"));
    }
}
