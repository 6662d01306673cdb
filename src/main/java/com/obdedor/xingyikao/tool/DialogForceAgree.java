/*
 * Builds and shows a modal consent dialog from a custom layout and reports the user's choice back
 * through the caller's Handler. The agree and disagree buttons each dismiss the dialog and post a
 * Message whose obj is the string "agree" or "disagree", so the receiving Handler must test obj
 * rather than what or arg1. The two text links open the user agreement and privacy screens over
 * the dialog without closing it.
 */
package com.obdedor.xingyikao.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.UserAgreementActivity;
import com.obdedor.xingyikao.UserPrivacyActivity;

public class DialogForceAgree {
    /**
     * These views are held in fields and overwritten on every showDialog call, so the object only
     * reflects the most recently shown dialog.
     */
    private WebView webView;
    private ConstraintLayout btnDisagree;
    private ConstraintLayout btnAgree;
    private TextView txtProtocol, txtYinsi;

    public void showDialog(final Activity activity, final Handler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.activity_force_agreement, null);
        builder.setView(dialogView);
        webView = dialogView.findViewById(R.id.webViewForce);
        btnDisagree = dialogView.findViewById(R.id.constraintLayout73);
        btnAgree = dialogView.findViewById(R.id.constraintLayout72);
        txtProtocol = dialogView.findViewById(R.id.txtXie);
        txtYinsi = dialogView.findViewById(R.id.txtYin);

        final AlertDialog dialog = builder.create();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Taps outside no longer dismiss the dialog, which pushes the user toward one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);

        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Message message = handler.obtainMessage();
                message.obj = "disagree";
                handler.sendMessage(message);
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Message message = handler.obtainMessage();
                message.obj = "agree";
                handler.sendMessage(message);
            }
        });

        txtProtocol.setOnClickListener(view -> {
            Intent intent = new Intent();
            // The agreement link passes flag 0 and the privacy link passes flag 1 under the same
            // extra key.
            intent.putExtra("flag", 0);
            intent.setClass(view.getContext(), UserAgreementActivity.class);
            view.getContext().startActivity(intent);
        });

        txtYinsi.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("flag", 1);
            intent.setClass(view.getContext(), UserPrivacyActivity.class);
            view.getContext().startActivity(intent);
        });
    }
}
