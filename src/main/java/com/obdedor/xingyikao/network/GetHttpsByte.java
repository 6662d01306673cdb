/*
 * Holds the app's requests to its backend: login and account changes, students, messages, orders
 * and payment, certificates, exam lists, comments, uploads, weather and version checks. Most
 * methods build an OkHttp form body, enqueue a POST on the shared client, and parse the reply with
 * Gson or JSONObject on OkHttp's worker thread. Results are not returned; they are written into
 * static fields of activities, and UI work is pushed to the main thread through the given Handler
 * or View.post. Every onFailure is empty, so network errors give no feedback. Many requests carry
 * a token built from a day string and the endpoint path.
 */
package com.obdedor.xingyikao.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.obdedor.xingyikao.CommentActivity;
import com.obdedor.xingyikao.DialogChoosePayActivity;
import com.obdedor.xingyikao.ExamTestListActivity;
import com.obdedor.xingyikao.ExportActivity;
import com.obdedor.xingyikao.ExportDetailActivity;
import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.MessageActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.RewardPayActivity;
import com.obdedor.xingyikao.UserConsumRecordActivity;
import com.obdedor.xingyikao.UserMyOrderActivity;
import com.obdedor.xingyikao.UserMyRewardPointActivity;
import com.obdedor.xingyikao.UserMychildActivity;
import com.obdedor.xingyikao.UserSettingActivity;
import com.obdedor.xingyikao.UserSettingConnectService;
import com.obdedor.xingyikao.UserTestReportActivity;
import com.obdedor.xingyikao.WxFirstLoginVerficationActivity;
import com.obdedor.xingyikao.adapter.BeginTestListAdapter;
import com.obdedor.xingyikao.adapter.BeginTestListContentAdapter;
import com.obdedor.xingyikao.adapter.ExportListAdapter;
import com.obdedor.xingyikao.adapter.MainActivityAdapter;
import com.obdedor.xingyikao.adapter.MessageAdapter;
import com.obdedor.xingyikao.adapter.UserRewardDetailAdapter;
import com.obdedor.xingyikao.adapter.UserTestReportAdapter;
import com.obdedor.xingyikao.entity.AccountLogin;
import com.obdedor.xingyikao.entity.Archives;
import com.obdedor.xingyikao.entity.BackImageUrl;
import com.obdedor.xingyikao.entity.BaseDataEntity;
import com.obdedor.xingyikao.entity.BaseDataString;
import com.obdedor.xingyikao.entity.ConsumRecord;
import com.obdedor.xingyikao.entity.ConsumRecordNormalData;
import com.obdedor.xingyikao.entity.ExamList;
import com.obdedor.xingyikao.entity.ExamTestOrder;
import com.obdedor.xingyikao.entity.ExamType;
import com.obdedor.xingyikao.entity.ItemCount;
import com.obdedor.xingyikao.entity.LoginInfo;
import com.obdedor.xingyikao.entity.MessageData;
import com.obdedor.xingyikao.entity.OrderLIst;
import com.obdedor.xingyikao.entity.OrderPayPost;
import com.obdedor.xingyikao.entity.ParentInfo;
import com.obdedor.xingyikao.entity.PayResult;
import com.obdedor.xingyikao.entity.RewardList;
import com.obdedor.xingyikao.entity.RewardListData;
import com.obdedor.xingyikao.entity.RewardPoint;
import com.obdedor.xingyikao.entity.StudentGetFull;
import com.obdedor.xingyikao.entity.StudentPost;
import com.obdedor.xingyikao.entity.TestReport;
import com.obdedor.xingyikao.entity.TestReportData;
import com.obdedor.xingyikao.entity.VersionInfo;
import com.obdedor.xingyikao.entity.WxPaySign;
import com.obdedor.xingyikao.entity.zhuanlist.ListData;
import com.obdedor.xingyikao.entity.zhuanlist.ZhuanList;
import com.obdedor.xingyikao.entity.zhuanlist.ZhuanLists;
import com.obdedor.xingyikao.receiver.BitMapUtil;
import com.obdedor.xingyikao.tool.CurrentTime;
import com.obdedor.xingyikao.tool.DialogSureCancel;
import com.obdedor.xingyikao.tool.Hash;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance holder for one shared OkHttpClient, one Gson and a few reply fields; the methods are
 * not static, so all callbacks started from the same instance write the same msg, code and entity
 * fields declared below.
 */
public class GetHttpsByte {
    /**
     * Base URL that every endpoint path is appended to; it is public and mutable, so changing it
     * redirects every later request.
     */
    public static String prefix = "https://www.exam-app.example";
    /**
     * Host string joined with an endpoint path and hashed with the day string by Hash.getToken;
     * every signed method hashes exactly the path it posts to, so edit the two together.
     */
    public static String tokenMD5 = "www.exam-app.example";
    /**
     * Gson that reads dates in the yyyy-MM-dd'T'HH:mm:ss'Z' form; all parsing below uses it except
     * uploadPhoto, which builds its own Gson.
     */
    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").create();
    /**
     * Client reused by most methods so they share its connection pool and dispatcher;
     * getStudentList, uploadPhoto and several avatar or image downloads create fresh clients
     * instead.
     */
    OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Filled in the WeChat branch of getOrderPayInfo and read straight back to build the PayReq.
     */
    WxPaySign wxPaySign;
    /**
     * Reply message written by several callbacks and read later inside runnables posted to the
     * handler, so the runnable sees whatever the most recent parse stored.
     */
    String msg;
    /**
     * Reply of changePassword and registAccount, kept in a field so the posted lambda can read it
     * after onResponse returns.
     */
    BaseDataEntity changePasswordBaseDataEntity;
    BaseDataString addChangeStudentBaseDataEntity;
    BaseDataString wxLoginBaseDataEntity;
    BaseDataEntity bindNewPhoneBaseDataEntity;
    /**
     * Reply code used by postTestOrder, getOrderList, delStudent and delAccount; each resets it to
     * null before parsing so a failed parse cannot reuse an earlier code.
     */
    String code;
    AccountLogin jiazhangInInfo;

