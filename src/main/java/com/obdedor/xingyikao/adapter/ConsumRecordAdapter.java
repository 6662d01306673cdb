/*
 * Binds the consumption records held in the static MainActivity.consumRecord to RecyclerView rows,
 * or shows a single "暂无记录" row when there are none. getItemCount and getItemViewType run the same
 * check: the record is non-null, its data list is non-null, and the list has at least one entry.
 * onCreateViewHolder then inflates either the content layout or the no-data layout, and
 * onBindViewHolder fills whichever holder that layout produced. Each bind reads the shared list
 * again by position, so the list has to match the count that RecyclerView last got, or indexing
 * can go out of range.
 */
package com.obdedor.xingyikao.adapter;

import android.text.TextUtils;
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

public class ConsumRecordAdapter extends RecyclerView.Adapter<ConsumRecordAdapter.ViewHolder> {

    /**
     * Looks up every view by id once per inflated row. Which fields are non-null depends on the
     * layout: in the no-data layout only the txtNoData id resolves.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView titlePic; TextView title; TextView name; TextView time; TextView school; TextView type;
        ConstraintLayout report; TextView pay; TextView bottom1; TextView bottom2; TextView bottom3;
        TextView teacher; ImageView ground; TextView txtNoData;
        public ViewHolder(View view) {
            super(view);
            titlePic = view.findViewById(R.id.imageView10);
            title = view.findViewById(R.id.textView9);
            name = view.findViewById(R.id.textView10);
            time = view.findViewById(R.id.textView11);
            school = view.findViewById(R.id.textView12);
            type = view.findViewById(R.id.textView133);
            report = view.findViewById(R.id.constraintLayout27);
            pay = view.findViewById(R.id.textView92);
            // bottom1 and txtNoData look up the same id, so they always refer to the same view, or
            // are both null.
            bottom1 = view.findViewById(R.id.txtNoData);
            bottom2 = view.findViewById(R.id.textView127);
            bottom3 = view.findViewById(R.id.textView128);
            teacher = view.findViewById(R.id.textView132);
            ground = view.findViewById(R.id.imageView14);
            txtNoData = view.findViewById(R.id.txtNoData);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any other viewType gets the no-data layout, where findViewById
        // returns null for every field except txtNoData.
        if (viewType == TYPE_CONTENT){
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_consum_record_content, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_no_data, parent, false));
    }

    /**
     * The footer test calls getItemViewType again instead of reading the holder's type, which
     * works because both depend only on the shared list. Later steps can overwrite earlier ones:
     * the heitype branch sets ground after the heizi branch, so for "pu" and "zhuan" the heitype
     * image is the one that shows.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (TYPE_FOOTER == getItemViewType(position)) {
            holder.txtNoData.setText("暂无记录");
        } else {
            // Glide shows mainreport0 both while the avatar loads and when the load fails.
            Glide.with(holder.itemView.getContext()).load(MainActivity.consumRecord.getData().get(position).getNick_img()).placeholder(R.drawable.mainreport0).error(R.drawable.mainreport0).into(holder.titlePic);
            holder.name.setText("姓名: " + MainActivity.consumRecord.getData().get(position).getName());
            holder.title.setText(MainActivity.consumRecord.getData().get(position).getTitle());
            holder.time.setText("时间: " + MainActivity.consumRecord.getData().get(position).getTime());
            holder.school.setText("学校: " + MainActivity.consumRecord.getData().get(position).getNickname());
            // 高考, 中考 and 附中 pair with mainreport12, while 初高中 and 小学 pair with mainreport8. For
            // any other heizi value, type and ground keep whatever a recycled row showed before.
            if ("高考".equals(MainActivity.consumRecord.getData().get(position).getHeizi())) {
                holder.type.setText("高考");
                holder.ground.setImageResource(R.drawable.mainreport12);
            } else if ("中考".equals(MainActivity.consumRecord.getData().get(position).getHeizi())) {
                holder.type.setText("中考");
                holder.ground.setImageResource(R.drawable.mainreport12);
            } else if ("初高中".equals(MainActivity.consumRecord.getData().get(position).getHeizi())) {
                holder.type.setText("初高中");
                holder.ground.setImageResource(R.drawable.mainreport8);
            } else if ("附中".equals(MainActivity.consumRecord.getData().get(position).getHeizi())) {
                holder.type.setText("附中");
                holder.ground.setImageResource(R.drawable.mainreport12);
            } else if ("小学".equals(MainActivity.consumRecord.getData().get(position).getHeizi())) {
                holder.type.setText("小学");
                holder.ground.setImageResource(R.drawable.mainreport8);
            }
            // TextUtils.isEmpty is true for both null and "", so either one shows "教师: 暂无教师".
            if (!TextUtils.isEmpty(MainActivity.consumRecord.getData().get(position).getTeacher_name())) {
                holder.teacher.setText("教师: " + MainActivity.consumRecord.getData().get(position).getTeacher_name());
            } else {
                holder.teacher.setText("教师: 暂无教师");
            }
            // "pu" and "zhuan" both show pay_money and the optional cash and points lines. "pu"
            // uses mainreport8 and "zhuan" uses mainreport7. "pu" also writes the raw moneyon into
            // bottom2 first, and the block below then replaces it or hides it.
            if ("pu".equals(MainActivity.consumRecord.getData().get(position).getHeitype())) {
                holder.pay.setText(MainActivity.consumRecord.getData().get(position).getPay_money());
                holder.bottom2.setText(MainActivity.consumRecord.getData().get(position).getMoneyon());
                holder.ground.setImageResource(R.drawable.mainreport8);

                // The cash line is hidden when moneyon is null or exactly "0.00". Because this is
                // a string comparison, "0" would still show. For example, "12.50" shows "现金:
                // 12.50". INVISIBLE keeps the row's spacing because the view still takes up its
                // space.
                if (MainActivity.consumRecord.getData().get(position).getMoneyon() != null) {
                    if ("0.00".equals(MainActivity.consumRecord.getData().get(position).getMoneyon())) {
                        holder.bottom2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.bottom2.setVisibility(View.VISIBLE);
                        holder.bottom2.setText("现金: " + MainActivity.consumRecord.getData().get(position).getMoneyon());
                    }
                } else {
                    holder.bottom2.setVisibility(View.INVISIBLE);
                }
                // The points line is hidden when jifen is null or exactly "0"; for example, "30"
                // shows "积分: 30".
                if (MainActivity.consumRecord.getData().get(position).getJifen() != null) {
                    if ("0".equals(MainActivity.consumRecord.getData().get(position).getJifen())) {
                        holder.bottom1.setVisibility(View.INVISIBLE);
                    } else {
                        holder.bottom1.setVisibility(View.VISIBLE);
                        holder.bottom1.setText("积分: " + MainActivity.consumRecord.getData().get(position).getJifen());
                    }
                } else {
                    holder.bottom1.setVisibility(View.INVISIBLE);
                }
            } else if ("zhuan".equals(MainActivity.consumRecord.getData().get(position).getHeitype())) {
                holder.pay.setText(MainActivity.consumRecord.getData().get(position).getPay_money());
                holder.ground.setImageResource(R.drawable.mainreport7);
                if (MainActivity.consumRecord.getData().get(position).getMoneyon() != null) {
                    if ("0.00".equals(MainActivity.consumRecord.getData().get(position).getMoneyon())) {
                        holder.bottom2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.bottom2.setVisibility(View.VISIBLE);
                        holder.bottom2.setText("现金: " + MainActivity.consumRecord.getData().get(position).getMoneyon());
                    }
                } else {
                    holder.bottom2.setVisibility(View.INVISIBLE);
                }
                if (MainActivity.consumRecord.getData().get(position).getJifen() != null) {
                    if ("0".equals(MainActivity.consumRecord.getData().get(position).getJifen())) {
                        holder.bottom1.setVisibility(View.INVISIBLE);
                    } else {
                        holder.bottom1.setVisibility(View.VISIBLE);
                        holder.bottom1.setText("积分: " + MainActivity.consumRecord.getData().get(position).getJifen());
                    }
                } else {
                    holder.bottom1.setVisibility(View.INVISIBLE);
                }
            } else {
                // Any other heitype shows its own pay amount and no cash or points, so a reused row
                // keeps none of an earlier record's amounts.
                holder.pay.setText(MainActivity.consumRecord.getData().get(position).getPay_money());
                holder.bottom1.setVisibility(View.INVISIBLE);
                holder.bottom2.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // With no records, a single "no data" row is shown
        if (MainActivity.consumRecord != null && MainActivity.consumRecord.getData() != null && MainActivity.consumRecord.getData().size() > 0)
            return MainActivity.consumRecord.getData().size();
        return 1;
    }

    /**
     * These constants are the only two view types; onCreateViewHolder and onBindViewHolder branch
     * on them.
     */
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Ignores position, so the whole list has one type. With 3 records the count is 3 and every
     * position is TYPE_CONTENT. With a null or empty list the count is 1 and position 0 is
     * TYPE_FOOTER.
     */
    @Override
    public int getItemViewType(int position) {
        if (MainActivity.consumRecord != null && MainActivity.consumRecord.getData() != null && MainActivity.consumRecord.getData().size() > 0)
            return TYPE_CONTENT;
        return TYPE_FOOTER;
    }

}
