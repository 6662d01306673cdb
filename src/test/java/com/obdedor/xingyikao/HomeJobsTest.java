/*
 * Drives the home screen and the child-management screens through the app's own login path under
 * Robolectric, checking results on both the UI and BackendServer.state. Tests share mutable static
 * fields of MainActivity and MainActivityAdapter, and the server state, across the whole run.
 * freshHome therefore resets those statics before logging in, and each test that adds or alters
 * server data undoes it in a finally block. Network answers arrive on other threads, so every
 * check after an action polls with waitUntil, which keeps running the main looper. The helpers at
 * the end read pager cards and list rows, fake gestures, and create or look up students of the
 * seeded parent "101".
 */
package com.obdedor.xingyikao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dlong.rep.dlocationmanager.DLocationTools;
import com.google.gson.JsonObject;
import com.obdedor.xingyikao.adapter.MainActivityAdapter;
import com.obdedor.xingyikao.service.JiPushService;
import com.obdedor.xingyikao.tool.DialogSureCancel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import backend.State;
import cn.jpush.android.api.JPushInterface;

/** J11–J19: home screen, location, home tabs, update check, push alias, children. */
public class HomeJobsTest extends JobTestBase {

    @Test
    public void j11_homeLoadsEverythingAndPullToRefreshReloads() {
        // freshHome clears every cached load, so each of the five values asserted next must come
        // from a new request made during this login.
        MainActivity home = freshHome();
        assertTrue(MainActivity.itemCount != null && MainActivity.newMessageCount != null && MainActivity.consumRecord != null
                && MainActivity.rewardPoint != null && MainActivity.zhuanLists != null);
        // The weather arrives asynchronously; polling until the seeded temperature shows also lets
        // the rest of the header settle before the assertions below.
        waitUntil("weather", () -> "18".equals(text(home, R.id.textView2)));
        State.Account parent = BackendServer.state.accounts.get("101");
        assertText("Hi " + parent.name, home, R.id.textView);
        // The shadow drawable records which resource it was built from, so the weather icon is
        // checked without comparing pixels.
        assertEquals(R.drawable.w13, shadowOf(((ImageView) home.findViewById(R.id.imageView4)).getDrawable()).getCreatedFromResId());
        assertText(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), home, R.id.textView3);
        assertText(new SimpleDateFormat("EEEE").format(new Date()), home, R.id.textView62);
        assertText("秦皇岛市", home, R.id.textView4);
        assertTrue(cards(home).contains("小明"));

