package host;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The start command (README): starts the stand-in server, launches the manifest's launcher activity
 * through the real Application, follows the screens the app opens by itself, and writes what each
 * shows (its visible texts, and target/screens/NAME.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = AppHost.startServer();
        AppHost.prepare();
        try {
            Intent intent = AppHost.launcherIntent();
            // At most 5 screens are followed; the loop ends early when a screen starts nothing.
            for (int screen = 0; intent != null && screen < 5; screen++) {
                Activity activity = AppHost.launch(intent).get();
                // Waiting for the next start also gives this screen time to load before it is read
                // and drawn.
                AppHost.runUntil(() -> AppHost.peekStartedActivity() != null, 10_000);
                String name = activity.getClass().getSimpleName();
                System.out.println(name + ": " + AppHost.visibleTexts(activity));
                System.out.println("  " + AppHost.screenshot(activity, name));
                intent = AppHost.nextStartedActivity();
            }
        } finally {
            // The server stops even when a screen fails.
            server.stop();
        }
    }
}
