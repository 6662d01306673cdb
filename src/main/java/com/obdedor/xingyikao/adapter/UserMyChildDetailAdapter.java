/*
 * Shows one detail card for the child at index UserMychildDetailActivity.num in
 * MainActivity.students. Each bind inflates a fresh card and fills it from that student's fields
 * and from a blurred copy of the matching bitmap in MainActivity.bitmapList. It then swaps the
 * card in as the holder's only child. The Handler and Activity given to the constructor are not
 * used for display; they are passed to delStudent when the delete button is tapped.
 */
package com.obdedor.xingyikao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.UserMychildDetailActivity;
import com.obdedor.xingyikao.receiver.BlurUtil;

public class UserMyChildDetailAdapter extends RecyclerView.Adapter<UserMyChildDetailAdapter.ViewHolder> {
    /**
     * Both fields are set once by the constructor and passed on unchanged to
     * MainActivity.getHttpsByte.delStudent.
     */
    Handler handler;
    Activity activity;
    public UserMyChildDetailAdapter(Handler handler,Activity activity){
        this.handler=handler;
        this.activity=activity;
    }
    @NonNull
    @Override
    public UserMyChildDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_linearlayout, parent, false);
        return new UserMyChildDetailAdapter.ViewHolder(view);
    }

    @SuppressLint({"NewApi", "CheckResult"})
    @Override
    public void onBindViewHolder(@NonNull UserMyChildDetailAdapter.ViewHolder holder, int position) {
        // A new card is inflated on every bind rather than reused, so the listeners below always
        // belong to the card that is shown.
        View view = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_user_mychild_detail_list, holder.linearLayout, false);
        Button button=view.findViewById(R.id.button);
        Button button9=view.findViewById(R.id.button9);
        ImageView icon=view.findViewById(R.id.imageView3);
        TextView editTextTextPersonName=view.findViewById(R.id.editTextTextPersonName);
        TextView sexTextView=view.findViewById(R.id.sexTextView);
        TextView editTextNumberPassword=view.findViewById(R.id.editTextNumberPassword);
        TextView levelVIew2=view.findViewById(R.id.levelVIew2);
        TextView textView91=view.findViewById(R.id.textView91);
        TextView textView136=view.findViewById(R.id.textView136);
        TextView textView15=view.findViewById(R.id.textView15);
        ImageView bgImageView=view.findViewById(R.id.bgImageView);
        if(MainActivity.students!=null){
            if(MainActivity.students.getData()!=null) {
                if(MainActivity.bitmapList!=null){
                    Log.e("MainActivity.bitmapList.size()",""+MainActivity.bitmapList.size());
                    // The size check keeps the index in range: with num 2 the list must hold at
                    // least 3 bitmaps, otherwise the background keeps whatever the layout sets.
                    if(MainActivity.bitmapList.size()>=UserMychildDetailActivity.num+1){
                        if(MainActivity.bitmapList.get(UserMychildDetailActivity.num)!=null){
                            // The background is drawn at alpha 210 out of 255 and shows the bitmap
                            // as returned by BlurUtil.doBlur.
                            bgImageView.setImageAlpha(210);
                            Log.e("UserMychildDetailActivity.num",""+UserMychildDetailActivity.num);
                            Log.e("bitmapList.num",""+String. valueOf(MainActivity.bitmapList.get(UserMychildDetailActivity.num)));
                            bgImageView.setImageBitmap(BlurUtil.doBlur(MainActivity.bitmapList.get(UserMychildDetailActivity.num),10,5));
                        }
                    }
                }
                // Glide shows mainreport0 while the avatar loads and when the load fails.
                Glide.with(icon.getContext())
                        .load(MainActivity.students.getData().get(UserMychildDetailActivity.num).getNick_img())
                        .placeholder(R.drawable.mainreport0)
                        .error(R.drawable.mainreport0)
                        .into(icon);
                String code=MainActivity.students.getData().get(UserMychildDetailActivity.num).getCode();
                // Each of these text fields shows a fixed placeholder label when TextUtils.isEmpty
                // finds the value null or empty.
                textView136.setText(TextUtils.isEmpty(code)? "未填写":code);
                String name=MainActivity.students.getData().get(UserMychildDetailActivity.num).getName();
                editTextTextPersonName.setText(TextUtils.isEmpty(name)? "未填写":name);
                String sex=MainActivity.students.getData().get(UserMychildDetailActivity.num).getSex();
                sexTextView.setText(TextUtils.isEmpty(sex)? "未填写":sex);
                String cardId=MainActivity.students.getData().get(UserMychildDetailActivity.num).getCard_id();
                editTextNumberPassword.setText(TextUtils.isEmpty(cardId)? "未填写":cardId);
                String level=MainActivity.students.getData().get(UserMychildDetailActivity.num).getLevel();
                levelVIew2.setText(TextUtils.isEmpty(level)? "未填写":level);
                // Card types "0", "1" and "2" each pick a fixed document-type label; any other
                // value, null included, leaves textView15 with the layout's text.
                if("0".equals(MainActivity.students.getData().get(UserMychildDetailActivity.num).getCard_type())){
                    textView15.setText("身份证");
                }else if("1".equals(MainActivity.students.getData().get(UserMychildDetailActivity.num).getCard_type())){
                    textView15.setText("护照");
                }else if("2".equals(MainActivity.students.getData().get(UserMychildDetailActivity.num).getCard_type())){
                    textView15.setText("港澳通行证");
                }
                // The phone number is set as it is, with no placeholder for an empty value.
                textView91.setText(MainActivity.students.getData().get(UserMychildDetailActivity.num).getTel());
                // Casting the view's context to Activity requires the card to be inflated from an
                // Activity context; the back button then finishes that screen.
                button.setOnClickListener(v->{
                    ((Activity)v.getContext()).finish();
                });
                // The student's id and phone are read at tap time, not at bind time, so a change
                // to num after binding changes which student is passed to delStudent.
                button9.setOnClickListener(v->{
                    MainActivity.getHttpsByte.delStudent(MainActivity.students.getData().get(UserMychildDetailActivity.num).getId(),
                            MainActivity.students.getData().get(UserMychildDetailActivity.num).getTel(),handler, activity);
                });
            }
        }
        // The view is added even when students or its data is null. In that case the layout shows
        // without student values. It replaces the one an earlier bind of this holder added.
        holder.linearLayout.removeAllViews();
        holder.linearLayout.addView(view);
    }

    @Override
    public int getItemCount() {
        // The whole detail screen is a single card, so there is exactly one row.
        return 1;
    }

    /**
     * Holds only the container that each bind clears and refills.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        public ViewHolder(View view) {
            super(view);
            linearLayout=view.findViewById(R.id.linearlayout);
        }
    }
}
