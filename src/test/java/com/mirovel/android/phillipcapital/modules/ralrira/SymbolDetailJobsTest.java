/*
 * Checks the symbol detail screen that opens from a tap on the first row of the home screen's my
 * page: its data tab, toolbar actions, chart and depth tab. Each test starts a server, opens the
 * detail through openDetailFromMyPage and waits for loaded content. The data, the chart series and
 * the depth arrive by separate requests, which the server logs. Depth rows are read with depthRows
 * and amount, and the ten-level test recomputes each row's cumulative fill from the shown amounts.
 */
package com.mirovel.android.phillipcapital.modules.ralrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirovel.android.core.view.linechart.LineChart;
import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.alert.AlertAddActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.mirovel.android.phillipcapital.modules.depth.PercentageBackgroundLinearLayout;

import host.AppHost;
import server.StandInServer;

/** J10-J12: symbol detail opened from a my-page row: data, chart, depth. */
@RunWith(RobolectricTestRunner.class)
public class SymbolDetailJobsTest {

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

    /** Taps the first row of the home screen's my page (THYAO) and opens the detail it starts. */
    private Activity openDetailFromMyPage() {
        Activity home = AppHost.openHome();
        RecyclerView list = home.findViewById(R.id.fragmentSymbolData_recyclerView_list);
        // The tap waits for at least one row to exist in the my-page list.
        assertTrue(AppHost.runUntil(() -> list.getChildCount() > 0, 10_000));
        list.getChildAt(0).performClick();
        Intent detail = AppHost.nextStartedActivity();
        assertEquals(RalriRaActivity.class.getName(), detail.getComponent().getClassName());
        Activity activity = AppHost.launch(detail).get();
        // The company name on the detail screen marks its data as loaded before tests look
        // further.
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(activity).contains("TURK HAVA YOLLARI"), 10_000));
        return activity;
    }

    private static RecyclerView openDepthTab(Activity detail) {
        ViewPager pager = detail.findViewById(R.id.activityRalriRa_fragmentPagerView);
        // Page 1 of the pager is the depth tab; its list exists only once the page is created,
        // hence the wait.
        pager.setCurrentItem(1);
        AppHost.runUntil(() -> detail.findViewById(R.id.fragmentSeldaLix_recyclerView) != null, 5_000);
        return detail.findViewById(R.id.fragmentSeldaLix_recyclerView);
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or
     * null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void myPageRowOpensTheDetailWithItsDataAndAlarmAction() {
        Activity detail = openDetailFromMyPage();
        assertTrue(AppHost.visibleTexts(detail).containsAll(java.util.List.of("Veriler", "Derinlik", "AL", "SAT")));
        RecyclerView data = detail.findViewById(R.id.fragmentRalriRaData_recyclerView);
        // Scrolling to the last item brings the later data rows, such as the previous close, into
        // view for visibleTexts.
        data.scrollToPosition(data.getAdapter().getItemCount() - 1);
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(detail).containsAll(java.util.List.of("Son", "Önceki Kapanış", "281.75")), 5_000));

        // The secondary toolbar button is the alarm action and starts the alert add screen.
        detail.findViewById(R.id.layoutSimpleToolbar_imageButton_rightSecondary).performClick();
        assertEquals(AlertAddActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takingTheSymbolOffItsListSaysSoInAToastAndKeepsTheDetail() {
        Activity detail = openDetailFromMyPage();
        detail.findViewById(R.id.layoutSimpleToolbar_imageButton_right).performClick();
        android.app.Dialog lists = ShadowDialog.getLatestDialog();
        RecyclerView rows = lists.findViewById(R.id.dialogPCList_recyclerView);
        // The dialog fills its rows after showing; the first row is chosen and confirmed, and a
        // toast reports the removal while the detail stays open.
        AppHost.runUntil(() -> rows.getChildCount() > 0, 2_000);
        rows.getChildAt(0).performClick();
        lists.findViewById(R.id.dialogPCList_textView_positiveButton).performClick();
        assertEquals("Listenizden kaldırıldı.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.visibleTexts(detail).containsAll(java.util.List.of("TURK HAVA YOLLARI", "Veriler")));
    }

    @Test
    public void chartRowDrawsTheDailySeries() {
        Activity detail = openDetailFromMyPage();
        assertTrue(AppHost.runUntil(() -> {
            LineChart chart = find(detail.findViewById(R.id.fragmentRalriRaData_recyclerView), LineChart.class);
            // The chart sits in a row of the data list and counts only once it is visible with all
            // 100 points, matching last/100 in the requested path.
            return chart.getVisibility() == View.VISIBLE && chart.helpers().data().getChartDataList() != null
                    && chart.helpers().data().getChartDataList().size() == 100;
        }, 10_000));
        assertTrue(server.requests().contains("GET /historical-service/intraday/code/THYAO/period/D/last/100"));
    }

    @Test
    public void depthTabListsTheLevelsAndTheLatestTrades() {
        Activity detail = openDetailFromMyPage();
        RecyclerView depth = openDepthTab(detail);
        // 3 Seviye is the level count the depth tab starts with, and an adapter with items shows
        // that the levels have loaded.
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(detail).contains("3 Seviye") && depth.getAdapter().getItemCount() > 0, 10_000));
        assertTrue(AppHost.visibleTexts(detail).containsAll(java.util.List.of("Alış", "Satış", "285.21", "285.79")));
        // Both the depth and the trades requests must have gone out, since the tab shows levels
        // and latest trades.
        assertTrue(server.requests().contains("GET /depth/THYAO") && server.requests().contains("GET /trades/THYAO"));
        // each side's flash lies below its prices and amounts, and flashes only through its transition
        View row = depthRows(depth).get(0);
        for (int[] side : new int[][] {{R.id.rowSeldaLix_view_depthBuy, R.id.rowSeldaLix_percentageBackgroundLinearLayout_buy},
                {R.id.rowSeldaLix_view_depthSell, R.id.rowSeldaLix_percentageBackgroundLinearLayout_sell}}) {
            View flash = row.findViewById(side[0]);
            // A cell's child order is its drawing order, so a lower index means drawn underneath.
            ViewGroup cell = (ViewGroup) flash.getParent();
            assertTrue(cell.indexOfChild(flash) < cell.indexOfChild(row.findViewById(side[1])));
            assertTrue(flash.getBackground() instanceof android.graphics.drawable.TransitionDrawable);
        }
    }

    @Test
    public void depthWithoutLicenceOffersToRequestOne() {
        server.depthPermitted(false);
        Activity detail = openDetailFromMyPage();
        openDepthTab(detail);
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(detail).contains("LİSANS TALEP ET"), 10_000));
        assertTrue(AppHost.visibleTexts(detail).contains("Derinlik hizmeti alabileceğiniz bir lisansınız bulunmamaktadır"));
    }

    /** Ten levels chosen: ten rows, each side's background filled to its running share of the shown levels' amounts. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void tenLevelsChosenListTenRowsFilledToTheirCumulativeShare() {
        Activity detail = openDetailFromMyPage();
        RecyclerView depth = openDepthTab(detail);
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(detail).contains("3 Seviye") && depth.getAdapter().getItemCount() > 0, 10_000));
        detail.findViewById(R.id.fragmentSeldaLix_textView_level).performClick();
        RecyclerView levels = ShadowDialog.getLatestDialog().findViewById(R.id.dialogPCList_recyclerView);
        // Scrolling to position 9 creates the tenth option's row so clickText can find 10 Seviye;
        // the wait retries the click until it succeeds.
        levels.scrollToPosition(9);
        assertTrue(AppHost.runUntil(() -> AppHost.clickText(levels, "10 Seviye"), 5_000));
        // The 2000dp-tall screen set by @Config lets all ten rows be laid out at once, and
        // depthRows only sees rows that exist as children.
        assertTrue(AppHost.runUntil(() -> depthRows(depth).size() == 10, 10_000));
        assertTrue(AppHost.visibleTexts(detail).contains("10 Seviye"));
        for (int side = 0; side < 2; side++) {
            int amountId = side == 0 ? R.id.rowSeldaLix_textView_depthBuyAmount : R.id.rowSeldaLix_textView_depthSellAmount;
            int fillId = side == 0 ? R.id.rowSeldaLix_percentageBackgroundLinearLayout_buy : R.id.rowSeldaLix_percentageBackgroundLinearLayout_sell;
            // For each side, the fill of a row is the sum of amounts up to that row over the sum
            // of all shown amounts: amounts 100, 200 and 300 give 16.667, 50 and 100.
            double total = 0;
            for (View row : depthRows(depth)) total += amount(row, amountId);
            double running = 0;
            for (View row : depthRows(depth)) {
                running += amount(row, amountId);
                assertEquals(running / total * 100, ((PercentageBackgroundLinearLayout) row.findViewById(fillId)).getPercentage(), 0.001);
            }
            // The last row's running sum equals the total, so its fill is exactly 100.
            assertEquals(100, ((PercentageBackgroundLinearLayout) depthRows(depth).get(9).findViewById(fillId)).getPercentage(), 0.001);
        }
    }

    private static java.util.List<View> depthRows(RecyclerView depth) {
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < depth.getChildCount(); i++) {
            // Keeps only children that hold a buy fill layout, so any other kind of child in the
            // list is not counted as a level.
            if (depth.getChildAt(i).findViewById(R.id.rowSeldaLix_percentageBackgroundLinearLayout_buy) != null) rows.add(depth.getChildAt(i));
        }
        return rows;
    }

    private static double amount(View row, int id) {
        // Every non-digit is stripped before parsing, so 1,250 reads as 1250.
        return Double.parseDouble(((android.widget.TextView) row.findViewById(id)).getText().toString().replaceAll("[^0-9]", ""));
    }
}
