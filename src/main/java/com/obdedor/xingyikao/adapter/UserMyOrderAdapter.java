/*
 * Lists the signed-in user's evaluation orders from the shared MainActivity.orderLIst in a
 * RecyclerView, and falls back to a single no-data row when that list is missing or empty.
 * getItemCount and getItemViewType apply the same emptiness test, so onCreateViewHolder and
 * onBindViewHolder agree on which layout a row holds. Each bind reads the order at its position
 * and sets up three bottom buttons from the order's status and payuser fields. Unpaid orders get a
 * pay action, and finished ones get report and exam-list actions. Pay taps either open
 * DialogChoosePayActivity directly or go through getRewardPrePay with the stored Handler and
 * Activity.
 */
package com.obdedor.xingyikao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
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
import com.obdedor.xingyikao.DialogChoosePayActivity;
import com.obdedor.xingyikao.ExamTestListActivity;
import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.UserTestReportDetailActivity;

import java.math.BigDecimal;

/**
 * Holds no order data of its own; every row value is read from static fields on MainActivity at
 * bind or click time.
 */
public class UserMyOrderAdapter extends RecyclerView.Adapter<UserMyOrderAdapter.ViewHolder> {
    /**
     * Handed unchanged to getRewardPrePay on the points prepayment path; nothing in this adapter
     * posts to it.
     */
    Handler handler;
    /**
     * Used to start DialogChoosePayActivity, to resolve button colors, and as an argument to
     * getRewardPrePay.
     */
    Activity activity;
    public UserMyOrderAdapter(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @NonNull
    @Override
    public UserMyOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 0 is a real order row and 1 is the single placeholder row, as decided by
        // getItemViewType.
        if (viewType == 0) {
            return new UserMyOrderAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_content_order ,parent, false));
        } else {
            return new UserMyOrderAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_no_data ,parent, false));
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull UserMyOrderAdapter.ViewHolder holder, int position) {
        // Placeholder row: only txtNoData exists to fill, with the no-orders text.
        if (1 == getItemViewType(position)) {
            holder.txtNoData.setText("暂无订单");
        } else {
            // position2 is the adapter position at bind time. The click lambdas below capture it
            // and look the order up in MainActivity.orderLIst again when tapped, so they use
            // whatever entry sits at that index at tap time.
            int position2 = position;
            // Glide shows mainreport0 while the student image loads and also if the load fails.
            Glide.with(holder.titlePic.getContext())
                    .load(MainActivity.orderLIst.getData().get(position2).getStudentNickImg())
                    .placeholder(R.drawable.mainreport0)
                    .error(R.drawable.mainreport0)
                    .into(holder.titlePic);
            holder.title.setText(MainActivity.orderLIst.getData().get(position2).getTitle());
            String name = MainActivity.orderLIst.getData().get(position2).getStudentName();
            // Covers both null and empty names, which show the anonymous-student label.
            if (TextUtils.isEmpty(name)) {
                name ="匿名学员";
            }
            holder.name.setText("姓名: " + name);
            holder.time.setText("时间: " + MainActivity.orderLIst.getData().get(position2).getCreateTime());
            holder.school.setText("学校: " + MainActivity.orderLIst.getData().get(position2).getSchool());
            holder.pay.setText(MainActivity.orderLIst.getData().get(position2).getMoneyon());
            // heizi selects the level label and icon. The first two values share mainreport10, and
            // the other three share mainreport13.
            if ("小学".equals(MainActivity.orderLIst.getData().get(position2).getHeizi())) {
                holder.level.setText("小学");
                holder.levelView.setImageResource(R.drawable.mainreport10);
            } else if ("初高中".equals(MainActivity.orderLIst.getData().get(position2).getHeizi())) {
                holder.level.setText("初高中");
                holder.levelView.setImageResource(R.drawable.mainreport10);
            } else if ("附中".equals(MainActivity.orderLIst.getData().get(position2).getHeizi())) {
                holder.level.setText("附中");
                holder.levelView.setImageResource(R.drawable.mainreport13);
            } else if ("中考".equals(MainActivity.orderLIst.getData().get(position2).getHeizi())) {
                holder.level.setText("中考");
                holder.levelView.setImageResource(R.drawable.mainreport13);
            }  else if ("高考".equals(MainActivity.orderLIst.getData().get(position2).getHeizi())) {
                holder.level.setText("高考");
                holder.levelView.setImageResource(R.drawable.mainreport13);
            }

            if (!TextUtils.isEmpty(MainActivity.orderLIst.getData().get(position2).getTeacher())) {
                holder.teacher.setText("教师: " + MainActivity.orderLIst.getData().get(position2).getTeacher());
            } else {
                holder.teacher.setText("教师: 暂无教师");
            }
            // The same ImageView is set again here from statusz: "1" selects mainreport9, and any
            // other value, null included, selects mainreport10.
            if ("1".equals(MainActivity.orderLIst.getData().get(position2).getStatusz())) {
                holder.levelView.setImageResource(R.drawable.mainreport9);
            } else {
                holder.levelView.setImageResource(R.drawable.mainreport10);
            }
            // status drives the three buttons, going by their labels: "0" unpaid, "1" evaluation
            // in progress, "2" report ready, "3" expert evaluation in progress.
            if ("0".equals(MainActivity.orderLIst.getData().get(position2).getStatus())) {
                // For unpaid orders, payuser "2" shows an inactive waiting label. "1" and every
                // other value get the same active pay button.
                if ("1".equals(MainActivity.orderLIst.getData().get(position2).getPayuser())) {
                    holder.bottom1.setVisibility(View.INVISIBLE);
                    holder.bottom2.setVisibility(View.INVISIBLE);
                    holder.bottom3.setVisibility(View.VISIBLE);
                    holder.bottom3.setText("去支付");
                    holder.bottom3.setTextColor(activity.getColor(R.color.gray_300));
                    holder.bottom3.setBackgroundDrawable(holder.bottom3.getContext().getResources().getDrawable(R.drawable.semiround));
                    // The pay tap picks a route from the points field integralcom and the amount
                    // moneyon, both parsed as numbers at tap time.
                    holder.bottom3.setOnClickListener(v -> {
                        // ifUse is integralcom capped at 50. If integralcom is not an integer,
                        // Integer.parseInt throws NumberFormatException inside this click.
                        int ifUse =(Integer.parseInt(MainActivity.orderLIst.getData().get(position2).getIntegralcom()) > 50 ?50 :Integer.parseInt(MainActivity.orderLIst.getData().get(position2).getIntegralcom()));
                        // Worked example: integralcom "80" gives ifUse 50. With moneyon "0.01",
                        // 50*0.01/100 = 0.005 is under 0.01, so the plain pay dialog opens with
                        // jifen "0". With moneyon "10" the result is 5, so the prepayment call
                        // runs. An integralcom of "0" always takes the dialog route.
                        if (0.01f >
                                (ifUse * Float.parseFloat(MainActivity.orderLIst.getData().get(position2).getMoneyon())) / 100f) {
                            // The pay dialog gets the order number, the title as the order name,
                            // the amount string, and zero points.
                            Intent intent = new Intent(activity, DialogChoosePayActivity.class);
                            intent.putExtra("orderNum", MainActivity.orderLIst.getData().get(position2).getOrder_num());
                            intent.putExtra("orderName", MainActivity.orderLIst.getData().get(position2).getTitle());
                            intent.putExtra("payMoney",MainActivity.orderLIst.getData().get(position2).getMoneyon());
                            intent.putExtra("jifen", "0");
                            activity.startActivity(intent);
                        } else {
                            // Passes the logged-in user's id, the same moneyon string as a
                            // BigDecimal, and the row index, together with the handler and
                            // activity.
                            MainActivity.getHttpsByte.getRewardPrePay(
                                    MainActivity.accountLogin.getData().getId(),
                                    new BigDecimal(MainActivity.orderLIst.getData().get(position2).getMoneyon()), position2, handler ,activity);
                        }
                    });

                } else if ("2".equals(MainActivity.orderLIst.getData().get(position2).getPayuser())) {
                    holder.bottom1.setVisibility(View.INVISIBLE);
                    holder.bottom2.setVisibility(View.INVISIBLE);
                    holder.bottom3.setVisibility(View.VISIBLE);
                    holder.bottom3.setText("等待支付");
                    holder.bottom3.setTextColor(holder.bottom3.getContext().getColor(R.color.gray));
                    holder.bottom3.setBackgroundDrawable(holder.bottom3.getContext().getResources().getDrawable(R.drawable.semiround_light));
                    // Clearing the listener matters because holders are recycled. Without it, a
                    // pay action bound for an earlier order would stay on this button.
                    holder.bottom3.setOnClickListener(null);
                } else {
                    holder.bottom1.setVisibility(View.INVISIBLE);
                    holder.bottom2.setVisibility(View.INVISIBLE);
                    holder.bottom3.setVisibility(View.VISIBLE);
                    holder.bottom3.setText("去支付");
                    holder.bottom3.setTextColor(activity.getColor(R.color.gray_300));
                    holder.bottom3.setBackgroundDrawable(holder.bottom3.getContext().getResources().getDrawable(R.drawable.semiround));
                    // Same two-way pay flow as the payuser "1" branch above.
                    holder.bottom3.setOnClickListener(v -> {
                        int ifUse =(Integer.parseInt(MainActivity.orderLIst.getData().get(position2).getIntegralcom()) > 50 ?50 :Integer.parseInt(MainActivity.orderLIst.getData().get(position2).getIntegralcom()));
                        if (0.01f >
                                (ifUse * Float.parseFloat(MainActivity.orderLIst.getData().get(position2).getMoneyon())) / 100f) {
                            Intent intent = new Intent(activity, DialogChoosePayActivity.class);
                            intent.putExtra("orderNum", MainActivity.orderLIst.getData().get(position2).getOrder_num());
                            intent.putExtra("orderName", MainActivity.orderLIst.getData().get(position2).getTitle());
                            intent.putExtra("payMoney",MainActivity.orderLIst.getData().get(position2).getMoneyon());
                            intent.putExtra("jifen", "0");
                            activity.startActivity(intent);
                        } else {
                            MainActivity.getHttpsByte.getRewardPrePay(
                                    MainActivity.accountLogin.getData().getId(),
                                    new BigDecimal(MainActivity.orderLIst.getData().get(position2).getMoneyon()), position2, handler ,activity);
                        }
                    });
                }
            } else if ("1".equals(MainActivity.orderLIst.getData().get(position2).getStatus())) {
                // Paid and in evaluation: bottom1 is hidden, and bottom2 and bottom3 show inactive
                // labels with their click actions cleared.
                holder.bottom1.setVisibility(View.INVISIBLE);
                holder.bottom2.setVisibility(View.VISIBLE);
                holder.bottom3.setVisibility(View.VISIBLE);
                holder.bottom3.setText("已支付");
                holder.bottom3.setTextColor(holder.bottom3.getContext().getColor(R.color.gray));
                holder.bottom3.setBackgroundDrawable(holder.bottom3.getContext().getResources().getDrawable(R.drawable.semiround_light));
                holder.bottom3.setOnClickListener(null);
                holder.bottom2.setText("评测进行中");
                holder.bottom2.setTextColor(holder.bottom2.getContext().getColor(R.color.gray));
                holder.bottom2.setBackgroundDrawable(holder.bottom2.getContext().getResources().getDrawable(R.drawable.semiround_light));
                holder.bottom2.setOnClickListener(null);
            } else if ("2".equals(MainActivity.orderLIst.getData().get(position2).getStatus())) {
                // Report ready: all three buttons are visible. bottom3 is an inactive paid label,
                // bottom2 opens the report, and bottom1 opens the exam list for this student.
                holder.bottom1.setVisibility(View.VISIBLE);
                holder.bottom2.setVisibility(View.VISIBLE);
                holder.bottom3.setVisibility(View.VISIBLE);
                holder.bottom3.setText("已支付");
                holder.bottom3.setTextColor(holder.bottom3.getContext().getColor(R.color.gray));
                holder.bottom3.setBackgroundDrawable(holder.bottom3.getContext().getResources().getDrawable(R.drawable.semiround_light));
                holder.bottom3.setOnClickListener(null);
                holder.bottom2.setText("查看报告");
                holder.bottom2.setTextColor(activity.getColor(R.color.gray_300));
                holder.bottom2.setBackgroundDrawable(holder.bottom2.getContext().getResources().getDrawable(R.drawable.semiround));
                holder.bottom2.setOnClickListener(view -> {
                    // The report screen receives the order id, statusz, the title as name, and the
                    // row index as a String extra.
                    Intent intent = new Intent(view.getContext(), UserTestReportDetailActivity.class);
                    intent.putExtra("id", MainActivity.orderLIst.getData().get(position2).getId());
                    intent.putExtra("statusz", MainActivity.orderLIst.getData().get(position2).getStatusz());
                    intent.putExtra("position", String.valueOf(position2));
                    intent.putExtra("name", MainActivity.orderLIst.getData().get(position2).getTitle());
                    view.getContext().startActivity(intent);
                });
                holder.bottom1.setOnClickListener(view -> {
                    // ExamTestListActivity gets the student id, school id and name through static
                    // fields instead of Intent extras, so they are assigned before startActivity.
                    // selectable is set to false on this path.
                    ExamTestListActivity.studentId = MainActivity.orderLIst.getData().get(position2).getC_student_id();
                    ExamTestListActivity.schoolId = MainActivity.orderLIst.getData().get(position2).getSchool_id();
                    ExamTestListActivity.studentName = MainActivity.orderLIst.getData().get(position2).getStudentName();
                    ExamTestListActivity.selectable = false;
                    Intent intent = new Intent(view.getContext(), ExamTestListActivity.class);
                    view.getContext().startActivity(intent);
                });

            } else if ("3".equals(MainActivity.orderLIst.getData().get(position2).getStatus())) {
                // Expert evaluation in progress: same layout as status "1", with a different
                // bottom2 label and no actions.
                holder.bottom1.setVisibility(View.INVISIBLE);
                holder.bottom2.setVisibility(View.VISIBLE);
                holder.bottom3.setVisibility(View.VISIBLE);
                holder.bottom3.setText("已支付");
                holder.bottom3.setTextColor(holder.bottom3.getContext().getColor(R.color.gray));
                holder.bottom3.setBackgroundDrawable(holder.bottom3.getContext().getResources().getDrawable(R.drawable.semiround_light));
                holder.bottom3.setOnClickListener(null);
                holder.bottom2.setText("专家评测进行中");
                holder.bottom2.setTextColor(holder.bottom2.getContext().getColor(R.color.gray));
                holder.bottom2.setBackgroundDrawable(holder.bottom2.getContext().getResources().getDrawable(R.drawable.semiround_light));
                holder.bottom2.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list, null data or zero size each yield one row, the no-data placeholder. The
        // count is therefore at least 1.
        if (MainActivity.orderLIst == null || MainActivity.orderLIst.getData() == null || MainActivity.orderLIst.getData().size() <= 0) {
            return 1;
        }
        return MainActivity.orderLIst.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the test in getItemCount. It returns 1 for every position when there are no
        // orders, otherwise 0.
        if (MainActivity.orderLIst == null || MainActivity.orderLIst.getData() == null || MainActivity.orderLIst.getData().size() <= 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * One holder type serves both layouts. findViewById returns null for ids absent from the
     * inflated layout, and the placeholder branch of onBindViewHolder touches only txtNoData.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView bottom1;
        TextView bottom2;
        TextView bottom3;
        ImageView titlePic;
        TextView title;
        TextView name;
        TextView time;
        TextView teacher;
        TextView school;
        ImageView levelView;
        TextView pay;
        TextView level;
        TextView txtNoData;
        ConstraintLayout consOrder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // bottom1, bottom2 and bottom3 are used as the exam-list, report and pay/paid buttons
            // in onBindViewHolder.
            bottom1 = itemView.findViewById(R.id.textView21);
            bottom2 = itemView.findViewById(R.id.textView20);
            bottom3 = itemView.findViewById(R.id.textView19);
            titlePic = itemView.findViewById(R.id.imageView10);
            title = itemView.findViewById(R.id.textView9);
            name = itemView.findViewById(R.id.textView10);
            time = itemView.findViewById(R.id.textView11);
            teacher = itemView.findViewById(R.id.textView18);
            school = itemView.findViewById(R.id.textView12);
            levelView = itemView.findViewById(R.id.imageView44);
            pay = itemView.findViewById(R.id.textView38);
            level = itemView.findViewById(R.id.textView99);
            txtNoData = itemView.findViewById(R.id.txtNoData);
            consOrder = itemView.findViewById(R.id.consOrder);
        }
    }
}
