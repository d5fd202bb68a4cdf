/*
 * Robolectric tests of SelectTheatersActivity against the local ShowtimesServer, which
 * TestSupport.prepare starts before each test. They cover three ways the screen is left. With
 * nothing selected, Done and Back both raise an alert and keep the activity open. With the theater
 * list failing to load, Done still finishes when a selection was saved earlier. After a row is
 * toggled, Done saves the choice and finishes. Each path that finishes is expected to set the
 * default preference didChangeTheaterSelection to true.
 */
package com.beldero.cinemapp;

import static com.beldero.cinemapp.TestSupport.texts;
import static com.beldero.cinemapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldero.cinemapp.data.TheatersManager;
import com.beldero.cinemapp.ui.SelectTheatersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import showtimes.ShowtimesServer;

@RunWith(RobolectricTestRunner.class)
public class SelectTheatersActivityTest {

    private Application application;

    @Before
    public void setUp() throws Exception {
        // TestSupport.prepare starts ShowtimesServer unless it is already running, grants INTERNET
        // and marks one service action as unbindable; the Application it returns is used below to
        // read preferences and the saved selection.
        application = TestSupport.prepare();
    }

    @Test
    public void doneOrBackWithoutSelectionShowsAlertAndStays() throws Exception {
        SelectTheatersActivity activity = Robolectric.buildActivity(SelectTheatersActivity.class).setup().get();

        activity.findViewById(R.id.btnDone).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please select at least one theater.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());

        dialog.dismiss();
        activity.onBackPressed();
        // Back acts like Done here: it raises a fresh alert, so the latest dialog is showing again
        // even though the first one was dismissed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void doneWhenTheListFailedToLoadKeepsTheEarlierSelection() throws Exception {
        // A theater is saved before the activity is built, and with the server stopped the list
        // cannot load; unlike in the first test, Done then finishes, which rests on this saved id.
        TheatersManager.addSelectedTheater("t-antw", application);
        // The next test's setUp starts the stand-in again.
        ShowtimesServer.stop();
        SelectTheatersActivity activity = Robolectric.buildActivity(SelectTheatersActivity.class).setup().get();

        activity.findViewById(R.id.btnDone).performClick();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(application).getBoolean("didChangeTheaterSelection", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectsActiveTheatersAndFinishesWhenDone() throws Exception {
        SelectTheatersActivity activity = Robolectric.buildActivity(SelectTheatersActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
        // The rows arrive from the server asynchronously, so waitFor runs the main looper in 20 ms
        // steps, for up to ten seconds, until the list has children.
        waitFor(() -> list.getChildCount() > 0);

        List<String> shown = texts(list);
        assertTrue(shown.containsAll(Arrays.asList("Brussel Noord", "Brussel", "Antwerpen Centrum", "Gent Dok", "Oost-Vlaanderen")));
        assertFalse(shown.contains("Leuven Oud"));

        // Rows follow the stand-in's order: Brussel Noord first.
        ToggleButton toggle = (ToggleButton) list.getChildAt(0).findViewById(R.id.theaterToggleImage);
        // Clicking the row and clicking its toggle both flip the selection; the saved set holds
        // the lower-case id t-brus, and a second click empties it again.
        list.getChildAt(0).performClick();
        assertTrue(toggle.isChecked());
        assertEquals(Collections.singleton("t-brus"), TheatersManager.getSelectedTheaters(application));
        list.getChildAt(0).performClick();
        assertFalse(toggle.isChecked());
        assertTrue(TheatersManager.getSelectedTheaters(application).isEmpty());

        toggle.performClick();
        assertEquals(Collections.singleton("t-brus"), TheatersManager.getSelectedTheaters(application));
        activity.findViewById(R.id.btnDone).performClick();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(application).getBoolean("didChangeTheaterSelection", false));
        assertTrue(activity.isFinishing());
    }
}
