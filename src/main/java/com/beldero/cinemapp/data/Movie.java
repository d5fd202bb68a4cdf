package com.beldero.cinemapp.data;

import com.beldero.cinemapp.util.Config;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;

/**
 * Movie as decoded by Gson. Images are kept as file names and turned into URLs on demand.
 */
public class Movie {

    /**
     * The API names the id field "_id".
     */
    @SerializedName("_id")
    private String movieId;
    private String title;
    private int runtime;
    private String mainGenre;
    private ReleaseDate releaseDate;
    private String poster;
    private String backdrop;

    public String getMovieId() {
        return movieId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * In minutes; 0 when unknown.
     */
    public int getRuntime() {
        return runtime;
    }

    public String getMainGenre() {
        return mainGenre;
    }

    /**
     * The be_nl release date as dd/MM/yyyy, or an empty string when there is none.
     */
    public String getFormattedReleaseDate() {
        if (releaseDate == null || releaseDate.getReleaseDate() == null) {
            return "";
        }
        // A new formatter on each call, because SimpleDateFormat is not safe to share between
        // threads. It uses the device's default time zone.
        return new SimpleDateFormat("dd/MM/yyyy").format(releaseDate.getReleaseDate());
    }

    public String getPosterUrl() {
        return imageUrl(poster);
    }

    public String getBackdropUrl() {
        return imageUrl(backdrop);
    }

    private static String imageUrl(String fileName) {
        // A missing file name gives no URL rather than one that ends at the container.
        return fileName == null ? null : Config.IMAGE_SERVER + Config.AZURE_MOVIES_CONTAINER + fileName;
    }
}
