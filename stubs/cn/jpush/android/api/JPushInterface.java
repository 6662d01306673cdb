// Stand-in for the JPush SDK's JPushInterface: no push server here, so the alias calls only record
// the current alias in the static field `alias` (null once deleted).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    /** The alias last set by setAlias, or null after deleteAlias. */
    public static volatile String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        Log.d(TAG, "setAlias seq=" + sequence + " alias=" + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.d(TAG, "deleteAlias seq=" + sequence + " alias=" + alias);
        alias = null;
    }
}
