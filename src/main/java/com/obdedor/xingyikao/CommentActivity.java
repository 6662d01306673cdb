/*
 * Collects a star rating and a text comment for the entry held in zhuanList and posts them.
 * zhuanList is static and must be set before this screen starts. zhuanid and userid come from
 * intent extras. On commit, empty content or a missing rating stops with a toast. Otherwise
 * GetHttpsByte.commitPl sends the fields with a new Handler and this activity.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdedor.xingyikao.entity.zhuanlist.ZhuanList;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;
import com.xl.ratingbar.MyRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentActivity extends AppCompatActivity {

    public static ZhuanList zhuanList;//传值过来的专家列表实体类
    public static byte[] tempPic;
    /**
     * Empty strings mean "not set". xing stays empty until the rating bar first changes, and that
     * blocks submission.
     */
    String zhuanid = "", userid = "", uName = "", school = "", iconUrl = "", xing = "", content = "";
    String zhuanpl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        Tools.setStatusBar(this);
        ImageView imgBack = findViewById(R.id.img_back);
        CircleImageView imgIcon = findViewById(R.id.img_icon);
        TextView txtName = findViewById(R.id.txt_username);
        TextView txtSchool = findViewById(R.id.txt_school);
        EditText editComment = findViewById(R.id.edit_comment);
        MyRatingBar ratingbar = findViewById(R.id.ratingbar);
        Button btnCommit = findViewById(R.id.btn_commit);
        // A missing zhuanid extra becomes an empty string, while userid is kept as given and may
        // be null.
        zhuanid = getIntent().getStringExtra("zhuanid") != null ? getIntent().getStringExtra("zhuanid") : "";
        userid = getIntent().getStringExtra("userid");
        // zhuanList itself must be non-null. Only its data may be missing, in which case the
        // school text and zhuanpl keep their empty defaults.
        if(zhuanList.getData() != null){

            txtSchool.setText(!TextUtils.isEmpty(zhuanList.getData().getSchool()) ? zhuanList.getData().getSchool() : "");
            zhuanpl = zhuanList.getData().getZhuanpl();
        }
        imgBack.setOnClickListener(v -> {
            finish();
        });

        ratingbar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(MyRatingBar ratingBar, float RatingCount) {
                // Truncates to whole stars, so a rating of 3.5 is sent as "3".
                xing = "" + (int) RatingCount;
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = editComment.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(CommentActivity.this, "请填写评论内容再提交");
                    return;
                }
                if (TextUtils.isEmpty(xing)) {
                    ToastUtils.showShort(CommentActivity.this, "请填写星级再提交");
                    return;
                }
                GetHttpsByte getHttpsByte = new GetHttpsByte();
                // zhuanpl is passed as an empty string when zhuanList had no data.
                getHttpsByte.commitPl(new Handler(), zhuanid, userid, xing, content,zhuanpl,CommentActivity.this);
            }
        });
    }
}
