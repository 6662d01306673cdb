/*
 * Builds the user profile screen as a fixed two-row list. Row 0 is a header with the avatar, name,
 * district and three counters, and row 1 is a menu of tiles that each open another screen. Every
 * holder starts as an empty LinearLayout, and its content is inflated into it on bind. The header
 * reads MainActivity's static fields district, accountLogin and itemCount at that moment. Each
 * click handler only starts an activity, except the exam tile, which first sets a static flag on
 * the target activity.
 */
package com.obdedor.xingyikao.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdedor.xingyikao.ExamTestListActivity;
import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.MessageActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.UserConsumRecordActivity;
import com.obdedor.xingyikao.UserMyOrderActivity;
import com.obdedor.xingyikao.UserMyRewardPointActivity;
import com.obdedor.xingyikao.UserMychildActivity;
import com.obdedor.xingyikao.UserSettingActivity;
import com.obdedor.xingyikao.UserSettingFeedBackOpinionActivity;
import com.obdedor.xingyikao.UserTestReportActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserActivityAdapter extends RecyclerView.Adapter<UserActivityAdapter.ViewHolder> {
    @NonNull
    @Override
    public UserActivityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both rows share one view type and this empty container; the content for each row is
        // added in onBindViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_linearlayout, parent, false);
        return new UserActivityAdapter.ViewHolder(view);
    }

    @SuppressLint({"NewApi", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull UserActivityAdapter.ViewHolder holder, int position) {
        if(position==0) {
            // The child-count check fills a holder only once. Later binds of the same holder keep
            // its existing content and listeners, so the header shows the static values read on
            // the first fill.
            if (holder.linearLayout.getChildCount() == 0) {
                View view = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_user_top, holder.linearLayout, false);
                ImageView setting = view.findViewById(R.id.imageView22);
                CircleImageView imageView3=view.findViewById(R.id.imageView3);
                TextView student_num=view.findViewById(R.id.textView27);
                TextView student_exam_num=view.findViewById(R.id.textView28);
                TextView parent_order_num2=view.findViewById(R.id.textView29);
                ConstraintLayout childcons=view.findViewById(R.id.childcons);
                ConstraintLayout reportcons=view.findViewById(R.id.reportcons);
                ConstraintLayout ordercons=view.findViewById(R.id.ordercons);
                TextView username=view.findViewById(R.id.textView22);
                TextView district=view.findViewById(R.id.textView23);
                ImageView feedback=view.findViewById(R.id.imageView21);
                district.setText(MainActivity.district);
                feedback.setOnClickListener(v->{
                    Intent intent=new Intent(v.getContext(), UserSettingFeedBackOpinionActivity.class);
                    v.getContext().startActivity(intent);
                });
                // The avatar is loaded only when the login object and its data both exist; Glide
                // shows main8 while loading and when the load fails.
                if(MainActivity.accountLogin!=null) {
                    if(MainActivity.accountLogin.getData()!=null){
                        Glide.with(holder.itemView.getContext())
                                .load(MainActivity.accountLogin.getData().getNick_img())
                                .placeholder(R.drawable.main8)
                                .error(R.drawable.main8)
                                .into(imageView3);
                    }
                }
                // The three counters are shown as decimal text through String.valueOf. The name
                // line is also written inside this check and falls back to a fixed default label
                // when the account has no name; when itemCount is null, neither the counters nor
                // the name are set.
                if(MainActivity.itemCount!=null){
                    student_num.setText(String.valueOf(MainActivity.itemCount.getData().getStudent_num()));
                    student_exam_num.setText(String.valueOf(MainActivity.itemCount.getData().getStudent_exam_num()));
                    parent_order_num2.setText(String.valueOf(MainActivity.itemCount.getData().getParent_order_num2()));
                    if(MainActivity.accountLogin.getData().getName()==null){
                        username.setText("学员家长");
                    }else{
                        username.setText(MainActivity.accountLogin.getData().getName());
                    }
                }
                // These three header boxes open the children, test report and order screens, the
                // same targets as the first, second and fifth tiles of row 1.
                childcons.setOnClickListener(v->{
                    Intent intent=new Intent(v.getContext(), UserMychildActivity.class);
                    v.getContext().startActivity(intent);
                });
                reportcons.setOnClickListener(v->{
                    Intent intent=new Intent(v.getContext(), UserTestReportActivity.class);
                    v.getContext().startActivity(intent);
                });
                ordercons.setOnClickListener(v->{
                    Intent intent=new Intent(v.getContext(), UserMyOrderActivity.class);
                    v.getContext().startActivity(intent);
                });
                setting.setOnClickListener(v -> {
                    Intent intent=new Intent(v.getContext(), UserSettingActivity.class);
                    v.getContext().startActivity(intent);
                });
                // The child is added only after all lookups and listeners are set up; its presence
                // is what the guard above tests on later binds.
                holder.linearLayout.addView(view);
            }
        }
        // This is not an else branch, but positions 0 and 1 cannot both match, so each bind fills
        // at most one kind of row.
        if(1==position){
            // Same once-only guard as the header row, so the tiles and their listeners are set up
            // only once per holder.
            if (holder.linearLayout.getChildCount() == 0) {
                View view = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_user_list, holder.linearLayout, false);
                ConstraintLayout constraintLayout9=view.findViewById(R.id.constraintLayout9);
                ConstraintLayout constraintLayout10=view.findViewById(R.id.constraintLayout10);
                ConstraintLayout constraintLayout11=view.findViewById(R.id.constraintLayout11);
                ConstraintLayout constraintLayout12=view.findViewById(R.id.constraintLayout12);
                ConstraintLayout constraintLayout13=view.findViewById(R.id.constraintLayout13);
                ConstraintLayout constraintLayout14=view.findViewById(R.id.constraintLayout14);
                ConstraintLayout constraintLayout44=view.findViewById(R.id.constraintLayout44);
                // In order, the seven tiles open the children, test report, consumption record,
                // message, order, reward point and exam list screens.
                constraintLayout9.setOnClickListener(v->{
                    Intent intent=new Intent(v.getContext(), UserMychildActivity.class);
                    v.getContext().startActivity(intent);
                });
                constraintLayout10.setOnClickListener(v->{
                    Intent intent=new Intent(v.getContext(), UserTestReportActivity.class);
                    v.getContext().startActivity(intent);
                });
                constraintLayout11.setOnClickListener(v->{
                    Intent intent=new Intent(v.getContext(), UserConsumRecordActivity.class);
                    v.getContext().startActivity(intent);
                });
                constraintLayout12.setOnClickListener(v->{
                    Intent intent=new Intent(v.getContext(), MessageActivity.class);
                    v.getContext().startActivity(intent);
                });
                constraintLayout13.setOnClickListener(v->{
                    Intent intent=new Intent(v.getContext(), UserMyOrderActivity.class);
                    v.getContext().startActivity(intent);
                });
                constraintLayout14.setOnClickListener(v->{
                    Intent intent=new Intent(v.getContext(), UserMyRewardPointActivity.class);
                    v.getContext().startActivity(intent);
                });
                constraintLayout44.setOnClickListener(v->{
                    Intent intent=new Intent(v.getContext(), ExamTestListActivity.class);
                    // The flag is set on ExamTestListActivity's static field before startActivity,
                    // so it is already true when that activity is created.
                    ExamTestListActivity.selectable=true;
                    v.getContext().startActivity(intent);
                });
                holder.linearLayout.addView(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 2 to match the two positions handled in onBindViewHolder; it does
        // not depend on any loaded data.
        return 2;
    }

    /**
     * Holds only the empty container that a bind fills with the header or the tile menu.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        public ViewHolder(View view) {
            super(view);
            linearLayout=view.findViewById(R.id.linearlayout);
        }
    }
}
