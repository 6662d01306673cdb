/*
 * Hosts the add-child form as a RecyclerView built by AddActivityAdapter. The chooser dialogs
 * write into the static TextViews sex, card, level and identi, and the photo dialog fills tempPic.
 * The static needRefresh flag decides on resume whether the adapter is rebuilt. ToastUtils.cancel
 * runs on pause, stop and destroy, so no toast outlives the screen.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.AddActivityAdapter;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;

public class AddAcitivity extends AppCompatActivity {
    /**
     * Picture bytes written by AddStudentPhotoChooseDialog after a pick and cleared in onDestroy.
     */
    public static byte[] tempPic;
    public static TextView sex;
    public static TextView card;
    public static TextView level;
    public static TextView identi;
    public Handler handler;
    /**
     * Set true by the photo dialog and false by the chooser dialogs, then read in onResume. It is
     * static, so it outlives this instance.
     */
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_acitivity);
        Tools.setStatusBar(this);
        handler = new Handler();
        RecyclerView recyclerView = findViewById(R.id.addRecyclerView);
        ImageButton back = findViewById(R.id.imageButton);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AddActivityAdapter(handler, AddAcitivity.this));
        back.setOnClickListener(v ->{
            finish();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting a new adapter rebinds every row from scratch. The flag is not reset here and
        // stays true until a chooser clears it.
        if(needRefresh){
            RecyclerView recyclerView = findViewById(R.id.addRecyclerView);
            recyclerView.setAdapter(new AddActivityAdapter(handler, AddAcitivity.this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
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
        // Drops the picture bytes and path so the next add screen starts without a photo.
        tempPic = null;
        MainActivity.temPicPath = null;
        ToastUtils.cancel();
    }
}
