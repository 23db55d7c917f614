/*
 * Drives the my-page screens end to end under Robolectric against a local test server. It covers
 * tab 0's default list with its quotes, the column picker and the grid toggle, creating, renaming
 * and deleting lists, and searching for a symbol and adding it. setUp starts the server and
 * prepares the app host; tearDown stops the server and ends the app process. Screens come up by
 * taking the intent the app asked to start and launching it through AppHost. Helpers walk view
 * trees to reach dialog inputs, clickable rows and their texts. Stored lists are read back through
 * MyPageUseCase to check what was saved.
 */
package app.symbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mirovel.android.phillipcapital.R;
import com.mirovel.android.phillipcapital.modules.mypage.MultiMyPageEditActivity;
import com.mirovel.android.phillipcapital.modules.mypage.MyPageEditActivity;
import com.mirovel.android.phillipcapital.modules.symbolsearch.MyPageSymbolSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.base.AppComponentHolder;
import host.AppHost;
import server.StandInServer;

/** J4-J6: my pages on tab 0, editing the lists and their symbols, searching a symbol and adding it. */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest {

    /**
     * The server's request log is checked to see what the app asked for.
     */
    private StandInServer server;
    /**
     * Set by openHome inside tests and helpers, so a helper that opens home and the test that
     * later clicks in it share the same activity.
     */
    private Activity home;
    /**
     * The list edit screen opened by openSearch; searchANameAndAddTheSymbolToTheList resumes it
     * after the search screen closes.
     */
    private ActivityController<MyPageEditActivity> edit;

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
     * Reads the stored lists afresh from the portal settings on each call, in stored order, so
     * checks see what was saved rather than what a screen shows.
     */
    private static List<String> pageNames() {
        List<String> names = new ArrayList<>();
        for (MyPageEntity page : new MyPageUseCase(AppComponentHolder.INSTANCE.appComponent().getPortalSettings()).getMyPages()) {
            names.add(page.getName());
        }
        return names;
    }

    /**
     * Takes the next activity the app asked to start and fails unless it is of the given class;
     * callers pass the intent to AppHost.launch to bring that screen up.
     */
    private static Intent started(Class<?> type) {
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types into the latest dialog's input and confirms it. */
    private static void answerDialog(String text) {
        // The cast fails if the latest dialog is not an AndroidX AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search that checks the root itself first and returns the first view of the given
     * type; returns null when the tree holds none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The row of a list whose texts hold the given one, laid out in full; null when none does. */
    private static View findRow(RecyclerView list, String text) {
        // A RecyclerView creates its child rows only in a layout pass, so the list is measured and
        // laid out at 480 by 2000 pixels first; rows outside that area are never checked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            // Texts are matched whole and exactly, not as substrings.
            if (texts.contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static View row(RecyclerView list, String text) {
        View row = findRow(list, text);
        // Turns a missing row into a test failure that names the text, instead of returning null.
        if (row == null) throw new AssertionError(text + " not listed");
        return row;
    }

    /**
     * Returns the view itself if it has a click listener, otherwise the first such descendant
     * found depth-first, because a row's listener may sit on an inner container.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Collects the text of every TextView in the subtree, parents before children; EditText fields
     * are included, since they extend TextView.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void tabZeroShowsTheDefaultListsSymbolsWithPrices() {
        home = AppHost.openHome();
        // Waits up to 8 seconds until the app has requested symbol names from the server and a
        // full name is on screen, so the list has been filled before the checks.
        assertTrue(AppHost.runUntil(() -> server.requests().contains("GET /getSymbolsByName.jsp")
                && AppHost.visibleTexts(home).contains("TURK HAVA YOLLARI"), 8_000));
        List<String> texts = AppHost.visibleTexts(home);
        assertTrue(texts.contains("Takip Ettiklerim"));
        assertTrue(texts.containsAll(List.of("THYAO", "GARAN", "XU100", "BIST 100")));
    }

    @Test
    public void pickedColumnHeadsTheListAndGridHidesTheColumns() {
        home = AppHost.openHome();
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(home).contains("TURK HAVA YOLLARI"), 8_000));
        TextView column2 = home.findViewById(R.id.fragmentSymbolData_textView_column2);
        // Before any pick, the second column shows its default heading.
        assertEquals("%Fark", column2.getText().toString());
        home.findViewById(R.id.fragmentSymbolData_linearLayout_column2).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picks the picker row whose text is exactly Fark by clicking whichever view in that row
        // carries the listener; the column heading must then change to it.
        clickable(row(picker.findViewById(R.id.dialogPCList_recyclerView), "Fark")).performClick();
        assertEquals("Fark", column2.getText().toString());

        // The toolbar's second right button switches to the grid: the grid becomes visible, and
        // neither the list nor its column heading is shown any more.
        home.findViewById(R.id.layoutSimpleToolbar_imageButton_rightSecondary).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragmentSymbolData_recyclerView_grid).getVisibility());
        assertFalse(home.findViewById(R.id.fragmentSymbolData_recyclerView_list).isShown());
        assertFalse(column2.isShown());
    }

    /** Opens home, then its list editor through "+", and adds a list under the typed name; the editor stays open. */
    private ActivityController<MultiMyPageEditActivity> openEditorAndAdd(String typed) {
        home = AppHost.openHome();
        // A condition that is never true makes runUntil wait the full 300 ms, letting home finish
        // loading before the add button is pressed.
        AppHost.runUntil(() -> false, 300);
        home.findViewById(R.id.fragmentMyPage_imageView_addButton).performClick();
        ActivityController<MultiMyPageEditActivity> lists = AppHost.launch(started(MultiMyPageEditActivity.class));
        lists.get().findViewById(R.id.activityMultiMyPageEdit_textView_addNew).performClick();
        answerDialog(typed);
        // The typed name may carry spaces, but the screen shows it trimmed, so the wait looks for
        // typed.trim(); it does not assert, and later checks catch a timeout.
        AppHost.runUntil(() -> AppHost.visibleTexts(lists.get()).contains(typed.trim()), 10_000);
        return lists;
    }

    @Test
    public void createRenameAndDeleteAList() {
        ActivityController<MultiMyPageEditActivity> lists = openEditorAndAdd("  Bankalar ");
        // The new list is stored after the default one, under its trimmed name.
        assertEquals(List.of("Takip Ettiklerim", "Bankalar"), pageNames());

        RecyclerView rows = lists.get().findViewById(R.id.activityMultiMyPageEdit_recyclerView);
        row(rows, "Bankalar").findViewById(R.id.rowMyPageEdit_imageButton_edit).performClick();
        // The list screen is paused before the edit screen comes up, in the order one activity
        // covering another would follow.
        lists.pause();
        edit = AppHost.launch(started(MyPageEditActivity.class));
        assertTrue(AppHost.visibleTexts(edit.get()).contains("Sayfanıza istediğiniz türden sembol ekleyebilirsiniz."));
        edit.get().findViewById(R.id.activityMyPagEdit_textView_editListName).performClick();
        answerDialog("Bankacılık");
        AppHost.runUntil(() -> AppHost.visibleTexts(edit.get()).contains("Bankacılık"), 10_000);
        edit.pause();
        // After the edit screen is paused, the stored names are polled, since the rename can reach
        // storage after it appears on screen.
        AppHost.runUntil(() -> pageNames().contains("Bankacılık"), 10_000);
        assertEquals(List.of("Takip Ettiklerim", "Bankacılık"), pageNames());

        // The list screen is resumed before its rows are searched again in the same RecyclerView
        // for the new name.
        lists.resume();
        row(rows, "Bankacılık").findViewById(R.id.rowMyPageEdit_imageButton_remove).performClick();
        lists.pause();
        // No wait is needed here: the removal is already in storage once the screen is paused.
        assertEquals(List.of("Takip Ettiklerim"), pageNames());
    }

    @Test
    public void deletingTheSelectedListLeavesHomeOnTheRemainingList() {
        ActivityController<MultiMyPageEditActivity> lists = openEditorAndAdd("Bankalar");
        lists.pause();

        // leaving "Sayfam" and coming back reloads its tabs; the new list's tab is then picked
        home.findViewById(R.id.layoutMainTab_linearLayout_markets).performClick();
        home.findViewById(R.id.layoutMainTab_linearLayout_mypage).performClick();
        // clickText is retried until the reloaded tabs include the new list and its tab is
        // clicked.
        assertTrue(AppHost.runUntil(() -> AppHost.clickText(home.getWindow().getDecorView(), "Bankalar"), 8_000));
        home.findViewById(R.id.fragmentMyPage_imageView_addButton).performClick();
        ActivityController<MultiMyPageEditActivity> again = AppHost.launch(started(MultiMyPageEditActivity.class));
        row(again.get().findViewById(R.id.activityMultiMyPageEdit_recyclerView), "Bankalar")
                .findViewById(R.id.rowMyPageEdit_imageButton_remove).performClick();
        again.pause();
        assertEquals(List.of("Takip Ettiklerim"), pageNames());

        // Starting home again with its own intent must fall back to the default list and show its
        // symbols, now that the selected list is gone.
        Activity reopened = AppHost.launch(home.getIntent()).get();
        AppHost.runUntil(() -> AppHost.visibleTexts(reopened).contains("THYAO"), 8_000);
        List<String> texts = AppHost.visibleTexts(reopened);
        assertTrue(texts.toString(), texts.containsAll(List.of("Takip Ettiklerim", "THYAO")));
    }

    @Test
    public void searchANameAndAddTheSymbolToTheList() {
        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.activityBaseSymbolSearch_editText_bottomInput)).setText("aselsan");
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(search).contains("ASELS"), 8_000));
        // Clicking the result row selects the symbol; the ok button then adds it and must close
        // the search screen within 10 seconds.
        row(search.findViewById(R.id.activityBaseSymbolSearch_recyclerView), "ASELS").performClick();
        search.findViewById(R.id.activityBasesymbolSearch_textView_ok).performClick();
        assertTrue(AppHost.runUntil(search::isFinishing, 10_000));

        // The edit screen, paused when search opened, is resumed and must now list the added code.
        edit.resume();
        row(edit.get().findViewById(R.id.activityMyPageEdit_recyclerView), "ASELS");
        RecyclerView symbols = home.findViewById(R.id.fragmentSymbolData_recyclerView_list);
        // Home's symbol list is laid out again on each poll until the row with the symbol's full
        // name appears.
        assertTrue(AppHost.runUntil(() -> findRow(symbols, "ASELSAN") != null, 8_000));
    }

    /** Home, the edit icon of tab 0's toolbar, then the list screen's "add symbol". */
    private Activity openSearch() {
        home = AppHost.openHome();
        // Waits the full 300 ms so home is ready before its toolbar is used.
        AppHost.runUntil(() -> false, 300);
        home.findViewById(R.id.layoutSimpleToolbar_imageButton_right).performClick();
        edit = AppHost.launch(started(MyPageEditActivity.class));
        edit.get().findViewById(R.id.activityMyPageEdit_textView_addNewSymbol).performClick();
        // The edit screen is paused before search launches; the test that opened it resumes it
        // afterwards through the edit field.
        edit.pause();
        return AppHost.launch(started(MyPageSymbolSearchActivity.class)).get();
    }

    @Test
    public void searchIgnoresCaseAndTurkishLettersAndMatchesTwoWords() {
        Activity search = openSearch();
        EditText input = search.findViewById(R.id.activityBaseSymbolSearch_editText_bottomInput);
        // Upper case, including the Turkish dotted capital I, must still find GARAN.
        input.setText("GARANTİ");
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(search).contains("GARAN"), 5_000));
        input.setText("türk havA");
        // Mixed case with Turkish letters matches a name holding both words, and the earlier GARAN
        // result must drop out of the list.
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(search).contains("THYAO") && !AppHost.visibleTexts(search).contains("GARAN"), 5_000));
    }
}
