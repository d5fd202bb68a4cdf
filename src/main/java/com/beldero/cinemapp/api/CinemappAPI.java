/*
 * Builds a single Retrofit implementation of CinemappInterface and caches it in a static field.
 * The first call to getInstance creates it, and later calls return the same object.
 */
package com.beldero.cinemapp.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CinemappAPI {

    private static CinemappInterface instance = null;
    /**
     * Read once, when the class loads, from a JVM system property, with a built-in default;
     * Retrofit rejects a base URL that does not end in '/'.
     */
    private static final String API_PATH = System.getProperty("cinemapp.apiPath", "https://api.showtimes-service.example/");

    public static CinemappInterface getInstance() {
        if(instance == null)
            instance = createInstance();

        return instance;
    }

    /**
     * Wires an OkHttp client with a logging interceptor into Retrofit, and adds a Gson converter
     * that maps JSON bodies to the Theater, Movie and Showtime classes.
     */
    private static CinemappInterface createInstance() {

        // HTTP logging interceptor at its default level
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();

        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(API_PATH)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return restAdapter.create(CinemappInterface.class);
    }
}
