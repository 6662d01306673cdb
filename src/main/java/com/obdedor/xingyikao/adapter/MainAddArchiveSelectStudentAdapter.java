/*
 * Lists the students held in MainActivity.students so one can be picked, with a name and avatar on
 * each row, or a single placeholder row when the list is null or empty. getItemCount and
 * getItemViewType apply the same test, so the view type decides which layout onCreateViewHolder
 * inflates and which branch onBindViewHolder fills. Tapping a row writes its index into the static
 * num fields of MainAddArchiveActivity and MainArchiveEditDetailActivity, then finishes the host
 * activity, which leaves those classes to read the choice.
 */
package com.obdedor.xingyikao.adapter;

import android.app.Activity;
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
import com.obdedor.xingyikao.MainAddArchiveActivity;
import com.obdedor.xingyikao.MainArchiveEditDetailActivity;
import com.obdedor.xingyikao.R;

public class MainAddArchiveSelectStudentAdapter extends RecyclerView.Adapter<MainAddArchiveSelectStudentAdapter.ViewHolder> {
    @NonNull
    @Override
    public MainAddArchiveSelectStudentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a student row; any other type, which getItemViewType only ever returns as 1,
        // gets the no-data layout.
        if(viewType==0){
            return new MainAddArchiveSelectStudentAdapter.ViewHolder
                    (LayoutInflater.from(parent.getContext()).inflate
                            (R.layout.activity_user_mychild_list,parent,false));
    }else {
            return new MainAddArchiveSelectStudentAdapter.ViewHolder
                    (LayoutInflater.from(parent.getContext()).inflate
                            (R.layout.activity_no_data,parent,false));
    }
}

    @Override
    public void onBindViewHolder(@NonNull MainAddArchiveSelectStudentAdapter.ViewHolder holder, int position) {
        if (getItemViewType(position)==0) {
        if (MainActivity.students.getData() != null) {
            holder.name.setText(MainActivity.students.getData().get(position).getName());
            // Glide loads the avatar URL asynchronously and shows the mainreport0 drawable both
            // while loading and when the load fails.
            Glide.with(holder.image.getContext())
                    .load(MainActivity.students.getData().get(position).getNick_img())
                    .placeholder(R.drawable.mainreport0)
                    .error(R.drawable.mainreport0)
                    .into(holder.image);
            holder.child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position is the index at bind time, so both activities receive
                    // the same index into MainActivity.students.
                    MainAddArchiveActivity.num=position;
                    MainArchiveEditDetailActivity.num=position;
                    ((Activity)v.getContext()).finish();
                }
            });

        }
        }
        else{
            holder.txtNoData.setText("暂无学员");
        }
    }

    @Override
    public int getItemCount() {
        // Three students give a count of 3. A null students object, null data or an empty list all
        // give 1, which is the placeholder row.
        if (MainActivity.students != null && MainActivity.students.getData() != null && MainActivity.students.getData().size() > 0) {
            return MainActivity.students.getData().size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (MainActivity.students != null && MainActivity.students.getData() != null && MainActivity.students.getData().size() > 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * One holder serves both layouts; lookups whose id is not in the inflated layout return null,
     * so only the fields that match the bound view type get used.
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
            txtNoData=itemView.findViewById(R.id.txtNoData);

        }
    }
}
