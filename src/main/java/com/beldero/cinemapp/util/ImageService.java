/*
 * Returns image URLs for theaters and movies by reading the URL already stored on each data
 * object; for movies, the MovieImageType argument picks the poster or the backdrop URL.
 */
package com.beldero.cinemapp.util;

import com.beldero.cinemapp.data.Movie;
import com.beldero.cinemapp.data.Theater;

public class ImageService {
    private final static String TAG = "ImageService";

    public static String getTheaterImageUrl(Theater theater)
    {
        return theater.getImageUrl();
    }

    public static String getMovieImageUrl(Movie movie, MovieImageType movieImageType)
    {
        // Stays null if no case matches, and a null movieImageType makes the switch throw
        // NullPointerException.
        String url = null;

        switch (movieImageType)
        {
            case Backdrop:
                url = movie.getBackdropUrl();
                break;
            case Poster:
                url = movie.getPosterUrl();
                break;
        }

        return url;
    }

    public enum MovieImageType
    {
        Poster,
        Backdrop
    }
}
