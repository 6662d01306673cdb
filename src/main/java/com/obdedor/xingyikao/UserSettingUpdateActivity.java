/*
 * Shows the check-for-update dialog. It reads the installed version name, posts an empty form to
 * the server's version endpoint, and once any HTTP response arrives hands the check to
 * GetHttpsByte.getVersion with the device brand. A failed request is ignored, and each of the
 * three buttons just closes the dialog.
 */
package com.obdedor.xingyikao;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.Tools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UserSettingUpdateActivity extends AppCompatActivity {
    TextView info;
    String version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_update_version);
        //沉浸式状态栏
        Tools.setStatusBar(this);

        info = findViewById(R.id.textView183);
        ConstraintLayout confirm = findViewById(R.id.confirmConstraint);
        ConstraintLayout no = findViewById(R.id.constraintLayout68);
        ConstraintLayout yes = findViewById(R.id.constraintLayout69);

        final OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .build();
        try {
            // The app's own package name is always installed, so this lookup normally succeeds; if
            // it threw, version would stay null.
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(GetHttpsByte.prefix + "/api/loginc/android_p_banben")
                .post(formBody)
                .build();
        // enqueue runs both callbacks on an OkHttp worker thread, not on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed without reading its body; only the arrival of a response
                // matters before getVersion runs.
                response.close();
                new GetHttpsByte().getVersion(0, Tools.getDeviceBrand(), UserSettingUpdateActivity.this);
            }
        });
        confirm.setOnClickListener(v -> finish());
        no.setOnClickListener(v -> finish());
        yes.setOnClickListener(v -> finish());
    }
}
