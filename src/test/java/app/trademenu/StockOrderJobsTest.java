package app.trademenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.main.MainActivity;
import com.mirovel.android.phillipcapital.modules.settings.SettingsActivity;
import com.mirovel.android.phillipcapital.modules.symbolsearch.TradeSymbolSearchActivity;
import com.mirovel.android.phillipcapital.modules.tradestockorder.StockOrderActivity;
import com.mirovel.android.phillipcapital.modules.tradevioporder.ViopOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import host.AppHost;
import server.StandInServer;

/** J21, J23: the trade menu and the tradable stock picker. */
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
        assertFalse(AppHost.visibleTexts(picker).contains("XU100"));
        assertTrue(AppHost.clickText(picker.getWindow().getDecorView(), "GARAN"));
        ShadowActivity shadow = Shadows.shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Symbol picked = (Symbol) Parcels.unwrap(shadow.getResultIntent().getParcelableExtra("RESULT_SYMBOL"));
        assertEquals("GARAN", picked.getCode());
    }
}
