/*
 * Builds a single-item edit form for the student at MainChildEditActivity.position in
 * MainActivity.students, fills it from that record, and submits the edited values. Each bind
 * inflates a fresh activity_add_content form into the holder's LinearLayout and publishes some of
 * its views through static fields of MainChildEditActivity and AddAcitivity. It also wires the
 * sex, level, card and photo pickers to open their own activities. On submit, the form text is
 * mapped to the codes StudentPost carries and sent through GetHttpsByte.addchangeStudent, either
 * at once or after the photo at MainChildEditActivity.picPath is uploaded with OkHttp.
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

import com.bumptech.glide.Glide;
import com.obdedor.xingyikao.AddAcitivity;
import com.obdedor.xingyikao.DialogChooseCardActivity;
import com.obdedor.xingyikao.DialogChooseSexActivity;
import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.MainChildEditActivity;
import com.obdedor.xingyikao.MainEditChildPhotoChooseDialog;
import com.obdedor.xingyikao.MainEditLevelChooseActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.entity.BackImageUrl;
import com.obdedor.xingyikao.entity.StudentPost;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.receiver.BlurUtil;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class MainEditChildAdapter extends RecyclerView.Adapter<MainEditChildAdapter.ViewHolder> {
    /**
     * Receives the Toast runnables posted from the upload callbacks, and is passed on to
     * addchangeStudent.
     */
    public Handler handler;
    /**
     * Used as the Toast context and passed to addchangeStudent together with handler.
     */
    public Activity activity;

    public MainEditChildAdapter(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item itself is an empty LinearLayout; the real form is added to it in
        // onBindViewHolder.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_linearlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Inflated with attachToRoot false, so it can be filled first and added explicitly at the
        // end of this method.
        View form = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_add_content, holder.linearLayout, false);
        EditText name = form.findViewById(R.id.editTextTextPersonName);
        EditText code = form.findViewById(R.id.editTextTextPersonName15);
        TextView sex = form.findViewById(R.id.textView36);
        EditText identi = form.findViewById(R.id.editTextNumberPassword);
        TextView level = form.findViewById(R.id.textView37);

        TextView card = form.findViewById(R.id.textView15);

        Button button = form.findViewById(R.id.button);
        CircleImageView headImage = form.findViewById(R.id.imageView3);
        TextView tel = form.findViewById(R.id.textView91);
        ConstraintLayout sexLayout= form.findViewById(R.id.sexTextView);
        ConstraintLayout levelLayout= form.findViewById(R.id.levelVIew2);
        ConstraintLayout cardLayout= form.findViewById(R.id.cardTextView);

        ImageView imageView=form.findViewById(R.id.bgImageView);
        // These statics point at the views of the most recent bind, which makes them reachable
        // from MainChildEditActivity and AddAcitivity; a later bind replaces them.
        MainChildEditActivity.sex=sex;
        MainChildEditActivity.level=level;
        AddAcitivity.card=card;
        AddAcitivity.identi=identi;

        // The size check keeps the index in range: position 2 needs at least 3 bitmaps. A blurred
        // copy of the stored bitmap, drawn at alpha 210 of 255, becomes the form background.
        if(MainActivity.bitmapList!=null&&MainActivity.bitmapList.size()>=MainChildEditActivity.position+1&&MainActivity.bitmapList.get(MainChildEditActivity.position)!=null){
            Bitmap bitmap=MainActivity.bitmapList.get(MainChildEditActivity.position);
            imageView.setImageAlpha(210);
            imageView.setImageBitmap(BlurUtil.doBlur(bitmap,10,5));
        }

        sexLayout.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), DialogChooseSexActivity.class);
            // The flag extra "1" is handed to DialogChooseSexActivity as given.
            intent.putExtra("flag","1");
            v.getContext().startActivity(intent);
        });
        levelLayout.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), MainEditLevelChooseActivity.class);
            v.getContext().startActivity(intent);
        });

        cardLayout.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(),DialogChooseCardActivity.class);
            v.getContext().startActivity(intent);
        });
        // The record is read at MainChildEditActivity.position, not at the adapter position, which
        // is always 0 because getItemCount returns 1.
        name.setText(MainActivity.students.getData().get(MainChildEditActivity.position).getName());
        if("2".equals(MainActivity.students.getData().get(MainChildEditActivity.position).getSex())){
            sex.setText("女");
        }else{
            sex.setText("男");
        }
        code.setText(MainActivity.students.getData().get(MainChildEditActivity.position).getCode());
        sex.setText(MainActivity.students.getData().get(MainChildEditActivity.position).getSex());
        identi.setText(MainActivity.students.getData().get(MainChildEditActivity.position).getCard_id());
        level.setText(MainActivity.students.getData().get(MainChildEditActivity.position).getLevel());
        tel.setText(MainActivity.students.getData().get(MainChildEditActivity.position).getTel());
        // Focus goes to the phone field once every field has been filled.
        tel.requestFocus();
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MainEditChildPhotoChooseDialog.class);
                // This is the adapter position, so 0 here, not the student index.
                intent.putExtra("position", position);
                v.getContext().startActivity(intent);
            }
        });
