/*
 * Chooser for the identity document type on the add screen. Each of the three document rows writes
 * its name into AddAcitivity.card and a matching input hint into AddAcitivity.identi, then closes.
 * The two cancel rows close without changing anything.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.tool.Tools;

public class DialogChooseCardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_card);
        Tools.setStatusBar(this);
        ConstraintLayout idCard = findViewById(R.id.constraintLayout24);
        ConstraintLayout hkMacauPass = findViewById(R.id.constraintLayout23);
        ConstraintLayout cancel1 = findViewById(R.id.constraintLayout22);
        ConstraintLayout cancel2 = findViewById(R.id.constraintLayout25);
        ConstraintLayout passport = findViewById(R.id.constraintLayout39);
        // As in the sex and level choosers: the add screen must not rebuild its form over the choice on return.
        AddAcitivity.needRefresh = false;
        cancel1.setOnClickListener(v -> {
            finish();
        });
        cancel2.setOnClickListener(v -> {
            finish();
        });

        // Writes into the add screen's static views, so card and identi must already be assigned.
        // The hint tells the user which number to type into the identi field.
        idCard.setOnClickListener(v -> {
            AddAcitivity.card.setText("身份证");
            AddAcitivity.identi.setHint("请输入身份证号");
            finish();
        });
        passport.setOnClickListener(v -> {
            AddAcitivity.card.setText("护照");
            AddAcitivity.identi.setHint("请输入护照编号");
            finish();
        });
        hkMacauPass.setOnClickListener(v -> {
            AddAcitivity.card.setText("港澳通行证");
            AddAcitivity.identi.setHint("请输入港澳通行证号");
            finish();
        });
    }
}