        // The seed JSON is edited in place, so the server's next weather answer carries the new
        // temperature without a restart.
        JsonObject weather = BackendServer.state.seed.getAsJsonObject("weather").getAsJsonObject("秦皇岛");
        String name = parent.name;
        // The finally block puts back the temperature and the name, because later tests read the
        // same shared state.
        try {
            weather.addProperty("wendu", "25");
            parent.name = "王家长";
            pull(home, R.id.refresh);
            // Both conditions must hold, which shows one pull reloads the weather and the account
            // data together.
            waitUntil("refreshed", () -> "25".equals(text(home, R.id.textView2))
                    && "王家长".equals(MainActivity.accountLogin.getData().getName()));
        } finally {
            weather.addProperty("wendu", "18");
            parent.name = name;
        }
    }

    @Test
    public void j12_locationSetsCityForTheNextWeather() {
        MainActivity home = login();
        Address address = new Address(Locale.CHINA);
        address.setLocality("北京市");
        address.setAddressLine(0, "中国北京市朝阳区建国路88号");
        // The geocoder shadow is primed before any fix arrives, so reverse geocoding of the coming
        // location returns this single address.
        shadowOf(DLocationTools.getGeocoder(home)).setFromLocation(Collections.singletonList(address));
        // Granting exactly what the screen last asked for keeps the test in step with whatever
        // permissions login requested.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        shadowOf(home.getApplication()).grantPermissions(asked);
        // Two granted results are passed, matching a request for two permissions.
        home.onRequestPermissionsResult(11, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.46);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners registered after the grant; idle() then
        // runs their callbacks and the geocoding.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        // The static place name is the locality with its final character dropped, and the next
        // weather request uses it.
        assertEquals("北京", MainActivity.diming);
        assertEquals("北京市 朝阳区", MainActivity.district);
        // The new place takes effect only on the next weather request, which the pull sends.
        pull(home, R.id.refresh);
        waitUntil("weather of 北京", () -> "16".equals(text(home, R.id.textView2)) && "北京市".equals(text(home, R.id.textView4)));
    }

    @Test
    public void j13_homeTabsAndLoadMore() {
        MainActivity home = freshHome();
        assertTrue(cards(home).containsAll(List.of("小明", "小红")));
        int reports = 0, orders = 0;
        // Every row of the parent counts as an order, and only rows with status "2" count as
        // reports.
        for (State.ExamRow r : BackendServer.state.examRows) {
            if (r.parentId.equals("101")) orders++;
            if (r.parentId.equals("101") && "2".equals(r.status)) reports++;
        }
        // Caps at 20, since the test loads at most two pages of 10. With 13 reports the first page
        // shows 10 rows and the scroll brings 13.
        int allReports = Math.min(20, reports), allOrders = Math.min(20, orders);
        tab(home, R.id.mainreportcons);
        waitUntil("first report page", () -> row(home).getChildCount() == Math.min(10, allReports));
        // Scrolling to the end is what asks for the next page.
        scrollToEnd(home);
        waitUntil("next report page", () -> row(home).getChildCount() == allReports);

        tab(home, R.id.myordercons);
        waitUntil("first order page", () -> row(home).getChildCount() == Math.min(10, allOrders));
        scrollToEnd(home);
        waitUntil("next order page", () -> row(home).getChildCount() == allOrders);
        // freshHome set the order counter to 1, so 2 means exactly one more page was fetched.
        assertEquals(2, MainActivityAdapter.getPageOrder);    // one page asked for at each stop, and no report page
        assertEquals(2, MainActivityAdapter.getPageReport);

        // Returning to the report tab and scrolling again advances only the report counter,
        // showing each tab keeps its own page.
        tab(home, R.id.mainreportcons);
        scrollToEnd(home);
        assertEquals(3, MainActivityAdapter.getPageReport);

        tab(home, R.id.constraintArchives);
        assertNotNull(row(home).findViewById(R.id.mainAddArchiveCons));
        ViewGroup certificates = row(home).findViewById(R.id.linearLayoutArchive);
        // One child view per archive item the home loaded.
        assertEquals(MainActivity.archives.getData().size(), certificates.getChildCount());
        MainActivity.newMessageCount = null;     // the unread count comes again (as on a refresh) and redraws the list
        // Calls the network helper directly, as a refresh would, with the home screen's handler so
        // the answer redraws the content row.
        MainActivity.getHttpsByte.newMessageCount(MainActivity.accountLogin.getData().getId(), MainActivity.handler, home);
        waitUntil("message count", () -> MainActivity.newMessageCount != null);
        idle();
        assertEquals(1, row(home).getChildCount());     // the redrawn tab shows its certificates once
    }

    @Test
    public void j14_updateCheckOnResumeAndInSettings() {
        // Set before the home screen starts, so the update check it governs runs when home first
        // comes up.
        MainActivity.update = true;
        MainActivity home = login();
        DialogSureCancel dialog = follow(DialogSureCancel.class);
        assertText("版本有更新", dialog, R.id.textView100);
        assertText("检测到新版本（1.2.0），是否更新？", dialog, R.id.txt_title_info);

        // The settings row opens the update screen, which asks for the version state again over
        // the network.
        UserSettingUpdateActivity update = follow(openSettings(home), R.id.constrainlayout9, UserSettingUpdateActivity.class);
        waitUntil("version state", () -> "可更新至版本V1.2.0".equals(text(update, R.id.textView183)));
    }

    @Test
    public void j15_pushAliasSetOnResumeAndRemovedWithTheAccount() throws Exception {
        // A new account gives an id no other test uses, so the alias checked below belongs to this
        // test alone.
        State.Account parent = newAccount();
        ActivityController<MainActivity> turned = loginHome(parent.tel, PASSWORD);
        // The alias is the fixed prefix plus the account id: id 205 gives
        // "xingyikao_jiazhang_205".
        assertEquals("xingyikao_jiazhang_" + parent.id, JPushInterface.alias);
        turned.recreate();     // the user turns the phone: the home screen is made anew, the app and alias stay
        idle();
        assertEquals("xingyikao_jiazhang_" + parent.id, JPushInterface.alias);
        MainActivity home = turned.get();
        // getServiceInfo throws if the manifest does not declare the push service, which fails the
        // test.
        assertNotNull(home.getPackageManager().getServiceInfo(new ComponentName(home, JiPushService.class), 0));
        // Deleting the account goes through settings and then the confirm dialog's button.
        click(openSettings(home), R.id.button10);
        click(follow(DialogSureCancel.class), R.id.constraintLayout34);
        waitForToast("注销成功");
        // After deletion the alias is cleared to null, not just changed.
        assertNull(JPushInterface.alias);
    }

    @Test
    public void j16_addChild() throws Exception {
        MainActivity home = login();
        AddAcitivity add = openAddForm(home);

        click(add, R.id.imageView3);
        AddStudentPhotoChooseDialog chooser = follow(AddStudentPhotoChooseDialog.class);
        // A non-image pick must be refused with the chooser left open; only then does the camera
        // supply the picture.
        pickUnreadable(chooser);
        takePhoto(chooser);
        backTo(add);
        click(add, R.id.cardTextView);
        // The item picked here is why cardType is expected to be "1" below.
        click(follow(DialogChooseCardActivity.class), R.id.constraintLayout39);
        backTo(add);
        click(add, R.id.sexTextView);
        click(follow(DialogChooseSexActivity.class), R.id.constraintLayout23);
        backTo(add);
        click(add, R.id.levelVIew2);
        click(follow(AddLevelChooseActivity.class), R.id.constraintLayout39);
        backTo(add);
        type(add, R.id.editTextTextPersonName, "小刚");
        type(add, R.id.editTextTextPersonName15, "XG01");
        type(add, R.id.editTextNumberPassword, "E12345678");
        // The click is sent while the backend cannot be reached; the form must stay open after the
        // failure toast.
        offline(add, R.id.button);
        waitForToast("上传失败");
        assertFalse(add.isFinishing());
        // The same click with the network back must succeed without refilling the form.
        click(add, R.id.button);
        waitForToast("添加成功");
        // Looked up on the server side, so the saved fields are checked as stored, not as shown.
        State.Student s = student("小刚");
        try {
            assertTrue(add.isFinishing());
            assertEquals("2", s.sex);
            assertEquals("1", s.level);
            assertEquals("1", s.cardType);
            assertEquals("E12345678", s.cardId);
            // The uploaded photo's key is the part of nickImg after its last '/': ".../img/a.png"
            // gives "a.png", which must be among the uploads.
            assertTrue(BackendServer.state.uploads.containsKey(s.nickImg.substring(s.nickImg.lastIndexOf('/') + 1)));
            // The finished form is taken down first, then home resumes and reloads its cards.
            destroyed(add);
            backTo(home);
            waitUntil("new card", () -> cards(home).contains("小刚"));
            AddAcitivity next = openAddForm(home);     // no photo this time
            type(next, R.id.editTextTextPersonName, "小刚二");
            type(next, R.id.editTextNumberPassword, "130302201201015678");
            click(next, R.id.button);
            waitUntil("second child", next::isFinishing);
            // A child added without a photo is stored with an empty nickImg.
            assertEquals("", student("小刚二").nickImg);
        } finally {
            // Removes both added children by name prefix, so later tests see only the seeded
            // children.
            BackendServer.state.students.removeIf(x -> "101".equals(x.parentId) && x.name.startsWith("小刚"));
        }
    }

    @Test
    public void j16_addFormRefusesMistakes() {
        MainActivity home = login();
        AddAcitivity add = openAddForm(home);
        // The count taken before any click shows that no refused attempt created a student.
        int before = BackendServer.state.students.size();
        click(add, R.id.button);
        assertEquals("请输入姓名", toast());
        type(add, R.id.editTextTextPersonName, "小刚");
        click(add, R.id.button);
        // The checks run in order: name first, then the ID number for the default card type.
        assertEquals("请输入身份证号", toast());
        click(add, R.id.cardTextView);
        click(follow(DialogChooseCardActivity.class), R.id.constraintLayout39);
        click(add, R.id.button);
        // After switching the card type, the required field becomes the passport number.
        assertEquals("请输入护照编号", toast());
        assertFalse(add.isFinishing());
        assertEquals(before, BackendServer.state.students.size());
    }

    @Test
    public void j17_editChild() throws Exception {
        // Both children are created on the server before login, so the first load lists them.
        State.Student s = newChild("小强"), other = newChild("小军");
        try {
            MainActivity home = login();
            childrenTab(home, "小强");
            // The card's index in the pager is its adapter position, which pageView needs.
            click(pageView(home, cards(home).indexOf("小强")), R.id.imageButton6);
            MainChildEditActivity edit = follow(MainChildEditActivity.class);
            click(edit, R.id.imageView3);
            MainEditChildPhotoChooseDialog chooser = follow(MainEditChildPhotoChooseDialog.class);
            pickUnreadable(chooser);
            takePhoto(chooser);
            backTo(edit);
            click(edit, R.id.levelVIew2);
            click(follow(MainEditLevelChooseActivity.class), R.id.constraintLayout23);
            backTo(edit);
            type(edit, R.id.editTextTextPersonName, "小强强");
            // An unreachable backend must leave the edit open with the failure toast; the next
            // click saves.
            offline(edit, R.id.button);
            waitForToast("上传失败");
            click(edit, R.id.button);
            waitForToast("修改成功");
            assertEquals("小强强", s.name);
            assertEquals("2", s.level);
            assertFalse(s.nickImg.isEmpty());
            backTo(home);
            waitUntil("changed card", () -> cards(home).contains("小强强"));
            // The card shows the education stage for the level just chosen.
            assertText("教育阶段: 高中", pageView(home, cards(home).indexOf("小强强")), R.id.textView60);
            destroyed(edit);
            click(pageView(home, cards(home).indexOf("小军")), R.id.imageButton6);
            MainChildEditActivity next = follow(MainChildEditActivity.class);     // only the code changes
            type(next, R.id.editTextTextPersonName15, "XJ02");
            click(next, R.id.button);
            waitUntil("saved", next::isFinishing);
            // One assertion covers both fields: "XJ02/" holds only when the code is "XJ02" and
            // nickImg stays empty.
            assertEquals("XJ02/", other.code + "/" + other.nickImg);
        } finally {
            // Both children are removed even if an assertion above fails.
            BackendServer.state.students.remove(s);
            BackendServer.state.students.remove(other);
        }
    }

    @Test
    public void j18_viewAndDeleteChild() {
        State.Student s = newChild("小华");
        try {
            MainActivity home = login();
            childrenTab(home, "小华");
            // Waits until one picture per listed student has loaded before opening a card.
            waitUntil("pictures", () -> MainActivity.bitmapList.size() == MainActivity.students.getData().size());
            click(pageView(home, cards(home).indexOf("小华")), R.id.constraint);
            UserMychildDetailActivity detail = follow(UserMychildDetailActivity.class);
            assertText("小华", detail, R.id.editTextTextPersonName);
            assertText("身份证", detail, R.id.textView15);
            click(detail, R.id.button9);
            waitForToast("删除成功");
            assertTrue(detail.isFinishing());
            assertFalse(BackendServer.state.students.contains(s));
            backTo(home);
            // The deleted card must vanish while the seeded card stays, which proves the pager
            // reloaded.
            waitUntil("card gone", () -> !cards(home).contains("小华") && cards(home).contains("小明"));
        } finally {
            BackendServer.state.students.remove(s);
        }
    }

    @Test
    public void j19_myChildrenListAndPullToRefresh() {
        MainActivity home = login();
        childrenTab(home, "小明");
        click(home, R.id.usercons);
        UserActivity user = follow(UserActivity.class);
        click(user, R.id.childcons);
        UserMychildActivity list = follow(UserMychildActivity.class);
        assertTrue(names(list).containsAll(List.of("小明", "小红")));
        // The child is added on the server after the list is shown, so only the pull can bring it
        // in.
        State.Student s = newChild("小丽");
        try {
            pull(list, R.id.refreshLayout);
            waitUntil("new row", () -> names(list).contains("小丽"));
        } finally {
            BackendServer.state.students.remove(s);
        }
    }

    // ------------------------------------------------------------------ helpers of this area

    static String text(Activity a, int id) {
        // Returns null for an absent view so polling conditions can run before the screen is laid
        // out.
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    static void assertText(String expected, View parent, int id) {
        // Takes a View parent, so pager pages and dialog layouts can be checked as well as
        // activities.
        assertEquals(expected, ((TextView) parent.findViewById(id)).getText().toString());
    }

    static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    static ViewPager2 pages(MainActivity home) {
        // The pager lives inside the content row, so it is null while another tab is shown.
        return row(home).findViewById(R.id.viewpager);
    }

    static View pageView(MainActivity home, int position) {
        // ViewPager2's first child is its internal RecyclerView; a position that is not bound has
        // no holder, so this fails on it.
        return ((RecyclerView) pages(home).getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Names on the children cards of the home pager, in page order. */
    static List<String> cards(MainActivity home) {
        List<String> out = new ArrayList<>();
        ViewPager2 pager = pages(home);
        // An empty list before the pager or its adapter exists keeps waitUntil polling instead of
        // failing.
        if (pager == null || pager.getAdapter() == null) return out;
        RecyclerView inner = (RecyclerView) pager.getChildAt(0);
        for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = inner.findViewHolderForAdapterPosition(i);
            // Unbound positions add "", which keeps list indices equal to adapter positions for
            // indexOf.
            TextView name = h == null ? null : h.itemView.findViewById(R.id.textView57);
            out.add(name == null ? "" : name.getText().toString());
        }
        return out;
    }

    static List<String> names(UserMychildActivity list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list.findViewById(R.id.myChildRecyclerView);
        // Only rows laid out as children are read, so rows scrolled out of view are not listed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.textView53);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    /** The user drags the list down until the header refreshes. */
    static void pull(Activity a, int id) {
        ((RefreshLayout) a.findViewById(id)).autoRefresh();
        // Moves the main looper clock on two seconds so the refresh header's delayed steps and the
        // reload run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The user scrolls the home list back to its top and taps a tab. */
    static void tab(MainActivity home, int id) {
        ((RecyclerView) home.findViewById(R.id.mainRecyclerView)).scrollToPosition(0);
        // Scrolling to the top first makes sure the tab header row is laid out before the click.
        idle();
        click(home, id);
    }

    /** The user flings the home list to its end and lets it stop there. */
    static void scrollToEnd(MainActivity home) {
        RecyclerView rv = home.findViewById(R.id.mainRecyclerView);
        // A distance far past any content reaches the end; advancing the clock three seconds lets
        // the smooth scroll finish and fire the load-more.
        rv.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Login into a home whose loads all answered, from what a new process holds (nothing loaded, lists at page 1, default place). */
    static MainActivity freshHome() {
        // Resets the cached loads to null, as in a new process, so the login below requests all of
        // them.
        MainActivity.students = null; MainActivity.testReport = null; MainActivity.orderLIst = null;
        MainActivity.itemCount = null; MainActivity.newMessageCount = null; MainActivity.consumRecord = null;
        MainActivity.rewardPoint = null; MainActivity.archives = null; MainActivity.zhuanLists = null;
        MainActivity.weatherTempure = null; MainActivity.weatherType = null;
        // Page counters start from their first values and the place is back at the default, so
        // page counts and weather follow the seed.
        MainActivity.diming = "秦皇岛"; MainActivity.city = "秦皇岛市"; MainActivityAdapter.pageNumber = 0;
        MainActivity.endReport = false; MainActivity.endOrder = false; MainActivityAdapter.getPageOrder = 1; UserTestReportActivity.page = 1;
        MainActivity home = login();
        // Waits for every load, including the seeded child card, so the tests that follow start
        // from a fully loaded home.
        waitUntil("home loaded", () -> MainActivity.students != null && MainActivity.testReport != null
                && MainActivity.orderLIst != null && MainActivity.itemCount != null && MainActivity.newMessageCount != null
                && MainActivity.consumRecord != null && MainActivity.rewardPoint != null && MainActivity.archives != null
                && MainActivity.zhuanLists != null && MainActivity.weatherType != null && cards(home).contains("小明"));
        return home;
    }

    /** The children tab, once the pager shows the named child. */
    static void childrenTab(MainActivity home, String name) {
        click(home, R.id.mychildcons);
        waitUntil("children", () -> cards(home).contains(name));
    }

    /** Children tab → the add card at the end of the pager. */
    static AddAcitivity openAddForm(MainActivity home) {
        childrenTab(home, "小明");
        // The last adapter position of the pager is the add card.
        click(pageView(home, pages(home).getAdapter().getItemCount() - 1), R.id.consAdd);
        return follow(AddAcitivity.class);
    }

    static <T extends Activity> T follow(Activity from, int id, Class<T> screen) {
        // Clicks on the given screen, then waits for the named screen to be started.
        click(from, id);
        return follow(screen);
    }

    /** The camera's part: the user allows it, the camera writes the picture where asked and answers OK. */
    static void takePhoto(Activity chooser) throws Exception {
        // startCamera taps the camera button, grants the permission and returns the capture
        // request.
        Intent capture = startCamera(chooser);
        Bitmap picture = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);   // a FileProvider Uri under the external cache
        // Writes the picture to the file named by the Uri's last segment in the external cache,
        // where the app will read it.
        try (OutputStream out = new FileOutputStream(new File(chooser.getExternalCacheDir(), target.getLastPathSegment()))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The data intent is null because a capture writes to EXTRA_OUTPUT rather than returning
        // data.
        shadowOf(chooser).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        // A good picture must close the chooser.
        assertTrue(chooser.isFinishing());
    }

    /** A child of the seeded parent, added on the server (as from another device), for one test alone. */
    static State.Student newChild(String name) {
        // Synchronized on the state because the server's threads read and change it too.
        synchronized (BackendServer.state) {
            State.Student s = new State.Student();
            s.id = BackendServer.state.newId();
            s.parentId = "101";
            s.name = name;
            s.sex = "1";
            s.level = "0";
            s.tel = PHONE;
            // An 18-character ID number, which the detail screen shows under the ID-card type.
            s.cardId = "130302201201011234";
            BackendServer.state.students.add(s);
            return s;
        }
    }

    /** The seeded parent's child of that name (other tests' own parents may have a child of the same name). */
    static State.Student student(String name) {
        // Filters on parent "101", so a same-named child of another test's account is never
        // returned.
        for (State.Student s : BackendServer.state.students) if (name.equals(s.name) && "101".equals(s.parentId)) return s;
        throw new AssertionError("no student " + name);
    }
}
