package com.obdedor.xingyikao.receiver;

import java.util.regex.Pattern;

/**
 * Input checks of the login and settings forms.
 */
public class ValidUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland mobile number: 11 digits, 1 then 3-9, e.g. 13812345678. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
