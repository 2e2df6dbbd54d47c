/*
 * Checks app start under Robolectric. The launcher intent must resolve to MainActivity, and that
 * activity's web view must load the bundled calendar page. The splash view must be visible at
 * first and gone once ten seconds of main-looper time have passed.
 */
package com.zennozo.kolombia.calendario;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStartTest {

    @Test
    public void launcherOpensMainActivityWithItsCalendarPage() {
        // The launch intent comes from the package manager, so the test follows the manifest's
        // launcher entry rather than naming the activity itself.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        WebView page = activity.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/us/inlinebig.htm", shadowOf(page).getLastLoadedUrl());

        View splash = activity.findViewById(R.id.splashScreen);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Advances the paused main looper's clock, so work posted with a delay of up to ten
        // seconds runs.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.getVisibility());
    }
}
