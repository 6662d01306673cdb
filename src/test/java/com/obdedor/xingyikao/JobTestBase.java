package com.obdedor.xingyikao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.obdedor.xingyikao.network.GetHttpsByte;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.State;

/** Runs the app from its launcher against the backend stand-in, the way a user goes. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    @Before
    public void startBackend() {
        GetHttpsByte.prefix = BackendServer.start();
    }

    /** A phone number no account has yet. */
    public static String newPhone() {
        synchronized (BackendServer.state) {
            int n = BackendServer.state.accounts.size();
            while (true) {
                String tel = "1390000" + String.format("%04d", n++);
                if (BackendServer.state.accounts.values().stream().noneMatch(a -> a.tel.equals(tel))) return tel;
            }
        }
    }

    /** A parent account of this test's own (password PASSWORD), added to the stand-in's state. */
    public static State.Account newAccount() {
        synchronized (BackendServer.state) {
            return BackendServer.state.newAccount(newPhone(), State.md5(PASSWORD), "测试家长", "1");
        }
    }

    /** Loops the main thread until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(toast()));
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits until the app starts a screen of the given class, then brings it up. It takes the newest such start
     * (Robolectric hands them out newest first): a start left unfollowed earlier in the test can be taken instead.
     */
    public static <T extends Activity> T follow(Class<T> screen) {
        return started(screen).get();
    }

    /** Like follow(), but hands back the controller so the screen can come back to the front later. */
    public static <T extends Activity> ActivityController<T> started(Class<T> screen) {
        Intent[] found = new Intent[1];
        waitUntil(screen.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        ActivityController<T> controller = Robolectric.buildActivity(screen, found[0]).setup();
        idle();
        return controller;
    }

    /** The screen above has finished: the system pauses and resumes the one below, as on return. */
    public static void backTo(Activity a) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnResume(a);
        idle();
    }

    /** The screen has finished: the system takes it down. */
    public static void destroyed(Activity finished) {
        assertTrue(finished.isFinishing());
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(finished);
        i.callActivityOnStop(finished);
        i.callActivityOnDestroy(finished);
        idle();
    }

    /** The gallery's part: the user allows storage access (the chooser's album button) and picks an item of these bytes. */
    public static void pickFromGallery(Activity chooser, byte[] item) {
        click(chooser, R.id.constraintLayout23);
        allow(chooser);
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(chooser.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(item));
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    /** The camera's part up to the shot: the user taps the chooser's camera button and allows it; the capture request. */
    public static Intent startCamera(Activity chooser) {
        click(chooser, R.id.constraintLayout24);
        allow(chooser);
        Intent capture = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        return capture;
    }

    /** The user allows what the screen has just asked for. */
    public static void allow(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle();
    }

    /** The user picks a gallery item that is no picture: the chooser says so and stays open for another pick. */
    public static void pickUnreadable(Activity chooser) {
        ShadowBitmapFactory.setAllowInvalidImageData(false);    // decodes bytes that are no image to null, as a device does
        try {
            pickFromGallery(chooser, "不是图片".getBytes(StandardCharsets.UTF_8));
        } finally {
            ShadowBitmapFactory.setAllowInvalidImageData(true);
        }
        assertEquals("图片无法读取,请重新选择", toast());
        assertFalse(chooser.isFinishing());
    }

    /** The user taps while the network is down (the backend cannot be reached); it is back afterwards. */
    public static void offline(Activity activity, int id) {
        String prefix = GetHttpsByte.prefix;
        GetHttpsByte.prefix = "http://127.0.0.1:1";
        try {
            click(activity, id);
        } finally {
            GetHttpsByte.prefix = prefix;
        }
    }

    /** The content row (row 1) of the home list, showing the selected tab. */
    public static ViewGroup row(MainActivity home) {
        RecyclerView.ViewHolder h = ((RecyclerView) home.findViewById(R.id.mainRecyclerView)).findViewHolderForAdapterPosition(1);
        return h == null ? new android.widget.LinearLayout(home) : h.itemView.findViewById(R.id.linearlayout);
    }

    /** Home → 我的 → settings icon. */
    public static UserSettingActivity openSettings(MainActivity home) {
        click(home, R.id.usercons);
        UserActivity user = follow(UserActivity.class);
        click(user, R.id.imageView22);
        return follow(UserSettingActivity.class);
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Launcher → consent 同意 → login choice, as a first-time user sees it. */
    public static LoginRegistActivity agreeAndOpenLogin() {
        launch(WelcomeActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        click(consent.findViewById(R.id.constraintLayout72));
        return follow(LoginRegistActivity.class);
    }

    /** Opens the password login screen from the login choice (through the bottom consent dialog). */
    public static LoginPhoneLogInActivity openPasswordLogin() {
        LoginRegistActivity regist = agreeAndOpenLogin();
        click(regist, R.id.constraintLayout16);
        click(latestDialog().findViewById(R.id.agree));
        return follow(LoginPhoneLogInActivity.class);
    }

    /** Password login the app's way; returns the home screen it opens. */
    public static MainActivity login(String phone, String password) {
        return loginHome(phone, password).get();
    }

    /** Password login the app's way, handing back the controller of the home screen it opens. */
    public static ActivityController<MainActivity> loginHome(String phone, String password) {
        LoginPhoneLogInActivity login = openPasswordLogin();
        type(login, R.id.phone, phone);
        type(login, R.id.editTextTextPersonName5, password);
        click(login, R.id.linear_agree);
        click(login, R.id.constraintLayout17);
        return started(MainActivity.class);
    }

    public static MainActivity login() {
        return login(PHONE, PASSWORD);
    }

    /**
     * Makes the package manager show WeChat installed the way the WeChat SDK checks it: package com.tencent.mm
     * signed with WeChat's certificate (the one the SDK compares against), its open-SDK version and pay entry in the metadata.
     * Then IWXAPI.isWXAppInstalled() is true and sendReq starts WeChat's entry screen (see nextStarted()).
     */
    public static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        try {
            java.lang.reflect.Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            sig.setAccessible(true);
            wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /**
     * WeChat answers the app: the intent WeChat sends to the app's entry screen (wxapi.WXEntryActivity for
     * SendAuth.Resp / SendMessageToWX.Resp, wxapi.WXPayEntryActivity for PayResp), with the extras
     * IWXAPI.handleIntent checks and reads (the Resp's own toBundle). Returns the entry screen it brings up.
     */
    public static <T extends Activity> T deliverWeChatResponse(Class<T> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=", wx = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), entry.getName()).putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content).putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, wx)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, wx));
        T activity = Robolectric.buildActivity(entry, intent).setup().get();
        idle();
        return activity;
    }

    public static void assertText(String expected, Activity activity, int id) {
        assertEquals(expected, ((android.widget.TextView) activity.findViewById(id)).getText().toString());
    }
}
