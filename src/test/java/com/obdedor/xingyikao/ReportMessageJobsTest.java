/*
 * Drives the app's report, message and expert screens end to end against the in-process
 * BackendServer, reading its State under the state's lock to build the expected ids, balances and
 * comments. Each test logs in, either on the shared account or on a fresh parent from
 * newParentLogin, moves through screens by clicking view ids and following the activities they
 * start, and pages lists by pulling their SmartRefreshLayout. The lists the app keeps in static
 * fields such as MainActivity.testReport and MainActivity.message are then compared with the
 * backend's newest-first order, ten items a page. The helpers advance the main looper, reach bound
 * RecyclerView rows and replay a pause-to-resume lifecycle round.
 */
package com.obdedor.xingyikao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.obdedor.xingyikao.entity.MessageData;
import com.obdedor.xingyikao.entity.TestReportData;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.DialogSureCancel;
import com.obdedor.xingyikao.wxapi.WXEntryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.xl.ratingbar.MyRatingBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import backend.BackendServer;
import backend.State;

/** J28–J36: reports (list, page, image/PDF, WeChat share, expert rating), messages, experts. */
public class ReportMessageJobsTest extends JobTestBase {

    @Test
    public void j28_reportListPagesWithoutRepeats() {
        login();
        UserTestReportActivity list = openReports();
        // The shared account is seeded with 13 finished reports, so paging gives 10, then 3, then
        // an empty page that sets pageEnd.
        List<String> all = backendReports(me());
        assertEquals(13, all.size());
        refresh(list);
        waitUntil("page 1", () -> reportIds().equals(all.subList(0, 10)));
        // The second page appends to the first, so the whole list equals all thirteen ids in
        // backend order.
        loadMore(list);
        waitUntil("page 2", () -> reportIds().equals(all));
        loadMore(list);
        waitUntil("end", () -> UserTestReportActivity.pageEnd);
        // Opening a detail and coming back checks that the list survives being covered and resumed
        // without reloading or duplicating rows.
        click(row(list, R.id.testReportRecyclerView, 0).findViewById(R.id.constraintLayout15));
        follow(UserTestReportDetailActivity.class);
        leaveAndReturn(list);
        // A further load after the return must not append anything, which the id list and the
        // adapter count of 13 both confirm.
        loadMore(list);
        waitUntil("end again", () -> UserTestReportActivity.pageEnd);     // the empty page has answered before the list is left
        assertEquals(all, reportIds());
        assertEquals(13, ((RecyclerView) list.findViewById(R.id.testReportRecyclerView)).getAdapter().getItemCount());
        click(list, R.id.imageView35);     // back home, refresh it, leave and come back, open the list again
        // The home screen is reached through MainActivity's static activity field rather than a
        // controller.
        MainActivity home = (MainActivity) MainActivity.activity;
        backTo(home);
        // Refreshing home reloads the same static testReport list, so reportIds falls back to the
        // first ten even though the report list is no longer on screen.
        refresh(home);
        waitUntil("home page 1", () -> reportIds().equals(all.subList(0, 10)));
        leaveAndReturn(home);
        // The reopened list has to continue from page 2 after home's refresh, giving all thirteen
        // again rather than repeating page one.
        list = openReports();
        loadMore(list);
        waitUntil("page 2 again", () -> reportIds().equals(all));
    }

    @Test
    public void j29_openReportLoadsItsSummaryPage() {
        login();
        // A report with statusz "0" loads the summary_p_phone page, unlike the expert report in
        // j32, which loads summary_phone.
        UserTestReportDetailActivity report = openReport(openReports(), "0");
        String id = report.getIntent().getStringExtra("id");
        assertEquals(GetHttpsByte.prefix + "/index/logine/summary_p_phone?c_student_exam_id=" + id, shadowOf(web(report)).getLastLoadedUrl());
    }

