/*
 * Lists the schools in the static ExamOrderSelectSchoolActivity.allSchools, showing name, person
 * in charge and phone, plus a picture from the parallel allSchoolsPic list. getItemCount stores
 * the school count in size, and onBindViewHolder uses that count to decide whether the pictures
 * can be indexed by row. Tapping a row writes that row's index, as a string, into
 * ExamListSelectInfoActivity.schoolNum and finishes the activity that hosts the list.
 */
package com.obdedor.xingyikao.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.ExamListSelectInfoActivity;
import com.obdedor.xingyikao.ExamOrderSelectSchoolActivity;
import com.obdedor.xingyikao.R;

public class ExamOrderBindSchoolAdapter extends RecyclerView.Adapter<ExamOrderBindSchoolAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic; TextView title; TextView admin; TextView tel; ConstraintLayout detail;
        public ViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.imageView83);
            title = view.findViewById(R.id.textView181);
            admin = view.findViewById(R.id.textView182);
            tel = view.findViewById(R.id.textView186);
            detail = view.findViewById(R.id.bindSchoolDetail);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_bind_school_detail, parent, false));
    }

    /**
     * Set only inside getItemCount, so it holds the count RecyclerView last asked for. It starts
     * at 0 before the first count.
     */
    int size = 0;
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Pictures are only shown once one has been loaded for every school
        if (size == ExamOrderSelectSchoolActivity.allSchoolsPic.size()) {
            // With 5 schools and 3 pictures, no picture is drawn. With 5 and 5, each non-null byte
            // array is decoded. A null entry leaves the ImageView as it was.
            if (ExamOrderSelectSchoolActivity.allSchoolsPic.get(position) != null)
                holder.pic.setImageBitmap(BitmapFactory.decodeByteArray(ExamOrderSelectSchoolActivity.allSchoolsPic.get(position), 0, ExamOrderSelectSchoolActivity.allSchoolsPic.get(position).length));
        }
        holder.admin.setText("学校负责人: " + ExamOrderSelectSchoolActivity.allSchools.getData().get(position).getTeacher_name());
        holder.title.setText(ExamOrderSelectSchoolActivity.allSchools.getData().get(position).getName());
        holder.tel.setText("联系电话: " + ExamOrderSelectSchoolActivity.allSchools.getData().get(position).getTel());

        holder.detail.setOnClickListener(view -> {
            // Stores the bind-time position, so tapping the third row stores "2". The cast
            // requires the row's context to be an Activity.
            ExamListSelectInfoActivity.schoolNum = String.valueOf(position);
            ((Activity)view.getContext()).finish();
        });
    }

    /**
     * Returns 0, with no placeholder row, when the list or its data is missing. Otherwise it
     * updates size as a side effect, which the picture check in onBindViewHolder depends on.
     */
    @Override
    public int getItemCount() {
        if (ExamOrderSelectSchoolActivity.allSchools == null || ExamOrderSelectSchoolActivity.allSchools.getData() == null)
            return 0;
        else
            size = ExamOrderSelectSchoolActivity.allSchools.getData().size();
            return size;
    }
}
