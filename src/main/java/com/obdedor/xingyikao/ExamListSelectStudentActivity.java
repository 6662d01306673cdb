/*
 * Lets the user pick a student from ExamListOrderSelectStudentAdapter's list, hands the choice
 * back through ExamListSelectInfoActivity's static num field, then closes. That screen's onResume
 * reads num when it returns to the front.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.ExamListOrderSelectStudentAdapter;
import com.obdedor.xingyikao.tool.Tools;

public class ExamListSelectStudentActivity extends AppCompatActivity {


    /**
     * Holds this activity so the anonymous click listener can finish it.
     */
    public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_list_select_student);
        Tools.setStatusBar(this);

        activity = this;

        RecyclerView recyclerView = findViewById(R.id.myChildRecyclerView);
        ImageButton back = findViewById(R.id.imageView35);


        back.setOnClickListener(v -> finish());


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ExamListOrderSelectStudentAdapter examListOrderSelectStudentAdapter = new ExamListOrderSelectStudentAdapter();
        recyclerView.setAdapter(examListOrderSelectStudentAdapter);

        examListOrderSelectStudentAdapter.setOnItemClickListener(new ExamListOrderSelectStudentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row position is stored unchanged, and setView uses it directly as an index
                // into MainActivity.students. The row order therefore has to match that list.
                ExamListSelectInfoActivity.num=position;
                activity.finish();
            }
        });
    }

}
