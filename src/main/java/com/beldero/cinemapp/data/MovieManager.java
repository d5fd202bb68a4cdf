/*
 * Holds the currently selected Movie in a process-wide singleton and fetches the showtimes of a
 * movie on one date across the user's selected theaters. getShowtimes sends a single request and
 * sorts the result by theater name. It wraps the sorted list in one ShowtimeSection and passes it
 * to the MovieCallback, with true meaning an error.
 */
package com.beldero.cinemapp.data;

import android.content.Context;

import com.beldero.cinemapp.api.CinemappAPI;
import com.beldero.cinemapp.interfaces.MovieCallback;
import com.beldero.cinemapp.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieManager {

    private static MovieManager ourInstance = new MovieManager();
    private static final String TAG = "MovieManager";

    /**
     * One value shared across the app, set and read by callers and never cleared here.
     */
    private Movie selectedMovie;

    public static MovieManager getInstance() {
        return ourInstance;
    }

    private MovieManager() {
    }

    public Movie getSelectedMovie() {
        return selectedMovie;
    }

    public void setSelectedMovie(Movie selectedMovie) {
        this.selectedMovie = selectedMovie;
    }

    /**
     * Static and asynchronous: the method returns at once and the callback runs later. It does not
     * read or change selectedMovie. The selected theater ids are read from preferences when the
     * request is built.
     */
    public static void getShowtimes(Movie movie, final Date date, final MovieCallback callback, Context context) {

        // A one-element array lets the anonymous callback change this value, because captured
        // locals must be final.
        final boolean[] functionError = new boolean[] {false};

        final ArrayList<ShowtimeSection> sections = new ArrayList<ShowtimeSection>();

        CinemappAPI.getInstance().getShowtimes(
                DateUtil.dateToJsdate(date),
                movie.getMovieId(),
                TheatersManager.getSelectedTheaters(context),
                "be_nl")
                .enqueue(new Callback<List<Showtime>>() {
            @Override
            public void onResponse(Call<List<Showtime>> call, Response<List<Showtime>> response) {
                // A null body sets the error flag, and a section is still added, holding no
                // showtimes.
                List<Showtime> showtimes = response.body();
                if (showtimes == null) {
                    functionError[0] = true;
                    showtimes = new ArrayList<Showtime>();
                } else {
                    // getTheater looks each theater up in the TheatersManager cache, so that cache
                    // must hold every showtime's theater before this sort runs. The comparison is
                    // case-sensitive: "Zeta" sorts before "alpha".
                    Collections.sort(showtimes, new Comparator<Showtime>() {
                        @Override
                        public int compare(Showtime s1,Showtime s2) {
                            return s1.getTheater().getName().compareTo(s2.getTheater().getName());
                        }
                    });
                }

                ShowtimeSection newSection = new ShowtimeSection();
                newSection.setDate(date);
                newSection.setShowtimes(showtimes);
                sections.add(newSection);

                // On a response, the callback always receives exactly one section, and the flag is
                // true only when the body was null.
                callback.callback(functionError[0], sections);
            }

            @Override
            public void onFailure(Call<List<Showtime>> call, Throwable t) {
                // A transport failure reports the error with an empty section list.
                callback.callback(true, new ArrayList<ShowtimeSection>());
            }
        });
    }
}
