/*
 * Shows a payment picture and lets the user save it. When payPic holds bytes, the image at payUrl
 * is loaded with Glide, and a long press asks for storage permission. If permission is granted,
 * payPic is decoded to a bitmap and saved to the gallery. If it is refused, the user is told to
 * take a screenshot instead.
 */
package com.obdedor.xingyikao;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;

public class UserSettingConnectService extends AppCompatActivity {

    /**
     * Static, and only read here. The picture is shown only when these bytes are present, and
     * these bytes are what gets saved.
     */
    public static byte[]  payPic= null;
    public static String  payUrl= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_service);
        Tools.setStatusBar(this);
        ImageButton back = findViewById(R.id.imageView35);
        ImageView img = findViewById(R.id.imageView61);
        back.setOnClickListener((v) -> {
            finish();
        });
        img.setOnLongClickListener(view -> {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            return true;
        });
        if(payPic!=null){
            Glide.with(this).load(payUrl).into(img);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one sent by the long press.
        if (1 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The name is epoch milliseconds plus ".png", so saves made in different
                // milliseconds get different names.
                String photoName = System.currentTimeMillis() + ".png";
                Bitmap bitmap = Tools.byteToBitmap(payPic);

                Tools.saveBitmapToGallery(UserSettingConnectService.this,photoName,bitmap);
                ToastUtils.showShort(UserSettingConnectService.this,"保存成功");
            }else {
                ToastUtils.showShort(UserSettingConnectService.this,"存储权限被拒绝，请截图保存");
            }
        }
    }
}
