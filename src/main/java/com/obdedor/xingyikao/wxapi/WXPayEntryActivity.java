/*
 * Receives payment results from the WeChat SDK. Both onCreate and onNewIntent pass their intent to
 * the SDK, so a reused instance still gets the new result. In onResp, a successful payment sets
 * MainActivity.needRefresh and opens MainActivity, and a cancelled one finishes with a message.
 */
package com.obdedor.xingyikao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.obdedor.xingyikao.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler=new Handler();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    // app发送消息给微信，处理返回消息的回调
    public void onResp(BaseResp resp) {

        Log.d("ContentValues", "onPayFinish, errCode = " + resp.errCode);
        // 5: 微信支付的回调类型
        if (resp.getType() == 5) {
            if (resp.errCode == 0) { // 成功

                Intent intent = new Intent(WXPayEntryActivity.this, MainActivity.class);
                // The flag is set before startActivity, so MainActivity sees it when it starts.
                // This activity itself stays open.
                MainActivity.needRefresh=true;
                startActivity(intent);
            }
            // Error codes other than 0 and -2 leave the activity open with no message.
            if ( -2 == resp.errCode) {//取消
                finish();
                Toast.makeText(this, "已取消", Toast.LENGTH_SHORT).show();
            }

        }

    }
}
