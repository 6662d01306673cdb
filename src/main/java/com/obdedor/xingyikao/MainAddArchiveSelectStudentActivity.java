/*
 * Shows a back button and a vertically scrolling list whose rows come from
 * MainAddArchiveSelectStudentAdapter. The editing screen opens this one to pick a student and
 * reads MainArchiveEditDetailActivity.num when it resumes.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.MainAddArchiveSelectStudentAdapter;
import com.obdedor.xingyikao.tool.Tools;

public class MainAddArchiveSelectStudentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_add_archive_select_student);

        //设置状态栏颜色及文字颜色
        Tools.setStatusBar(this);

        RecyclerView recyclerView = findViewById(R.id.myChildRecyclerView);
        ImageButton back = findViewById(R.id.imageView35);

        back.setOnClickListener(v -> {
            finish();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with no arguments, so this activity passes it no data.
        recyclerView.setAdapter(new MainAddArchiveSelectStudentAdapter());
    }
}
