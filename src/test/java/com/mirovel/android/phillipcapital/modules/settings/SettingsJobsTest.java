/*
 * Robolectric tests for trade settings, the about and risk screens, the in-app web page and the
 * URL mode screen, each run against a local test server that setUp starts and tearDown stops. Each
 * test opens the app's screens through AppHost, taps views, and checks what the next screen shows
 * or which activity it starts. Started activities are read from AppHost's queue in the order they
 * were started, so a helper that takes one consumes it for later reads. The URL mode tests rebuild
 * the process as a debuggable TEST build, and one of them also stops the app's own exit so its
 * restart can be checked.
 */
package com.mirovel.android.phillipcapital.modules.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.widget.Button;

import app.base.SessionConfigurator;
import app.config.ServerConfigBuilder;

import com.mirovel.android.core.configuration.model.UrlMode;
import com.mirovel.android.core.urlmodeselection.URLModeSelectionActivity;

import core.MirovelCore;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sidemenu.SideMenuItem;

import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.about.AboutActivity;
import com.mirovel.android.phillipcapital.modules.about.RiskActivity;
import com.mirovel.android.phillipcapital.modules.login.WebViewActivity;
import com.mirovel.android.phillipcapital.modules.main.MainActivity;
import com.mirovel.android.phillipcapital.modules.tradestockorder.StockOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;
import server.StandInServer;

