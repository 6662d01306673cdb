/*
 * User home screen. It draws under a transparent status bar and lists entries with
 * UserActivityAdapter. Two areas go to MainActivity or ExportActivity, and each finishes this
 * screen. On resume, if MainActivity.needRefresh is set, a new adapter replaces the current one.
 */
package com.obdedor.xingyikao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.UserActivityAdapter;

public class UserActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        Window window = getWindow();
        View decorView = window.getDecorView();
        //设置页面全屏显示
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        //设置状态栏颜色透明
        window.setStatusBarColor(Color.TRANSPARENT);

        ConstraintLayout mainCons = findViewById(R.id.maincons);
        ConstraintLayout exportCons = findViewById(R.id.exportcons);
        RecyclerView recyclerView = findViewById(R.id.mainRecyclerView);
        mainCons.setOnClickListener(v -> {
            startActivity(new Intent(UserActivity.this, MainActivity.class));
            finish();
        });
        exportCons.setOnClickListener(v -> {
            startActivity(new Intent(UserActivity.this, ExportActivity.class));
            finish();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        UserActivityAdapter adapter = new UserActivityAdapter();
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only read here and is not cleared, so every resume rebuilds the adapter
        // while it stays true.
        if (MainActivity.needRefresh){
            RecyclerView recyclerView = findViewById(R.id.mainRecyclerView);
            // A new adapter instance makes the RecyclerView rebind every row.
            UserActivityAdapter adapter = new UserActivityAdapter();
            recyclerView.setAdapter(adapter);
        }
    }
}