    @Test
    public void j30_saveReportAsImageAndPdfAndSharePdf() {
        login();
        UserTestReportDetailActivity report = openReport(openReports(), "0");
        File pdf = new File(UserTestReportDetailActivity.pdfFilePath);
        // The PDF button writes pdfFilePath and starts a chooser, and the real ACTION_SEND intent
        // travels inside the chooser's EXTRA_INTENT.
        click(report, R.id.img_pdf);
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertTrue(pdf.length() > 0);
        // The test requires that the shared PDF no longer exists once the screen has been left and
        // resumed.
        leaveAndReturn(report);
        assertFalse(pdf.exists());

        // The first dialog row asks with request code 1 and saves a PNG into Pictures/星艺考学员版,
        // named after UserTestReportDetailActivity.name.
        saveChoice(report, R.id.constraintLayout24, 1);
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "星艺考学员版/" + UserTestReportDetailActivity.name + ".png");
        assertTrue(png.length() > 0);
        assertEquals("图片已保存至" + png.getParent() + " 文件夹", toast());
        // The second row asks with request code 102 and writes the PDF again to the same
        // pdfFilePath that the share removed.
        saveChoice(report, R.id.constraintLayout23, 102);
        assertTrue(pdf.length() > 0);
        assertEquals("PDF已保存至" + pdf.getPath(), toast());
    }

    @Test
    public void j31_shareReportToWeChatEarnsPointsOnce() {
        // A fresh parent keeps the balance and the one-time reward independent of what other tests
        // have shared.
        String parent = newParentLogin();
        installWeChat();
        UserTestReportDetailActivity report = openReport(openReports(), "0");
        // The reward is stored as a string in State, so it is parsed to compare sums: a balance of
        // 50 and a reward of 10 must end at 60.
        int before = BackendServer.state.balance(parent), reward = Integer.parseInt(BackendServer.state.shareReward);
        click(report, R.id.img_share);
        ShareActivity share = follow(ShareActivity.class);
        // ShareActivity.Add turns true once the screen has learned that points can still be earned
        // for this share.
        waitUntil("points offered", () -> ShareActivity.Add);
        // Tapping imageView97 hands off to the WeChat package and finishes the share screen
        // straight away.
        click(share, R.id.imageView97);
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());
        assertTrue(share.isFinishing());

        // This fakes WeChat's callback: a successful SendMessageToWX response delivered to
        // WXEntryActivity, which must finish after handling it.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(deliverWeChatResponse(WXEntryActivity.class, resp).isFinishing());
        waitForToast("+" + reward + "积分");
        assertEquals(before + reward, BackendServer.state.balance(parent));
        // Sharing a second time must leave Add false, so the points are granted only once per
        // parent.
        click(report, R.id.img_share);
        follow(ShareActivity.class);
        waitUntil("no more points offered", () -> !ShareActivity.Add);
    }

    @Test
    public void j32_rateTheExpertOfAnExpertReport() {
        String parent = newParentLogin();
        // A report with statusz "1" is an expert report; its page is summary_phone, and its expert
        // comes from the backend's exam row.
        UserTestReportDetailActivity report = openReport(openReports(), "1");
        String id = report.getIntent().getStringExtra("id");
        WebView web = web(report);
        assertEquals(GetHttpsByte.prefix + "/index/logine/summary_phone?c_student_exam_id=" + id, shadowOf(web).getLastLoadedUrl());
        String expert = examRow(id).expertId;
        // Finishing the page makes the screen evaluate JavaScript, and answering that callback
        // with a zhuanid JSON object opens CommentActivity for that expert.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"zhuanid\":\"" + expert + "\"}");
        CommentActivity comment = follow(CommentActivity.class);
        assertText(BackendServer.state.experts.get(expert).school, comment, R.id.txt_school);

        // The commit checks run in order: empty text is refused before the star rating is looked
        // at.
        click(comment, R.id.btn_commit);
        assertEquals("请填写评论内容再提交", toast());
        type(comment, R.id.edit_comment, "讲解细致，很有帮助");
        click(comment, R.id.btn_commit);
        assertEquals("请填写星级再提交", toast());
        ((MyRatingBar) comment.findViewById(R.id.ratingbar)).setRating(4);
        click(comment, R.id.btn_commit);
        waitForToast("提交成功");
        assertTrue(comment.isFinishing());
        // The comment list is read under the state lock because server threads append to it.
        synchronized (BackendServer.state) {
            State.Comment c = BackendServer.state.comments.get(BackendServer.state.comments.size() - 1);
            // The four fields are joined with slashes so that one assertion reports every mismatch
            // at once.
            assertEquals(parent + "/" + expert + "/4/讲解细致，很有帮助", c.parentId + "/" + c.expertId + "/" + c.xing + "/" + c.content);
        }
    }

    @Test
    public void j33_messagesListFilterAndPage() {
        MainActivity home = login();
        // The badge helper returns -1 until the header is laid out, so the wait keeps polling
        // until it reads VISIBLE.
        waitUntil("unread badge", () -> badge(home) == View.VISIBLE);
        click(home, R.id.imageView2);
        MessageActivity messages = follow(MessageActivity.class);
        assertText("全部通知", messages, R.id.txt_title_top);
        // backendMessages always drops deleted messages, so "all" here means every message that
        // has not been deleted.
        List<String> all = backendMessages(me(), m -> true);
        waitUntil("page 1", () -> messageIds().equals(all.subList(0, 10)));
        loadMore(messages);
        waitUntil("page 2", () -> messageIds().equals(all));
        loadMore(messages);
        waitUntil("end", () -> MessageActivity.pageEnd);     // the empty page has answered before the list is left
        assertEquals(all, messageIds());
        // Reopening the list starts again at page 1 and pages on to all messages without repeats.
        click(messages, R.id.imageView35);     // back home, then open the list again
        backTo(home);
        click(home, R.id.imageView2);
        messages = follow(MessageActivity.class);
        waitUntil("page 1 again", () -> messageIds().equals(all.subList(0, 10)));
        loadMore(messages);
        waitUntil("page 2 again", () -> messageIds().equals(all));

        // Each filter checks that its ids match and that the title survives a leave-and-return
        // round.
        filter(messages, R.id.constraintLayout17, "已读通知", backendMessages(me(), m -> m.read));
        filter(messages, R.id.constraintLayout18, "未读通知", backendMessages(me(), m -> !m.read));
        // Refreshing keeps the unread filter, so the list reloads the unread ids rather than all
        // of them.
        refresh(messages);
        waitUntil("unread after refresh", () -> messageIds().equals(backendMessages(me(), m -> !m.read)));
        // Switching back to all shows only the first page, because the filter reloads from page 1.
        filter(messages, R.id.constraintLayout16, "全部通知", all.subList(0, 10));
    }

    @Test
    public void j34_markAllReadThenDeleteRead() {
        // A fresh parent is used because this test marks every message read and then deletes all
        // of them.
        String parent = newParentLogin();
        MainActivity home = (MainActivity) MainActivity.activity;
        waitUntil("unread badge", () -> badge(home) == View.VISIBLE);
        MessageActivity messages = openMessages();
        click(messages, R.id.moreLayout);
        // constraintLayout37 marks every message read, which the backend confirms by having no
        // unread message left.
        click(follow(MessageSetStatusActivity.class), R.id.constraintLayout37);
        waitForToast("操作成功");
        assertTrue(backendMessages(parent, m -> !m.read).isEmpty());
        leaveAndReturn(messages);
        // After the return, the first row's text turns gray, the styling the list uses for read
        // messages.
        TextView first = row(messages, R.id.recyclerView, 0).findViewById(R.id.textView61);
        assertEquals(messages.getColor(R.color.gray), first.getCurrentTextColor());

        click(messages, R.id.moreLayout);
        MessageSetStatusActivity status = follow(MessageSetStatusActivity.class);
        // The earlier "操作成功" is cleared so that waitForToast can only match the toast from the
        // delete.
        ShadowToast.reset();
        // Deleting read messages after marking all read removes every message, so the backend list
        // comes back empty.
        click(status, R.id.constraintLayout38);
        waitForToast("操作成功");
        assertTrue(backendMessages(parent, m -> true).isEmpty());
        leaveAndReturn(messages);
        assertTrue(MainActivity.message.getData().isEmpty());
        // With no data, the list still binds one row, which carries the txtNoData placeholder.
        assertNotNull(row(messages, R.id.recyclerView, 0).findViewById(R.id.txtNoData));
        // Intents started earlier are drained so that the assertion below sees only what the tap
        // starts.
        while (nextStarted() != null) {
            // only what the tap starts counts
        }
        click(row(messages, R.id.recyclerView, 0).findViewById(R.id.constraintMessage));     // the empty list's row opens nothing
        assertNull(nextStarted());
        // Once home is refreshed with no unread messages left, the badge must end INVISIBLE.
        refresh(home);
        waitUntil("badge hidden", () -> badge(home) == View.INVISIBLE);
    }

    @Test
    public void j35_openOneMessageThenDeleteOne() {
        String parent = newParentLogin();
        MessageActivity messages = openMessages();
        // The first row's data is taken from the static list before opening it, to compare with
        // the detail screen.
        MessageData first = MainActivity.message.getData().get(0);
        click(row(messages, R.id.recyclerView, 0).findViewById(R.id.constraintMessage));
        MessageDetailActivity detail = follow(MessageDetailActivity.class);
        waitUntil("message shown", () -> first.getTitle().equals(((TextView) detail.findViewById(R.id.textView170)).getText().toString()));
        assertText(first.getSend_time(), detail, R.id.textView171);
        assertNotNull(((ImageView) detail.findViewById(R.id.imageView75)).getDrawable());
        WebView page = detail.findViewById(R.id.web_notice);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(GetHttpsByte.prefix + "/index/login/html?id="));
        // Opening a message marks it read on the backend.
        assertTrue(backendMessages(parent, m -> m.read).contains(first.getId()));

        int before = MainActivity.message.getData().size();
        MessageData second = MainActivity.message.getData().get(1);
        // A long press on the second row opens a confirm dialog, and constraintLayout34 confirms
        // the delete.
        row(messages, R.id.recyclerView, 1).findViewById(R.id.constraintMessage).performLongClick();
        DialogSureCancel sure = follow(DialogSureCancel.class);
        assertText("删除通知", sure, R.id.textView100);
        click(sure, R.id.constraintLayout34);
        waitForToast("操作成功");
        // The local list loses exactly one item, and the backend drops that id from the
        // non-deleted messages.
        assertEquals(before - 1, MainActivity.message.getData().size());
        assertFalse(backendMessages(parent, m -> true).contains(second.getId()));
    }

    @Test
    public void j36_expertsListAndProfile() {
        MainActivity home = login();
        click(home, R.id.exportcons);
        ExportActivity experts = follow(ExportActivity.class);
        RecyclerView rv = experts.findViewById(R.id.exportRecyclerView);
        // The expert list pages as 10, then 2, then an empty page that sets endExport, for 12 in
        // total.
        waitUntil("page 1", () -> rv.getAdapter().getItemCount() == 10);
        loadMore(experts);
        waitUntil("page 2", () -> rv.getAdapter().getItemCount() == 12);
        loadMore(experts);
        waitUntil("end", () -> ExportActivity.endExport);
        assertEquals(12, rv.getAdapter().getItemCount());

        // Row 11 is the last expert, reachable only after the second page has loaded.
        click(row(experts, R.id.exportRecyclerView, 11).findViewById(R.id.cons_main));
        ExportDetailActivity profile = follow(ExportDetailActivity.class);
        State.Expert e = BackendServer.state.experts.get(MainActivity.zhuanLists.getData().get(11).getId());
        assertText(e.name, profile, R.id.txt_title_top);
        // The introduction is expected with each &nbsp; in content2 replaced by two ideographic
        // spaces.
        assertText(e.content2.replace("&nbsp;", "　　"), profile, R.id.txt_introduce);
    }

    // ------------------------------------------------------------------ helpers of this area

    /** A parent of its own (seeded reports, messages and points), logged in the app's way; returns its id. */
    static String newParentLogin() {
        State.Account a = newAccount();
        synchronized (BackendServer.state) {
            // The state is seeded under its lock because server threads read the same State.
            BackendServer.state.copyPerParent(a, new ArrayList<>());
        }
        login(a.tel, PASSWORD);
        return a.id;
    }

    static UserTestReportActivity openReports() {
        click(MainActivity.activity, R.id.usercons);
        UserActivity user = follow(UserActivity.class);
        click(user, R.id.reportcons);
        return follow(UserTestReportActivity.class);
    }

    /** Opens the first listed report whose statusz is given. */
    static UserTestReportDetailActivity openReport(UserTestReportActivity list, String statusz) {
        // This walks the static report list until statusz matches; a list without a match fails
        // with an IndexOutOfBoundsException.
        List<TestReportData> data = MainActivity.testReport.getData();
        int i = 0;
        while (!statusz.equals(data.get(i).getStatusz())) i++;
        click(row(list, R.id.testReportRecyclerView, i).findViewById(R.id.constraintLayout15));
        UserTestReportDetailActivity report = follow(UserTestReportDetailActivity.class);
        // Settling gives the detail screen time to load its WebView URL, which callers read next.
        settle();
        return report;
    }

    static MessageActivity openMessages() {
        click(MainActivity.activity, R.id.imageView2);
        MessageActivity messages = follow(MessageActivity.class);
        // The wait requires page one to equal the backend's first ten, so the parent must have at
        // least ten messages or subList throws.
        waitUntil("messages", () -> MainActivity.message != null && !MainActivity.message.getData().isEmpty()
                && messageIds().equals(backendMessages(me(), m -> true).subList(0, 10)));
        return messages;
    }

    static void filter(MessageActivity messages, int choice, String title, List<String> expected) {
        // constraintLayout29 opens the filter chooser, and choice is the view id of one of its
        // rows.
        click(messages, R.id.constraintLayout29);
        click(follow(MessageSelectActivity.class), choice);
        waitUntil(title, () -> messageIds().equals(expected));
        leaveAndReturn(messages);
        assertText(title, messages, R.id.txt_title_top);
    }

    /** A row of the report page's download dialog, then the storage permission granted as the device would. */
    static void saveChoice(UserTestReportDetailActivity report, int choice, int requestCode) {
        click(report, R.id.img_download);
        DialogChooseSexActivity dialog = follow(DialogChooseSexActivity.class);
        assertText("下载原图", dialog, R.id.textView80);
        assertText("储存PDF到文件", dialog, R.id.textView81);
        click(dialog, choice);
        // The request code shows which save the dialog asked for before the answer is delivered.
        assertEquals(requestCode, shadowOf(report).getLastRequestedPermission().requestCode);
        // The grant is recorded first, so that a permission check made while the result is handled
        // already sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED});
        // The pending permission request is answered with a result that names
        // WRITE_EXTERNAL_STORAGE as granted.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        // Idling lets the screen carry out the save and show its toast.
        idle();
    }

    static WebView web(Activity a) {
        return a.findViewById(R.id.wvjbwebview);
    }

    static State.ExamRow examRow(String id) {
        synchronized (BackendServer.state) {
            // This is a linear scan under the lock; an unknown id fails the test with an
            // AssertionError.
            for (State.ExamRow r : BackendServer.state.examRows) if (r.id.equals(id)) return r;
        }
        throw new AssertionError("no report " + id);
    }

    /** The logged-in parent's id. */
    static String me() {
        return MainActivity.accountLogin.getData().getId();
    }

    /** Report ids of a parent, newest first, as the backend pages them. */
    static List<String> backendReports(String parent) {
        List<State.ExamRow> rows = new ArrayList<>();
        synchronized (BackendServer.state) {
            // Only rows with status "2" belong to the parent's report list.
            for (State.ExamRow r : BackendServer.state.examRows) if (r.parentId.equals(parent) && "2".equals(r.status)) rows.add(r);
        }
        // End times are sorted descending, so 5, 9, 7 become 9, 7, 5; the stable sort keeps stored
        // order for equal times.
        rows.sort((x, y) -> Long.compare(y.endTime, x.endTime));
        List<String> ids = new ArrayList<>();
        for (State.ExamRow r : rows) ids.add(r.id);
        return ids;
    }

    /** Message ids of a parent, newest first, as the backend pages them. */
    static List<String> backendMessages(String parent, Predicate<State.Message> which) {
        List<State.Message> list = new ArrayList<>();
        synchronized (BackendServer.state) {
            // Deleted messages are always left out, before the caller's predicate is applied.
            for (State.Message m : BackendServer.state.messages) if (m.parentId.equals(parent) && !m.deleted && which.test(m)) list.add(m);
        }
        // Send time is sorted descending, with ties broken by id as descending strings, so "9"
        // comes before "10".
        list.sort((x, y) -> Long.compare(y.sendTime, x.sendTime) != 0 ? Long.compare(y.sendTime, x.sendTime) : y.id.compareTo(x.id));
        List<String> ids = new ArrayList<>();
        for (State.Message m : list) ids.add(m.id);
        return ids;
    }

    static List<String> reportIds() {
        return ids(MainActivity.testReport.getData(), TestReportData::getId);
    }

    static List<String> messageIds() {
        return ids(MainActivity.message.getData(), MessageData::getId);
    }

    static <T> List<String> ids(List<T> data, Function<T, String> id) {
        List<String> out = new ArrayList<>();
        for (T x : data) out.add(id.apply(x));
        return out;
    }

    /** Lets animations and layout run (they go by the main looper's clock). */
    static void settle() {
        // Three seconds of looper time are enough for the refresh layout's animations and posted
        // work to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Visibility of the home's unread badge once layout has run, -1 while the header is not laid out. */
    static int badge(MainActivity home) {
        // Returning -1 for a missing view lets waitUntil keep polling instead of throwing a
        // NullPointerException.
        settle();
        View badge = home.findViewById(R.id.imageView47);
        return badge == null ? -1 : badge.getVisibility();
    }

    static void refresh(Activity a) {
        ((SmartRefreshLayout) a.findViewById(a instanceof MainActivity ? R.id.refresh : R.id.refreshLayout)).autoRefresh();
        settle();
    }

    static void loadMore(Activity a) {
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        settle();
    }

    /** The row at position of a list, scrolled into view. */
    static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // Scrolling first makes sure the position is bound, since findViewHolderForAdapterPosition
        // returns null for unbound rows.
        rv.scrollToPosition(position);
        settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user leaves the screen for another app or screen and comes back to it. */
    static void leaveAndReturn(Activity a) {
        // The calls follow the lifecycle order of a real return, and the final idle runs whatever
        // work onResume posts.
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnStop(a);
        i.callActivityOnRestart(a);
        i.callActivityOnStart(a);
        i.callActivityOnResume(a);
        idle();
    }
}
