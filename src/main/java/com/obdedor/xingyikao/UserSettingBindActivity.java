/*
 * Inflates the bind-settings layout and applies Tools.setStatusBar, with no listeners and no data
 * loading of its own.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obdedor.xingyikao.tool.Tools;

public class UserSettingBindActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_bind);
        Tools.setStatusBar(this);
    }
}