    //登录方法
    public void AccountLogin(String tel, String password, Handler handler, Activity activity) {
        // Password login: the password goes through Hash.md5 before it is posted as field
        // password. On success the avatar is downloaded and cached, the session is persisted, and
        // MainActivity is reopened.
        FormBody formBody = null;
        try {
            formBody = new FormBody.Builder().add(
                    "tel", tel
            ).add(
                    "password", Hash.md5(password)
            ).build();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // onResponse runs on OkHttp's worker thread, so the blocking avatar download below is
        // allowed there, while all view and activity work is deferred to handler.
        Request request = new Request.Builder().url(prefix + "/api/loginc/pwdlogin").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                //处理返回的结果
                MainActivity.accountLogin = gson.fromJson(response.body().string(), AccountLogin.class);
                // The result goes straight into the static MainActivity.accountLogin, which the
                // rest of the app reads as the current session; a null parse (for example an empty
                // body) ends the callback with no UI feedback.
                Log.d("Constraints", "onResponse: " + MainActivity.accountLogin);
                if (MainActivity.accountLogin == null) {
                    Log.d("Constraints", "ok");
                    return;
                }
                try {
                    // Success is recognised by comparing msg with the exact login-success text,
                    // not by a code field, so any change in that wording on the server sends every
                    // login down the failure path.
                    if ("登录成功".equals(MainActivity.accountLogin.getMsg())) {
                        // titlePicPath is the file name URLUtil.guessFileName derives from the
                        // avatar URL; it is assigned before the emptiness check and becomes the
                        // cache file name below.
                        MainActivity.titlePicPath = URLUtil.guessFileName(MainActivity.accountLogin.getData().getNick_img(), null, null);
                        Log.d("Constraints", "onResponse: " + MainActivity.temPicPath);
                        if (!TextUtils.isEmpty(MainActivity.accountLogin.getData().getNick_img())) {
                            // Synchronous download of the avatar bytes on this worker thread; the
                            // bytes stay in MainActivity.titlePic for the UI and are also written
                            // to the cache directory.
                            MainActivity.titlePic = new OkHttpClient().newCall(
                                    new Request.Builder().url(MainActivity.accountLogin.getData().getNick_img()).build()
                            ).execute().body().bytes();
                            // The cache copy lives at cacheDir/titlePicPath and overwrites any
                            // earlier file with the same guessed name.
                            File file = new File(activity.getCacheDir() + "/" + MainActivity.titlePicPath);
                            Log.d("Constraints", "Saved titlePicPath: " + file.getAbsolutePath());
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            fileOutputStream.write(MainActivity.titlePic);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    }
                } catch (IOException e) {
                    // An I/O failure in the download or the file write is only logged, so the
                    // login still goes on with whatever titlePic already held.
                    e.printStackTrace();
                }
                // Everything touching SharedPreferences, the files directory, toasts and
                // activities is posted, so it runs on the handler's looper instead of the worker
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("登录成功".equals(MainActivity.accountLogin.getMsg())) {
                            // The preference key my_id is set to the literal string id, so it only
                            // marks that a login has happened.
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("mypref",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("my_id", "id");
                            editor.commit();
                            // LoginInfo bundles the session, the avatar bytes and a refresh flag;
                            // writing it with ObjectOutputStream requires LoginInfo and everything
                            // it references to be Serializable.
                            LoginInfo loginInfo = new LoginInfo();
                            loginInfo.setAccountLogin(MainActivity.accountLogin);
                            loginInfo.setNeedRefresh(true);
                            loginInfo.setTitlePic(MainActivity.titlePic);
                            try {
                                // The private file loginInfo is replaced on each successful login;
                                // delAccount later overwrites the same file with an empty
                                // LoginInfo.
                                ObjectOutputStream objectOutputStream = new ObjectOutputStream(activity.openFileOutput(
                                        "loginInfo", Context.MODE_PRIVATE
                                ));
                                objectOutputStream.writeObject(loginInfo);
                                objectOutputStream.flush();
                                objectOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            //登录成功后要写缓存
                            Log.d("Constraints", "run: " + MainActivity.accountLogin.getMsg());
                            Log.d("Constraints", "run: " + MainActivity.titlePicPath);
                            Intent activityIntent = new Intent(activity, MainActivity.class);
                            ToastUtils.showShort(activity, "登录成功");
                            // needRefresh tells MainActivity to reload its data when the new
                            // instance starts, and finish() removes the login screen from the back
                            // stack.
                            MainActivity.needRefresh = true;
                            activity.startActivity(activityIntent);
                            activity.finish();
                        } else {
                            // On failure the server's msg text is shown unchanged.
                            ToastUtils.showShort(activity, MainActivity.accountLogin.getMsg());
                        }
                    }
                });
            }
        });
    }

    //已经登录后刷新方法
    public void reFreshAccountLogin(String tel, String password, Handler handler, Activity activity) {

        // Re-login for a user who already has credentials. The password is posted unchanged,
        // unlike AccountLogin, which hashes it, so callers must pass the value the server expects.
        // Parsing and avatar caching mirror AccountLogin, but no preferences or loginInfo file are
        // written and no success toast appears.
        FormBody formBody = new FormBody.Builder().add(
                "tel", tel
        ).add(
                "password", password
        ).build();
        Request request = new Request.Builder().url(prefix + "/api/loginc/pwdlogin").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                //处理返回的结果

                MainActivity.accountLogin = gson.fromJson(response.body().string(), AccountLogin.class);
                Log.d("Constraints", "onResponse: " + MainActivity.accountLogin);
                // A null parse returns here, so the handler is never posted and the screen stays
                // as it is.
                if (MainActivity.accountLogin == null) {
                    Log.d("Constraints", "ok");
                    return;
                }
                try {
                    if ("登录成功".equals(MainActivity.accountLogin.getMsg())) {
                        MainActivity.titlePicPath = URLUtil.guessFileName(MainActivity.accountLogin.getData().getNick_img(), null, null);

                        if (!TextUtils.isEmpty(MainActivity.accountLogin.getData().getNick_img())) {
                            MainActivity.titlePic = new OkHttpClient().newCall(
                                    new Request.Builder().url(MainActivity.accountLogin.getData().getNick_img()).build()
                            ).execute().body().bytes();
                            File file = new File(activity.getCacheDir() + "/" + MainActivity.titlePicPath);
                            Log.d("Constraints", "Saved titlePicPath: " + file.getAbsolutePath());
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            fileOutputStream.write(MainActivity.titlePic);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // On success MainActivity is restarted with needRefresh set and the calling
                // activity finishes; otherwise the message is toasted and the user stays on the
                // current screen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("登录成功".equals(MainActivity.accountLogin.getMsg())) {

                            Intent activityIntent = new Intent(activity, MainActivity.class);
                            MainActivity.needRefresh = true;
                            activity.startActivity(activityIntent);
                            activity.finish();

                        } else {
                            ToastUtils.showShort(activity, MainActivity.accountLogin.getMsg());
                        }
                    }
                });
            }
        });
    }

    //TODO 消息
    public void newMessageCount(String parentId, Handler handler, Activity activity) {  //看家长有几个未读的消息
        // Asks for the parent's unread message count; the count arrives as the string in data and
        // is stored in MainActivity.newMessageCount for the main list adapter to read.
        FormBody formBody = new FormBody.Builder()
                .add("parent_id", parentId)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/message_num").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                BaseDataString baseDataString = gson.fromJson(response.body().string(), BaseDataString.class);
                Log.d("Constraints", "onResponse: " + baseDataString.getData());
                if (baseDataString != null) {
                    MainActivity.newMessageCount = baseDataString.getData();
                    // Only the adapter is notified; when the main list is not part of the current
                    // activity's layout, findViewById returns null and nothing happens.
                    handler.post(() -> {
                        RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                        if (recyclerView != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    //TODO 获取教师信息

    public void getTeacherInfo(String id, Handler handler, Activity activity) {
        String token = null;
        // The day string is computed once, then both hashed into the token and sent as tokenday,
        // so the two always describe the same day even when the call straddles midnight.
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            token = Hash.getToken(tokenDay, tokenMD5 + "/api/loginc/info_p");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .add("token", token)
                .add("tokenday", tokenDay)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/loginc/info_p").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-null reply replaces the global session object even when msg reports a
                // failure.
                AccountLogin accountLogin = gson.fromJson(response.body().string(), AccountLogin.class);
                if (accountLogin != null) {
                    MainActivity.accountLogin = accountLogin;
                    // Success is recognised by the exact fetch-success text; any other non-empty
                    // message is toasted.
                    if (accountLogin.getMsg() != null && accountLogin.getMsg().equals("获取成功")) {
                        if (accountLogin.getData() != null && !TextUtils.isEmpty(accountLogin.getData().getNick_img())) {
                            // The avatar is fetched asynchronously on the shared client, and
                            // titlePic is replaced only when more than 1000 bytes arrive, so a
                            // tiny error payload never overwrites a good picture; no UI refresh is
                            // triggered here.
                            okHttpClient.newCall(new Request.Builder().url(accountLogin.getData().getNick_img()).build())
                                    .enqueue(new Callback() {
                                        @Override
                                        public void onFailure(@NonNull Call call, @NonNull IOException e) {

                                        }

                                        @Override
                                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                            byte[] bytes = response.body().bytes();
                                            if (1000 < bytes.length)
                                                MainActivity.titlePic = bytes;
                                        }
                                    });
                        }
                    } else if (!TextUtils.isEmpty(accountLogin.getMsg())) {
                        handler.post(() -> Toast.makeText(activity, accountLogin.getMsg(), Toast.LENGTH_SHORT).show());
                    }
                }
            }
        });
    }

    /**
     * Submits payment for an existing order, then branches on payType: 1 launches WeChat Pay
     * through DialogChoosePayActivity.api, 2 runs the Alipay SDK inside this callback, and 3 takes
     * the server's own reply as final. All amounts and flags come from OrderPayPost as strings and
     * are posted unchanged.
     */
    public void getOrderPayInfo(OrderPayPost orderPayPost, Handler handler, Activity activity) {
        FormBody formBody = null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            // Token and body are built in one try block, and the token hashes the same getPayOrder
            // path that is posted below.
            String token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/getPayOrder");
            formBody = new FormBody.Builder()
                    .add("orderNum", orderPayPost.getOrderNum())
                    .add("payType", orderPayPost.getPayType())
                    .add("pay_money", orderPayPost.getPay_money())
                    .add("jifen", orderPayPost.getJifen())
                    .add("coupon", orderPayPost.getCoupon())
                    .add("yue", orderPayPost.getYue())
                    .add("parentId", orderPayPost.getParentId())
                    .add("token", token)
                    .add("tokenday", tokenDay)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Log.d("Constraints", "getOrderPayInfo: " + orderPayPost.toString());
        Request request = new Request.Builder().url(prefix + "/api/studentc/getPayOrder").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String code = null;
                String data = null;
                // The body is read once into tetData because a ResponseBody can be consumed only
                // once; every branch below parses this string again.
                String tetData = response.body().string();
                Log.d("Constraints", "onResponse: " + tetData);
                try {
                    JSONObject jsonObject = new JSONObject(tetData);
                    // JSONObject.getString throws when a key is missing, which leaves code null,
                    // and then the whole callback does nothing.
                    code = jsonObject.getString("code");
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code != null) {
                    // Code 1 means the pay order was created; any other code goes to the else
                    // branch, which toasts msg.
                    if ("1".equals(code)) {
                        if ("1".equals(orderPayPost.getPayType())) {                  //微信支付

                            wxPaySign = new WxPaySign();
                            // DialogChoosePayActivity.api must already be set up by that screen
                            // before this call; when WeChat is not installed, only a toast is
                            // shown.
                            if (!DialogChoosePayActivity.api.isWXAppInstalled()) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                try {
                                    // The data field holds a nested JSON object string, so it is
                                    // parsed a second time to pull out the seven signing fields,
                                    // one per setter.
                                    JSONObject jsonObject = new JSONObject(tetData);
                                    String payData = jsonObject.getString("data");
                                    jsonObject = new JSONObject(payData);
                                    wxPaySign.setAppid(jsonObject.getString("appid"));
                                    wxPaySign.setPartnerid(jsonObject.getString("partnerid"));
                                    wxPaySign.setPrepayid(jsonObject.getString("prepayid"));
                                    // The JSON key package maps to package1 on WxPaySign, because
                                    // package cannot be a Java identifier.
                                    wxPaySign.setPackage1(jsonObject.getString("package"));
                                    wxPaySign.setNoncestr(jsonObject.getString("noncestr"));
                                    wxPaySign.setTimestamp(jsonObject.getString("timestamp"));
                                    wxPaySign.setSign(jsonObject.getString("sign"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (wxPaySign != null) {
                                    // PayReq is filled from the server's signature fields, but
                                    // appId comes from the constant string here, not from the
                                    // appid parsed above; sendReq hands the request to the WeChat
                                    // app, and the payment result does not come back to this
                                    // method.
                                    PayReq req = new PayReq();
                                    req.appId = "WX_APP_ID";
                                    req.partnerId = wxPaySign.getPartnerid();
                                    req.prepayId = wxPaySign.getPrepayid();
                                    req.packageValue = wxPaySign.getPackage1();
                                    req.nonceStr = wxPaySign.getNoncestr();
                                    req.timeStamp = wxPaySign.getTimestamp();
                                    req.sign = wxPaySign.getSign();
                                    DialogChoosePayActivity.api.sendReq(req);
                                }
                            }
                        } else if ("2".equals(orderPayPost.getPayType())) {        //阿里支付
                            try {
                                JSONObject jsonObject = new JSONObject(tetData);
                                // For Alipay, data is the signed order string passed straight to
                                // payV2.
                                data = jsonObject.getString("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (data != null) {
                                // payV2 blocks until the user leaves the Alipay flow, so running
                                // it inside onResponse keeps that wait off the main thread; the
                                // second argument asks the SDK to show its loading indicator.
                                PayTask alipay = new PayTask(activity);
                                Log.d("Constraints", "alipay data: " + data);
                                Map<String, String> result = alipay.payV2(data, true);
                                PayResult payResult = new PayResult(result);
                                payResult.getResult();
                                Log.d("Constraints", "alipay result: " + payResult.toString());
                                String resultStatus = payResult.getResultStatus();
                                // Status 9000 is the Alipay SDK's success code; only then does the
                                // app return to a refreshed MainActivity, and every other status
                                // just shows the memo text.
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(activity, MainActivity.class);
                                            MainActivity.needRefresh = true;
                                            activity.startActivity(intent);
                                            activity.finish();
                                        }
                                    });
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                        else if ("3".equals(orderPayPost.getPayType())) {
                            // For payType 3 the whole reply is parsed as BaseDataEntity; its msg
                            // is toasted either way, and its own code 1 decides whether to return
                            // to MainActivity.
                            BaseDataEntity entity = gson.fromJson(
                                    tetData,BaseDataEntity.class
                            );
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                    if("1".equals(entity.getCode())){
                                        Intent intent = new Intent(activity, MainActivity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }
                                }
                            });
                        }
                    } else {
                        // Any code other than 1: msg is parsed again and, if present, toasted on
                        // the main thread.
                        try {
                            JSONObject jsonObject = new JSONObject(tetData);
                            msg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (msg != null) {
                                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    //预定考级


    public void postPayTestOrder(String studentId,
                                 String examId, String payuser, String schoolId, Handler handler, Activity activity) {
        // Creates an exam booking order for a student. On code 1 it opens DialogChoosePayActivity
        // with the order number, title and amount so the user can pay straight away, with jifen
        // fixed at 0, the same value getRewardPrePay passes when no points apply.
        FormBody formBody = null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            String token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/getOrder");
            formBody = new FormBody.Builder()
                    .add("studentId", studentId)
                    .add("examId", examId)
                    .add("payuser", payuser)
                    .add("schoolId", schoolId)
                    .add("token", token)
                    .add("tokenday", tokenDay)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(prefix + "/api/studentc/getOrder").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String tetData = response.body().string();
                // The shared msg and the local code are cleared first, so a failed parse falls to
                // the final branch with nothing to show instead of reusing earlier values.
                msg = null;
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(tetData);
                    code = jsonObject.getString("code");
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Code 1 opens the pay dialog, code 2 is reported with the order-already-created
                // text, and any other code toasts the server's msg.
                if ("1".equals(code)) {
                    ExamTestOrder examTestOrder = gson.fromJson(tetData, ExamTestOrder.class);
                    if (examTestOrder != null && examTestOrder.getData() != null) {
                        Intent intent = new Intent(activity, DialogChoosePayActivity.class);
                        // needRefresh is set before the launch so MainActivity reloads its orders
                        // when the user comes back.
                        MainActivity.needRefresh = true;
                        intent.putExtra("orderNum", examTestOrder.getData().getOrder_num());
                        intent.putExtra("orderName", examTestOrder.getData().getTitle());
                        intent.putExtra("payMoney", examTestOrder.getData().getMoneyon());
                        intent.putExtra("jifen", "0");
                        activity.startActivity(intent);
                    }
                } else if ("2".equals(code)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "订单已生成", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    if (msg != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });
    }

    /**
     * Same getOrder request as postPayTestOrder, but instead of opening the pay dialog it returns
     * to a refreshed MainActivity on code 1 or 2 and only toasts on other codes; it writes the
     * shared code field rather than a local.
     */
    public void postTestOrder(String studentId,
                              String examId, String payuser, String schoolId, Handler handler, Activity activity) {
        FormBody formBody = null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            String token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/getOrder");
            formBody = new FormBody.Builder()
                    .add("studentId", studentId)
                    .add("examId", examId)
                    .add("payuser", payuser)
                    .add("schoolId", schoolId)
                    .add("token", token)
                    .add("tokenday", tokenDay)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(prefix + "/api/studentc/getOrder").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String tetData = response.body().string();
                msg = null;
                code = null;
                try {
                    JSONObject jsonObject = new JSONObject(tetData);
                    msg = jsonObject.getString("msg");
                    code = jsonObject.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A null code (an unparseable reply) ends the callback with no UI.
                if (code != null) {
                    if ("1".equals(code)) {
                        ExamTestOrder examTestOrder = gson.fromJson(tetData, ExamTestOrder.class);
                        // On code 1 the whole reply is parsed as ExamTestOrder only to show its
                        // message before the screen switches.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, examTestOrder.getMsg(), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(activity, MainActivity.class);
                                MainActivity.needRefresh = true;
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });
                    } else if ("2".equals(code)) {

                        // Code 2 also returns to MainActivity, but only when a msg was present.
                        if (msg != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    MainActivity.needRefresh = true;
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            });
                        }
                    } else {
                        if (msg != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });
    }

    //TODO 获取分享信息
    public void getShareInfo(String parentId, String exam_id, String type, Handler handler) {
        // Sends the share request and hands the raw reply text to the caller's handler as
        // Message.obj, so the caller's handleMessage does the parsing.
        FormBody formBody = new FormBody.Builder()
                .add("parentid", parentId)
                .add("c_student_exam_id", exam_id)
                .add("integralon", type)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/integral").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String res = response.body().toString();
                // obtainMessage returns a pooled Message already aimed at handler, so sendMessage
                // delivers the body text on that handler's thread.
                Message message = handler.obtainMessage();
                message.obj = response.body().string();
                handler.sendMessage(message);
                Log.e("res", res);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });
    }


    //TODO 获取当前积分信息
    public void getRewardPoint(String parentId, Handler handler, Activity activity) {
        // Fetches the parent's current points into MainActivity.rewardPoint and, if the points
        // screen's static count view exists, sets its text through View.post, which runs on the UI
        // thread.
        FormBody formBody = new FormBody.Builder()
                .add("parentid", parentId)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/integralcom").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                MainActivity.rewardPoint = gson.fromJson(response.body().string(), RewardPoint.class);
                // The static view reference is null until that screen sets it; in that case only
                // the global value is updated.
                TextView count = UserMyRewardPointActivity.count;
                if (count != null) {
                    String integral = MainActivity.rewardPoint.getData().getIntegral();
                    count.post(() -> count.setText(integral));
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });
    }

    //积分预支付信息,在订单界面的时候
    public void getRewardPrePay(String parentId, BigDecimal money, int position, Handler handler, Activity activity) {
        // Uses the same points endpoint as getRewardPoint, from the order list. Depending on the
        // parent's points it opens either the plain pay dialog or RewardPayActivity with a split
        // between cash and points for the order at position in MainActivity.orderLIst. money is
        // the caller's order amount, and the points share is subtracted from it.
        FormBody formBody = new FormBody.Builder()
                .add("parentid", parentId)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/integralcom").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                MainActivity.rewardPoint = gson.fromJson(response.body().string(), RewardPoint.class);
                if (MainActivity.rewardPoint != null && MainActivity.rewardPoint.getData() != null) {
                    // Zero points, as the string 0, skip all calculation and open the normal pay
                    // dialog with jifen 0.
                    if ("0".equals(MainActivity.rewardPoint.getData().getIntegral())) {    //当前无积分，直接支付
                        Intent intent = new Intent(activity, DialogChoosePayActivity.class);
                        intent.putExtra("orderNum", MainActivity.orderLIst.getData().get(position).getOrder_num());
                        intent.putExtra("orderName", MainActivity.orderLIst.getData().get(position).getTitle());
                        intent.putExtra("payMoney", MainActivity.orderLIst.getData().get(position).getMoneyon());
                        intent.putExtra("jifen", "0");
                        activity.startActivity(intent);
                    } else {
                        //当前存在积分,需要计算可以支付的比例，假设有500积分，可抵扣5元
                        //当前现金的积分要大于可以抵消的现金，否则就是全部用积分抵扣还有多出的积分
                        BigDecimal rewardMoney = new BigDecimal(Double.parseDouble(MainActivity.rewardPoint.getData().getIntegral()) * 0.01d
                                / Double.parseDouble(MainActivity.rewardPoint.getData().getHuilv())).setScale(2, BigDecimal.ROUND_HALF_UP);
                        // rewardMoney above is points × 0.01 ÷ huilv, rounded half-up to cents;
                        // 500 points at huilv 1 give 5.00. The share of the order that points may
                        // cover is the order's integralcom capped at 50: integralcom 30 gives 30,
                        // and 80 gives 50.
                        int orderPrePayPercent = 50 >= Integer.parseInt(MainActivity.orderLIst.getData().get(position).getIntegralcom()) ?
                                Integer.parseInt(MainActivity.orderLIst.getData().get(position).getIntegralcom()) : 50;
                        // orderPrePayAsMoney is that percentage of moneyon, truncated to cents:
                        // 30% of 40.00 is 12.00, and 30% of 9.99 is 2.997, which becomes 2.99.
                        BigDecimal orderPrePayAsMoney = new BigDecimal(orderPrePayPercent * Double.parseDouble(
                                MainActivity.orderLIst.getData().get(position).getMoneyon()) / 100.0).setScale(2, BigDecimal.ROUND_DOWN);
                        Log.d("Constraints", "onResponse: " + rewardMoney);
                        Log.d("Constraints", "onResponse: " + orderPrePayAsMoney);
                        // If the points are worth at least the capped share, exactly that share is
                        // deducted; otherwise all the points are used. With 2000 points at huilv
                        // 1, rewardMoney 20.00 ≥ 12.00, so this branch deducts 12.00.
                        if (rewardMoney.floatValue() >= orderPrePayAsMoney.floatValue()) {
                            // The cash part is money minus the capped share, 40.00 − 12.00 =
                            // 28.00, and moneyDiffer recovers the 12.00 that is deducted.
                            BigDecimal onlyPay = money.subtract(orderPrePayAsMoney);
                            //实际需要支付的金额之后积分可以抵消的元
                            BigDecimal moneyDiffer = money.subtract(onlyPay);
                            // Turning the deducted amount back into points reverses the rate:
                            // 12.00 × 1 ÷ 0.01f gives slightly more than 1200 because 0.01f is a
                            // little under 0.01, and the int cast truncates it to 1200.
                            int rewardOrigin = (int) (moneyDiffer.doubleValue() * Double.parseDouble(MainActivity.rewardPoint.getData().getHuilv()) / 0.01f);

                            // RewardPayActivity receives the cash due as payMoney, the deducted
                            // amount as money, the points as jifen and the order's listed price as
                            // originalPay, all as strings.
                            Intent intent = new Intent(activity, RewardPayActivity.class);
                            intent.putExtra("orderNum", MainActivity.orderLIst.getData().get(position).getOrder_num());
                            intent.putExtra("orderName", MainActivity.orderLIst.getData().get(position).getTitle());
                            intent.putExtra("payMoney", onlyPay.toString());
                            intent.putExtra("money", orderPrePayAsMoney.toString());
                            intent.putExtra("jifen", String.valueOf(rewardOrigin));
                            intent.putExtra("originalPay", MainActivity.orderLIst.getData().get(position).getMoneyon());
                            activity.startActivity(intent);
                        } else {
                            //可用现金小于应该抵消的现金，实际支付的金额，为原价-全部积分抵消金额
                            BigDecimal onlyPay = money.subtract(rewardMoney);
                            //实际需要支付的金额之后积分可以抵消的元
                            BigDecimal moneyDiffer = money.subtract(onlyPay);
                            // When the points fall short, for example 500 points worth 5.00
                            // against a 12.00 share, the user pays 40.00 − 5.00 = 35.00, and
                            // moneyDiffer 5.00 turns back into 500 points here.
                            int rewardOrigin = (int) (moneyDiffer.floatValue() * Float.parseFloat(MainActivity.rewardPoint.getData().getHuilv()) / 0.01f);

                            Intent intent = new Intent(activity, RewardPayActivity.class);
                            intent.putExtra("orderNum", MainActivity.orderLIst.getData().get(position).getOrder_num());
                            intent.putExtra("orderName", MainActivity.orderLIst.getData().get(position).getTitle());
                            intent.putExtra("payMoney", onlyPay.toString());
                            intent.putExtra("money", rewardMoney.toString());
                            intent.putExtra("jifen", String.valueOf(rewardOrigin));
                            intent.putExtra("originalPay", MainActivity.orderLIst.getData().get(position).getMoneyon());
                            activity.startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });
    }


    // 积分列表View
    public void getRewardList(String parentId, int page, Handler handler, Activity activity) {
        // Loads one page of the points history. Page 1 replaces
        // UserMyRewardPointActivity.rewardList and installs a fresh adapter, while later pages
        // append to that list and notify, so page 1 must have loaded before any later page.
        FormBody formBody = new FormBody.Builder()
                .add("parentid", parentId)
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/integral_list").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                RewardList rewardList = gson.fromJson(response.body().string(), RewardList.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Assigning the freshly parsed page here is what the new adapter below
                        // reads.
                        if (page == 1) {
                            UserMyRewardPointActivity.rewardList = rewardList;
                        }
                        RecyclerView recyclerView = activity.findViewById(R.id.rewardDetailRecyclerView);
                        if (recyclerView != null) {
                            if (page == 1) {
                                recyclerView.setAdapter(new UserRewardDetailAdapter());
                                // On page 1 an empty list switches the title to the no-records
                                // text and sets pageEnd so load-more stops.
                                if (rewardList.getData().size() != 0) {
                                    UserMyRewardPointActivity.counttitle.setText("积分记录");
                                    UserMyRewardPointActivity.pageEnd = false;
                                } else {
                                    UserMyRewardPointActivity.counttitle.setText("暂无积分记录");
                                    UserMyRewardPointActivity.pageEnd = true;
                                }
                            } else {
                                UserMyRewardPointActivity.counttitle.setText("积分记录");
                                if (rewardList != null && rewardList.getData() != null) {
                                    // An empty later page sets pageEnd but keeps the entries
                                    // already loaded.
                                    if (rewardList.getData().size() == 0) {
                                        UserMyRewardPointActivity.pageEnd = true;
                                    }
                                    for (RewardListData data : rewardList.getData()) {
                                        UserMyRewardPointActivity.rewardList.getData().add(data);
                                    }
                                }
                            }
                            // On page 1 this follows setAdapter and only notifies the new adapter;
                            // on later pages it is what makes the appended items appear.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }
        });
    }

    //消息列表View
    public void getMessage(boolean isAdd, String id, String isRead, String parentId,String page, Handler handler, Activity activity) {

        // Loads a page of messages for parent_id. The optional fields id and is_read are added
        // only when non-null, which gives four possible form shapes, and an omitted one is absent
        // from the body rather than sent empty.
        FormBody formBody = null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            String token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/message");
            if (id == null) {
                if (isRead == null) {
                    formBody = new FormBody.Builder()
                            .add("parent_id", parentId)
                            .add("page", page)
                            .add("token",token)
                            .add("tokenday",tokenDay)
                            .build();
                } else {
                    formBody = new FormBody.Builder()
                            .add("is_read", isRead)
                            .add("parent_id", parentId)
                            .add("page", page)
                            .add("token",token)
                            .add("tokenday",tokenDay)
                            .build();
                }
            } else {    //设置单条已读
                if (isRead == null) {
                    formBody = new FormBody.Builder()
                            .add("id", id)
                            .add("parent_id", parentId)
                            .add("page", page)
                            .add("token",token)
                            .add("tokenday",tokenDay)
                            .build();
                } else {
                    formBody = new FormBody.Builder()
                            .add("id", id)
                            .add("is_read", isRead)
                            .add("parent_id", parentId)
                            .add("page", page)
                            .add("token",token)
                            .add("tokenday",tokenDay)
                            .build();
                }
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(prefix + "/api/studentc/message").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                com.obdedor.xingyikao.entity.Message message = gson.fromJson(response.body().string(),
                        com.obdedor.xingyikao.entity.Message.class);
                Log.e("message", message.toString());
                // Pages are compared as strings: page 1 replaces MainActivity.message and installs
                // a new MessageAdapter, and later pages append to the existing list and notify.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
                        if (recyclerView != null) {
                            if (page.equals("1")){
                                MainActivity.message = message;
                                recyclerView.setAdapter(new MessageAdapter());
                                // An empty first page sets pageEnd at once so no further page is
                                // requested.
                                if (message.getData().size() == 0) {
                                    MessageActivity.pageEnd = true;
                                }
                            }else {
                                if (message.getData().size() > 0) {
                                    for (MessageData data : message.getData()) {
                                        MainActivity.message.getData().add(data);
                                    }
                                } else {
                                    // An empty later page sets pageEnd without touching the list.
                                    MessageActivity.pageEnd = true;
                                }
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });

    }

    //消息标为已读以及全部删除
    public void setMessageStatus(String status, String id, Handler handler, Activity activity) {
        // Bulk message action: status du marks all messages read and del deletes them, with id
        // sent as zhuan_id. On the success text the in-memory MainActivity.message list is changed
        // to match before the screen closes.
        FormBody formBody = null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            String token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/message_do");
            formBody = new FormBody.Builder()
                    .add("type", status)
                    .add("zhuan_id", id)
                    .add("token", token)
                    .add("tokenday", tokenDay)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(prefix + "/api/studentc/message_do").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                BaseDataString baseDataString = gson.fromJson(response.body().string(), BaseDataString.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("操作成功".equals(baseDataString.getMsg())) {
                            Toast.makeText(activity, baseDataString.getMsg(), Toast.LENGTH_SHORT).show();
                            if ("du".equals(status)) {
                                // Sets look to 1 on every loaded message, so the list shows them
                                // as read without another request.
                                for (MessageData m : MainActivity.message.getData()) {
                                    m.setLook("1");
                                }
                                activity.finish();
                            } else if ("del".equals(status)) {
                                // Removing through the Iterator avoids the
                                // ConcurrentModificationException a for-each loop would throw;
                                // only messages whose look is 1 are dropped.
                                Iterator<MessageData> iterator = MainActivity.message.getData().iterator();
                                while (iterator.hasNext()) {
                                    if ("1".equals(iterator.next().getLook())) {
                                        iterator.remove();
                                    }
                                }
                                activity.finish();
                            }
                        } else if ("没有未读消息了哟".equals(baseDataString.getMsg())) {
                            // The no-unread-messages reply also closes the screen, since nothing
                            // was left to mark.
                            Toast.makeText(activity, baseDataString.getMsg(), Toast.LENGTH_SHORT).show();
                            activity.finish();
                        } else {
                            Toast.makeText(activity, baseDataString.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });
    }

    //删除单条消息
    public void delMessage(String id, String zhuanId, Handler handler, Activity activity) {
        // Deletes one message; the second id is sent under the key teachers_id. On success
        // MessageActivity.needRefresh makes the list reload when it is shown again, and the
        // current screen finishes.
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .add("teachers_id", zhuanId)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/message_del").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                BaseDataString baseDataString = gson.fromJson(response.body().string(), BaseDataString.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("操作成功".equals(baseDataString.getMsg())) {
                            MessageActivity.needRefresh = true;
                            Toast.makeText(activity, baseDataString.getMsg(), Toast.LENGTH_SHORT).show();
                            activity.finish();
                        } else {
                            Toast.makeText(activity, baseDataString.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });
    }

    //修改密码
    public void changePassword(String tel, String number, String password, Handler handler, Activity activity) {
        // Resets the password with an SMS code sent as number; the new password goes through
        // Hash.md5, so it matches what AccountLogin sends for the same password.
        FormBody formBody = null;
        try {
            formBody = new FormBody.Builder()
                    .add("tel", tel)
                    .add("number", number)
                    .add("password", Hash.md5(password))
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(prefix + "/api/loginc/password_p").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                changePasswordBaseDataEntity = gson.fromJson(response.body().string(), BaseDataEntity.class);
                handler.post(() -> {
                    // Only the exact success text closes the screen, and both branches toast the
                    // server message.
                    if ("密码修改成功".equals(changePasswordBaseDataEntity.getMsg())) {
                        Toast.makeText(activity, changePasswordBaseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        Toast.makeText(activity, changePasswordBaseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                });
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });
    }

    //注册账号
    public void registAccount(String tel, String number, String password, Handler handler, Activity activity) {
        // Registration posts the phone, the SMS code and the hashed password with a day token, and
        // reuses changePasswordBaseDataEntity for its reply.
        FormBody formBody = null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            String token=Hash.getToken(tokenDay,tokenMD5+"/api/loginc/pwdreg");
            formBody = new FormBody.Builder()
                    .add("tel", tel)
                    .add("number", number)
                    .add("password", Hash.md5(password))
                    .add("token",token)
                    .add("tokenday",tokenDay)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(prefix + "/api/loginc/pwdreg").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                changePasswordBaseDataEntity = gson.fromJson(response.body().string(), BaseDataEntity.class);
                handler.post(() -> {
                    // Success is matched on the registration-success text, and the screen finishes
                    // so the user returns to the previous one.
                    if ("注册成功".equals(changePasswordBaseDataEntity.getMsg())) {
                        Toast.makeText(activity, changePasswordBaseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        Toast.makeText(activity, changePasswordBaseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });
    }

    //增加和修改学生
    public void addchangeStudent(StudentPost studentPost, Handler handler, Activity activity) {
        // Adds or edits a student through one endpoint; the reply text is either the added or the
        // modified message. Every StudentPost getter must return a non-null value, because
        // FormBody.Builder.add rejects null.
        FormBody formBody = new FormBody.Builder()
                .add("studentid", studentPost.getStudentid())
                .add("name", studentPost.getName())
                .add("level", studentPost.getLevel())
                .add("tel", studentPost.getTel())
                .add("c_parent_id", studentPost.getC_parent_id())
                .add("card_id", studentPost.getCard_id())
                .add("sex", studentPost.getSex())
                .add("nick_img", studentPost.getNick_img())
                .add("code", studentPost.getCode())
                .add("card_type", studentPost.getCard_type())
                .build();
        Log.d("Constraints", "addchange student: " + studentPost.toString());
        Log.d("Constraints", "addchangeStudent: " + formBody);
        Request request = new Request.Builder().url(prefix + "/api/studentc/addstudent").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    // On a JsonSyntaxException, such as an HTML error page, a generic
                    // interface-error toast is shown and the field is not assigned, so it keeps
                    // the value it held before.
                    addChangeStudentBaseDataEntity = gson.fromJson(response.body().string(), BaseDataString.class);
                } catch (JsonSyntaxException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "接口错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                if (addChangeStudentBaseDataEntity != null) {
                    Log.e("Constraints", "onResponse: " + addChangeStudentBaseDataEntity.toString());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Either the added or the modified text counts as success, and
                            // needRefresh makes MainActivity reload its students.
                            if ("添加成功".equals(addChangeStudentBaseDataEntity.getMsg()) ||
                                    "修改成功".equals(addChangeStudentBaseDataEntity.getMsg())) {
                                Toast.makeText(activity, addChangeStudentBaseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                MainActivity.needRefresh = true;
                                activity.finish();
                            } else {
                                Toast.makeText(activity, addChangeStudentBaseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });

    }

    //为首页获取学生列表
    public void getStudentList(String parentId, Handler handler, Activity activity) {
        // Loads the parent's students for the main screen or the my-children screen, replacing
        // MainActivity.students and rebuilding MainActivity.bitmapList.
        FormBody formBody = null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            String token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/student");
            formBody = new FormBody.Builder()
                    .add("parentid", parentId)
                    .add("token",token)
                    .add("tokenday",tokenDay)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(prefix + "/api/studentc/student").post(formBody).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                StudentGetFull studentGetFull = gson.fromJson(response.body().string(), StudentGetFull.class);
                handler.post(() -> {
                    // Assigning students inside the posted lambda means it changes on the main
                    // thread together with bitmapList, so the adapter never sees one updated
                    // without the other.
                    MainActivity.students = studentGetFull;
                    //加载学生头像
                    MainActivity.bitmapList = new ArrayList<>();
                    // bitmapList first gets one placeholder bitmap per student so its indexes line
                    // up with the students' data; BitMapUtil then receives each non-empty avatar
                    // URL together with that student's index.
                    if (studentGetFull.getData() != null) {
                        for (int i = 0; i < studentGetFull.getData().size(); i++) {
                            MainActivity.bitmapList.add(
                                    BitmapFactory.decodeResource(activity.getResources(), R.drawable.main3)
                            );
                        }
                        for (int i = 0; i < studentGetFull.getData().size(); i++) {
                            String imgUrl = studentGetFull.getData().get(i).getNick_img();
                            if (!TextUtils.isEmpty(imgUrl)) {
                                new BitMapUtil().returnBitMap(imgUrl, i);
                            }
                        }
                    }
                    // Which list is refreshed depends on identity with
                    // UserMychildActivity.activity: the main screen gets a fresh
                    // MainActivityAdapter, and the children screen only notifies its existing
                    // adapter.
                    if (activity != UserMychildActivity.activity) {
                        RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                        recyclerView.setAdapter(new MainActivityAdapter(activity));
                    } else {
                        RecyclerView recyclerView = activity.findViewById(R.id.myChildRecyclerView);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
    }

    //TODO 获取试题报告
    public void getTestReport(int method, String parentId, int page, Handler handler, Activity activity) {
        // Loads a page of test reports. method selects the screen: 1 updates the main list and
        // MainActivity.endReport, 2 the report screen and UserTestReportActivity.pageEnd. Page 1
        // replaces MainActivity.testReport and later pages append to it.
        FormBody formBody = null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            String token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/examlist3");
            formBody = new FormBody.Builder()
                    .add("parentid", parentId)
                    .add("page", String.valueOf(page))
                    .add("token",token)
                    .add("tokenday",tokenDay)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(prefix + "/api/studentc/examlist3").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                TestReport testReport = gson.fromJson(response.body().string(), TestReport.class);
                // A null reply or null data ends silently; only an actual list, even an empty one,
                // reaches the UI code.
                if (testReport != null && testReport.getData() != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (testReport.getData().size() != 0) {
                                if (1 == page) {
                                    MainActivity.testReport = testReport;
                                    if (method == 1) {
                                        MainActivity.endReport = false;
                                        RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                                        if (recyclerView != null) {
                                            recyclerView.getAdapter().notifyDataSetChanged();
                                        }
                                    } else if (method == 2) {
                                        UserTestReportActivity.pageEnd = false;
                                        RecyclerView rvTestReport = activity.findViewById(R.id.testReportRecyclerView);
                                        // The report screen gets a new adapter on page 1 so it
                                        // binds to the replaced MainActivity.testReport.
                                        rvTestReport.setAdapter(new UserTestReportAdapter(handler, activity));
                                    }
                                } else {
                                    if (testReport != null && testReport.getData() != null) {
                                        if (testReport.getData().size() == 0) {
                                            UserMyRewardPointActivity.pageEnd = true;
                                        }
                                        for (TestReportData reportData : testReport.getData()) {
                                            MainActivity.testReport.getData().add(reportData);
                                        }
                                    }
                                    if (method == 1) {
                                        MainActivity.endReport = false;
                                        RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                                        if (recyclerView != null) {
                                            recyclerView.getAdapter().notifyDataSetChanged();
                                        }
                                    } else if (method == 2) {
                                        UserTestReportActivity.pageEnd = false;
                                        RecyclerView rvTestReport = activity.findViewById(R.id.testReportRecyclerView);
                                        rvTestReport.getAdapter().notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // An empty first page still replaces the global report, so the
                                // screens show no entries instead of older ones.
                                if (1 == page) {
                                    MainActivity.testReport = testReport;
                                    if (method == 1) {
                                        RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                                        if (recyclerView != null) {
                                            recyclerView.getAdapter().notifyDataSetChanged();
                                        }
                                    } else if (method == 2) {
                                        RecyclerView rvTestReport = activity.findViewById(R.id.testReportRecyclerView);
                                        if (rvTestReport != null) {
                                            rvTestReport.setAdapter(new UserTestReportAdapter(handler, activity));
                                        }
                                    }

                                } else {
                                    // An empty later page ends paging: endReport or pageEnd
                                    // becomes true and the matching list is notified.
                                    if (method == 1) {
                                        MainActivity.endReport = true;
                                        RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                                        if (recyclerView != null) {
                                            recyclerView.getAdapter().notifyDataSetChanged();
                                        }
                                    } else if (method == 2) {
                                        UserTestReportActivity.pageEnd = true;
                                        RecyclerView rvTestReport = activity.findViewById(R.id.testReportRecyclerView);
                                        if (rvTestReport != null) {
                                            rvTestReport.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });
    }

    //TODO 证书
    public void getArchives(String parentId, String from, Handler handler, Activity activity) {
        // Loads the parent's certificates into MainActivity.archives. Only when from is main does
        // it rebuild the main list, and it does so through MainActivity.activity rather than the
        // activity argument, which may already have finished.
        String token = null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/student_certificate_p_list");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        FormBody formBody = new FormBody.Builder()
                .add("parentid", parentId)
                .add("token", token)
                .add("tokenday", tokenDay)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/student_certificate_p_list").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                MainActivity.archives = gson.fromJson(response.body().string(), Archives.class);
                if ("main".equals(from)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerView recyclerView = MainActivity.activity.findViewById(R.id.mainRecyclerView);
                            recyclerView.setAdapter(new MainActivityAdapter(MainActivity.activity));
                        }
                    });
                }
            }
        });
    }

    /**
     * Deletes a certificate. The deleted toast and finish() happen whatever the reply says, and
     * the certificates are reloaded for the main list only when the reply's msg equals the empty
     * string.
     */
    public void delArchives(String parentId, String id, Handler handler, Activity activity) {
        FormBody formBody = new FormBody.Builder()
                .add("parentid", parentId)
                .add("id", id)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/student_certificate_p_del").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                BaseDataString baseDataEntity = gson.fromJson(response.body().string(), BaseDataString.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "证书已删除", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        if ("".equals(baseDataEntity.getMsg())) {
                            getArchives(parentId, "main", handler, activity);
                        }
                    }
                });
            }
        });
    }

    //TODO 试卷来源选择
    public void getExamType(GetHttpsByte getHttpsByte, Handler handler, Activity activity) {
        // Loads the exam sources into ExamTestListActivity.examType, then on the main thread
        // starts the first exam list with type id 2 and a full refresh through the getHttpsByte
        // instance passed in.
        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder().url(prefix + "/api/teacherc/exam_type").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ExamTestListActivity.examType = gson.fromJson(response.body().string(), ExamType.class);
                if (ExamTestListActivity.examType != null && ExamTestListActivity.examType.getData() != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            getHttpsByte.getExamList("2", true, handler, activity);
                        }
                    });
                }
            }
        });
    }

    //examTypeId为当前分类，allReFresh为true时同时重设ViewPager的适配器
    public void getExamList(String examTypeId, Boolean allReFresh, Handler handler, Activity activity) {
        // Loads the exams of one type into ExamTestListActivity.examList; both adapters read that
        // static list, so they are recreated only after it has been assigned.
        String token = null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            token=Hash.getToken(tokenDay,tokenMD5+"/api/teacherc/exam_list");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        FormBody formBody = new FormBody.Builder()
                .add("exam_type_id", examTypeId)
                .add("token", token)
                .add("tokenday", tokenDay)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/teacherc/exam_list").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ExamTestListActivity.examList = gson.fromJson(response.body().string(), ExamList.class);
                if (ExamTestListActivity.examList != null && ExamTestListActivity.examList.getData() != null) {
                    Log.d("Constraints", "has runned ");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A full refresh also resets the ViewPager2's adapter; otherwise only
                            // the content list is rebuilt and the pager keeps its state.
                            if (allReFresh) {
                                RecyclerView recyclerView = activity.findViewById(R.id.beginTestRecyclerVIew);
                                ViewPager2 viewPager = activity.findViewById(R.id.viewPager4);
                                recyclerView.setAdapter(new BeginTestListContentAdapter());
                                viewPager.setAdapter(new BeginTestListAdapter());
                            } else {
                                RecyclerView recyclerView = activity.findViewById(R.id.beginTestRecyclerVIew);
                                recyclerView.setAdapter(new BeginTestListContentAdapter());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds a certificate; img is sent as a plain string, such as the URL uploadPhoto delivers to
     * its handler.
     */
    public void addArchive(String parentId, String studentId, String img, String title, String code,
                           Handler handler, Activity activity) {
        FormBody formBody = new FormBody.Builder()
                .add("parentid", parentId)
                .add("studentid", studentId)
                .add("img", img)
                .add("code", code)
                .add("title", title)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/student_certificate_p").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                BaseDataString baseDataEntity = gson.fromJson(response.body().string(), BaseDataString.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success is recognised by msg equal to the empty string; MainActivity is
                        // started, getArchives with main reloads the certificates for it, and then
                        // this screen finishes.
                        if ("".equals(baseDataEntity.getMsg())) {
                            Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
                            Intent activityIntent = new Intent(activity, MainActivity.class);
                            activity.startActivity(activityIntent);
                            getArchives(parentId, "main", handler, activity);
                            activity.finish();
                        }
                    }
                });
            }
        });
    }


    //TODO  更新证书
    public void editArchives(String id, String parentId, String studentId, String img, String title, String code,
                             Handler handler, Activity activity) {
        // Same endpoint as addArchive; the extra id field is what marks this as an update of an
        // existing certificate.
        FormBody formBody = new FormBody.Builder()
                .add("parentid", parentId)
                .add("id", id)
                .add("studentid", studentId)
                .add("img", img)
                .add("code", code)
                .add("title", title)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/student_certificate_p").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                BaseDataString baseDataEntity = gson.fromJson(response.body().string(), BaseDataString.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("".equals(baseDataEntity.getMsg())) {
                            Toast.makeText(activity, "更新成功", Toast.LENGTH_SHORT).show();
                            Intent activityIntent = new Intent(activity, MainActivity.class);
                            activity.startActivity(activityIntent);
                            getArchives(parentId, "main", handler, activity);
                            activity.finish();
                        }
                    }
                });
            }
        });
    }


    //TODO 订单列表
    public void getOrderList(String parentId, int page, Handler handler, Activity activity) {
        // Loads a page of orders into MainActivity.orderLIst: page 1 replaces it and later pages
        // addAll into it. getRewardPrePay later indexes this list by position, so the order of
        // entries matters.
        FormBody formBody = null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            String token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/dingdanlist");
            formBody = new FormBody.Builder()
                    .add("parentid", parentId)
                    .add("page", String.valueOf(page))
                    .add("token",token)
                    .add("tokenday",tokenDay)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(prefix + "/api/studentc/dingdanlist").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String responsedData = response.body().string();
                Log.d("Constraints", "onResponse: " + responsedData);
                code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responsedData);
                    code = jsonObject.getString("code");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only code 1 is processed; other codes and parse failures leave the list and the
                // UI untouched.
                if ("1".equals(code)) {
                    OrderLIst orderLIst = gson.fromJson(responsedData, OrderLIst.class);
                    if (orderLIst != null && orderLIst.getData() != null) {
                        if (orderLIst.getData().size() != 0) {
                            if (1 == page) {
                                MainActivity.orderLIst = orderLIst;
                            } else {
                                MainActivity.orderLIst.getData().addAll(orderLIst.getData());
                            }
                            // The main screen's list is notified only while
                            // MainActivityAdapter.pageNumber is 2; both page cases post the same
                            // notify.
                            if (2 == MainActivityAdapter.pageNumber) {
                                if (1 == page) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                                            if (recyclerView != null) {
                                                recyclerView.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    });
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                                            if (recyclerView != null) {
                                                recyclerView.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            }

                            // The order screen is refreshed whenever the calling activity is a
                            // UserMyOrderActivity, independently of the main-screen check above.
                            if (activity instanceof UserMyOrderActivity) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        RecyclerView recyclerView = activity.findViewById(R.id.myOrderRecyclerView);
                                        if (recyclerView != null) {
                                            recyclerView.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        } else {
                            // An empty page marks the end of the order screen only if that screen
                            // has already asked for a page beyond 1, using its static page counter
                            // rather than this call's page.
                            if (1 < UserMyOrderActivity.page) {
                                UserMyOrderActivity.end = true;
                                handler.post(() -> {
                                    RecyclerView recyclerView = activity.findViewById(R.id.myOrderRecyclerView);
                                    if (recyclerView != null) {
                                        recyclerView.getAdapter().notifyDataSetChanged();
                                    }
                                });

                            }
                            // With pageNumber 2 an empty page also sets MainActivity.endOrder.
                            if (2 == MainActivityAdapter.pageNumber) {
                                MainActivity.endOrder = true;
                                handler.post(() -> {
                                    RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                                    if (recyclerView != null) {
                                        recyclerView.getAdapter().notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    //TODO 修改家长信息
    public void updateParentInfo(ParentInfo parentInfo, Handler handler, Activity activity) {
        // Saves the parent's profile fields. On the save-success text it opens UserSettingActivity
        // and copies name and sex from MainActivity.parentInfo, not from the parentInfo argument,
        // into the session object.
        Log.d("Constraints", "updateParentInfo: ok");
        FormBody formBody = new FormBody.Builder()
                .add("id", parentInfo.getId())
                .add("name", parentInfo.getName())
                .add("tel", parentInfo.getTel())
                .add("sex", parentInfo.getSex())
                .add("nick_img", parentInfo.getNick_img())
                .build();
        Log.d("Constraints", "updateParentInfo: " + parentInfo.toString());
        Request request = new Request.Builder().url(prefix + "/api/studentc/parentinfo").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                BaseDataEntity baseDataEntity = gson.fromJson(response.body().string(), BaseDataEntity.class);
                Log.d("Constraints", "onResponse: " + baseDataEntity.toString());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, baseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        if ("保存成功".equals(baseDataEntity.getMsg())) {
                            Toast.makeText(activity, baseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, UserSettingActivity.class);
                            activity.startActivity(intent);
                            // These setters keep the cached session in line with the saved profile
                            // without another login request.
                            MainActivity.accountLogin.getData().setName(MainActivity.parentInfo.getName());
                            MainActivity.accountLogin.getData().setSex(MainActivity.parentInfo.getSex());
                        } else {
                            Toast.makeText(activity, baseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });

    }

    //TODO 发送验证码
    public void sendVerficationCode(String phone, Handler handler, Activity activity) {
        // Requests an SMS code for phone. The reply is not inspected, so the sent toast appears
        // for any HTTP response, while a network failure shows nothing.
        String token=null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            token=Hash.getToken(tokenDay,tokenMD5+"/api/loginc/phonecode");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        FormBody formBody = new FormBody.Builder()
                .add("tel", phone)
                .add("token", token)
                .add("tokenday", tokenDay)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/loginc/phonecode").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //TODO 验证码登录
    public void VerficationLogin(String tel, String verficationCode, Handler handler, Activity activity) {
        // Code login posts tel and the SMS code to zdreg. Result handling matches AccountLogin,
        // except that the avatar is not written to the cache directory and titlePicPath keeps its
        // earlier value.
        FormBody formBody = new FormBody.Builder()
                .add("tel", tel)
                .add("number", verficationCode)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/loginc/zdreg").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                //处理返回的结果
                MainActivity.accountLogin = gson.fromJson(response.body().string(), AccountLogin.class);
                try {
                    // An account without an avatar has none to fetch.
                    if ("登录成功".equals(MainActivity.accountLogin.getMsg()) && !TextUtils.isEmpty(MainActivity.accountLogin.getData().getNick_img())) {
                        MainActivity.titlePic = new OkHttpClient().newCall(
                                new Request.Builder().url(MainActivity.accountLogin.getData().getNick_img()).build()
                        ).execute().body().bytes();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The stored loginInfo file and the my_id marker are written exactly as in
                        // AccountLogin, so both login paths leave the same saved state.
                        if ("登录成功".equals(MainActivity.accountLogin.getMsg())) {
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("mypref",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("my_id", "id");
                            editor.commit();
                            LoginInfo loginInfo = new LoginInfo();
                            loginInfo.setAccountLogin(MainActivity.accountLogin);
                            loginInfo.setNeedRefresh(true);
                            loginInfo.setTitlePic(MainActivity.titlePic);
                            try {
                                ObjectOutputStream objectOutputStream = new ObjectOutputStream(activity.openFileOutput(
                                        "loginInfo", Context.MODE_PRIVATE
                                ));
                                objectOutputStream.writeObject(loginInfo);
                                objectOutputStream.flush();
                                objectOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            //登录成功后要写缓存
                            Log.d("Constraints", "onResponse: " + MainActivity.accountLogin.getMsg());
                            Intent activityIntent = new Intent(activity, MainActivity.class);
                            Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                            MainActivity.needRefresh = true;
                            activity.startActivity(activityIntent);
                            activity.finish();
                        } else {
                            Toast.makeText(activity, MainActivity.accountLogin.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    //TODO 微信首次登录验证
    public void WxFirstLoginVerfication(String tel, String verficationCode, String wxid, Handler handler, Activity activity) {
        // First WeChat login binds the WeChat id to a phone: the same zdreg request as
        // VerficationLogin with wxid added, and the same success handling.
        FormBody formBody = new FormBody.Builder()
                .add("tel", tel)
                .add("number", verficationCode)
                .add("wxid", wxid)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/loginc/zdreg").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                //处理返回的结果
                MainActivity.accountLogin = gson.fromJson(response.body().string(), AccountLogin.class);
                try {
                    // An account without an avatar has none to fetch.
                    if ("登录成功".equals(MainActivity.accountLogin.getMsg()) && !TextUtils.isEmpty(MainActivity.accountLogin.getData().getNick_img())) {
                        MainActivity.titlePic = new OkHttpClient().newCall(
                                new Request.Builder().url(MainActivity.accountLogin.getData().getNick_img()).build()
                        ).execute().body().bytes();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("登录成功".equals(MainActivity.accountLogin.getMsg())) {
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("mypref",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("my_id", "id");
                            editor.commit();
                            LoginInfo loginInfo = new LoginInfo();
                            loginInfo.setAccountLogin(MainActivity.accountLogin);
                            loginInfo.setNeedRefresh(true);
                            loginInfo.setTitlePic(MainActivity.titlePic);
                            try {
                                ObjectOutputStream objectOutputStream = new ObjectOutputStream(activity.openFileOutput(
                                        "loginInfo", Context.MODE_PRIVATE
                                ));
                                objectOutputStream.writeObject(loginInfo);
                                objectOutputStream.flush();
                                objectOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            //登录成功后要写缓存
                            Log.d("Constraints", "onResponse: " + MainActivity.accountLogin.getMsg());
                            Intent activityIntent = new Intent(activity, MainActivity.class);
                            Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                            MainActivity.needRefresh = true;
                            activity.startActivity(activityIntent);
                            activity.finish();
                        } else {
                            Toast.makeText(activity, MainActivity.accountLogin.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    //TODO 微信登录
    public void wxLogin(String wxid, Handler handler, Activity activity) {
        // WeChat login with only wxid, where the msg field decides the path. On success it parses
        // the reply as AccountLogin, downloads and caches the avatar, persists the session and
        // opens MainActivity; any other message leads to the binding flow.
        FormBody formBody = new FormBody.Builder()
                .add("wxid", wxid)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/loginc/zdreg").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                //处理返回的结果
                String responseString = null;
                try {
                    responseString = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseString);
                    // This local msg hides the field of the same name, so this method leaves the
                    // shared field untouched.
                    String msg = jsonObject.getString("msg");
                    if ("登录成功".equals(msg)) {
                        //以下进行登录成功的处理
                        MainActivity.accountLogin = gson.fromJson(responseString, AccountLogin.class);
                        MainActivity.titlePicPath = URLUtil.guessFileName(MainActivity.accountLogin.getData().getNick_img(), null, null);
                        try {
                            if ("登录成功".equals(MainActivity.accountLogin.getMsg()) && !TextUtils.isEmpty(MainActivity.accountLogin.getData().getNick_img())) {
                                MainActivity.titlePicPath = URLUtil.guessFileName(MainActivity.accountLogin.getData().getNick_img(), null, null);
                                MainActivity.titlePic = new OkHttpClient().newCall(
                                        new Request.Builder().url(MainActivity.accountLogin.getData().getNick_img()).build()
                                ).execute().body().bytes();
                                File file = new File(activity.getCacheDir() + "/" + MainActivity.titlePicPath);
                                Log.d("Constraints", "Saved titlePicPath: " + file.getAbsolutePath());
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                fileOutputStream.write(MainActivity.titlePic);
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferences sharedPreferences = activity.getSharedPreferences("mypref",
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("my_id", "id");
                                editor.commit();
                                LoginInfo loginInfo = new LoginInfo();
                                loginInfo.setAccountLogin(MainActivity.accountLogin);
                                loginInfo.setNeedRefresh(true);
                                loginInfo.setTitlePic(MainActivity.titlePic);
                                try {
                                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(activity.openFileOutput(
                                            "loginInfo", Context.MODE_PRIVATE
                                    ));
                                    objectOutputStream.writeObject(loginInfo);
                                    objectOutputStream.flush();
                                    objectOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                Intent activityIntent = new Intent(activity, MainActivity.class);
                                MainActivity.needRefresh = true;
                                Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                                activity.startActivity(activityIntent);
                                activity.finish();
                            }
                        });
                        // 登录成功处理结束
                    } else {
                        // Other replies are parsed again as BaseDataString and a toast asks for an
                        // SMS code. Only the specific not-bound message opens
                        // WxFirstLoginVerficationActivity with the wxid, but the current screen
                        // finishes in every case.
                        wxLoginBaseDataEntity = gson.fromJson(responseString, BaseDataString.class);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "首次微信登录,请输入验证码绑定账号", Toast.LENGTH_LONG).show();
                                if ("您的微信未绑定账号，使用验证码登录自动绑定".equals(wxLoginBaseDataEntity.getMsg())) {
                                    Intent intent = new Intent(activity, WxFirstLoginVerficationActivity.class);
                                    intent.putExtra("wxid", wxid);
                                    activity.startActivity(intent);
                                }
                                activity.finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and no UI feedback follows.
                    e.printStackTrace();
                }

            }
        });
    }


    //TODO 首页
    public void getItemCount(String parentId, Handler handler, Activity activity) {

        // Loads the home-screen counters into MainActivity.itemCount; nothing is refreshed here,
        // so a screen sees the value the next time it reads it.
        String token=null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/num");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        FormBody formBody = new FormBody.Builder()
                .add("parentid", parentId)
                .add("token",token)
                .add("tokenday",tokenDay)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/num").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                MainActivity.itemCount = gson.fromJson(response.body().string(), ItemCount.class);
                Log.d("Constraints", "getItemCount: " + MainActivity.itemCount.toString());
            }
        });
    }


    //TODO 获取消费记录
    public void getConsumRecord(String parentid, int page, Handler handler, Activity activity) {
        // Loads a page of consumption records and each record's avatar bytes, keeping
        // MainActivity.consumRecordPic aligned index for index with MainActivity.consumRecord's
        // data.
        FormBody formBody = null;
        String token=null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/order");
            formBody = new FormBody.Builder()
                    .add("parentid", parentid)
                    .add("page", String.valueOf(page))
                    .add("token",token)
                    .add("tokenday",tokenDay)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(prefix + "/api/studentc/order").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ConsumRecord consumRecord = gson.fromJson(response.body().string(), ConsumRecord.class);
                if (consumRecord != null && consumRecord.getData() != null) {
                    if (consumRecord.getData().size() != 0) {
                        UserConsumRecordActivity.pageEnd = false;
                        if (page == 1) {
                            MainActivity.consumRecord = consumRecord;
                            MainActivity.consumRecordPic = new ArrayList<>();
                            // Avatars are downloaded one after another with blocking calls on this
                            // worker thread, so the list is notified only after every image of the
                            // page has arrived.
                            for (int i = 0, length = consumRecord.getData().size(); i < length; i++) {
                                if (!TextUtils.isEmpty(consumRecord.getData().get(i).getNick_img())) {
                                    byte[] bytes = okHttpClient.newCall(
                                            new Request.Builder().url(consumRecord.getData().get(i).getNick_img()).build()
                                    ).execute().body().bytes();
                                    if (1000 > bytes.length) {  //如果头像数据异常的话，使用默认头像
                                        // The fallback picture is read whole from the raw
                                        // resource, using available() as its size.
                                        InputStream inputStream = activity.getResources().openRawResource(R.drawable.mainreport0);
                                        byte[] buffer = new byte[inputStream.available()];
                                        inputStream.read(buffer);
                                        inputStream.close();
                                        MainActivity.consumRecordPic.add(buffer);
                                    } else {
                                        MainActivity.consumRecordPic.add(bytes);
                                    }
                                } else {
                                    InputStream inputStream = activity.getResources().openRawResource(R.drawable.mainreport0);
                                    byte[] buffer = new byte[inputStream.available()];
                                    inputStream.read(buffer);
                                    inputStream.close();
                                    MainActivity.consumRecordPic.add(buffer);
                                }
                            }
                        } else {
                            // Later pages append each record and its picture in the same loop
                            // pass, so both lists stay the same length.
                            for (ConsumRecordNormalData record : consumRecord.getData()) {
                                MainActivity.consumRecord.getData().add(record);
                                if (!TextUtils.isEmpty(record.getNick_img())) {
                                    byte[] bytes = okHttpClient.newCall(
                                            new Request.Builder().url(record.getNick_img()).build()
                                    ).execute().body().bytes();
                                    if (1000 > bytes.length) {  //如果头像数据异常的话，使用默认头像
                                        InputStream inputStream = activity.getResources().openRawResource(R.drawable.mainreport0);
                                        byte[] buffer = new byte[inputStream.available()];
                                        inputStream.read(buffer);
                                        inputStream.close();
                                        MainActivity.consumRecordPic.add(buffer);
                                    } else {
                                        MainActivity.consumRecordPic.add(bytes);
                                    }
                                } else {
                                    InputStream inputStream = activity.getResources().openRawResource(R.drawable.mainreport0);
                                    byte[] buffer = new byte[inputStream.available()];
                                    inputStream.read(buffer);
                                    inputStream.close();
                                    MainActivity.consumRecordPic.add(buffer);
                                }
                            }
                        }
                    } else { //数据为空时不置为null，第一页时保留空列表
                        UserConsumRecordActivity.pageEnd = true;
                        // An empty first page installs the empty reply and an empty picture list;
                        // an empty later page only sets pageEnd.
                        if (page == 1) {
                            MainActivity.consumRecord = consumRecord;
                            MainActivity.consumRecordPic = new ArrayList<>();
                        }
                    }
                    // The record screen is notified after both lists are complete; on any other
                    // screen findViewById returns null and nothing happens.
                    handler.post(() -> {
                        RecyclerView recyclerView = activity.findViewById(R.id.consumRecyclerView);
                        if (recyclerView != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    //TODO 移除学生
    public void delStudent(String studentId, String tel, Handler handler, Activity activity) {
        // Removes a student; only code 1 gives feedback (the server msg, needRefresh and finish),
        // and other codes are silent.
        FormBody formBody = new FormBody.Builder()
                .add("studentId", studentId)
                .add("tel", tel)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/studentDel").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String tetData = response.body().string();
                code = null;
                msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(tetData);
                    code = jsonObject.getString("code");
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.post(() -> {
                    if ("1".equals(code)) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        MainActivity.needRefresh = true;
                        activity.finish();
                    }
                });
            }
        });
    }

    //TODO 注销
    public void delAccount(String parentId, String tel, Handler handler, Activity activity) {
        // Deletes the parent account. On code 1 the session and order list are cleared, loginInfo
        // is overwritten with an empty LoginInfo, the push alias is removed through JPush, and
        // MainActivity is reopened; other codes toast msg.
        FormBody formBody = null;
        String token=null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/parentDel");
            formBody = new FormBody.Builder()
                    .add("parentId", parentId)
                    .add("tel", tel)
                    .add("token",token)
                    .add("tokenday",tokenDay)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(prefix + "/api/studentc/parentDel").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String tetData = response.body().string();
                code = null;
                // msg starts empty, so a parse failure toasts empty text rather than null.
                msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(tetData);
                    code = jsonObject.getString("code");
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.post(() -> {
                    if ("1".equals(code)) {
                        Toast.makeText(activity, "注销成功", Toast.LENGTH_SHORT).show();
                        MainActivity.accountLogin = null;
                        MainActivity.orderLIst = null;
                        MainActivity.needRefresh = true;
                        // An empty LoginInfo replaces the stored session file, so the next read of
                        // loginInfo finds no account.
                        LoginInfo loginInfo = new LoginInfo();
                        try {
                            ObjectOutputStream objectOutputStream = new ObjectOutputStream(activity.openFileOutput(
                                    "loginInfo", Context.MODE_PRIVATE
                            ));
                            objectOutputStream.writeObject(loginInfo);
                            objectOutputStream.flush();
                            objectOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // deleteAlias uses MainActivity.activity as its context, and 1 is the
                        // sequence number JPush hands back in its alias callback.
                        JPushInterface.deleteAlias(MainActivity.activity, 1);
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //TODO 绑定新手机
    public void bindNewPhone(String userId, String tel, String number, Handler handler, Activity activity) {
        // Changes the account phone with an SMS code; on the success text the new tel is written
        // into the cached session so screens show it without a reload.
        FormBody formBody = new FormBody.Builder()
                .add("userid", userId)
                .add("tel", tel)
                .add("number", number)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/loginc/tel_p").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                bindNewPhoneBaseDataEntity = gson.fromJson(response.body().string(), BaseDataEntity.class);
                handler.post(() -> {
                    if ("账号修改成功".equals(bindNewPhoneBaseDataEntity.getMsg())) {
                        Toast.makeText(activity, bindNewPhoneBaseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        MainActivity.accountLogin.getData().setTel(tel);
                        activity.finish();
                    } else {
                        Toast.makeText(activity, bindNewPhoneBaseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                });
                // This log runs on the worker thread right after the post, apart from the
                // runnable.
                Log.d("Constraints", "bindNewPhone: " + bindNewPhoneBaseDataEntity.toString());
            }
        });
    }
    /**
     * Requests a student's details, but the reply is stored in bindNewPhoneBaseDataEntity and
     * checked against the phone-change success text, so only its msg reaches the user.
     */
    public void getStudentInfo(String studentid,Handler handler, Activity activity) {
        String token=null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/studentinfo");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        FormBody formBody = new FormBody.Builder()
                .add("studentid", studentid)
                .add("token",token)
                .add("tokenday",tokenDay)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/studentinfo").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                bindNewPhoneBaseDataEntity = gson.fromJson(response.body().string(), BaseDataEntity.class);
                handler.post(() -> {
                    if ("账号修改成功".equals(bindNewPhoneBaseDataEntity.getMsg())) {
                        Toast.makeText(activity, bindNewPhoneBaseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        Toast.makeText(activity, bindNewPhoneBaseDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                });
                Log.d("Constraints", "bindNewPhone: " + bindNewPhoneBaseDataEntity.toString());
            }
        });
    }
    //TODO 获取天气信息
    public void getWeather(String diming, Handler handler, Activity activity) {
        // Fetches the weather for a place name: wendu from data and type from the first forecast
        // entry go into MainActivity's weather fields, and the main list gets a new adapter to
        // show them.
        FormBody formBody = new FormBody.Builder()
                .add("diming", diming)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/tianqi/index").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String tetData = response.body().string();
                if (tetData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(tetData);
                        String data = jsonObject.getString("data");
                        jsonObject = new JSONObject(data);
                        MainActivity.weatherTempure = jsonObject.getString("wendu");
                        // forecast is a JSON array; only index 0 is used, and parsing that
                        // element's toString() gives a JSONObject.
                        JSONObject forecast = new JSONObject(jsonObject.getJSONArray("forecast").get(0).toString());
                        MainActivity.weatherType = forecast.getString("type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The adapter is rebuilt even when parsing failed, so the weather fields keep
                    // their previous values in that case.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                            recyclerView.setAdapter(new MainActivityAdapter(activity));

                        }
                    });
                }
            }
        });
    }

    /**
     * Loads items in two modes. With status 0 it loads a page, or the entries for userId when that
     * is set, into MainActivity.zhuanLists for the export list. Any other status parses one
     * ZhuanList into MainActivity.zhuanList and opens ExportDetailActivity.
     */
    public void getZhuanLists(int status, Handler handler, String userId, int page, Activity activity) {
        String token=null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/zhuanlist_s");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        FormBody formBody;
        // An empty userId sends the page number; a non-empty one sends id instead and no page.
        if (TextUtils.isEmpty(userId)) {
            formBody = new FormBody.Builder()
                    .add("page", String.valueOf(page))
                    .add("token",token)
                    .add("tokenday",tokenDay)
                    .build();
        } else {
            formBody = new FormBody.Builder()
                    .add("id", userId)
                    .add("token",token)
                    .add("tokenday",tokenDay)
                    .build();
        }
        Request request = new Request.Builder().url(prefix + "/api/studentc/zhuanlist_s").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                RefreshLayout finalRefreshLayout = null;
                // The refresh layout is looked up only for pages after the first, so the load-more
                // toggles below apply only when paging.
                if (page > 1) {
                    finalRefreshLayout = activity.findViewById(R.id.refreshLayout);
                }
                if (status == 0) {
                    ZhuanLists zhuanLists = gson.fromJson(response.body().string(), ZhuanLists.class);
                    if (zhuanLists != null) {
                        if (zhuanLists.getData() != null) {
                            if (zhuanLists.getData().size() > 0) {
                                RefreshLayout finalRefreshLayout1 = finalRefreshLayout;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Page 1 replaces the list and clears endExport; later
                                        // pages append and re-enable load-more. The adapter is
                                        // recreated in both cases.
                                        if (page == 1) {

                                            ExportActivity.endExport = false;
                                            MainActivity.zhuanLists = zhuanLists;
                                        } else {
                                            finalRefreshLayout1.setEnableLoadMore(true);
                                            for (ListData data : zhuanLists.getData()) {
                                                MainActivity.zhuanLists.getData().add(data);
                                            }
                                        }
                                        RecyclerView recyclerView = activity.findViewById(R.id.exportRecyclerView);
                                        if (recyclerView != null) {
                                            recyclerView.setAdapter(new ExportListAdapter());
                                        }
                                    }
                                });
                            } else {
                                // Empty or missing data ends paging with endExport set and, past
                                // page 1, turns load-more off.
                                if (page > 1) {
                                    finalRefreshLayout.setEnableLoadMore(false);
                                }
                                ExportActivity.endExport = true;
                            }
                        } else {
                            if (page > 1) {
                                finalRefreshLayout.setEnableLoadMore(false);
                            }
                            ExportActivity.endExport = true;
                        }
                    } else {
                        if (page > 1) {
                            finalRefreshLayout.setEnableLoadMore(false);
                        }
                        ExportActivity.endExport = true;
                    }
                } else {
                    // In detail mode the detail screen opens with whatever was parsed, without
                    // checking the reply.
                    MainActivity.zhuanList = gson.fromJson(response.body().string(), ZhuanList.class);
                    Intent intent = new Intent(activity, ExportDetailActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches one item by id for userid. When both zhuanpl and id are present it stores the result
     * in CommentActivity.zhuanList and opens CommentActivity with the same two ids.
     */
    public void getZhuan(Handler handler, String id, String userid, Activity activity) {
        String token=null;
        String tokenDay = CurrentTime.getTimeTokenDay();
        try {
            token=Hash.getToken(tokenDay,tokenMD5+"/api/studentc/zhuanlist");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .add("userid", userid)
                .add("token",token)
                .add("tokenday",tokenDay)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/zhuanlist").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ZhuanList zhuanList = gson.fromJson(response.body().string(), ZhuanList.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(zhuanList.toString()) &&
                                !TextUtils.isEmpty(zhuanList.getData().toString())) {
                            if (!TextUtils.isEmpty(zhuanList.getData().getZhuanpl()) &&
                                    !TextUtils.isEmpty(zhuanList.getData().getId())) {
                                //评论刷新
                                CommentActivity.zhuanList = zhuanList;
                                Intent intent = new Intent();
                                intent.putExtra("zhuanid", id);
                                intent.putExtra("userid", userid);
                                intent.setClass(activity, CommentActivity.class);
                                activity.startActivity(intent);
                            } else if (!TextUtils.isEmpty(zhuanList.getMsg())
                                    && !zhuanList.getMsg().equals("成功")) {
                                // Without comment data, a non-empty msg other than the plain
                                // success word is toasted; a success reply without data shows
                                // nothing.
                                ToastUtils.showShort(activity, zhuanList.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts a comment with the value xing and the text content, with zhuanpl sent under the key
     * c_exam_id; the reply is parsed on the main thread inside the runnable.
     */
    public void commitPl(Handler handler, String id, String userid, String xing, String content, String zhuanpl, Activity activity) {
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .add("userid", userid)
                .add("xing", xing)
                .add("content", content)
                .add("c_exam_id", zhuanpl)
                .build();
        Request request = new Request.Builder().url(prefix + "/api/studentc/zhuanplbtn").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String result = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String msg = jsonObject.getString("msg");
                                if (!TextUtils.isEmpty(msg)) {
                                    // Only the submit-success text closes the screen; other texts
                                    // are toasted, and an empty msg shows a generic failure
                                    // message.
                                    if (msg.equals("提交成功")) {
                                        ToastUtils.showShort(activity, "提交成功");
                                        activity.finish();
                                    } else {
                                        ToastUtils.showShort(activity, msg);
                                    }
                                } else {
                                    ToastUtils.showShort(activity, "提交失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    public void uploadPhoto(@NonNull String picPath, Handler handler, Activity activity) {
        File f = new File(picPath);
        // RequestBody.create with a File reads the file while the request is being written, so the
        // file must still exist when the call runs.
        RequestBody req = RequestBody.create(f, MediaType.parse("image/*"));
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", f.getName(), req)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(prefix + "/api/common/upload")
                .post(multipartBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull java.io.IOException e) {

            }

            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String result = response.body().string();
                // A new Gson without the date format parses the reply, and BackImageUrl's data
                // holds the uploaded file's URL.
                BackImageUrl backImageUrl = new Gson().fromJson(result, BackImageUrl.class);
                Log.e("response", "onResponse: " + result);
                Log.e("TAG", "onResponse: " + backImageUrl.toString());
                if ("上传成功".equals(backImageUrl.getMsg())) {
                    //拿到图片的url
                    String url = backImageUrl.getData().getUrl();
                    Message message = handler.obtainMessage();
                    message.obj = url;
                    handler.sendMessage(message);
                }
            }

            void workerThread(String result) {
                activity.runOnUiThread(() -> {

                });
            }
        });
    }
    /**
     * Fetches the admin's pay-code image: the URL in data goes to UserSettingConnectService.payUrl
     * and the bytes, from a blocking download on this worker thread, to payPic. No UI is notified.
     */
    public void getAdminPayCodePic(Handler handler, Activity activity){
        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder().url(prefix+"/api/teacherc/erweima").post(formBody).build();
        okHttpClient.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {

                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        BaseDataString baseDataString = gson.fromJson(
                                response.body().string(),BaseDataString.class
                        );
                        if(baseDataString!=null&&baseDataString.getData()!=null){
                            UserSettingConnectService.payUrl = baseDataString.getData();
                            try {
                                UserSettingConnectService.payPic = new OkHttpClient().newCall(
                                        new Request.Builder().url(baseDataString.getData()).build()
                                ).execute().body().bytes();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * 获取版本
     */

    public void getVersion(int overTime, String brand, Activity activity) {
        // Reads the installed versionName, fetches the published versions with a GET, picks the
        // entry for the device brand and compares it with Tools.versionCompare. overTime 0 only
        // updates the settings text; any other value opens DialogSureCancel with from 4 when the
        // comparison returns 1.
        String versionName = "";
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // This effectively final copy lets the anonymous callback capture the version name.
        String finalVersion = versionName;
        Request request = new Request.Builder().url(prefix + "/api/loginc/android_p_banben").build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                VersionInfo versionInfo = gson.fromJson(response.body().string(), VersionInfo.class);
                String convertBrand;
                // xianxia becomes 1 only for brands outside the listed ones, which use the generic
                // version field; the flag reaches the dialog as a boolean.
                int xianxia = 0;
                if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getData().toString())) {
                    // Brand matching ignores case, and two pairs of brands share one field each.
                    if(brand.equalsIgnoreCase("huawei")||brand.equalsIgnoreCase("HONOR")){
                        convertBrand = versionInfo.getData().getHuawei();
                    }else if (brand.equalsIgnoreCase("xiaomi")){
                        convertBrand = versionInfo.getData().getXiaomi();
                    }else if (brand.equalsIgnoreCase("oppo")||brand.equalsIgnoreCase("OnePlus")){
                        convertBrand = versionInfo.getData().getOppo();
                    }else if (brand.equalsIgnoreCase("vivo")){
                        convertBrand = versionInfo.getData().getVivo();
                    }else if (brand.equalsIgnoreCase("Meizu")){
                        convertBrand = versionInfo.getData().getMeizu();
                    }else {
                        xianxia = 1;
                        convertBrand = versionInfo.getData().getXianxia();
                    }
                    Log.e("Constraints", versionInfo.getData().getXianxia() + "***///");
                    // A version of 1.0.0 or an empty string counts as not set and skips all UI.
                    if (!convertBrand.equals("1.0.0") && !TextUtils.isEmpty(convertBrand)) {
                        if (overTime == 0) {
                            // A result of 0 shows the already-latest text and 1 the can-update
                            // text; any other result changes nothing.
                            if (Tools.versionCompare(convertBrand, finalVersion) == 0) {
                                TextView tvVersion = activity.findViewById(R.id.textView183);
                                String text = "已是最新版本V" + convertBrand;
                                // View.post runs setText on the UI thread, since this callback
                                // runs on OkHttp's worker thread.
                                tvVersion.post(() -> tvVersion.setText(text));
                            } else if (Tools.versionCompare(convertBrand, finalVersion) == 1) {
                                TextView tvVersion = activity.findViewById(R.id.textView183);
                                String text = "可更新至版本V" + convertBrand;
                                tvVersion.post(() -> tvVersion.setText(text));
                            }
                        } else {
                            if (Tools.versionCompare(convertBrand, finalVersion) == 1) {
                                Intent intent = new Intent(activity, DialogSureCancel.class);
                                intent.putExtra("from", "4");
                                intent.putExtra("version", convertBrand);
                                intent.putExtra("xianxia", xianxia == 1);
                                activity.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }


}
