/*
 * Exercises the trade menu of the buy/sell tab and the stock order flow under Robolectric; setUp
 * starts a server, logs in and switches to that tab for every test. Screens opened from the menu
 * are checked by the class in the started intent. The order form is reached by launching that
 * intent, picking a symbol in the search activity and handing the pick back with receiveResult. An
 * order is then typed and confirmed in the approval dialog, then checked in the messages the form
 * shows and in the daily order list the server keeps for the user.
 */
package app.trademenu;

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

import androidx.recyclerview.widget.RecyclerView;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.main.MainActivity;
import com.mirovel.android.phillipcapital.modules.settings.SettingsActivity;
import com.mirovel.android.phillipcapital.modules.symbolsearch.TradeSymbolSearchActivity;
import com.mirovel.android.phillipcapital.modules.tradestockorder.StockOrderActivity;
import com.mirovel.android.phillipcapital.modules.tradevioporder.ViopOrderActivity;

import app.dialog.ListDialog;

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

import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import server.StandInServer;

/** J21-J23: the trade menu, a stock order from the form to the desk, and the tradable stock picker. */
@RunWith(RobolectricTestRunner.class)
public class StockOrderJobsTest {

    private StandInServer server;
    private MainActivity home;

    @Before
    public void setUp() {
        server = AppHost.startServer();
        AppHost.prepare();
        home = AppHost.openHome();
        assertTrue(AppHost.login(home, "demo", "Demo1234", "123456"));
        home.findViewById(R.id.layoutMainTab_linearLayout_buysell).performClick();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        server.stop();
        AppHost.endProcess();
    }

    private Intent openFromMenu(int row) {
        // Waits for the menu row to exist before clicking it, then returns the intent the click
        // started.
        assertTrue(AppHost.runUntil(() -> home.findViewById(row) != null, 5_000));
        home.findViewById(row).performClick();
        return AppHost.nextStartedActivity();
    }

