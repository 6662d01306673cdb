/*
 * Login entry screen offering WeChat authorization, password login and verification-code login.
 * Each of three tappable areas opens a DialogForceAgreeSimple with a numeric code and this
 * activity's shared handler. That handler switches on msg.arg1 using the same codes, so it expects
 * the dialog's message to carry one back. onCreate must register the WeChat API before any tap,
 * because case 11 uses that API. The static activity and openid fields are shared state that other
 * classes can reach.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.tool.DialogForceAgreeSimple;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/*
* 微信登录调用点
* */
public class LoginRegistActivity extends AppCompatActivity {
    /**
     * Static reference to the live instance, assigned in onCreate so code outside this class can
     * reach the screen.
     */
    public static Activity activity;
    private HandlerDialogForceAgreeSimple handlerDialogForceAgreeSimple;


    //appid
    private static final String APP_ID="YOUR_WECHAT_APP_ID";
    //微信唤起appAPI对象
    private IWXAPI api;
    /**
     * Static and read only in onResume here; nothing in this class assigns it.
     */
    public static String openid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        activity = this;
        // Built before the listeners so all three dialogs report to the same handler.
        handlerDialogForceAgreeSimple = new HandlerDialogForceAgreeSimple();

        // Must run before any click: case 11 in the handler calls api.isWXAppInstalled, which
        // needs api to be set.
        regToWx();

            Window window = this.getWindow();
            // Lays content out under the status bar, and the transparent colour below lets the
            // layout show through it.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);

            ImageView wxLogin = findViewById(R.id.imageView39);
            ConstraintLayout passwordLoginLayout = findViewById(R.id.constraintLayout16);
            ConstraintLayout codeLoginLayout = findViewById(R.id.constraintLayout15);

            // The third constructor argument is the code the handler later matches in msg.arg1: 33
            // leads to verification-code login, 22 to password login, and 11 to WeChat
            // authorization.
            codeLoginLayout.setOnClickListener(view -> {
                DialogForceAgreeSimple dialogForceAgreeSimple = new DialogForceAgreeSimple(LoginRegistActivity.this, R.style.dialog_bottom, 33
                        ,handlerDialogForceAgreeSimple);
                dialogForceAgreeSimple.show();
            });

            passwordLoginLayout.setOnClickListener(view -> {
                DialogForceAgreeSimple dialogForceAgreeSimple = new DialogForceAgreeSimple(LoginRegistActivity.this, R.style.dialog_bottom, 22
                        ,handlerDialogForceAgreeSimple);
                dialogForceAgreeSimple.show();
            });

            wxLogin.setOnClickListener(v -> {
                DialogForceAgreeSimple dialogForceAgreeSimple = new DialogForceAgreeSimple(LoginRegistActivity.this, R.style.dialog_bottom, 11
                        ,handlerDialogForceAgreeSimple);
                dialogForceAgreeSimple.show();
            });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen, and the loop below then finishes and removes
        // every task of the app, closing the whole app rather than returning to an earlier one.
        ActivityManager activityManager =
                (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        for (ActivityManager.AppTask appTask : appTasks) {
            appTask.finishAndRemoveTask();
        }
    }

    /**
     * Creates api and registers APP_ID immediately, then registers it again each time a broadcast
     * with the refresh action arrives.
     */
    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID,true);
        //将应用的appId注册到微信
        api.registerApp(APP_ID);
        //建议动态监听微信启动广播进行注册到微信
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(openid!=null){
            Log.d("TAG", "onResume: "+openid);
        }
    }

    /**
     * Inner class, so it can use the enclosing activity's api, startActivity and finish. Its
     * no-arg constructor binds it to the looper of the thread that creates it, which is the main
     * thread in onCreate.
     */
    class HandlerDialogForceAgreeSimple extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1){
                case 11:
                    // When the client is missing, only a short toast is shown and no request is
                    // sent.
                    if(!api.isWXAppInstalled()){
                        ToastUtils.showShort(LoginRegistActivity.this, "您的设备未安装微信客户端");
                    }else {
                        //发起登录请求
                        SendAuth.Req req=new SendAuth.Req();
                        //应用的作用域，，获取个人信息
                        req.scope="snsapi_userinfo";
                        // The state string goes out with the request so the authorization response
                        // can be matched to it.
                        req.state="xing_yi_kao";
                        api.sendReq(req);

                    }
                    break;
                case 22:
                    Intent intent = new Intent(LoginRegistActivity.this, LoginPhoneLogInActivity.class);
                    startActivity(intent);
                    // Finishing after the start keeps Back from returning to this chooser; case 33
                    // does the same.
                    finish();

                    break;
                case 33:
                    Intent intent1 = new Intent(LoginRegistActivity.this, LoginVerficationLoginInActivity.class);
                    startActivity(intent1);
                    finish();
                    break;
                default:
                    break;

            }

        }
    }
}
