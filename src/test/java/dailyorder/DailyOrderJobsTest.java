package dailyorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirovel.android.phillipcapital.modules.main.MainActivity;
import com.mirovel.android.phillipcapital.modules.tradedailyorder.DailyOrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import server.StandInServer;

/** J20 daily orders: the list, an order's actions and detail, cancel. */
@RunWith(RobolectricTestRunner.class)
public class DailyOrderJobsTest {

    private StandInServer server;
    private MainActivity home;

    @Before
    public void setUp() {
        server = AppHost.startServer();
        AppHost.prepare();
        home = AppHost.openHome();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        server.stop();
        AppHost.endProcess();
    }

    private static boolean shows(Activity screen, String... texts) {
        // Runs the main looper for up to 8 seconds until every given text is among the visible
        // texts.
        return AppHost.runUntil(() -> AppHost.visibleTexts(screen).containsAll(List.of(texts)), 8_000);
    }

    /** Taps the order's row and returns the entries of the actions menu it opens. */
    private static List<String> actions(Activity list, String code) {
        // The failure message lists what the list showed.
        assertTrue(AppHost.visibleTexts(list).toString(), shows(list, code));
        assertTrue(AppHost.clickText(list.getWindow().getDecorView(), code));
        // The menu gets up to 2 seconds to appear, and its texts are then read from the latest
        // dialog.
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null, 2_000);
        List<String> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Takes every TextView, including empty and hidden ones.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Chooses "İptal Et" for the order and opens the cancel screen it starts. */
    private Activity openCancel(Activity list, String code) {
        // Fails early when the menu offers no cancel.
        assertTrue(actions(list, code).contains("İptal Et"));
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "İptal Et");
        // The intent is read right after the tap with no wait, so the click itself must record the
        // start.
        Intent started = AppHost.nextStartedActivity();
        assertEquals(DailyOrderDetailActivity.class.getName(), started.getComponent().getClassName());
        return AppHost.launch(started).get();
    }

    private static String approve(Activity cancel) {
        // The earlier dialog is kept so the wait ends only on the dialog that approval brings up.
        Dialog before = ShadowDialog.getLatestDialog();
        AppHost.clickText(cancel.getWindow().getDecorView(), "Onayla");
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != before, 8_000);
        // The result is that dialog's standard message text, whether it reports success or the
        // server's refusal.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void listShowsTheOrdersAndACancelChangesTheOrder() throws Exception {
        String refNo = AppHost.placeOrder(server, false, "THYAO", "280.00");
        Activity list = AppHost.openDailyOrders(home);
        Activity cancel = openCancel(list, "THYAO");
        // The detail screen must name the order by its reference number and symbol.
        assertTrue(AppHost.visibleTexts(cancel).toString(), shows(cancel, "Referans No", refNo, "Hisse", "THYAO"));

        assertEquals("Emriniz iptal edilmiştir.", approve(cancel));
        // A null status reads the order's current status from the server.
        assertEquals("İptal", server.orderStatus("demo", refNo, null));
        Activity again = AppHost.openDailyOrders(home);
        // A reloaded list must show the cancelled state.
        assertTrue(AppHost.visibleTexts(again).toString(), shows(again, "THYAO", "İptal"));
    }

    @Test
    public void anOrdersStateDecidesItsActions() throws Exception {
        AppHost.placeOrder(server, false, "GARAN", "112.00");
        String filled = AppHost.placeOrder(server, false, "THYAO", "285.50");
        // The order is marked filled before the list loads, so its menu is built for a filled
        // order.
        server.orderStatus("demo", filled, "Gerçekleşti");
        AppHost.placeOrder(server, true, "F_XU0301226", "10900.00");
        Activity list = AppHost.openDailyOrders(home);

        List<String> open = actions(list, "GARAN");
        assertTrue(open.toString(), open.containsAll(List.of("Emir Detay", "Emir Düzelt", "İptal Et")));
        // Closes the menu before the next row is tapped.
        ShadowDialog.getLatestDialog().dismiss();
        List<String> done = actions(list, "THYAO");
        assertTrue(done.toString(), done.contains("Emir Detay"));
        // A filled order offers its detail but neither cancel nor modify.
        assertFalse(done.toString(), done.contains("İptal Et") || done.contains("Emir Düzelt"));
        ShadowDialog.getLatestDialog().dismiss();

        AppHost.clickText(list.getWindow().getDecorView(), "VİOP");
        List<String> viop = actions(list, "F_XU0301226");
        // VİOP rows also offer "Sembol Detay".
        assertTrue(viop.toString(), viop.containsAll(List.of("Sembol Detay", "Emir Detay", "Emir Düzelt", "İptal Et")));
    }

    @Test
    public void aCancelTheDeskRefusesShowsItsReason() throws Exception {
        String refNo = AppHost.placeOrder(server, false, "GARAN", "112.00");
        Activity cancel = openCancel(AppHost.openDailyOrders(home), "GARAN");
        // The status changes after the detail screen opens, so the refusal comes from the server
        // when the cancel is approved.
        server.orderStatus("demo", refNo, "Gerçekleşti");
        assertEquals("Durumu Gerçekleşti olan emir değiştirilemez.", approve(cancel));
        // The status stays filled, so the order was not cancelled.
        assertEquals("Gerçekleşti", server.orderStatus("demo", refNo, null));
    }
}
