/*
 * Shows and edits the parent profile kept in MainActivity's statics. onCreate replaces
 * MainActivity.parentInfo with a fresh object filled from the login data. The name, sex, photo and
 * account screens it opens work on that shared state, and the name editor sets needRefresh so
 * onResume repaints the labels. If a photo is pending at MainActivity.temPicPath, submit uploads
 * it first. Once the server accepts it, the new picture, name and sex are copied into the login
 * data before the profile is sent. With no photo pending, the profile is sent straight away.
 * onDestroy drops the pending photo path.
 */
package com.obdedor.xingyikao;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.entity.BackImageUrl;
import com.obdedor.xingyikao.entity.ParentInfo;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UserSettingPersonalInfoActivity extends AppCompatActivity {

    /**
     * The name editor sets this to true. onResume repaints only while it is true and then clears
     * it.
     */
    public static boolean needRefresh = false;
    /**
     * These are the avatar bytes that onResume draws. When login data exists, onCreate points this
     * at the same array as MainActivity.titlePic.
     */
    public static byte [] tempPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_personal_info);
        Tools.setStatusBar(this);
        Button submit = findViewById(R.id.button2);
        ConstraintLayout editPic = findViewById(R.id.constraintLayout18);
        ConstraintLayout editName = findViewById(R.id.constraintLayout19);
        ConstraintLayout editSex = findViewById(R.id.constraintLayout20);
        ConstraintLayout editPhone = findViewById(R.id.constraintLayout21);
        CircleImageView titlePic = findViewById(R.id.imageView24);
        TextView parentName = findViewById(R.id.textView42);
        TextView parentPhone = findViewById(R.id.textView43);
        TextView parentSex = findViewById(R.id.textView88);
        ImageView back = findViewById(R.id.imageView35);
        // The handler is created on the main thread. The upload callbacks run on an OkHttp thread
        // and post their toasts through it to the UI.
        final Handler handler=new Handler();

        // A new object is made on every open, so edits from an earlier visit are dropped before
        // the login data refills it below.
        MainActivity.parentInfo= new ParentInfo();

        back.setOnClickListener((v) -> {
            finish();
        });
        submit.setOnClickListener(v->{


            if(MainActivity.parentInfo!=null){
                GetHttpsByte ghb = new GetHttpsByte();
                // The name is parentInfo's own, which the name editor sets; the label may show the
                // "学员家长" placeholder, which is no name.
                MainActivity.parentInfo.setName(MainActivity.parentInfo.getName()==null?"":MainActivity.parentInfo.getName());

                // A non-null path means a photo was picked but not yet sent. The photo goes up
                // first so the profile sent afterwards carries the returned URL.
                if(MainActivity.temPicPath != null){
                    File bitmapFile = new File(MainActivity.temPicPath);
                    RequestBody fileBody = RequestBody.create(bitmapFile,MediaType.parse("image/*"));
                    MultipartBody requestBody=new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("file",bitmapFile.getName(),fileBody)
                            .build();
                    OkHttpClient okHttpClient=new OkHttpClient();
                    Request request=new Request.Builder()
                            .url(GetHttpsByte.prefix+"/api/common/upload")
                            .post(requestBody)
                            .build();
                    Call call=okHttpClient.newCall(request);
                    // OkHttp runs these callbacks on a background thread. A failed upload is
                    // shown, and no profile update is sent.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            handler.post(() -> Toast.makeText(UserSettingPersonalInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            BackImageUrl backImageUrl=BackImageUrl.of(response.body().string());
                            // An empty or non-JSON answer (an error page) is a failed upload too.
                            if (backImageUrl == null) {
                                onFailure(call, new IOException("no upload answer"));
                                return;
                            }
                            Log.d("TAG", "onResponse: "+backImageUrl.toString());
                            // Success depends only on this exact message text. Any other message
                            // is shown to the user as received, and nothing else changes.
                            if("上传成功".equals(backImageUrl.getMsg())){
                                MainActivity.parentInfo.setNick_img(backImageUrl.getData().getUrl());
                                MainActivity.accountLogin.getData().setNick_img(backImageUrl.getData().getUrl());
                                // This reloads the uploaded file into MainActivity.titlePic. The
                                // array is sized with available() and filled with a single read().
                                FileInputStream fileInputStream = new FileInputStream(bitmapFile);
                                MainActivity.titlePic = new byte[fileInputStream.available()];
                                fileInputStream.read(MainActivity.titlePic);
                                fileInputStream.close();
                                // The login data gets the same sex and name as the profile being
                                // sent, so the two copies agree once the update goes out.
                                MainActivity.accountLogin.getData().setSex(MainActivity.parentInfo.getSex());
                                MainActivity.accountLogin.getData().setName(MainActivity.parentInfo.getName());
                                ghb.updateParentInfo(MainActivity.parentInfo,handler,UserSettingPersonalInfoActivity.this);

                                // Tells MainActivity to redraw. This runs on the OkHttp thread
                                // after the update call has been handed off.
                                MainActivity.needRefresh = true;
                            } else {
                                handler.post(() -> Toast.makeText(UserSettingPersonalInfoActivity.this, backImageUrl.getMsg(), Toast.LENGTH_SHORT).show());
                            }
                        }
                    });
                }else {
                    // With no photo pending, the profile is sent as it is, and the login data's
                    // name and sex are not copied on this path.
                    ghb.updateParentInfo(MainActivity.parentInfo,handler,this);
                }


            }
        });
        // Draws the cached avatar bytes, if any. If decoding fails, decodeByteArray returns null
        // and the view is left blank.
        if(MainActivity.titlePic!=null){
            titlePic.setImageBitmap(BitmapFactory.decodeByteArray(MainActivity.titlePic,0,MainActivity.titlePic.length));
        }

        // Without login data, the labels keep their layout text and parentInfo stays empty.
        if(MainActivity.accountLogin!=null&& MainActivity.accountLogin.getData()!=null){
            MainActivity.parentInfo.setTel(MainActivity.accountLogin.getData().getTel());

            if("2".equals(MainActivity.accountLogin.getData().getSex())){
                MainActivity.parentInfo.setSex("女");
            }else{
                MainActivity.parentInfo.setSex("男");
            }
            // parentInfo ends up holding the raw sex code from the login data. onResume compares
            // it with "2", the same way the label code below does.
            MainActivity.parentInfo.setSex(MainActivity.accountLogin.getData().getSex());


            MainActivity.parentInfo.setNick_img(MainActivity.accountLogin.getData().getNick_img());
            MainActivity.parentInfo.setEmail(MainActivity.accountLogin.getData().getEmail());
            MainActivity.parentInfo.setId(MainActivity.accountLogin.getData().getId());
            MainActivity.parentInfo.setName(MainActivity.accountLogin.getData().getName());
            tempPic = MainActivity.titlePic;


            // A null name shows the "学员家长" placeholder, while parentInfo keeps null, which submit
            // turns into "".
            if(MainActivity.accountLogin.getData().getName() == null){
                parentName.setText("学员家长");
            }else {
                Log.d("TAG", "onCreate: "+MainActivity.accountLogin.getData().getName());
                parentName.setText(MainActivity.accountLogin.getData().getName());

            }
            parentPhone.setText(MainActivity.accountLogin.getData().getTel());

            if("2".equals(MainActivity.accountLogin.getData().getSex())){
                parentSex.setText("女");
            }else {
                parentSex.setText("男");
            }
        }


        editPic.setOnClickListener((v) -> {
            Intent intent = new Intent(this,UserSettingPhotoChooseDialog.class);
            startActivity(intent);
        });

        editName.setOnClickListener((v) -> {
            Intent intent = new Intent(this,UserSettingPersonalInfoEditName.class);
            startActivity(intent);
        });

        editSex.setOnClickListener((v) -> {
            Intent intent = new Intent(this, DialogChooseSexActivity.class);
            intent.putExtra("flag","2");
            startActivity(intent);
        });

        editPhone.setOnClickListener((v) -> {
            Intent intent = new Intent(this,UserSettingAccountBindActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The repaint reads parentInfo rather than the login data, so a name set by the editor
        // shows before anything is submitted. The views are looked up again because onCreate held
        // them only in locals.
        if(needRefresh){
            CircleImageView titlePic = findViewById(R.id.imageView24);
            TextView parentName = findViewById(R.id.textView42);
            TextView parentPhone = findViewById(R.id.textView43);
            TextView parentSex = findViewById(R.id.textView88);
            parentName.setText(MainActivity.parentInfo.getName());
            parentPhone.setText(MainActivity.parentInfo.getTel());
            if("2".equals(MainActivity.parentInfo.getSex())){
                parentSex.setText("女");
            }else {
                parentSex.setText("男");
            }

            // The avatar is drawn only when bytes exist. A null tempPic leaves the current avatar
            // in place.
            if(tempPic!=null){
                titlePic.setImageBitmap(BitmapFactory.decodeByteArray(tempPic,0,tempPic.length));
            }

            needRefresh = false;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending photo, so a photo that was picked but not submitted is not uploaded
        // on a later visit to this screen.
        MainActivity.temPicPath = null;
    }
}
