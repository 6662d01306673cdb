/*
 * Receives results from the WeChat SDK after the app sends a share or login request. onCreate
 * builds the API object and passes it the launching intent, and the SDK reports back through onReq
 * and onResp. A successful share, when ShareActivity.Add is set, is reported through getShareInfo,
 * and HttpHandlerAdd shows the points earned. A successful login code is exchanged over OkHttp for
 * an openid, which is stored in LoginRegistActivity.openid and sent to wxLogin. Cancel, denial and
 * other errors show a message where one applies and finish the activity.
 */
package com.obdedor.xingyikao.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obdedor.xingyikao.LoginRegistActivity;
import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.ShareActivity;
import com.obdedor.xingyikao.entity.ShareReport.ShareReport;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;
    private OkHttpClient okHttpClient;
    private WXEntryActivity mContext;
    private String openid;
    private String unionid;
    private GetHttpsByte getHttpsByte;
    /**
     * Created in onCreate on the main thread; the OkHttp callbacks post to it to get back to the
     * UI thread, and it is also given to wxLogin.
     */
    public Handler handler;//消息处理
    ShareReport shareReport = new ShareReport();
    /**
     * Receives the reply to the share report sent from onResp.
     */
    HttpHandlerAdd httpHandlerAdd=new HttpHandlerAdd();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TAG", "wx running");
        okHttpClient = new OkHttpClient();
        getHttpsByte = new GetHttpsByte();
        handler = new Handler();//消息处理
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Passes the launching intent to the SDK, which calls back onReq or onResp on this object.
        iwxapi.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("TAG", "微信返回" + baseReq);
    }


    @Override
    public void onResp(BaseResp baseResp) {//请求微信用户信息成功的返回一般走这里
        // Only ERR_OK goes on to further work; every other code ends with finish().
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 2: 分享消息的回调类型
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    // finish() only schedules the activity to close, so the share report below
                    // still runs.
                    finish();
                    //用于分享时不需要处理的逻辑，如果不存在分享时的回调，可以不需要这个判断
                    if (ShareActivity.Add) {
                        GetHttpsByte getHttpsByte = new GetHttpsByte();
                        getHttpsByte.getShareInfo(MainActivity.accountLogin.getData().getId(),ShareActivity.examId,"1",httpHandlerAdd);
                    }
                } else {
                    // Any successful response that is not a share is treated as a login response,
                    // and the cast relies on that.
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    //用户同意
                    String code = resp.code;
                    getAccessToken(code);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(WXEntryActivity.this, "已取消", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(WXEntryActivity.this, "已拒绝", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                Log.d("TAG", "未得到授权");
                finish();
                break;
        }
    }


    /**
     * Builds the token URL from the app id, the secret, the code and
     * grant_type=authorization_code. enqueue returns at once, and OkHttp runs the callbacks on its
     * own worker thread.
     */
    private void getAccessToken(String code) {
        //获取授权
        StringBuffer loginUrl = new StringBuffer();
        loginUrl.append("https://api.weixin.qq.com/sns/oauth2/access_token")
                .append("?appid=")
                .append("YOUR_WX_APP_ID")
                .append("&secret=")
                .append("YOUR_WX_APP_SECRET")
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code");
        Request request = new Request.Builder().url(loginUrl.toString()).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The toast and finish() must run on the main thread, so they are posted through
                // handler.
                handler.post(() -> {
                    Toast.makeText(WXEntryActivity.this, "微信登录失败", Toast.LENGTH_SHORT).show();
                    finish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it.
                String info = response.body().string();
                String openid = null;
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // The token value is not kept, but getString throws if it is missing, which
                    // sends such answers to the failure path.
                    jsonObject.getString("access_token");
                    openid = jsonObject.getString("openid");
                } catch (JSONException e) {
                    // An error answer (such as an invalid code) has no token or openid.
                    onFailure(call, new IOException(e));
                    // Returning here keeps a null openid from being stored or sent to wxLogin.
                    return;
                }
                // The static field lets LoginRegistActivity read the openid. wxLogin is called
                // from the OkHttp worker thread, and this activity is not finished on this path.
                LoginRegistActivity.openid = openid;
                getHttpsByte.wxLogin(openid, handler, WXEntryActivity.this);
                Log.d("TAG", "onResponse: "+openid);

                //完成登录请求
            }
        });
    }

    /**
     * Handles the reply to getShareInfo by logging msg.obj, which must be non-null, and showing
     * the ShareActivity.JiFen points on ShareActivity.activity.
     */
    class HttpHandlerAdd extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("string",msg.obj.toString());
            Toast.makeText(ShareActivity.activity, "+"+ ShareActivity.JiFen +"积分", Toast.LENGTH_SHORT).show();

        }
    }


}