//        提交
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty name stops first, then an empty ID number. Only
                // when both are filled is anything sent.
                if (name.getText().toString().isEmpty()) {
                    handler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, "请输入姓名", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (identi.getText().toString().isEmpty()) {
                    // The prompt depends on the chosen card type. Any other card text shows no
                    // prompt, and nothing is sent in either case.
                    if ("身份证".equals(card.getText().toString())) {
                        Toast.makeText(activity, "请输入身份证号", Toast.LENGTH_SHORT).show();
                    } else if ("护照".equals(card.getText().toString())) {
                        Toast.makeText(activity, "请输入护照编号", Toast.LENGTH_SHORT).show();
                    } else if ("港澳通行证".equals(card.getText().toString())) {
                        Toast.makeText(activity, "请输入港澳通行证号", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    GetHttpsByte httpsByte = new GetHttpsByte();
                    StudentPost studentPost = new StudentPost();
                    OkHttpClient client = new OkHttpClient();
                    // Without a newly chosen photo, the existing avatar URL is kept, or an empty
                    // string when the record has none, and the data is sent at once.
                    if (MainChildEditActivity.picPath == null) {
                        if (MainActivity.students.getData().get(MainChildEditActivity.position).getNick_img() != null) {
                            studentPost.setNick_img(MainActivity.students.getData().get(MainChildEditActivity.position).getNick_img());
                        } else {
                            studentPost.setNick_img("");
                        }
                        studentPost.setName(name.getText().toString());
                        studentPost.setCard_id(identi.getText().toString());
                        // Display text is mapped to codes. Level 初中 becomes 1, 高中 becomes 2,
                        // anything else 0. Card 护照 becomes 1, 港澳通行证 becomes 2, anything else, 身份证
                        // included, 0. Sex 女 becomes 2, anything else 1. The upload path below
                        // repeats the same mapping.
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
                        studentPost.setCode(code.getText().toString());
                        // The student id comes from the stored record, so the request targets that
                        // record; the parent id comes from MainActivity.accountLogin.
                        studentPost.setStudentid(MainActivity.students.getData().get(MainChildEditActivity.position).getId());
                        studentPost.setTel(tel.getText().toString());
                        studentPost.setC_parent_id(MainActivity.accountLogin.getData().getId());
                        httpsByte.addchangeStudent(studentPost, handler, activity);
                        return;
                    } else {
                        // With a photo chosen, the file is uploaded first as the multipart form
                        // field "file", and only the URL it returns goes into nick_img.
                        File file = new File(MainChildEditActivity.picPath);
                        RequestBody fileBody = RequestBody.create(file, MediaType.parse("image/*"));
                        RequestBody requestBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)//设置类型为表单格式
                                .addFormDataPart("file", file.getName(), fileBody)//添加图片
                                .build();
                        Request request = new Request.Builder().
                                url(GetHttpsByte.prefix + "/api/common/upload")
                                .post(requestBody)
                                .build();
                        // enqueue runs the request on an OkHttp worker thread and returns at once,
                        // so this click handler finishes before the upload does.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Posting to the handler moves the Toast off the OkHttp thread.
                                handler.post(() -> Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                BackImageUrl backImageUrl = BackImageUrl.of(response.body().string());
                                // An empty or non-JSON answer (an error page) is a failed upload too.
                                if (backImageUrl == null) {
                                    onFailure(call, new IOException("no upload answer"));
                                    return;
                                }
                                Log.e("TAG", "onResponse: " + backImageUrl.toString());
                                // Only the exact message 上传成功 counts as success. Any other message
                                // is shown to the user, and no student data is sent.
                                if ("上传成功".equals(backImageUrl.getMsg())) {
                                    studentPost.setNick_img(backImageUrl.getData().getUrl());
                                    // Field values are read from the views when the answer
                                    // arrives, not when the button was pressed, so edits made
                                    // during the upload are included.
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
                                    Log.d("ContentValues", "studentId: " + MainActivity.students.getData().get(MainChildEditActivity.position).getId());
                                    Log.d("ContentValues", "studentId: " + MainChildEditActivity.position);
                                    studentPost.setStudentid(MainActivity.students.getData().get(MainChildEditActivity.position).getId());
                                    studentPost.setName(name.getText().toString());
                                    studentPost.setCard_id(identi.getText().toString());
                                    studentPost.setTel(tel.getText().toString());
                                    studentPost.setCode(code.getText().toString());
                                    studentPost.setC_parent_id(MainActivity.accountLogin.getData().getId());
                                    // Here addchangeStudent is called from the OkHttp callback
                                    // thread, whereas the no-photo path above calls it from the
                                    // click handler.
                                    httpsByte.addchangeStudent(studentPost, handler, activity);
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, backImageUrl.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    return;
                                }
                            }
                        });
                    }
                }
            }
        });
        // Glide loads the stored avatar; when the URL is null, loading is skipped and the layout's
        // own image stays.
        if (MainActivity.students.getData().get(MainChildEditActivity.position).getNick_img() != null) {
            Glide.with(headImage.getContext())
                    .load(MainActivity.students.getData().get(MainChildEditActivity.position).getNick_img())
                    .placeholder(R.drawable.mainreport0)
                    .error(R.drawable.mainreport0)
                    .into(headImage);
        }
        // Bytes left in MainChildEditActivity.tempPic are shown as the head image and also blurred
        // into the background. Clearing tempPic afterwards means they apply to this bind only.
        if (MainChildEditActivity.tempPic != null) {
            headImage.setImageBitmap(BitmapFactory.decodeByteArray(MainChildEditActivity.tempPic, 0, MainChildEditActivity.tempPic.length));
            Bitmap bitmap=BitmapFactory.decodeByteArray(MainChildEditActivity.tempPic, 0, MainChildEditActivity.tempPic.length);
            // decodeByteArray returns null when the bytes are not a decodable image, so only a
            // real bitmap reaches doBlur.
            if(bitmap!=null){
                imageView.setImageAlpha(210);
                imageView.setImageBitmap(BlurUtil.doBlur(bitmap,10,5));
            }
            MainChildEditActivity.tempPic = null;
        }
        // Replaces the form an earlier bind of this holder added.
        holder.linearLayout.removeAllViews();
        holder.linearLayout.addView(form);
    }

    public boolean isIdCardNum(String idCardNum) {
        // Returns true for exactly 15 digits, or for 17 digits followed by a digit or an X in
        // either case. A 16-digit string, for example, fails and prints a message to standard
        // output.
        String idCardRegex = "^\\d{15}$|^\\d{17}[0-9Xx]$";
        boolean flag = idCardNum.matches(idCardRegex);
        if (!flag) {
            System.out.println("Format Error!");
        }
        return flag;
    }

    @Override
    public int getItemCount() {
        // Always one item: the single edit form.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder keeps only the container; onBindViewHolder supplies its contents each
            // time.
            linearLayout = itemView.findViewById(R.id.linearlayout);
        }
    }
}
