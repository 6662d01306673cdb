/*
 * Fills the nested point-history list from the static UserMyRewardPointActivity.rewardList, one
 * row per record with title, time, points and a sign. Unlike the other adapters, it shows no
 * placeholder, so a missing list gives zero rows.
 */
package com.obdedor.xingyikao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.UserMyRewardPointActivity;

public class UserRewardDetailAdapter extends RecyclerView.Adapter<UserRewardDetailAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_reward_detail_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind reads rewardList afresh, so rows show the record at that index when they are
        // bound.
        holder.title.setText(UserMyRewardPointActivity.rewardList.getData().get(position).getTitle());
        holder.time.setText(UserMyRewardPointActivity.rewardList.getData().get(position).getTime());
        holder.count.setText(UserMyRewardPointActivity.rewardList.getData().get(position).getJifen());
        // type "0" is shown as a gain with "+". Any other value, null included, is shown as "-".
        // For example, type "1" with jifen "20" shows "-" and "20".
        if ("0".equals(UserMyRewardPointActivity.rewardList.getData().get(position).getType())) {
            holder.add.setText("+");
        } else {
            holder.add.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        // A null list or null data yields 0 rows, and an empty list also yields 0 through its
        // size.
        if (UserMyRewardPointActivity.rewardList == null || UserMyRewardPointActivity.rewardList.getData() == null) {
            return 0;
        } else {
            return UserMyRewardPointActivity.rewardList.getData().size();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView time;
        TextView count;
        TextView add;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textView89);
            time = itemView.findViewById(R.id.textView96);
            count = itemView.findViewById(R.id.textView97);
            add = itemView.findViewById(R.id.textView98);
        }
    }
}
