/*
 * Drives the certificate, exam-booking, payment and order screens as a user would, against the
 * same in-process backend as the account tests. Helpers at the end seed that backend's State under
 * its lock with a fresh parent, children, certificates and orders, so each test works on records
 * no other test uses, and later read them back to check what the app sent. Views are located by
 * their shown text through find and tap, which walk the view tree, and tab waits for
 * MainActivity's static lists before switching the home tab. The @Before step clears static fields
 * of the screens so no choice carries over between tests.
 */
package com.obdedor.xingyikao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.toolactivity.MainArchivesDelConfirmActivity;
import com.obdedor.xingyikao.wxapi.WXPayEntryActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import backend.BackendServer;
import backend.State;

/** J20–J27: certificates, exam catalogue, booking, payment, my orders. */
public class ArchiveExamOrderJobsTest extends JobTestBase {
    @Before
    public void newProcess() {
        // each job starts from the launcher in a new process: no choice left over from another test
        MainAddArchiveActivity.num = null; MainAddArchiveActivity.tempPic = null;
        // The add and edit certificate screens and the exam form keep their chosen student or
        // picture in static fields, which outlive an activity.
        MainArchiveEditDetailActivity.num = null; MainArchiveEditDetailActivity.tempPic = null;
        // Clearing archives and orderLIst makes tab() wait for this test's own load, not for a
        // list left by an earlier test.
        ExamListSelectInfoActivity.num = null; MainActivity.archives = null; MainActivity.orderLIst = null;
    }

    @Test
    public void j20_browseCertificatesAndOpenOne() {
        MainActivity home = login();
        // The default account has the seeded certificate 钢琴十级 of child 小明, whose detail shows name
        // and number.
        tap(tab(home, R.id.constraintArchives), "钢琴十级");
        MainArchiveDetaiActivity detail = follow(MainArchiveDetaiActivity.class);
        assertText("小明", detail, R.id.textView111);
        assertText("NO.2023-001", detail, R.id.textView113);
    }

    @Test
    public void j21_addCertificate() {
        State.Account parent = newParent();
        MainActivity home = login(parent.tel, PASSWORD);
        click(tab(home, R.id.constraintArchives).findViewById(R.id.mainAddArchiveCons));
        MainAddArchiveActivity add = follow(MainAddArchiveActivity.class);
        // constraintLayout40 opens the photo chooser.
        click(add, R.id.constraintLayout40);
        MainAddArchivePhotoChooseDialog chooser = follow(MainAddArchivePhotoChooseDialog.class);
        // The unreadable pick comes first; the chooser must still take the gallery picture after
        // it, which pickFromGallery checks by the chooser finishing.
        pickUnreadable(chooser);
        pickFromGallery(chooser);
        click(add, R.id.constraintLayout41);
        tap(follow(MainAddArchiveSelectStudentActivity.class), "小刚");
        backTo(add);
        assertText("小刚", add, R.id.textView117);
        type(add, R.id.editText3, "书法五级");
        type(add, R.id.editText14, "NO.2024-777");
        // The first save is made offline and must fail with 上传失败, leaving the form filled for
        // another try.
        offline(add, R.id.mainAddArchiveSaveCons);
        waitForToast("上传失败");
        synchronized (BackendServer.state) {      // the upload answers only after the user has left the form
            // While the lock is held the save is tapped, back (imageView35) is tapped and the form
            // is destroyed, so the 添加成功 toast comes from a reply arriving after the activity is
            // gone.
            click(add, R.id.mainAddArchiveSaveCons);
            click(add, R.id.imageView35);
            destroyed(add);
        }
        waitForToast("添加成功");
        State.Certificate c = certificates(parent)[0];
        assertEquals("NO.2024-777", c.code);
        // The stored image URL ends in the upload's key: for a URL ending in /uploads/u3 the part
        // after the last slash is u3, which must be in the backend's uploads.
        assertTrue(BackendServer.state.uploads.containsKey(c.img.substring(c.img.lastIndexOf('/') + 1)));
        shows(follow(MainActivity.class), "书法五级");
    }

