/*
 * Robolectric tests of trade login, password change and session end that drive the app's screens
 * against the server. Each test begins with a fresh server, a prepared app and the home screen
 * open. Login runs through the dialog's fragment steps from AppHost.loginSteps: a password form
 * first, then a second fragment for the code. AppHost.login runs the whole flow for tests that
 * only need a logged-in state. Effects on the server are checked by counting "POST /trade/"
 * requests in its log and by reading its trade log.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.mirovel.android.core.modulesportal.checkstatus.service.LogoutReceiver;
import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.login.PasswordChangeActivity;
import com.mirovel.android.phillipcapital.modules.main.MainActivity;

import core.MirovelCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;
import server.StandInServer;

/** J16 trade login (password, then SMS code or OTP), J17 password change, J31 idle session end. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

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

    /**
     * Reads the login flag from the core service on each call, so it can be polled with runUntil
     * after actions that finish later.
     */
    private boolean loggedIn() {
        return MirovelCore.getServiceI().isLoggedIn();
    }

    private boolean portfolioTabSelected() {
        return home.findViewById(R.id.layoutMainTab_linearLayout_portfolio).isSelected();
    }

    /** Opens the login dialog from the portfolio tab and submits the password form; returns the form. */
    private View submitPassword(String user, String password, boolean acceptRisk) {
        home.findViewById(R.id.layoutMainTab_linearLayout_portfolio).performClick();
        View form = AppHost.loginSteps(home).findFragmentByTag("LoginFragment").getView();
        // Waits up to five seconds for the first field's label text. The result is ignored, so on
        // timeout the steps below run anyway.
        AppHost.runUntil(() -> ((TextView) form.findViewById(R.id.dialogLogin_textView_field1)).getText().length() > 0, 5_000);
        ((TextView) form.findViewById(R.id.dialogLogin_editText_field1)).setText(user);
        ((TextView) form.findViewById(R.id.dialogLogin_editText_field2)).setText(password);
        // The checkbox toggles on each click, so true clicks it once from its initial state; the
        // empty-fields test clicks it a second time to uncheck it.
        if (acceptRisk) form.findViewById(R.id.dialogLogin_checkbox_risk).performClick();
        form.findViewById(R.id.dialogLogin_frameLayout_loginContainer).performClick();
        // A condition that is never true makes runUntil simply run the app for 1.5 seconds, so the
        // server's reply can arrive before the caller inspects the form.
        AppHost.runUntil(() -> false, 1_500);
        return form;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Unwraps ContextWrapper layers around the dialog's context until it reaches an Activity or a
     * context that is not a wrapper, and returns that context.
     */
    private static android.content.Context ownerOf(Dialog dialog) {
        android.content.Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static long tradePosts(StandInServer server) {
        // Counts only requests logged exactly as "POST /trade/", so other paths and methods are
        // left out.
        return server.requests().stream().filter("POST /trade/"::equals).count();
    }

    @Test
    public void smsLoginOpensThePortfolioTab() {
        assertTrue("requests: " + server.requests(), AppHost.login(home, "demo", "Demo1234", "123456"));
        assertTrue(AppHost.runUntil(this::portfolioTabSelected, 2_000));
        assertTrue(home.findViewById(R.id.fragmentPortfolioMenu_linearLayout_changePassword).isShown());
        // AuthMe, VerifySMS, SubAccount, then the trade log names the user
        assertTrue(tradePosts(server) >= 3);
        assertTrue(AppHost.runUntil(() -> server.tradeLogs().toString().contains("demo"), 2_000));
    }

    @Test
    public void otpLoginOpensThePortfolioTab() {
        assertTrue(AppHost.login(home, "otpuser", "Otp12345", "222222"));
        assertTrue(AppHost.runUntil(this::portfolioTabSelected, 2_000));
    }

    @Test
    public void wrongPasswordIsRefusedOnTheForm() {
        View form = submitPassword("demo", "Yanlis123", true);
        TextView error = form.findViewById(R.id.dialogLogin_textView_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Kullanıcı adı veya şifre hatalı.", error.getText().toString());
        // A single fragment in the login steps means the code step was never added after the
        // refused password.
        assertEquals(1, AppHost.loginSteps(home).getFragments().size());
        assertFalse(loggedIn());
        assertFalse(portfolioTabSelected());
    }

    @Test
    public void emptyFieldsAndAnUnacceptedRiskNoticeSendNothing() {
        View form = submitPassword("", "", true);
        assertEquals(View.VISIBLE, form.findViewById(R.id.dialogLogin_textView_field1Error).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.dialogLogin_textView_field2Error).getVisibility());

        ((TextView) form.findViewById(R.id.dialogLogin_editText_field1)).setText("demo");
        ((TextView) form.findViewById(R.id.dialogLogin_editText_field2)).setText("Demo1234");
        // Typing into both fields hides both errors, as INVISIBLE rather than GONE, before any new
        // submit.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.dialogLogin_textView_field1Error).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.dialogLogin_textView_field2Error).getVisibility());
        // This second click unchecks the risk notice that submitPassword checked. The submit below
        // must then stop at the notice error and send no trade request.
        form.findViewById(R.id.dialogLogin_checkbox_risk).performClick();
        form.findViewById(R.id.dialogLogin_frameLayout_loginContainer).performClick();
        assertEquals("Lütfen Risk Bildirimi Onaylayın", ((TextView) form.findViewById(R.id.dialogLogin_textView_error)).getText().toString());
        assertEquals(0, tradePosts(server));
    }

    @Test
    public void wrongSmsCodeIsRefusedThenTheRightOneLogsIn() {
        submitPassword("demo", "Demo1234", true);
        FragmentManager steps = AppHost.loginSteps(home);
        // The password form is at index 0 and the SMS code step at index 1.
        assertEquals(2, steps.getFragments().size());
        View sms = steps.getFragments().get(1).getView();
        TextView code = sms.findViewById(R.id.dialogLoginSms_editText);
        assertTrue(((TextView) sms.findViewById(R.id.dialogLoginSms_textView_message)).getText().toString().contains("5XX XXX 12 34"));

        code.setText("000000");
        sms.findViewById(R.id.dialogLoginSms_frameLayout_confirm).performClick();
        AppHost.runUntil(() -> false, 1_500);
        // A wrong code is answered with a dialog rather than a form error and leaves the user
        // logged out. The same code step is reused for the second attempt.
        assertEquals("Doğrulama kodu hatalı.", dialogMessage());
        assertFalse(loggedIn());

        code.setText("123456");
        sms.findViewById(R.id.dialogLoginSms_frameLayout_confirm).performClick();
        assertTrue(AppHost.runUntil(this::loggedIn, 5_000));
        assertTrue(AppHost.runUntil(this::portfolioTabSelected, 2_000));
    }

    private Activity openPasswordChange() {
        // The change-password entry sits in the portfolio menu, which these tests only see shown
        // after a login.
        assertTrue(AppHost.login(home, "demo", "Demo1234", "123456"));
        AppHost.runUntil(this::portfolioTabSelected, 2_000);
        home.findViewById(R.id.fragmentPortfolioMenu_linearLayout_changePassword).performClick();
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(PasswordChangeActivity.class.getName(), intent.getComponent().getClassName());
        return AppHost.launch(intent).get();
    }

    private static void submitPasswords(Activity screen, String old, String newPassword, String again) {
        ((TextView) screen.findViewById(R.id.activityPasswordChange_editText_oldCode)).setText(old);
        ((TextView) screen.findViewById(R.id.activityPasswordChange_editText_newCode)).setText(newPassword);
        ((TextView) screen.findViewById(R.id.activityPasswordChange_editText_newCodeAgain)).setText(again);
        screen.findViewById(R.id.activityPasswordChange_linearLayout_sendContainer).performClick();
        AppHost.runUntil(() -> false, 1_500);
    }

    @Test
    public void changedPasswordIsTheOneThatLogsInNext() {
        Activity screen = openPasswordChange();
        submitPasswords(screen, "Demo1234", "Yeni5678", "Yeni5678");
        // A shown success container means the server accepted the change.
        assertTrue(screen.findViewById(R.id.activityPasswordChange_linearLayout_successContainer).isShown());

        screen.findViewById(R.id.activityPasswordChange_textView_next).performClick();
        // Going on after a successful change ends the session with the same security message the
        // idle timeout shows.
        assertEquals(screen.getString(R.string.Oturumunuz_guvenlik_nedeni_ile____), dialogMessage());
        assertFalse(loggedIn());

        // the password screen's "Tamam" (home, still started under it here, shows its own) clears
        // the task, the password screen with it, for a new home screen, where the new password logs in
        Dialog session = ShadowDialog.getShownDialogs().stream().filter(d -> ownerOf(d) == screen).findFirst().get();
        // button1 is the dialog's positive button.
        session.findViewById(android.R.id.button1).performClick();
        // Polls with peek so that the nextStartedActivity call below consumes the intent only once
        // it exists.
        AppHost.runUntil(() -> AppHost.peekStartedActivity() != null, 2_000);
        Intent next = AppHost.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logging in with the new password on the relaunched home screen shows that the server
        // kept the change.
        assertTrue(AppHost.login((MainActivity) AppHost.launch(next).get(), "demo", "Yeni5678", "123456"));
    }

    @Test
    public void passwordChangeFormRulesAndServerCheck() {
        Activity screen = openPasswordChange();
        // The three submits check, in order, the empty-field rule, the mismatched repeat and the
        // server's wrong-current-password answer, each read from the latest dialog.
        submitPasswords(screen, "", "", "");
        assertEquals("Şifre boş bırakılamaz.", dialogMessage());
        submitPasswords(screen, "Demo1234", "Yeni5678", "Yeni0000");
        assertEquals("Şifreniz birbiri ile uyuşmuyor.", dialogMessage());
        submitPasswords(screen, "Eski0000", "Yeni5678", "Yeni5678");
        assertEquals("Mevcut şifreniz hatalı.", dialogMessage());
        // None of the three attempts may reach the success state.
        assertFalse(screen.findViewById(R.id.activityPasswordChange_linearLayout_successContainer).isShown());
    }

    @Test
    public void idleTradeSessionEndsWithTheSessionDialogThenLogin() throws InterruptedException {
        assertTrue(AppHost.login(home, "demo", "Demo1234", "123456"));
        MirovelCore.getServiceI().setTradeTimeoutInSeconds(1);
        // The 1.5-second sleep outlasts the one-second trade timeout set just above.
        Thread.sleep(1_500);

        long now = SystemClock.uptimeMillis();
        // The session dialog is expected right after this one ACTION_DOWN at (10,10), which is
        // dispatched directly to the activity.
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(home.getString(R.string.Oturumunuz_guvenlik_nedeni_ile____), dialogMessage());
        assertFalse(loggedIn());

        // Confirming the dialog must bring back the login step, found by its fragment tag.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        FragmentManager steps = AppHost.loginSteps(home);
        assertNotNull(steps.findFragmentByTag("LoginFragment"));
    }

    @Test
    public void logoutReceiverEndsTheSessionOnTheStartedScreen() {
        assertTrue(AppHost.login(home, "demo", "Demo1234", "123456"));
        // The receiver is called directly with the home activity as context, not through a
        // broadcast.
        new LogoutReceiver().onReceive(home, new Intent(home, LogoutReceiver.class));
        // A 200 ms run lets posted work happen before the checks.
        AppHost.runUntil(() -> false, 200);
        assertFalse(loggedIn());
        assertEquals(home.getString(R.string.Oturumunuz_guvenlik_nedeni_ile____), dialogMessage());
    }
}
