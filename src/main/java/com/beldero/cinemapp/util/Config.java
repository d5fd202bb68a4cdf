/*
 * Holds shared image location constants; the image server base URL can be overridden by the
 * cinemapp.imageServer system property.
 */
package com.beldero.cinemapp.util;

public class Config {
    public static final String IMAGE_SERVER = System.getProperty("cinemapp.imageServer", "http://images.example/");
    public static final String AZURE_MOVIES_CONTAINER = "images-movies/";
    public static final String AZURE_THEATERS_CONTAINER = "images-theaters/";
}
