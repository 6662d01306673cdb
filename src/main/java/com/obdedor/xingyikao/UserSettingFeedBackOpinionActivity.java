package com.obdedor.xingyikao;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.obdedor.xingyikao.tool.Tools;

/**
 * 意见反馈: tells the user how to send feedback (through customer service); back closes it.
 */
public class UserSettingFeedBackOpinionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_feed_back_opinion);
        Tools.setStatusBar(this);
        ImageButton back = findViewById(R.id.imgFeedBackBack);
        back.setOnClickListener(v -> finish());
    }
}
