// Stand-in for the Alipay SDK's PayTask (its cashier): there is no Alipay app or cashier here, so no payment is ever made.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Checks the signed order string as the cashier would, then answers unpaid: 6001 用户取消, or 4001 参数错误. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Uri order = Uri.parse("alipay://cashier?" + orderInfo);
        boolean valid = order.getQueryParameter("app_id") != null && order.getQueryParameter("biz_content") != null
                && order.getQueryParameter("sign") != null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", valid ? "6001" : "4001");
        result.put("memo", valid ? "用户取消" : "参数错误");
        result.put("result", "");
        return result;
    }
}
