/*
 * Lists the exams held in the static ExamTestListActivity.examList, one card per entry, or a
 * single "暂无数据" row when that list is null or empty. getItemCount and getItemViewType test the
 * same condition, so the empty case yields exactly one row of type 1. onCreateViewHolder picks the
 * layout from that type, and onBindViewHolder fills either the exam card or the placeholder text.
 * Tapping a card opens ExamListSelectInfoActivity with the row position as a string extra.
 */
package com.obdedor.xingyikao.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.ExamListSelectInfoActivity;
import com.obdedor.xingyikao.ExamTestListActivity;
import com.obdedor.xingyikao.R;

public class BeginTestListContentAdapter extends RecyclerView.Adapter<BeginTestListContentAdapter.ViewHolder> {


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is an exam card; any other type inflates the no-data layout.
        if (viewType == 0) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_begin_test_content, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_no_data, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (getItemViewType(position) == 0) {
            holder.title.setText(ExamTestListActivity.examList.getData().get(position).getTitle());
            holder.count.setText("题数: " + ExamTestListActivity.examList.getData().get(position).getNum());
            holder.totalScore.setText("总分: " + ExamTestListActivity.examList.getData().get(position).getFen());
            holder.value.setText("¥" + ExamTestListActivity.examList.getData().get(position).getMoney());
            holder.level.setText(ExamTestListActivity.examList.getData().get(position).getLevel());
            // The level text picks the card background: 小学, 初中 and 高中 each get their own drawable,
            // and any other level keeps the background the view already has.
            if ("小学".equals(ExamTestListActivity.examList.getData().get(position).getLevel())) {

                holder.select.setBackgroundResource(R.drawable.background7);
            } else if ("初中".equals(ExamTestListActivity.examList.getData().get(position).getLevel())) {

                holder.select.setBackgroundResource(R.drawable.background6);
            } else if ("高中".equals(ExamTestListActivity.examList.getData().get(position).getLevel())) {

                holder.select.setBackgroundResource(R.drawable.background8);
            }
            Log.d("ContentValues", "onBindViewHolder: " + ExamTestListActivity.examList.getData().get(position).toString());
            holder.select.setOnClickListener(view -> {

                Intent intent = new Intent(view.getContext(), ExamListSelectInfoActivity.class);
                // The position is sent as a String under "position", so the receiving screen has
                // to parse it to index examList.
                intent.putExtra("position", String.valueOf(position));
                view.getContext().startActivity(intent);
            });
        } else {
            holder.txtNoData.setText("暂无数据");
        }

    }

    @Override
    public int getItemCount() {
        // Returns the list size when there is data; otherwise returns 1, so that the placeholder
        // row is shown.
        if (ExamTestListActivity.examList != null && ExamTestListActivity.examList.getData() != null && ExamTestListActivity.examList.getData().size() > 0) {
            return ExamTestListActivity.examList.getData().size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same test as getItemCount, so the two stay consistent; in the empty case,
        // position 0 is the only row and gets type 1.
        if (ExamTestListActivity.examList != null && ExamTestListActivity.examList.getData() != null && ExamTestListActivity.examList.getData().size() > 0) {
            return 0;
        }
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, count, totalScore, value, level,txtNoData;
        ImageView ground;
        ConstraintLayout select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Every id is looked up whatever the layout: the ones the inflated layout lacks come
            // back null, and onBindViewHolder touches only the fields that belong to the row's
            // type.
            title = itemView.findViewById(R.id.textView104);
            count = itemView.findViewById(R.id.textView105);
            totalScore = itemView.findViewById(R.id.textView106);
            value = itemView.findViewById(R.id.textView107);
            level = itemView.findViewById(R.id.textView108);
            ground = itemView.findViewById(R.id.imageView51);
            select = itemView.findViewById(R.id.beginTestConstraintLayout);
            txtNoData = itemView.findViewById(R.id.txtNoData);
        }
    }
}