    @Test
    public void j22_editCertificate() {
        State.Account parent = newParent();
        // certificate is called before 小美 is added, so it belongs to 小刚, the first child.
        State.Certificate c = certificate(parent, "声乐四级");
        child(parent, "小美", "");
        MainActivity home = login(parent.tel, PASSWORD);
        click(tab(home, R.id.constraintArchives).findViewById(R.id.mainAddArchiveCons));
        MainAddArchiveActivity add = follow(MainAddArchiveActivity.class);     // first a certificate of 小美
        click(add, R.id.constraintLayout40);
        pickFromGallery(follow(MainAddArchivePhotoChooseDialog.class));
        click(add, R.id.constraintLayout41);
        tap(follow(MainAddArchiveSelectStudentActivity.class), "小美");
        type(add, R.id.editText3, "书法五级");
        type(add, R.id.editText14, "NO.2024-778");
        click(add, R.id.mainAddArchiveSaveCons);
        waitUntil("added", add::isFinishing);
        destroyed(add);
        home = follow(MainActivity.class);
        shows(home, "书法五级");
        tap(row(home), "声乐四级");
        click(follow(MainArchiveDetaiActivity.class), R.id.archiveEditConstraint);
        MainArchiveEditDetailActivity edit = follow(MainArchiveEditDetailActivity.class);
        // The edit form opens on 小刚, the student the certificate was seeded with.
        assertText("小刚", edit, R.id.textView111);
        // The old image URL is kept to check it survives the next save.
        String img = c.img;
        click(edit, R.id.imageView56);
        MainArchivePhotoChooseDialog chooser = follow(MainArchivePhotoChooseDialog.class);
        pickUnreadable(chooser);
        pickFromGallery(chooser);
        backTo(edit);
        click(edit, R.id.imageView56);
        chooser = follow(MainArchivePhotoChooseDialog.class);     // then the camera, backed out of: no picture now
        // The camera answers RESULT_CANCELED and constraintLayout22 closes the chooser, so the
        // edit ends with no picture chosen.
        shadowOf(chooser).receiveResult(startCamera(chooser), Activity.RESULT_CANCELED, null);
        click(chooser, R.id.constraintLayout22);
        backTo(edit);
        type(edit, R.id.textView112, "声乐四级(一)");
        click(edit, R.id.archiveEditConstraint);
        waitForToast("更新成功");
        // Only the title changed; the image is still the old URL since no new picture was left to
        // upload.
        assertEquals("声乐四级(一)/" + img, c.title + "/" + c.img);
        destroyed(edit);
        home = follow(MainActivity.class);
        shows(home, "声乐四级(一)");
        tap(row(home), "声乐四级(一)");
        click(follow(MainArchiveDetaiActivity.class), R.id.archiveEditConstraint);
        edit = follow(MainArchiveEditDetailActivity.class);
        click(edit, R.id.imageView56);
        pickFromGallery(follow(MainArchivePhotoChooseDialog.class));
        backTo(edit);
        type(edit, R.id.textView112, "声乐五级");
        // Offline the save with a new picture fails; the retry must upload it.
        offline(edit, R.id.archiveEditConstraint);
        waitForToast("上传失败");
        click(edit, R.id.archiveEditConstraint);
        waitForToast("更新成功");
        assertEquals("声乐五级", c.title);
        // students(parent)[0] is 小刚, so the edit kept the certificate's student although 小美 was
        // also chosen on an add form earlier.
        assertEquals(students(parent)[0].id, c.studentId);
        // The image is now an uploaded one, not the seeded picture.
        assertTrue(c.img.contains("/uploads/u"));
        shows(follow(MainActivity.class), "声乐五级");
    }

    @Test
    public void j23_deleteCertificate() {
        State.Account parent = newParent();
        certificate(parent, "舞蹈三级");
        MainActivity home = login(parent.tel, PASSWORD);
        // imageView54 on the certificate row asks for deletion; constraintLayout34 confirms.
        click(tab(home, R.id.constraintArchives).findViewById(R.id.imageView54));
        click(follow(MainArchivesDelConfirmActivity.class), R.id.constraintLayout34);
        waitForToast("证书已删除");
        assertEquals(0, certificates(parent).length);
        // The row must go and the add button come back, as this was the parent's only certificate.
        waitUntil("certificate gone", () -> find(row(home), "舞蹈三级") == null && row(home).findViewById(R.id.mainAddArchiveCons) != null);
    }

