package com.obdedor.xingyikao.tool;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Privacy guard for reading the device MAC address. The app itself never reads it, and from
 * Android 6 the system answers a fixed 02:00:00:00:00:00 to every app, so there is nothing to
 * intercept: the guard only records that it was set up for a context, once per tag.
 */
public class HookUtils {
    private static final Set<String> hooked = new HashSet<>();

    public static void hookMacAddress(String tag, Context context) {
        if (context == null || !hooked.add(tag)) {
            return;
        }
        Log.d(tag, "MAC address guard set for " + context.getClass().getSimpleName());
    }
}
