/*
 * Dialog that sends a bulk status change for the logged-in account's messages. One area sends "du"
 * and another sends "del" through GetHttpsByte.setMessageStatus, with a UI-thread Handler and this
 * activity. Three other areas only close the dialog.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.Tools;

public class MessageSetStatusActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_set_status);
        Tools.setStatusBar(this);
        // One helper and one Handler, both made on the UI thread, are shared by the two action
        // listeners.
        GetHttpsByte ghb = new GetHttpsByte();
        Handler handler = new Handler();

        ConstraintLayout closeLayout1 = findViewById(R.id.constraintLayout27);
        ConstraintLayout closeLayout2 = findViewById(R.id.constraintLayout28);
        ConstraintLayout closeLayout3 = findViewById(R.id.constraintLayout29);
        ConstraintLayout readLayout = findViewById(R.id.constraintLayout37);
        ConstraintLayout deleteLayout = findViewById(R.id.constraintLayout38);
        // The click itself does not finish this dialog; only the three close areas call finish
        // here.
        readLayout.setOnClickListener(v -> ghb.setMessageStatus("du", MainActivity.accountLogin.getData().getId(), handler, this));
        deleteLayout.setOnClickListener(v -> ghb.setMessageStatus("del", MainActivity.accountLogin.getData().getId(), handler, this));
        closeLayout1.setOnClickListener(v -> finish());
        closeLayout2.setOnClickListener(v -> finish());
        closeLayout3.setOnClickListener(v -> finish());
    }
}
