/*
 * Lists the user's test reports in a RecyclerView inside a pull-to-refresh layout. Paging state
 * lives in static fields (page, posit, pageEnd) so other classes can read and change it. Pull-down
 * resets the state and reloads page 1; pull-up asks for the next page until pageEnd is set. Each
 * page request goes through GetHttpsByte with the main-thread Handler created here, and the same
 * Handler is given to UserTestReportAdapter.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.MainActivityAdapter;
import com.obdedor.xingyikao.adapter.UserTestReportAdapter;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class UserTestReportActivity extends AppCompatActivity {
    /**
     * Static reference to the live screen; set in onCreate and cleared in onDestroy only if it
     * still points to this instance.
     */
    public static Activity activity;
    public Handler handler;
    public GetHttpsByte getHttpsByte = new GetHttpsByte();
    public RecyclerView.OnScrollListener onScrollListener;
    public static int position = 0;
    public static int page = 1;
    public static int posit = 1;
    /**
     * Once true, load-more stops requesting further pages; this class only ever resets it to
     * false.
     */
    public static boolean pageEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_test_report);
        //沉浸式状态栏
        Tools.setStatusBar(this);
        activity = this;
        handler = new Handler(getMainLooper());

        RecyclerView recyclerView = findViewById(R.id.testReportRecyclerView);
        ImageButton back = findViewById(R.id.imageView35);
        // Either branch leaves page equal to MainActivityAdapter.getPageReport, so the list starts
        // from the page that adapter recorded.
        if (1==MainActivityAdapter.getPageReport){
            page=1;
        }else{
            page=MainActivityAdapter.getPageReport;
        }


        back.setOnClickListener(v -> {
            finish();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Log.d("TAG", "onCreate: page" + page);
        // Adapter gets the same main-thread Handler that the page requests use.
        recyclerView.setAdapter(new UserTestReportAdapter(handler, this));


        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);

        // Header and footer are built from the static activity field, which was set to this
        // instance above.
        ClassicsHeader header = new ClassicsHeader(activity);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter classicsFooter = new ClassicsFooter(activity);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setFooterHeight(50);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setReboundDuration(100);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageEnd = false;//重新启用请求后续页面的数据
                page = 1;//请求的页面设为第一页
                posit = 1;//下次onBind的卡片位置初始化
                getTestReport(page);//再次请求第一页面
                // finishRefresh(100) ends the header animation after 100 ms without waiting for
                // the request, which completes asynchronously.
                refreshlayout.finishRefresh(100);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                if (pageEnd == false) {
                    // page is incremented before the request, so a second pull-up asks for page 3
                    // after page 2 whether or not page 2 has arrived.
                    page++;
                    getTestReport(page);
                    // Refreshes the list at once; the data from this request arrives later through
                    // the Handler.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }

                // Called whether or not a request was sent, so the footer never stays spinning at
                // the end of the list.
                refreshLayout.finishLoadMore();
            }
        });

    }

    public void getTestReport(int page){

        // Request kind 2 with the logged-in user's id; MainActivity.accountLogin must already be
        // set.
        getHttpsByte.getTestReport(2, MainActivity.accountLogin.getData().getId(),page,handler,this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back re-enables paging; page stays the last page this screen loaded.
        pageEnd = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Toasts are cancelled whenever the screen pauses, stops or is destroyed, so none outlive
        // it.
        ToastUtils.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
        // The static field would otherwise keep this screen and its views after it is gone.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.cancel();
    }

}
