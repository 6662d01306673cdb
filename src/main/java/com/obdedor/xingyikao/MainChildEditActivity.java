/*
 * Hosts the child edit list built by MainEditChildAdapter and exposes static fields that the photo
 * and level dialogs write into while this screen is open. onResume rebuilds the adapter only when
 * needRefresh is true, so the list picks up a newly chosen picture. onDestroy clears picPath and
 * tempPic so that a later visit starts without the old image.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.MainEditChildAdapter;
import com.obdedor.xingyikao.tool.Tools;

public class MainChildEditActivity extends AppCompatActivity {
    /**
     * Set true by the photo dialog and false by the level chooser; this class only reads it.
     */
    public static boolean needRefresh = false;
    public static TextView level;
    public static TextView sex;
    public static int position;
    public static String picPath;
    public static byte[] tempPic;
    public static String picUrl = "";
    public static Activity activity;
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_child_edit);
        Tools.setStatusBar(this);
        handler = new Handler();
        activity = this;
        RecyclerView recyclerView = findViewById(R.id.addRecyclerView);
        ImageButton back = findViewById(R.id.imageButton);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MainEditChildAdapter(handler, this));
        // The "position" extra must be a numeric string. A missing or non-numeric value makes
        // parseInt throw, and onCreate fails.
        position = Integer.parseInt(getIntent().getStringExtra("position"));
        back.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            RecyclerView recyclerView = findViewById(R.id.addRecyclerView);
            recyclerView.setAdapter(new MainEditChildAdapter(handler, this));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        picPath = null;
        tempPic = null;
    }
}
