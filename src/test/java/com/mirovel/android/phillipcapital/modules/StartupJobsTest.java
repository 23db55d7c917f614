/*
 * Runs the app's start under Robolectric against a local test server. It covers the splash loading
 * settings and symbol names, onboarding shown only on first run, the notification permission
 * prompt, a forced update, a settings failure with retry, falling back to saved settings, the
 * onboarding pages and the home tabs. setUp starts the server and prepares the host, and tearDown
 * stops the server and ends the app process. Each check reads the intents the app asked to start,
 * taken from AppHost, or the latest dialog.
 */
package com.mirovel.android.phillipcapital.modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.main.MainActivity;
import com.mirovel.android.phillipcapital.modules.onboarding.OnboardingActivity;
import com.mirovel.android.phillipcapital.modules.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;
import server.StandInServer;

/** J1-J3: start from the launcher, first-run onboarding, the home screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    /**
     * Its request log and failure switches steer and check each start.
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

    /**
     * Launches the launcher's activity, which must be the splash, and runs for up to 15 seconds
     * until another activity is started or a dialog shows. Returns the started intent, or null
     * when a dialog came instead.
     */
    private Intent startFromLauncher() {
        Intent launcher = AppHost.launcherIntent();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        AppHost.launch(launcher);
        // The failure message lists the server's requests, so a timeout shows how far the start
        // got.
        assertTrue("requests: " + server.requests(), AppHost.runUntil(() -> AppHost.peekStartedActivity() != null || ShadowDialog.getLatestDialog() != null, 15_000));
        return AppHost.nextStartedActivity();
    }

    /**
     * Fails when no dialog has been shown; otherwise returns the text of its standard message
     * view.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void splashLoadsTheConfigThenOnboardingOnceThenHome() {
        Intent first = startFromLauncher();
        assertEquals(OnboardingActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(server.requests().contains("GET /settings.json"));
        assertTrue(server.requests().contains("GET /getAllSymbolNames.jsp"));

        // A second launch in the same test finds onboarding already done and goes straight to
        // MainActivity.
        Intent second = startFromLauncher();
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
    }

    @Test
    public void answeringTheNotificationRequestOnFirstStartStillOpensOnboarding() {
        // With the permission denied, the splash asks for it, and Robolectric records that as a
        // started request-permissions intent.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity splash = AppHost.launch(AppHost.launcherIntent()).get();
        assertTrue("requests: " + server.requests(), AppHost.runUntil(() -> AppHost.peekStartedActivity() != null, 15_000));
        Intent request = AppHost.nextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, asked);

        // the user answers "Don't allow"; the permission screen hands the answer back as the system does
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED}));
        // Even with the permission denied, the splash must move on to onboarding and finish
        // itself.
        Intent next = AppHost.nextStartedActivity();
        assertNotNull("nothing started after the answer", next);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forceUpdateStopsTheSplashWithItsMessage() {
        server.forceUpdate(Integer.MAX_VALUE, false);
        server.info("Yeni sürümü yükleyin", "http://127.0.0.1/store", 0);
        // With the force-update and info answers set, the splash must stop on a dialog with a
        // message instead of starting any screen.
        assertNull(startFromLauncher());
        assertTrue(dialogMessage().length() > 0);
    }

    @Test
    public void unreachableSettingsOfferARetryThatGoesOnOnceTheServerIsBack() {
        // Settings requests fail with HTTP 503, so the splash must show an error dialog instead of
        // moving on.
        server.failSettings(503);
        assertNull(startFromLauncher());
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(dialogMessage().length() > 0);

        // 0 turns the failure off again before the retry.
        server.failSettings(0);
        // button1 is the positive button of a platform alert dialog.
        Button retry = failed.findViewById(android.R.id.button1);
        assertEquals("Tekrar Dene", retry.getText().toString());
        retry.performClick();
        assertTrue("requests: " + server.requests(), AppHost.runUntil(() -> AppHost.peekStartedActivity() != null, 15_000));
        assertEquals(OnboardingActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReturningUserStartsOnTheSavedSettingsWhileTheServerIsDown() {
        // The first start stores settings; when settings fail on the second start, the stored copy
        // must still carry the start through to MainActivity.
        assertEquals(OnboardingActivity.class.getName(), startFromLauncher().getComponent().getClassName());
        server.failSettings(503);
        Intent second = startFromLauncher();
        // If a dialog came instead of a screen, its message goes into the failure text.
        assertNotNull("a dialog instead: " + (ShadowDialog.getLatestDialog() != null ? dialogMessage() : ""), second);
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
    }

    @Test
    public void onboardingPagesThenHome() {
        Activity onboarding = AppHost.launch(startFromLauncher()).get();
        assertTrue(AppHost.visibleTexts(onboarding).contains("Piyasaları izleyin"));
        // Runs the app briefly so the first page is laid out before its title's height is read.
        AppHost.runUntil(() -> false, 100);
        TextView title = onboarding.findViewById(R.id.rowOnboarding_textView_title);
        assertTrue("the page's title gets room below its picture", title.isShown() && title.getHeight() > 0);
        Button next = onboarding.findViewById(R.id.activityOnboarding_button_continue);
        // Clicks continue until an activity is started, at most ten times, so the loop ends even
        // if no screen ever starts.
        for (int page = 0; page < 10 && AppHost.peekStartedActivity() == null; page++) next.performClick();
        Intent home = AppHost.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void homeStartsOnMyPageAndSwitchesTabsWithTradeTabsBehindLogin() {
        Activity home = AppHost.openHome();
        // Home opens with the my-page tab selected.
        assertTrue(home.findViewById(R.id.layoutMainTab_linearLayout_mypage).isSelected());

        home.findViewById(R.id.layoutMainTab_linearLayout_markets).performClick();
        assertTrue(home.findViewById(R.id.layoutMainTab_linearLayout_markets).isSelected());
        assertFalse(home.findViewById(R.id.layoutMainTab_linearLayout_mypage).isSelected());

        // Portfolio needs a login: tapping it while logged out must leave markets selected after a
        // short run.
        home.findViewById(R.id.layoutMainTab_linearLayout_portfolio).performClick();
        AppHost.runUntil(() -> false, 200);
        assertFalse(home.findViewById(R.id.layoutMainTab_linearLayout_portfolio).isSelected());
        assertTrue(home.findViewById(R.id.layoutMainTab_linearLayout_markets).isSelected());
    }
}
