package com.beldero.cinemapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import showtimes.ShowtimesServer;

/**
 * Starts the app as its host would, against the stand-in in stubs/: the launcher activity of the
 * manifest, then each activity that the app starts in turn. Prints each screen's text and saves a
 * screenshot of it in target/screens. The README's start command runs it; mvn test does not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        Application application = TestSupport.prepare();
        // Null when the manifest has no launcher activity, and then no screen is shown.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        // Follows the chain of started activities until one starts nothing.
        for (int screen = 1; intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // About two seconds of looper time and of real time, so replies from other threads can
            // arrive and be drawn.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + type.getSimpleName());
            for (String text : TestSupport.texts(root)) {
                System.out.println(text);
            }
            // The decor view was laid out by setup. A zero width or height would make createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The number keeps the files in the order the screens appeared.
            File file = new File(screens, screen + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(screenshot: " + file + ")");
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Stopped only after the last screen, since any screen may still send requests to it.
        ShowtimesServer.stop();
    }
}
