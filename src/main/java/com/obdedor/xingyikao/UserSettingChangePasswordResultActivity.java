/*
 * Shows the password-change result layout with the app's status bar styling, with no input or
 * logic of its own.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obdedor.xingyikao.tool.Tools;

public class UserSettingChangePasswordResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_change_password_result);
        Tools.setStatusBar(this);
    }
}
