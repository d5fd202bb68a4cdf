package com.beldero.cinemapp.data;

import com.beldero.cinemapp.util.Config;
import com.google.gson.annotations.SerializedName;

/**
 * Theater as decoded by Gson. The selection flag is set by the app, not by the API.
 */
public class Theater {

    @SerializedName("_id")
    private String theaterId;
    private String name;
    private String state;
    private String image;
    /**
     * Transient, so Gson neither reads nor writes it, and a freshly decoded theater is always
     * unselected.
     */
    private transient boolean selected;

    public String getTheaterId() {
        return theaterId;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    /**
     * Null when the theater has no image.
     */
    public String getImageUrl() {
        return image == null ? null : Config.IMAGE_SERVER + Config.AZURE_THEATERS_CONTAINER + image;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
