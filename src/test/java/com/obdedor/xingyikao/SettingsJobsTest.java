/*
 * Exercises the my page, reward points, consumption records, profile edit, phone binding, password
 * change, service QR and feedback screens against the in-process BackendServer. Tests log in
 * through home(), which waits until three static MainActivity fields have been replaced, then open
 * UserActivity with openMyPage and reach further screens by clicking view ids and following what
 * they start. Expected counts and account fields are read from State under its lock. Lists are
 * counted by scrolling them to their end with shown and paged with pull. Fresh accounts are used
 * wherever a test changes a name, phone, password or avatar.
 */
package com.obdedor.xingyikao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.tool.DialogSureCancel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import backend.BackendServer;
import backend.State;

/** J37–J44: my page, reward points, consumption records, profile, bound phone, password, service QR, feedback. */
public class SettingsJobsTest extends JobTestBase {

    @Test
    public void j37_myPageShowsCountsAndOpensEachScreen() {
        UserActivity me = openMyPage(home(PHONE, PASSWORD).get()).get();
        String id = MainActivity.accountLogin.getData().getId();
        long children, reports, orders;
        synchronized (BackendServer.state) {
            // Children are counted by parent; reports are rows with status "2"; orders are every
            // row of the parent, whatever its status.
            children = BackendServer.state.students.stream().filter(s -> s.parentId.equals(id)).count();
            reports = BackendServer.state.examRows.stream().filter(r -> r.parentId.equals(id) && "2".equals(r.status)).count();
            orders = BackendServer.state.examRows.stream().filter(r -> r.parentId.equals(id)).count();
        }
        assertText(String.valueOf(children), me, R.id.textView27);
        assertText(String.valueOf(reports), me, R.id.textView28);
        assertText(String.valueOf(orders), me, R.id.textView29);
        assertText(MainActivity.accountLogin.getData().getName(), me, R.id.textView22);
        assertText(MainActivity.district, me, R.id.textView23);

        // ids and screens are parallel arrays of 14 entries each, where clicking ids[i] must start
        // screens[i].
        int[] ids = {R.id.childcons, R.id.reportcons, R.id.ordercons, R.id.imageView22, R.id.imageView21, R.id.constraintLayout9,
                R.id.constraintLayout10, R.id.constraintLayout11, R.id.constraintLayout12, R.id.constraintLayout13,
                R.id.constraintLayout14, R.id.constraintLayout44, R.id.maincons, R.id.exportcons};
        Class<?>[] screens = {UserMychildActivity.class, UserTestReportActivity.class, UserMyOrderActivity.class,
                UserSettingActivity.class, UserSettingFeedBackOpinionActivity.class, UserMychildActivity.class,
                UserTestReportActivity.class, UserConsumRecordActivity.class, MessageActivity.class, UserMyOrderActivity.class,
                UserMyRewardPointActivity.class, ExamTestListActivity.class, MainActivity.class, ExportActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Earlier intents are drained before each click so that nextStarted returns the one
            // this click starts.
            while (nextStarted() != null) {
                // only what the click starts counts
            }
            click(me, ids[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        assertTrue(me.isFinishing());
    }

    @Test
    public void j38_rewardPointsShowTotalAndPagedRecords() {
        UserActivity me = openMyPage(home(PHONE, PASSWORD).get()).get();
        String id = MainActivity.accountLogin.getData().getId();
        int total, records;
        synchronized (BackendServer.state) {
            total = BackendServer.state.balance(id);
            records = BackendServer.state.pointHistory(id).size();
        }
        click(me, R.id.constraintLayout14);
        ActivityController<UserMyRewardPointActivity> screen = started(UserMyRewardPointActivity.class);
        UserMyRewardPointActivity points = screen.get();
        assertText(String.valueOf(total), points, R.id.textView93);
        RecyclerView list = points.findViewById(R.id.rewardDetailRecyclerView);
        // Using min(records, 10) lets an account with fewer than ten records pass as well.
        waitUntil("first page", () -> shown(list) == Math.min(records, 10));
        assertText("积分记录", points, R.id.textView95);
        pull(points, false);
        waitUntil("second page", () -> shown(list) == Math.min(records, 20));
        // A refresh must reset the list to the first page rather than keep the loaded rows.
        pull(points, true);
        waitUntil("first page again", () -> shown(list) == Math.min(records, 10));
        click(points, R.id.imageView35);
        // The controller tears the screen down through pause, stop and destroy once back has been
        // clicked.
        screen.pause().stop().destroy();
    }

    @Test
    public void j39_consumptionRecordsPageWithRefreshAndLoadMore() {
        MainActivity home = home(PHONE, PASSWORD).get();
        UserActivity me = openMyPage(home).get();
        String id = MainActivity.accountLogin.getData().getId();
        long records;
        synchronized (BackendServer.state) {
            // Consumption records are the parent's rows whose status is not "0" and whose payuser
            // is "1".
            records = BackendServer.state.examRows.stream().filter(r -> r.parentId.equals(id) && !"0".equals(r.status) && "1".equals(r.payuser)).count();
        }
        click(me, R.id.constraintLayout11);
        UserConsumRecordActivity consum = follow(UserConsumRecordActivity.class);
        RecyclerView list = consum.findViewById(R.id.consumRecyclerView);
        assertEquals(Math.min(records, 10), shown(list));
        pull(consum, false);
        waitUntil("second page", () -> shown(list) == Math.min(records, 20));
        pull(consum, true);
        waitUntil("first page again", () -> shown(list) == Math.min(records, 10));
        // Two pulls are enough to go past the last page, after which pageEnd is set and every
        // record is shown.
        pull(consum, false);
        pull(consum, false);
        waitUntil("past the last page", () -> UserConsumRecordActivity.pageEnd && shown(list) == records);
        click(consum, R.id.imageView35);
        destroyed(consum);
        backTo(home);
        click(openMyPage(home).get(), R.id.constraintLayout11);     // opened again, it starts at page 1 and loads on without repeats
        UserConsumRecordActivity again = follow(UserConsumRecordActivity.class);
        RecyclerView list2 = again.findViewById(R.id.consumRecyclerView);
        waitUntil("first page", () -> shown(list2) == Math.min(records, 10));
        pull(again, false);
        pull(again, false);
        waitUntil("past the last page", () -> UserConsumRecordActivity.pageEnd && shown(list2) == records);
        assertEquals(records, shown(list2));
    }

    @Test
    public void j40_editProfileNameSexAndPhotoSavedAndShownAgain() {
        // A fresh account lets name, sex and avatar change without affecting other tests.
        String tel = newAccount().tel;
        ActivityController<MainActivity> home = home(tel, PASSWORD);
        ActivityController<UserActivity> me = openMyPage(home.get());
        UserSettingActivity settings = openSettings(me.get());
        click(settings, R.id.constraintLayout6);
        ActivityController<UserSettingPersonalInfoActivity> screen = started(UserSettingPersonalInfoActivity.class);
        UserSettingPersonalInfoActivity profile = screen.get();

        click(profile, R.id.constraintLayout19);
        UserSettingPersonalInfoEditName name = follow(UserSettingPersonalInfoEditName.class);
        type(name, R.id.editTextTextPersonName10, "王丽");
        click(name, R.id.button6);
        click(profile, R.id.constraintLayout20);
        // The first sex row is shown as "女" and saved as sex "2".
        click(follow(DialogChooseSexActivity.class), R.id.constraintLayout23);
        click(profile, R.id.constraintLayout18);
        UserSettingPhotoChooseDialog photo = follow(UserSettingPhotoChooseDialog.class);
        // An unreadable pick comes first, then the camera path supplies the photo as a 120x90
        // bitmap in the "data" extra.
        pickUnreadable(photo);
        Intent camera = startCamera(photo);
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)));
        assertTrue(name.isFinishing() && photo.isFinishing());
        // The pause and resume refresh the profile fields from the edits made on the sub-screens.
        screen.pause().resume();
        assertText("王丽", profile, R.id.textView42);
        assertText("女", profile, R.id.textView88);

        // Saving offline fails the upload with "上传失败", and the retry online then succeeds.
        offline(profile, R.id.button2);
        waitForToast("上传失败");
        click(profile, R.id.button2);
        waitForToast("保存成功");
        follow(UserSettingActivity.class);
        State.Account account = account(tel);
        assertEquals("王丽", account.name);
        assertEquals("2", account.sex);
        assertNotEquals(BackendServer.state.defaultAvatar, account.nickImg);
        // The upload is looked up by the file name after the avatar URL's last '/', so
        // ".../a/b.png" becomes "b.png".
        assertTrue(BackendServer.state.uploads.get(account.nickImg.substring(account.nickImg.lastIndexOf('/') + 1)).bytes.length > 0);
        me.pause().resume();
        frame();
        assertText("王丽", me.get(), R.id.textView22);
        home.pause().resume();
        // After resume, the home greeting reads "Hi " followed by the new name.
        waitUntil("home greeting", () -> "Hi 王丽".equals(((TextView) home.get().findViewById(R.id.textView)).getText().toString()));
        assertEquals(account.nickImg, MainActivity.accountLogin.getData().getNick_img());

        click(profile, R.id.imageView35);     // back, then a name-only save uploads nothing
        destroyed(profile);
        click(settings, R.id.constraintLayout6);
        UserSettingPersonalInfoActivity again = follow(UserSettingPersonalInfoActivity.class);
        click(again, R.id.constraintLayout19);
        UserSettingPersonalInfoEditName rename = follow(UserSettingPersonalInfoEditName.class);
        type(rename, R.id.editTextTextPersonName10, "王芳");
        click(rename, R.id.button6);
        backTo(again);
        // With no new photo, a save must leave both the upload count and the avatar URL unchanged.
        int uploads = BackendServer.state.uploads.size();
        String avatar = account.nickImg;
        click(again, R.id.button2);
        // The wait reads the same Account object held in State, so the server's update shows up on
        // it directly.
        waitUntil("name saved", () -> "王芳".equals(account.name));
        assertEquals(avatar, account.nickImg);
        assertEquals(uploads, BackendServer.state.uploads.size());
    }

