/*
 * Runs the home screen of a logged-in account. onCreate restores the saved login from the private
 * file "loginInfo" into static fields. onResume sends the user to the login screen when there is
 * no account. When needRefresh is set, it fires a batch of GetHttpsByte requests on a main-looper
 * Handler, saves the login info again and clears the flag. Pull-to-refresh fires the same batch
 * plus getTeacherInfo and resets the paging counters. Location permission leads to a
 * DLocationUtils listener whose updateGPSInfo rewrites diming, district and city, which later
 * weather requests read.
 */
package com.obdedor.xingyikao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.dlong.rep.dlocationmanager.DLocationTools;
import com.dlong.rep.dlocationmanager.DLocationUtils;
import com.dlong.rep.dlocationmanager.OnLocationChangeListener;
import com.obdedor.xingyikao.adapter.MainActivityAdapter;
import com.obdedor.xingyikao.entity.AccountLogin;
import com.obdedor.xingyikao.entity.Archives;
import com.obdedor.xingyikao.entity.ConsumRecord;
import com.obdedor.xingyikao.entity.ItemCount;
import com.obdedor.xingyikao.entity.LoginInfo;
import com.obdedor.xingyikao.entity.Message;
import com.obdedor.xingyikao.entity.OrderLIst;
import com.obdedor.xingyikao.entity.ParentInfo;
import com.obdedor.xingyikao.entity.RewardList;
import com.obdedor.xingyikao.entity.RewardPoint;
import com.obdedor.xingyikao.entity.StudentGetFull;
import com.obdedor.xingyikao.entity.TestReport;
import com.obdedor.xingyikao.entity.zhuanlist.ZhuanList;
import com.obdedor.xingyikao.entity.zhuanlist.ZhuanLists;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.receiver.AddressResolutionUtil;
import com.obdedor.xingyikao.tool.HookUtils;
import com.obdedor.xingyikao.tool.MyLocationListener;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MainActivity extends AppCompatActivity {
    /**
     * Public static fields are app-wide state that other screens and adapters read and write; they
     * last only as long as the process, which onDestroy ends on a real close.
     */
    public static RewardList rewardList;
    public static GetHttpsByte getHttpsByte;
    public static AccountLogin accountLogin;
    public static StudentGetFull students;
    public static TestReport testReport;
    public static OrderLIst orderLIst;
    public static Archives archives;
    public static com.obdedor.xingyikao.entity.Location location;
    public static ParentInfo parentInfo;
    public static ItemCount itemCount;
    public static ConsumRecord consumRecord;
    public static RewardPoint rewardPoint;
    public static Message message;
    /**
     * Saved to and restored from "loginInfo" together with accountLogin and needRefresh.
     */
    public static byte[] titlePic;
    /**
     * When true, onResume runs the full request batch and persists the login, then sets it to
     * false so later resumes skip the batch.
     */
    public static boolean needRefresh;
    public static List<Bitmap> bitmapList = new ArrayList<>();//获取到的总的图片bitmap
    public static int page = 1;//首页试卷分析页数
    /**
     * Both end flags are cleared on pull-to-refresh so that paging of reports and orders can
     * continue from page 1.
     */
    public static boolean endReport = false;
    public static int posit=1;
    public static boolean endOrder =false;
    public static List<byte[]> orderListPic,testReportPic,studentsPic,archivesPic,consumRecordPic;//记录图片
    public static String titlePicPath;
    public static String parentId;
    public static String weatherType;
    /**
     * Default place names used until updateGPSInfo replaces them; diming is the argument passed to
     * getWeather.
     */
    public static String diming="秦皇岛";
    public static String district="秦皇岛市 海港区";
    public static String city="秦皇岛市";
    /**
     * While true, every onResume with a logged-in account asks for the version via getVersion;
     * nothing in this class sets it to false.
     */
    public static boolean update = true;

    public static String weatherTempure;
    public static String newMessageCount;
    public static ZhuanList zhuanList;
    public static ZhuanLists zhuanLists;
    /**
     * Set to this in onCreate and used as the context for the refresh header.
     */
    public Activity activityM;
    public static String temPicPath;

    public static Activity activity;
    private double mLat;
    private double mLng;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private int REQUEST_CODE_LOCATION = 11;
    private static final String TAG = "获取定位信息";
    public static LocationClient locationClient;
    private MyLocationListener myLocationListener = new MyLocationListener();
    /**
     * Created in onCreate on the main looper and handed to the pull-to-refresh requests; onResume
     * builds its own local Handler instead.
     */
    public static Handler handler ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityM=this;
        HookUtils.hookMacAddress("Z-Application", getApplicationContext());
        HookUtils.hookMacAddress("Z-Activity", this);

        // If the file is missing or cannot be read, the exception is printed and info stays null.
        // The statics then keep whatever they held, and a null accountLogin sends onResume to the
        // login screen.
        LoginInfo info =null;
        //实例化对象的输入流,读完或出错时关闭
        try (FileInputStream fileInputStream = openFileInput("loginInfo");
             ObjectInputStream objectInputStream=new ObjectInputStream(fileInputStream)) {
            //从流中读取出数据
            info=(LoginInfo) objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (info!=null){
            accountLogin =info.getAccountLogin();
            needRefresh = info.isNeedRefresh();
            titlePic=info.getTitlePic();
        }

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_main);

        Tools.setStatusBar(MainActivity.this);


        ConstraintLayout userCons = findViewById(R.id.usercons);
        ConstraintLayout exportCons = findViewById(R.id.exportcons);

//        初始化handler
        handler = new Handler(getMainLooper());

        RecyclerView recyclerView = findViewById(R.id.mainRecyclerView);
        RefreshLayout refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setRefreshHeader(new ClassicsHeader(activityM));
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setReboundDuration(300);


        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // getWeather below reads diming at the moment it is called, so a location found
                // after this point only affects a later request.
                getLocationAccess();

                // This local instance shadows the static getHttpsByte field.
                GetHttpsByte getHttpsByte = new GetHttpsByte();
                getHttpsByte.getTeacherInfo(accountLogin.getData().getId(),handler,MainActivity.this);
                //orderStudentList
                getHttpsByte.getStudentList(accountLogin.getData().getId(),handler,MainActivity.this);
                //getTestReport
                getHttpsByte.getTestReport(0, accountLogin.getData().getId(), 1,handler,MainActivity.this);
                //getOrderList
                getHttpsByte.getOrderList(accountLogin.getData().getId(), 1,handler,MainActivity.this);
                //getItemCount
                getHttpsByte.getItemCount(accountLogin.getData().getId(),handler,MainActivity.this);
                //getWeather
                getHttpsByte.getWeather(diming,handler,MainActivity.this);
                //messageCount
                getHttpsByte.newMessageCount(accountLogin.getData().getId(),handler,MainActivity.this);
                //getConsumRecord
                getHttpsByte.getConsumRecord(accountLogin.getData().getId(), 1,handler,MainActivity.this);
                //getRewardPoint

                getHttpsByte.getRewardPoint(accountLogin.getData().getId(),handler,MainActivity.this);
                //getArchives
                getHttpsByte.getArchives(accountLogin.getData().getId(),"",handler,MainActivity.this);
                // The export, report and order page counters go back to page 1 and their end flags
                // are cleared, matching the page-1 requests just sent, so that later page loads
                // start over.
                ExportActivity.endExport = false;
                ExportActivity.pageExport = 1;
                getHttpsByte.getZhuanLists(0,handler,"",ExportActivity.pageExport,MainActivity.this);
                endReport = false;
                endOrder = false;
                MainActivityAdapter.getPageReport = 1;
                UserTestReportActivity.page = 1;
                MainActivityAdapter.getPageOrder = 1;
                // Closes the header after 100 ms, whether or not the requests have answered yet.
                refreshLayout.finishRefresh(100);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MainActivityAdapter(this));


        // The user and export tiles each open their own screen on top of this one.
        userCons.setOnClickListener(
                v->{
                    Intent intent = new Intent(this,UserActivity.class);
                    startActivity(intent);
                }

        );
        exportCons.setOnClickListener(
                v->{
                    Intent intent = new Intent(this,ExportActivity.class);
                    startActivity(intent);
                }

        );

        // Publishes this instance through the static field only after the whole setup above has
        // finished.
        activity = this;
    }



    /**
     * Only ACCESS_FINE_LOCATION is checked. When it is missing, both location permissions are
     * requested with REQUEST_CODE_LOCATION and the answer arrives in onRequestPermissionsResult.
     * Otherwise the location tool is initialised and the listener registered right away.
     */
    public void getLocationAccess(){

        String[] locationPermissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            requestPermissions(
                    locationPermissions,
                    REQUEST_CODE_LOCATION
            );
        }else {
            DLocationUtils.init(getApplicationContext());
            DLocationUtils.getInstance().register(locationChangeListener);
        }

    }
    /**
     * A null location is ignored. The street string is resolved by AddressResolutionUtil. If it
     * gives at least one match, district becomes the locality plus the first match's county, and
     * city becomes the locality. If there is no match, district keeps the raw street string, and
     * city and diming stay unchanged.
     */
    public void updateGPSInfo(Location location) throws JSONException {
        if (location != null) {
            mLat = location.getLatitude();
            mLng = location.getLongitude();
            String locality = DLocationTools.getLocality(this, location.getLatitude(), location.getLongitude());
            district = DLocationTools.getStreet(this,location.getLatitude(),location.getLongitude());
            List<Map<String, String>> result = AddressResolutionUtil.addressResolution(district);
            if (result.size() > 0) {
                district = locality + " " + result.get(0).get("county");
                city = locality;
                // diming keeps the text before the last "市". For example, "秦皇岛市" has it at index
                // 3, which is greater than 0, so diming is "秦皇岛". When "市" is missing or only at
                // index 0, the whole locality is used.
                if (locality.lastIndexOf("市")>0){
                    diming = locality.substring(0, locality.lastIndexOf("市"));
                }else
                    diming = locality;
                Log.e(TAG, "diming：" + diming);

            }

        }
    }

    /**
     * Both the last known location and each change go through updateGPSInfo; a JSONException is
     * only printed, and the place fields stay as they were.
     */
    private OnLocationChangeListener locationChangeListener = new OnLocationChangeListener() {

        @Override
        public void getLastKnownLocation(Location location) {
            try {
                updateGPSInfo(location);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            try {
                updateGPSInfo(location);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Provider status changes are ignored.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any toast still showing is cancelled before the screen goes away.
        ToastUtils.cancel();
        // A configuration change (such as rotation) recreates the screen, whose onResume sets the
        // alias again; only a real close removes it and ends the app.
        if (!isChangingConfigurations()) {
            JPushInterface.deleteAlias(this,1);
            System.exit(0);
        }
    }


    /**
     * Runs on every return to this screen, not only the first, so the login check and the alias
     * below are applied again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getHttpsByte = new GetHttpsByte();

        Handler handler = new Handler(getMainLooper());

        // Both branches end with getPageReport equal to UserTestReportActivity.page; for example,
        // page 3 gives 3 and page 1 gives 1.
        if (1 == UserTestReportActivity.page){
            MainActivityAdapter.getPageReport = 1;
        }else {
            MainActivityAdapter.getPageReport = UserTestReportActivity.page;
        }
        // With no account, the login screen is started on top; this screen stays underneath and
        // its onResume runs again on return.
        if (accountLogin == null){
            Intent intent = new Intent(MainActivity.this,LoginRegistActivity.class);
            startActivity(intent);
        }
        if (accountLogin!=null) {
            if (accountLogin.getData() != null) {
                if (needRefresh) {
                    getLocationAccess();
                    //orderStudentList
                    getHttpsByte.getStudentList(accountLogin.getData().getId(), handler, this);
                    //getTestReport
                    getHttpsByte.getTestReport(0, accountLogin.getData().getId(), 1, handler, this);
                    // The report paging is reset right after asking for report page 1.
                    MainActivityAdapter.getPageReport = 1;
                    UserTestReportActivity.page = 1;
                    //getOrderList
                    getHttpsByte.getOrderList(accountLogin.getData().getId(), 1, handler, this);
                    //getItemCount
                    getHttpsByte.getItemCount(accountLogin.getData().getId(),handler , this);
                    //messageCount
                    getHttpsByte.newMessageCount(accountLogin.getData().getId(), handler, this);
                    //getConsumRecord
                    getHttpsByte.getConsumRecord(accountLogin.getData().getId(), 1, handler, this);
                    //getRewardPoint
                    getHttpsByte.getRewardPoint(accountLogin.getData().getId(), handler, this);
                    //getArchives
                    getHttpsByte.getArchives(accountLogin.getData().getId(), "", handler, this);
                    //getWeather
                    getHttpsByte.getWeather(diming, handler, this);
                    //getZhuanList
                    ExportActivity.endExport = false;
                    ExportActivity.pageExport = 1;
                    getHttpsByte.getZhuanLists(0, handler, "", ExportActivity.pageExport, this);
//                登录信息存入loginInfo
                    LoginInfo info = new LoginInfo();
                    info.setAccountLogin(accountLogin);
                    info.setNeedRefresh(needRefresh);
                    info.setTitlePic(titlePic);
                    //实例化对象的输出流,写完或出错时关闭
                    try (FileOutputStream openFileOutput = openFileOutput("loginInfo", MODE_PRIVATE);
                         ObjectOutputStream objectOutputStream = new ObjectOutputStream(openFileOutput)) {
                        //写入登录信息
                        objectOutputStream.writeObject(info);
                        //刷新流
                        objectOutputStream.flush();
                        // The try-with-resources block closes both streams afterwards; a write
                        // error is only printed, and the in-memory login stays as it is.
                        openFileOutput.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    needRefresh = false;
                }
                // The push alias is the fixed prefix plus the account id with sequence 1, the same
                // sequence that onDestroy uses when it deletes the alias.
                Log.e("获取定位信息","onCreate: xingyikao_jiazhang_"+accountLogin.getData().getId());
                JPushInterface.setAlias(this, 1,"xingyikao_jiazhang_"+accountLogin.getData().getId());
              //检测是否更新
                if (update) {
                    // The device brand from Tools is sent along with the version request.
                    String mobile = Tools.getDeviceBrand();
                    getHttpsByte.getVersion(1, mobile, this);
                }
            }
            else {
                Intent intent = new Intent(MainActivity.this,LoginRegistActivity.class);
                startActivity(intent);
            }
        }
    }
    /**
     * Location only starts when the code is REQUEST_CODE_LOCATION and the first result is granted;
     * a denial or empty result leaves the default place names in use.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked, which is ACCESS_COARSE_LOCATION because of the order
        // of the request array.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // User granted the location permission
                Log.e("grantResults[0]", grantResults[0]+"");
                Log.e("PERMISSION_GRANTED[0]", PackageManager.PERMISSION_GRANTED+"");
                DLocationUtils.init(getApplicationContext());
                DLocationUtils.getInstance().register(locationChangeListener);
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        ToastUtils.cancel();
    }

    /**
     * Toasts are cancelled on both pause and stop so none stays on screen after leaving.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.cancel();
    }
}
