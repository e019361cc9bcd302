/*
 * Drives MainActivity under Robolectric as a user would, and checks each outcome both in the rows
 * read off the RecyclerView and in the database through a separate ShowDatabaseAdapter. Every test
 * begins from two seeded rows and calls start. Each click helper then idles the main looper, so
 * dialogs, toasts and list refreshes have run before anything is asserted.
 */
package com.talvolio.showandepisodetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs each action of the tracker as a user would: MainActivity started by Robolectric, the action
 * bar's add item, the real dialogs, the row buttons and the SQLite database behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Opened on the application context. The tests rely on it reaching the same stored rows as the
     * activity, both for seeding and for reading results back.
     */
    private ShowDatabaseAdapter db;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Seeds dateIds 1000 and 2000 before any activity exists. Newer is expected on top, so
     * position 0 is Newer and position 1 is Older until a test changes the order.
     */
    @Before
    public void storeShows() {
        db = new ShowDatabaseAdapter(RuntimeEnvironment.getApplication());
        db.insertData("Older", 1, 2, 1000L);
        db.insertData("Newer", 3, 4, 2000L);
    }

    private void start() {
        // setup runs create through resume and makes the window visible, so the menu and the list
        // exist before idle runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private void idle() {
        // Runs the work queued on the main looper, such as a dialog fragment's pending show,
        // before the next step looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row as "name season episode", top first. */
    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.show_list_recycler_view);
        // A RecyclerView binds no children until it is measured and laid out. The fixed 1600-pixel
        // height must fit every expected row, or rows past the bottom are silently left out of the
        // returned list.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.show_name_text_view) + " " + text(row, R.id.season_no_text_view)
                    + " " + text(row, R.id.episode_no_text_view));
        }
        return rows;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void clickInRow(int position, int buttonId) {
        // Called only for its layout pass, so getChildAt(position) finds a bound row.
        rows();
        RecyclerView list = activity.findViewById(R.id.show_list_recycler_view);
        list.getChildAt(position).findViewById(buttonId).performClick();
        idle();
    }

    private Dialog dialog() {
        // After a dismiss this still returns the closed dialog, which is how the tests see
        // isShowing() become false.
        return ShadowDialog.getLatestDialog();
    }

    private void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    private void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    private void openAddDialog() {
        activity.findViewById(R.id.action_add).performClick();
        idle();
    }

    private void fill(String show, String season, String episode) {
        type(R.id.show_edit, show);
        type(R.id.season_edit, season);
        type(R.id.episode_edit, episode);
    }

    @Test
    public void startListsStoredShowsNewestFirstWithAddItemAndAd() {
        start();

        assertEquals(Arrays.asList("Newer 3 4", "Older 1 2"), rows());
        assertTrue(activity.findViewById(R.id.action_add).isShown());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        RecyclerView list = activity.findViewById(R.id.show_list_recycler_view);
        assertEquals(1, list.getItemDecorationCount());
    }

    @Test
    public void addStoresShowOnTopWithClickTimeAsDateId() {
        start();
        openAddDialog();
        fill("Added", "2", "7");
        // before is read just ahead of the click, so a dateId between it and the time after the
        // click shows the row is stamped with the click time.
        long before = System.currentTimeMillis();
        clickInDialog(R.id.add_button);

        assertEquals("Item Added.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing());
        assertEquals(Arrays.asList("Added 2 7", "Newer 3 4", "Older 1 2"), rows());
        long dateId = db.getAllData().get(0).dateId;
        assertTrue(dateId >= before && dateId <= System.currentTimeMillis());
    }

    @Test
    public void editOpensFilledAndReplacesRowUnderSameDateId() {
        start();
        // Position 1 is Older, with dateId 1000; its values must already fill the edit fields.
        clickInRow(1, R.id.edit_button);
        assertEquals("Older", text(dialog().getWindow().getDecorView(), R.id.show_edit));
        assertEquals("1", text(dialog().getWindow().getDecorView(), R.id.season_edit));
        assertEquals("2", text(dialog().getWindow().getDecorView(), R.id.episode_edit));

        fill("Renamed", "5", "9");
        clickInDialog(R.id.edit_okay_button);

        assertEquals("Item Edited .", ShadowToast.getTextOfLatestToast());
        // The edited row is expected on top while keeping dateId 1000. So the list is not ordered
        // by dateId alone, and getAllData's first entry is expected to be that row.
        assertEquals(Arrays.asList("Renamed 5 9", "Newer 3 4"), rows());
        assertEquals(1000L, db.getAllData().get(0).dateId);
    }

    @Test
    public void deleteRemovesOnlyThatRow() {
        start();
        clickInRow(0, R.id.delete_button);
        clickInDialog(R.id.delete_yes_button);

        assertEquals("Item Deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Older 1 2"), rows());

        // The device turns while the question is open: the answer still deletes that row.
        clickInRow(0, R.id.delete_button);
        // Rebuilds the activity as a configuration change does, and the open dialog is restored
        // with it. activity is reassigned so that later lookups use the new instance. The dialog
        // holds no row, so the new activity must still know the chosen one.
        activity = controller.recreate().get();
        idle();
        clickInDialog(R.id.delete_yes_button);
        assertEquals(Arrays.asList(), rows());
    }

    @Test
    public void plusOneRaisesThatRowsEpisode() {
        start();
        // Older's episode goes from 2 to 3, and the changed row is expected to move to the top.
        clickInRow(1, R.id.add_one);

        assertEquals("Added one! .", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Older 1 3", "Newer 3 4"), rows());
    }

    @Test
    public void minusOneLowersThatRowsEpisodeBelowZero() {
        // Sets Older's episode to 0 before start. Older is then expected first, at position 0, and
        // minus one is expected to give -1 with no floor.
        db.updateData(1000L, "Older", 1, 0);
        start();
        clickInRow(0, R.id.minus_one);

        assertEquals("Minus one!.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Older 1 -1", "Newer 3 4"), rows());
    }

    @Test
    public void storedRowsAreListedAfterRestart() {
        start();
        openAddDialog();
        fill("Kept", "1", "1");
        clickInDialog(R.id.add_button);
        // A full teardown comes before start builds a fresh controller, so the second list can
        // only come from stored rows.
        controller.pause().stop().destroy();

        start();
        assertEquals(Arrays.asList("Kept 1 1", "Newer 3 4", "Older 1 2"), rows());
    }

    @Test
    public void emptyFieldsAreRefusedByAddAndEdit() {
        start();
        openAddDialog();
        assertRefusesEachEmptyField(R.id.add_button);
        // After the add dialog has been checked and dismissed, the same checks run in the edit
        // dialog of the top row.
        clickInRow(0, R.id.edit_button);
        assertRefusesEachEmptyField(R.id.edit_okay_button);

        assertEquals(Arrays.asList("Newer 3 4", "Older 1 2"), rows());
    }

    private void assertRefusesEachEmptyField(int okId) {
        // Each fill empties one field. The toast must name that field, and the dialog stays open
        // so the next fill reaches it.
        fill("", "1", "1");
        clickInDialog(okId);
        assertEquals("You did not enter the name of the show.", ShadowToast.getTextOfLatestToast());
        fill("Show", "", "1");
        clickInDialog(okId);
        assertEquals("You did not enter the season number.", ShadowToast.getTextOfLatestToast());
        fill("Show", "1", "");
        clickInDialog(okId);
        assertEquals("You did not enter the episode number.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        // Closed by hand and idled so that the next dialog opened becomes the latest one.
        dialog().dismiss();
        idle();
    }

    @Test
    public void cancelButtonsChangeNothing() {
        start();
        openAddDialog();
        fill("Never", "1", "1");
        clickInDialog(R.id.cancel_add_button);
        assertFalse(dialog().isShowing());
        clickInRow(0, R.id.edit_button);
        fill("Never", "1", "1");
        clickInDialog(R.id.cancel_edit_button);
        assertFalse(dialog().isShowing());
        clickInRow(0, R.id.delete_button);
        clickInDialog(R.id.cancel_delete_button);
        assertFalse(dialog().isShowing());

        assertEquals(Arrays.asList("Newer 3 4", "Older 1 2"), rows());
        assertEquals(2, db.getAllData().size());
    }
}