    @Test
    public void j24_examCatalogueByCategory() {
        ExamTestListActivity list = openCatalogue(login());
        waitUntil("学校统考 exams", () -> find(list, "初中美术基础测评") != null && find(list, "小学音乐素养测评") != null);
        tap(list.findViewById(R.id.viewPager4), "学校统考");   // the next category: 专家命题
        // The wait also needs a 学校统考 exam to be gone, so the list was replaced, not appended to.
        waitUntil("专家命题 exams", () -> find(list, "专家点评钢琴测评") != null && find(list, "初中美术基础测评") == null);
        // The pager strip must show the 专家命题 label as well.
        assertNotNull(find(list.findViewById(R.id.viewPager4), "专家命题"));
    }

    @Test
    public void j25_bookExamPayingOrLeavingItToTheSchool() {
        State.Account parent = newParent();
        State.Student other = child(parent, "小美", "2");
        ExamTestListActivity list = openCatalogue(login(parent.tel, PASSWORD));
        ExamListSelectInfoActivity info = openExam(list, "初中美术基础测评");
        // The exam's price is ¥30.00.
        assertText("¥30.00", info, R.id.textView107);

        chooseChild(info, "小刚");
        // 小刚 was created with no school id, so one is typed.
        type(info, R.id.editTextTextPersonName14, "1");
        click(info, R.id.examListSelectPayCons);
        click(follow(DialogChoosePayPerson.class), R.id.constraintLayout24);   // I pay
        DialogChoosePayActivity pay = follow(DialogChoosePayActivity.class);
        // The payment screen receives the price as 30.00 in its payMoney extra.
        assertEquals("30.00", pay.getIntent().getStringExtra("payMoney"));

        chooseChild(info, "小美");
        // 小美 was created with school id 2, so choosing her fills the field with it.
        assertText("2", info, R.id.editTextTextPersonName14);
        click(info, R.id.examListSelectPayCons);
        click(follow(DialogChoosePayPerson.class), R.id.constraintLayout23);   // the school pays
        waitForToast("下单成功，等待学校支付");
        State.ExamRow[] booked = orders(parent);
        // The 我付 choice also created an order, so there are two: the second is 小美's, with payuser
        // "2" for the school-pays choice.
        assertEquals(2, booked.length);
        assertEquals(other.id + " 2", booked[1].studentId + " " + booked[1].payuser);
        ViewGroup tab = tab(follow(MainActivity.class), R.id.myordercons);
        // The order awaiting the school's payment shows on the home order tab as 等待支付 with a 去支付
        // button.
        assertNotNull(find(tab, "等待支付"));
        assertNotNull(find(tab, "去支付"));
    }

    @Test
    public void j25_rebookFromAFinishedOrder() {
        State.Account parent = newParent();
        // Status "2" is a finished order with a ready report, the kind offering 再次预约.
        State.ExamRow done = order(parent, "2");
        MainActivity home = login(parent.tel, PASSWORD);
        rebook(tab(home, R.id.myordercons), done);
        // Rebooking is checked from both the home order tab and the full order list under 我的.
        click(home, R.id.usercons);
        click(follow(UserActivity.class), R.id.constraintLayout13);
        rebook(follow(UserMyOrderActivity.class).findViewById(R.id.myOrderRecyclerView), done);
    }

