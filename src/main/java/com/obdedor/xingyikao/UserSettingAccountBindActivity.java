/*
 * Binds a new mobile number to the signed-in account. A text watcher on the phone field arms the
 * verification-code label only for a valid 11-digit number. Tapping it sends a code and runs a
 * 60-second countdown on the label. The bind button sends the number and code only when the number
 * is valid and the code has at least 6 characters.
 */
package com.obdedor.xingyikao;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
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

public class UserSettingAccountBindActivity extends AppCompatActivity {
    /**
     * Seconds left in the resend countdown. It is set to 60 on each send and drops by one per
     * tick.
     */
    public int num;
    /**
     * True only while the phone field holds a valid 11-digit number. It gates the bind button.
     */
    public boolean status=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_account_bind);
        Tools.setStatusBar(this);
        ImageView imageView = findViewById(R.id.imageView35);
        imageView.setOnClickListener(v->finish());
        EditText phone=findViewById(R.id.editTextTextPersonName11);
        EditText code=findViewById(R.id.editTextTextPersonName12);
        Button button = findViewById(R.id.button7);
        TextView verIcon=findViewById(R.id.textView84);
        GetHttpsByte ghb=new GetHttpsByte();
        // The no-argument constructor takes the calling thread's looper, which is the main one
        // because onCreate runs there.
        Handler handler=new Handler();
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TAG", "onTextChanged: "+s.length());
                Log.d("TAG", "onTextChanged: "+s.toString());
                // Any length other than 11, or 11 characters that are no mobile number, greys the
                // label, swaps in a no-op click listener and marks the number invalid.
                if(11!=s.length() || !ValidUtil.isMobileNO(s.toString()))
            {
                verIcon.setTextColor(getColor(R.color.graylight));
                verIcon.setOnClickListener(v-> {

                });
                status=false;
            }else if(11==s.length()&&ValidUtil.isMobileNO(s.toString())){
                // The colour is restored only when the label shows its prompt text, so a running
                // countdown stays grey.
                if("获取验证码".equals(verIcon.getText().toString())){
                    verIcon.setTextColor(getColor(R.color.gray_100));
                }
                status=true;
                verIcon.setOnClickListener(v->{
                  // Sends only when the label shows its prompt text, so taps during the countdown
                  // do nothing.
                  if("获取验证码".equals(verIcon.getText().toString())){
                      ghb.sendVerficationCode(s.toString(),handler,UserSettingAccountBindActivity.this);
                      verIcon.setTextColor(getColor(R.color.graylight));
                      num=60;
                      // The timer lasts 60 000 ms and ticks every 1000 ms. The label reads 60s,
                      // then 59s and so on, until onFinish puts the prompt text back.
                      new CountDownTimer(num*1000, 1000) {
                          public void onTick(long millisUntilFinished) {
                              Log.d("TAG", "onTick: "+num);
                              verIcon.setText(num+"s后重发");
                              num--;
                          }

                          public void onFinish() {
                           verIcon.setText("获取验证码");
                           verIcon.setTextColor(getColor(R.color.gray_100));

                          }
                      }.start();
                  }
                });
            }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        button.setOnClickListener(v->{
            if(status){
                // The length is the only check on the code. For example, 5 characters gives the
                // toast, while 6 or more are sent as they are.
                if(6>code.getText().toString().length()){
                    Toast.makeText(this,"请输入6位验证码",Toast.LENGTH_SHORT).show();
                }else {
                    // The bind request uses the number currently in the field and the id from
                    // MainActivity.accountLogin.
                    ghb.bindNewPhone(MainActivity.accountLogin.getData().getId(),phone.getText().toString(),code.getText().toString(),handler,this);
                }
            }else {
                Toast.makeText(this,"请输入正确手机号",Toast.LENGTH_SHORT).show();
            }

        });
    }

}
