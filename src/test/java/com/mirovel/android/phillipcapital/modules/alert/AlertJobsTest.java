/*
 * Covers the alert screens under Robolectric: the list opened from the home screen's side menu
 * entry, deleting a row, and the add screen reached through the list's plus button and a symbol
 * search. Screens are reached by launching the intents each tap starts, and search results go back
 * to the add screen through receiveResult. Views are found by text with withText and tapped
 * through click. The server's request log shows whether an add or delete was sent, or, for refused
 * input, never sent.
 */
package com.mirovel.android.phillipcapital.modules.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.symbolsearch.AddAlertSymbolSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;
import server.StandInServer;

/** J14-J15: the alert list from the side menu, deleting an alert, adding one for a searched symbol. */
@RunWith(RobolectricTestRunner.class)
public class AlertJobsTest {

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

    /**
     * Depth-first search for the first TextView whose text contains the given text, so a code
     * inside a longer label matches; returns null when none does.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private Activity openAlertList() {
        Activity home = AppHost.openHome();
        click(withText(home.getWindow().getDecorView(), "Alarmlarım"));
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(AlertListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = AppHost.launch(intent).get();
        // GARAN is expected in the loaded list, so its appearance marks loading as done; the
        // request log is printed if it never appears.
        assertTrue("requests: " + server.requests(), AppHost.runUntil(() -> withText(list.getWindow().getDecorView(), "GARAN") != null, 10_000));
        return list;
    }

    private AlertAddActivity openAddWithSymbol(String query, String code) {
        Activity list = openAlertList();
        View plus = list.findViewById(R.id.layoutSimpleToolbar_imageButton_right);
        assertTrue("the list's \"+\" is shown", plus.isShown());
        plus.performClick();
        Intent addIntent = AppHost.nextStartedActivity();
        assertEquals(AlertAddActivity.class.getName(), addIntent.getComponent().getClassName());
        AlertAddActivity add = (AlertAddActivity) AppHost.launch(addIntent).get();
        add.findViewById(R.id.layoutSymbolDataView_textView_hint).performClick();
        Intent searchIntent = AppHost.nextStartedActivity();
        assertEquals(AddAlertSymbolSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        Activity search = AppHost.launch(searchIntent).get();
        ((EditText) search.findViewById(R.id.activityBaseSymbolSearch_editText_bottomInput)).setText(query);
        assertTrue(AppHost.runUntil(() -> withText(search.findViewById(R.id.activityBaseSymbolSearch_recyclerView), code) != null, 10_000));
        click(withText(search.findViewById(R.id.activityBaseSymbolSearch_recyclerView), code));
        // Picking a result finishes the search activity with its result set, and that result is
        // then handed to the add screen.
        assertTrue(search.isFinishing());
        shadowOf(add).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The add screen echoes the chosen code in a sentence ending in sembolü, which shows that
        // the result arrived.
        assertTrue(AppHost.runUntil(() -> withText(add.getWindow().getDecorView(), code + " sembolü") != null, 10_000));
        return add;
    }

    private static void pick(String option) {
        // Waits for the option to appear in the latest dialog before tapping it, since the list
        // may not have its rows yet.
        assertTrue(AppHost.runUntil(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option) != null, 5_000));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option));
    }

    private static void approve(AlertAddActivity add) {
        add.findViewById(R.id.activityAlertAdd_textView_approve).performClick();
        // Approving first requests notification permission; the test checks the request and
        // replies granted with request code 100, after which the add screen validates and sends.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        add.onRequestPermissionsResult(100, new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void anAlarmPermissionForTwoGroupsFindsSymbolsOfEitherAndNoOther() {
        // The alarm permission is limited to groups E and F; the search below must then find
        // F_XU0301226 but not XU100.
        server.permissionGroups("alarm", "E", "F");
        AlertAddActivity add = openAddWithSymbol("THY", "THYAO");
        // The add screen already holds THYAO; opening the search again checks a second query under
        // the same permission.
        add.findViewById(R.id.layoutSymbolDataView_textView_hint).performClick();
        Activity search = AppHost.launch(AppHost.nextStartedActivity()).get();
        ((EditText) search.findViewById(R.id.activityBaseSymbolSearch_editText_bottomInput)).setText("XU");
        View rows = search.findViewById(R.id.activityBaseSymbolSearch_recyclerView);
        assertTrue(AppHost.runUntil(() -> withText(rows, "F_XU0301226") != null, 10_000));
        assertNull(withText(rows, "XU100"));
    }

    @Test
    public void anAlertAddedForASearchedSymbolIsListedAfterwards() {
        AlertAddActivity add = openAddWithSymbol("AKB", "AKBNK");
        add.findViewById(R.id.activityAlertAdd_textView_criteria).performClick();
        pick("Büyükse veya Eşitse hatırlat");
        ((EditText) add.findViewById(R.id.activityAlertAdd_textView_price)).setText("60,5");
        assertTrue(AppHost.visibleTexts(add).contains("AKBNK sembolünün son fiyatı 60,5 eşit veya üzerinde ise bildirim gönder."));
        approve(add);
        assertTrue(AppHost.runUntil(() -> add.findViewById(R.id.activityAlertAdd_linearLayout_success).isShown(), 10_000));
        assertTrue("Alarm Kuruldu".equalsIgnoreCase(((TextView) add.findViewById(R.id.layoutSimpleToolbar_textView_title)).getText().toString()));
        // The request log, not just the success panel, proves the alert reached the server.
        assertTrue(server.requests().contains("POST /alert/add"));

        // A new list instance loads from the server, so the added alert showing there means it was
        // stored.
        Activity again = AppHost.launch(new Intent(add, AlertListActivity.class)).get();
        assertTrue(AppHost.runUntil(() -> withText(again.getWindow().getDecorView(), "AKBNK son fiyatı 60.5 eşit veya üzerinde") != null, 10_000));
    }

    @Test
    public void anEmptyPriceOrAMissingConditionIsRefusedBeforeAnyRequest() {
        AlertAddActivity add = openAddWithSymbol("GAR", "GARAN");
        ((EditText) add.findViewById(R.id.activityAlertAdd_textView_price)).setText("");
        approve(add);
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null, 5_000);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertEquals("Lütfen kriter seçiniz.\nLütfen geçerli bir fiyat giriniz", message);
        // Validation runs before any request, so the server never sees an add.
        assertFalse(server.requests().contains("POST /alert/add"));
    }

    @Test
    public void eachConditionReadsInTheDescriptionAndANonNumericPriceIsRefused() {
        AlertAddActivity add = openAddWithSymbol("GAR", "GARAN");
        TextView description = add.findViewById(R.id.activityAlertAdd_textView_description);
        ((EditText) add.findViewById(R.id.activityAlertAdd_textView_price)).setText("12,5");
        add.findViewById(R.id.activityAlertAdd_textView_criteria).performClick();
        pick("Küçükse hatırlat");
        assertEquals("Küçükse hatırlat", ((TextView) add.findViewById(R.id.activityAlertAdd_textView_criteria)).getText().toString());
        assertEquals("GARAN sembolünün son fiyatı 12,5 altında ise bildirim gönder.", description.getText().toString());
        add.findViewById(R.id.activityAlertAdd_textView_criteria).performClick();
        pick("Büyükse hatırlat");
        assertEquals("GARAN sembolünün son fiyatı 12,5 üzerinde ise bildirim gönder.", description.getText().toString());

        ((EditText) add.findViewById(R.id.activityAlertAdd_textView_price)).setText(".");
        approve(add);
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null, 5_000));
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("Lütfen geçerli bir fiyat giriniz."));
        assertFalse(server.requests().contains("POST /alert/add"));
    }

    @Test
    public void deletingAnAlertRemovesItThereAndFromTheList() throws ReflectiveOperationException {
        Activity list = openAlertList();
        // the screen loads its list on create and again on resume; a delete sent while a load is
        // still out is answered by that load's older list, so the loads end first, as a user sees them
        assertTrue(AppHost.settle(10_000));
        RecyclerView rows = list.findViewById(R.id.activityAlertList_recyclerView);
        // Climbs from the GARAN text to the row that is a direct child of the list, where its
        // delete icon is.
        View row = withText(rows, "GARAN");
        while (row.getParent() != rows) row = (View) row.getParent();
        row.findViewById(R.id.rowAlertList_imageView_delete).performClick();
        // The wait needs GARAN gone and THYAO still present, so an empty or unloaded list does not
        // pass.
        assertTrue("requests: " + server.requests(), AppHost.runUntil(() -> withText(rows, "GARAN") == null && withText(rows, "THYAO") != null, 10_000));
        assertTrue(server.requests().contains("DELETE /alert/delete"));
        Activity again = AppHost.launch(new Intent(list, AlertListActivity.class)).get();
        assertTrue(AppHost.runUntil(() -> withText(again.getWindow().getDecorView(), "THYAO") != null, 10_000));
        assertNull(withText(again.getWindow().getDecorView(), "GARAN"));
    }
}
