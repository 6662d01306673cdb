/*
 * Collects a certificate picture, a name, a number and a student, then uploads the picture and
 * registers the certificate as an archive. The picture and student arrive through static fields
 * (tempPic, MainActivity.temPicPath and num) that this screen reads on resume and on save.
 * onDestroy clears these fields so that the next open starts empty. Saving posts the file as
 * multipart to the upload endpoint with OkHttp; a successful upload message leads to addArchive
 * with the returned URL.
 */
package com.obdedor.xingyikao;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.entity.BackImageUrl;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.Tools;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MainAddArchiveActivity extends AppCompatActivity {

/**
 * Used only for the preview and the "picture chosen" check; the upload reads the file at
 * MainActivity.temPicPath, so both must be set together.
 */
public static byte[] tempPic =null;//选择的证书图片
    /**
     * A zero-based index into MainActivity.students.getData(); null means no student has been
     * chosen.
     */
    public static Integer num =null;//选择学生 从0开始
    private TextView student;
    EditText name,number;
    private ConstraintLayout addView,select;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_add_archive);
        Tools.setStatusBar(MainAddArchiveActivity.this);
        ImageButton back = findViewById(R.id.imageView35);
        student = findViewById(R.id.textView117);
        name = findViewById(R.id.editText3);
        addView = findViewById(R.id.constraintLayout40);//添加图片
        select = findViewById(R.id.constraintLayout41);//选择学生
        number = findViewById(R.id.editText14);

        ConstraintLayout save = findViewById(R.id.mainAddArchiveSaveCons);
        // OkHttp callbacks run off the main thread, so toasts from them are posted through this
        // main-looper handler.
        Handler handler = new Handler(Looper.getMainLooper());
        // The checks run in order (picture, name, number, student), and only the first missing
        // item is reported.
        save.setOnClickListener(
                v -> {
                    if (tempPic == null) {
                        Toast.makeText(MainAddArchiveActivity.this, "请选择一张证书", Toast.LENGTH_SHORT).show();
                    } else if (name.getText().toString().length() == 0) {
                        Toast.makeText(MainAddArchiveActivity.this, "请输入证书名称", Toast.LENGTH_SHORT).show();
                    } else if (number.getText().toString().length() == 0) {
                        Toast.makeText(MainAddArchiveActivity.this, "请输入证书编号", Toast.LENGTH_SHORT).show();
                    }else if (num==null){
                        Toast.makeText(MainAddArchiveActivity.this, "请选择学员", Toast.LENGTH_SHORT).show();
                    }else {

                        Toast.makeText(MainAddArchiveActivity.this, "上传中,请稍后", Toast.LENGTH_SHORT).show();
                        GetHttpsByte getHttpsByte = new GetHttpsByte();
                        // Requires MainActivity.temPicPath to point at the chosen picture file.
                        File file = new File(MainActivity.temPicPath);
                        RequestBody body = RequestBody.create(file, MediaType.parse("image/*"));
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        // The upload is a form part named "file" that carries the file's own name.
                        builder.setType(MultipartBody.FORM).addFormDataPart("file",file.getName(),body);
                        MultipartBody multipartBody = builder.build();
                        OkHttpClient okHttpClient = new OkHttpClient();
                        // The student is taken now: onDestroy clears num if the user leaves before the answer.
                        String studentId = MainActivity.students.getData().get(num).getId();
                        Request request = new Request.Builder().url(GetHttpsByte.prefix+"/api/common/upload").post(multipartBody).build();
                        // The request runs asynchronously; the screen stays usable while it runs,
                        // and a second tap sends a second upload.
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // The failure toast is posted to the main thread because this
                                // callback runs on OkHttp's thread.
                                handler.post(() -> Toast.makeText(MainAddArchiveActivity.this, "上传失败", Toast.LENGTH_SHORT).show());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read once as a string and parsed; a null result
                                // means it could not be turned into an answer.
                                BackImageUrl backImageUrl = BackImageUrl.of(response.body().string());
                                // An empty or non-JSON answer (an error page) is a failed upload too.
                                if (backImageUrl == null) {
                                    onFailure(call, new IOException("no upload answer"));
                                    return;
                                }
                                Log.d("TAG", "onResponse: "+backImageUrl.toString());
                                // The archive is only added when the reply message is exactly
                                // "上传成功". Any other reply's message is shown.
                                if ("上传成功".equals(backImageUrl.getMsg())){
                                    // The name and number are read when the upload answers, not
                                    // when the button was pressed.
                                    getHttpsByte.addArchive(MainActivity.accountLogin.getData().getId(), studentId,backImageUrl.getData().getUrl(),name.getText().toString(),number.getText().toString(),handler,MainAddArchiveActivity.this);
                                } else {
                                    // The server's message is shown as is, for example a rejection
                                    // reason, and no archive is added.
                                    handler.post(() -> Toast.makeText(MainAddArchiveActivity.this, backImageUrl.getMsg(), Toast.LENGTH_SHORT).show());
                                }
                            }



                        });
                       }
                });

        // Opens the photo chooser; the chosen picture appears when this screen resumes.
        addView.setOnClickListener(
                v-> {
                    Intent intent = new Intent(v.getContext(),MainAddArchivePhotoChooseDialog.class);
                    v.getContext().startActivity(intent);
                }
        );
        // Opens the student picker; the chosen student's name appears in onResume.
        select.setOnClickListener(
                v-> {
                    Intent intent = new Intent(v.getContext(),MainAddArchiveSelectStudentActivity.class);
                    v.getContext().startActivity(intent);
                }
        );
        back.setOnClickListener(
                v->{
                    finish();
                }
        );
    }

    /**
     * The preview's height is switched to WRAP_CONTENT so that the decoded picture is shown at its
     * natural height. The student's name is looked up again by index on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tempPic!=null){
            ImageView imageView = findViewById(R.id.imageView60);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(tempPic,0,tempPic.length));
        }
        if (num != null){
            student.setText(MainActivity.students.getData().get(num).getName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tempPic =null;
        num =null;
        MainActivity.temPicPath = null;
        // The edit-detail screen's student index is cleared as well, so a selection does not carry
        // over to the next form.
        MainArchiveEditDetailActivity.num = null;
    }
}
