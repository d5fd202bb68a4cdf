/*
 * Gson fills the single date from the JSON key "be_nl"; it stays null when that key is absent.
 */
package com.beldero.cinemapp.data;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ReleaseDate {

    @SerializedName("be_nl")
    private Date dateBeNl;

    public Date getReleaseDate() {
        return dateBeNl;
    }
}
