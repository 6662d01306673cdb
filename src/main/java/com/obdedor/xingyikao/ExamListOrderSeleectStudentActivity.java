/*
 * Shows a scrollable list of students from ExamListOrderSelectStudentAdapter, with a back button
 * that closes the screen. This activity attaches no item click listener, so it records no
 * selection. The picking screen that reports a choice back is ExamListSelectStudentActivity.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.ExamListOrderSelectStudentAdapter;
import com.obdedor.xingyikao.tool.Tools;

public class ExamListOrderSeleectStudentActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_list_order_seleect_student);
        Tools.setStatusBar(this);

        RecyclerView recyclerView = findViewById(R.id.myChildRecyclerView);
        ImageButton back = findViewById(R.id.imageView35);

        back.setOnClickListener(v -> finish());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ExamListOrderSelectStudentAdapter examListOrderSelectStudentAdapter = new ExamListOrderSelectStudentAdapter();
        recyclerView.setAdapter(examListOrderSelectStudentAdapter);




    }
}