    @Test
    public void j41_changeBoundPhoneThenLogInWithIt() {
        // A new phone number avoids clashing with any account that is already bound.
        String tel = newAccount().tel, newTel = newPhone();
        UserSettingActivity settings = openSettings(openMyPage(home(tel, PASSWORD).get()).get());
        click(settings, R.id.constrainlayout6);
        UserSettingAccountBindActivity bind = follow(UserSettingAccountBindActivity.class);
        type(bind, R.id.editTextTextPersonName11, newTel);
        click(bind, R.id.textView84);
        waitForToast("验证码已发送");
        // The SMS code is taken from the backend, which records what it sent to this number.
        type(bind, R.id.editTextTextPersonName12, BackendServer.smsCode(newTel));
        click(bind, R.id.button7);
        waitForToast("账号修改成功");
        assertTrue(bind.isFinishing());
        assertEquals(newTel, MainActivity.accountLogin.getData().getTel());
        logOut(settings);
        // Logging in with the new number proves the backend rebound the account.
        login(newTel, PASSWORD);
    }

    @Test
    public void j42_changePasswordThenOnlyTheNewOneLogsIn() {
        String tel = newAccount().tel;
        UserSettingActivity settings = openSettings(openMyPage(home(tel, PASSWORD).get()).get());
        click(settings, R.id.constrainlayout7);
        UserSettingChangePasswordActivity change = follow(UserSettingChangePasswordActivity.class);
        type(change, R.id.editTextTextPersonName4, tel);
        click(change, R.id.textView86);
        waitForToast("验证码已发送");
        type(change, R.id.editTextTextPersonName6, BackendServer.smsCode(tel));
        type(change, R.id.editTextTextPersonName7, "654321");
        type(change, R.id.editTextTextPersonName13, "654321");
        click(change, R.id.button8);
        waitForToast("密码修改成功");
        assertTrue(change.isFinishing());
        logOut(settings);
        LoginPhoneLogInActivity login = openPasswordLogin();
        type(login, R.id.phone, tel);
        type(login, R.id.editTextTextPersonName5, PASSWORD);
        // The agreement box has to be ticked before the login button sends the request.
        click(login, R.id.linear_agree);
        click(login, R.id.constraintLayout17);
        // The old password is refused, and only "654321" then reaches the home screen.
        waitForToast("密码错误");
        type(login, R.id.editTextTextPersonName5, "654321");
        click(login, R.id.constraintLayout17);
        follow(MainActivity.class);
    }

