/*
 * Shows the report list held in the static MainActivity.testReport as rows in a RecyclerView, or
 * one placeholder row when that list is null or empty. getItemCount and getItemViewType run the
 * same emptiness check, so a count of 1 with type 1 always goes with the placeholder.
 * onCreateViewHolder picks the layout from that type, and onBindViewHolder reads each field
 * straight from the shared list at the bound position. A tap on a row opens
 * UserTestReportDetailActivity with that entry's values as extras.
 */
package com.obdedor.xingyikao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.UserTestReportDetailActivity;

/**
 * Has no list of its own: every call reads MainActivity.testReport, so the rows reflect whatever
 * that static holds when RecyclerView asks.
 */
public class UserTestReportAdapter extends RecyclerView.Adapter<UserTestReportAdapter.ViewHolder> {
    Handler handler;
    Activity activity;
    /**
     * Only stores the handler and activity; no method shown here reads either of them.
     */
    public UserTestReportAdapter(Handler handler, Activity activity) {
        this.handler=handler;
        this.activity=activity;
    }
    /**
     * Returns 0 when the shared list has at least one entry and 1 otherwise, the same for every
     * position, so all rows are of one kind.
     */
    @Override
    public int getItemViewType(int position) {
        if(MainActivity.testReport!=null&&MainActivity.testReport.getData()!=null&&MainActivity.testReport.getData().size()>0){
            return 0;
        }else{
            return 1;
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the report row and any other type the no-data layout; the holder looks
        // up every id either way, so views missing from the inflated layout stay null.
        if(viewType == 0){
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_content_report,parent,false));
        }else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_no_data,parent,false));
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // In the placeholder case only txtNoData is set, since it is the only view this branch
        // touches.
        if(1 == getItemViewType(position)){
            holder.txtNoData.setText("暂无报告");
        }else{
            String name=MainActivity.testReport.getData().get(position).getName();
            // TextUtils.isEmpty is true for both null and "", so either gives the fixed fallback
            // name.
            if(TextUtils.isEmpty(name)){
                name="匿名学员";
            }
            holder.name.setText("姓名: "+name);
            holder.title.setText(MainActivity.testReport.getData().get(position).getTitle());
            holder.time.setText("时间: "+MainActivity.testReport.getData().get(position).getTime());
            holder.school.setText("学校: "+MainActivity.testReport.getData().get(position).getSchool());
            // The lambda captures the position at bind time and reads the entry again when tapped;
            // position goes out as a string, so row 3 is sent as "3".
            holder.report.setOnClickListener(view -> {
                Intent intent=new Intent(view.getContext(),UserTestReportDetailActivity.class);
                intent.putExtra("id",MainActivity.testReport.getData().get(position).getId());
                intent.putExtra("statusz",MainActivity.testReport.getData().get(position).getStatusz());
                intent.putExtra("position",String.valueOf(position));
                intent.putExtra("name",MainActivity.testReport.getData().get(position).getTitle());
                view.getContext().startActivity(intent);
            });
            // The placeholder and error drawable are the same, so a missing or failing image URL
            // still shows that default picture.
            Glide.with(holder.titlePic.getContext()).load(MainActivity.testReport.getData().get(position).getNick_img()).placeholder(R.drawable.mainreport0).error(R.drawable.mainreport0).into(holder.titlePic);
            // Five category values each set the type label and a background. Any other value
            // leaves both as the recycled holder last had them.
            if("高考".equals(MainActivity.testReport.getData().get(position).getHeizi())){
                holder.type.setText("高考");
                holder.ground.setImageResource(R.drawable.mainreport12);
            }else if("中考".equals(MainActivity.testReport.getData().get(position).getHeizi())){
                holder.type.setText("中考");
                holder.ground.setImageResource(R.drawable.mainreport12);
            }else if("初高中".equals(MainActivity.testReport.getData().get(position).getHeizi())){
                holder.type.setText("初高中");
                holder.ground.setImageResource(R.drawable.mainreport8);
            }else if("附中".equals(MainActivity.testReport.getData().get(position).getHeizi())){
                holder.type.setText("附中");
                holder.ground.setImageResource(R.drawable.mainreport12);
            }else if("小学".equals(MainActivity.testReport.getData().get(position).getHeizi())){
                holder.type.setText("小学");
                holder.ground.setImageResource(R.drawable.mainreport8);
            }
            // Comes after the category branch, so a status of "1" replaces whichever background
            // that branch chose.
            if("1".equals(MainActivity.testReport.getData().get(position).getStatusz())){
                holder.ground.setImageResource(R.drawable.mainreport7);
            }
        }
    }
    /**
     * Gives the list size, or 1 for the placeholder; for example a null testReport yields one row
     * of type 1.
     */
    @Override
    public int getItemCount() {
        if(MainActivity.testReport!=null&&MainActivity.testReport.getData()!=null&&MainActivity.testReport.getData().size()>0){
            return MainActivity.testReport.getData().size();
        }else{
            return 1;
        }
    }
    /**
     * Looks up its views once per inflated layout, so binding only sets values and does not search
     * the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView titlePic;
        TextView title;
        TextView name;
        TextView time;
        TextView school;
        ImageView ground;
        TextView type;
        ConstraintLayout report;
        TextView txtNoData;
        public ViewHolder(View view) {
            super(view);
            titlePic=view.findViewById(R.id.imageView10);
            title=view.findViewById(R.id.textView9);
            name=view.findViewById(R.id.textView10);
            time=view.findViewById(R.id.textView11);
            school=view.findViewById(R.id.textView12);
            ground=view.findViewById(R.id.imageView14);
            report=view.findViewById(R.id.constraintLayout15);
            type=view.findViewById(R.id.textView102);
            txtNoData=view.findViewById(R.id.txtNoData);
        }
    }
}
