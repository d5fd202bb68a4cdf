/*
 * Holds a date and the list of showtimes that belong to it, filled through setters.
 */
package com.beldero.cinemapp.data;

import java.util.Date;
import java.util.List;

/**
 * The showtimes of one movie on one date.
 */
public class ShowtimeSection {

    private Date date;
    private List<Showtime> showtimes;

    public void setDate(Date date) {
        this.date = date;
    }

    public List<Showtime> getShowtimes() {
        return showtimes;
    }

    public void setShowtimes(List<Showtime> showtimes) {
        this.showtimes = showtimes;
    }
}
