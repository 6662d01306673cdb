/*
 * Blocking agreement screen: it shows the agreement page in a WebView and offers links to the full
 * user agreement and privacy screens. Agreeing closes the screen and writes my_id into the private
 * mypref preferences. Disagreeing finishes every task of the app.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.tool.Tools;

import java.util.List;

public class ForceAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_agreement);
        Tools.setStatusBar(this);

        WebView webView = findViewById(R.id.webViewForce);
        ConstraintLayout agree = findViewById(R.id.constraintLayout72);
        ConstraintLayout disagree = findViewById(R.id.constraintLayout73);
        // A WebViewClient keeps navigation inside this WebView instead of handing links to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.agreement-host.example/index/logine/agreement2.html?sysName=%E6%98%9F%E8%89%BA%E8%80%83%E5%AD%A6%E5%91%98%E7%89%88");
        TextView txtXie = findViewById(R.id.txtXie);
        TextView txtYin =findViewById(R.id.txtYin);
        // Both text links open their screens on top, leaving this one in place to return to.
        txtYin.setOnClickListener(v -> {
            Intent intent = new Intent(this, UserPrivacyActivity.class);
            startActivity(intent);
        });
        txtXie.setOnClickListener(v -> {
            Intent intent = new Intent(this, UserAgreementActivity.class);
            startActivity(intent);
        });

        //同意：记录已同意协议
        agree.setOnClickListener(v -> {
            // finish only schedules the close, so the preference write below still runs.
            finish();
            SharedPreferences sharedPreferences = getSharedPreferences("mypref",MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("my_id", "id");
            // commit writes synchronously, so the value is stored before the click handler
            // returns.
            editor.commit();
        });

        //不同意：关闭应用的所有任务
        disagree.setOnClickListener(v -> {
            final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            // finishAndRemoveTask also removes each task from the recent tasks list.
            for (ActivityManager.AppTask task : appTasks) {
                task.finishAndRemoveTask();
            }
        });


    }
}
