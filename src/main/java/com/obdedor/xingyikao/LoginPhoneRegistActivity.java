/*
 * Drives the registration screen: phone number, SMS code and one password. A TextWatcher on the
 * phone field updates the shared status flag, restyles the header text and the next button, and
 * rebinds the code label so a code can be requested only for a valid 11-character mobile number. A
 * code request starts a 60-second countdown whose label text blocks repeat requests until it ends.
 * The next button checks status, code length, password length and the agree flag, in that order,
 * before calling GetHttpsByte.registAccount with the shared Handler.
 */
package com.obdedor.xingyikao;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.receiver.ValidUtil;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;

public class LoginPhoneRegistActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Written only by the phone watcher, read by the next button; true only while the field holds
     * 11 characters accepted by ValidUtil.isMobileNO.
     */
    public boolean status=false;
    /**
     * Seconds shown on the resend label; set to 60 for each code request and decremented per tick.
     */
    public int num;
    public EditText phone;
    /**
     * Consent flag; false until the agreement row is tapped, and required before registAccount is
     * called.
     */
    public boolean agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_regist);

        Tools.setStatusBar(this);
        phone=findViewById(R.id.editTextTextPersonName2);
        EditText code=findViewById(R.id.editTextTextPersonName5);
        TextView verIcon=findViewById(R.id.textView76);
        EditText password1=findViewById(R.id.editTextTextPersonName8);
        ConstraintLayout nextStep=findViewById(R.id.constraintLayout17);
        ImageView eye1=findViewById(R.id.imageView41);

        ImageButton imageButton=findViewById(R.id.imageButton4);

        GetHttpsByte getHttpsByte=new GetHttpsByte();
        // Built in onCreate on the main thread, so it binds to the main Looper. It is shared by
        // the code and registration requests.
        Handler handler=new Handler();
        TextView regisPhoneNum=findViewById(R.id.textView69);
        LinearLayout linear_agree = findViewById(R.id.linear_agree);
        ImageView img_agree = findViewById(R.id.img_agree);
        TextView xieyi = findViewById(R.id.txt_xieyi);
        TextView txt_yinsi = findViewById(R.id.txt_yinsi);
        agree=false;

        imageButton.setOnClickListener((v) -> finish());
        txt_yinsi.setOnClickListener(v -> {
            Intent intent=new Intent(LoginPhoneRegistActivity.this,UserPrivacyActivity.class);
            startActivity(intent);
        });
        xieyi.setOnClickListener(v -> {
            Intent intent=new Intent(LoginPhoneRegistActivity.this,UserAgreementActivity.class);
            startActivity(intent);
        });
        // Each tap inverts agree and swaps the checkbox image to match.
        linear_agree.setOnClickListener(v -> {
            if (agree){
                agree = false;
                img_agree.setImageResource(R.drawable.unselect);
            }else{
                agree = true;
                img_agree.setImageResource(R.drawable.pay1);
            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.d("TAG", "onTextChanged: "+charSequence.length());
                Log.d("TAG", "onTextChanged: "+charSequence.toString());
                    // Every change first resets the header colour and the button background to the
                    // dim look. The valid branch then overrides them, so deleting a digit from a
                    // valid number dims both again at once.
                    regisPhoneNum.setTextColor(getResources().getColor(R.color.gray_400));
                    nextStep.setBackground(getResources().getDrawable(R.drawable.bg_btn_yellow_light));
                // Any length other than 11, or 11 digits that are no mobile number, installs a no-op
                // listener, so no code can be requested for a partial or wrong number.
                if (11!=charSequence.length() || !ValidUtil.isMobileNO(charSequence.toString())) {///输入不完整或号码无效
                    verIcon.setTextColor(getColor(R.color.gray3));
                    verIcon.setOnClickListener(v-> {});
                    status=false;
                }else if (11==charSequence.length()&& ValidUtil.isMobileNO(charSequence.toString())) {
                    // Highlighted only after the 11-character and ValidUtil checks pass.
                    regisPhoneNum.setTextColor(getResources().getColor(R.color.txtBtnYellow));
                    nextStep.setBackground(getResources().getDrawable(R.drawable.bg_btn_yellow));
                    // Recolours only while the label shows the idle text, so mid-countdown edits
                    // keep it grey.
                    if ("获取验证码".equals(verIcon.getText().toString()))
                    verIcon.setTextColor(getColor(R.color.gray_100));
                    status=true;
                    verIcon.setOnClickListener(v-> {
                        // The label text acts as the countdown state. While it shows seconds, taps
                        // are ignored, so no second code is requested until onFinish restores the
                        // idle text.
                        if ("获取验证码".equals(verIcon.getText().toString())) {
                            getHttpsByte.sendVerficationCode(charSequence.toString(), handler, LoginPhoneRegistActivity.this);
                            verIcon.setTextColor(getColor(R.color.gray3));
                            num = 60;
                            // 60000 ms in total at 1000 ms intervals. The first tick fires at
                            // start showing 60s, then 59s and so on, and onFinish restores the
                            // idle text and colour.
                            new CountDownTimer(num * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    Log.d("TAG", "onTick: " + num);
                                    verIcon.setText(num + "s后重发");
                                    num--;
                                }

                                @Override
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
            public void afterTextChanged(Editable editable) {

            }
        });
        eye1.setOnClickListener(v ->{
            // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, the masked state, which
            // becomes visible. Any other type becomes masked.
            if (129==password1.getInputType()){
                password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eye1.setImageResource(R.drawable.show);
            }else{
                password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eye1.setImageResource(R.drawable.hide);
            }
        });
        nextStep.setOnClickListener(v->{
            // Checks stop at the first failure. Both length tests are minimums only: 5 characters
            // fail, 6 or more pass. There is no confirmation field, so only one password is
            // checked.
            if (status) {////手机号正确
                    if (6 > code.getText().toString().length()) {
                        ToastUtils.showShort(this,"请输入6位验证码");
                    }else if (6 >password1.getText().toString().length()) {
                        ToastUtils.showShort(this,"请输入6位以上密码");
                    }else{if (agree) {
                        // Sends the current phone, code and password texts with the shared handler
                        // and this activity.
                        getHttpsByte.registAccount(phone.getText().toString(), code.getText().toString(), password1.getText().toString(), handler, this);
                    }else{ToastUtils.showShort(v.getContext(),"请阅读用户协议与隐私政策");
                            }
                    }
                }else{
                    ToastUtils.showShort(this,"请输入正确手机号");
                }
        });
    }

    /**
     * Reacts only to the phone field's id. Without consent it removes focusability and the cursor,
     * sets TYPE_NULL and shows a toast. With consent it restores focusability and the cursor.
     * Returning false lets the view still handle the touch.
     */
    @Override
    public boolean onTouch(View v,MotionEvent event) {
        switch (v.getId()){
            case R.id.editTextTextPersonName2://手机号框
                if (agree) {
                    phone.setFocusable(true);
                    phone.setFocusableInTouchMode(true);
                    phone.setCursorVisible(true);
                }else{
                    phone.setFocusable(false);
                    phone.setFocusableInTouchMode(false);
                    phone.setCursorVisible(false);
                    phone.setInputType(InputType.TYPE_NULL);
                    ToastUtils.showShort(LoginPhoneRegistActivity.this,"请阅读用户协议与隐私政策");
                }
                break;
            default:
                break;
        }
        return false;
    }
}
