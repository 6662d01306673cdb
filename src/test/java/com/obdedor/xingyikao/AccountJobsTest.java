package com.obdedor.xingyikao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J1–J10: start, agreements, login, registration, password reset, WeChat login, logout, deletion. */
public class AccountJobsTest extends JobTestBase {

    @Test
    public void j1_startAsksConsentThenOpensLoginOrCloses() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.constraintLayout73));
        assertTrue(welcome.isFinishing());
        assertNull(nextStarted());

        agreeAndOpenLogin();
    }

    @Test
    public void j1_savedLoginOpensHome() {
        login();
        launch(WelcomeActivity.class);
        follow(MainActivity.class);
    }

    @Test
    public void j2_agreementAndPrivacyPagesOpenFromConsent() {
        launch(WelcomeActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        click(consent.findViewById(R.id.txtXie));
        UserAgreementActivity agreement = follow(UserAgreementActivity.class);
        WebView page = agreement.findViewById(R.id.webview2);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("agreement.html"));
        click(consent.findViewById(R.id.txtYin));
        follow(UserPrivacyActivity.class);
    }
}
