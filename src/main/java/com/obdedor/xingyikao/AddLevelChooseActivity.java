/*
 * Chooser for the school level on the add screen. Each of the three level rows writes its label
 * into AddAcitivity.level and closes. The two dismiss rows close without writing anything.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.tool.Tools;

public class AddLevelChooseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_level_choose);
        Tools.setStatusBar(this);
        ConstraintLayout primary = findViewById(R.id.constraintLayout24);
        ConstraintLayout high = findViewById(R.id.constraintLayout23);
        ConstraintLayout cancel = findViewById(R.id.constraintLayout22);
        ConstraintLayout exit = findViewById(R.id.constraintLayout25);
        ConstraintLayout middle = findViewById(R.id.constraintLayout39);
        cancel.setOnClickListener(v -> {
            // Every exit path clears needRefresh, so AddAcitivity.onResume keeps the current
            // adapter and the level text just set is not rebound away.
            AddAcitivity.needRefresh = false;
            finish();
        });
        exit.setOnClickListener(v -> {
            AddAcitivity.needRefresh = false;
            finish();
        });

        primary.setOnClickListener(v -> {
            // Writes straight into the add screen's static TextView, so AddAcitivity.level must
            // already be assigned or this throws NullPointerException.
            AddAcitivity.level.setText("小学");
            AddAcitivity.needRefresh = false;
            finish();
        });
        middle.setOnClickListener(v -> {
            AddAcitivity.level.setText("初中");
            AddAcitivity.needRefresh = false;
            finish();
        });
        high.setOnClickListener(v -> {
            AddAcitivity.level.setText("高中");
            AddAcitivity.needRefresh = false;
            finish();
        });
    }
}
