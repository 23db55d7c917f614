package com.mirovel.android.phillipcapital.modules.tradestockordermodify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.main.MainActivity;
import com.mirovel.android.phillipcapital.modules.tradeviopordermodify.ViopOrderModifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import server.StandInServer;

/** J25, J26: a daily order's "Emir Düzelt" changes a stock or VİOP order's price and quantity. */
@RunWith(RobolectricTestRunner.class)
public class OrderModifyJobsTest {

    private StandInServer server;
    private MainActivity home;

    @Before
    public void setUp() {
        // The server starts first because startServer sets the settings URL and reachability host
        // that the app reads when home opens.
        server = AppHost.startServer();
        AppHost.prepare();
        home = AppHost.openHome();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        server.stop();
        AppHost.endProcess();
    }

    private Activity openDailyOrders(boolean viop) {
        Activity list = AppHost.openDailyOrders(home);
        // Stock tests use the list as it opens; VİOP tests first tap the "VİOP" tab.
        if (viop) AppHost.clickText(list.getWindow().getDecorView(), "VİOP");
        return list;
    }

    private static boolean shows(Activity screen, String... texts) {
        // Runs the main looper for up to 10 seconds so that texts from background requests can
        // arrive; each given text must match a shown text exactly, in any order.
        return AppHost.runUntil(() -> AppHost.visibleTexts(screen).containsAll(List.of(texts)), 10_000);
    }

    /** Chooses "Emir Düzelt" in the order row's actions and opens the modify screen it starts. */
    private static Activity openModify(Activity list, String code, Class<? extends Activity> screen) {
        assertTrue(AppHost.visibleTexts(list).toString(), shows(list, code));
        assertTrue(AppHost.clickText(list.getWindow().getDecorView(), code));
        // The row tap opens the actions menu as a dialog, which the next line reads.
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null, 4_000);
        assertTrue(AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Emir Düzelt"));
        // Peeking waits without consuming the start, then nextStartedActivity takes it.
        AppHost.runUntil(() -> AppHost.peekStartedActivity() != null, 4_000);
        Intent started = AppHost.nextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return AppHost.launch(started).get();
    }

