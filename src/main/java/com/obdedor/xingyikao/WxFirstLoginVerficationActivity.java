/*
 * Collects a mobile number and a verification code and submits them, with the wxid from the
 * launching intent, through GetHttpsByte.WxFirstLoginVerfication. A TextWatcher on the phone field
 * keeps the status flag and the send-code label's click listener matched to whether the text is a
 * valid 11-digit mobile number. A 60-second CountDownTimer rewrites that label while a new request
 * is blocked. The login tap checks status, then the code length, then the agree flag set by the
 * agreement row. Other taps open the privacy, agreement and phone-login screens, or close this
 * one.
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

public class WxFirstLoginVerficationActivity extends AppCompatActivity implements View.OnTouchListener {
    public EditText phone;
    /**
     * Seconds left in the resend countdown; it is set to 60 on each send and decremented once per
     * tick.
     */
    public int num;
    /**
     * Flipped by each tap on the agreement row; the login tap and onTouch read it.
     */
    public boolean agree = false;
    /**
     * True only while the phone field holds 11 characters that ValidUtil.isMobileNO accepts; the
     * login tap refuses to go on while it is false.
     */
    public boolean status = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_verfication_login_in);
        Tools.setStatusBar(this);
        // Read once here and captured by the login listener, which passes it on unchanged.
        String wxid = getIntent().getStringExtra("wxid");
        ImageButton imageButton = findViewById(R.id.imageButton4);
        ConstraintLayout phoneLogin = findViewById(R.id.constraintLayout32);
        phone = findViewById(R.id.editTextTextPersonName2);
        EditText enterVerificationCode = findViewById(R.id.editTextTextPersonName5);
        TextView verIcon = findViewById(R.id.textView77);
        ConstraintLayout login = findViewById(R.id.constraintLayout17);
        // One GetHttpsByte and one Handler serve both the send-code and login requests; the
        // Handler is built during onCreate on the main thread, so work posted to it runs there.
        GetHttpsByte getHttpsByte = new GetHttpsByte();
        Handler handler = new Handler();

        LinearLayout agreeLayout = findViewById(R.id.linear_agree);
        ImageView agreeImg = findViewById(R.id.img_agree);
        TextView txt_xieyi = findViewById(R.id.txt_xieyi);
        TextView txt_yinsi = findViewById(R.id.txt_yinsi);
        txt_yinsi.setOnClickListener(view -> {
                    Intent intent = new Intent(WxFirstLoginVerficationActivity.this, UserPrivacyActivity.class);
                    startActivity(intent);
                }
        );
        txt_xieyi.setOnClickListener(view -> {
            Intent intent = new Intent(WxFirstLoginVerficationActivity.this, UserAgreementActivity.class);
            startActivity(intent);
        });
        // Each tap inverts agree and swaps the tick image to match, so the image always shows the
        // current flag.
        agreeLayout.setOnClickListener(view -> {
            if (this.agree) {
                this.agree = false;
                agreeImg.setImageResource(R.drawable.unselect);
            } else {
                this.agree = true;
                agreeImg.setImageResource(R.drawable.pay1);
            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.d("TAG", "onTextChanged: " + charSequence.length());
                Log.d("TAG", "onTextChanged: " + charSequence.toString());
                // Any length other than 11, or 11 digits that are no mobile number, greys the send
                // label and swaps in a no-op listener, so no code can be requested for them.
                if (11 != charSequence.length() || !ValidUtil.isMobileNO(charSequence.toString())) {
                    verIcon.setTextColor(getColor(R.color.gray3));
                    verIcon.setOnClickListener(view -> {

                    });
                    status = false;
                } else {
                    if (11 == charSequence.length()) {
                        if (ValidUtil.isMobileNO(charSequence.toString())) {
                            // The label turns active only when it shows the idle text, so a valid
                            // number typed mid-countdown leaves the grey countdown label alone.
                            if ("获取验证码".equals(verIcon.getText().toString())) {
                                verIcon.setTextColor(getColor(R.color.gray_100));
                            }
                            status = true;
                            // A new listener replaces the old one on every valid edit; it sends
                            // the number as it was when this edit happened.
                            verIcon.setOnClickListener(view -> {

                                // During a countdown the label reads "Ns后重发", so this check turns
                                // taps into no-ops until onFinish restores the idle text, which
                                // allows one request per countdown.
                                if ("获取验证码".equals(verIcon.getText().toString())) {
                                    getHttpsByte.sendVerficationCode(charSequence.toString(), handler, WxFirstLoginVerficationActivity.this);
                                    verIcon.setTextColor(getColor(R.color.gray3));
                                    num = 60;
                                    // Runs 60 * 1000 = 60000 ms with a 1000 ms interval; each
                                    // onTick shows num and then decrements it, so the label reads
                                    // 60s, then 59s, and so on, until onFinish puts back the idle
                                    // text and colour.
                                    CountDownTimer timer = new CountDownTimer(num * 1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            Log.d("TAG", "onTick: " + num);
                                            verIcon.setText(num + "s后重发");
                                            num = num - 1;
                                        }

                                        @Override
                                        public void onFinish() {
                                            verIcon.setText("获取验证码");
                                            verIcon.setTextColor(getColor(R.color.gray_100));
                                        }
                                    };
                                    timer.start();
                                }

                            });
                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        phoneLogin.setOnClickListener(view -> {
            Intent intent = new Intent(WxFirstLoginVerficationActivity.this, LoginPhoneLogInActivity.class);
            startActivity(intent);
        });

        // Checks run in this order: valid phone (status), code of at least six characters, then
        // agreement; the in-progress toast is shown before the agreement check.
        login.setOnClickListener(view -> {
            if (status) {
                // Only codes shorter than six characters are rejected here; longer input goes
                // through as typed.
                if (6 > enterVerificationCode.getText().toString().length()) {

                    ToastUtils.showShort(WxFirstLoginVerficationActivity.this, "请输入6位验证码");

                } else {

                    ToastUtils.showShort(WxFirstLoginVerficationActivity.this, "登录中,请稍后");
                    if (agree) {

                        // Inside this lambda, this is the activity, which is passed on together
                        // with the shared handler.
                        getHttpsByte.WxFirstLoginVerfication(phone.getText().toString(), enterVerificationCode.getText().toString(), wxid, handler, this);

                    } else {

                        ToastUtils.showShort(view.getContext(), "请阅读用户协议与隐私政策");

                    }
                }
            } else {

                ToastUtils.showShort(WxFirstLoginVerficationActivity.this, "请输入正确手机号");
            }

        });
        imageButton.setOnClickListener(view -> {
            this.finish();
        });

    }

    /**
     * Touch listener for the view with id R.id.phone: with agreement given it makes the phone
     * field focusable and shows its cursor; without it, it removes focus and input type and asks
     * the user to read the agreement.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (view.getId() == R.id.phone) {
            if (agree) {
                phone.setFocusable(true);//这句就是设置可以获取焦点了
                phone.setFocusableInTouchMode(true);//这句是设置可以进行触摸
                phone.setCursorVisible(true);
            } else {
                phone.setFocusable(false);
                phone.setFocusableInTouchMode(false);
                phone.setCursorVisible(false);
                phone.setInputType(InputType.TYPE_NULL);
                ToastUtils.showShort(WxFirstLoginVerficationActivity.this, "请阅读用户协议与隐私政策");

            }

        }
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }


}
