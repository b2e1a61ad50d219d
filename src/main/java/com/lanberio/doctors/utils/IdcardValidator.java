/*
 * Picks the 15- or 18-character rules by length, then checks digits, a known two-digit prefix and
 * a real birth date. The 18-character rules also recompute the check character from the first 17
 * digits.
 */
package com.lanberio.doctors.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验：15位（全数字）和18位（17位数字加校验位0-9或X），
 * 校验省份代码和出生日期，18位的再按ISO 7064 MOD 11-2校验最后一位
 */
public class IdcardValidator {
    /** 省、直辖市、自治区、港澳台的代码 */
    private static final String[] PROVINCE_CODES = {"11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51",
            "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};
    /** 前17位的加权因子 */
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 余数0-10对应的校验位 */
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValidatedAllIdcard(String idcard) {
        // Null throws at length(); every length other than 15 goes to the 18-character rules,
        // which reject it.
        if (idcard.length() == 15) {
            return isValidate15Idcard(idcard);
        }
        return isValidate18Idcard(idcard);
    }

    private static boolean isValidate18Idcard(String idcard) {
        if (idcard.length() != 18) {
            return false;
        }
        String idcard17 = idcard.substring(0, 17);
        // Digits are checked before the birthday parse; characters 6 to 13 hold yyyyMMdd.
        if (!isDigital(idcard17) || !isProvince(idcard17) || !isBirthday(idcard17.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard17.charAt(i) - '0') * POWER[i];
        }
        // The weighted sum modulo 11 picks the character: a sum of 167 gives 167 % 11 = 2, so the
        // last character must be X.
        char check = CHECK_CODES.charAt(sum % 11);
        // A lowercase x is accepted.
        return Character.toUpperCase(idcard.charAt(17)) == check;
    }

    private static boolean isValidate15Idcard(String idcard) {
        // The six-digit birth date has no century, so "19" is put in front.
        return isDigital(idcard) && isProvince(idcard) && isBirthday("19" + idcard.substring(6, 12));
    }

    private static boolean isProvince(String idcard) {
        String code = idcard.substring(0, 2);
        for (String province : PROVINCE_CODES) {
            if (province.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** yyyyMMdd是真实存在、不晚于今天的日期 */
    private static boolean isBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient, so month 13 or 30 February fails instead of rolling over into a later date.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            return date.getTime() <= System.currentTimeMillis()
                    && Integer.parseInt(birthday.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }

    private static boolean isDigital(String str) {
        // An empty string also matches, but callers pass only fixed-length strings.
        return str.matches("^[0-9]*$");
    }
}
