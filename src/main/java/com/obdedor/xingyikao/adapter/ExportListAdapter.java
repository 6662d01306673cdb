/*
 * Lists the experts in the static MainActivity.zhuanLists, showing avatar, name, title, employer
 * and specialty, or a single "暂无专家" row when there are none. The count and the view type are
 * decided from the same state, so the placeholder appears only as the sole row. Tapping an expert
 * row starts a GetHttpsByte.getZhuanLists call with that expert's id, a Handler on the main looper
 * and the hosting Activity.
 */
package com.obdedor.xingyikao.adapter;

import android.app.Activity;
import android.os.Handler;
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
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.Tools;

public class ExportListAdapter extends RecyclerView.Adapter<ExportListAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name; TextView level; TextView work; TextView good; TextView renzheng; ImageView imgRenZheng;
        ImageView img; ConstraintLayout consMain; TextView txtNoData;
        public ViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.txt_name);
            level = view.findViewById(R.id.txt_level);
            work = view.findViewById(R.id.txt_work);
            good = view.findViewById(R.id.txt_good);
            renzheng = view.findViewById(R.id.txt_renzheng);
            imgRenZheng = view.findViewById(R.id.img_rezheng);
            img = view.findViewById(R.id.img_nick);
            consMain = view.findViewById(R.id.cons_main);
            txtNoData = view.findViewById(R.id.txtNoData);

        }
    }
    /**
     * The view type decides the layout, and the holder's lookups then find only the views that
     * exist in that layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Types other than TYPE_CONTENT inflate the no-data layout, which has only txtNoData.
        if (viewType == TYPE_CONTENT){
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_export, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_no_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (TYPE_FOOTER == getItemViewType(position)) {
            holder.txtNoData.setText("暂无专家");
        } else {
            // Glide shows mainreport0 while the avatar loads and when the load fails.
            Glide.with(holder.img.getContext()).load(MainActivity.zhuanLists.getData().get(position).getNick_img()).placeholder(R.drawable.mainreport0).error(R.drawable.mainreport0).into(holder.img);
            // Each field is passed through Tools.setTxt with its own second argument: 匿名 for the
            // name, an empty string for the title, and 暂无任职单位 and 暂无擅长 for employer and specialty.
            holder.name.setText("姓名：" + Tools.setTxt(MainActivity.zhuanLists.getData().get(position).getName(), "匿名"));
            holder.level.setText("职称：" + Tools.setTxt(MainActivity.zhuanLists.getData().get(position).getLevel(), ""));
            holder.work.setText("任职单位：" + Tools.setTxt(MainActivity.zhuanLists.getData().get(position).getSchool(), "暂无任职单位"));
            holder.good.setText("擅长：" + Tools.setTxt(MainActivity.zhuanLists.getData().get(position).getContent(), "暂无擅长"));
            // The lambda captures the bind-time position but reads the expert id from the list
            // when the tap happens, so a list replaced in between changes which record is used.
            // Each tap creates a new GetHttpsByte and a Handler on the main looper, so messages
            // sent to that Handler run on the UI thread.
            holder.consMain.setOnClickListener(view -> {
                GetHttpsByte getHttpsByte = new GetHttpsByte();
                getHttpsByte.getZhuanLists(1, new Handler(view.getContext().getMainLooper()), MainActivity.zhuanLists.getData().get(position).getId(), 1, (Activity) view.getContext());
            });
        }
    }

    /**
     * A null holder, null data or an empty list each give 1, for the placeholder row; otherwise
     * the count is the list size, so 4 experts give 4 rows.
     */
    @Override
    public int getItemCount() {
        if (MainActivity.zhuanLists != null){
            if (MainActivity.zhuanLists.getData() == null || MainActivity.zhuanLists.getData().size() == 0)
                return 1;
            if (MainActivity.zhuanLists != null)
                return MainActivity.zhuanLists.getData().size();
            return 1;
        } else
            return 1;
    }

    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Decides from the whole list, not the position, so the type matches what getItemCount
     * counted.
     */
    @Override
    public int getItemViewType(int position) {
        if (MainActivity.zhuanLists != null && MainActivity.zhuanLists.getData() != null && MainActivity.zhuanLists.getData().size() > 0) {
            return TYPE_CONTENT;
        }
        return TYPE_FOOTER;
    }
}
