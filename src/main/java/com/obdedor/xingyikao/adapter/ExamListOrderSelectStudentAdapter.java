/*
 * Lists the students in the static MainActivity.students, showing a name and avatar on each row,
 * or a single "暂无学员" row when there are none. getItemCount and getItemViewType use the same
 * non-null, non-empty check, so the layout choice and the row count always agree. Taps on student
 * rows go to whichever OnItemClickListener was last set through setOnItemClickListener.
 */
package com.obdedor.xingyikao.adapter;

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

public class ExamListOrderSelectStudentAdapter extends RecyclerView.Adapter<ExamListOrderSelectStudentAdapter.ViewHolder> {
    /**
     * The callback receives the tapped row view and the row's adapter position at the moment of
     * the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    private OnItemClickListener mClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name; ImageView image; TextView txtNoData;
        ConstraintLayout child;
        private OnItemClickListener mListener;
        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.textView53);
            image = view.findViewById(R.id.imageView31);
            txtNoData = view.findViewById(R.id.txtNoData);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every type other than TYPE_CONTENT gets the no-data layout, whose holder only has
        // txtNoData.
        if (viewType == TYPE_CONTENT){
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_user_mychild_list, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_no_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (TYPE_FOOTER == getItemViewType(position)) {
            holder.txtNoData.setText("暂无学员");
        } else {
            // Reached only when the list is non-null and non-empty, so getData() here cannot be
            // null.
            holder.name.setText(MainActivity.students.getData().get(position).getName());
            Glide.with(holder.image.getContext()).load(MainActivity.students.getData().get(position).getNick_img()).placeholder(R.drawable.mainreport0).error(R.drawable.mainreport0).into(holder.image);
            // mClickListener is read when the tap happens, not at bind time, so a listener set
            // after binding still receives taps. getAdapterPosition gives the row's current index
            // instead of the captured position, which can be stale after a move.
            holder.itemView.setOnClickListener(view -> {
                if (mClickListener != null) {
                    mClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * With 4 students this returns 4; with a null holder, null data or an empty list it returns 1,
     * for the placeholder row.
     */
    @Override
    public int getItemCount() {
        // With no students, a single "no data" row is shown
        if (MainActivity.students != null && MainActivity.students.getData() != null && MainActivity.students.getData().size() > 0)
            return MainActivity.students.getData().size();
        return 1;
    }

    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Ignores position: either every row is content or the single row is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (MainActivity.students != null && MainActivity.students.getData() != null && MainActivity.students.getData().size() > 0)
            return TYPE_CONTENT;
        return TYPE_FOOTER;
    }

    /**
     * Replaces any earlier listener. Passing null stops taps from being forwarded, because the
     * click lambda checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }
}
