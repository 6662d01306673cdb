/*
 * Shows the privacy agreement page in a WebView, with a back button that finishes the screen.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.obdedor.xingyikao.tool.Tools;

public class UserPrivacyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_privacy);
        Tools.setStatusBar(this);
        WebView wv=findViewById(R.id.webview2);
        ImageButton button=findViewById(R.id.imageView35);
        // With a plain WebViewClient set, links on the page open inside this WebView instead of
        // being handed to an external browser.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl("https://www.edu-portal.example/index/logine/agreement2.html?sysName=%E6%98%9F%E8%89%BA%E8%80%83%E5%AD%A6%E5%91%98%E7%89%88");
        button.setOnClickListener(v->finish());
    }
}