/** J27, J29, J32, J33: trade settings, about and risk notice, URL mode (test builds), the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Started fresh for each test; its base URL and settings URL feed the web page and URL mode
     * tests, and its request log is read by the last test.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // The server starts before AppHost.prepare, so whatever prepare sets up can reach it.
        server = AppHost.startServer();
        AppHost.prepare();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Stops the server before the process is ended, so requests still in flight from the app
        // meet a closed server instead of the next test's server.
        server.stop();
        AppHost.endProcess();
    }

    /**
     * Clicks a side menu row and returns the first activity started after the click. The row's
     * adapter position is taken from the item's enum ordinal, so the menu must list its rows in
     * the enum's order.
     */
    private static Intent pickSideMenu(Activity home, SideMenuItem item) {
        RecyclerView menu = home.findViewById(R.id.layoutSideMenu_recyclerView);
        // A RecyclerView binds only rows near the visible range, so the row is scrolled into reach
        // first; until it is laid out, findViewHolderForAdapterPosition returns null and the click
        // below would throw.
        menu.scrollToPosition(item.ordinal());
        AppHost.runUntil(() -> menu.findViewHolderForAdapterPosition(item.ordinal()) != null, 2_000);
        menu.findViewHolderForAdapterPosition(item.ordinal()).itemView
                .findViewById(R.id.rowSideMenu_linearLayout_rowContainer).performClick();
        return AppHost.nextStartedActivity();
    }

    /** The next started screen of this type, skipping others the app started meanwhile. */
    private static Intent started(Class<?> type) {
        // Each pass removes one intent from the queue, so every non-matching intent read here is
        // gone for later reads. A null intent means the queue is empty, which ends the loop and
        // makes the method fail.
        for (Intent intent = AppHost.nextStartedActivity(); intent != null; intent = AppHost.nextStartedActivity()) {
            // Implicit intents such as a dial have no component and are skipped rather than
            // compared.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        throw new AssertionError("not started: " + type.getName());
    }

    /**
     * Logs in and opens the trade tab. It waits until the settings row exists, because the trade
     * menu's rows appear only after the tab's content is laid out.
     */
    private static MainActivity tradeMenuAfterLogin() {
        MainActivity home = AppHost.openHome();
        // The three values are the user name, the password and a further code, and the login
        // helper reports success as a boolean.
        assertTrue(AppHost.login(home, "demo", "Demo1234", "123456"));
        home.findViewById(R.id.layoutMainTab_linearLayout_buysell).performClick();
        AppHost.runUntil(() -> home.findViewById(R.id.fragmentTradeMenu_linearLayout_settings) != null, 2_000);
        return home;
    }

    private static Activity openSettings(MainActivity home) {
        home.findViewById(R.id.fragmentTradeMenu_linearLayout_settings).performClick();
        // started skips whatever else the click queued, and launch builds the settings screen from
        // the exact intent the app sent.
        return AppHost.launch(started(SettingsActivity.class)).get();
    }

    @Test
    public void aDefaultAmountSetInTradeSettingsFillsTheStockOrderForm() {
        MainActivity home = tradeMenuAfterLogin();
        Activity settings = openSettings(home);
        ((EditText) settings.findViewById(R.id.activitySettings_editText_amountStock)).setText("25");
        // Closes settings before the order form opens, so the form can only get 25 from a value
        // kept beyond the settings screen.
        settings.finish();

        home.findViewById(R.id.fragmentTradeMenu_linearLayout_stockOrder).performClick();
        Activity order = AppHost.launch(started(StockOrderActivity.class)).get();
        EditText amount = order.findViewById(R.id.activityStockOrder_editText_amount);
        // The form may fill the amount after it loads, so the check polls. The failure message
        // shows both text and hint to tell an empty field from one showing only a hint.
        assertTrue(amount.getText() + " / " + amount.getHint(), AppHost.runUntil(() -> "25".equals(amount.getText().toString()), 5_000));
    }

    @Test
    public void sessionTimeoutMovesInFiveMinuteStepsAndIsKept() {
        MainActivity home = tradeMenuAfterLogin();
        Activity settings = openSettings(home);
        SeekBar timeout = settings.findViewById(R.id.activitySettings_seekBar_timeout);
        // Wrapping setProgress in start and stop tracking calls mimics a drag, so a listener that
        // acts only when the thumb is released still runs.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(timeout).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(timeout);
        timeout.setProgress(5);
        drag.onStopTrackingTouch(timeout);
        // The expected label ties progress 5 to 30 minutes.
        assertEquals("30 dk.", ((TextView) settings.findViewById(R.id.activitySettings_textView_timeout)).getText().toString());
        settings.finish();

        // A second settings screen must show the same label and progress, which shows the choice
        // outlived the first screen.
        Activity again = openSettings(home);
        assertEquals("30 dk.", ((TextView) again.findViewById(R.id.activitySettings_textView_timeout)).getText().toString());
        assertEquals(5, ((SeekBar) again.findViewById(R.id.activitySettings_seekBar_timeout)).getProgress());
    }

    @Test
    public void aboutShowsTheServedLabelCallsTheBrokerAndOpensTheRiskNotice() {
        Intent aboutIntent = pickSideMenu(AppHost.openHome(), SideMenuItem.ABOUT);
        assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
        Activity about = AppHost.launch(aboutIntent).get();
        assertTrue(AppHost.visibleTexts(about).contains("HAKKIMIZDA"));
        assertTrue(AppHost.visibleTexts(about).toString(), AppHost.visibleTexts(about).contains(
                "Bu uygulama piyasa verilerini izlemenizi ve aracı kurumunuz üzerinden işlem yapmanızı sağlar."));

        // The call link is expected to start an intent whose data is a tel URI with the number as
        // written, spaces included.
        about.findViewById(R.id.activityAbout_textView_call_us).performClick();
        assertEquals("tel:0212 000 00 00", AppHost.nextStartedActivity().getData().toString());

        about.findViewById(R.id.activityAbout_textView_RiskAgreement).performClick();
        Intent riskIntent = AppHost.nextStartedActivity();
        assertEquals(RiskActivity.class.getName(), riskIntent.getComponent().getClassName());
        Activity risk = AppHost.launch(riskIntent).get();
        assertTrue(AppHost.visibleTexts(risk).contains("Borsa verileri bilgi amaçlıdır ve yatırım tavsiyesi değildir."
                + " Endeks ve pay verileri 15 dakika gecikmeli gösterilir."));
    }

    @Test
    public void webPageLoadsItsUrlAndHandsOtherSchemesToTheirApps() {
        // Opens home first, so the web page is launched inside a started app rather than as its
        // only screen.
        AppHost.openHome();
        String url = server.baseUrl() + "risk.html";
        Activity page = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("EXTRAS_TITLE", "Risk Bildirimi").putExtra("EXTRAS_URL", url)).get();
        WebView webView = page.findViewById(R.id.activityWebView_webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // A true answer from the page's WebViewClient means the WebView does not load the tel link
        // itself. The next two checks show the app hands it to a VIEW intent instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:02120000000"));
        Intent dial = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:02120000000", dial.getData().toString());
    }

    /** A test build's process: debuggable, its build type TEST with the stand-in's settings URL. */
    private static void startTestBuild(String settingsUrl) throws ReflectiveOperationException {
        // Ends the running process first, so the core is set up again from the configuration below
        // rather than keeping the previous one.
        AppHost.endProcess();
        Application app = RuntimeEnvironment.getApplication();
        // The URL mode screen checks this flag. Without it the screen finishes at once, as the
        // first check of the URL mode test shows.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Only TEST gets a URL, and it is also the chosen environment, so the app reads its
        // settings from the given URL.
        Map<UrlMode, String> urls = new HashMap<>();
        urls.put(UrlMode.TEST, settingsUrl);
        MirovelCore.init(new SessionConfigurator(app, new ServerConfigBuilder()
                .setEnvironment(UrlMode.TEST).setEnvironmentUrls(urls).setBrokerId("exampleBroker").build()));
    }

    /**
     * Opens the AlertDialog list behind a button and clicks the first entry whose text contains
     * the given text. It fails and lists every entry when none matches.
     */
    private static void choose(Activity screen, int button, String text) {
        screen.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().contains(text)) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(text + " not in " + Arrays.toString(items));
    }

    @Test
    public void urlModeChoiceIsStoredAndTheRestartedAppUsesItsUrls() throws ReflectiveOperationException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), URLModeSelectionActivity.class);
        // This launch runs before startTestBuild, so the app is not yet debuggable and the screen
        // is expected to close itself.
        assertTrue("a release build closes it", AppHost.launch(open).get().isFinishing());

        startTestBuild(server.settingsUrl());
        Activity screen = AppHost.launch(open).get();
        // The data URL button takes its label only after the server's settings answer arrives, so
        // the test polls for it.
        assertTrue(AppHost.runUntil(() -> ((Button) screen.findViewById(R.id.urlModeSelection_button_dataUrl)).getText().toString()
                .startsWith("TEST (Server): "), 8_000));
        // The label begins with "TEST (Server): ", which is 15 characters (4 for TEST, 1 space, 8
        // for "(Server)", the colon and a space), so substring(15) leaves just the URL.
        String dataUrl = ((Button) screen.findViewById(R.id.urlModeSelection_button_dataUrl)).getText().toString().substring(15);
        choose(screen, R.id.urlModeSelection_button_mode, "CUSTOM");
        // Choosing CUSTOM is what enables the data URL button; the next choice needs it enabled.
        assertTrue(screen.findViewById(R.id.urlModeSelection_button_dataUrl).isEnabled());
        choose(screen, R.id.urlModeSelection_button_dataUrl, "(Server)");

        // Apply ends the process with System.exit. Turning checkExit into an exception keeps the
        // test JVM alive and lets the exit status be read. The empty checkPermission allows
        // everything else, including the later setSecurityManager(null).
        SecurityManager exits = new SecurityManager() {
            @Override public void checkPermission(Permission permission) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        };
        System.setSecurityManager(exits);
        try {
            screen.findViewById(R.id.urlModeSelection_button_apply).performClick();
            // Reached only if the click returns without exiting.
            throw new AssertionError("the app did not restart");
        } catch (SecurityException restarted) {
            assertEquals("exit 0", restarted.getMessage());
        } finally {
            // Removed in finally, so no later code runs with exits blocked.
            System.setSecurityManager(null);
        }
        // The app is expected to start an intent with launch flags set before it exits.
        assertTrue(AppHost.nextStartedActivity().getFlags() != 0);

        // Starts the TEST build again to stand for the next launch. The stored mode and data URL
        // must survive it.
        startTestBuild(server.settingsUrl());
        assertEquals(UrlMode.CUSTOM, MirovelCore.getUrlMode());
        assertEquals(dataUrl, MirovelCore.getServiceJ().getDataUrl());
    }

    @Test
    public void aSettingsAnswerWithoutConnectionUrlsStillEndsTheLoadAndLeavesTheDefaults() throws ReflectiveOperationException {
        // Points the settings URL at a page whose answer has no connection URLs.
        startTestBuild(server.baseUrl() + "checkStatus.jsp");
        Activity screen = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), URLModeSelectionActivity.class)).get();
        // Taken right after launch, while the loading dialog for the settings request is the
        // latest one.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // Both conditions are needed: the request must have reached the server, and the loading
        // dialog must be closed, which shows the load ended even with an answer the app cannot
        // use.
        assertTrue(AppHost.runUntil(() -> server.requests().contains("GET /checkStatus.jsp") && !loading.isShowing(), 8_000));
        choose(screen, R.id.urlModeSelection_button_mode, "CUSTOM");
        // With no server URLs, DEFAULT is the entry the data URL list is expected to offer.
        choose(screen, R.id.urlModeSelection_button_dataUrl, "DEFAULT");
        assertTrue(((Button) screen.findViewById(R.id.urlModeSelection_button_dataUrl)).getText().toString().contains("DEFAULT"));
    }
}
