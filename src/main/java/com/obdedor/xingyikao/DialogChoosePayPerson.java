/*
 * Asks who pays for an exam order and forwards the choice to the server through GetHttpsByte. Both
 * rows send the student, exam and school ids from intent extras, together with this activity and a
 * Handler. The self-pay row calls postPayTestOrder with type "1", and the other-pay row calls
 * postTestOrder with type "2". Neither row closes the dialog itself.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.Tools;

public class DialogChoosePayPerson extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_pay_person);
        Tools.setStatusBar(this);
        Handler handler = new Handler();
        GetHttpsByte ghb = new GetHttpsByte();
        ConstraintLayout selfPay = findViewById(R.id.constraintLayout24);
        ConstraintLayout otherPay = findViewById(R.id.constraintLayout23);
        ConstraintLayout cancel1 = findViewById(R.id.constraintLayout25);
        ConstraintLayout cancel2 = findViewById(R.id.constraintLayout22);
        cancel1.setOnClickListener(v -> {
            finish();
        });
        cancel2.setOnClickListener(v -> {
            finish();
        });
        selfPay.setOnClickListener(v -> {
            // Extras absent from the intent arrive as null and are sent that way.
            ghb.postPayTestOrder(getIntent().getStringExtra("studentId"), getIntent().getStringExtra("examId"),"1", getIntent().getStringExtra("schoolId"), handler, DialogChoosePayPerson.this);
           });
        otherPay.setOnClickListener(v -> {
            ghb.postTestOrder(getIntent().getStringExtra("studentId"), getIntent().getStringExtra("examId"),"2", getIntent().getStringExtra("schoolId"), handler, DialogChoosePayPerson.this);
           });
    }
}
