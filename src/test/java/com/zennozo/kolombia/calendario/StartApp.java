/*
 * Starts whichever activity the manifest marks as the launcher, then lets 11 seconds of
 * main-looper time pass so delayed start-up work runs. It then draws the window's decor view into
 * a bitmap with native graphics and writes it as a PNG. Finally it prints the screen size, the
 * title, the last URL the page was told to load and the splash view's visibility.
 */
package com.zennozo.kolombia.calendario;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (there is no phone here): launches the manifest's launcher on a
 * phone-sized screen, runs its start-up past the splash and writes the screen to target/launcher.png.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launch intent, so the test follows any change
        // of launcher; asSubclass throws ClassCastException if the class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed in so the activity sees the same intent a home-screen tap
        // would give it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; createBitmap throws if either side
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory has to exist or
        // the stream can't be opened.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WebView page = activity.findViewById(R.id.webView1);
        TextView splash = activity.findViewById(R.id.splashScreen);
        System.out.println("Started: " + launcher.getName() + " (" + screen.getWidth() + "x" + screen.getHeight() + " px)");
        System.out.println("Title: " + activity.getTitle());
        // The shadow only records the URL that was passed to the WebView; nothing is fetched.
        System.out.println("Page: " + shadowOf(page).getLastLoadedUrl());
        System.out.println("Splash: " + (splash.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("Screen written to target/launcher.png");
    }
}
