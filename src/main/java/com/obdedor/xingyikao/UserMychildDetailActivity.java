/*
 * Shows the details for one child, whose index arrives as the string extra "num". The parsed value
 * goes into the static num before the adapter is built with a main-looper handler and this
 * activity.
 */
package com.obdedor.xingyikao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.UserMyChildDetailAdapter;
import com.obdedor.xingyikao.tool.Tools;

public class UserMychildDetailActivity extends AppCompatActivity {
        public static int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_mychild_detail);
        Tools.setStatusBar(this);
        ImageButton back=findViewById(R.id.imageButton);
        back.setOnClickListener(view->finish());
        final Handler handler= new Handler(getMainLooper());
        Intent intent=getIntent();
        // Integer.parseInt throws NumberFormatException if the extra is missing or not a whole
        // number, so callers must always put a numeric "num" string.
        num=Integer.parseInt(intent.getStringExtra("num"));
        RecyclerView recyclerView=findViewById(R.id.addRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(UserMychildDetailActivity.this));
        recyclerView.setAdapter(new UserMyChildDetailAdapter(handler,UserMychildDetailActivity.this));
    }
}
