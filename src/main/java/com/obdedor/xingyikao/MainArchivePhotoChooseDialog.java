/*
 * Shows a picture-source dialog and turns the user's choice into an image that the archive edit
 * screen picks up through static fields. A tap on camera or album records the choice in flag and
 * asks for permissions under request code 200. onRequestPermissionsResult then calls photo() or
 * album(), which launch the camera (code 100) or a content picker (code 101). onActivityResult
 * handles either answer: it stores the file path in MainActivity.temPicPath and the file's bytes
 * in MainArchiveEditDetailActivity.tempPic, sets that screen's needRefresh flag and closes the
 * dialog. A denied permission or an unreadable picked image leaves the dialog open.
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

public class MainArchivePhotoChooseDialog extends Activity {
    // 请求权限
    String[] permissions = {Manifest.permission.CAMERA};
    /**
     * For the album path only the grant result of the first entry, read access, decides whether
     * album() runs.
     */
    String[] permission2 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //打开相机请求码
    public int REQUEST_CODE_CAMERA = 100;
    //打开相册请求码
    public int REQUEST_CODE_ALBUM = 101;
    //调用照相机返回图片文件
    public File file;
    //相机拍照得到图片的地址
    public String mFilePath;
    //拍照得到的图片文件名
    public Long time;
    /**
     * Holds the outcome of the latest permission answer and is overwritten on each one.
     */
    boolean permissionToRecordAccepted = false;
    /**
     * 0 means the last tap was camera, which leads to photo(). 1 means album, which leads to
     * album(). Both use request code 200, so this flag is the only way to tell them apart when the
     * answer arrives.
     */
    public int flag = 0;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_photo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Tools.setStatusBar(this);
        // The four layouts are found by id in dialog_upload_photo. Exit and cancel both just close
        // the dialog and leave the shared image fields untouched.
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
        camera.setOnClickListener(v -> {
            flag = 0;

            ActivityCompat.requestPermissions(this, permissions, 200);

        });
        album.setOnClickListener(v -> {
            flag = 1;
            ActivityCompat.requestPermissions(this, permission2, 200);

        });
        //重置虚拟机策略，允许向相机传递file://Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // build() copies the builder's settings at that moment, and none are enabled yet, so the
        // installed policy has no detections. The detectFileUriExposure call after it changes only
        // the builder.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album branch tests for a returned Intent rather than RESULT_OK, because the picked
        // item's Uri arrives in data.getData().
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
            // The cache file name joins the account id and the current millisecond time, so each
            // pick gets a new file; for example, id 42 gives "42" followed by the time digits and
            // ".png".
            File outputImage = new File(getCacheDir() + "/" + MainActivity.accountLogin.getData().getId() + time + ".png");
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int newWidth = 500;
            // Width is fixed at 500 and height keeps the aspect ratio: a 2000x1500 picture gives
            // (int)(1500 * 500f / 2000) = 375, so the result is 500x375.
            int newHeight = (int) (h * (float) newWidth / w);
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            try (FileOutputStream out = new FileOutputStream(outputImage)) {
                newBitmap.compress(Bitmap.CompressFormat.PNG, 95, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("Constraints", "image: " + outputImage.getAbsolutePath());
            // Built exactly like outputImage's path, so temPicPath names the file just written.
            MainActivity.temPicPath = getCacheDir() + "/" + MainActivity.accountLogin.getData().getId() + time + ".png";
            try {
                // Cleared first so that a file that cannot be opened leaves tempPic null instead
                // of holding an earlier picture. Otherwise the array is sized to the file length
                // and filled with one read.
                MainArchiveEditDetailActivity.tempPic = null;
                FileInputStream fis = new FileInputStream(outputImage);
                MainArchiveEditDetailActivity.tempPic = new byte[(int) outputImage.length()];
                fis.read(MainArchiveEditDetailActivity.tempPic);
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            MainArchiveEditDetailActivity.needRefresh = true;
            finish();
        }

        // The camera writes into the file photo() chose, so this branch works from the mFilePath
        // and file fields rather than from data.
        if (REQUEST_CODE_CAMERA == requestCode && resultCode == RESULT_OK) {
            Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
            int newWidth = 1200;
            int newHeight = 1600;
            // The target size is fixed at 1200x1600 whatever the source's shape, so a 4000x3000
            // landscape shot is scaled to portrait proportions.
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.PNG, 95, baos);
            MainActivity.temPicPath =mFilePath;
            try {
                // The bytes handed on are read from the captured file itself: the array is sized
                // by available() and filled with one read.
                InputStream inputStream = new FileInputStream(file);
                 MainArchiveEditDetailActivity.tempPic = new byte[inputStream.available()];
                inputStream.read(MainArchiveEditDetailActivity.tempPic);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            MainArchiveEditDetailActivity.needRefresh = true;
            finish();



        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grantResults[0] is checked. An empty array, as when the permission request is
        // interrupted, counts as denied and just shows the toast.
        if (requestCode == 200) {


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
        // Cleared before capture, so a cancelled shot leaves temPicPath and tempPic null.
        MainActivity.temPicPath = null;
        MainArchiveEditDetailActivity.tempPic = null;
        //获取相机照片保存的路径
        mFilePath = getExternalCacheDir().getAbsolutePath();
        // The file lives in the external cache dir, and its absolute path is copied into mFilePath
        // for the decode in onActivityResult.
        file = new File(getExternalCacheDir(), time + ".png");
        mFilePath = file.getAbsolutePath();
        //调用相机拍照
        Tools.takePhotoBiggerThan7(MainArchivePhotoChooseDialog.this, file, REQUEST_CODE_CAMERA);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    }

    //相册
    public void album() {
        // Cleared for the same reason as in photo(): a cancelled pick leaves the path and bytes null.
        MainActivity.temPicPath = null;
        MainArchiveEditDetailActivity.tempPic = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);

    }
}
