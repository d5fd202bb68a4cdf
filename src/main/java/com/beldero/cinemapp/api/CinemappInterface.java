/*
 * Declares the backend's REST endpoints for Retrofit, with every argument sent as a query-string
 * parameter. Each method returns an unexecuted Call, which callers enqueue to receive the result
 * asynchronously.
 */
package com.beldero.cinemapp.api;

import com.beldero.cinemapp.data.Movie;
import com.beldero.cinemapp.data.Showtime;
import com.beldero.cinemapp.data.Theater;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CinemappInterface {

    @GET("theaters")
    Call<List<Theater>> getTheaters(@Query("limit") int limit, @Query("active") boolean active, @Query("locale") String locale);

    /**
     * Retrofit sends one theaterIds parameter per element of the set, e.g. {"a","b"} gives
     * theaterIds=a&theaterIds=b; an empty set sends none.
     */
    @GET("movies/in-theaters")
    Call<List<Movie>> getMoviesInTheater(@Query("limit") int limit, @Query("theaterIds") Set<String> ids, @Query("locale") String locale);

    @GET("movies/soon")
    Call<List<Movie>> getMoviesSoon(@Query("limit") int limit, @Query("type") String type, @Query("locale") String locale);

    @GET("showtimes")
    Call<List<Showtime>> getShowtimes(@Query("date") String date, @Query("movieId") String movieId, @Query("theaterIds") Set<String> ids, @Query("locale") String locale);
}
