/*
 * Robolectric tests that feed push messages and a new token straight into the app's messaging
 * service. They then check what reaches the notification manager and the server's request log.
 * Each test starts a fresh server and app process in setUp, stops both in tearDown, and opens the
 * home screen before delivering anything. Notifications are read back through the
 * NotificationManager shadow, and a notification's tap is checked by the intent saved in its
 * PendingIntent.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.mirovel.android.core.notifications.fcm.FCMMessagingService;
import com.mirovel.android.phillipcapital.modules.ralrira.RalriRaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.AppHost;
import server.StandInServer;

/** J30: a delivered push message becomes a notification whose tap opens symbol detail. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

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

    /** Hands a message to the app's messaging service as the system does, with the given sender and data. */
    private static void deliver(String from, String... data) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        // data alternates keys and values, so it needs an even length; with an odd length the last
        // key's read of data[i + 1] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) bundle.putString(data[i], data[i + 1]);
        // A new service instance is built and created for each delivery, and onMessageReceived is
        // called directly with a RemoteMessage wrapping the bundle.
        Robolectric.buildService(FCMMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    private static String ownSender() {
        Application app = RuntimeEnvironment.getApplication();
        // The sender id is looked up by resource name at run time, so the test follows whatever
        // value the build's string resource holds.
        return app.getString(app.getResources().getIdentifier("gcm_defaultSenderId", "string", app.getPackageName()));
    }

    private static List<Notification> notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void priceAlertShowsItsTextAndTheTapOpensThatSymbolsDetail() {
        AppHost.openHome();
        deliver(ownSender(), "fromWebAlert", "1", "body", "GARAN 12,50 seviyesinin üzerine çıktı");

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("GARAN 12,50 seviyesinin üzerine çıktı", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(RalriRaActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("GARAN", tap.getStringExtra("EXTRAS_SYMBOL_CODE"));

        Activity detail = AppHost.launch(tap).get();
        // Both the detail screen's text and a server request on that symbol's code path must
        // appear within ten seconds, so the tap intent alone has to be enough to load the detail.
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(detail).contains("Veriler")
                && server.requests().stream().anyMatch(request -> request.contains("/code/GARAN/")), 10_000));
    }

    @Test
    public void aNewTokenIsRegisteredWithTheServerOnceAndNotAgainAtTheNextStart() {
        AppHost.openHome();
        Robolectric.buildService(FCMMessagingService.class).create().get().onNewToken("token-1");
        assertTrue(AppHost.runUntil(() -> server.pushTokens().containsValue("token-1"), 5_000));

        AppHost.startFromLauncher();
        // After a second launcher start, exactly one register request may be logged, so the stored
        // token must not be sent again.
        assertEquals(1, server.requests().stream().filter("POST /register"::equals).count());
    }

    @Test
    public void messagesWithoutATextOrFromAnotherSenderWithoutABodyShowNothing() {
        AppHost.openHome();
        deliver(ownSender(), "fromWebAlert", "1", "body", "");
        // The first call uses the app's own sender with an empty body, and this one uses a
        // different sender; neither may post a notification.
        deliver("999", "fromWebAlert", "1", "body", "GARAN 12,50 seviyesinin üzerine çıktı");
        assertTrue(notifications().isEmpty());
    }
}
