/*
 * Robolectric tests of the economic calendar tab against the server: the day's event list, its
 * sort, a country filter and an event's detail screen. openCalendar switches to the tab and waits
 * until a known title is shown, so every test starts from a loaded list. withText finds a view by
 * its exact text. click then climbs to the nearest ancestor with a click listener, which lets
 * tests tap rows and dialog options without knowing their layout.
 */
package app.di.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.ecalendar.detail.ECalendarDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;
import server.StandInServer;

/** J13: the economic calendar tab, its filters and sort, and an event's detail. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {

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

    private Activity openCalendar() {
        Activity home = AppHost.openHome();
        home.findViewById(R.id.layoutMainTab_linearLayout_calender).performClick();
        // The failure message carries the server's request log, so a missing or misrouted calendar
        // request shows up when the wait times out.
        assertTrue("requests: " + server.requests(), AppHost.runUntil(() -> AppHost.visibleTexts(home).contains("TÜFE (Yıllık)"), 10_000));
        return home;
    }

    static View withText(View view, String text) {
        // Depth-first search in child order: the first TextView whose text equals the given text
        // wins, hidden views included, and null means no match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    @Test
    public void calendarTabListsTheDaysEventsAndATapOpensTheDetailWithItsHistory() {
        Activity home = openCalendar();
        assertTrue(AppHost.visibleTexts(home).containsAll(java.util.List.of("Sanayi Üretimi (Aylık)", "Tarım Dışı İstihdam")));
        click(withText(home.getWindow().getDecorView(), "TÜFE (Yıllık)"));
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(ECalendarDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = AppHost.launch(intent).get();
        assertTrue(AppHost.runUntil(() -> ((TextView) detail.findViewById(R.id.activityECalendarDetail_textView_detail)).getText().toString().startsWith("Tüketici fiyat endeksi"), 10_000));
        String history = ((TextView) detail.findViewById(R.id.activityECalendarDetail_textView_children)).getText().toString();
        assertTrue(history, history.contains("TÜFE (Yıllık) Ekim") && history.contains("TÜFE (Yıllık) Eylül"));
    }

    private static int at(Activity home, String text) {
        // indexOf gives -1 for text that is not shown, so an order comparison only means something
        // once the text is known to be present.
        return AppHost.visibleTexts(home).indexOf(text);
    }

    private static void pick(String option) {
        // Waits up to five seconds for the option to appear in the most recently shown dialog,
        // then clicks its nearest clickable ancestor there.
        assertTrue(AppHost.runUntil(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option) != null, 5_000));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option));
    }

    @Test
    public void todaysEventsAreAskedForNewestFirstAndTheSortSwitchesToImportance() {
        Activity home = openCalendar();
        // With the yyyyMM pattern, the expected request starts at the current month followed by
        // "01000000", that is the first day at midnight; only the month prefix of the end is
        // checked.
        String month = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMM"));
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("GET /historical-service/calendar/from/" + month + "01000000/to/" + month)));
        // By default "Tarım Dışı İstihdam" precedes "Sanayi Üretimi (Aylık)", which precedes "TÜFE
        // (Yıllık)". After the importance sort, "TÜFE (Yıllık)" moves first and the other two keep
        // their order.
        assertTrue(at(home, "Tarım Dışı İstihdam") < at(home, "Sanayi Üretimi (Aylık)"));
        assertTrue(at(home, "Sanayi Üretimi (Aylık)") < at(home, "TÜFE (Yıllık)"));

        home.findViewById(R.id.fragmentECalendar_textView_sort).performClick();
        pick("Öneme Göre");
        // The >= 0 guard stops a title that is not shown yet (index -1) from passing the
        // comparison early.
        assertTrue(AppHost.runUntil(() -> at(home, "TÜFE (Yıllık)") >= 0 && at(home, "TÜFE (Yıllık)") < at(home, "Tarım Dışı İstihdam"), 10_000));
        assertTrue(at(home, "Tarım Dışı İstihdam") < at(home, "Sanayi Üretimi (Aylık)"));
        assertEquals("Öneme Göre", ((TextView) home.findViewById(R.id.fragmentECalendar_textView_sort)).getText().toString());
    }

    @Test
    public void aCountryFilterLeavesThatCountrysEvents() {
        Activity home = openCalendar();
        home.findViewById(R.id.fragmentECalendar_textView_country).performClick();
        pick("ABD");
        // After the option is picked, the country dialog is confirmed with its "Tamam" button.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Tamam"));
        // Waiting for one title to disappear shows that the filter has been applied; the checks
        // after it confirm that one event stays and another is gone.
        assertTrue(AppHost.runUntil(() -> !AppHost.visibleTexts(home).contains("TÜFE (Yıllık)"), 10_000));
        assertTrue(AppHost.visibleTexts(home).contains("Tarım Dışı İstihdam"));
        assertFalse(AppHost.visibleTexts(home).contains("Sanayi Üretimi (Aylık)"));
        assertEquals("ABD", ((TextView) home.findViewById(R.id.fragmentECalendar_textView_country)).getText().toString());
    }
}
