/*
 * Shows a paged list through ExportListAdapter, with bottom tabs that switch to MainActivity or
 * UserActivity. Pages are fetched with GetHttpsByte.getZhuanLists, which is given a main-looper
 * handler. Pull-to-refresh restarts at page 1, and load-more asks for the next page. The static
 * pageExport and endExport fields carry the paging state between these callbacks.
 */
package com.obdedor.xingyikao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.ExportListAdapter;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.Tools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ExportActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ConstraintLayout usercons;
    public ConstraintLayout maincons;
    public GetHttpsByte getHttpsByte;
    /**
     * The page number most recently requested, starting at 1. Being static, it outlives an
     * instance and is reset only by a refresh.
     */
    public static int pageExport =1;
    public RefreshLayout refreshLayout;
    /**
     * When true, load-more requests nothing and only closes the footer.
     */
    public static boolean endExport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        Tools.setStatusBar(this);

        recyclerView = findViewById(R.id.exportRecyclerView);
        maincons = findViewById(R.id.maincons);
        usercons = findViewById(R.id.usercons);
        getHttpsByte = new GetHttpsByte();
        Handler handler = new Handler(getMainLooper());

        maincons.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // Finishing after starting the tab target keeps this screen off the back stack.
            finish();
        });
        usercons.setOnClickListener(v -> {
            Intent intent = new Intent(this, UserActivity.class);
            startActivity(intent);
            finish();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ExportListAdapter exportListAdapter = new ExportListAdapter();
        recyclerView.setAdapter(exportListAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setFooterHeight(50);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                endExport =false;
                // For example, after two load-mores pageExport is 3; a refresh puts it back to 1
                // and re-enables load-more in case it was turned off.
                pageExport =1;
                refreshLayout.setEnableLoadMore(true);
                getHttpsByte.getZhuanLists(0,handler,"", pageExport,ExportActivity.this);


                // Ends the refresh animation after 100 ms without waiting for the request to
                // complete.
                refreshlayout.finishRefresh(100);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!endExport) {
                    // Incremented before the request, so the page sent is the one after the last
                    // page loaded.
                    pageExport++;
                    getHttpsByte.getZhuanLists(0, handler, "", pageExport, ExportActivity.this);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }
}
