/*
 * Shows one student-entry form in a RecyclerView and submits it as a StudentPost through
 * GetHttpsByte.addchangeStudent. Binding inflates the form into the holder's container, puts a
 * blurred background behind it, and stores its sex, level, card and id views in static fields of
 * AddAcitivity. Its choice rows open dialog activities. On submit, the name and id number must be
 * filled. If MainActivity.temPicPath is set, the photo is first uploaded with OkHttp and the
 * student is posted from the upload callback, with the returned image URL. Otherwise the student
 * is posted at once without an image. Toasts from background callbacks go through the Handler
 * given to the constructor.
 */
package com.obdedor.xingyikao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.AddAcitivity;
import com.obdedor.xingyikao.AddLevelChooseActivity;
import com.obdedor.xingyikao.AddStudentPhotoChooseDialog;
import com.obdedor.xingyikao.DialogChooseCardActivity;
import com.obdedor.xingyikao.DialogChooseSexActivity;
import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.entity.BackImageUrl;
import com.obdedor.xingyikao.entity.StudentPost;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.receiver.BlurUtil;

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

public class AddActivityAdapter extends RecyclerView.Adapter<AddActivityAdapter.ViewHolder> {
    /**
     * Toasts raised from OkHttp's background thread are posted through it; it is also passed on to
     * addchangeStudent.
     */
    public Handler handler;
    public Activity activity;
    /**
     * Source for the blurred background, replaced on every bind.
     */
    public Bitmap bitmap;
    public AddActivityAdapter(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only an empty container is inflated here; the form itself is built and added in
        // onBindViewHolder.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_linearlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        View form = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_add_content, holder.linearLayout, false);
        EditText name = form.findViewById(R.id.editTextTextPersonName);
        EditText code = form.findViewById(R.id.editTextTextPersonName15);
        EditText identi = form.findViewById(R.id.editTextNumberPassword);
        TextView sex = form.findViewById(R.id.textView36);
        TextView level = form.findViewById(R.id.textView37);
        TextView card = form.findViewById(R.id.textView15);
        Button button = form.findViewById(R.id.button);
        CircleImageView circleImageView = form.findViewById(R.id.imageView3);
        TextView tel = form.findViewById(R.id.textView91);
        ConstraintLayout sexLayout = form.findViewById(R.id.sexTextView);
        ConstraintLayout levelLayout = form.findViewById(R.id.levelVIew2);
        ConstraintLayout cardLayout = form.findViewById(R.id.cardTextView);
        ImageView imageView = form.findViewById(R.id.bgImageView);

        // Stores this form's views in static fields of AddAcitivity, where code outside this
        // adapter can reach the form that is currently shown.
        AddAcitivity.sex = sex;
        AddAcitivity.level = level;
        AddAcitivity.card = card;
        AddAcitivity.identi = identi;
        // The background comes from the AddAcitivity.tempPic bytes when they are present, and
        // otherwise from the mainreport0 drawable.
        if (AddAcitivity.tempPic != null) {
            bitmap = BitmapFactory.decodeByteArray(AddAcitivity.tempPic, 0, AddAcitivity.tempPic.length);
        } else {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.mainreport0);
        }
        // Alpha 210 out of 255 keeps the blurred image partly transparent.
        imageView.setImageAlpha(210);
        imageView.setImageBitmap(BlurUtil.doBlur(bitmap, 10, 5));
        sexLayout.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), DialogChooseSexActivity.class);
            intent.putExtra("flag", "3");
            view.getContext().startActivity(intent);
        });
        levelLayout.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), AddLevelChooseActivity.class);
            view.getContext().startActivity(intent);
        });
        cardLayout.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), DialogChooseCardActivity.class);
            view.getContext().startActivity(intent);
        });
        // MainActivity.accountLogin and its data must be set before binding, or this call throws.
        tel.setText(MainActivity.accountLogin.getData().getTel());
        circleImageView.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), AddStudentPhotoChooseDialog.class);
            view.getContext().startActivity(intent);
        });


        // Validation runs in order: name first, then the id number; only when both are present is
        // anything sent.
        button.setOnClickListener(v -> {

            if (name.getText().toString().isEmpty()) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(activity, "请输入姓名", Toast.LENGTH_SHORT).show();

                    }
                });

            } else if (identi.getText().toString().isEmpty()) {
                if ("身份证".equals(card.getText().toString())) {
                    Toast.makeText(activity, "请输入身份证号", Toast.LENGTH_SHORT).show();

                } else if ("护照".equals(card.getText().toString())) {

                    Toast.makeText(activity, "请输入护照编号", Toast.LENGTH_SHORT).show();

                } else if ("港澳通行证".equals(card.getText().toString())) {

                    Toast.makeText(activity, "请输入港澳通行证号", Toast.LENGTH_SHORT).show();
                }

            } else {

                GetHttpsByte getHttpsByte = new GetHttpsByte();
                StudentPost studentPost = new StudentPost();
                OkHttpClient client = new OkHttpClient();
                // A set photo path means upload first, with the student posted from the upload
                // callback; without one, the student is posted straight away and nick_img is left
                // unset.
                if (MainActivity.temPicPath != null) {

                    File file = new File(MainActivity.temPicPath);
                    RequestBody fileBody = RequestBody.create(file, MediaType.parse("image/*"));
                    RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.getName(), fileBody).build();
                    Request request = new Request.Builder().url(GetHttpsByte.prefix + "/api/common/upload").post(requestBody).build();
                    // enqueue runs the call off the main thread, and the callbacks arrive on
                    // OkHttp's thread, so UI work in them goes through handler.post.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            handler.post(() -> Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show());
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            BackImageUrl backImageUrl = BackImageUrl.of(response.body().string());
                            // An empty or non-JSON answer (an error page) is a failed upload too.
                            if (backImageUrl == null) {
                                onFailure(call, new IOException("no upload answer"));
                                return;
                            }
                            Log.d("TAG", "onResponse: " + backImageUrl.toString());
                            // Success is decided only by the message text matching "上传成功"; any
                            // other message is shown to the user as a toast.
                            if ("上传成功".equals(backImageUrl.getMsg())) {
                                studentPost.setNick_img(backImageUrl.getData().getUrl());
                                // Level codes: 初中 gives "1", 高中 gives "2", and any other label
                                // gives "0".
                                if ("初中".equals(level.getText().toString())) {
                                    studentPost.setLevel("1");
                                } else if ("高中".equals(level.getText().toString())) {
                                    studentPost.setLevel("2");
                                } else {
                                    studentPost.setLevel("0");
                                }
                                // Card codes: 护照 gives "1", 港澳通行证 gives "2", and anything else,
                                // 身份证 included, gives "0".
                                if ("护照".equals(card.getText().toString())) {
                                    studentPost.setCard_type("1");

                                } else if ("港澳通行证".equals(card.getText().toString())) {

                                    studentPost.setCard_type("2");

                                } else {
                                    studentPost.setCard_type("0");
                                }
                                // Sex codes: 女 gives "2", and any other label gives "1".
                                if ("女".equals(sex.getText().toString())) {
                                    studentPost.setSex("2");
                                } else {
                                    studentPost.setSex("1");
                                }
                                studentPost.setName(name.getText().toString());
                                studentPost.setCard_id(identi.getText().toString());
                                studentPost.setTel(tel.getText().toString());
                                studentPost.setC_parent_id(MainActivity.accountLogin.getData().getId());
                                studentPost.setCode(code.getText().toString());
                                // Copies the uploaded file into MainActivity.titlePic; the array
                                // is sized from available() and filled by a single read.
                                FileInputStream inputStream = new FileInputStream(file);
                                MainActivity.titlePic = new byte[inputStream.available()];
                                inputStream.read(MainActivity.titlePic);
                                inputStream.close();
                                // In this branch the student post starts from OkHttp's callback
                                // thread, not from the main thread.
                                getHttpsByte.addchangeStudent(studentPost, handler, activity);
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, backImageUrl.getMsg(), Toast.LENGTH_SHORT).show();

                                    }
                                });

                            }


                        }
                    });
                } else {
                    // Same field mapping as the upload branch, but with no nick_img, and
                    // MainActivity.titlePic is left as it was.
                    studentPost.setName(name.getText().toString());
                    studentPost.setCard_id(identi.getText().toString());
                    studentPost.setCode(code.getText().toString());
                    if ("初中".equals(level.getText().toString())) {
                        studentPost.setLevel("1");
                    } else if ("高中".equals(level.getText().toString())) {
                        studentPost.setLevel("2");
                    } else {
                        studentPost.setLevel("0");
                    }
                    if ("护照".equals(card.getText().toString())) {
                        studentPost.setCard_type("1");

                    } else if ("港澳通行证".equals(card.getText().toString())) {

                        studentPost.setCard_type("2");

                    } else {
                        studentPost.setCard_type("0");
                    }
                    if ("女".equals(sex.getText().toString())) {
                        studentPost.setSex("2");
                    } else {
                        studentPost.setSex("1");
                    }
                    studentPost.setTel(tel.getText().toString());
                    studentPost.setC_parent_id(MainActivity.accountLogin.getData().getId());

                    getHttpsByte.addchangeStudent(studentPost, handler, activity);
                }

            }


        });

        // Shows the chosen photo bytes in the avatar; without them the avatar keeps whatever the
        // layout gives it.
        if (AddAcitivity.tempPic != null) {
            circleImageView.setImageBitmap(BitmapFactory.decodeByteArray(AddAcitivity.tempPic, 0, AddAcitivity.tempPic.length));
        }
        holder.linearLayout.addView(form);


    }

    @Override
    public int getItemCount() {
        // The list holds a single row: the one form.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The container that onBindViewHolder fills with the inflated form.
            linearLayout = itemView.findViewById(R.id.linearlayout);


        }
    }


    /**
     * Checks format only: 15 digits, or 17 digits followed by a digit, X or x. For example
     * "12345678901234567X" passes, and an 18-digit string ending in Y fails and prints "Format
     * Error!". No checksum is computed, and a null argument throws.
     */
    public boolean isIdCardNum(String idCard) {
        String pattern = "^\\d{15}$|^\\d{17}[0-9Xx]$";
        if (idCard.matches(pattern)) {
            return true;
        } else {
            System.out.println("Format Error!");
            return false;
        }

    }
}
