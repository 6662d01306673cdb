/*
 * Lets the user pick a school level for the child being edited and writes the chosen label
 * straight into the edit screen's level text view. Each level choice sets
 * MainChildEditActivity.needRefresh to false before closing, so that screen's onResume keeps its
 * current adapter instead of rebuilding it. Exit and cancel close without changing anything.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.tool.Tools;

public class MainEditLevelChooseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_student_level);
        Tools.setStatusBar(this);
        ConstraintLayout primary = findViewById(R.id.constraintLayout24);
        ConstraintLayout high = findViewById(R.id.constraintLayout23);
        ConstraintLayout cancel = findViewById(R.id.constraintLayout22);
        ConstraintLayout exit = findViewById(R.id.constraintLayout25);
        ConstraintLayout middle = findViewById(R.id.constraintLayout39);
        exit.setOnClickListener(v -> {
            finish();
        });
        cancel.setOnClickListener(v -> {
            finish();
        });
        primary.setOnClickListener(v -> {
            // Reset even if the photo dialog set it earlier, so returning to the edit screen does
            // not rebuild the list and the label just set stays in place.
            MainChildEditActivity.needRefresh=false;
            MainChildEditActivity.level.setText("小学");
            finish();
        });
        middle.setOnClickListener(v -> {
            MainChildEditActivity.needRefresh=false;
            MainChildEditActivity.level.setText("初中");
            finish();
        });
        high.setOnClickListener(v -> {
            MainChildEditActivity.needRefresh=false;
            MainChildEditActivity.level.setText("高中");
            finish();
        });
    }
}
