/*
 * Robolectric tests of the markets tab: its summary of indices and leaders, the market list that
 * opens a market's symbols, and the symbol search opened from the tab's toolbar. Each test gets a
 * fresh server and app process, opens the home screen and switches to the markets tab. Views are
 * found by id plus exact text, among visible views only, and clicks go to the nearest ancestor
 * with a click listener. Colour checks compare a view's current text colour with app colour
 * resources resolved through ContextCompat.
 */
package app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import androidx.core.content.ContextCompat;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.ralrira.RalriRaActivity;
import com.mirovel.android.phillipcapital.modules.symboldata.MarketSymbolListActivity;
import com.mirovel.android.phillipcapital.modules.symbolsearch.GlobalSymbolSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import server.StandInServer;

/** J7-J9: the markets tab's summary and market list, a market's symbols, the global symbol search. */
@RunWith(RobolectricTestRunner.class)
public class MarketsJobsTest {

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

    private static Activity openMarkets() {
        Activity home = AppHost.openHome();
        home.findViewById(R.id.layoutMainTab_linearLayout_markets).performClick();
        return home;
    }

    /** The shown view with this id whose text is this text, or null. */
    private static TextView find(View view, int id, String text) {
        // A hidden view ends the search for its whole subtree, so text inside a GONE or INVISIBLE
        // container is skipped even when the text view itself is VISIBLE.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Both the id and the exact text must match; contentEquals compares the characters of the
        // CharSequence, so styling spans do not matter.
        if (view.getId() == id && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The text colour of the view with this id in the row or cell whose code view shows this code. */
    private static int colour(Activity activity, int codeId, int id, String code) {
        // Starts at the code view's parent and climbs until an ancestor contains the target id, so
        // the colour comes from the same row or cell; a code that is not shown makes find return
        // null and this line throw.
        View cell = (View) find(activity.getWindow().getDecorView(), codeId, code).getParent();
        while (cell.findViewById(id) == null) cell = (View) cell.getParent();
        return ((TextView) cell.findViewById(id)).getCurrentTextColor();
    }

    private static GlobalSymbolSearchActivity openSearch() {
        Activity home = openMarkets();
        // The right toolbar button is looked up inside the markets fragment's toolbar view rather
        // than in the whole window.
        View markets = home.findViewById(R.id.fragmentMarket_toolbar);
        markets.findViewById(R.id.layoutSimpleToolbar_imageButton_right).performClick();
        Intent search = AppHost.nextStartedActivity();
        assertEquals(GlobalSymbolSearchActivity.class.getName(), search.getComponent().getClassName());
        return (GlobalSymbolSearchActivity) AppHost.launch(search).get();
    }

    private static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.activityBaseSymbolSearch_editText_bottomInput)).setText(text);
    }

    /**
     * The 1600dp-tall screen qualifier lets more of the summary be laid out at once than the
     * default height would.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void summaryTabShowsTheIndicesAndEachMarketsLeadersFromTheStandIn() {
        Activity home = openMarkets();
        assertTrue(AppHost.runUntil(() -> {
            List<String> texts = AppHost.visibleTexts(home);
            // Passes only once all four texts are visible at the same time.
            return texts.contains("XU100") && texts.contains("BIST PAY") && texts.contains("THYAO") && texts.contains("F_XU0301226");
        }, 15_000));
        assertTrue(server.requests().contains("GET /getSymbolsByMarket.jsp"));
        // The intraday request for the index may come after the list has loaded, so it is waited
        // for instead of being checked once.
        assertTrue(AppHost.runUntil(() -> server.requests().contains("GET /historical-service/intraday/code/XU100/period/D/last/100"), 5_000));
        // A symbol that only appears in a market's full list must not show up among the summary's
        // leaders.
        assertFalse(AppHost.visibleTexts(home).contains("ASELS"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void dailyChangeColoursTheSummaryRiseGreenAndFallRed() {
        Activity home = openMarkets();
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(home).contains("THYAO"), 15_000));
        // Two rises and two falls are checked: green_apple for rising values, red_two for the
        // falling index in a summary cell, and vermillion for the falling share in a list row.
        assertEquals(ContextCompat.getColor(home, R.color.green_apple), colour(home, R.id.cellSummary_textView_code, R.id.cellSummary_textView_changePercentage, "XU100"));
        assertEquals(ContextCompat.getColor(home, R.color.red_two), colour(home, R.id.cellSummary_textView_code, R.id.cellSummary_textView_changePercentage, "XU030"));
        assertEquals(ContextCompat.getColor(home, R.color.green_apple), colour(home, R.id.rowSymbolData_textView_symbolCode, R.id.rowSymbolData_columnTextView_column2, "THYAO"));
        assertEquals(ContextCompat.getColor(home, R.color.vermillion), colour(home, R.id.rowSymbolData_textView_symbolCode, R.id.rowSymbolData_columnTextView_column2, "GARAN"));
    }

    @Test
    public void tappingAMarketOpensItsSymbols() {
        Activity home = openMarkets();
        View root = home.getWindow().getDecorView();
        // The wait's result is not asserted; if the row never appears, find below returns null and
        // the climb loop throws.
        AppHost.runUntil(() -> find(root, R.id.rowMarketList_textView_marketName, "BIST Pay") != null, 10_000);
        View row = find(root, R.id.rowMarketList_textView_marketName, "BIST Pay");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();

        Intent intent = AppHost.nextStartedActivity();
        assertEquals(MarketSymbolListActivity.class.getName(), intent.getComponent().getClassName());
        Activity symbols = AppHost.launch(intent).get();
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(symbols).contains("GARAN"), 15_000));
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(symbols).contains("ASELS"), 5_000));
        // An index code must not appear in this market's symbol list.
        assertFalse(AppHost.visibleTexts(symbols).contains("XU100"));
    }

    @Test
    public void searchIconFindsASymbolByNameAndOpensItsDetail() {
        GlobalSymbolSearchActivity search = openSearch();
        type(search, "garanti");
        View root = search.getWindow().getDecorView();
        // Both conditions must hold at once, so a list that still shows unmatched symbols does not
        // pass.
        assertTrue(AppHost.runUntil(() -> find(root, R.id.rowSymbolSearch_textView_code, "GARAN") != null
                && find(root, R.id.rowSymbolSearch_textView_code, "THYAO") == null, 10_000));

        View row = find(root, R.id.rowSymbolSearch_textView_code, "GARAN");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent detail = AppHost.nextStartedActivity();
        assertEquals(RalriRaActivity.class.getName(), detail.getComponent().getClassName());
        // The chosen symbol travels as a Parceler-wrapped extra and is unwrapped to compare its
        // display code.
        Symbol picked = Parcels.unwrap(detail.getParcelableExtra("EXTRAS_SYMBOL"));
        assertEquals("GARAN", picked.getDisplayCode());
    }

    @Test
    public void searchIgnoresCaseAndTurkishLettersAndSaysWhenNothingMatches() {
        GlobalSymbolSearchActivity search = openSearch();
        View root = search.getWindow().getDecorView();
        // Upper-case input with Turkish letters must still match. The next input, written with ğ,
        // must find a code spelled without it, and the earlier result must leave the list.
        type(search, "TÜRK HAVA");
        assertTrue(AppHost.runUntil(() -> find(root, R.id.rowSymbolSearch_textView_code, "THYAO") != null, 10_000));
        type(search, "ereğli");
        assertTrue(AppHost.runUntil(() -> find(root, R.id.rowSymbolSearch_textView_code, "EREGL") != null
                && find(root, R.id.rowSymbolSearch_textView_code, "THYAO") == null, 10_000));

        type(search, "zzqx");
        // With no match, the results area shows the screen's default hint, and the previous code
        // row must be gone.
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(search).contains(search.getDefaultHint()), 10_000));
        assertTrue(find(root, R.id.rowSymbolSearch_textView_code, "EREGL") == null);
    }
}
