/*
 * Lets the user pick a certificate photo from the camera or the image picker and hands it to other
 * screens through static fields. A tap on either option records the source in flag and asks for
 * the matching permissions under one request code, 200, and onRequestPermissionsResult then
 * launches photo() or album(). onActivityResult stores the picture's file path in
 * MainActivity.temPicPath and its bytes in MainAddArchiveActivity.tempPic, sets
 * MainArchiveEditDetailActivity.needRefresh and closes. Both launchers clear the two shared fields
 * first, so a photo from an earlier pick is not left behind.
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;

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

public class MainAddArchivePhotoChooseDialog extends Activity {

    /**
     * Asked for by the camera option; onRequestPermissionsResult checks only the first grant
     * result.
     */
    String[] permissions = {Manifest.permission.CAMERA};
    /**
     * Asked for by the album option; only the first result, the read permission, is checked, so
     * the picker still opens when write is denied.
     */
    String[] permission2 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public int REQUEST_CODE_CAMERA = 100;
    public int REQUEST_CODE_ALBUM = 101;
    /**
     * Outcome of the last permission answer, taken from the first grant result alone.
     */
    boolean permissionToRecordAccepted = false;
    /**
     * Which option asked for permission: 0 is camera, 1 is album. Both requests share code 200, so
     * this field alone decides which launcher runs.
     */
    public int flag = 0;
    /**
     * Absolute path of the camera output file, set in photo() and decoded in the camera branch of
     * onActivityResult.
     */
    public String mFilePath;
    public Long time;
    /**
     * Camera output file; its bytes are read back after a successful capture.
     */
    public File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_photo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //设置状态栏颜色及文字颜色
        Tools.setStatusBar(this);

        ConstraintLayout camera = findViewById(R.id.constraintLayout24);
        ConstraintLayout album = findViewById(R.id.constraintLayout23);
        ConstraintLayout exit = findViewById(R.id.constraintLayout25);
        ConstraintLayout cancel = findViewById(R.id.constraintLayout22);

        // Exit and cancel both just close the dialog, leaving the shared photo fields as the
        // launchers last set them.
        exit.setOnClickListener(v -> finish());
        cancel.setOnClickListener(v -> finish());

        camera.setOnClickListener(v -> {
            flag = 0;
            ActivityCompat.requestPermissions(this, permissions, 200);
        });

        album.setOnClickListener(v -> {
            flag = 1;
            ActivityCompat.requestPermissions(this, permission2, 200);
        });

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album branch runs whenever data is non-null, without checking resultCode.
        if (REQUEST_CODE_ALBUM == requestCode && data != null) {
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            Bitmap bitmap = Tools.decodePicture(cr, uri);
            // An item that cannot be opened or decoded leaves the dialog open for another pick.
            if (bitmap == null) {
                ToastUtils.showShort(this, "图片无法读取,请重新选择");
                return;
            }
            Long tsLong = System.currentTimeMillis();
            // The name joins the logged-in account id and the current millisecond time, so
            // repeated picks write distinct cache files; id 7 at time 123 gives 7123.png.
            File image = new File(getCacheDir() + "/" + MainActivity.accountLogin.getData().getId() + tsLong + ".png");
            int width = 500;//压缩到500宽度
            float bitmapWidth = bitmap.getWidth();
            //新生成一个500 * 按比例缩放高度的图片
            Bitmap newbm = Bitmap.createScaledBitmap(bitmap, width, (int) (bitmap.getHeight() * (float) width / bitmapWidth), true);
            try (FileOutputStream out = new FileOutputStream(image)) {
                newbm.compress(Bitmap.CompressFormat.PNG, 95, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("Constraints", "image: " + image.getAbsolutePath());
            // Rebuilt from the same id and tsLong, so this is the same path as image, which the
            // editing screen can upload.
            MainActivity.temPicPath = getCacheDir() + "/" + MainActivity.accountLogin.getData().getId() + tsLong + ".png";

            try {
                MainAddArchiveActivity.tempPic = null;
                InputStream is = new FileInputStream(image);
                // The array is sized from the file length so that one read can fill it; if the
                // file cannot be opened, tempPic stays null from the line above.
                MainAddArchiveActivity.tempPic = new byte[(int)image.length()];
                is.read(MainAddArchiveActivity.tempPic);
                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            MainArchiveEditDetailActivity.needRefresh = true;

            finish();
        }


        // The camera branch needs RESULT_OK, so a cancelled capture leaves the dialog open.
        if (REQUEST_CODE_CAMERA == requestCode && resultCode == RESULT_OK){
            // Scales to a fixed 1200x1600 whatever the aspect ratio of the capture.
            Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(mFilePath),
                    1200, 1600, true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 95, baos);

            // The unscaled camera file is what gets shared, both by path here and by bytes below.
            MainActivity.temPicPath = mFilePath;

            try {
                InputStream is = new FileInputStream(file);
                MainAddArchiveActivity.tempPic = new byte[is.available()];
                is.read(MainAddArchiveActivity.tempPic);
                is.close();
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
        if (requestCode == 200) {
            // Only the first grant result decides: CAMERA for the camera option,
            // READ_EXTERNAL_STORAGE for the album option. An empty array, as when the request is
            // interrupted, counts as denied.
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
        MainActivity.temPicPath = null;
        MainAddArchiveActivity.tempPic = null;
        mFilePath = getExternalCacheDir().getAbsolutePath();
        file = new File(getExternalCacheDir(), time + ".png");
        mFilePath = file.getAbsolutePath();
        // REQUEST_CODE_CAMERA is passed along with the file, and the camera branch of
        // onActivityResult expects the picture at file and mFilePath.
        Tools.takePhotoBiggerThan7(this, file, REQUEST_CODE_CAMERA);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public void album(){
        MainActivity.temPicPath = null;
        MainAddArchiveActivity.tempPic = null;
        // ACTION_GET_CONTENT with an image MIME type returns the chosen item's content Uri through
        // data.getData(), which the album branch decodes.
        Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, REQUEST_CODE_ALBUM);
    }

}
