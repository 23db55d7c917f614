package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.os.IBinder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.mirovel.android.core.modulesportal.checkstatus.service.CheckStatusService;
import com.mirovel.android.phillipcapital.modules.main.MainActivity;
import com.mirovel.android.phillipcapital.modules.tradedailyorder.DailyOrderActivity;

import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The host's part of a run under Robolectric: the stand-in server, the setting that points the app
 * at it, starting activities the way the system does, and reading what a screen shows.
 */
public final class AppHost {

    /** Starts the stand-in and points the app's settings URL and reachability check at it. */
    public static StandInServer startServer() {
        StandInServer server = new StandInServer().start();
        // The app reads both properties, so they must be set before any activity is launched.
        System.setProperty("app.settings.url", server.settingsUrl());
        System.setProperty("app.reachability.host", "127.0.0.1");
        return server;
    }

    /**
     * Makes binding to the app's own services reach them as Android does: Robolectric hands a bound
     * connection no binder unless told which one, so each service is created and its onBind binder given.
     */
    @SafeVarargs
    public static void bindOwnServices(Class<? extends Service>... services) {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : services) {
            Intent intent = new Intent(app, type);
            // Each service is created once here, and onBind gets this same intent.
            IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            // Registered for this exact intent and also by component name, so a bind with another
            // intent for the service still gets a binder.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), binder);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
        }
    }

    /** The app's process-wide holders, which a new process starts without. */
    private static final String[] PROCESS_HOLDERS = {
        "core.MirovelCore", "app.base.AppComponentHolder", "app.notification.NotificationBridge"
    };

    /**
     * Ends the app's "process": Robolectric creates a new Application for each test in the same JVM,
     * so its background tasks are stopped and the static holders the app fills once per process are
     * cleared, as a new process would have them.
     */
    public static void endProcess() throws ReflectiveOperationException {
        // the process's background work ends with it: queued and repeating tasks are dropped and
        // running ones finish before the next test's application exists
        ThreadPoolExecutor background = backgroundPool();
        // Queued tasks are dropped without running.
        background.getQueue().clear();
        long end = System.currentTimeMillis() + 5_000;
        // Waits at most 5 s for running tasks; after that the holders are cleared anyway.
        while (background.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        for (String name : PROCESS_HOLDERS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final fields are left alone. Any other static primitive must be a boolean, since
                // setting null on an int or similar throws IllegalArgumentException.
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
            }
        }
    }

    /** Runs the main looper (and lets background requests finish) until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Idling each round runs what background threads posted to the main thread, and the
            // sleep gives those threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // An interrupt ends the wait as false and keeps the thread's interrupt flag set.
                return false;
            }
        }
        // One last check catches a condition that became true during the final sleep.
        return condition.getAsBoolean();
    }

    /** The host's answers a device gives: the notification permission granted, the app's own service bound. */
    public static void prepare() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        bindOwnServices(CheckStatusService.class);
    }

    /**
     * Launches the launcher activity and runs the app until it starts the next screen or shows a
     * dialog; returns the started screen's intent, or null.
     */
    public static Intent startFromLauncher() {
        launch(launcherIntent());
        // A dialog also ends the wait; then no activity may have been started and null is
        // returned.
        runUntil(() -> peekStartedActivity() != null || ShadowDialog.getLatestDialog() != null, 15_000);
        return nextStartedActivity();
    }

    /** Starts as a returning user does (the first start shows onboarding) and opens the home screen. */
    public static MainActivity openHome() {
        // The first start's intent is dropped. The second must start MainActivity, or the cast
        // fails; if it starts nothing, launch throws on null.
        startFromLauncher();
        return (MainActivity) launch(startFromLauncher()).get();
    }

    /** The launcher activity's intent, read from the manifest as the system reads it. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The next activity the app asked the system to start, or null. */
    public static Intent nextStartedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next activity the app asked the system to start, left in place, or null. */
    public static Intent peekStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            // The intent must name an explicit component. setup() creates, starts, resumes and
            // shows the activity.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views of a screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws the screen into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which a view has before layout, so each is
        // at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Has the stand-in place demo's buy of 10 (as another session would) and returns its reference number. */
    public static String placeOrder(StandInServer server, boolean viop, String code, String price) throws Exception {
        // (?s) lets .* span line breaks in the reply. For "...\nReferans No: 1042\n...", this
        // gives "1042". A reply without that text comes back whole.
        return server.placeOrder("demo", viop, code, "A", 10, price).replaceAll("(?s).*Referans No: (\\d+).*", "$1");
    }

    /** Logs demo in to trade where needed and opens "Günlük Emirler" from home's portfolio tab. */
    public static Activity openDailyOrders(MainActivity home) {
        // Login runs only without an open trade session, and a failed login fails the test.
        if (!core.MirovelCore.getServiceI().isLoggedIn()) assertTrue(login(home, "demo", "Demo1234", "123456"));
        clickText(home.getWindow().getDecorView(), "Günlük Emirler");
        // If the tap started nothing, started is null and the next line throws.
        Intent started = nextStartedActivity();
        assertEquals(DailyOrderActivity.class.getName(), started.getComponent().getClassName());
        return launch(started).get();
    }

    /**
     * Logs in to trade as a user does: taps the portfolio tab, fills the login dialog, accepts the
     * risk notice, then enters the SMS or OTP code of the step the server asks for. Returns whether
     * the trade session is open; home is left on the portfolio tab.
     */
    public static boolean login(MainActivity home, String user, String password, String code) {
        home.findViewById(com.mirovel.android.phillipcapital.R.id.layoutMainTab_linearLayout_portfolio).performClick();
        androidx.fragment.app.FragmentManager steps = loginSteps(home);
        View form = steps.findFragmentByTag("LoginFragment").getView();
        TextView userLabel = form.findViewById(com.mirovel.android.phillipcapital.R.id.dialogLogin_textView_field1);
        // The fields are filled only once the first label shows text, that is when the form has
        // been populated.
        runUntil(() -> userLabel.getText().length() > 0, 5_000);
        ((TextView) form.findViewById(com.mirovel.android.phillipcapital.R.id.dialogLogin_editText_field1)).setText(user);
        ((TextView) form.findViewById(com.mirovel.android.phillipcapital.R.id.dialogLogin_editText_field2)).setText(password);
        android.widget.CheckBox risk = form.findViewById(com.mirovel.android.phillipcapital.R.id.dialogLogin_checkbox_risk);
        // A click toggles the box, so it is clicked only when unchecked.
        if (!risk.isChecked()) risk.performClick();
        form.findViewById(com.mirovel.android.phillipcapital.R.id.dialogLogin_frameLayout_loginContainer).performClick();
        // A second step fragment means the SMS or OTP step opened.
        if (!runUntil(() -> steps.getFragments().size() > 1, 5_000)) return false;
        // Always false: this only runs the looper for 200 ms so that the new step's view is in
        // place.
        runUntil(() -> false, 200);
        View step = steps.getFragments().get(steps.getFragments().size() - 1).getView();
        // Which step the server asked for is told by which code field the step's view holds.
        boolean sms = step.findViewById(com.mirovel.android.phillipcapital.R.id.dialogLoginSms_editText) != null;
        ((TextView) step.findViewById(sms ? com.mirovel.android.phillipcapital.R.id.dialogLoginSms_editText
                : com.mirovel.android.phillipcapital.R.id.dialogLoginOtp_editText)).setText(code);
        step.findViewById(sms ? com.mirovel.android.phillipcapital.R.id.dialogLoginSms_frameLayout_confirm
                : com.mirovel.android.phillipcapital.R.id.dialogLoginOtp_frameLayout_confirm).performClick();
        // Success needs both an open session and the login dialog closed.
        return runUntil(() -> core.MirovelCore.getServiceI().isLoggedIn()
                && home.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment") == null, 5_000);
    }

    /** The login dialog's step fragments (login form first, then the SMS or OTP step). */
    public static androidx.fragment.app.FragmentManager loginSteps(MainActivity home) {
        runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment") != null, 2_000);
        androidx.fragment.app.Fragment dialog = home.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment");
        // If the dialog did not appear within 2 s, dialog is null and this throws.
        runUntil(() -> dialog.getChildFragmentManager().findFragmentByTag("LoginFragment") != null, 2_000);
        return dialog.getChildFragmentManager();
    }

    /** Clicks the visible view showing exactly this text (or the clickable row holding it), as a tap does; false when none shows it. */
    public static boolean clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        findText(root, text, found);
        // Only the first match is used. From it, the walk goes up through its parents to the first
        // clickable view, so a tap on a row's label clicks the row.
        for (View view = found.isEmpty() ? null : found.get(0); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners() || view.isClickable()) return view.performClick();
        }
        return false;
    }

    private static void findText(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findText(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /**
     * Sends the app's requests for a host (an address coded in the app) to the stand-in, through
     * the interceptors the app's settings add to its request clients.
     */
    public static void routeHost(String host, String baseUrl) {
        okhttp3.HttpUrl target = okhttp3.HttpUrl.get(baseUrl);
        core.MirovelCore.getCoreModule().getRegistry().getInterceptors().add(chain -> {
            okhttp3.Request request = chain.request();
            // Requests for other hosts pass unchanged.
            if (!request.url().host().equals(host)) return chain.proceed(request);
            // Only scheme, host and port are replaced; the path, query, headers and body stay as
            // the app sent them.
            okhttp3.HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
    }

    /** Runs the main looper until the app's background requests have all finished (none running twice in a row). */
    public static boolean settle(long timeoutMillis) throws ReflectiveOperationException {
        ThreadPoolExecutor background = backgroundPool();
        int[] idle = {0};
        // Two idle checks in a row, at least one 20 ms sleep apart, are needed, so a pause between
        // two requests does not count as settled.
        return runUntil(() -> (idle[0] = background.getActiveCount() == 0 ? idle[0] + 1 : 0) >= 2, timeoutMillis);
    }

    /** The app's background task pool (app.threading.TaskScheduler). */
    private static ThreadPoolExecutor backgroundPool() throws ReflectiveOperationException {
        // A static field read by reflection; it must hold a ThreadPoolExecutor, or the cast
        // throws.
        Field pool = Class.forName("app.threading.TaskScheduler").getDeclaredField("background");
        pool.setAccessible(true);
        return (ThreadPoolExecutor) pool.get(null);
    }
}
