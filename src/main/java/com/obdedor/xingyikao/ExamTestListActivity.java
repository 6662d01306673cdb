/*
 * Exam list screen: it sets a BeginTestListAdapter on a ViewPager2, prepares the RecyclerView's
 * layout manager and asks GetHttpsByte for exam types through getExamType. Its public static
 * fields examList, selectable, studentId, studentName and schoolId are read by
 * ExamListSelectInfoActivity, so they act as state shared across screens.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obdedor.xingyikao.adapter.BeginTestListAdapter;
import com.obdedor.xingyikao.entity.ExamList;
import com.obdedor.xingyikao.entity.ExamType;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.Tools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ExamTestListActivity extends AppCompatActivity {
    public static ExamType examType;
    public static ExamList examList;
    public static String schoolId;
    public static String studentId;
    public static String studentName;
    public static int num;
    public static boolean selectable;
    public GetHttpsByte getHttpsByte;
    public static boolean change;

    /**
     * The network helper is created at construction, so it exists before onCreate calls
     * getExamType.
     */
    public ExamTestListActivity() {
        getHttpsByte = new GetHttpsByte();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_test_list);
        Tools.setStatusBar(this);


        ImageButton back = findViewById(R.id.imageView35);
        ViewPager2 viewPager2 = findViewById(R.id.viewPager4);
        RecyclerView recyclerView = findViewById(R.id.beginTestRecyclerVIew);


        viewPager2.setAdapter(new BeginTestListAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));



        getExamType();

        back.setOnClickListener(v -> finish());

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setFooterHeight(100);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setReboundDuration(300);
        // Pure scroll mode turns off the refresh and load-more actions and keeps only the
        // overscroll bounce.
        refreshLayout.setEnablePureScrollMode(true);


    }

    public void getExamType() {


        // The handler is bound to the main looper, so anything GetHttpsByte posts to it runs on
        // the UI thread.
        Handler handler = new Handler(getMainLooper());
        getHttpsByte.getExamType(getHttpsByte,handler,this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping the static school list here ties its lifetime to this screen.
        ExamOrderSelectSchoolActivity.allSchools=null;
    }
}
