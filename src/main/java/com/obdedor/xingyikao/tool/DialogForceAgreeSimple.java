/*
 * Bottom-anchored, full-width consent dialog that reports agreement to a Handler supplied by the
 * caller. The constructor stores the Handler and an int flag, and onCreate wires the buttons:
 * agree sends a Message whose arg1 carries that flag, so one Handler can tell several callers
 * apart, and then dismisses; cancel only dismisses and sends nothing. The protocol and privacy
 * links open their screens with no extras.
 */
package com.obdedor.xingyikao.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.UserAgreementActivity;
import com.obdedor.xingyikao.UserPrivacyActivity;

public class DialogForceAgreeSimple extends Dialog {

    private TextView btnAgree, txtProtocol, txtYinsi, txtCancel;
    private Context context;
    private Handler handler;
    /**
     * Echoed back unchanged as arg1 of the agree message.
     */
    private int flag;

    public DialogForceAgreeSimple(Context context, int themeResId, int flag, Handler handler) {
        super(context, themeResId);
        this.context = context;
        this.handler = handler;
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_force_agree_simple);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); // 设置位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置相对宽度
        // A zero vertical offset combined with BOTTOM gravity keeps the dialog flush with the
        // bottom edge.
        params.y = 0; // 设置下部距离
        window.setAttributes(params);

        btnAgree = findViewById(R.id.agree);
        txtProtocol = findViewById(R.id.txt_protocol);
        txtYinsi = findViewById(R.id.txt_yinsi);
        txtCancel = findViewById(R.id.disagree);

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only arg1 is set, so what stays 0 and obj stays null.
                Message message = handler.obtainMessage();
                message.arg1 = flag;
                handler.sendMessage(message);
                dismiss();
            }
        });

        txtProtocol.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(view.getContext(), UserAgreementActivity.class);
            view.getContext().startActivity(intent);
        });

        txtYinsi.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(view.getContext(), UserPrivacyActivity.class);
            view.getContext().startActivity(intent);
        });

        // Declining just closes the dialog and the Handler hears nothing, so callers receive no
        // message for a refusal.
        txtCancel.setOnClickListener(view -> dismiss());
    }
}
