/*
 * Drives the account screens as a user would, against an in-process backend whose shared state the
 * tests read and edit directly. Each test taps views by resource id and follows the screens the
 * app starts. It then waits for toasts or checks the app's static session fields, its saved
 * preferences and file, or the backend's records. The static helpers at the end chain these steps:
 * smsCodeLogin, passwordLogin and weChatLogin build on agreeAndOpenLogin and sendCode.
 * weChatAuthorise plays WeChat's side by reading the SDK request the app sends and answering it
 * with a code. Several tests change backend records inside synchronized blocks on
 * BackendServer.state.
 */
package com.obdedor.xingyikao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;

import com.obdedor.xingyikao.entity.LoginInfo;
import com.obdedor.xingyikao.tool.DialogSureCancel;
import com.obdedor.xingyikao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;

import cn.jpush.android.api.JPushInterface;

import backend.BackendServer;
import backend.State;
import backend.WeChatOAuthServer;

/** J1–J10: start, agreements, login, registration, password reset, WeChat login, logout, deletion. */
public class AccountJobsTest extends JobTestBase {

    @Test
    public void j1_startAsksConsentThenOpensLoginOrCloses() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        // constraintLayout73 is the consent dialog's way out: the welcome screen must finish, and
        // nextStarted returning null shows no other screen was started.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.constraintLayout73));
        assertTrue(welcome.isFinishing());
        assertNull(nextStarted());

