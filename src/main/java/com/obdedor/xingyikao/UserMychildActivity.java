/*
 * Shows the signed-in account's children in a list wrapped in a pull-to-refresh layout. Pull-down
 * asks GetHttpsByte for the student list, with a main-looper handler for the response, then
 * releases the header after 100 ms. Pull-up does nothing but close the footer. onCreate stores
 * this instance in the static activity field before the header and footer are built with it.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.UserMychildAdapter;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class UserMychildActivity extends AppCompatActivity {
    public static String num="";
    public GetHttpsByte getHttpsByte=new GetHttpsByte();
    /**
     * Assigned in onCreate before the refresh header and footer use it as their context, so that
     * order must be kept.
     */
    public static Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_mychild);
        Tools.setStatusBar(this);
        activity=this;
        RecyclerView recyclerView=findViewById(R.id.myChildRecyclerView);
        ImageButton back=findViewById(R.id.imageView35);
        back.setOnClickListener(v->finish());
        // On the main looper, so the response can update the list on the UI thread.
        final Handler handler= new Handler(getMainLooper());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new UserMychildAdapter());
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);

        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setHeaderHeight(50f);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        refreshLayout.setFooterHeight(50f);//Footer标准高度（显示上拉高度>=标准高度 触发加载）
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setReboundDuration(100);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Uses the account id from MainActivity.accountLogin, which must be non-null.
                // Unlike the order and reward screens, no page number is sent.
                getHttpsByte.getStudentList(MainActivity.accountLogin.getData().getId(), handler,UserMychildActivity.this);
                //不传入此回调 将不会同步其他联动属性 释放刷新状态
                refreshlayout.finishRefresh(100);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No paging here: pull-up is answered at once so the footer does not stay in its
                // loading state.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastUtils.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.cancel();
    }
}
