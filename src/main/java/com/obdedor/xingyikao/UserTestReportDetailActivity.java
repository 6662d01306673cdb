/*
 * Shows one test report as a web page in a DWebView and lets the user share it as an image, save
 * it, or export it as a PDF. The page URL depends on the "statusz" extra; for status 1 the page is
 * also asked through the JS bridge for a value that is passed to GetHttpsByte.getZhuan. Sharing
 * captures the whole page into the static bitmap and opens ShareActivity. PDF export writes to
 * pdfFilePath under external storage. Three flags track an export followed by the screen being
 * paused and stopped, and the next onRestart or onStart then deletes the file.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class UserTestReportDetailActivity extends AppCompatActivity {
    public static Activity activity;
    /**
     * Static so other screens can read the report name and output path; name comes from the "name"
     * extra and also names the PNG and PDF files.
     */
    public static String name;
    public static String pdfFilePath;
    public DWebView wvjbWebView;
    private WebView mWebView;
    private String url = "";
    private String zhuanid = "";
    /**
     * Last page capture from saveImage and its size; bitmap is null when the capture had no area.
     */
    public static Bitmap bitmap;
    public static int width;
    public static int height;

    /**
     * Set when a PDF export starts; together with isPause and isStop it lets deleteFile know the
     * user left the screen after exporting.
     */
    private boolean isSharing = false;     // 是否分享的标志
    private boolean isPause = false;       // 是否暂停的标志

    private boolean isStop = false;        // 是否停止的标志
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any WebView is created, which setContentView does next; otherwise
        // capturePicture only draws the visible part of the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_user_test_report_detail);
        //沉浸式状态栏
        Tools.setStatusBar(this);

        activity = this;

        String id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // A missing or non-numeric "statusz" extra throws here, and the screen fails to open.
        int status = Integer.parseInt(getIntent().getStringExtra("statusz"));

        // Files go in an app-named folder at the root of external storage, one per report name.
        pdfFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/星艺考学员版/" + name + ".pdf";

        ImageButton back = findViewById(R.id.imageView35);
        ImageView share = findViewById(R.id.img_share);
        ImageView download = findViewById(R.id.img_download);
        ImageView pdf = findViewById(R.id.img_pdf);
        back.setOnClickListener(v -> {
            finish();
        });

        share.setOnClickListener(v -> {
            try {
                saveImage(wvjbWebView,1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

        download.setOnClickListener(v -> {
            // Download goes through DialogChooseSexActivity with flag "4" instead of saving here
            // directly.
            Intent intent = new Intent(v.getContext(), DialogChooseSexActivity.class);
            intent.putExtra("flag", "4");
            v.getContext().startActivity(intent);
        });
        pdf.setOnClickListener(v -> {
            isSharing = true;
            // isSharing is set before export mode 0 to the shared path, so the file is deleted
            // once the user returns.
            Tools.printPDF(this, wvjbWebView, pdfFilePath, 0);
        });


        // Status 1 and every other status load different summary pages for the same exam id.
        if(status==1){
            url = GetHttpsByte.prefix + "/index/logine/summary_phone?c_student_exam_id=" + id;
        }else{
            url = GetHttpsByte.prefix + "/index/logine/summary_p_phone?c_student_exam_id=" + id;
        }
        Log.e("url",url);

        initWVJBweb(url,status);
    }
    public void initWVJBweb(String url,int status){

        wvjbWebView = findViewById(R.id.wvjbwebview);
        wvjbWebView.loadUrl(url);
        if(status==1){
            // Calls the page's "testObjcCallback" JavaScript handler. Its reply is expected to be
            // JSON text with a "zhuanid" field; a reply that is not valid JSON is only logged.
            wvjbWebView.callHandler("testObjcCallback", new OnReturnValue<Object>() {
                @Override
                public void onValue(Object retValue) {

                    try {
                        JSONObject jsonObject = new JSONObject(retValue.toString());
                        String zhuanid = jsonObject.getString("zhuanid");
                        Log.e("wvjsblog", "Java Echo called with: " + zhuanid);
                        GetHttpsByte getHttpsByte = new GetHttpsByte();
                        getHttpsByte.getZhuan(new Handler(), zhuanid, MainActivity.accountLogin.getData().getId(),UserTestReportDetailActivity.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }
    /**
     * Draws wvjbWebView's whole page into a new ARGB_8888 bitmap of full size; a 1080×6000 page
     * takes 1080*6000*4 = 25,920,000 bytes. Flag 0 saves it to the gallery and reports the folder;
     * any other flag opens ShareActivity with the same id and statusz extras. If the page has no
     * size, saving shows a failure toast and sharing does nothing.
     */
    public void saveImage(DWebView webView, int flag) throws IOException {
        Picture picture = wvjbWebView.capturePicture();
        width = picture.getWidth();
        height = picture.getHeight();
        bitmap = null;
        if (width > 0 && height > 0) {
            bitmap =
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picture.draw(new Canvas(bitmap));

        }
        if(flag==0){
            if (bitmap != null) {
                Tools.saveBitmapToGallery(UserTestReportDetailActivity.this, name+".png", bitmap);
                ToastUtils.showShort(getApplicationContext(), "图片已保存至" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/星艺考学员版 文件夹");
            } else {
                ToastUtils.showShort(getApplicationContext(), "下载失败");
            }
        }else{
            if (bitmap != null) {
                Intent intent = new Intent(UserTestReportDetailActivity.this,ShareActivity.class);
                intent.putExtra("id",getIntent().getStringExtra("id"));
                intent.putExtra("statusz",getIntent().getStringExtra("statusz"));
                startActivity(intent);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 retries the gallery save. Like 102 it looks only at the first result,
        // while 101 needs every requested permission.
        if (requestCode == 1) {
            // 判断是否允许权限
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    saveImage(wvjbWebView, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 101) {
            boolean allGranted = true;
            for (int result: grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                isSharing = true;
                // Marked with isSharing like the PDF button, so this file is also removed after
                // the user returns.
                Tools.webViewToPdf(this, wvjbWebView, pdfFilePath, 0);
            }
        } else if (requestCode == 102) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    // Mode 1 export does not set isSharing, so deleteFile does not remove this
                    // file.
                    Tools.webViewToPdf(this, wvjbWebView, pdfFilePath, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("TAG-----////", "onRestart");
        // onRestart is followed by onStart, so deleteFile runs twice on return; the second call
        // finds the flags cleared and does nothing.
        deleteFile();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("TAG-----////", "onStart");
        deleteFile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TAG-----////", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("TAG-----////", "onPause");
        isPause = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("TAG-----////", "onStop");
        isStop = true;
    }

    private void deleteFile() {
        Log.e("TAG-----//", String.valueOf(isSharing) + String.valueOf(isPause) + String.valueOf(isStop));
        // Example: a PDF tap sets isSharing, leaving for the share target triggers onPause then
        // onStop, and on return onRestart sees all three true, deletes the file and clears the
        // flags. If any flag is false, the file is kept and the flags stay as they are.
        if (isSharing && isPause && isStop) {
            Log.e("TAG-----//", "分享成功");

            File pdfFile = new File(pdfFilePath);
            if (pdfFile.exists()) {
                pdfFile.delete();
            }

            isSharing = false;
            isPause = false;
            isStop = false;
        }
    }
}
