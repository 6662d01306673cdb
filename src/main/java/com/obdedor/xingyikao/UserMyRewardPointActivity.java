/*
 * Lists the signed-in account's reward points, fetching pages through GetHttpsByte onto a
 * main-looper handler. The first page is requested in onCreate. Pull-down clears pageEnd and
 * reloads page 1, and pull-up requests page + 1 while pageEnd is false. The static count,
 * rewardList and counttitle are released in onDestroy.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.UserMyRewardAdapter;
import com.obdedor.xingyikao.entity.RewardList;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class UserMyRewardPointActivity extends AppCompatActivity {
    /**
     * Static, so onDestroy sets it to null to stop the field from holding a view of the finished
     * screen.
     */
    public static TextView count;
    public static RewardList rewardList;
    /**
     * Static, unlike page. onCreate and refresh reset it; while it is true, load-more makes no
     * request.
     */
    public static boolean pageEnd;
    public static int position;
    public static TextView counttitle;
    public RecyclerView.OnScrollListener onScrollListener;
    /**
     * Per instance, so each new screen starts at 1. Refresh sets it back to 1, and load-more
     * raises it before requesting: 1 becomes 2, then 3.
     */
    public int page=1;
    public GetHttpsByte getHttpsByte=new GetHttpsByte();
    /**
     * Built on the main looper when the field is initialised, so it exists before onCreate issues
     * the first request.
     */
    public Handler handler=new Handler(Looper.getMainLooper());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward_point);
        Tools.setStatusBar(this);
        RecyclerView recyclerView=findViewById(R.id.rewardRecyclerVIew);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ImageButton button=findViewById(R.id.imageView35);
        button.setOnClickListener(v->finish());
        recyclerView.setAdapter(new UserMyRewardAdapter());
        // Requested before the refresh layout is set up. The response arrives through the
        // main-thread handler. As on refresh, the last-page mark of an earlier screen is cleared.
        pageEnd=false;
        getRewardList(page);
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);

        refreshLayout.setRefreshHeader(new ClassicsHeader(UserMyRewardPointActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(UserMyRewardPointActivity.this));
        refreshLayout.setHeaderHeight(50f);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        refreshLayout.setFooterHeight(50f);//Footer标准高度（显示上拉高度>=标准高度 触发加载）
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        // Overscroll rebound takes 100 ms.
        refreshLayout.setReboundDuration(100);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                pageEnd=false;
                page=1;
                getRewardList(page);
                //不传入此回调 将不会同步其他联动属性 释放刷新状态
                refreshlayout.finishRefresh(100);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once pageEnd is set, pull-up only closes the footer and the page number stays
                // where it is.
                if(!pageEnd){
                    page=page+1;
                    getRewardList(page);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These three statics are cleared together with the toast.
        count = null;
        rewardList = null;
        counttitle = null;
        ToastUtils.cancel();
    }

    /**
     * The parameter shadows the page field, so callers pass the page explicitly. The account id
     * comes from MainActivity.accountLogin, which must be non-null.
     */
    public void getRewardList(int page){
        getHttpsByte.getRewardList(MainActivity.accountLogin.getData().getId(),page,handler,this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastUtils.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.cancel();
    }
}
