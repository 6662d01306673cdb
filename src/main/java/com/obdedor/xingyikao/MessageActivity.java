/*
 * Shows the user's notifications as a paged list with pull-to-refresh and load-more, and opens
 * other screens to pick a filter or change read status. Each fetch goes through setMessage, which
 * turns the static status into a read filter and passes the page request, with a main-looper
 * handler, to GetHttpsByte.getMessage. A refresh starts again from page 1 with isAdd false.
 * Load-more asks for the next page with isAdd true until pageEnd is set. Static fields such as
 * messageType, status, pageEnd and activity let other classes read and change this screen's state.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.MessageAdapter;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MessageActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Shown as the title on each onResume.
     */
    public static String messageType="全部通知";
    public TextView messageTypeView;
    /**
     * Read filter used by setMessage: 0 sends no isRead value, 1 sends "1" and 2 sends "0".
     */
    public static int status=0;
    /**
     * Page numbers start at 1. Opening the screen and a refresh both start again at page 1.
     */
    public static int pageMessage=1;

    public ImageButton down;
    /**
     * True until the first onResume, which runs right after onCreate. It lets onResume skip
     * resetting the arrow icon that first time.
     */
    public boolean first=true;
    public GetHttpsByte getHttpsByte=new GetHttpsByte();
    public String id=null;
    public String isRead=null;
    public static boolean pageEnd=false;
    public static Activity activity;
    public static int position;
    public boolean isSlidingUpward=true;
    public static boolean needRefresh=false;
    public RecyclerView.OnScrollListener onScrollListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        Tools.setStatusBar(this);
        activity=this;
        recyclerView= findViewById(R.id.recyclerView);
        ImageButton imageButton=findViewById(R.id.imageView35);
        ConstraintLayout selectType=findViewById(R.id.constraintLayout29);
        ConstraintLayout setting=findViewById(R.id.moreLayout);
        messageTypeView=findViewById(R.id.txt_title_top);
        down=findViewById(R.id.imageButton6);
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);//刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setFooterHeight(50);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setReboundDuration(100);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageMessage=1;
                id=null;
                isRead=null;
                pageEnd=false;
                setMessage(false,id,isRead,String.valueOf(pageMessage));
                // The header closes 100 ms after setMessage returns.
                refreshlayout.finishRefresh(100);
                needRefresh=false;
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once pageEnd is true, no further page is requested and the page number stays
                // put, but the footer below is still closed.
                if(!pageEnd){
                    pageMessage+=1;
                    setMessage(true,id,isRead,pageMessage+"");
                }
                refreshLayout.finishLoadMore();
            }
        });//刷新
        needRefresh=true;
        // Issued before the adapter is set. Anything posted to the main-looper handler runs only
        // after onCreate returns. Opening starts at page 1, as the refresh does.
        pageMessage=1;
        pageEnd=false;
        setMessage(false,id,isRead,pageMessage+"");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MessageAdapter());
        selectType.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), MessageSelectActivity.class);
            v.getContext().startActivity(intent);
            // The arrow shows the up icon while the filter screen is open; onResume sets it back
            // on return.
            down.setImageResource(R.drawable.up);
        });
        setting.setOnClickListener(v->{
            Intent intent = new Intent(v.getContext(), MessageSetStatusActivity.class);
            v.getContext().startActivity(intent);
        });
        imageButton.setOnClickListener(v -> {
            finish();
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
            messageTypeView.setText(messageType);
        // Skipped on the first resume so the icon from the layout stays. Later resumes, such as
        // coming back from the filter screen, restore the cashlist icon.
        if(!first){
        down.setImageResource(R.drawable.cashlist);
        }else{
            first=false;
        }
        // getAdapter() is non-null because onCreate sets the adapter before the first resume. This
        // call only redraws whatever data the adapter holds.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
//获取通知
    public void setMessage(boolean isAdd,String id,String isRead,String page){
       // A new handler on the main looper is made for each call, so anything getMessage posts
       // through it runs on the UI thread.
       Handler handler=new Handler(this.getMainLooper());
       // There is no default branch, so a status outside 0 to 2 leaves the isRead argument as
       // passed. The switch changes only the local parameter, not the isRead field.
       switch(status){
           case 0:isRead=null;
           break;
           case 1:isRead="1";
           break;
           case 2:isRead="0";
       }

       // The logged-in account's id is sent along with the read filter and page number.
       getHttpsByte.getMessage(isAdd,id,isRead,MainActivity.accountLogin.getData().getId(),page,handler,this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any toast still showing when the screen leaves the foreground; onPause and
        // onDestroy do the same.
        ToastUtils.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
    }
}
