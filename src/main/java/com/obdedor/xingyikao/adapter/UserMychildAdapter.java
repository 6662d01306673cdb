/*
 * Lists the user's students from MainActivity.students, each with a name and avatar, and opens
 * UserMychildDetailActivity for a tapped student. A missing or empty list shows one placeholder
 * row. getItemCount and getItemViewType share the same emptiness test, so the inflated layout and
 * the bind branch match. Taps do nothing until MainActivity.bitmapList holds as many entries as
 * there are students.
 */
package com.obdedor.xingyikao.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.UserMychildDetailActivity;

public class UserMychildAdapter extends RecyclerView.Adapter<UserMychildAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 0 is a student row; 1 is the single no-data row.
        if (viewType == 0) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_user_mychild_list, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_no_data, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            holder.name.setText(MainActivity.students.getData().get(position).getName());
            Glide.with(holder.image.getContext())
                    .load(MainActivity.students.getData().get(position).getNick_img())
                    .placeholder(R.drawable.mainreport0)
                    .error(R.drawable.mainreport0)
                    .into(holder.image);
            // 跳转学员详情页
            // 判断bitmap是否填满 防止报错
            holder.child.setOnClickListener(v -> {
                // Otherwise the tap is ignored. For example, with 3 students and 2 loaded bitmaps,
                // nothing opens.
                if (MainActivity.bitmapList.size() == MainActivity.students.getData().size()) {
                    // The index is handed over both as a static field and as the String extra
                    // "num". Both carry the position captured at bind time.
                    UserMychildDetailActivity.num = position;
                    Intent intent = new Intent(v.getContext(), UserMychildDetailActivity.class);
                    intent.putExtra("num", String.valueOf(position));
                    v.getContext().startActivity(intent);
                }
            });
        } else {
            // Placeholder row: only txtNoData is filled, with the no-students text.
            holder.txtNoData.setText("暂无学员");
        }

    }

    @Override
    public int getItemCount() {
        // A null list, null data or size 0 each produce one placeholder row.
        if (MainActivity.students == null || MainActivity.students.getData() == null || MainActivity.students.getData().size() <= 0) {
            return 1;
        } else {
            return MainActivity.students.getData().size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Same test as getItemCount: 1 for every position when there are no students, otherwise 0.
        if (MainActivity.students == null || MainActivity.students.getData() == null || MainActivity.students.getData().size() <= 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Serves both layouts. Ids missing from the inflated layout leave their fields null, and each
     * bind branch uses only the fields of its own layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout child;
        TextView name;
        ImageView image;
        TextView txtNoData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            child = itemView.findViewById(R.id.constrainlayout15);
            name = itemView.findViewById(R.id.textView53);
            image = itemView.findViewById(R.id.imageView31);
            txtNoData = itemView.findViewById(R.id.txtNoData);
        }
    }
}
