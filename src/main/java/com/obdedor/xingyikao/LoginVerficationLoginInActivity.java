/*
 * Phone-number plus SMS-code login screen. A text watcher checks every edit to the phone field.
 * Only an 11-character string that passes ValidUtil.isMobileNO enables the code button and sets
 * status. That button asks GetHttpsByte to send a code and starts a 60-second countdown that
 * relabels it, and while the label differs from its idle text, taps do nothing. The login button
 * checks status, then code length, then the agree flag, before calling VerficationLogin with the
 * same handler. The countdown is cancelled in onDestroy.
 */
package com.obdedor.xingyikao;

import android.annotation.SuppressLint;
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

public class LoginVerficationLoginInActivity extends AppCompatActivity implements View.OnTouchListener{



    /**
     * True only while the phone text is a valid 11-character number; written by the watcher and
     * read by the login button.
     */
    public boolean status = false;
    /**
     * Seconds left in the resend countdown: reset to 60 on each send and decremented on each tick.
     */
    public int num ;
    /** The running resend countdown, cancelled when the screen goes. */
    CountDownTimer countDownTimer;
    /**
     * Consent flag, false on each creation and toggled by the agreement row; it gates login and,
     * in onTouch, editing of the phone field.
     */
    public boolean agree;
    public EditText phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verfication_login_in);
        Tools.setStatusBar(this);
        ImageButton imageButtonBack = findViewById(R.id.imageButton4);

        ConstraintLayout phoneLogin = findViewById(R.id.constraintLayout32);

        phone = findViewById(R.id.phone);

        EditText verification = findViewById(R.id.editTextTextPersonName5);
        TextView gotVerification = findViewById(R.id.textView77);
        ConstraintLayout login = findViewById(R.id.constraintLayout17);

        GetHttpsByte ghb = new GetHttpsByte();
        // One handler serves both network calls; onCreate runs on the main thread, so it is bound
        // to the main looper.
        Handler handler = new Handler();

        LinearLayout linearAgree = findViewById(R.id.linear_agree);
        ImageView imgAgree = findViewById(R.id.img_agree);

        TextView txtXieyi = findViewById(R.id.txt_xieyi);
        TextView txtYinsi = findViewById(R.id.txt_yinsi);


        agree = false;




        txtYinsi.setOnClickListener(view -> {
            Intent intent = new Intent(this, UserPrivacyActivity.class);
            startActivity(intent);
        });

        txtXieyi.setOnClickListener(view -> {
            Intent intent = new Intent(this, UserAgreementActivity.class);
            startActivity(intent);
        });


        // Flips agree and swaps the icon in the same branch, so the image always matches the flag.
        linearAgree.setOnClickListener(view -> {
            if(agree){
                agree = false;
                imgAgree.setImageResource(R.drawable.unselect);
            }else {
                agree = true;
                imgAgree.setImageResource(R.drawable.pay1);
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
                // Any length other than 11, or an 11-character string that fails isMobileNO,
                // disables the code button by swapping in an empty listener.
                if(11 != charSequence.length() || !ValidUtil.isMobileNO(charSequence.toString())){
                    // Replacing the listener with an empty one disables sending without disabling
                    // the view.
                    gotVerification.setTextColor(getColor(R.color.gray3));
                    gotVerification.setOnClickListener(view -> {

                    });
                    status = false;
                }else if(11 == charSequence.length() && ValidUtil.isMobileNO(charSequence.toString())){
                    // Recolours only when no countdown is running; mid-countdown the label reads
                    // as seconds and stays gray.
                    if("获取验证码".equals(gotVerification.getText().toString())){
                        gotVerification.setTextColor(getColor(R.color.gray_100));
                    }
                    status = true;

                    // Each valid edit installs a fresh listener, replacing the previous one.
                    gotVerification.setOnClickListener(view -> {
                        // Comparing against the idle label blocks a second send while the
                        // countdown is running.
                        if("获取验证码".equals(gotVerification.getText().toString())){

                            ghb.sendVerficationCode(charSequence.toString(), handler, LoginVerficationLoginInActivity.this);
                            gotVerification.setTextColor(getColor(R.color.gray3));
                            num = 60;
                            // 60秒倒计时，结束后恢复“获取验证码”
                            countDownTimer =
                                    new CountDownTimer(num * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    Log.d("TAG", "onTick: "+num);
                                    gotVerification.setText(num+"s后重发");
                                    num--;
                                }

                                @Override
                                public void onFinish() {
                                    // Restoring the idle label is what re-enables sending, because
                                    // the click listener checks for exactly this text.
                                    gotVerification.setText("获取验证码");
                                    gotVerification.setTextColor(getColor(R.color.gray_100));
                                }
                            };
                            countDownTimer.start();
                        }


                    });

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        phoneLogin.setOnClickListener(view -> {
            Intent intent = new Intent(LoginVerficationLoginInActivity.this, LoginPhoneLogInActivity.class);
            startActivity(intent);
            finish();
        });

        login.setOnClickListener(view -> {

            // Checks run in a fixed order: phone validity, then code length, then consent, and
            // only the first failure is reported.
            if(status){
                // Fewer than six characters are rejected; longer codes pass this check.
                if(6 > verification.getText().toString().length()){
                    ToastUtils.showShort(this, "请输入6位验证码");
                }else if(agree){
                    ToastUtils.showShort(view.getContext(), "登录中,请稍后");
                    // Sends the phone text as it is now, not the number the code was sent to.
                    ghb.VerficationLogin(phone.getText().toString(), verification.getText().toString(), handler, this);
                }else {
                    ToastUtils.showShort(view.getContext(), "请阅读用户协议与隐私政策");
                }

            }else {
                ToastUtils.showShort(this, "请输入正确手机号");
            }

        });


        imageButtonBack.setOnClickListener(view -> {
            finish();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if no code was ever sent; cancelling stops ticks from updating views after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }



    /**
     * When agree is false, the phone field becomes unfocusable, its input type is set to none and
     * a consent toast appears. Returning false leaves the touch to normal handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(view.getId()==R.id.phone){
            if(agree){
                phone.setFocusable(true);
                phone.setFocusableInTouchMode(true);
                phone.setCursorVisible(true);
            }else {
                phone.setFocusable(false);
                phone.setFocusableInTouchMode(false);
                phone.setCursorVisible(false);
                phone.setInputType(InputType.TYPE_NULL);
                ToastUtils.showShort(this, "请阅读用户协议与隐私政策");
            }
        }
        return false;
    }
}
