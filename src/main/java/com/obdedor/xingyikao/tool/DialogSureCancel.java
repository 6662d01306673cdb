/*
 * Activity styled as a confirm/cancel dialog whose wording and confirm action depend on the "from"
 * intent extra: "1" logs out, "2" deletes the account, "3" deletes a notification and "4" offers
 * an app update. It reads and writes session state held in static fields of MainActivity and
 * MessageActivity. Modes 2 and 3 dereference MainActivity.accountLogin, so they need a logged-in
 * session. Cancel always finishes the activity; confirm runs the selected action.
 */
package com.obdedor.xingyikao.tool;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jpush.android.api.JPushInterface;

import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.MessageActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.entity.LoginInfo;
import com.obdedor.xingyikao.network.GetHttpsByte;

import java.io.IOException;
import java.io.ObjectOutputStream;

public class DialogSureCancel extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sure_cancel);
        Tools.setStatusBar(this);
        TextView textView100 = findViewById(R.id.textView100);
        TextView title = findViewById(R.id.txt_title_info);
        TextView textView99 = findViewById(R.id.textView99);
        ConstraintLayout constraintLayout33 = findViewById(R.id.constraintLayout33);
        ConstraintLayout constraintLayout34 = findViewById(R.id.constraintLayout34);
        // This Handler is bound to the thread running onCreate and is passed to the network calls
        // in modes 2 and 3.
        Handler handler = new Handler();
        String flag = DialogSureCancel.this.getIntent().getStringExtra("from");
        // Switching on a String throws NullPointerException if "from" is missing, so every caller
        // must set it; unknown values keep the layout's default texts.
        switch (flag) {
            case "1":
                textView100.setText("确定退出吗？");
                break;
            case "2":
                textView100.setText("将删除全部数据,确认注销吗？");
                break;
            case "3":
                textView100.setText("删除通知");
                break;
            case "4":
                textView100.setText("版本有更新");
                title.setText("检测到新版本（" + DialogSureCancel.this.getIntent().getStringExtra("version") + "），是否更新？");
                title.setVisibility(View.VISIBLE);
                textView99.setText("更新");
                break;
        }

        constraintLayout33.setOnClickListener(view -> {
            // Declining an update resets MainActivity.update to false before closing.
            if (flag.equals("4")) {
                MainActivity.update = false;
            }
            finish();
        });
        constraintLayout34.setOnClickListener(view -> {

            GetHttpsByte ghb = new GetHttpsByte();
            switch (flag) {
                case "1":
                    // Logout drops the cached session data in MainActivity and flags a refresh,
                    // then overwrites the saved login file with an empty LoginInfo so nothing
                    // survives a restart.
                    MainActivity.accountLogin = null;
                    MainActivity.orderLIst = null;
                    MainActivity.students = null;
                    MainActivity.studentsPic = null;
                    MainActivity.bitmapList = null;
                    MainActivity.needRefresh = true;
                    LoginInfo loginInfo = new LoginInfo();
                    try {
                        ObjectOutputStream objectOutputStream = new ObjectOutputStream(DialogSureCancel.this.openFileOutput("loginInfo", MODE_PRIVATE));
                        objectOutputStream.writeObject(loginInfo);
                        objectOutputStream.flush();
                        objectOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    SharedPreferences preferences = DialogSureCancel.this.getSharedPreferences("mypref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // clear followed by commit empties the "mypref" preferences synchronously.
                    editor.clear();
                    editor.commit();
                    // Removes the JPush alias so push messages stop targeting this account; 1 is
                    // the request sequence number.
                    JPushInterface.deleteAlias(DialogSureCancel.this, 1);
                    startActivity(new Intent(DialogSureCancel.this, MainActivity.class));
                    break;
                case "2":
                    MainActivity.getHttpsByte.delAccount(MainActivity.accountLogin.getData().getId(), MainActivity.accountLogin.getData().getTel(), handler, DialogSureCancel.this);
                    break;
                case "3":
                    ghb.delMessage(getIntent().getStringExtra("id"), MainActivity.accountLogin.getData().getId(), handler, DialogSureCancel.this);
                    // A missing position extra defaults to 0, which removes the first
                    // notification. The local list entry is removed right after delMessage is
                    // called, without checking its outcome here, and the index is handed to
                    // MessageActivity.
                    int position = getIntent().getIntExtra("position", 0);
                    MainActivity.message.getData().remove(position);
                    MessageActivity.position = position;
                    break;
                case "4":
                    boolean xianxia = getIntent().getBooleanExtra("xianxia", false);
                    // When xianxia is true, the APK URL opens through ACTION_VIEW; otherwise
                    // Tools.launchAppDetail is given this app's package name.
                    if (xianxia) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("https://apk-download.example/student.apk");
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        Tools.launchAppDetail(DialogSureCancel.this, "com.obdedor.xingyikao", "");
                    }
                    break;
            }

        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Toasts are cancelled at pause, stop and destroy so none outlive this screen.
        ToastUtils.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
    }
}