        // agreeAndOpenLogin then covers the other answer, which must reach the login choice.
        agreeAndOpenLogin();
    }

    @Test
    public void j1_savedLoginOpensHome() {
        // With a session saved by login(), the welcome screen skips the login choice and reaches
        // MainActivity.
        login();
        launch(WelcomeActivity.class);
        follow(MainActivity.class);
    }

    @Test
    public void j2_agreementAndPrivacyPagesOpenFromConsent() {
        launch(WelcomeActivity.class);
        // The dialog is kept so both of its links can be tapped in turn, the second after the
        // agreement page has opened.
        Dialog consent = ShadowDialog.getLatestDialog();
        click(consent.findViewById(R.id.txtXie));
        UserAgreementActivity agreement = follow(UserAgreementActivity.class);
        WebView page = agreement.findViewById(R.id.webview2);
        // Only the end of the loaded URL is checked, so the page's host or folder may change
        // without breaking this test.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("agreement.html"));
        click(consent.findViewById(R.id.txtYin));
        follow(UserPrivacyActivity.class);
    }

    @Test
    public void j3_passwordLoginOpensHomeAndSavesSession() throws Exception {
        login();
        Application app = RuntimeEnvironment.getApplication();
        // The session is checked in both places the app keeps it: the account id under my_id in
        // the mypref preferences (mode 0 is private), and the serialized LoginInfo in the private
        // file loginInfo.
        assertEquals("id", app.getSharedPreferences("mypref", 0).getString("my_id", null));
        LoginInfo saved;
        try (ObjectInputStream in = new ObjectInputStream(app.openFileInput("loginInfo"))) {
            saved = (LoginInfo) in.readObject();
        }
        assertEquals("101", saved.getAccountLogin().getData().getId());
        // The stored picture must equal the bytes the avatar URL serves, so the app saves the
        // downloaded image with the session, not only its link.
        try (InputStream avatar = new URL(saved.getAccountLogin().getData().getNick_img()).openStream()) {
            assertArrayEquals(avatar.readAllBytes(), saved.getTitlePic());
        }
    }

    @Test
    public void j4_smsCodeLoginRegistersNewPhone() {
        // newPhone gives a number with no account, so this SMS login must create one.
        smsCodeLogin(newPhone());
    }

    @Test
    public void j4_smsCodeLoginOfAnAccountWithoutAvatar() {
        // A null avatar checks that SMS login still reaches home with no picture to download.
        State.Account plain = newAccount();
        plain.nickImg = null;
        smsCodeLogin(plain.tel);
    }

    /** Login choice → SMS code login of tel; the home screen opens with that account. */
    static void smsCodeLogin(String tel) {
        LoginRegistActivity regist = agreeAndOpenLogin();
        // constraintLayout15 picks SMS login; its dialog must be agreed to before the SMS screen
        // opens.
        click(regist, R.id.constraintLayout15);
        click(latestDialog().findViewById(R.id.agree));
        LoginVerficationLoginInActivity sms = follow(LoginVerficationLoginInActivity.class);
        type(sms, R.id.phone, tel);
        sendCode(sms, R.id.textView77, R.id.editTextTextPersonName5, tel);
        // The agreement is ticked after the code is typed, then constraintLayout17 submits.
        click(sms, R.id.linear_agree);
        click(sms, R.id.constraintLayout17);
        follow(MainActivity.class);
        // MainActivity.accountLogin is static, so the logged-in account can be read back here
        // without the activity.
        assertEquals(tel, MainActivity.accountLogin.getData().getTel());
    }

    @Test
    public void j5_registerThenLogIn() {
        // The same password screen is kept: registration is opened from it and, once that form
        // finishes, it logs in with the new credentials.
        LoginPhoneLogInActivity login = openPasswordLogin();
        click(login, R.id.constraintLayout17);
        LoginPhoneRegistActivity reg = follow(LoginPhoneRegistActivity.class);
        String tel = newPhone();
        type(reg, R.id.editTextTextPersonName2, tel);
        sendCode(reg, R.id.textView76, R.id.editTextTextPersonName5, tel);
        type(reg, R.id.editTextTextPersonName8, "reg5pass");
        click(reg, R.id.linear_agree);
        click(reg, R.id.constraintLayout17);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        passwordLogin(login, tel, "reg5pass");
        follow(MainActivity.class);
        assertEquals(tel, MainActivity.accountLogin.getData().getTel());
    }

    @Test
    public void j6_resetForgottenPassword() {
        // A fresh account is used, so resetting its password leaves the shared PASSWORD account as
        // it was.
        String tel = newAccount().tel;
        LoginPhoneLogInActivity login = openPasswordLogin();
        click(login, R.id.constraintLayout31);
        LoginForgetPasswordActivity forget = follow(LoginForgetPasswordActivity.class);
        type(forget, R.id.phone, tel);
        sendCode(forget, R.id.textView76, R.id.editTextTextPersonName5, tel);
        type(forget, R.id.editTextTextPersonName8, "new6pass");
        type(forget, R.id.editTextTextPersonName9, "new6pass");
        click(forget, R.id.linear_agree);
        click(forget, R.id.constraintLayout17);
        waitForToast("密码修改成功");
        assertTrue(forget.isFinishing());
        // The old PASSWORD must now fail with 密码错误 before the new one works, proving the reset
        // replaced it.
        passwordLogin(login, tel, PASSWORD);
        waitForToast("密码错误");
        passwordLogin(login, tel, "new6pass");
        follow(MainActivity.class);
    }

    @Test
    public void j7_weChatLoginOfBoundWeChatOpensHome() {
        State.Account a = newAccount();
        synchronized (BackendServer.state) {
            // The openid is "wx-openid-" followed by the code, the form j8 also checks for j8code,
            // so this account is the one code j7code finds.
            a.wxid = "wx-openid-j7code";
            a.nickImg = null;      // an account without an avatar
        }
        installWeChat();
        WeChatOAuthServer.start();
        LoginRegistActivity regist = agreeAndOpenLogin();
        WXEntryActivity refused = weChatAuthorise(regist, "");     // WeChat's token service refuses an empty code
        waitForToast("微信登录失败");
        // A refused code makes the entry screen finish after the failure toast; the same login
        // choice then tries again with a code that works.
        assertTrue(refused.isFinishing());
        weChatAuthorise(regist, "j7code");
        follow(MainActivity.class);
        assertEquals(a.id, MainActivity.accountLogin.getData().getId());
    }

    @Test
    public void j8_firstWeChatLoginBindsPhone() {
        // A code whose openid no account carries leads to the phone-binding screen instead of
        // home.
        WxFirstLoginVerficationActivity bind = weChatLogin("j8code", WxFirstLoginVerficationActivity.class);
        State.Account plain = newAccount();     // the phone's account has no avatar
        plain.nickImg = null;
        String tel = plain.tel;
        type(bind, R.id.editTextTextPersonName2, tel);
        sendCode(bind, R.id.textView77, R.id.editTextTextPersonName5, tel);
        click(bind, R.id.linear_agree);
        click(bind, R.id.constraintLayout17);
        follow(MainActivity.class);
        assertEquals(tel, MainActivity.accountLogin.getData().getTel());
        // The backend must now carry that WeChat openid on the account of the bound phone.
        synchronized (BackendServer.state) {
            assertEquals("wx-openid-j8code", BackendServer.state.accounts.get(MainActivity.accountLogin.getData().getId()).wxid);
        }
    }

    @Test
    public void j9_logOutReturnsToLogin() {
        UserSettingActivity settings = openSettings(login());
        // Waiting until accountLogin's message reads 获取成功 makes the phone asserted next come from
        // the profile the settings screen fetched.
        waitUntil("info_p", () -> "获取成功".equals(MainActivity.accountLogin.getMsg()));
        assertEquals(PHONE, MainActivity.accountLogin.getData().getTel());
        click(settings, R.id.button2);
        DialogSureCancel sure = follow(DialogSureCancel.class);
        assertText("确定退出吗？", sure, R.id.textView100);
        click(sure, R.id.constraintLayout34);
        // Logout passes through MainActivity before the login choice opens.
        follow(MainActivity.class);
        follow(LoginRegistActivity.class);
        // All three traces of the session must be gone: the static account, my_id in the
        // preferences, and the push alias.
        assertNull(MainActivity.accountLogin);
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).getString("my_id", null));
        assertNull(JPushInterface.alias);
    }

    @Test
    public void j9_settingsOfAnAccountDeletedElsewhereSaySo() {
        State.Account gone = newAccount();
        MainActivity home = login(gone.tel, PASSWORD);
        // The account is removed only after login, so the settings screen's fetch is the first
        // request to find no such user.
        synchronized (BackendServer.state) {
            BackendServer.state.accounts.remove(gone.id);
        }
        openSettings(home);
        waitForToast("用户不存在");
    }

    @Test
    public void j10_deleteAccount() {
        String tel = newAccount().tel;
        UserSettingActivity settings = openSettings(login(tel, PASSWORD));
        click(settings, R.id.button10);
        DialogSureCancel sure = follow(DialogSureCancel.class);
        assertText("将删除全部数据,确认注销吗？", sure, R.id.textView100);
        click(sure, R.id.constraintLayout34);
        waitForToast("注销成功");
        follow(MainActivity.class);
        LoginRegistActivity regist = follow(LoginRegistActivity.class);
        // constraintLayout16 picks password login from the login choice.
        click(regist, R.id.constraintLayout16);
        click(latestDialog().findViewById(R.id.agree));
        passwordLogin(follow(LoginPhoneLogInActivity.class), tel, PASSWORD);
        // After deletion the same phone must answer 该手机号未注册, so the backend dropped the account.
        waitForToast("该手机号未注册");
    }

    @Test
    public void mistakesTheLoginFormsCheck() {
        LoginPhoneLogInActivity login = openPasswordLogin();
        // A seven-digit number fails the phone check with a toast, before any request is sent.
        type(login, R.id.phone, "1380000");
        click(login, R.id.constraintLayout17);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.phone, PHONE);
        type(login, R.id.editTextTextPersonName5, "wrong-password");
        click(login, R.id.phoneLoghidecons);     // the eye shows the password as readable text
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) login.findViewById(R.id.editTextTextPersonName5)).getInputType());
        // With the agreement not ticked the form stops there, though phone and password are
        // filled.
        click(login, R.id.constraintLayout17);
        assertEquals("请阅读用户协议与隐私政策", toast());
        click(login, R.id.linear_agree);
        click(login, R.id.constraintLayout17);
        // Only with the tick does the request reach the backend, which rejects the password.
        waitForToast("密码错误");

        click(login, R.id.constraintLayout31);
        LoginForgetPasswordActivity forget = follow(LoginForgetPasswordActivity.class);
        type(forget, R.id.phone, PHONE);
        // A three-digit code is refused with 请输入6位验证码 while both password fields are still empty.
        type(forget, R.id.editTextTextPersonName5, "123");
        click(forget, R.id.constraintLayout17);
        assertEquals("请输入6位验证码", toast());
        type(forget, R.id.editTextTextPersonName5, "123456");
        type(forget, R.id.editTextTextPersonName8, "abcdef");
        // The two passwords differ only in their last letter, so any mismatch, however small, is
        // caught.
        type(forget, R.id.editTextTextPersonName9, "abcdeg");
        click(forget, R.id.constraintLayout17);
        assertEquals("确认密码与输入密码不一致,请确认后提交", toast());
    }

    /** Asks for an SMS code with the screen's send label and types the code the SMS brings. */
    static void sendCode(Activity screen, int sendLabel, int codeField, String tel) {
        click(screen, sendLabel);
        // The code is read from the backend's record for tel only after the 验证码已发送 toast, once the
        // request has been answered.
        waitForToast("验证码已发送");
        type(screen, codeField, BackendServer.smsCode(tel));
    }

    /** Types phone and password on the password screen, ticks the agreement if needed and taps 登录. */
    static void passwordLogin(LoginPhoneLogInActivity login, String tel, String password) {
        type(login, R.id.phone, tel);
        type(login, R.id.editTextTextPersonName5, password);
        // Checking login.agree first lets the helper run again on a screen where an earlier
        // attempt already ticked the agreement, as j6 does with two logins on one screen.
        if (!login.agree) {
            click(login, R.id.linear_agree);
        }
        click(login, R.id.constraintLayout17);
    }

    /** Login choice → WeChat login with code; the screen the app opens. */
    static <T extends Activity> T weChatLogin(String code, Class<T> next) {
        installWeChat();
        WeChatOAuthServer.start();
        weChatAuthorise(agreeAndOpenLogin(), code);
        return follow(next);
    }

    /** Login choice → WeChat → 同意 → the SDK's SendAuth.Req to WeChat; WeChat authorises with code; its entry screen gets the answer. */
    static WXEntryActivity weChatAuthorise(LoginRegistActivity regist, String code) {
        click(regist, R.id.imageView39);
        click(latestDialog().findViewById(R.id.agree));
        // The app's request to WeChat is the next started intent; its extras rebuild the SDK's
        // SendAuth.Req.
        Intent toWeChat = nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The answer carries back the request's state value together with the test's code.
        resp.state = req.state;
        return deliverWeChatResponse(WXEntryActivity.class, resp);
    }
}
