/*
 * Two-row chooser shared by several screens, with the intent extra flag picking the target. For
 * flags 1, 2 and 3 the rows mean male and female and write into the child-edit screen, the
 * parent's info or the add-child screen. For flag 4 the rows read as download original image and
 * save PDF, and both ask UserTestReportDetailActivity for storage permission. Every row tap closes
 * the dialog after its case runs.
 */
package com.obdedor.xingyikao;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.tool.Tools;

public class DialogChooseSexActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_sex);
        Tools.setStatusBar(this);
        // The flag extra is required, because a missing value makes flag.equals and the switch
        // throw NullPointerException.
        String flag = getIntent().getStringExtra("flag");
        ConstraintLayout firstRow = findViewById(R.id.constraintLayout24);
        ConstraintLayout secondRow = findViewById(R.id.constraintLayout23);
        ConstraintLayout cancel = findViewById(R.id.constraintLayout22);
        ConstraintLayout exit = findViewById(R.id.constraintLayout25);
        TextView firstRowText = findViewById(R.id.textView80);
        TextView secondRowText = findViewById(R.id.textView81);
        // Only the row labels change with the flag here. The row handlers below branch on it
        // again.
        if(flag.equals("4")){
            firstRowText.setText("下载原图");
            secondRowText.setText("储存PDF到文件");
        }else {
            firstRowText.setText("男");
            secondRowText.setText("女");
        }
//        男
        firstRow.setOnClickListener(v -> {
            switch (flag){
//                修改家长基本信息
                case "2":
                    // The parent record stores sex as a code, "1" for the first row and "2" for
                    // the second. needRefresh is set true so the settings screen redraws from it.
                    MainActivity.parentInfo.setSex("1");
                    UserSettingPersonalInfoActivity.needRefresh = true;
                    break;
//                添加孩子信息
                case "3":
                    // Child screens get the label text instead. Their needRefresh is cleared so
                    // they keep that text when they resume.
                    AddAcitivity.needRefresh = false;
                    AddAcitivity.sex.setText("男");
                    break;
//                修改孩子信息
                case "1":
                    MainChildEditActivity.needRefresh = false;
                    MainChildEditActivity.sex.setText("男");
                    break;
//                下载图片储存PDF到本地
                case "4":
                    // Request code 1 marks the first-row action and the second row uses 102, so
                    // the report screen's permission result arrives with a different code for each
                    // action.
                    UserTestReportDetailActivity.activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    break;
                // Any other flag closes the dialog without writing anything.
                default:
                    break;
            }
            finish();
        });
        secondRow.setOnClickListener(v -> {
            switch (flag){
//                修改家长基本信息
                case "2":
                    MainActivity.parentInfo.setSex("2");
                    UserSettingPersonalInfoActivity.needRefresh = true;
                    break;
//                添加孩子信息
                case "3":
                    AddAcitivity.needRefresh = false;
                    AddAcitivity.sex.setText("女");
                    break;
//                修改孩子信息
                case "1":
                    MainChildEditActivity.needRefresh = false;
                    MainChildEditActivity.sex.setText("女");
                    break;
                case "4":
                    UserTestReportDetailActivity.activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                    break;
                default:
                    break;
            }
            finish();
        });
        exit.setOnClickListener(v -> {
            finish();
        });
        cancel.setOnClickListener(v -> {
            finish();
        });
    }
}
