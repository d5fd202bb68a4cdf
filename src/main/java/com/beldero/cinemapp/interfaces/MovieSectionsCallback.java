/*
 * Callback that receives a success flag and a list of movie sections.
 */
package com.beldero.cinemapp.interfaces;

import com.beldero.cinemapp.data.MovieSection;

import java.util.List;

public interface MovieSectionsCallback {
    void callback(Boolean result, List<MovieSection> movieSections);
}
