/*
 * Edits an archive from MainActivity.archives, given by the position extra, and saves it through
 * GetHttpsByte.editArchives. Picking a photo and picking a student happen on other screens, which
 * leave their results in the static tempPic and num and in MainActivity.temPicPath; onResume shows
 * those results. Saving first checks the three fields, then either uploads the new picture to the
 * upload endpoint and saves with the returned URL, or saves at once with the archive's current
 * image. onDestroy clears the shared fields so the next edit starts empty.
 */
package com.obdedor.xingyikao;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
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

public class MainArchiveEditDetailActivity extends AppCompatActivity {
    /**
     * When non-null, a save uploads the file at MainActivity.temPicPath, not these bytes; onResume
     * decodes the bytes only for the preview.
     */
    public static byte[] tempPic;
    /**
     * Index into MainActivity.students for a newly chosen student; null keeps the archive's own
     * c_student_id.
     */
    public static Integer num;
    /**
     * Static flag that the photo choose dialog sets to true after a pick.
     */
    public static boolean needRefresh;
    private ConstraintLayout select;
    private TextView student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_archive_edit_detail);

        //设置状态栏颜色及文字颜色
        Tools.setStatusBar(this);

        ImageButton back = findViewById(R.id.imageView35);
        ImageView cer = findViewById(R.id.imageView56);
        student = findViewById(R.id.textView111);
        EditText certificate = findViewById(R.id.textView112);
        EditText certificateNumber = findViewById(R.id.textView113);
        ConstraintLayout editArchive = findViewById(R.id.archiveEditConstraint);
        select = findViewById(R.id.constraintLayout41);
        int position = Integer.parseInt(getIntent().getStringExtra("position"));
        // OkHttp callbacks run on a background thread, so their toasts are posted to the main
        // looper through this handler.
        Handler handler = new Handler(getMainLooper());
        student.setText(MainActivity.archives.getData().get(position).getName());
        certificate.setText(MainActivity.archives.getData().get(position).getCertificate_name());
        certificateNumber.setText(MainActivity.archives.getData().get(position).getCertificate_number());

        cer.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), MainArchivePhotoChooseDialog.class);
            view.getContext().startActivity(intent);
        });

        Glide.with(cer.getContext())
                .load(MainActivity.archives.getData().get(position).getCertificate_img())
                .placeholder(R.drawable.mainreport0)
                .error(R.drawable.mainreport0)
                .into(cer);

        // The checks run in order: certificate name, then number, then student; the first empty
        // one shows its toast and nothing is sent.
        editArchive.setOnClickListener(view -> {
            GetHttpsByte getHttpsByte = new GetHttpsByte();

            if (certificate.getText().toString().length() == 0) {
                Toast.makeText(MainArchiveEditDetailActivity.this, "请输入证书名称", Toast.LENGTH_SHORT).show();
            } else if (certificateNumber.getText().toString().length() == 0){
                Toast.makeText(MainArchiveEditDetailActivity.this, "请输入证书编号", Toast.LENGTH_SHORT).show();
            } else if (student.getText().toString().length() == 0) {
                Toast.makeText(MainArchiveEditDetailActivity.this, "请选择学员", Toast.LENGTH_SHORT).show();
            } else if (tempPic != null) {
                // Needs MainActivity.temPicPath to be set, since new File(null) throws a
                // NullPointerException.
                File file = new File(MainActivity.temPicPath);
                RequestBody fileBody = RequestBody.create(file, MediaType.parse("image/*"));
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(), fileBody)
                        .build();
                Request request = new Request.Builder()
                        .url(GetHttpsByte.prefix + "/api/common/upload")
                        .post(body)
                        .build();
                OkHttpClient okHttpClient = new OkHttpClient();
                Call call = okHttpClient.newCall(request);
                // The chosen student is taken now: onDestroy clears num if the user leaves before the answer.
                Integer chosen = num;
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.post(() -> Toast.makeText(MainArchiveEditDetailActivity.this, "上传失败", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BackImageUrl backImageUrl = BackImageUrl.of(response.body().string());
                        // An empty or non-JSON answer (an error page) is a failed upload too.
                        if (backImageUrl == null) {
                            onFailure(call, new IOException("no upload answer"));
                            return;
                        }
                        // Success is recognised only by this exact message text. Any other message
                        // is shown and skips the save.
                        if ("上传成功".equals(backImageUrl.getMsg())) {
                            // The cached archive gets the new URL before the edit request is sent,
                            // whatever that request's outcome.
                            MainActivity.archives.getData().get(position).setCertificate_img(backImageUrl.getData().getUrl());
                            // With no student chosen, the archive keeps its own student id;
                            // otherwise the id of the chosen entry in MainActivity.students is
                            // sent.
                            if (chosen == null) {
                                getHttpsByte.editArchives(MainActivity.archives.getData().get(position).getId(),
                                        MainActivity.archives.getData().get(position).getC_parent_id(),
                                        MainActivity.archives.getData().get(position).getC_student_id(),
                                        backImageUrl.getData().getUrl(),
                                        certificate.getText().toString(),
                                        certificateNumber.getText().toString(),
                                        handler,
                                        MainArchiveEditDetailActivity.this);
                            } else {
                                getHttpsByte.editArchives(MainActivity.archives.getData().get(position).getId(),
                                        MainActivity.archives.getData().get(position).getC_parent_id(),
                                        MainActivity.students.getData().get(chosen).getId(),
                                        backImageUrl.getData().getUrl(),
                                        certificate.getText().toString(),
                                        certificateNumber.getText().toString(),
                                        handler,
                                        MainArchiveEditDetailActivity.this);
                            }
                        } else {
                            handler.post(() -> Toast.makeText(MainArchiveEditDetailActivity.this, backImageUrl.getMsg(), Toast.LENGTH_SHORT).show());
                        }
                    }
                });
            } else {
                // No new photo: the archive's current certificate_img is saved unchanged. num is
                // read directly here because the request starts at once.
                if (num == null) {
                    getHttpsByte.editArchives(MainActivity.archives.getData().get(position).getId(),
                            MainActivity.archives.getData().get(position).getC_parent_id(),
                            MainActivity.archives.getData().get(position).getC_student_id(),
                            MainActivity.archives.getData().get(position).getCertificate_img(),
                            certificate.getText().toString(),
                            certificateNumber.getText().toString(),
                            handler,
                            MainArchiveEditDetailActivity.this);
                } else {
                    getHttpsByte.editArchives(MainActivity.archives.getData().get(position).getId(),
                            MainActivity.archives.getData().get(position).getC_parent_id(),
                            MainActivity.students.getData().get(num).getId(),
                            MainActivity.archives.getData().get(position).getCertificate_img(),
                            certificate.getText().toString(),
                            certificateNumber.getText().toString(),
                            handler,
                            MainArchiveEditDetailActivity.this);
                }
            }

        });

        select.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), MainAddArchiveSelectStudentActivity.class);
            v.getContext().startActivity(intent);
        });

        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs when the user comes back from the photo or student screen, so the preview and the
        // name reflect what was chosen there.
        if (tempPic != null) {
            ImageView image = findViewById(R.id.imageView56);
            image.setImageBitmap(BitmapFactory.decodeByteArray(tempPic, 0, tempPic.length));
        }

        if (num != null) {
            // num is an index into MainActivity.students; an index outside that list throws.
            student.setText(MainActivity.students.getData().get(num).getName());
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing the statics, including MainAddArchiveActivity.num, means a later edit or add
        // screen does not inherit this screen's photo or student. An upload still in flight keeps
        // the student it captured in chosen.
        super.onDestroy();
        tempPic = null;
        num = null;
        MainActivity.temPicPath = null;
        MainAddArchiveActivity.num = null;
    }
}
