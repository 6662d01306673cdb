/*
 * Share dialog that sends the report image held in UserTestReportDetailActivity.bitmap to WeChat,
 * either to a chat (scene 0, WXSceneSession) or to the timeline (scene 1, WXSceneTimeline). If the
 * WeChat app is missing, it shows a toast and closes. Otherwise it stores the "id" extra as examId
 * and requests the share info; HttpHandlerShare parses the reply and sets the static Add, type and
 * JiFen fields. These statics and the static activity reference are readable from other classes.
 * The share itself compresses the image, builds a tenth-size thumbnail and sends the request, then
 * closes.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.obdedor.xingyikao.entity.ShareReport.ShareReport;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareActivity extends Activity {
    public static String examId = "";
    public static String JiFen = "";
    /**
     * Set by HttpHandlerShare: true, with type "1" and JiFen copied, only when isjifen is "0" and
     * jifensl is above 0.
     */
    public static boolean Add;
    public static String type = "";
    public static String isJiFen = "";
    ShareReport shareReport = new ShareReport();
    /**
     * Created during construction on the UI thread, so the no-argument Handler delivers the
     * share-info reply there.
     */
    HttpHandlerShare httpHandlerShare = new HttpHandlerShare();
    public static Activity activity;

    IWXAPI wxapi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Tools.setStatusBar(this);
        ImageView image_share_session = findViewById(R.id.imageView97);
        ImageView image_share_timeline = findViewById(R.id.imageView98);
        ConstraintLayout constraintLayout = findViewById(R.id.shareCons);
        activity = this;

        constraintLayout.setOnClickListener(v -> finish());
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShort(this, "您还没有安装微信");
            finish();
            return;
        }
        examId = getIntent().getStringExtra("id");
        // Cleared before each request, so a value left by an earlier dialog instance does not
        // carry over.
        type = "";
        GetShareInfo("");

        image_share_session.setOnClickListener(v -> {
            if (UserTestReportDetailActivity.bitmap != null) {
                sharePicture(UserTestReportDetailActivity.bitmap, 0);
            } else {
                ToastUtils.showShort(v.getContext(), "请稍后");
            }
        });
        image_share_timeline.setOnClickListener(v -> {
            // The timeline button shows the wait toast even when the bitmap is ready, and then
            // shares.
            ToastUtils.showShort(v.getContext(), "请稍后");
            if (UserTestReportDetailActivity.bitmap != null) {
                sharePicture(UserTestReportDetailActivity.bitmap, 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    public void GetShareInfo(String type){
        GetHttpsByte getHttpsByte = new GetHttpsByte();
        getHttpsByte.getShareInfo(MainActivity.accountLogin.getData().getId(),examId,type,httpHandlerShare);
    }


    class HttpHandlerShare extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String shareResult = msg.obj.toString();
            Log.e("string", shareResult);
            Gson gson = new Gson();
            // The reply must be JSON with a data object; when data is null, Add, type and JiFen
            // keep their previous values.
            shareReport = gson.fromJson(shareResult, ShareReport.class);
            if (shareReport.getData() != null) {
                // jifensl must be an integer string for parseInt. For example, isjifen "0" with
                // jifensl "5" gives Add true, type "1" and JiFen "5", while isjifen "1" gives Add
                // false and type "".
                if (shareReport.getData().getIsjifen().equals("0") && Integer.parseInt(shareReport.getData().getJifensl()) > 0){
                    Add = true;
                    type = "1";
                    JiFen = shareReport.getData().getJifensl();
                }else {
                    Add = false;
                    type = "";
                }
            }
        }
    }

    private static final int THUMB_SIZE = 150;

    private void sharePicture(Bitmap bitmap, int scene) {
        Bitmap compressedBitmap = Tools.compressScaleBitmap(bitmap, UserTestReportDetailActivity.height, UserTestReportDetailActivity.width);
        WXImageObject imgObj = new WXImageObject(compressedBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is a tenth of the report size; for example, 1080×1920 gives 108×192.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap,  UserTestReportDetailActivity.width /10,  UserTestReportDetailActivity.height / 10, true);
        // Recycled only after both the compressed image and the thumbnail have been built from it,
        // so those two steps must come first.
        bitmap.recycle();
        msg.thumbData = Tools.bmpToByteArray(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Tools.buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scene;
        wxapi.sendReq(req);
        // Closes right after sendReq hands the request to WeChat.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastUtils.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.cancel();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
    }
}
