/*
 * Drives the licence screens under Robolectric against a local test server. The tests log in from
 * home, open the licence list from the side menu, and fill the licence request form, whose send
 * the server records. setUp starts the server and prepares the host, and tearDown stops it and
 * ends the app process. The form's mail host is routed to the server's base URL, so a sent request
 * lands in server.licenceRequests(), where its fields are read back as JSON.
 */
package com.mirovel.android.phillipcapital.modules.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sidemenu.SideMenuItem;

import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.main.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import server.StandInServer;

/** J28: the licence list behind login from the side menu, and the licence request form. */
@RunWith(RobolectricTestRunner.class)
public class LicenceJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppHost.startServer();
        AppHost.prepare();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        server.stop();
        AppHost.endProcess();
    }

    private Activity openListAfterLogin() {
        MainActivity home = AppHost.openHome();
        assertTrue(AppHost.login(home, "demo", "Demo1234", "123456"));
        RecyclerView menu = home.findViewById(R.id.layoutSideMenu_recyclerView);
        // The menu row is found by SideMenuItem.LICENCE.ordinal(), so the menu's adapter positions
        // must follow that enum's order.
        int row = SideMenuItem.LICENCE.ordinal();
        menu.scrollToPosition(row);
        // A RecyclerView binds only rows near its visible area, so it scrolls first and waits
        // until the holder at that position exists.
        AppHost.runUntil(() -> menu.findViewHolderForAdapterPosition(row) != null, 2_000);
        menu.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rowSideMenu_linearLayout_rowContainer).performClick();
        Intent list = AppHost.nextStartedActivity();
        while (list != null && !list.getComponent().getClassName().equals(LicenseListActivity.class.getName())) list = AppHost.nextStartedActivity();
        return AppHost.launch(list).get();
    }

    /** The form as the list's request button opens it, its mail host routed to the stand-in. */
    private Activity openForm(Activity list) {
        AppHost.routeHost("license-mail.example", server.baseUrl());
        return AppHost.launch(LicenceActivity.Launcher.newIntent(list, true)).get();
    }

    private static void type(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /**
     * Fills all seven form fields with valid values; tests then blank or break a single field to
     * check its error alone.
     */
    private static void fillAll(Activity form) {
        type(form, R.id.activityLicense_editText_licenceType, "BIST Pay Seviye 2");
        type(form, R.id.activityLicense_editText_username, "Deniz Yılmaz");
        type(form, R.id.activityLicense_editText_email, "deniz@example.com");
        type(form, R.id.activityLicense_editText_phone, "05320000000");
        type(form, R.id.activityLicense_editText_address, "Levent Cad. 1");
        type(form, R.id.activityLicense_editText_country, "Türkiye");
        type(form, R.id.activityLicense_editText_city, "İstanbul");
    }

    @Test
    public void listLoadsTheUsersLicencesAndTheFormSendsARequestTheStandInRecords() throws Exception {
        Activity list = openListAfterLogin();
        // Waits for the purchases request and for the list's empty container to become visible.
        assertTrue(AppHost.runUntil(() -> server.requests().contains("GET /licenseinfo/purchases")
                && list.findViewById(R.id.activityLicenseList_linearLayou_emptyContainer).getVisibility() == View.VISIBLE, 5_000));

        Activity form = openForm(list);
        AppHost.settle(5_000);
        // After settling, the form still shows its progress bar; its fields and send button appear
        // only once the delayed restore has run.
        assertTrue(form.findViewById(R.id.activityLicense_progressBar).isShown());
        afterRestore();
        assertTrue(form.findViewById(R.id.activityLicense_editText_username).isShown());
        assertTrue(form.findViewById(R.id.activityLicense_textView_send).isShown());
        assertFalse(form.findViewById(R.id.activityLicense_linearLayout_successContainer).isShown());
        fillAll(form);
        form.findViewById(R.id.activityLicense_textView_send).performClick();
        // The server must record exactly one request, whose JSON keys are the form's labels and
        // whose values keep their Turkish letters.
        assertTrue(AppHost.runUntil(() -> server.licenceRequests().size() == 1, 5_000));
        JSONObject sent = server.licenceRequests().get(0);
        assertEquals("BIST Pay Seviye 2", sent.getString("Lisans Tipi"));
        assertEquals("Deniz Yılmaz", sent.getString("Ad Soyad"));
        assertEquals("İstanbul", sent.getString("İl"));
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(form).contains("Lisans talebiniz alınmıştır."), 2_000));
        // After the success text shows, one more restore replaces the field container with the
        // success container.
        afterRestore();
        assertTrue(form.findViewById(R.id.activityLicense_linearLayout_successContainer).isShown());
        assertFalse(form.findViewById(R.id.activityLicense_linearLayout_licenceContainer).isShown());
    }

    /** Lets the form's delayed restore (a second after a load or a send) run. */
    private static void afterRestore() {
        // idleFor advances the main looper's clock by 1.1 seconds, just past the one-second delay,
        // running whatever was posted within that span.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1_100));
    }

    @Test
    public void theFormNeedsEveryFieldAndAValidEmailBeforeItSends() {
        Activity form = openForm(openListAfterLogin());
        fillAll(form);
        // A blank city alone must block the send and show the city error.
        type(form, R.id.activityLicense_editText_city, "");
        form.findViewById(R.id.activityLicense_textView_send).performClick();
        AppHost.runUntil(() -> false, 500);
        assertEquals(View.VISIBLE, form.findViewById(R.id.activityLicense_textView_cityError).getVisibility());

        type(form, R.id.activityLicense_editText_city, "İstanbul");
        // An email that lacks the @ part is rejected, and nothing reaches the server.
        type(form, R.id.activityLicense_editText_email, "deniz.example.com");
        form.findViewById(R.id.activityLicense_textView_send).performClick();
        AppHost.runUntil(() -> false, 500);
        assertEquals(View.VISIBLE, form.findViewById(R.id.activityLicense_textView_emailError).getVisibility());
        assertTrue(server.licenceRequests().isEmpty());

        type(form, R.id.activityLicense_editText_email, "deniz@example.com");
        form.findViewById(R.id.activityLicense_textView_send).performClick();
        // Once every field is valid, the same form sends exactly one request.
        assertTrue(AppHost.runUntil(() -> server.licenceRequests().size() == 1, 5_000));
    }
}
