/*
 * Settings menu for the signed-in user. onCreate reads a serialized LoginInfo from the private
 * file "loginInfo" into the static accountLogin. It then requests the teacher info and the admin
 * pay-code picture, sets MainActivity.endReport to false and clears the static getHttpsByte. Each
 * row opens its own settings screen, and the two bind buttons open DialogSureCancel with a "from"
 * extra.
 */
package com.obdedor.xingyikao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.entity.AccountLogin;
import com.obdedor.xingyikao.entity.LoginInfo;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.DialogSureCancel;
import com.obdedor.xingyikao.tool.Tools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class UserSettingActivity extends AppCompatActivity {
    public static AccountLogin accountLogin;
    public static GetHttpsByte getHttpsByte;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        Tools.setStatusBar(this);
        ConstraintLayout consPerson=findViewById(R.id.constraintLayout6);
        ConstraintLayout consAccountBind=findViewById(R.id.constrainlayout6);
        ConstraintLayout consChangePassword=findViewById(R.id.constrainlayout7);
        ConstraintLayout consFeedBack=findViewById(R.id.constraintLayout8);
        ConstraintLayout consUserPrivacy=findViewById(R.id.constraintLayout40);
        ConstraintLayout consUserUpdate=findViewById(R.id.constrainlayout9);
        ConstraintLayout consUserAgreement=findViewById(R.id.constrainlayout10);
        ConstraintLayout consKeFu=findViewById(R.id.consKeFu);
        ImageView imageView=findViewById(R.id.imageView35);
        Button weChatBind=findViewById(R.id.button2);
        Button aliBind=findViewById(R.id.button10);
        getHttpsByte=new GetHttpsByte();
        final Handler handler= new Handler(getMainLooper());
        LoginInfo loginInfo = null;
        // The try-with-resources closes both streams. A missing file, a read error or an unknown
        // class leaves loginInfo null.
        try (FileInputStream fileInputStream = this.openFileInput("loginInfo");
             ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
            loginInfo = (LoginInfo) objectInputStream.readObject();

        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            loginInfo = null;
        }
        // Without a stored LoginInfo, the static accountLogin keeps whatever value it already had.
        if(loginInfo!=null){
            accountLogin=loginInfo.getAccountLogin();
        }
        // The id comes from MainActivity.accountLogin, not from the accountLogin just loaded, so
        // that one must be non-null.
        getHttpsByte.getTeacherInfo(MainActivity.accountLogin.getData().getId(),handler,UserSettingActivity.this);
        getHttpsByte.getAdminPayCodePic(handler,UserSettingActivity.this);
        MainActivity.endReport=false;
        // The static field is cleared right after both requests are issued, so it stays null after
        // onCreate returns.
        getHttpsByte=null;
        weChatBind.setOnClickListener(v->{
            Intent intent=new Intent(v.getContext(), DialogSureCancel.class);
            // "from" is "1" for this button and "2" for the other bind button. DialogSureCancel
            // receives that value.
            intent.putExtra("from","1");
            v.getContext().startActivity(intent);
        });
        aliBind.setOnClickListener(v->{
            Intent intent=new Intent(v.getContext(), DialogSureCancel.class);
            intent.putExtra("from","2");
            v.getContext().startActivity(intent);
        });
        imageView.setOnClickListener(v->finish());
        // Each row starts its screen with this activity as the context, so returning lands back
        // here.
        consPerson.setOnClickListener(v->startActivity(new Intent(this,UserSettingPersonalInfoActivity.class)));
        consAccountBind.setOnClickListener(v-> startActivity(new Intent(this,UserSettingAccountBindActivity.class)));
        consChangePassword.setOnClickListener(v->startActivity(new Intent(this,UserSettingChangePasswordActivity.class)));
        consFeedBack.setOnClickListener(v->startActivity(new Intent(this,UserSettingFeedBackOpinionActivity.class)));
        consUserUpdate.setOnClickListener(v->startActivity(new Intent(this,UserSettingUpdateActivity.class)));
        consUserAgreement.setOnClickListener(v->startActivity(new Intent(this,UserAgreementActivity.class)));
        consUserPrivacy.setOnClickListener(v->startActivity(new Intent(this, UserPrivacyActivity.class)));
        consKeFu.setOnClickListener(v->startActivity(new Intent(this,UserSettingConnectService.class)));
    }

}
