/*
 * Feeds a ViewPager2 with one card per student in MainActivity.students, followed by a final card
 * for adding a student. getItemCount adds one to the student count, and getItemViewType marks the
 * last position as type 1, so onCreateViewHolder and onBindViewHolder use the add-card layout
 * there and a student card everywhere else. Student cards open the detail or the edit activity for
 * their index, and the add card opens AddAcitivity. Density-based dp and px conversion helpers sit
 * alongside.
 */
package com.obdedor.xingyikao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.obdedor.xingyikao.AddAcitivity;
import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.MainChildEditActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.UserMychildDetailActivity;

public class MainViewPagerAdapter extends RecyclerView.Adapter<MainViewPagerAdapter.ViewHolder> {
    ViewPager2 viewPager2;
    /**
     * Holds the last count getItemCount returned while data was present.
     */
    int size = 0;

    public MainViewPagerAdapter(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_viewpager_mychild, parent, false));
        else return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_content_mychild, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // Position indexes MainActivity.students directly, because student cards occupy
            // positions 0 to size - 1.
            if (MainActivity.students != null) {
                Glide.with(holder.studentPic.getContext())
                        .load(MainActivity.students.getData().get(position).getNick_img())
                        .placeholder(R.drawable.main3)
                        .error(R.drawable.main3)
                        .into(holder.studentPic);

                holder.name.setText(MainActivity.students.getData().get(position).getName());
                // Sex and level are shown as stored, after a Chinese label, with no mapping from
                // codes to text.
                holder.sex.setText("性别: " + MainActivity.students.getData().get(position).getSex());
                holder.level.setText("教育阶段: " + MainActivity.students.getData().get(position).getLevel());
                holder.tel.setText("联系电话: " + MainActivity.students.getData().get(position).getTel());
                holder.age.setText("年龄: " + MainActivity.students.getData().get(position).getAge());
//        处理点击明细
                holder.child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
//            成功获取图片列表后
                        if (MainActivity.bitmapList.size() == MainActivity.students.getData().size()) {
                            UserMychildDetailActivity.num = position;
                            Intent intent = new Intent(v.getContext(), UserMychildDetailActivity.class);
                            intent.putExtra("num", String.valueOf(position));
                            v.getContext().startActivity(intent);
                        }
                    }
                });

//        处理点击编辑学员
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), MainChildEditActivity.class);
                        // The index travels as a String extra named position.
                        intent.putExtra("position", String.valueOf(position));
                        v.getContext().startActivity(intent);
                    }
                });
            }
        } else {
            holder.consAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), AddAcitivity.class);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (MainActivity.students != null && MainActivity.students.getData() != null) {
            // Three students give 4 items: positions 0 to 2 are student cards and position 3 is
            // the add card. Null students or null data give 1, so only the add card shows.
            return size = MainActivity.students.getData().size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison uses a fresh getItemCount, so the last position is always the add card;
        // with no data, position 0 is type 1.
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }


    /**
     * One holder serves both layouts. Ids absent from the inflated layout leave their fields null,
     * so each branch of onBindViewHolder touches only its own views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView studentPic;
        ImageButton edit;
        TextView name;
        TextView sex;
        TextView age;
        TextView level;
        TextView tel;
        CardView child;
        ImageView imgAdd;
        ConstraintLayout consAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            studentPic = itemView.findViewById(R.id.imageView37);
            edit = itemView.findViewById(R.id.imageButton6);
            name = itemView.findViewById(R.id.textView57);
            sex = itemView.findViewById(R.id.textView58);
            age = itemView.findViewById(R.id.textView59);
            level = itemView.findViewById(R.id.textView60);
            tel = itemView.findViewById(R.id.textView61);
            child = itemView.findViewById(R.id.constraint);

            imgAdd = itemView.findViewById(R.id.imgAdd);
            consAdd = itemView.findViewById(R.id.consAdd);
        }
    }

    //    dip转化为px
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding applies in reverse: 45 px at density 2 gives 22.5 + 0.5, which
        // truncates to 23 dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
