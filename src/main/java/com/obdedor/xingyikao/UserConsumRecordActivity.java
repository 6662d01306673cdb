package com.obdedor.xingyikao;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.ConsumRecordAdapter;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.Tools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Paged consumption records, with pull-to-refresh and load-more.
 */
public class UserConsumRecordActivity extends AppCompatActivity {
    public GetHttpsByte getHttpsByte = new GetHttpsByte();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_consum_record);
        Tools.setStatusBar(this);
        // A new screen starts again at page 1, even when an earlier one loaded more pages into the
        // shared list or reached the last page.
        pageEnd = false;
        getConsumRecord(page);
        ImageButton imageButton = findViewById(R.id.imageView35);
        RecyclerView recyclerView = findViewById(R.id.consumRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ConsumRecordAdapter cra = new ConsumRecordAdapter();
        recyclerView.setAdapter(cra);
        imageButton.setOnClickListener(v -> finish());
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setHeaderHeight(50f);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        refreshLayout.setFooterHeight(50f);//Footer标准高度（显示上拉高度>=标准高度 触发加载）
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setReboundDuration(100);//回弹动画时长（毫秒）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                page = 1;
                // Refresh restarts at page 1, but pageEnd is left unchanged here.
                getConsumRecord(page);
                // The refresh animation ends after 100 ms whether or not the request has finished.
                refreshLayout.finishRefresh(100);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances only while pageEnd is false. finishLoadMore is always called,
                // so the footer never keeps spinning.
                if (!pageEnd){
                    page++;
                    getConsumRecord(page);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }
    /**
     * Starts at 1: onCreate shows the list as the home screen loaded it and asks for page 1 again,
     * so the first load-more asks for page 2; a refresh asks for page 1.
     */
    public int page = 1;
    /**
     * Static, so a late answer of an earlier screen can still set it; onCreate clears it.
     */
    public static boolean pageEnd;

    public void getConsumRecord(int page){
        String userId = MainActivity.accountLogin.getData().getId();
        // The handler is bound to the main looper, so the result is delivered on the UI thread.
        Handler handler = new Handler(this.getMainLooper());
        getHttpsByte.getConsumRecord(userId, page, handler, this);
    }
}
