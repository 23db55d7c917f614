/*
 * Drives the portfolio screens end to end under Robolectric. Each test starts a fresh server and
 * app process, logs in from the home activity, and reads what the holdings screen shows once its
 * rows arrive. Menu navigation and logout are checked through the intents the home activity
 * starts. Holdings are checked through the visible texts and the colour of the profit column.
 * Orders placed directly on the server before the holdings screen opens show that the screen reads
 * positions after a filled order.
 */
package app.portfolio4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.main.MainActivity;
import com.mirovel.android.phillipcapital.modules.tradedailyorder.DailyOrderActivity;
import com.mirovel.android.phillipcapital.modules.tradeportfolio.PortfolioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import core.MirovelCore;
import host.AppHost;
import server.StandInServer;

/** J18 portfolio menu (tab 3), J19 stock and VİOP holdings. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioJobsTest {

    private StandInServer server;
    private MainActivity home;

    @Before
    public void setUp() {
        // The server starts before prepare and openHome so the app's first requests find it;
        // tearDown stops it before ending the process.
        server = AppHost.startServer();
        AppHost.prepare();
        home = AppHost.openHome();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        server.stop();
        AppHost.endProcess();
    }

    /**
     * Logs in, taps the menu entry and launches the activity its intent names; the class-name
     * assertion fails the test early if the tap opened anything else.
     */
    private Activity openHoldings(String user, String password, String code) {
        assertTrue(AppHost.login(home, user, password, code));
        AppHost.clickText(home.getWindow().getDecorView(), "Portföyüm");
        Intent started = AppHost.nextStartedActivity();
        assertEquals(PortfolioActivity.class.getName(), started.getComponent().getClassName());
        return AppHost.launch(started).get();
    }

    private static boolean shows(Activity screen, String... texts) {
        // Gives the screen up to 8_000 ms to show every given text at once, so rows that load late
        // still count.
        return AppHost.runUntil(() -> AppHost.visibleTexts(screen).containsAll(List.of(texts)), 8_000);
    }

    @Test
    public void menuListsItsEntriesAndLogoutEndsTheSession() {
        assertTrue(AppHost.login(home, "demo", "Demo1234", "123456"));
        assertTrue(AppHost.visibleTexts(home).toString(), shows(home, "Portföyüm", "Günlük Emirler", "Şifre Değiştir"));
        AppHost.clickText(home.getWindow().getDecorView(), "Günlük Emirler");
        assertEquals(DailyOrderActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());

        // The toolbar's right button logs out; afterwards the service reports no session and the
        // app starts the home activity again.
        home.findViewById(R.id.fragmentPortfolioMenu_phillipToolbar).findViewById(R.id.layoutSimpleToolbar_imageButton_right).performClick();
        assertFalse(MirovelCore.getServiceI().isLoggedIn());
        assertEquals(MainActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
        // A freshly launched home activity proves that the portfolio tab now asks for login
        // instead of showing the menu.
        MainActivity again = (MainActivity) AppHost.launch(new Intent(home, MainActivity.class)).get();
        again.findViewById(R.id.layoutMainTab_linearLayout_portfolio).performClick();
        assertNotNull(AppHost.loginSteps(again).findFragmentByTag("LoginFragment"));
    }

    @Test
    public void holdingsShowTheSeededPositionsAtTheStandInPrices() {
        Activity holdings = openHoldings("demo", "Demo1234", "123456");
        assertTrue(AppHost.visibleTexts(holdings).toString(), shows(holdings, "THYAO", "285.50", "28,550.00", "3,550.00",
                "S. Adet: 100", "GARAN", "-1,540.00", "S. Adet: 200", "Hisse Değeri", "51,010.00"));
        AppHost.clickText(holdings.getWindow().getDecorView(), "VIOP");
        assertTrue(AppHost.visibleTexts(holdings).toString(), shows(holdings, "F_XU0301226", "21,900.00", "Net Poz: 2.00", "Teminat", "50,000.00"));
    }

    @Test
    public void profitAndLossFollowThePricesAndAFilledOrderAddsItsLots() throws Exception {
        // The order is placed and marked filled on the server before login, so the holdings
        // screen's first load already holds it. The reference number is cut out of the reply, and
        // (?s) lets .* cross the reply's line breaks.
        String reply = server.placeOrder("demo", false, "AKBNK", "A", 50, "58.45");
        server.orderStatus("demo", reply.replaceAll("(?s).*Referans No: (\\d+).*", "$1"), "Gerçekleşti");
        Activity holdings = openHoldings("demo", "Demo1234", "123456");
        // 53,932.50 is the seeded 51,010.00 plus 50 × 58.45 = 2,922.50.
        assertTrue(AppHost.visibleTexts(holdings).toString(), shows(holdings, "AKBNK", "S. Adet: 50", "53,932.50"));
        assertEquals(ContextCompat.getColor(holdings, R.color.kelly_green), profitColor(holdings, "THYAO"));
        assertEquals(ContextCompat.getColor(holdings, R.color.red), profitColor(holdings, "GARAN"));
    }

    /** The colour of the row's third column, the total profit/loss by the seeded column defaults. */
    private static int profitColor(Activity holdings, String code) {
        // Walks only the rows the list has laid out and matches on the symbol cell; a symbol
        // scrolled out of view ends in the AssertionError below.
        android.view.ViewGroup rows = holdings.findViewById(R.id.fragmentPortfolio_recyclerView_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View row = rows.getChildAt(i);
            if (code.equals(((TextView) row.findViewById(R.id.rowPortfolioItem_textView_symbolCode)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.rowPortfolioItem_textView_column3)).getCurrentTextColor();
            }
        }
        throw new AssertionError("no row " + code);
    }

    @Test
    public void holdingsLoadForAUserWhosePasswordHoldsMarkup() {
        // the login fields ride along in every trade request's XML after login
        Activity holdings = openHoldings("markup", "A&b<1234", "333333");
        assertTrue(AppHost.visibleTexts(holdings).toString(), shows(holdings, "THYAO", "S. Adet: 10"));
    }

    @Test
    public void anEmptyPortfolioSaysSo() {
        Activity holdings = openHoldings("otpuser", "Otp12345", "222222");
        assertTrue(AppHost.visibleTexts(holdings).toString(),
                shows(holdings, "Portföyünüzde hisse senedi bulunmamaktadır. İşlem yaparak..."));
    }
}
