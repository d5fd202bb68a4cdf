/*
 * Loads movie lists and wraps each one in a single MovieSection for the caller. getMovieSections
 * asks for movies playing in the stored selected theaters, while getSoonSections asks for upcoming
 * movies. Both calls are asynchronous. On a response, the callback gets response.isSuccessful()
 * with a one-element list; on a transport failure, it gets false with an empty list.
 */
package com.beldero.cinemapp.data;

import android.content.Context;
import android.util.Log;

import com.beldero.cinemapp.api.CinemappAPI;
import com.beldero.cinemapp.interfaces.MovieSectionsCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieSectionsManager {

    private static final String TAG = "MovieSectionsManager";

    public static void getMovieSections(final MovieSectionsCallback callback, Context context) {

        // Asks for up to 1000 movies. The theater ids are read from preferences at call time, so a
        // selection changed later does not affect a request already in flight.
        CinemappAPI.getInstance().getMoviesInTheater(
                1000,
                TheatersManager.getSelectedTheaters(context),
                "be_nl")
                .enqueue(new Callback<List<Movie>>() {
            @Override
            public void onResponse(Call<List<Movie>> call, Response<List<Movie>> response) {

                ArrayList<MovieSection> movieSections = new ArrayList<MovieSection>();
                MovieSection nowSection = new MovieSection();
                nowSection.setTitle("NOW");
                // Index 0 because this section is the only one in the returned list.
                nowSection.setIndex(0);
                // response.body() is null for a non-2xx response. It is stored unchanged, and the
                // callback then receives false.
                nowSection.setMovies(response.body());
                movieSections.add(nowSection);

                callback.callback(response.isSuccessful(), movieSections);
            }

            @Override
            public void onFailure(Call<List<Movie>> call, Throwable t) {
                Log.e(TAG, "error " + t);
                // Callers can tell a transport failure, which brings an empty list, from an HTTP
                // error, which brings one section whose movie list may be null.
                callback.callback(false, new ArrayList<MovieSection>());
            }
        });
    }

    public static void getSoonSections(final MovieSectionsCallback callback, Context context) {
        // Asks for up to 20 upcoming movies, with type "theaters" and the same fixed locale value
        // as the other requests.
        CinemappAPI.getInstance().getMoviesSoon(20, "theaters", "be_nl")
                .enqueue(new Callback<List<Movie>>() {
                    @Override
                    public void onResponse(Call<List<Movie>> call, Response<List<Movie>> response) {

                        ArrayList<MovieSection> movieSections = new ArrayList<MovieSection>();
                        MovieSection soonSection = new MovieSection();
                        soonSection.setTitle("SOON");
                        soonSection.setIndex(0);
                        // As with the NOW section, a non-2xx response leaves the movie list null
                        // while the callback receives false.
                        soonSection.setMovies(response.body());
                        movieSections.add(soonSection);
                        callback.callback(response.isSuccessful(), movieSections);
                    }

                    @Override
                    public void onFailure(Call<List<Movie>> call, Throwable t) {
                        Log.e(TAG, "error " + t);
                        callback.callback(false, new ArrayList<MovieSection>());
                    }
                });
    }
}
