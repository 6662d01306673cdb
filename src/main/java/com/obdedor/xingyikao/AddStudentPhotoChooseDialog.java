/*
 * Lets the user supply a student photo from the camera or the album and hands it to the add
 * screen. Tapping a row records the source in flag and requests the matching permissions under
 * code 200. onRequestPermissionsResult then starts the camera or a content picker.
 * onActivityResult stores the image bytes in AddAcitivity.tempPic and the path in
 * MainActivity.temPicPath, sets AddAcitivity.needRefresh and closes. The album image is scaled and
 * rewritten as a PNG in the app cache, while the camera image is read from the file it was
 * captured to.
 */
package com.obdedor.xingyikao;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AddStudentPhotoChooseDialog extends Activity {

    String[] permissions = {Manifest.permission.CAMERA};
    String[] permission2 = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static Long time;
    public String mFilePath;
    public File file;
    public String flags;
    public String temPicPath;
    public int REQUEST_CODE_CAMERA = 100;
    public int REQUEST_CODE_ALBUM= 101;
    boolean permissionToRecordAccepted = false;
    /**
     * 0 selects the camera and 1 the album. It is set before each permission request and read when
     * the result arrives.
     */
    public int flag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_photo);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Tools.setStatusBar(this);
        ConstraintLayout camera = findViewById(R.id.constraintLayout24);
        ConstraintLayout album = findViewById(R.id.constraintLayout23);
        ConstraintLayout exit = findViewById(R.id.constraintLayout25);
        ConstraintLayout cancel = findViewById(R.id.constraintLayout22);
        exit.setOnClickListener(v -> {
            finish();
        });
        cancel.setOnClickListener(v -> {
            finish();
        });
        camera.setOnClickListener(v->{
            flag = 0;
            ActivityCompat.requestPermissions(AddStudentPhotoChooseDialog.this, permissions, 200);
        });
        album.setOnClickListener(v->{
            flag  = 1;
            ActivityCompat.requestPermissions(AddStudentPhotoChooseDialog.this, permission2, 200);
        });
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album branch needs only non-null data, since resultCode is not checked. A pick that
        // returns no data is ignored and the dialog stays open.
        if ( REQUEST_CODE_ALBUM == requestCode  && data != null) {
            Uri uri = data.getData();
            ContentResolver resolver = getContentResolver();
            Bitmap bitmap = Tools.decodePicture(resolver, uri);
            // An item that cannot be opened or decoded leaves the dialog open for another pick.
            if (bitmap == null) {
                ToastUtils.showShort(this, "图片无法读取,请重新选择");
                return;
            }
            Long time = System.currentTimeMillis();
            // The name joins the logged-in account id and the current milliseconds, so id 42 at
            // time 123456 gives 42123456.png and repeated picks get distinct files.
            File file = new File(getCacheDir() + "/" + MainActivity.accountLogin.getData().getId()+time + ".png");
            int w = 500;
            // Scales to a fixed width of 500 while keeping the aspect ratio: a 2000×1500 image
            // gives scaleWidth 0.25 and h 375.
            float scaleWidth = ((float) w)/bitmap.getWidth();
            int h = (int) (bitmap.getHeight() * scaleWidth);
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap,w,h,true);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 95, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("Constraints", "image: "+file.getAbsolutePath());
            // Same path as file, rebuilt from the same parts, so the add screen can later find the
            // scaled PNG.
            temPicPath = getCacheDir() + "/" + MainActivity.accountLogin.getData().getId()+time + ".png";
            MainActivity.temPicPath = temPicPath;
            //        读取Bititem数据
            try {
                AddAcitivity.tempPic = null;
                FileInputStream in = new FileInputStream(file);
                // The buffer is sized to the length of the PNG just written.
                AddAcitivity.tempPic = new byte[(int) file.length()];
                in.read(AddAcitivity.tempPic);
                in.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Tells AddAcitivity.onResume to rebuild its adapter so the new picture shows.
            AddAcitivity.needRefresh = true;
            finish();
        }
        // The camera branch requires RESULT_OK, because the image is read from mFilePath, the file
        // the capture was asked to write.
        if( REQUEST_CODE_CAMERA == requestCode && resultCode == RESULT_OK){
            Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
            // Width 768 here: a 3072×4096 photo gives scaleWidth 0.25 and h 1024.
            int w = 768;
            float scaleWidth = ((float) w)/bitmap.getWidth();
            int h = (int) (bitmap.getHeight() * scaleWidth);
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap,w,h,true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 90, baos);
            MainActivity.temPicPath = mFilePath;

//        读取Bititem数据
            try {
                // tempPic receives the bytes of the captured file as it sits on disk, sized by
                // available().
                FileInputStream in = new FileInputStream(file);
                AddAcitivity.tempPic = new byte[in.available()];
                in.read(AddAcitivity.tempPic);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


            AddAcitivity.needRefresh = true;
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 200:
                // Only the first grant is checked: CAMERA for the camera row and
                // READ_EXTERNAL_STORAGE for the album row.
                permissionToRecordAccepted  = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if(permissionToRecordAccepted){
                    if(flag == 0){
                        photo();
                    }else {
                        album();
                    }
                }else {
                    ToastUtils.showShort(this, "相机/相册访问被拒绝,请在设置中打开相应权限");
                }
                break;
        }
    }

    /**
     * Clears the previous path first, so a capture that is not completed leaves no earlier picture
     * path behind.
     */
    public void photo(){
        MainActivity.temPicPath = null;
        mFilePath = getExternalCacheDir().getAbsolutePath();
        // The capture target sits in the external cache dir and is named from the static time
        // field plus .png. mFilePath keeps its absolute path for onActivityResult.
        file = new File(getExternalCacheDir(), time+".png");

        mFilePath = file.getAbsolutePath();
        // Starts the capture under REQUEST_CODE_CAMERA, which routes the result to the camera
        // branch of onActivityResult.
        Tools.takePhotoBiggerThan7(AddStudentPhotoChooseDialog.this,file,REQUEST_CODE_CAMERA);

        new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    public void album(){
        MainActivity.temPicPath = null;
        Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent,REQUEST_CODE_ALBUM);
    }
}
