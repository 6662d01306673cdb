/*
 * Shows one saved certificate archive, chosen by the position extra, from the shared list in
 * MainActivity.archives. It fills in the student name, the certificate name and number, and loads
 * the certificate image with Glide. The edit area opens MainArchiveEditDetailActivity with the
 * same position.
 */
package com.obdedor.xingyikao;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.obdedor.xingyikao.tool.Tools;

public class MainArchiveDetaiActivity extends AppCompatActivity {
    public int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_archive_detai);

        //设置状态栏颜色及文字颜色
        Tools.setStatusBar(this);

        ImageButton back = findViewById(R.id.imageView35);
        ImageView cer = findViewById(R.id.imageView56);
        TextView student = findViewById(R.id.textView111);
        TextView certificate = findViewById(R.id.textView112);
        TextView certificateNumber = findViewById(R.id.textView113);
        ConstraintLayout editArchive = findViewById(R.id.archiveEditConstraint);
        // The extra arrives as a decimal string; a missing extra makes parseInt throw
        // NumberFormatException, and a position outside the archive list makes get throw.
        position = Integer.parseInt(getIntent().getStringExtra("position"));

        student.setText(MainActivity.archives.getData().get(position).getName());
        certificate.setText(MainActivity.archives.getData().get(position).getCertificate_name());
        certificateNumber.setText(MainActivity.archives.getData().get(position).getCertificate_number());

        // Placeholder and error use the same drawable, so an image that is loading and one that
        // fails to load look alike.
        Glide.with(cer.getContext())
                .load(MainActivity.archives.getData().get(position).getCertificate_img())
                .placeholder(R.drawable.mainreport0)
                .error(R.drawable.mainreport0)
                .into(cer);

        editArchive.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), MainArchiveEditDetailActivity.class);
            // Sent back as a string because the edit screen reads it with getStringExtra and
            // Integer.parseInt.
            intent.putExtra("position", String.valueOf(position));
            v.getContext().startActivity(intent);
        });

        back.setOnClickListener(v -> finish());
    }
}
