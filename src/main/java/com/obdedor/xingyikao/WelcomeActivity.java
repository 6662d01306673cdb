/*
 * Entry screen. A stored user id in the "mypref" preferences means a logged-in user, who goes
 * straight to MainActivity; otherwise the agreement dialog is shown with DialogHandler to receive
 * the choice. When the handler gets a message, "agree" opens the login screen, and every message
 * closes this screen.
 */
package com.obdedor.xingyikao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.obdedor.xingyikao.tool.DialogForceAgree;
import com.obdedor.xingyikao.tool.Tools;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        Tools.setStatusBar(WelcomeActivity.this);
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        String userID = sharedPreferences.getString("my_id", null);
        if (null == userID) {
            //未登录
            DialogForceAgree dialogForceAgree = new DialogForceAgree();
            dialogForceAgree.showDialog(WelcomeActivity.this,new DialogHandler());

        } else {
            //已登录跳转主页面
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }

    }

    /**
     * Created on the main thread in onCreate, so messages are handled there; msg.obj must not be
     * null because its text is compared.
     */
    class DialogHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("message",""+msg);
            if (msg.obj.toString().equals("agree")) {
                //进入登录
                Intent intent = new Intent(WelcomeActivity.this, LoginRegistActivity.class);
                WelcomeActivity.this.startActivity(intent);

            }
            // Runs for any answer, so declining ends this screen without opening anything else.
            WelcomeActivity.this.finish();

        }
    }

}
