package com.obdedor.xingyikao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obdedor.xingyikao.ExamTestListActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.entity.ExamType;
import com.obdedor.xingyikao.network.GetHttpsByte;

import java.util.List;

/**
 * 试卷来源选择: one pager page per exam category of the static ExamTestListActivity.examType.
 * Swiping to a page (or tapping its name, which moves on to the next one) loads that category's
 * exams into the list below; the pager itself stays. The screen always loads category "2" first,
 * so a new adapter opens on that category's page. With no categories it shows one "暂无数据" page.
 */
public class BeginTestListAdapter extends RecyclerView.Adapter<BeginTestListAdapter.ViewHolder> {
    /** The category whose exams are in ExamTestListActivity.examList (GetHttpsByte loads "2" first). */
    private String loadedId = "2";
    private ViewPager2 viewPager2;
    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_begin_test_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        List<ExamType.DataBean> types = types();
        if (types == null) {
            holder.name.setText("暂无数据");
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.name.setText(types.get(position).getName());
        holder.itemView.setOnClickListener(v -> {
            if (viewPager2 != null && types.size() > 1) {
                viewPager2.setCurrentItem((position + 1) % types.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        List<ExamType.DataBean> types = types();
        return types == null ? 1 : types.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!(recyclerView.getParent() instanceof ViewPager2)) {
            return;
        }
        ViewPager2 pager = (ViewPager2) recyclerView.getParent();
        viewPager2 = pager;
        List<ExamType.DataBean> types = types();
        int page = -1;
        for (int i = 0; types != null && i < types.size(); i++) {
            if (loadedId.equals(types.get(i).getId())) {
                page = i;
            }
        }
        int loadedPage = page;
        // Posted: ViewPager2.setAdapter resets its current item (and its first layout selects page 0)
        // after attaching us, so the loaded category's page is set, and page changes followed, only then.
        pager.post(() -> {
            if (pager.getAdapter() == this) {
                if (loadedPage >= 0) {
                    ExamTestListActivity.num = loadedPage;
                    pager.setCurrentItem(loadedPage, false);
                }
                pager.registerOnPageChangeCallback(callback);
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(callback);
            viewPager2 = null;
        }
    }

    /** Loads the exams of the category at position unless they are the ones already shown. */
    private void select(int position) {
        List<ExamType.DataBean> types = types();
        if (types == null || position < 0 || position >= types.size() || viewPager2 == null) {
            return;
        }
        String id = types.get(position).getId();
        Activity activity = activityOf(viewPager2.getContext());
        if (id == null || id.equals(loadedId) || activity == null) {
            return;
        }
        loadedId = id;
        ExamTestListActivity.num = position;
        ExamTestListActivity.change = true;
        GetHttpsByte getHttpsByte = activity instanceof ExamTestListActivity
                ? ((ExamTestListActivity) activity).getHttpsByte : new GetHttpsByte();
        getHttpsByte.getExamList(id, false, new Handler(Looper.getMainLooper()), activity);
    }

    private static List<ExamType.DataBean> types() {
        ExamType examType = ExamTestListActivity.examType;
        if (examType == null || examType.getData() == null || examType.getData().isEmpty()) {
            return null;
        }
        return examType.getData();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtTestType);
        }
    }
}