    /** Taps the price field and picks this entry of the price list it opens. */
    private static void pickPrice(Activity form, int priceView, String price) {
        // The earlier dialog is kept so the wait ends only when the price list opens as a new
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(priceView).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != before, 4_000));
        // On failure the message lists every price the dialog offered.
        assertTrue(texts(ShadowDialog.getLatestDialog()).toString(), AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), price));
    }

    /** The texts of the dialogs the last submit confirmed. */
    private final List<String> confirmedTexts = new ArrayList<>();

    /** Taps DÜZELT and confirms what follows (warnings, the approve dialog); returns the message the user is left with. */
    private String submit(Activity form) {
        // If DÜZELT brings up no new dialog within 8 seconds, shown equals before and the loop is
        // skipped.
        Dialog before = ShadowDialog.getLatestDialog();
        AppHost.clickText(form.getWindow().getDecorView(), "DÜZELT");
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != before, 8_000);
        Dialog shown = ShadowDialog.getLatestDialog();
        confirmedTexts.clear();
        // Each pass confirms one dialog with "ONAY" (warnings, then the approve dialog). It stops
        // at a dialog with no ONAY, which stays the latest dialog.
        while (shown != before && AppHost.clickText(shown.getWindow().getDecorView(), "ONAY")) {
            Dialog confirmed = shown;
            confirmedTexts.addAll(texts(shown));
            // A reply can come as a new dialog or as a toast, so the wait ends on whichever comes
            // first.
            AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != confirmed || ShadowToast.getLatestToast() != null, 8_000);
            // An unchanged dialog means a toast came or nothing arrived in 8 seconds, so ONAY is
            // not tapped again.
            if (ShadowDialog.getLatestDialog() == confirmed) break;
            shown = ShadowDialog.getLatestDialog();
        }
        // The result is the latest dialog's standard message view or, when it has none, the latest
        // toast's text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Unlike AppHost.visibleTexts, this walk includes hidden views and skips only empty texts.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void aStockOrderTakesANewPriceAndQuantity() throws Exception {
        // The server places demo's buy of 10 THYAO at 280.00; its reference number must come back
        // in the success message.
        String refNo = AppHost.placeOrder(server, false, "THYAO", "280.00");
        Activity form = openModify(openDailyOrders(false), "THYAO", StockOrderModifyActivity.class);
        assertTrue(AppHost.visibleTexts(form).toString(), shows(form, "THYAO - ", "280.00", "10"));
        pickPrice(form, R.id.activityStockOrder_textView_price, "280.50");
        ((EditText) form.findViewById(R.id.activityStockOrder_editText_amount)).setText("15");

        // The approve dialog checked next must show 15 × 280.50 = 4207.50.
        assertEquals("Emriniz düzeltilmiştir. Referans No: " + refNo, submit(form));
        // the approve dialog shows the order's type and validity and values it at the new price
        assertTrue(confirmedTexts.toString(), confirmedTexts.containsAll(List.of("Emir Tipi", "Limit", "Geçerlilik", "Günlük", "4207.50")));
        assertTrue(server.dailyOrders("demo").contains("<RefNo>" + refNo + "</RefNo>"));
        // The greedy (?s).* strips everything through this order's RefNo tag, so the new size and
        // price must appear after it; the server writes 280.50 as 280.5.
        assertTrue(server.dailyOrders("demo").replaceAll("(?s).*<RefNo>" + refNo + "</RefNo>", "").contains("<Size>15</Size><Price>280.5</Price>"));
        Activity again = openDailyOrders(false);
        assertTrue(AppHost.visibleTexts(again).toString(), shows(again, "THYAO", "15", "280.5"));
    }

    @Test
    public void aViopOrderTakesANewPriceAndQuantity() throws Exception {
        // VİOP prices show grouped (10,900.00), so the pick and the checks use that format.
        String refNo = AppHost.placeOrder(server, true, "F_XU0301226", "10900.00");
        Activity form = openModify(openDailyOrders(true), "F_XU0301226", ViopOrderModifyActivity.class);
        assertTrue(AppHost.visibleTexts(form).toString(), shows(form, "F_XU0301226 - ", "10,900.00", "10"));
        pickPrice(form, R.id.activityViopOrder_textView_priceValue, "10,900.50");
        ((EditText) form.findViewById(R.id.activityViopOrder_editText_amountValue)).setText("3");

        assertEquals("Emriniz düzeltilmiştir. Referans No: " + refNo, submit(form));
        Activity again = openDailyOrders(true);
        assertTrue(AppHost.visibleTexts(again).toString(), shows(again, "F_XU0301226", "3", "10,900.50"));
    }

    @Test
    public void anUnchangedOrderIsCaughtByTheFormBeforeItIsSent() throws Exception {
        Activity form = openModify(openDailyOrders(false), "AKBNK", StockOrderModifyActivity.class);
        assertTrue(AppHost.visibleTexts(form).toString(), shows(form, "AKBNK - ", "58.00", "500"));
        // Counting the requests first limits the check below to those that this submit makes.
        int sent = server.requests().size();

        assertEquals("Herhangi bir değişiklik yapmadınız...", submit(form));
        // The form must stop before any request recorded as POST /trade/.
        assertFalse(server.requests().subList(sent, server.requests().size()).contains("POST /trade/"));
    }

    @Test
    public void aModifyOfAFilledOrderIsRefusedByTheDesk() throws Exception {
        String refNo = AppHost.placeOrder(server, false, "GARAN", "112.00");
        Activity form = openModify(openDailyOrders(false), "GARAN", StockOrderModifyActivity.class);
        assertTrue(AppHost.visibleTexts(form).toString(), shows(form, "GARAN - ", "112.00"));
        // The order is marked filled only after the form opens, so the refusal has to come from
        // the server's reply.
        server.orderStatus("demo", refNo, "Gerçekleşti");
        ((EditText) form.findViewById(R.id.activityStockOrder_editText_amount)).setText("20");

        assertEquals("Durumu Gerçekleşti olan emir değiştirilemez.", submit(form));
        // The server's order keeps its original size of 10 and price of 112.00.
        assertTrue(server.dailyOrders("demo").contains("<Size>10</Size><Price>112.00</Price>"));
    }
}