    @Test
    public void j43_contactServiceShowsTheQrAndSavesIt() {
        // The reference is kept so that the wait below notices when a new byte array is stored,
        // even if its contents are equal.
        byte[] before = UserSettingConnectService.payPic;
        UserSettingActivity settings = openSettings(openMyPage(home(PHONE, PASSWORD).get()).get());
        waitUntil("service QR", () -> UserSettingConnectService.payPic != before);
        assertEquals(BackendServer.state.serviceQr, UserSettingConnectService.payUrl);
        click(settings, R.id.consKeFu);
        UserSettingConnectService service = follow(UserSettingConnectService.class);
        ImageView qr = service.findViewById(R.id.imageView61);
        waitUntil("QR shown", () -> qr.getDrawable() != null);
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(qr.performLongClick());
        allow(service);
        assertEquals("保存成功", toast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "星艺考学员版").listFiles();
        assertTrue(saved.length > 0 && saved[0].length() > 0);
    }

    @Test
    public void j44_feedbackOpensFromMyPageAndSettingsAndGoesBack() {
        UserActivity me = openMyPage(home(PHONE, PASSWORD).get()).get();
        click(me, R.id.imageView21);
        UserSettingFeedBackOpinionActivity fromMe = follow(UserSettingFeedBackOpinionActivity.class);
        click(fromMe, R.id.imgFeedBackBack);
        assertTrue(fromMe.isFinishing());
        click(openSettings(me), R.id.constraintLayout8);
        UserSettingFeedBackOpinionActivity fromSettings = follow(UserSettingFeedBackOpinionActivity.class);
        click(fromSettings, R.id.imgFeedBackBack);
        assertTrue(fromSettings.isFinishing());
    }

