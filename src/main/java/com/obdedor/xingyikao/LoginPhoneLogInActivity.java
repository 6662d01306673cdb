/*
 * Drives the phone-and-password login screen. The next button has three outcomes: an empty phone
 * field opens registration, a number that ValidUtil rejects shows a toast, and a valid number with
 * consent given calls GetHttpsByte.AccountLogin. Links lead to SMS login, which replaces this
 * screen, and to password reset, which opens on top of it. The agree flag is toggled by the
 * consent row and checked both by the next button and by onTouch.
 */
package com.obdedor.xingyikao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class LoginPhoneLogInActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Phone field, kept as a field so onTouch can change its focus and input type.
     */
    public EditText tel;
    /**
     * Consent flag; reset to false in onCreate and flipped by the agreement row.
     */
    public boolean agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_log_in);

        Tools.setStatusBar(this);
        ConstraintLayout eye=findViewById(R.id.phoneLoghidecons);
        EditText passWord=findViewById(R.id.editTextTextPersonName5);
        ConstraintLayout next=findViewById(R.id.constraintLayout17);
        tel=findViewById(R.id.phone);
        ImageView eyeView=findViewById(R.id.imageView43);
        ConstraintLayout yanzheng=findViewById(R.id.constraintLayout30);
        ConstraintLayout wangjimima=findViewById(R.id.constraintLayout31);
        ImageButton imageButton=findViewById(R.id.imageButton4);
        LinearLayout linear_agree = findViewById(R.id.linear_agree);
        ImageView img_agree = findViewById(R.id.img_agree);
        TextView xieyi = findViewById(R.id.txt_xieyi);
        TextView txt_yinsi = findViewById(R.id.txt_yinsi);
        agree=false;

        imageButton.setOnClickListener((v) -> finish());
        // Finishes after starting SMS login, so Back from there does not return here. The reset
        // link below does not finish, so Back returns to this screen.
        yanzheng.setOnClickListener(v -> {
            Intent intent=new Intent(LoginPhoneLogInActivity.this,LoginVerficationLoginInActivity.class);
            startActivity(intent);
            finish();
        });
        wangjimima.setOnClickListener(v -> {
            Intent intent=new Intent(LoginPhoneLogInActivity.this,LoginForgetPasswordActivity.class);
            startActivity(intent);
        });
        xieyi.setOnClickListener(v -> {
            Intent intent=new Intent(LoginPhoneLogInActivity.this,UserAgreementActivity.class);
            startActivity(intent);
        });
        txt_yinsi.setOnClickListener(v -> {
            Intent intent=new Intent(LoginPhoneLogInActivity.this,UserPrivacyActivity.class);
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
        GetHttpsByte getHttpsByte=new GetHttpsByte();
        //密码展示与隐藏
        eye.setOnClickListener(v -> {
            Log.d("TAG", "onCreate: " + passWord.getInputType());
            // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, the masked state, which
            // switches to visible. Any other type becomes masked again.
            if (129==passWord.getInputType()){
                passWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eyeView.setImageResource(R.drawable.show);
            }else{
                passWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eyeView.setImageResource(R.drawable.hide);
            }
        });
        // Created in onCreate on the main thread, so it binds to the main Looper. It is passed to
        // the login request.
        Handler handler=new Handler();
        next.setOnClickListener(v -> {
            // An empty phone field turns the button into a route to registration instead of an
            // error.
            if (tel.getText().toString().length() == 0) {
                Intent intent = new Intent(v.getContext(), LoginPhoneRegistActivity.class);
                v.getContext().startActivity(intent);
            }else {
                // Validity is left entirely to ValidUtil.isMobileNO. The password is sent without
                // any length check.
                if (ValidUtil.isMobileNO(tel.getText().toString())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (agree) {
                        // The progress toast shows before the request is issued; the request takes
                        // the current phone and password texts.
                        ToastUtils.showShort(v.getContext(),"登录中,请稍后");
                        getHttpsByte.AccountLogin(tel.getText().toString(), passWord.getText().toString(), handler, this);
                    }else {
                        ToastUtils.showShort(v.getContext(),"请阅读用户协议与隐私政策");
                    }
                } else {
                    ToastUtils.showShort(v.getContext(),"请输入正确的手机号");}
            }


        });
    }



    /**
     * Reacts only to the phone field. Without consent it strips focusability and the cursor, sets
     * TYPE_NULL and shows a toast. With consent it restores focusability and the cursor. It
     * returns false, so the touch still reaches the view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.phone://手机号框
                if (agree) {
                    tel.setFocusable(true);
                    tel.setFocusableInTouchMode(true);
                    tel.setCursorVisible(true);
                }else{
                    tel.setFocusable(false);
                    tel.setFocusableInTouchMode(false);
                    tel.setCursorVisible(false);
                    tel.setInputType(InputType.TYPE_NULL);
                    ToastUtils.showShort(LoginPhoneLogInActivity.this,"请阅读用户协议与隐私政策");
                }
                break;
            default:
                break;
        }
        return false;
    }
}
