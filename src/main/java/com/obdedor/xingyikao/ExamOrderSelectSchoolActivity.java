/*
 * Lists schools in a RecyclerView fed by ExamOrderBindSchoolAdapter and lets the user find one by
 * submitting its exact id in a SearchView. The school data and the RecyclerView are static so
 * other classes can reach them. ExamTestListActivity.onDestroy clears allSchools, and this
 * activity's onDestroy clears recyclerView. A match scrolls to that row and shows its detail
 * section.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.adapter.ExamOrderBindSchoolAdapter;
import com.obdedor.xingyikao.entity.AllSchools;
import com.obdedor.xingyikao.entity.AllSchoolsData;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;

import java.util.List;

public class ExamOrderSelectSchoolActivity extends AppCompatActivity {
    public static List<byte[]> allSchoolsPic;
    public static AllSchools allSchools;
    public static RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_order_select_school);
        Tools.setStatusBar(this);

        SearchView searchView = findViewById(R.id.searchVIew);
        recyclerView= findViewById(R.id.bindRecyclerView);
        ImageButton back = findViewById(R.id.imageView35);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ExamOrderBindSchoolAdapter examOrderBindSchoolAdapter = new ExamOrderBindSchoolAdapter();
        recyclerView.setAdapter(examOrderBindSchoolAdapter);

        //关闭列表项缓存与回收复用
        recyclerView.setItemViewCacheSize(0);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        //正常点击返回
        back.setOnClickListener(v -> finish());

        //学校搜索

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                boolean findSchool =false;

                if (allSchools != null){

                    if (allSchools.getData() != null){
                        for (int i=0; i < allSchools.getData().size(); i++){
                            // Matching uses String.equals on the id. The loop does not stop at the
                            // first hit, so every row with that id is scrolled to and expanded.
                            if (query.equals(allSchools.getData().get(i).getId())){
                                findSchool=true;
                                recyclerView.smoothScrollToPosition(i);
                                // This is null when the row has not been laid out yet, for example
                                // while the smooth scroll is still moving; the detail then stays
                                // hidden.
                                View item = recyclerView.getLayoutManager().findViewByPosition(i);
                                if (item != null){
                                    item.findViewById(R.id.bindSchoolDetail).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                // Also reached when allSchools or its data is null, so the user sees the not-found
                // toast.
                if (!findSchool){
                    ToastUtils.showShort(ExamOrderSelectSchoolActivity.this,"未找到ID对应的学校");
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recyclerView=null;
    }
}