    @Test
    public void j26_payAnOrderStaysUnpaidUntilTheTestPays() {
        State.Account parent = newParent();
        State.ExamRow unpaid = order(parent, "0");
        // 500 points are granted so the reward screen offers them: 500 points take ¥5.00 off the
        // 30.00 price, leaving 25.00.
        BackendServer.state.addPoints(parent.id, "签到奖励", "500", "0", "", BackendServer.state.startTime);
        installWeChat();
        MainActivity home = login(parent.tel, PASSWORD);
        tap(tab(home, R.id.myordercons), "去支付");
        RewardPayActivity reward = follow(RewardPayActivity.class);
        assertText("您是否使用500积分抵扣¥5.00", reward, R.id.textView139);
        click(reward, R.id.rewardPayCons);
        DialogChoosePayActivity pay = follow(DialogChoosePayActivity.class);

        click(pay, R.id.constraintLayout36);   // Alipay: its cashier answers unpaid
        click(pay, R.id.button4);
        waitForToast("用户取消");
        // The order records the amount and points asked for even though nothing was paid.
        assertEquals("25.00", unpaid.askMoney);
        assertEquals("500", unpaid.askJifen);

        click(pay, R.id.constraintLayout35);   // WeChat Pay: WeChat opens, the user cancels
        click(pay, R.id.button4);
        waitUntil("WeChat opened", () -> {
            // Started intents are drained until one to WeChat's package turns up; any other
            // started first is skipped.
            for (Intent i; (i = nextStarted()) != null; ) if (i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName())) return true;
            return false;
        });
        // Choosing WeChat Pay sets the order's askType to "1".
        assertEquals("1", unpaid.askType);
        PayResp resp = new PayResp();
        // -2 is the SDK's user-cancel code.
        resp.errCode = -2;
        assertTrue(deliverWeChatResponse(WXPayEntryActivity.class, resp).isFinishing());
        assertEquals("已取消", toast());
        // A cancelled payment leaves status "0".
        assertEquals("0", unpaid.status);

