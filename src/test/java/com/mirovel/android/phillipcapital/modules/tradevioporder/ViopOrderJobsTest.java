package com.mirovel.android.phillipcapital.modules.tradevioporder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.main.MainActivity;
import com.mirovel.android.phillipcapital.modules.symbolsearch.TradeSymbolSearchActivity;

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

/** J24: the VIOP order screen from the trade menu and its contract pick. */
@RunWith(RobolectricTestRunner.class)
public class ViopOrderJobsTest {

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
        MainActivity home = AppHost.openHome();
        assertTrue(AppHost.login(home, "demo", "Demo1234", "123456"));
        home.findViewById(R.id.layoutMainTab_linearLayout_buysell).performClick();
        assertTrue(AppHost.runUntil(() -> home.findViewById(R.id.fragmentTradeMenu_linearLayout_viopOrder) != null, 5_000));
        home.findViewById(R.id.fragmentTradeMenu_linearLayout_viopOrder).performClick();
        Activity form = AppHost.launch(AppHost.nextStartedActivity()).get();
        form.findViewById(R.id.activityViopOrder_symbolDataView).findViewById(R.id.layoutSymbolDataView_textView_hint).performClick();
        Intent search = AppHost.nextStartedActivity();
        assertEquals(TradeSymbolSearchActivity.class.getName(), search.getComponent().getClassName());
        Activity picker = AppHost.launch(search).get();
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(picker).containsAll(List.of("F_XU0301226", "F_USDTRY1226")), 8_000));
        assertTrue(AppHost.clickText(picker.getWindow().getDecorView(), "F_XU0301226"));
        ShadowActivity shadow = Shadows.shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Symbol picked = (Symbol) Parcels.unwrap(shadow.getResultIntent().getParcelableExtra("RESULT_SYMBOL"));
        assertEquals("F_XU0301226", picked.getCode());
    }
}
