/*
 * Shows one message in detail. When an "id" extra is present, a server page for it is loaded into
 * the WebView. In every case the id, the logged-in account id and a day-based token are posted to
 * the message endpoint. The OkHttp callback parses the JSON on a worker thread and picks the image
 * bytes there: a bundled drawable, or a blocking download from the returned address. It then posts
 * to a Handler made on the UI thread, which sets the image, title and send time. Closing the
 * screen raises MessageActivity.needRefresh.
 */
package com.obdedor.xingyikao;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.obdedor.xingyikao.entity.MessageDetail;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.CurrentTime;
import com.obdedor.xingyikao.tool.Hash;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MessageDetailActivity extends AppCompatActivity {

    /**
     * Set only when the "id" extra is non-empty; otherwise it stays "" and the WebView loads
     * nothing.
     */
    private String url = "";
    /**
     * A field so the posted Runnable can read the bytes the network callback thread wrote.
     */
    byte[] picture = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail2);
        Tools.setStatusBar(this);
        ImageButton imageButton = findViewById(R.id.imageView35);
        ImageView imageView = findViewById(R.id.imageView75);
        TextView title = findViewById(R.id.textView170);
        TextView time = findViewById(R.id.textView171);
        WebView web = findViewById(R.id.web_notice);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            try {
                url = GetHttpsByte.prefix + "/index/login/html?id=" + Hash.getIdMD5(getIntent().getStringExtra("id"), 2) + "&parent=1";
                web.loadUrl(url);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        OkHttpClient client = new OkHttpClient();
        Gson gson = new Gson();
        // Created in onCreate, so it is bound to the UI thread's looper; the callback below runs
        // on an OkHttp worker thread and must hand all view updates to it.
        Handler handler = new Handler();
        FormBody body = null;
        try {
            // The server receives both the day-based time token and the hash of it with
            // GetHttpsByte.tokenMD5 plus the endpoint path.
            String timeToken = CurrentTime.getTimeTokenDay();
            String token = Hash.getToken(timeToken, GetHttpsByte.tokenMD5 + "/api/studentc/message");
            body = new FormBody.Builder()
                    .add("id", getIntent().getStringExtra("id"))
                    .add("parent_id", MainActivity.accountLogin.getData().getId())
                    .add("token", token)
                    .add("tokenday", timeToken)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "onCreate: " + getIntent().getStringExtra("id"));
        // enqueue returns at once; onResponse and onFailure run later on a background thread.
        client.newCall(new Request.Builder()
                .url(GetHttpsByte.prefix + "/api/studentc/message")
                .post(body)
               .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final MessageDetail contentBean = gson.fromJson(response.body().string(), MessageDetail.class);
                // Gson returns null for an empty body, so both the bean and its data are checked
                // before use.
                if (contentBean != null && contentBean.getData() != null) {
                    // An empty image address falls back to the bundled R.drawable.scene, read as
                    // raw bytes in 8192-byte chunks.
                    if (contentBean.getData().getImg().isEmpty()) {
                        InputStream is = getResources().openRawResource(R.drawable.scene);
                        byte[] buffer = new byte[8192];
                        int len;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        while( (len = is.read(buffer))>-1 ){
                            baos.write(buffer,0,len);
                        }
                        is.close();
                        baos.flush();
                        picture = baos.toByteArray();
                    }else {
                        // The blocking execute() is allowed here only because this already runs
                        // off the UI thread; on the UI thread Android would throw
                        // NetworkOnMainThreadException.
                        Response imageResponse = client.newCall(new Request.Builder().url(contentBean.getData().getImg()).build()).execute();
                        picture = imageResponse.body().bytes();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the bytes are not a decodable image, decodeByteArray returns null
                            // and the ImageView is left empty.
                            imageView.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0,picture.length));
                            title.setText(contentBean.getData().getTitle());
                            time.setText(contentBean.getData().getSend_time()); }});
                }
            }
        });
        imageButton.setOnClickListener(v -> finish());
    }
    @Override
    protected void onStop() {
        super.onStop();
        // ToastUtils.cancel runs on pause, stop and destroy alike, so whichever exit path is
        // taken, the toast is cancelled.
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
        // Raised every time this screen is destroyed, whether or not the request succeeded.
        MessageActivity.needRefresh = true;
        ToastUtils.cancel();
    }
}
