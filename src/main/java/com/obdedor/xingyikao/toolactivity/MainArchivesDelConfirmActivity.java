/*
 * Shows a dialog that asks whether to remove an archive: cancel just closes it, while confirm
 * calls GetHttpsByte.delArchives with the logged-in account's id from MainActivity.accountLogin
 * and the archive id taken from the launching intent's "id" extra.
 */
package com.obdedor.xingyikao.toolactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.network.GetHttpsByte;

public class MainArchivesDelConfirmActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remove_archives);
        ConstraintLayout constraintLayoutCancel=findViewById(R.id.constraintLayout33);
        ConstraintLayout constraintLayoutConfirm=findViewById(R.id.constraintLayout34);
        // Created in onCreate on the main thread, so it is bound to the UI looper; it is handed to
        // delArchives along with this activity.
        Handler handler=new Handler();
        constraintLayoutCancel.setOnClickListener(v -> {
            finish();
        });
        constraintLayoutConfirm.setOnClickListener(v -> {
            GetHttpsByte getHttpsByte=new GetHttpsByte();
            // Requires a logged-in account, since getData().getId() is read with no null check;
            // the dialog is not finished here.
            getHttpsByte.delArchives(MainActivity.accountLogin.getData().getId(),getIntent().getStringExtra("id"),handler,this);

        });
    }
}
