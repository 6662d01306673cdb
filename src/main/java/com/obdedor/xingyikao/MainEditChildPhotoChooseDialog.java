/*
 * Shows the same picture-source dialog as the archive one, but its results go to
 * MainChildEditActivity: the file path into picPath, the file's bytes into tempPic, and
 * needRefresh set so that screen rebuilds its list. A tap records the source in flag and requests
 * permissions under code 200. The permission answer calls photo() or album(), which launch the
 * camera (code 100) or a content picker (code 101), and onActivityResult processes the returned
 * image. The camera path also replaces the entry in MainActivity.bitmapList at
 * MainChildEditActivity.position with the scaled bitmap.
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
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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
import java.io.InputStream;

public class MainEditChildPhotoChooseDialog extends Activity {
    // 请求权限
    String[] permissions = {Manifest.permission.CAMERA};
    /**
     * Only the first entry's grant result, read access, decides whether album() runs.
     */
    String[] permission2 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //打开相机请求码
    public int REQUEST_CODE_CAMERA = 100;
    //打开相册请求码
    public int REQUEST_CODE_ALBUM = 101;
    boolean permissionToRecordAccepted = false;
    /**
     * 0 selects photo() and 1 selects album() once permission is granted. Both buttons use request
     * code 200, so this field is the only record of which one was tapped.
     */
    public int flag = 0;
    public ConstraintLayout title;
    //调用照相机返回图片文件
    public File file;
    //相机拍照得到图片的地址
    public String mFilePath;
    public ConstraintLayout cancel;
    //拍照得到的图片文件名
    public static Long time;

    public TextView txtHint;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_photo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Tools.setStatusBar(this);
        title = findViewById(R.id.constraintLayout29);
        ConstraintLayout camera = findViewById(R.id.constraintLayout24);
        ConstraintLayout album = findViewById(R.id.constraintLayout23);
        ConstraintLayout exit = findViewById(R.id.constraintLayout25);
        cancel = findViewById(R.id.constraintLayout22);
        exit.setOnClickListener(v -> {
            finish();
        });
        cancel.setOnClickListener(v -> {
            finish();
        });
        //重置虚拟机策略，允许向相机传递file://Uri

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // build() takes the builder's settings at that point, with no detections enabled, so the
        // installed policy checks nothing. detectFileUriExposure afterwards affects only the
        // builder.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        camera.setOnClickListener(v -> {

            flag = 0;

            ActivityCompat.requestPermissions(this, permissions, 200);

        });
        album.setOnClickListener(v -> {
            flag = 1;
            ActivityCompat.requestPermissions(this, permission2, 200);

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album branch tests for returned data instead of RESULT_OK, because the picked Uri
        // arrives in data.getData().
        if (REQUEST_CODE_ALBUM == requestCode && data != null) {
            Uri uri = data.getData();
            ContentResolver cr = getContentResolver();
            Bitmap bitmap = Tools.decodePicture(cr, uri);
            // An item that cannot be opened or decoded leaves the dialog open for another pick.
            if (bitmap == null) {
                ToastUtils.showShort(this, "图片无法读取,请重新选择");
                return;
            }
            Long time = System.currentTimeMillis();
            // Naming by account id plus millisecond time gives each pick its own cache file.
            // picPath below is built the same way, so it names this file.
            File outputImage = new File(getCacheDir() + "/" + MainActivity.accountLogin.getData().getId() + time + ".png");
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int newWidth = 500;
            // Fixed width 500 with proportional height: a 1000x800 picture gives (int)(800 * 500f
            // / 1000) = 400, so the result is 500x400.
            int newHeight = (int) (h * (float) newWidth / w);
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            try (FileOutputStream out = new FileOutputStream(outputImage)) {
                newBitmap.compress(Bitmap.CompressFormat.PNG, 95, out);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.d("Constraints", "image: " + outputImage.getAbsolutePath());
            MainChildEditActivity.picPath = getCacheDir() + "/" + MainActivity.accountLogin.getData().getId() + time + ".png";
            Log.e("path***", "onActivityResult: " + MainChildEditActivity.picPath );
            try {
                // Nulled first so that a failed open leaves no stale bytes. Otherwise the array is
                // sized to the written file and filled with one read.
                MainChildEditActivity.tempPic = null;
                FileInputStream fis = new FileInputStream(outputImage);
                MainChildEditActivity.tempPic = new byte[(int) outputImage.length()];
                fis.read(MainChildEditActivity.tempPic);
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            MainChildEditActivity.needRefresh = true;
            finish();
        }

        // The camera wrote into the file photo() chose, so decoding uses mFilePath and the bytes
        // come from file, not from data.
        if (REQUEST_CODE_CAMERA == requestCode && resultCode == RESULT_OK) {
            Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int newWidth = 768;
            // Width 768 with proportional height: a 3000x4000 shot gives (int)(4000 * 768f / 3000)
            // = 1024, so the result is 768x1024.
            int newHeight = (int) (h * (float) newWidth / w);

            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
            // Stores the scaled bitmap at the index the edit screen parsed from its "position"
            // extra, replacing what was there.
            MainActivity.bitmapList.set(MainChildEditActivity.position, newBitmap);
            MainChildEditActivity.picPath = mFilePath;
            try {
                InputStream inputStream = new FileInputStream(file);
                MainChildEditActivity.tempPic = new byte[inputStream.available()];
                inputStream.read(MainChildEditActivity.tempPic);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            MainChildEditActivity.needRefresh = true;
            finish();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 200) {


            // An empty grantResults counts as denied and only shows the toast; the dialog stays
            // open.
            permissionToRecordAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (permissionToRecordAccepted) {
                if (flag == 0) {
                    photo();
                } else {

                    album();

                }
            } else {
                ToastUtils.showShort(this, "相机/相册访问被拒绝,请在设置中打开相应权限");

            }


        }

    }

    public void photo() {
        // Only picPath is cleared here. tempPic keeps its earlier bytes until a new image replaces
        // them.
        MainChildEditActivity.picPath = null;

        //获取相机照片保存的路径
        mFilePath = getExternalCacheDir().getAbsolutePath();
        file = new File(getExternalCacheDir(), time + ".png");
        mFilePath = file.getAbsolutePath();
        //调用相机拍照
        Tools.takePhotoBiggerThan7(MainEditChildPhotoChooseDialog.this, file, REQUEST_CODE_CAMERA);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    }

    //相册
    public void album() {
        // As in photo(), picPath is cleared and tempPic is left as it was.
        MainChildEditActivity.picPath = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);

    }


}
