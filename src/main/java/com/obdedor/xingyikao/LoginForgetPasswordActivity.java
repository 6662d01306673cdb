/*
 * Drives the password-reset screen: a phone number, an SMS code, and a new password typed twice. A
 * TextWatcher on the phone field sets the shared status flag and rebinds the code label's click
 * handler, so a code can be requested only while the field holds a valid 11-character mobile
 * number. Requesting a code starts a 60-second countdown whose label text also blocks repeat
 * requests. The next-step button checks status, code length, password length, that both passwords
 * match and the agree flag, in that order, before calling GetHttpsByte.changePassword. The shared
 * Handler and GetHttpsByte instance are created once in onCreate and passed to both network calls.
 */
package com.obdedor.xingyikao;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.receiver.ValidUtil;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;

public class LoginForgetPasswordActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Set only by the phone watcher: true while the field holds 11 characters accepted by
     * ValidUtil.isMobileNO, false otherwise. The next-step click refuses to go on while it is
     * false.
     */
    public boolean status;
    /**
     * Seconds shown on the resend label; reset to 60 on each code request and decremented once per
     * timer tick.
     */
    public int num;
    public EditText phone;
    /**
     * Consent toggle flipped by the agreement row; the reset request is sent only while it is
     * true, and onTouch also reads it.
     */
    public boolean agree=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_forget_password);

        Tools.setStatusBar(this);
        phone=findViewById(R.id.phone);
        EditText code=findViewById(R.id.editTextTextPersonName5);
        TextView verIcon=findViewById(R.id.textView76);
        EditText password1=findViewById(R.id.editTextTextPersonName8);
        EditText password2=findViewById(R.id.editTextTextPersonName9);
        ConstraintLayout nextStep=findViewById(R.id.constraintLayout17);
        ImageView eye1=findViewById(R.id.imageView41);
        ImageView eye2=findViewById(R.id.imageView42);
        ImageButton imageButton=findViewById(R.id.imageButton4);
        // One GetHttpsByte and one Handler serve both the code request and the reset request. The
        // Handler is built in onCreate, so it binds to the main thread's Looper.
        GetHttpsByte getHttpsByte=new GetHttpsByte();
        Handler handler=new Handler();

        ImageView img_agree = findViewById(R.id.img_agree);
        // Each tap inverts agree and swaps the checkbox image so the icon always mirrors the flag.
        findViewById(R.id.linear_agree).setOnClickListener(v -> {
            if (agree){
                agree = false;
                img_agree.setImageResource(R.drawable.unselect);
            }else{
                agree = true;
                img_agree.setImageResource(R.drawable.pay1);
            }
        });
        imageButton.setOnClickListener((v) -> finish());
        findViewById(R.id.txt_yinsi).setOnClickListener(v -> {
            startActivity(new Intent(LoginForgetPasswordActivity.this,UserPrivacyActivity.class));
        });
        findViewById(R.id.txt_xieyi).setOnClickListener(v -> {
            startActivity(new Intent(LoginForgetPasswordActivity.this,UserAgreementActivity.class));
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.d("TAG", "onTextChanged: "+charSequence.length());
                Log.d("TAG", "onTextChanged: "+charSequence.toString());
                // Any length other than 11, or 11 digits that are no mobile number, swaps in a no-op
                // listener, so no SMS can be requested for a partial or wrong number.
                if (11!=charSequence.length() || !ValidUtil.isMobileNO(charSequence.toString())) {///输入不完整或号码无效
                    verIcon.setTextColor(getColor(R.color.gray3));
                    verIcon.setOnClickListener(v-> {});
                    status=false;
                }else if (11==charSequence.length()&& ValidUtil.isMobileNO(charSequence.toString())) {
                    // The colour changes only while the label shows the idle text, so a number
                    // re-entered mid-countdown keeps the greyed label.
                    if ("获取验证码".equals(verIcon.getText().toString()))
                    verIcon.setTextColor(getColor(R.color.gray_100));
                    status=true;
                    // A new click listener replaces the previous one on every qualifying text
                    // change.
                    verIcon.setOnClickListener(v-> {
                        // The label text doubles as the countdown state. While it shows the
                        // seconds text, taps do nothing, so no second code can be sent until
                        // onFinish restores the idle text.
                        if ("获取验证码".equals(verIcon.getText().toString())) {
                            getHttpsByte.sendVerficationCode(charSequence.toString(), handler, LoginForgetPasswordActivity.this);
                            verIcon.setTextColor(getColor(R.color.gray3));
                            num = 60;
                            // 60 * 1000 = 60000 ms in total, ticking every 1000 ms. CountDownTimer
                            // fires its first tick at start, so the label reads 60s, then 59s and
                            // so on, and onFinish puts back the idle text and colour.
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
            // 129 is TYPE_CLASS_TEXT (1) | TYPE_TEXT_VARIATION_PASSWORD (128), the masked state,
            // which switches to visible. Any other type, including the visible one, switches back
            // to masked.
            if (129==password1.getInputType()){
                password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eye1.setImageResource(R.drawable.show);
            }else{
                password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eye1.setImageResource(R.drawable.hide);
            }
        });
        eye2.setOnClickListener(v ->{
            // Same toggle as above, applied to the confirmation field and its own eye icon.
            if (129==password2.getInputType()){
                password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eye2.setImageResource(R.drawable.show);
            }else{
                password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eye2.setImageResource(R.drawable.hide);
            }
        });
        nextStep.setOnClickListener(v->{
            // Checks run in a fixed order and stop at the first failure, so only one toast appears
            // per tap.
            if (status) {////手机号正确
                    // Only a minimum is enforced: a 5-character code is rejected, but 6 or more
                    // characters pass.
                    if (6 > code.getText().toString().length()) {
                        ToastUtils.showShort(this,"请输入6位验证码");
                    }else if (6 >password1.getText().toString().length()) {
                        ToastUtils.showShort(this,"请输入6位以上密码");
                    } else if (password1.getText().toString().equals(password2.getText().toString())){
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        if (agree) {
                            // The current texts of the phone, code and first password fields are
                            // read at tap time and sent with the shared handler and this activity.
                            getHttpsByte.changePassword(phone.getText().toString(), code.getText().toString(), password1.getText().toString(), handler, LoginForgetPasswordActivity.this);
                        }else{
                            ToastUtils.showShort(v.getContext(),"请阅读用户协议与隐私政策");}
                    }else {
                        ToastUtils.showShort(this,"确认密码与输入密码不一致,请确认后提交");
                    }
                }else{
                    ToastUtils.showShort(this,"请输入正确手机号");
                }
        });
    }

    /**
     * Reacts only to touches on the phone field. Without consent it makes the field unfocusable,
     * hides the cursor, sets TYPE_NULL and shows a toast. With consent it restores focusability
     * and the cursor. Returning false leaves the event unconsumed, so the view still handles it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.phone://手机号框
                if (agree) {
                    phone.setFocusable(true);
                    phone.setFocusableInTouchMode(true);
                    phone.setCursorVisible(true);
                }else{
                    phone.setFocusable(false);
                    phone.setFocusableInTouchMode(false);
                    phone.setCursorVisible(false);
                    phone.setInputType(InputType.TYPE_NULL);
                    ToastUtils.showShort(LoginForgetPasswordActivity.this,"请阅读用户协议与隐私政策");
                }
                break;
            default:
                break;
        }
        return false;
    }
}