    @Test
    public void tradeMenuListsItsEntriesAndOpensTheOrderScreens() {
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(home).containsAll(List.of("Hisse Emri", "VİOP Emri", "Ayarlar", "CQG")), 5_000));
        assertEquals(StockOrderActivity.class.getName(), openFromMenu(R.id.fragmentTradeMenu_linearLayout_stockOrder).getComponent().getClassName());
        assertEquals(ViopOrderActivity.class.getName(), openFromMenu(R.id.fragmentTradeMenu_linearLayout_viopOrder).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), openFromMenu(R.id.fragmentTradeMenu_linearLayout_settings).getComponent().getClassName());
    }

    @Test
    public void stockPickerListsTheTradableStocksAndReturnsThePick() {
        Activity form = AppHost.launch(openFromMenu(R.id.fragmentTradeMenu_linearLayout_stockOrder)).get();
        View symbolView = form.findViewById(R.id.activityStockOrder_symbolDataView);
        symbolView.findViewById(R.id.layoutSymbolDataView_imageView_button).performClick();
        AppHost.runUntil(() -> AppHost.peekStartedActivity() != null, 3_000);
        Intent search = AppHost.nextStartedActivity();
        assertEquals(TradeSymbolSearchActivity.class.getName(), search.getComponent().getClassName());
        Activity picker = AppHost.launch(search).get();
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(picker).containsAll(List.of("AKBNK", "GARAN")), 8_000));
        // The picker lists only tradable stocks, so XU100 must not be among its rows.
        assertFalse(AppHost.visibleTexts(picker).contains("XU100"));
        assertTrue(AppHost.clickText(picker.getWindow().getDecorView(), "GARAN"));
        ShadowActivity shadow = Shadows.shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The pick comes back in the picker's own result as a Parceler-wrapped Symbol under
        // RESULT_SYMBOL, read through its shadow.
        Symbol picked = (Symbol) Parcels.unwrap(shadow.getResultIntent().getParcelableExtra("RESULT_SYMBOL"));
        assertEquals("GARAN", picked.getCode());
    }

    @Test
    public void limitBuyIsApprovedSentAndListedInTheDailyOrders() throws Exception {
        Activity form = orderForm("GARAN");
        form.findViewById(R.id.activityStockOrder_textView_price).performClick();
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ListDialog, 5_000);
        // Choosing 112.20 from the price list sets the limit price before the amount is typed.
        assertTrue(AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "112.20"));
        Dialog approve = tapBuy(form, "10");
        assertTrue(approve instanceof TradeApproveDialog);
        // The dialog's total is amount times price: 10 × 112.20 = 1122.00.
        assertTrue(texts(approve.getWindow().getDecorView()).containsAll(List.of("Hisse Al Onay", "GARAN.", "10", "Limit", "112.20", "1122.00")));
        approve.findViewById(R.id.dialogA1TradeApprove_textView_positiveButton).performClick();
        assertTrue(AppHost.runUntil(() -> message().matches("Emriniz iletilmiştir\\. Referans No: \\d+"), 8_000));
        // The regex above ensures the message holds no digits except the reference number, so
        // stripping non-digits leaves exactly that number.
        String refNo = message().replaceAll("\\D", "");
        String daily = server.dailyOrders("demo");
        // The server records the price as 112.2, without the trailing zero the form displays.
        assertTrue(daily, daily.contains("<RefNo>" + refNo + "</RefNo>") && daily.contains("<Stock>GARAN</Stock>") && daily.contains("<BuySell>A</BuySell>")
                && daily.contains("<Size>10</Size>") && daily.contains("<Price>112.2</Price>") && daily.contains("<OrderType>1</OrderType>"));
    }

    @Test
    public void theFormAsksForAQuantityAndOffersOnlyPricesWithinTheDaysLimits() {
        Activity form = orderForm("GARAN");
        tapBuy(form, "");
        // With an empty amount, the new dialog that tapBuy waits for is the validation message,
        // not the approval.
        assertEquals("Lütfen geçerli bir miktar giriniz", message());
        form.findViewById(R.id.activityStockOrder_textView_price).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ListDialog, 5_000));
        RecyclerView prices = ShadowDialog.getLatestDialog().findViewById(R.id.dialogPCList_recyclerView);
        // The 227 prices run from 101.80 to 124.40 in steps of 0.10: (124.40 − 101.80) / 0.10 =
        // 226 steps, plus the first price.
        assertEquals(227, prices.getAdapter().getItemCount());
        assertTrue(priceAt(prices, 0).contains("101.80"));
        assertTrue(priceAt(prices, 226).contains("124.40"));
    }

    @Test
    public void theDeskRefusesABuyAboveTheCashAndTheFormShowsWhy() throws Exception {
        Activity form = orderForm("GARAN");
        // The daily orders are read before the attempt so the last assertion can show the refused
        // order left them unchanged.
        String daily = server.dailyOrders("demo");
        Dialog approve = tapBuy(form, "1000");
        approve.findViewById(R.id.dialogA1TradeApprove_textView_positiveButton).performClick();
        assertTrue(AppHost.runUntil(() -> "İşlem limitiniz yetersiz.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 8_000));
        assertEquals(daily, server.dailyOrders("demo"));
    }

    private Dialog tapBuy(Activity form, String amount) {
        ((EditText) form.findViewById(R.id.activityStockOrder_editText_amount)).setText(amount);
        // The dialog shown before the tap is kept so the wait ends only when the tap brings up a
        // different one, whether approval or error.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.activityStockOrder_textView_buy).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != before, 8_000));
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    private static String priceAt(RecyclerView list, int position) {
        // Binds a fresh holder off-screen, since a RecyclerView only has views for visible rows
        // and position 226 would otherwise need scrolling.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView).toString();
    }

    private Activity orderForm(String code) {
        Activity form = AppHost.launch(openFromMenu(R.id.fragmentTradeMenu_linearLayout_stockOrder)).get();
        form.findViewById(R.id.activityStockOrder_symbolDataView).findViewById(R.id.layoutSymbolDataView_imageView_button).performClick();
        AppHost.runUntil(() -> AppHost.peekStartedActivity() != null, 3_000);
        Intent search = AppHost.nextStartedActivity();
        Activity picker = AppHost.launch(search).get();
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(picker).contains(code), 8_000));
        assertTrue(AppHost.clickText(picker.getWindow().getDecorView(), code));
        ShadowActivity shadow = Shadows.shadowOf(picker);
        // The picker's result code and intent are delivered to the form as the answer to the
        // search intent, which is how the form learns the chosen symbol.
        Shadows.shadowOf(form).receiveResult(search, shadow.getResultCode(), shadow.getResultIntent());
        // The form counts as ready only when AL is visible and the price field is enabled, since
        // tests click the price field next.
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(form).contains("AL")
                && form.findViewById(R.id.activityStockOrder_textView_price).isEnabled(), 8_000));
        return form;
    }

    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when there is no dialog or it has no message view, so callers
        // can match or compare while waiting without a null check.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        // Depth-first: a TextView's own text comes before its children's, and the loop condition
        // also stops for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
