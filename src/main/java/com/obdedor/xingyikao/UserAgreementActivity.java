/*
 * Shows the user agreement page in a WebView; the back button closes the screen.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.obdedor.xingyikao.tool.Tools;

public class UserAgreementActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        Tools.setStatusBar(this);
        WebView webView = findViewById(R.id.webview2);
        ImageButton imageButton = findViewById(R.id.imageView35);
        // Without a WebViewClient, link navigation would be handed to an external browser; with
        // one, pages stay inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.exam-app.example/index/logine/agreement.html");
        imageButton.setOnClickListener(v -> finish());
    }
}
