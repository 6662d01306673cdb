/*
 * Lets the user pick a new profile picture by taking a photo or choosing an image, after asking
 * for the matching runtime permission. A tap records the source in flag and requests permissions;
 * onRequestPermissionsResult then calls photo() or album(), which launch the camera or picker for
 * a result. onActivityResult scales the returned image to 500 pixels wide and writes it as a PNG
 * in the cache directory. It hands the image over through shared static fields: the path goes in
 * MainActivity.temPicPath, the bytes in UserSettingPersonalInfoActivity.tempPic, and needRefresh
 * is set so that screen reloads. The dialog then closes itself.
 */
package com.obdedor.xingyikao;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserSettingPhotoChooseDialog extends Activity {
    //permission方法
    String[] permissions = {Manifest.permission.CAMERA};
    /**
     * Both storage permissions are requested together for the album path, but the grant check
     * reads only the first result, so READ_EXTERNAL_STORAGE alone decides whether the picker
     * opens.
     */
    String[] permission2= {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //请求状态码
    public int REQUEST_CODE_CAMERA = 100;
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the camera and album
     * results apart by these values.
     */
    public int REQUEST_CODE_ALBUM = 101;


    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Holds the first grant result of the last permission request; it is only read inside
     * onRequestPermissionsResult.
     */
    boolean permissionToRecordAccepted = false;
    /**
     * Source chosen by the last tap: 0 for camera, 1 for album. It must be set before the
     * permission request, because the result callback reads it to pick photo() or album().
     */
    public int flag = 0;
    /**
     * Set only by photo(). The album branch builds its cache file name from this field, while the
     * camera branch uses its own fresh local timestamp.
     */
    public Long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_photo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Tools.setStatusBar(this);
        //拍照上传
        ConstraintLayout photo = findViewById(R.id.constraintLayout24);
        //相册上传
        ConstraintLayout album = findViewById(R.id.constraintLayout23);
        //取消上传
        ConstraintLayout cancelUpload = findViewById(R.id.constraintLayout25);
        //点击空白取消
        ConstraintLayout cancel = findViewById(R.id.constraintLayout22);

        //取消、点击空白取消
        cancelUpload.setOnClickListener(v -> {
            finish();
        });
        // The outer blank area is its own view, so tapping outside the option rows closes the
        // dialog just as the cancel row does.
        cancel.setOnClickListener(v -> {
            finish();
        });


        //权限获取 拍照
        photo.setOnClickListener(v -> {
            flag=0;
            // PERMISSION_REQUEST_CODE is the only code onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(UserSettingPhotoChooseDialog.this, permissions, PERMISSION_REQUEST_CODE);
        });
        //权限获取 相册
        album.setOnClickListener(v -> {
            flag=1;
            ActivityCompat.requestPermissions(UserSettingPhotoChooseDialog.this, permission2, PERMISSION_REQUEST_CODE);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册
        if (REQUEST_CODE_ALBUM==requestCode&&data!=null) {
            Uri uri = data.getData();
            ContentResolver cr = getContentResolver();
            Bitmap originalBitmap = Tools.decodePicture(cr, uri);
            // An item that cannot be opened or decoded leaves the dialog open for another pick.
            if (originalBitmap == null) {
                ToastUtils.showShort(this, "图片无法读取,请重新选择");
                return;
            }
            //对图片进行压缩
            //获取尺寸
            File file = new File(getCacheDir() + "/" + MainActivity.accountLogin.getData().getId() + time + ".png");
            // The result is always 500 pixels wide.
            float width = originalBitmap.getWidth();
            // Height keeps the aspect ratio: a 1000×750 image gives 750*500/1000 = 375, so the
            // stored bitmap is 500×375.
            float scaledHeight = originalBitmap.getHeight()*500/width;
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, 500, (int) scaledHeight, true);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 95 does not change the output.
                originalBitmap.compress(Bitmap.CompressFormat.PNG, 95, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("Constraints", "image: " + file.getAbsolutePath());
            // Path published for other screens; photo() and album() clear it first, so it only
            // holds a value once an image has been processed here.
            MainActivity.temPicPath = file.getAbsolutePath();
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // Buffer is sized from the length of the file just written, and the bytes are
                // handed to UserSettingPersonalInfoActivity through its static field.
                UserSettingPersonalInfoActivity.tempPic = new byte[(int) file.length()];
                in.read(UserSettingPersonalInfoActivity.tempPic);
                in.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Tells UserSettingPersonalInfoActivity to redisplay the picture; it is set after
            // tempPic so the new bytes are already in place.
            UserSettingPersonalInfoActivity.needRefresh = true;
            finish();
        }
        //照片
        if (REQUEST_CODE_CAMERA == requestCode && data != null) {
            // Without an output Uri the camera returns only a small thumbnail bitmap under the
            // "data" extra, and that thumbnail is what gets scaled here.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Bitmap bitmap = (Bitmap) bundle.get("data");
                //对图片进行压缩
                //获取尺寸
                float width = bitmap.getWidth();
                float scaledHeight = bitmap.getHeight() * 500 / width;
                Bitmap targetBitmap = Bitmap.createScaledBitmap(bitmap, 500, (int) scaledHeight, true);
                // One specific device model delivers the camera bitmap rotated, so its result is
                // turned 90 degrees after scaling; on other models the bitmap is used as returned.
                if ("LG-US998".equals(Build.MODEL)) {
                    Matrix m = new Matrix();
                    m.postRotate(90);
                    // 旋转图片
                    targetBitmap = Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.getWidth(), targetBitmap.getHeight(), m, true);
                }
                // Timestamp in the file name gives each capture a new cache file, so a later
                // picture does not reuse the earlier path.
                Long time = System.currentTimeMillis();
                //在手机中创建文件名并保存照片
                File file = new File(getCacheDir() + "/" + MainActivity.accountLogin.getData().getId() + time + ".png");
                MainActivity.temPicPath = file.getAbsolutePath();
                Log.d("Constraints", "onActivityResult: " + Build.MODEL);
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    targetBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("Constraints", "takePhoto: " + file.getAbsolutePath());
                FileInputStream in = null;
                try {
                    in = new FileInputStream(file);
                    UserSettingPersonalInfoActivity.tempPic = new byte[(int) file.length()];
                    in.read(UserSettingPersonalInfoActivity.tempPic);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                UserSettingPersonalInfoActivity.needRefresh = true;
                finish();
            }
        }
    }

    /**
     * Clears the previous path before the camera opens, so a cancelled capture leaves no old path
     * behind.
     */
    public void photo() {
        MainActivity.temPicPath = null;
        time = System.currentTimeMillis();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public void album() {
        MainActivity.temPicPath = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is checked; an empty array, which the platform passes when
                // the request is interrupted, counts as denied.
                permissionToRecordAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (permissionToRecordAccepted) {
                    if(flag==0){
                        photo();
                    }else{
                        album();
                    }

                }else{
                    // On denial the dialog stays open, so the user can try again or cancel.
                    ToastUtils.showShort(UserSettingPhotoChooseDialog.this, "相机/相册访问被拒绝,请在设置中打开相应权限");
                }
                break;
        }
    }
}