        synchronized (BackendServer.state) {   // only this test pays: the billing side marks the order paid
            unpaid.status = "1";
            unpaid.payCash = unpaid.askMoney;
            unpaid.payJifen = unpaid.askJifen;
        }
        // errCode 0 is the SDK's success; home must then show the order as 评测进行中.
        resp.errCode = 0;
        deliverWeChatResponse(WXPayEntryActivity.class, resp);
        shows(follow(MainActivity.class), "评测进行中");
    }

    @Test
    public void j27_myOrdersRefreshAndLoadMore() {
        State.Account parent = newParent();
        // Twelve paid orders, two more than a first page of 10.
        for (int i = 0; i < 12; i++) order(parent, "1");
        MainActivity home = login(parent.tel, PASSWORD);
        waitUntil("orders", () -> MainActivity.orderLIst != null);
        click(home, R.id.usercons);
        click(follow(UserActivity.class), R.id.ordercons);
        UserMyOrderActivity mine = follow(UserMyOrderActivity.class);
        RecyclerView list = mine.findViewById(R.id.myOrderRecyclerView);
        assertEquals(10, list.getAdapter().getItemCount());

        // A 13th order, unpaid, for exam 3, one unit newer than the others.
        State.ExamRow newest = order(parent, "0");
        newest.examId = "3";
        newest.createTime++;
        RefreshLayout refresh = mine.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // idleFor runs the refresh's delayed steps on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The refreshed page must show the new order's exam title and its 去支付 button.
        waitUntil("redrawn", () -> find(list, "高中声乐模拟考") != null && find(list, "去支付") != null);
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Loading more brings the remaining 3 orders: 10 + 3 = 13.
        waitUntil("next page", () -> list.getAdapter().getItemCount() == 13);
        backTo(mine);       // back from a screen above: loading more goes on after the pages it has
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A further load past the last page sets UserMyOrderActivity.end and adds nothing.
        waitUntil("past the last page", () -> UserMyOrderActivity.end);
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void formsRefuseMistakes() {
        State.Account parent = newParent();
        State.Certificate c = certificate(parent, "钢琴一级");
        MainActivity home = login(parent.tel, PASSWORD);
        ExamListSelectInfoActivity info = openExam(openCatalogue(home), "小学音乐素养测评");
        click(info, R.id.examListSelectPayCons);
        // The exam form checks the student before the school id.
        assertEquals("请选择学员", toast());
        chooseChild(info, "小刚");
        click(info, R.id.examListSelectPayCons);
        assertEquals("请输入学校id", toast());
        // Neither refused form created an order.
        assertEquals(0, orders(parent).length);

        click(tab(home, R.id.constraintArchives).findViewById(R.id.mainAddArchiveCons));
        MainAddArchiveActivity add = follow(MainAddArchiveActivity.class);
        // The add form checks in turn: picture, name, number, then student.
        click(add, R.id.mainAddArchiveSaveCons);
        assertEquals("请选择一张证书", toast());
        click(add, R.id.constraintLayout40);
        pickFromGallery(follow(MainAddArchivePhotoChooseDialog.class));
        click(add, R.id.mainAddArchiveSaveCons);
        assertEquals("请输入证书名称", toast());
        type(add, R.id.editText3, "书法一级");
        click(add, R.id.mainAddArchiveSaveCons);
        assertEquals("请输入证书编号", toast());
        type(add, R.id.editText14, "NO.1");
        click(add, R.id.mainAddArchiveSaveCons);
        assertEquals("请选择学员", toast());

        tap(tab(home, R.id.constraintArchives), "钢琴一级");
        click(follow(MainArchiveDetaiActivity.class), R.id.archiveEditConstraint);
        MainArchiveEditDetailActivity edit = follow(MainArchiveEditDetailActivity.class);
        // The edit form reports the empty number first; only with the name also cleared does it
        // report the name.
        type(edit, R.id.textView113, "");
        click(edit, R.id.archiveEditConstraint);
        assertEquals("请输入证书编号", toast());
        type(edit, R.id.textView112, "");
        click(edit, R.id.archiveEditConstraint);
        assertEquals("请输入证书名称", toast());
        // Neither refused edit changed the stored certificate.
        assertEquals(1, certificates(parent).length);
        assertEquals("钢琴一级", c.title);
    }

    // ------------------------------------------------------------------ helpers of this area

    /** A parent of one test alone (its records are new, so other tests still see the seeded ones), with a child 小刚 of no school id. */
    static State.Account newParent() {
        State.Account a = newAccount();
        child(a, "小刚", "");
        return a;
    }

    /**
     * Adds a student of a with a's phone and the default avatar; an empty schoolId means the child
     * has none, so the exam form asks for one.
     */
    static State.Student child(State.Account a, String name, String schoolId) {
        synchronized (BackendServer.state) {
            State.Student s = new State.Student();
            s.id = BackendServer.state.newId(); s.parentId = a.id; s.name = name; s.sex = "1"; s.level = "0"; s.tel = a.tel;
            s.schoolId = schoolId; s.nickImg = BackendServer.state.defaultAvatar;
            BackendServer.state.students.add(s);
            return s;
        }
    }

    static State.Certificate certificate(State.Account a, String title) {
        synchronized (BackendServer.state) {
            State.Certificate c = new State.Certificate();
            // Belongs to a's first student, so a must already have one, as newParent ensures; it
            // gets the number NO.9 and a seeded picture.
            c.id = BackendServer.state.newId(); c.parentId = a.id; c.studentId = students(a)[0].id; c.title = title; c.code = "NO.9";
            c.img = BackendServer.state.url("cert_piano.png"); c.addTime = BackendServer.state.startTime;
            BackendServer.state.certificates.add(c);
            return c;
        }
    }

    /** An order of exam 1 for 小刚 at school 1, in the given status ("2": its report is ready). */
    static State.ExamRow order(State.Account a, String status) {
        synchronized (BackendServer.state) {
            State.ExamRow r = new State.ExamRow();
            r.id = BackendServer.state.newId(); r.parentId = a.id; r.studentId = students(a)[0].id; r.studentName = "小刚";
            r.examId = "1"; r.schoolId = "1"; r.status = status; r.money = "30.00"; r.createTime = BackendServer.state.startTime;
            r.orderNum = BackendServer.state.orderNum(r.createTime);
            // A finished order ends 60 after its creation.
            if ("2".equals(status)) r.endTime = r.createTime + 60;
            BackendServer.state.examRows.add(r);
            return r;
        }
    }

    static State.Student[] students(State.Account a) {
        // Called from certificate and order while they hold the lock; the stream keeps insertion
        // order, so index 0 is the first child added, 小刚 for a newParent.
        return BackendServer.state.students.stream().filter(s -> s.parentId.equals(a.id)).toArray(State.Student[]::new);
    }

    static State.Certificate[] certificates(State.Account a) {
        synchronized (BackendServer.state) {
            // The array is built under the lock, but its elements are the backend's live records,
            // so later changes show through them, as j26 reads on unpaid.
            return BackendServer.state.certificates.stream().filter(c -> c.parentId.equals(a.id)).toArray(State.Certificate[]::new);
        }
    }

    static State.ExamRow[] orders(State.Account a) {
        synchronized (BackendServer.state) {
            return BackendServer.state.examRows.stream().filter(r -> r.parentId.equals(a.id)).toArray(State.ExamRow[]::new);
        }
    }

    /** The shown TextView under root with exactly text, or null. */
    static View find(View root, String text) {
        // Depth-first, children in order: a subtree whose root is not VISIBLE is skipped, so text
        // on a hidden tab or page is not found.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps what shows text: the nearest view that answers a click. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The user waits for the home screen to load what the tab shows (orders or certificates), then taps the tab. */
    static ViewGroup tab(MainActivity home, int tab) {
        // The wait checks the static list behind the chosen tab: orderLIst for the order tab,
        // archives otherwise.
        waitUntil("home loaded", () -> tab == R.id.myordercons ? MainActivity.orderLIst != null : MainActivity.archives != null);
        ((RecyclerView) home.findViewById(R.id.mainRecyclerView)).scrollToPosition(0);
        idle();
        click(home, tab);
        return row(home);
    }

    /** The home screen comes to show text in its selected tab. */
    static void shows(MainActivity home, String text) {
        waitUntil(text, () -> find(row(home), text) != null);
    }

    /** The gallery's part: the user allows storage access and picks a picture. */
    static void pickFromGallery(Activity chooser) {
        // The gallery returns the bytes of the seeded upload cert_painting.png, and the chooser
        // must finish on it.
        pickFromGallery(chooser, BackendServer.state.uploads.get("cert_painting.png").bytes);
        assertTrue(chooser.isFinishing());
    }

    /** 我的 → 预约考试. */
    static ExamTestListActivity openCatalogue(MainActivity home) {
        // usercons opens 我的, and constraintLayout44 there opens the catalogue.
        click(home, R.id.usercons);
        click(follow(UserActivity.class), R.id.constraintLayout44);
        return follow(ExamTestListActivity.class);
    }

    static ExamListSelectInfoActivity openExam(ExamTestListActivity list, String title) {
        // The catalogue loads after the screen opens, so the title is waited for before it is
        // tapped.
        waitUntil(title, () -> find(list, title) != null);
        tap(list, title);
        ExamListSelectInfoActivity info = follow(ExamListSelectInfoActivity.class);
        assertText(title, info, R.id.textView104);
        return info;
    }

    static void chooseChild(ExamListSelectInfoActivity info, String name) {
        // Tapping the student field opens the picker; backTo returns to the form after the choice.
        click(info, R.id.editTextTextPersonName3);
        tap(follow(ExamListSelectStudentActivity.class), name);
        backTo(info);
        assertText(name, info, R.id.editTextTextPersonName3);
    }

    /** 再次预约 on the finished order under root: the catalogue knows the child and school, so 下一步 reaches the payer choice. */
    static void rebook(View root, State.ExamRow done) {
        // The finished order's row shows 再次预约 only once the orders have loaded.
        waitUntil("再次预约", () -> find(root, "再次预约") != null);
        tap(root, "再次预约");
        ExamListSelectInfoActivity info = openExam(follow(ExamTestListActivity.class), "初中美术基础测评");
        // The form comes filled from the old order, with 小刚 and school 1, and the child field is
        // locked.
        assertText("小刚", info, R.id.editTextTextPersonName3);
        assertText("1", info, R.id.editTextTextPersonName14);
        assertFalse(info.findViewById(R.id.editTextTextPersonName3).isEnabled());
        click(info, R.id.examListSelectPayCons);
        // The payer dialog receives the old order's student in its studentId extra.
        assertEquals(done.studentId, follow(DialogChoosePayPerson.class).getIntent().getStringExtra("studentId"));
    }
}
