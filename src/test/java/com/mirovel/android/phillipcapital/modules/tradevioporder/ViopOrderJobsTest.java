/*
 * Robolectric tests for the VİOP order form, driven from the trade menu against a local test
 * server. Each test logs in, opens the form, picks a contract on the search screen and passes the
 * pick back by hand. It then either waits for the app's dialogs and reads their texts, or taps
 * send and approves the summary. An order that reaches the server is checked through the reference
 * number in the confirmation message, which is used to look up its status on the server. Dialog
 * changes are found by comparing the latest dialog with the one seen before the tap. A static
 * field holds the last approve summary between the send helper and the assertions.
 */
package com.mirovel.android.phillipcapital.modules.tradevioporder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.main.MainActivity;
import com.mirovel.android.phillipcapital.modules.symbolsearch.TradeSymbolSearchActivity;

import app.trademenu.TradeApproveDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import host.AppHost;
import server.StandInServer;

/**
 * J24: a VİOP order from the trade menu: the contract pick, a limit order sent and listed by the
 * desk, the form's and the condition panel's rules, a dated order and a price the desk refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ViopOrderJobsTest {

    /**
     * Replaced for each test and stopped in tearDown; the tests use it for its request log and for
     * order status lookups.
     */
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

    @Test
    public void contractPickerListsTheTradableContractsAndReturnsThePick() {
        // The returned form is not needed here; only the search screen its tap started is checked.
        openFormAndSearch();
        Intent search = AppHost.nextStartedActivity();
        assertEquals(TradeSymbolSearchActivity.class.getName(), search.getComponent().getClassName());
        Activity picker = AppHost.launch(search).get();
        // The picker fills its list from the server, so both contract codes are polled for before
        // one is tapped.
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(picker).containsAll(List.of("F_XU0301226", "F_USDTRY1226")), 8_000));
        assertTrue(AppHost.clickText(picker.getWindow().getDecorView(), "F_XU0301226"));
        ShadowActivity shadow = Shadows.shadowOf(picker);
        // A tap on a row is expected to set RESULT_OK and put the chosen contract, wrapped with
        // Parceler, under RESULT_SYMBOL.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Symbol picked = (Symbol) Parcels.unwrap(shadow.getResultIntent().getParcelableExtra("RESULT_SYMBOL"));
        assertEquals("F_XU0301226", picked.getCode());
    }

    @Test
    public void choosingTheOptionCategoryShowsTheMaturityPutCallAndStrikeFilters() {
        openFormAndSearch();
        Activity picker = AppHost.launch(AppHost.nextStartedActivity()).get();
        // Waits for the category list's default entry, which shows the picker has loaded before
        // the category is changed.
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(picker).contains("Tüm Semboller"), 8_000));
        choose(picker, R.id.activityTradeSymbolSearch_textView_categorySelect, "BIST Opsiyonlar");
        boolean listed = AppHost.runUntil(() -> AppHost.visibleTexts(picker).contains("O_XU030E1226C11000"), 8_000);
        // On failure, the message lists what the picker shows and every request the server
        // received.
        assertTrue(AppHost.visibleTexts(picker) + " requests: " + server.requests(), listed);
        // The first argument of each check is the on-screen name of the filter, so a failure names
        // which panel stayed hidden.
        assertEquals("Vade", View.VISIBLE, picker.findViewById(R.id.activityTradeSymbolSearch_linearLayout_maturitySelectContainer).getVisibility());
        assertEquals("Tür", View.VISIBLE, picker.findViewById(R.id.activityTradeSymbolSearch_linearLayout_putCallSelectContainer).getVisibility());
        assertEquals("Kullanım Fiyatı", View.VISIBLE, picker.findViewById(R.id.activityTradeSymbolSearch_linearLayout_strikePriceContainer).getVisibility());
        choose(picker, R.id.activityTradeSymbolSearch_textView_putCallSelect, "Alım");
        TextView putCall = picker.findViewById(R.id.activityTradeSymbolSearch_textView_putCallSelect);
        assertEquals("Alım", putCall.getText().toString());
    }

    /** Opens the VİOP order form from the trade menu and taps its contract field, which starts the search. */
    private static Activity openFormAndSearch() {
        // The login helper returns whether login succeeded; later steps assume a logged-in
        // session.
        MainActivity home = AppHost.openHome();
        assertTrue(AppHost.login(home, "demo", "Demo1234", "123456"));
        home.findViewById(R.id.layoutMainTab_linearLayout_buysell).performClick();
        // The trade menu's rows exist only after the tab is laid out, so the VİOP row is waited
        // for before it is clicked.
        assertTrue(AppHost.runUntil(() -> home.findViewById(R.id.fragmentTradeMenu_linearLayout_viopOrder) != null, 5_000));
        home.findViewById(R.id.fragmentTradeMenu_linearLayout_viopOrder).performClick();
        Activity form = AppHost.launch(AppHost.nextStartedActivity()).get();
        // The contract field sits inside the symbol view, so the hint text is found inside that
        // view; tapping it starts the search screen.
        form.findViewById(R.id.activityViopOrder_symbolDataView).findViewById(R.id.layoutSymbolDataView_textView_hint).performClick();
        return form;
    }

    /** Opens the VİOP order form from the trade menu and picks the contract through the search. */
    private static Activity openFormWith(String code) {
        Activity form = openFormAndSearch();
        pick(form, code);
        // The amount field is enabled only once the form has a contract, so waiting on it shows
        // the pick was applied.
        assertTrue(AppHost.runUntil(() -> form.findViewById(R.id.activityViopOrder_editText_amountValue).isEnabled(), 8_000));
        return form;
    }

    /** The rows of the last approve dialog the form showed. */
    private static List<String> summary;

    /** Taps a side, approves the summary, and returns the message of the dialog the form then shows. */
    private static String send(Activity form, int side) {
        // Dialogs are told apart by identity: the one seen before the tap is kept, so the wait
        // ends only when a new dialog is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        summary = null;
        form.findViewById(side).performClick();
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != before, 8_000);
        Dialog shown = ShadowDialog.getLatestDialog();
        // A rule the form checks first shows a plain alert and no approve dialog. In that case the
        // alert's message is returned as it is and summary stays null.
        if (shown instanceof TradeApproveDialog) {
            summary = texts(shown);
            shown.findViewById(R.id.dialogA1TradeApprove_textView_positiveButton).performClick();
            // After approval the app shows another dialog with the result, which is waited for the
            // same way.
            AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != shown, 8_000);
        }
        // Returns null when the final dialog has no standard message view.
        return message(ShadowDialog.getLatestDialog());
    }

    private static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new java.util.ArrayList<>();
        // A null dialog yields an empty list rather than an exception.
        if (dialog != null) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Buttons and EditTexts are TextView subclasses, so their text is collected too. Texts
        // come in depth-first view order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void aLimitOrderIsSentAndListedInTheViopDailyOrders() throws Exception {
        Activity form = openFormWith("F_XU0301226");
        // Polls until the contract's details and the form's defaults, a Limit order valid for the
        // day, have all appeared.
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(form).containsAll(List.of("XU030 Aralık Vadeli", "10,950.00", "(62.50)", "%0.57", "Limit", "Günlük")), 8_000));
        assertEquals("AL", ((TextView) form.findViewById(R.id.activityViopOrder_textView_buyButton)).getText().toString());
        assertEquals("SAT", ((TextView) form.findViewById(R.id.activityViopOrder_textView_sellButton)).getText().toString());
        ((EditText) form.findViewById(R.id.activityViopOrder_editText_amountValue)).setText("3");
        String message = send(form, R.id.activityViopOrder_textView_buyButton);
        // The summary rows are checked before the message, since the approve dialog shows what is
        // sent: contract, side, price, amount, order type and validity.
        assertTrue(summary.toString(), summary.containsAll(List.of("F_XU0301226", "AL", "10,950.00", "3", "Kalanı Pasife Yaz", "Günlük", "Limit")));
        assertTrue(message, message.startsWith("Emriniz iletilmiştir. Referans No: "));
        // The reference number is the text after the last space of the confirmation message, and
        // it is what the server knows the order by.
        String refNo = message.substring(message.lastIndexOf(' ') + 1);
        assertEquals("İletildi", server.orderStatus("demo", refNo, null));
    }

    /** Opens a form field's list and taps one of its entries. */
    private static void choose(Activity form, int value, String item) {
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(value).performClick();
        // The wait's result is not checked; if no new dialog appears, the list read next is the
        // old one and the click check fails with that dialog's texts.
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != before, 3_000);
        Dialog list = ShadowDialog.getLatestDialog();
        // On failure, the message lists every text the dialog showed.
        assertTrue(texts(list).toString(), AppHost.clickText(list.getWindow().getDecorView(), item));
        assertTrue(AppHost.runUntil(() -> !list.isShowing(), 3_000));
    }

    /** Picks a contract in the search screen the form opened and hands the pick back to the form. */
    private static void pick(Activity form, String code) {
        Intent search = AppHost.nextStartedActivity();
        Activity picker = AppHost.launch(search).get();
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(picker).contains(code), 8_000));
        // Robolectric does not pass results between activities on its own. receiveResult gives the
        // form the picker's result for the same search intent, so the form sees it as the answer
        // to its own request.
        AppHost.clickText(picker.getWindow().getDecorView(), code);
        Shadows.shadowOf(form).receiveResult(search, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
    }

    @Test
    public void theFormsRulesAndTheConditionPanel() throws Exception {
        Activity form = openFormWith("F_XU0301226");
        EditText amount = form.findViewById(R.id.activityViopOrder_editText_amountValue);
        // An amount of zero is refused on the form, so no approve dialog appears and no request is
        // sent.
        amount.setText("0");
        assertEquals("Lütfen geçerli bir miktar giriniz", send(form, R.id.activityViopOrder_textView_buyButton));

        amount.setText("2");
        choose(form, R.id.activityViopOrder_textView_validityTypeValue, "Tarihli");
        CheckBox evening = form.findViewById(R.id.activityViopOrder_checkBox_aks);
        // Kept before the checkbox tap, so the alert it raises can be told from the dialogs before
        // it.
        Dialog shown = ShadowDialog.getLatestDialog();
        evening.performClick();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != shown, 3_000));
        assertEquals("Geçerlilik tipi Tarihli iken Akşam Seansına emir gönderemezsiniz.", message(ShadowDialog.getLatestDialog()));
        // The refused tap must also leave the checkbox unchecked, not just show the alert.
        assertFalse(evening.isChecked());
        // Returns to a daily validity so the rest of the test runs without the dated rule.
        choose(form, R.id.activityViopOrder_textView_validityTypeValue, "Günlük");

        View conditionContract = form.findViewById(R.id.activityViopOrder_linearLayout_conditionContractContainer);
        assertEquals(View.GONE, conditionContract.getVisibility());
        choose(form, R.id.activityViopOrder_textView_orderTypeValue, "Şartlı");
        assertTrue(AppHost.runUntil(() -> conditionContract.getVisibility() == View.VISIBLE, 3_000));
        // A conditional order without a contract is refused before sending with a request to
        // choose the activation price.
        assertEquals("Lütfen aktivasyon fiyatı seçiniz.", send(form, R.id.activityViopOrder_textView_buyButton));
        form.findViewById(R.id.activityViopOrder_textView_conditionContractValue).performClick();
        pick(form, "F_USDTRY1226");
        // The second value is the condition contract's price as the form formats it, with a
        // decimal comma.
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(form).containsAll(List.of("F_USDTRY1226", "34,51")), 8_000));
        TextView conditionValue = form.findViewById(R.id.activityViopOrder_textView_conditionContractValue);
        choose(form, R.id.activityViopOrder_textView_orderTypeValue, "Kalanı Pasife Yaz");
        // Leaving the conditional type must clear the chosen condition contract. That is why it is
        // picked again after switching back.
        assertTrue(conditionValue.getText().toString(), AppHost.runUntil(() -> conditionValue.getText().length() == 0, 3_000));
        choose(form, R.id.activityViopOrder_textView_orderTypeValue, "Şartlı");
        form.findViewById(R.id.activityViopOrder_textView_conditionContractValue).performClick();
        pick(form, "F_USDTRY1226");
        assertTrue(AppHost.runUntil(() -> conditionValue.getText().toString().equals("F_USDTRY1226"), 8_000));
        choose(form, R.id.activityViopOrder_textView_conditionTypeValue, "Son Fiyat Küçük Eşit");
        // Sells this time, so the summary must show SAT along with the condition's contract and
        // rule.
        String sent = send(form, R.id.activityViopOrder_textView_sellButton);
        assertTrue(sent, sent.startsWith("Emriniz iletilmiştir. Referans No: "));
        assertTrue(summary.toString(), summary.containsAll(List.of("SAT", "Şartlı", "Akt. Sözleşmesi", "F_USDTRY1226", "Akt. Şartı", "Son Fiyat Küçük Eşit")));
        assertEquals("İletildi", server.orderStatus("demo", sent.substring(sent.lastIndexOf(' ') + 1), null));
    }

    @Test
    public void aDatedOrderNeedsADateFromTodayOnAndTheDeskRefusesAPriceOutsideTheDaysLimits() throws Exception {
        Activity form = openFormWith("F_XU0301226");
        ((EditText) form.findViewById(R.id.activityViopOrder_editText_amountValue)).setText("1");
        choose(form, R.id.activityViopOrder_textView_validityTypeValue, "Tarihli");
        // A dated order with no date is refused before anything is sent.
        assertEquals("Lütfen tarih seçiniz.", send(form, R.id.activityViopOrder_textView_buyButton));

        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.activityViopOrder_textView_dateValue).performClick();
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != before, 3_000);
        DatePicker dates = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        LocalDate today = LocalDate.now();
        // The picker's minimum date is epoch milliseconds; it is turned into a local date in the
        // system zone so the earliest allowed day can be compared with today.
        assertEquals(today, Instant.ofEpochMilli(dates.getMinDate()).atZone(ZoneId.systemDefault()).toLocalDate());
        // DatePicker months start at 0, hence the +1 for LocalDate.
        LocalDate chosen = LocalDate.of(dates.getYear(), dates.getMonth() + 1, dates.getDayOfMonth());
        // The date the picker opens on must already be later than today; that date is the one
        // confirmed below.
        assertTrue(chosen.toString(), chosen.isAfter(today));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen date must appear on the form as day.month.year.
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(form).contains(chosen.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))), 3_000));

        EditText price = form.findViewById(R.id.activityViopOrder_textView_priceEditableValue);
        price.setText("13000");
        // The message send returns is ignored here; the server's refusal of a price outside the
        // day's limits appears as a toast.
        send(form, R.id.activityViopOrder_textView_buyButton);
        assertTrue(AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 8_000));
        // The limits in the toast come from the server's answer for this contract.
        assertEquals("Fiyat günün fiyat limitleri (9798.75 - 11976.25) dışında.", ShadowToast.getTextOfLatestToast());

        // A price inside the limits is sent, and the server then lists the order with the status
        // İletildi.
        price.setText("11000");
        String sent = send(form, R.id.activityViopOrder_textView_buyButton);
        assertTrue(sent, sent.startsWith("Emriniz iletilmiştir. Referans No: "));
        assertEquals("İletildi", server.orderStatus("demo", sent.substring(sent.lastIndexOf(' ') + 1), null));
    }
}