    @Test
    public void settingsFormsRefuseAMalformedPhoneAShortCodeAndDifferentPasswords() {
        UserSettingActivity settings = openSettings(openMyPage(home(PHONE, PASSWORD).get()).get());
        click(settings, R.id.constrainlayout6);
        UserSettingAccountBindActivity bind = follow(UserSettingAccountBindActivity.class);
        // An eleven-digit number that still fails the phone format check is refused before the
        // code is checked.
        type(bind, R.id.editTextTextPersonName11, "12345678901");
        type(bind, R.id.editTextTextPersonName12, "123456");
        click(bind, R.id.button7);
        assertEquals("请输入正确手机号", toast());
        type(bind, R.id.editTextTextPersonName11, newPhone());
        type(bind, R.id.editTextTextPersonName12, "123");
        click(bind, R.id.button7);
        assertEquals("请输入6位验证码", toast());

        click(settings, R.id.constrainlayout7);
        UserSettingChangePasswordActivity change = follow(UserSettingChangePasswordActivity.class);
        type(change, R.id.editTextTextPersonName4, PHONE);
        type(change, R.id.editTextTextPersonName6, "123456");
        type(change, R.id.editTextTextPersonName7, "654321");
        type(change, R.id.editTextTextPersonName13, "654322");
        click(change, R.id.button8);
        assertEquals("确认密码与输入密码不一致,请确认后提交", toast());
        // Neither screen finishes on refused input, so the user can correct the form in place.
        assertTrue(!bind.isFinishing() && !change.isFinishing());
    }

    // ---------------------------------------------------------------- helpers of this area

    /** Password login the app's way, keeping the home screen's controller, once its counts have come. */
    static ActivityController<MainActivity> home(String phone, String password) {
        // The current references are kept so that the wait can tell when new responses have
        // replaced them.
        Object count = MainActivity.itemCount, points = MainActivity.rewardPoint, records = MainActivity.consumRecord;
        ActivityController<MainActivity> home = loginHome(phone, password);
        // The comparison is by reference, so a reload that carries identical data still counts as
        // arrived.
        waitUntil("home data", () -> MainActivity.itemCount != count && MainActivity.rewardPoint != points
                && MainActivity.consumRecord != records);
        return home;
    }

    static ActivityController<UserActivity> openMyPage(MainActivity home) {
        click(home, R.id.usercons);
        return started(UserActivity.class);
    }

    static UserSettingActivity openSettings(UserActivity me) {
        click(me, R.id.imageView22);
        return follow(UserSettingActivity.class);
    }

    static State.Account account(String tel) {
        synchronized (BackendServer.state) {
            // The account is found by tel with a linear search, or null when no account has that
            // number.
            return BackendServer.state.accounts.values().stream().filter(a -> a.tel.equals(tel)).findFirst().orElse(null);
        }
    }

    /**
     * Settings → 退出登录 → 确定, then the home screen it starts, which opens the login choice. Bringing both up keeps
     * their intents from being taken later for the next login's home screen (follow() takes the newest match).
     */
    static void logOut(UserSettingActivity settings) {
        // button2 starts the log-out, and constraintLayout34 in the confirm dialog accepts it.
        click(settings, R.id.button2);
        click(follow(DialogSureCancel.class), R.id.constraintLayout34);
        follow(MainActivity.class);
        follow(LoginRegistActivity.class);
    }

    /** Plays the system's permission dialog: the user allows what the screen asked for. */
    static void frame() {
        // This advances the main looper by 100 ms of its clock so that posted layout and callbacks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** How many rows the list shows once scrolled to its end. */
    static int shown(RecyclerView list) {
        frame();
        // Scrolling by 1<<20 pixels (1048576) goes past the end of any of these lists, so the last
        // row is laid out.
        list.scrollBy(0, 1 << 20);
        frame();
        // The last visible position plus one gives the row count: ten rows end at position 9; an
        // empty list gives -1, so 0.
        return ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() + 1;
    }

    /** The user pulls the list down (refresh) or up (load more). */
    static void pull(Activity screen, boolean refresh) {
        RefreshLayout layout = (RefreshLayout) screen.findViewById(R.id.refreshLayout);
        // The pull is simulated with the layout's own auto refresh or auto load, followed by two
        // seconds of looper time.
        if (refresh) layout.autoRefresh(); else layout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
