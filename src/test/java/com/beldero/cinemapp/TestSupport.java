package com.beldero.cinemapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import showtimes.ShowtimesServer;

/**
 * Runs the app against the stand-in in stubs/, as the app's host would.
 */
public class TestSupport {

    /**
     * Starts the stand-in and prepares the application for the Facebook SDK's calls.
     */
    public static Application prepare() throws Exception {
        // start() does nothing if the server is already running, so calling it for every test is
        // harmless; after stop() it comes back on the same port.
        ShowtimesServer.start();
        Application application = RuntimeEnvironment.getApplication();
        // bindService for this action returns false, so the SDK's lookup fails at once instead of
        // waiting on a service that is absent.
        shadowOf(application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET);
        return application;
    }

    /**
     * Lets the main looper run until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idleFor runs the tasks posted to the main looper; the sleep gives background threads
            // real time to fetch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Runs the tasks posted after the condition first holds, such as the layout of the
        // remaining rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The texts of the shown text views below the view, in order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // INVISIBLE and GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
