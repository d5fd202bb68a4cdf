/*
 * Robolectric tests of the movie detail screen. Each test first loads the theater cache, then
 * opens a film: it picks the film from the API's t-antw list, stores it in MovieManager and builds
 * MovieActivity. The tests check the title, info line and images, then the five-day showtime
 * spinner and the per-theater showtimes of the chosen day, including a quick change of day. They
 * also check that a failed showtime fetch reaches its callback.
 */
package com.beldero.cinemapp;

import static com.beldero.cinemapp.TestSupport.texts;
import static com.beldero.cinemapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldero.cinemapp.api.CinemappAPI;
import com.beldero.cinemapp.data.Movie;
import com.beldero.cinemapp.data.MovieManager;
import com.beldero.cinemapp.data.ShowtimeSection;
import com.beldero.cinemapp.data.Theater;
import com.beldero.cinemapp.data.TheatersManager;
import com.beldero.cinemapp.interfaces.MovieCallback;
import com.beldero.cinemapp.interfaces.TheaterCallback;
import com.beldero.cinemapp.ui.MovieActivity;
import com.beldero.cinemapp.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import showtimes.ShowtimesServer;

@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    private Application application;

    @Before
    public void setUp() throws Exception {
        application = TestSupport.prepare();
        // As the launcher does: showtimes look their theater up in this cache.
        TheatersManager.getInstance().setTheaters(null);
        TheatersManager.getTheaters(new TheaterCallback() {
            @Override
            public void callback(Boolean success, List<Theater> theaters) {
            }
        });
        waitFor(() -> TheatersManager.getInstance().getTheaters() != null);
    }

    /**
     * The API is called synchronously on the test thread. If no title matches, MovieManager keeps
     * its previous film, so a wrong title quietly opens another film.
     */
    private MovieActivity open(String title) throws Exception {
        List<Movie> movies = CinemappAPI.getInstance()
                .getMoviesInTheater(100, Collections.singleton("t-antw"), "be_nl").execute().body();
        for (Movie movie : movies) {
            if (movie.getTitle().equals(title)) {
                MovieManager.getInstance().setSelectedMovie(movie);
            }
        }
        return Robolectric.buildActivity(MovieActivity.class).setup().get();
    }

    @Test
    public void showsTheFilmsDetails() throws Exception {
        final MovieActivity activity = open("The Long River");
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("The Long River", actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("The Long River", ((TextView) activity.findViewById(R.id.txtMovieTitle)).getText().toString());
        // The info line joins the running time, the main genre and the release date; the release
        // date is 30 days before today.
        String release = new SimpleDateFormat("dd/MM/yyyy").format(DateUtil.addDaysForDate(-30));
        assertEquals("2hr 10min | Drama\nRelease: " + release,
                ((TextView) activity.findViewById(R.id.txtShortInfo)).getText().toString());
        waitFor(() -> ((ImageView) activity.findViewById(R.id.imgPoster)).getDrawable() != null);

        // Comet Run has no backdrop: the poster takes its place.
        final MovieActivity noBackdrop = open("Comet Run");
        // Passes only if the backdrop view gets an image even though this film has no backdrop.
        waitFor(() -> ((ImageView) noBackdrop.findViewById(R.id.imgBackdrop)).getDrawable() != null);
    }

    @Test
    public void showsTheShowtimesOfTheChosenDay() throws Exception {
        // Two theaters are selected so that the showtimes split into one group per theater.
        TheatersManager.addSelectedTheater("t-brus", application);
        TheatersManager.addSelectedTheater("t-antw", application);
        MovieActivity activity = open("The Long River");

        Spinner spinner = (Spinner) activity.findViewById(R.id.spinnerShowtimes);
        // Five entries: today and the four days after it, each in DateUtil's showtime format and
        // upper-cased.
        assertEquals(5, spinner.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(DateUtil.dateToShowtimeFormat(DateUtil.addDaysForDate(i)).toUpperCase(), spinner.getAdapter().getItem(i));
        }

        final LinearLayout container = (LinearLayout) activity.findViewById(R.id.containerShowtimes);
        waitFor(() -> !texts(container).isEmpty());
        // The Antwerp group comes before the Brussels group, though t-brus was selected first.
        assertEquals(Arrays.asList(
                "ANTWERPEN CENTRUM", "NL", "17:15", "NL", "FR", "20:00", "3D",
                "BRUSSEL NOORD", "EN", "NL, FR", "14:00", "21:30", "LSR", "HFR"), texts(container));
        // Times of the past are dimmed.
        ViewGroup times = (ViewGroup) container.getChildAt(0);
        for (int i = 0; i < times.getChildCount(); i++) {
            View tag = times.getChildAt(i).findViewById(R.id.tagTextView);
            if (tag != null) {
                String time = ((TextView) tag).getText().toString();
                // Compares the times as strings, which sorts them correctly only when they have
                // equal width, such as 09:05 against 17:15.
                boolean past = time.compareTo(DateUtil.dateToHourMinuteFormat(new Date())) <= 0;
                // A time at or before now is expected at 35% opacity and a later one at full
                // opacity; at 18:00, 17:15 is dimmed and 20:00 is not.
                assertEquals(past ? 0.35f : 1f, times.getChildAt(i).getAlpha(), 0.001f);
            }
        }

        // Index 1 is tomorrow, when only Antwerp has a showing, at 15:30.
        spinner.setSelection(1);
        waitFor(() -> texts(container).contains("15:30"));
        assertEquals(Arrays.asList("ANTWERPEN CENTRUM", "FR", "NL", "15:30", "3D"), texts(container));

        // Another day picked while the previous day's showtimes still load: only the last one shows.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 2, 2);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        waitFor(() -> texts(container).contains("15:30"));
        // The list matches the earlier day-1 result exactly, so none of day 2's showtimes were
        // added.
        assertEquals(Arrays.asList("ANTWERPEN CENTRUM", "FR", "NL", "15:30", "3D"), texts(container));
    }

    @Test
    public void showtimesThatFailToLoadReportAnError() throws Exception {
        // A one-element array lets the anonymous callback store its result; null means the
        // callback has not run yet.
        final Boolean[] error = new Boolean[1];
        // The next test's setUp starts the stand-in again.
        ShowtimesServer.stop();
        // With the server stopped, the fetch must fail. An empty Movie and today's date are enough
        // because only the failure path is tested.
        MovieManager.getShowtimes(new Movie(), new Date(), new MovieCallback() {
            @Override
            public void callback(Boolean result, List<ShowtimeSection> sections) {
                error[0] = result;
            }
        }, application);
        waitFor(() -> error[0] != null);
        // The callback is expected to pass true as its first argument when the fetch fails.
        assertTrue(error[0]);
    }
}
