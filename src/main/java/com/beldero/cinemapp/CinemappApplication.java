package com.beldero.cinemapp;

import android.app.Application;

import com.facebook.FacebookSdk;

/**
 * Initialises the Facebook SDK before any activity logs an app event.
 */
public class CinemappApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process before any activity is created, so every screen finds the SDK
        // ready.
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
