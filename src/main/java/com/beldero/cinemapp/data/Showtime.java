/*
 * A Gson-mapped showtime with a start time, a theater id and lists of version, language and
 * subtitle labels. Its helpers test the version labels, join the languages and subtitles for
 * display and look up the Theater in the TheatersManager cache. isActive compares the start time
 * with the current clock.
 */
package com.beldero.cinemapp.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class Showtime {

    private static final String TAG = "Showtime";
    @SerializedName("_id")
    private String id;
    private Date timestamp;
    private String theaterId;
    private ArrayList<String> versionLabels;
    private ArrayList<String> languages;
    private ArrayList<String> subtitles;

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Matching is exact and case-sensitive: a label "3D" does not make this true.
     */
    public boolean is3D() {
        return versionLabels.contains("3d");
    }

    public boolean isHFR() {
        return versionLabels.contains("HFR");
    }

    public boolean isLaser() {
        return versionLabels.contains("lsr");
    }

    /**
     * The languages joined for reading, e.g. "NL, FR"; empty when there are none.
     */
    public String getLanguage() { return joined(languages); }
    /**
     * Same joining as getLanguage, e.g. ["FR","EN"] gives "FR, EN"; a null list gives "".
     */
    public String getSubtitles() { return joined(subtitles); }

    private static String joined(ArrayList<String> values) {
        return values == null ? "" : TextUtils.join(", ", values);
    }

    public Theater getTheater() {
        // Returns null when the cache has not been loaded or no cached theater has this id; ids
        // are compared ignoring case.
        return TheatersManager.getInstance().theaterForId(theaterId);
    }

    public boolean isActive() {
        final Date dateNow = new Date();
        // True only when the start time is strictly after now; a showtime starting at this exact
        // moment counts as inactive.
        return timestamp.after(dateNow);
    }
}
