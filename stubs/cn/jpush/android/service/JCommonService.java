// Stand-in for the JPush SDK's JCommonService, the service an app subclasses so the push core can
// bind it: here a plain service that does nothing and offers no binder.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
