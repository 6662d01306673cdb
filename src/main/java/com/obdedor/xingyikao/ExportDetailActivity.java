/*
 * Detail screen for the entry held in MainActivity.zhuanList: it loads the entry's nick image with
 * Glide into the background view and fills in the introduction and the title. If zhuanList or its
 * data is null, the views keep their layout defaults.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obdedor.xingyikao.tool.Tools;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ExportDetailActivity extends AppCompatActivity {
    public RefreshLayout refreshLayout;
    public TextView txtTopTitle;
    public ImageButton back;
    public ImageView imgBg;
    public TextView txtIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_detail);
        Tools.setStatusBar(this);

        txtTopTitle = findViewById(R.id.txt_title_top);
        back = findViewById(R.id.img_top_back);
        imgBg = findViewById(R.id.img_bg);
        txtIntroduce = findViewById(R.id.txt_introduce);


        back.setOnClickListener(v -> finish());

        refreshLayout = findViewById(R.id.refreshLayout);
        // No refresh listeners are attached, so the layout only gives an overscroll bounce with a
        // 1000 ms rebound.
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setFooterHeight(150);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setReboundDuration(1000);

        if (MainActivity.zhuanList != null){
            if (MainActivity.zhuanList.getData() != null){
                // main8 is shown both while the image loads and when the load fails.
                Glide.with(this).load(MainActivity.zhuanList.getData().getNick_img()).placeholder(R.drawable.main8).error(R.drawable.main8).into(imgBg);
                // Replaces each &nbsp; entity with two full-width spaces. getContent2 must not
                // return null here, or replace throws.
                String content2 = MainActivity.zhuanList.getData().getContent2().replace("&nbsp;","　　");
                // Tools.setTxt is given a fallback text alongside each value: "暂无简介" for the
                // introduction and "匿名" for the title.
                txtIntroduce.setText(Tools.setTxt(content2,"暂无简介"));
                txtTopTitle.setText(Tools.setTxt(MainActivity.zhuanList.getData().getName(),"匿名"));
            }
        }


    }
}
