/*
 * Shows the reward-points page as a single RecyclerView row. That row holds a header with the
 * user's avatar, name and point total, and a nested RecyclerView of point history filled by
 * UserRewardDetailAdapter. Each bind inflates a new activity_reward_detail view into the row's
 * container. The count TextViews of that new view are stored into static fields of
 * UserMyRewardPointActivity, so those fields point at the views currently shown.
 * MainActivity.rewardPoint and MainActivity.accountLogin must hold data before the row binds,
 * since their getData results are used without null checks.
 */
package com.obdedor.xingyikao.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.UserMyRewardPointActivity;

public class UserMyRewardAdapter extends RecyclerView.Adapter<UserMyRewardAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is an empty LinearLayout; the real content is inflated into it during bind.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_linearlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A fresh holder's container is empty, so the detail view is built and added. A rebound
        // holder takes the else branch, which removes the old view first so the container holds
        // one detail view at a time.
        if (holder.linearLayout.getChildCount() == 0) {
            View detailView = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_reward_detail, holder.linearLayout, false);
            ImageView titlePic = detailView.findViewById(R.id.imageView48);
            TextView name = detailView.findViewById(R.id.textView92);
            // Reassigned on every bind so UserMyRewardPointActivity reaches the count views of the
            // latest inflated layout.
            UserMyRewardPointActivity.counttitle = detailView.findViewById(R.id.textView95);
            UserMyRewardPointActivity.count = detailView.findViewById(R.id.textView93);
            UserMyRewardPointActivity.count.setText(MainActivity.rewardPoint.getData().getIntegral());
            // MainActivity.titlePic holds encoded image bytes that are decoded to a bitmap. When
            // it is null the layout's own image stays.
            if (MainActivity.titlePic != null) {
                titlePic.setImageBitmap(BitmapFactory.decodeByteArray(MainActivity.titlePic, 0, MainActivity.titlePic.length));
            }
            // Only a null name falls back to the parent label; an empty string is shown as is.
            if (MainActivity.accountLogin.getData().getName()!= null)  {
                name.setText(MainActivity.accountLogin.getData().getName());
            } else {
                name.setText("学员家长");
            }
            holder.linearLayout.addView(detailView);
            // Found through the container after addView, which reaches the same view that
            // detailView holds.
            RecyclerView rewardDetailRecyclerView = holder.linearLayout.findViewById(R.id.rewardDetailRecyclerView);
            rewardDetailRecyclerView.setLayoutManager(new LinearLayoutManager(holder.linearLayout.getContext()));
            rewardDetailRecyclerView.setAdapter(new UserRewardDetailAdapter());
        } else {
            // Rebuilds the whole detail view rather than updating the old one, so the history list
            // gets a new UserRewardDetailAdapter each bind.
            holder.linearLayout.removeAllViews();
            View detailView = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_reward_detail, holder.linearLayout, false);
            RecyclerView rewardDetailRecyclerView = detailView.findViewById(R.id.rewardDetailRecyclerView);
            ImageView titlePic = detailView.findViewById(R.id.imageView48);
            TextView name = detailView.findViewById(R.id.textView92);
            UserMyRewardPointActivity.counttitle = detailView.findViewById(R.id.textView95);
            UserMyRewardPointActivity.count = detailView.findViewById(R.id.textView93);
            UserMyRewardPointActivity.count.setText(MainActivity.rewardPoint.getData().getIntegral());
            if (MainActivity.titlePic != null) {
                titlePic.setImageBitmap(BitmapFactory.decodeByteArray(MainActivity.titlePic, 0, MainActivity.titlePic.length));
            }
            if (MainActivity.accountLogin.getData().getName()!= null)  {
                name.setText(MainActivity.accountLogin.getData().getName());
            } else {
                name.setText("学员家长");
            }
            rewardDetailRecyclerView.setLayoutManager(new LinearLayoutManager(holder.linearLayout.getContext()));
            rewardDetailRecyclerView.setAdapter(new UserRewardDetailAdapter());
            holder.linearLayout.addView(detailView);
        }

    }

    @Override
    public int getItemCount() {
        // Always a single row; the history list lives inside it.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linearlayout);
        }
    }
}
