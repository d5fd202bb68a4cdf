/*
 * Robolectric tests of the launcher screen, each starting from TestSupport.prepare's application.
 * They check that an empty theater selection opens the picker and that NOW and SOON list the films
 * of the selected theater. They also check that tapping a film opens it and that a changed
 * selection reloads NOW on resume. The lists are read as text from each page's RecyclerView after
 * waitFor has seen the load finish.
 */
package com.beldero.cinemapp;

import static com.beldero.cinemapp.TestSupport.texts;
import static com.beldero.cinemapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldero.cinemapp.data.MovieManager;
import com.beldero.cinemapp.data.TheatersManager;
import com.beldero.cinemapp.ui.MainActivity;
import com.beldero.cinemapp.ui.MovieActivity;
import com.beldero.cinemapp.ui.SelectTheatersActivity;
import com.beldero.cinemapp.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application application;

    @Before
    public void setUp() throws Exception {
        application = TestSupport.prepare();
    }

    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". The lookup
     * depends on that naming and fails with a NullPointerException if the page was never built.
     */
    private static RecyclerView page(MainActivity activity, int position) {
        View view = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
        return (RecyclerView) view.findViewById(R.id.home_recyclerview);
    }

    /**
     * Waiting for the header text means the returned texts come from a finished load and not from
     * the empty list shown before it.
     */
    private static List<String> loaded(MainActivity activity, int position, String header) throws Exception {
        final RecyclerView list = page(activity, position);
        waitFor(() -> texts(list).contains(header));
        return texts(list);
    }

    @Test
    public void startLoadsTheatersAndOpensSelectionWhenNoneIsSelected() throws Exception {
        // Clearing the cache lets the test see the theater fetch started by onCreate, through
        // getTheaters becoming non-null.
        TheatersManager.getInstance().setTheaters(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectTheatersActivity.class.getName(), started.getComponent().getClassName());
        waitFor(() -> TheatersManager.getInstance().getTheaters() != null);
        // Looking up "T-BRUS" is expected to return the theater whose id is "t-brus", so
        // theaterForId must match ids without regard to case.
        assertEquals("t-brus", TheatersManager.getInstance().theaterForId("T-BRUS").getTheaterId());

        // The menu action opens the picker as well.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_theaters));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectTheatersActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void nowShowsTheFilmsPlayingAtTheSelectedTheater() throws Exception {
        TheatersManager.addSelectedTheater("t-gent", application);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With one theater selected, the launcher must not open the picker.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The header row comes first. Comet Run plays only at t-antw, and Moon Garden is listed
        // under SOON, so neither may appear here.
        List<String> now = loaded(activity, 0, "NOW");
        assertEquals("NOW", now.get(0));
        assertTrue(now.containsAll(Arrays.asList("The Long River", "Harbour Lights")));
        assertFalse(now.contains("Comet Run"));
        assertFalse(now.contains("Moon Garden"));
        // Child 1 is the first film row after the header at 0; the test waits until its poster has
        // loaded.
        final ImageView poster = (ImageView) page(activity, 0).getChildAt(1).findViewById(R.id.imageViewMoviePoster);
        waitFor(() -> poster.getDrawable() != null);
    }

    @Test
    public void soonShowsUpcomingFilmsWithTheirReleaseDates() throws Exception {
        TheatersManager.addSelectedTheater("t-gent", application);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> soon = loaded(activity, 1, "SOON");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // An exact list: the header, then each film's title and release date in the dd/MM/yyyy
        // form of Movie.getFormattedReleaseDate. The dates are counted from today through
        // DateUtil.
        assertEquals(Arrays.asList("SOON",
                "Moon Garden", format.format(DateUtil.addDaysForDate(4)),
                "Frost Line", format.format(DateUtil.addDaysForDate(9))), soon);
    }

    @Test
    public void tapOnFilmOpensIt() throws Exception {
        TheatersManager.addSelectedTheater("t-gent", application);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        loaded(activity, 0, "NOW");

        RecyclerView list = page(activity, 0);
        // Only the rows attached now are searched; performClick goes through the listener that
        // ItemClickSupport sets.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.textViewMovieTitle);
            if (title != null && title.getText().toString().equals("Harbour Lights")) {
                row.performClick();
            }
        }

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), started.getComponent().getClassName());
        // The tap also stores the film in MovieManager, where MovieActivity reads it.
        assertEquals("Harbour Lights", MovieManager.getInstance().getSelectedMovie().getTitle());
    }

    @Test
    public void resumeAfterChangedSelectionReloadsNow() throws Exception {
        TheatersManager.addSelectedTheater("t-antw", application);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(loaded(controller.get(), 0, "NOW").contains("Comet Run"));

        // Pausing, then resuming with the flag set, reproduces a return from the picker after a
        // change.
        controller.pause();
        TheatersManager.removeSelectedTheater("t-antw", application);
        TheatersManager.addSelectedTheater("t-gent", application);
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("didChangeTheaterSelection", true).commit();
        controller.resume();

        final RecyclerView list = page(controller.get(), 0);
        waitFor(() -> texts(list).contains("Harbour Lights"));
        // Comet Run, shown only for t-antw, must be gone after the reload.
        assertFalse(texts(list).contains("Comet Run"));
        // Reading with a default of true means a missing key also fails; onResume must have
        // written false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(application).getBoolean("didChangeTheaterSelection", true));
    }
}
