package com.obdedor.xingyikao.receiver;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.obdedor.xingyikao.MainActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a student's avatar and puts it in MainActivity.bitmapList in place of the default
 * picture at the student's index.
 */
public class BitMapUtil {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Called on the main thread; the download runs on OkHttp's thread and the bitmap is set back
     * on the main thread, unless the list was replaced meanwhile (a new student list or a logout).
     */
    public void returnBitMap(String url, int index) {
        List<Bitmap> list = MainActivity.bitmapList;
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Log.e("BitMapUtil", "bad picture url " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e("BitMapUtil", "picture not loaded: " + url, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                byte[] bytes = response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
                response.close();
                Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    return;
                }
                handler.post(() -> {
                    if (list != null && list == MainActivity.bitmapList && index >= 0 && index < list.size()) {
                        list.set(index, bitmap);
                    }
                });
            }
        });
    }
}
