/*
 * Edits the profile name. When login data exists, the field starts with MainActivity.parentInfo's
 * name. A non-empty entry is written back to that shared object and flags
 * UserSettingPersonalInfoActivity to repaint before the screen closes. Nothing is sent to the
 * server here.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obdedor.xingyikao.tool.Tools;

public class UserSettingPersonalInfoEditName extends AppCompatActivity {

    /**
     * One toast is kept and reused, so repeated taps on an empty field update and reshow it
     * instead of queuing new ones.
     */
    Toast toast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_personal_info_edit_name);
        Tools.setStatusBar(this);
        Button button = findViewById(R.id.button6);
        ImageView back = findViewById(R.id.imageView35);
        back.setOnClickListener((v) -> {
            finish();
        });
        EditText editText = findViewById(R.id.editTextTextPersonName10);
        if(MainActivity.accountLogin!= null&& MainActivity.accountLogin.getData()!=null){
            editText.setText(MainActivity.parentInfo.getName());
        }
        button.setOnClickListener((v) -> {
            // Only the empty string is refused. Text made only of spaces passes and becomes the
            // name.
            if(!"".equals(editText.getText().toString())){
                MainActivity.parentInfo.setName(editText.getText().toString());
                UserSettingPersonalInfoActivity.needRefresh = true;
                finish();
            }else{
                if (toast==null){
                    toast = Toast.makeText(this,"请输入姓名",Toast.LENGTH_SHORT);
                }else {
                    toast.setText("请输入姓名");
                }
                toast.show();
            }
        });



    }
}
