/*
 * Plain string checks: blank detection and an 11-digit mobile number pattern.
 */
package com.lanberio.doctors.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {
    /**
     * The second digit must be 3 to 9, so a number starting 12 fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null、空字符串和只有空白的字符串都算空
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * 是否是11位、以1开头的手机号
     */
    public static boolean isMobileNO(String mobiles) {
        return MOBILE.matcher(mobiles).matches();
    }
}
