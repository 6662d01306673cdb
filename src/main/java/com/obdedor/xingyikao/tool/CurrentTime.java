package com.obdedor.xingyikao.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The day the request tokens are made for.
 */
public class CurrentTime {

    /** Today as yyyyMMdd, e.g. "20240131": sent as tokenday and hashed into token. */
    public static String getTimeTokenDay() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
