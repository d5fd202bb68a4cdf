/*
 * Callback that receives a success flag and the showtime sections loaded for a movie.
 */
package com.beldero.cinemapp.interfaces;

import com.beldero.cinemapp.data.ShowtimeSection;

import java.util.List;

public interface MovieCallback {
    void callback(Boolean result, List<ShowtimeSection> sections);
}
