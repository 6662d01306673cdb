/*
 * Lets a user reset a password with a phone code. A text watcher on the phone field checks the
 * number, records the result in status, and sets what the get-code link does when clicked. That
 * link sends a code through GetHttpsByte and starts a 60-second countdown, and no resend happens
 * until the label is back to its idle text. Submit checks status and the fields before it calls
 * changePassword with the same handler. Each eye icon switches its own password field between
 * hidden and visible.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.receiver.ValidUtil;
import com.obdedor.xingyikao.tool.Tools;

public class UserSettingChangePasswordActivity extends AppCompatActivity {
    /**
     * The phone watcher sets this and submit reads it. It starts false, so submit refuses until an
     * 11-digit mobile number has been typed.
     */
    public boolean status=false;
    /**
     * Seconds shown on the resend label. Each send resets it to 60, and each tick lowers it by
     * one.
     */
    public int num;
    /** The running resend countdown, cancelled when the screen goes. */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_change_password);
        Tools.setStatusBar(this);
        ImageView back = findViewById(R.id.imageView35);
        EditText phoneNum = findViewById(R.id.editTextTextPersonName4);
        EditText code = findViewById(R.id.editTextTextPersonName6);
        EditText pwd1 = findViewById(R.id.editTextTextPersonName7);
        EditText pwd2 = findViewById(R.id.editTextTextPersonName13);
        Button submit = findViewById(R.id.button8);
        ImageView pwd1Vi = findViewById(R.id.imageView45);
        TextView getCode = findViewById(R.id.textView86);
        ImageView pwd2Vi = findViewById(R.id.imageView46);

        GetHttpsByte ghb=new GetHttpsByte();
        Handler handler=new Handler();
        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.d("TAG", "onTextChanged: "+charSequence.length());
                Log.d("TAG", "onTextChanged: "+charSequence.toString());
                // Any length other than 11, or 11 digits that are no mobile number, swaps in a no-op
                // click listener, so the code link does nothing and submit is refused.
                if(11!=charSequence.length() || !ValidUtil.isMobileNO(charSequence.toString())){
                    getCode.setTextColor(getColor(R.color.graylight));
                    getCode.setOnClickListener((v)->{

                    });
                    status = false;
                }else if(11==charSequence.length()&&ValidUtil.isMobileNO(charSequence.toString())){
                    // Only the idle label gets the active color, so retyping the number during a
                    // countdown leaves the running label gray.
                    if("获取验证码".equals(getCode.getText().toString())){
                        getCode.setTextColor(getColor(R.color.gray_100));
                    }
                    status = true;
                    // The listener is rebuilt on every change to a valid number. The idle-label
                    // check inside stops a second send during a countdown, because the label then
                    // reads like "60s后重发".
                    getCode.setOnClickListener((v) -> {
                        if("获取验证码".equals(getCode.getText().toString())){
                            ghb.sendVerficationCode(charSequence.toString(),handler,UserSettingChangePasswordActivity.this);
                            getCode.setTextColor(getColor(R.color.graylight));
                            num=60;
                           // The timer runs 60000 ms in 1000 ms steps, so the first tick shows
                           // 60s, then 59s, and so on. onFinish restores the idle label and color,
                           // which lets the link send again. Only the latest timer is kept in the
                           // field for onDestroy to cancel.
                           timer= new CountDownTimer(60*1000,1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    Log.d("TAG", "onTick: "+num);
                                    getCode.setText(num+"s后重发");
                                    num--;
                                }

                                @Override
                                public void onFinish() {
                                    getCode.setText("获取验证码");
                                    getCode.setTextColor(getColor(R.color.gray_100));

                                }
                            };
                            timer.start();
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        pwd1Vi.setOnClickListener((v) -> {
            // 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), the masked
            // state. Any other type counts as visible and is switched back to masked.
            if(129 == pwd1.getInputType()){
                pwd1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwd1Vi.setImageResource(R.drawable.show);
            }else {
                pwd1.setInputType(129);
                pwd1Vi.setImageResource(R.drawable.hide);
            }
        });
        pwd2Vi.setOnClickListener((v) -> {
            if(129 == pwd2.getInputType()){
                pwd2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwd2Vi.setImageResource(R.drawable.show);
            }else {
                pwd2.setInputType(129);
                pwd2Vi.setImageResource(R.drawable.hide);
            }
        });
        submit.setOnClickListener((v) -> {
            // The checks run in order and stop at the first failure: a valid phone, then a code of
            // at least 6 characters, then a password of at least 6, then two equal passwords. For
            // example, code "12345" gets the code toast even when the passwords differ.
            if(status){
                if(6>code.getText().toString().length()){
                    Toast.makeText(this,"请输入6位验证码",Toast.LENGTH_SHORT).show();
                }else if(6>pwd1.getText().toString().length()){
                    Toast.makeText(this,"请输入6位以上密码",Toast.LENGTH_SHORT).show();
                }else if(!pwd1.getText().toString().equals(pwd2.getText().toString())){
                    Toast.makeText(this,"确认密码与输入密码不一致,请确认后提交",Toast.LENGTH_SHORT).show();
                }else {
                    // This sends the phone text as it reads now, so editing the number after
                    // requesting a code changes what is submitted.
                    ghb.changePassword(phoneNum.getText().toString(),code.getText().toString(),pwd1.getText().toString(),handler,this);
                }
            }else {
                Toast.makeText(this,"请输入正确手机号",Toast.LENGTH_SHORT).show();
            }
        });
        back.setOnClickListener((v) -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stays null until a code is sent. Cancelling it stops ticks from writing to the
        // label of a closed screen.
        if (timer != null) {
            timer.cancel();
        }
    }
}
