package com.obdedor.xingyikao.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * One shared short toast: a new message replaces the one showing, and cancel() (called from
 * onPause/onStop/onDestroy) hides it. Calls from other threads are posted to the main thread.
 */
public class ToastUtils {
    private static Toast toast;

    public static void showShort(Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showShort(app, text));
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancel() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(ToastUtils::cancel);
            return;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
