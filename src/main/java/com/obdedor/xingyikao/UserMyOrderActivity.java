/*
 * Shows the signed-in account's orders in a list under a pull-to-refresh layout. Pull-down reloads
 * page 1 and pull-up asks for the next page unless end is set. The static page counter is read
 * from MainActivityAdapter.getPageOrder in onCreate and onResume, and written back before each
 * request. Requests go through GetHttpsByte with a main-looper handler that the adapter also
 * receives. Any pending toast is cancelled in onPause, onStop and onDestroy.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.MainActivityAdapter;
import com.obdedor.xingyikao.adapter.UserMyOrderAdapter;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class UserMyOrderActivity extends AppCompatActivity {
    public GetHttpsByte getHttpsByte=new GetHttpsByte();
    public static boolean needRefresh=false;
    /**
     * Checked before each load-more; while true, pull-up makes no request. onResume sets it back
     * to false.
     */
    public static boolean end=false;
    /**
     * Static, so it outlives this screen. Each request first copies it into
     * MainActivityAdapter.getPageOrder.
     */
    public static int page=1;
    public static int posit=1;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_user_my_order);
            Tools.setStatusBar(this);
            // Both branches take the shared counter's value. For example, getPageOrder 3 gives
            // page 3, so the next pull-up asks for page 4.
            if(1==MainActivityAdapter.getPageOrder){
                page=1;
            }else {
                page=MainActivityAdapter.getPageOrder;
            }
            // Runs on the main looper, so responses handed to it can touch views. The adapter gets
            // the same handler.
            final Handler handler= new Handler(getMainLooper());
            RecyclerView recyclerView=findViewById(R.id.myOrderRecyclerView);
                ImageButton button=findViewById(R.id.imageView35);
                button.setOnClickListener(v->finish()
                );
                recyclerView.setLayoutManager(new LinearLayoutManager(UserMyOrderActivity.this));
            RecyclerView.RecycledViewPool recycledViewPool = recyclerView.getRecycledViewPool();
            // A pool size of 0 for view type 0 means rows of that type are never kept for reuse,
            // so each one is bound in a freshly created holder.
            recycledViewPool.setMaxRecycledViews(0,0);
            recyclerView.setAdapter(new UserMyOrderAdapter(handler,UserMyOrderActivity.this));
            RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);

            refreshLayout.setRefreshHeader(new ClassicsHeader(UserMyOrderActivity.this));
            refreshLayout.setRefreshFooter(new ClassicsFooter(UserMyOrderActivity.this));
            refreshLayout.setHeaderHeight(50f);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
            refreshLayout.setFooterHeight(50f);//Footer标准高度（显示上拉高度>=标准高度 触发加载）
            refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
            refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
            // The bounce back after an overscroll lasts 100 ms.
            refreshLayout.setReboundDuration(100);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(final RefreshLayout refreshlayout) {
                    page=1;
                    // The home order list shows the same orders, so its page counter follows.
                    MainActivityAdapter.getPageOrder=page;
                    // The request needs MainActivity.accountLogin and its data to be set, or this
                    // line throws a NullPointerException.
                    getHttpsByte.getOrderList(MainActivity.accountLogin.getData().getId(),page,handler,UserMyOrderActivity.this);
                    //不传入此回调 将不会同步其他联动属性 释放刷新状态
                    refreshlayout.finishRefresh(100);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When end is true, the page is not advanced and nothing is requested. The footer
                // is still released below, so pull-up does not stay stuck loading.
                if(!end){
                    page=page+1;
                    // For example, page 2 becomes 3, and the shared counter is set to 3 before
                    // page 3 is requested.
                    MainActivityAdapter.getPageOrder=page;
                    getHttpsByte.getOrderList(MainActivity.accountLogin.getData().getId(),page,handler,UserMyOrderActivity.this);
                }
                    refreshLayout.finishLoadMore();
                }
            });
        }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen clears end and reapplies the page the order list has reached
        // (this screen and the home order tab both advance getPageOrder), so load-more works again.
        end=false;
        if(1==MainActivityAdapter.getPageOrder){
            page=1;
        }else {
            page=MainActivityAdapter.getPageOrder;
        }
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
        // All three exit callbacks cancel the toast, so a message from this screen does not linger
        // on the next one.
        super.onPause();
        ToastUtils.cancel();
    }
}
