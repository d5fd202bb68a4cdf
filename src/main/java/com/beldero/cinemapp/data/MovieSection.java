package com.beldero.cinemapp.data;

import java.util.List;

/**
 * A titled group of movies shown under one header of the movie grid.
 */
public class MovieSection {

    private String title;
    private int index;
    /**
     * Null until setMovies is called. getMovies returns this same list, not a copy.
     */
    private List<Movie> movies;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<Movie> getMovies() {
        return movies;
    }

    public void setMovies(List<Movie> movies) {
        this.movies = movies;
    }
}
