/*
 * Robolectric tests of the light screen (MainActivity) and the dark screen (NewMainActivity). They
 * cover switching theme, what back does, the rate dialog, the menu pages, and how ads delay month
 * loads and note saves. Within one test, later starts see the preferences and notes that earlier
 * ones saved, so several tests press back once first to mark "first use over". Private members are
 * reached through reflection: rateDialog calls the rate method by name, and adFailsToShow swaps
 * the ad held in a named field. Helper opened takes started intents in order and runs each target
 * page with the intent it was given.
 */
package com.zennozo.kolombia.calendario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.LocalDate;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import common.CalendarDbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ThemeBackMenuTest {

    private static <T extends Activity> T start(Class<T> screen) {
        // setup drives the activity through create, start and resume, so menus and dialogs can be
        // used right away.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Asserts that from started page; runs that page with the intent it got. */
    private static Activity opened(Activity from, Class<? extends Activity> page) {
        // getNextStartedActivity removes the oldest recorded intent, so successive calls check the
        // pages in the order they were opened.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), i.getComponent().getClassName());
        // The page is built from the received intent, so it sees whatever extras the caller put
        // in.
        return Robolectric.buildActivity(page, i).setup().get();
    }

    /** The rate dialog a back shows 1 time in 10 (a private method, called here at once). */
    private static Dialog rateDialog(Activity a) throws Exception {
        // The light screen's method is named showRateDialog and the dark screen's is named
        // showRateOrExit; getDeclaredMethod looks only at the runtime class itself.
        Method show = a.getClass().getDeclaredMethod(a instanceof MainActivity ? "showRateDialog" : "showRateOrExit");
        show.setAccessible(true);
        show.invoke(a);
        return ShadowDialog.getLatestDialog();
    }

    private static void chooseTheme(Activity a, int menuItem, int which) {
        // The menu item carries only an id, which the screen's menu handler uses to choose the
        // action.
        a.onOptionsItemSelected(new RoboMenuItem(menuItem));
        // This clicks the theme list entry at index which: 0 is light and 1 is dark.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void themeChoiceSwitchesScreensAndNextStartOpensTheChosenOne() {
        MainActivity light = start(MainActivity.class);
        chooseTheme(light, R.id.menu_apps, 1); // "dark"
        assertTrue(light.isFinishing());
        opened(light, NewMainActivity.class);
        // A fresh start of the light screen finishes at once and forwards to the dark screen,
        // which shows the choice was stored.
        MainActivity again = start(MainActivity.class);
        assertTrue(again.isFinishing());
        NewMainActivity dark = (NewMainActivity) opened(again, NewMainActivity.class);
        assertFalse(dark.isFinishing());

        chooseTheme(dark, R.id.menu_apps, 0); // "light"
        assertTrue(dark.isFinishing());
        opened(dark, MainActivity.class);
        // After choosing light, the same forwarding happens the other way round.
        NewMainActivity darkAgain = start(NewMainActivity.class);
        assertTrue(darkAgain.isFinishing());
        assertFalse(opened(darkAgain, MainActivity.class).isFinishing());
    }

    @Test
    public void firstBackShowsQuoteThenTheAdThenNextBackExits() {
        MainActivity main = start(MainActivity.class);
        ShadowActivity.IntentForResult quote;
        do {
            // Back is pressed again until the screen starts an activity for result, so presses
            // that do something else, such as showing the rate dialog, don't fail the test.
            main.onBackPressed();
        } while ((quote = shadowOf(main).getNextStartedActivityForResult()) == null);
        assertEquals(20, quote.requestCode);
        QuoteActivity q = Robolectric.buildActivity(QuoteActivity.class, quote.intent).setup().get();
        String text = ((TextView) q.findViewById(R.id.quoteText)).getText().toString();
        // The quote must be the header, a blank line, then text ending with two spaces, a name in
        // angle brackets and a newline, for example "header\n\nwords  <Name>\n"; (?s) lets .+ span
        // line breaks.
        assertTrue(text, text.startsWith(q.getString(R.string.quote_header) + "\n\n") && text.matches("(?s).+  <.+>\n"));
        String joke = ((TextView) q.findViewById(R.id.jokeText)).getText().toString();
        assertTrue(joke, joke.startsWith(q.getString(R.string.joke_header) + "\n\n") && joke.length() > 20);
        q.findViewById(R.id.closeButton).performClick();
        assertTrue(q.isFinishing());

        // A canceled result is sent back as the close button would; after the idle, the screen is
        // expected to have run its ad through to dismissal.
        shadowOf(main).receiveResult(quote.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(main.adDismissed);
        assertFalse(main.isFinishing());
        // Once the quote and the ad are done, one more back finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateDialogStayExitAndRateInStoreElseOnTheWeb() throws Exception {
        MainActivity a = start(MainActivity.class);
        Dialog rate = rateDialog(a);
        // Cancel only closes the dialog; Exit, opened again below, finishes the screen.
        rate.findViewById(R.id.btnCancelRate).performClick();
        assertFalse(rate.isShowing());
        assertFalse(a.isFinishing());
        rateDialog(a).findViewById(R.id.btnExit).performClick();
        assertTrue(a.isFinishing());

        a = start(MainActivity.class);
        rate = rateDialog(a);
        rate.findViewById(R.id.btnRate).performClick();
        String pkg = a.getPackageName();
        // Rate opens the store app's details page for this package.
        assertEquals(Uri.parse("market://details?id=" + pkg), shadowOf(a).getNextStartedActivity().getData());
        a = start(MainActivity.class); // rated: no more asking, back exits
        assertSame(rate, rateDialog(a));
        assertTrue(a.isFinishing());

        // no store app: the store's web page
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered for the web URL only; checkActivities(true) makes startActivity
        // throw ActivityNotFoundException for the market URI, so the dark screen has to fall back
        // to the web page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        NewMainActivity dark = start(NewMainActivity.class);
        rateDialog(dark).findViewById(R.id.btnRate).performClick();
        assertEquals(web.getData(), shadowOf(dark).getNextStartedActivity().getData());
    }

    @Test
    public void menuPagesOpenWithTheirExtras() {
        MainActivity a = start(MainActivity.class);
        String app = a.getString(R.string.app_name);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_privacy_policy));
        Activity page = opened(a, PrivacyPolicyActivity.class);
        // Uri.encode percent-encodes the app name, so a space becomes %20 at the end of the
        // privacy page's URL.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("appname=" + Uri.encode(app)));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_other_apps));
        page = opened(a, OtherAppActivity.class);
        // The other-apps page is given a fixed appname: the package name with underscores in place
        // of the dots.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webPage)).getLastLoadedUrl().endsWith("appname=com_zennozo_kolombia_calendario"));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_other_apps2));
        opened(a, MyOtherAppActivity.class);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_icon_license));
        opened(a, IconLicenseActivity.class);

        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        // Share starts a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app + "\nhttps://play.google.com/store/apps/details?id=" + a.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about));
        assertEquals(app, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        NewMainActivity dark = start(NewMainActivity.class);
        // This menu id is checked only on the dark screen, where it opens a licences dialog.
        dark.onOptionsItemSelected(new RoboMenuItem(R.id.menu_license));
        AlertDialog licences = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(licences.isShowing());
        assertEquals(dark.getString(R.string.licenses_title), shadowOf(licences).getTitle().toString());
    }

    @Test
    public void fourthMonthLoadWaitsThenShowsTheAd() throws Exception {
        MainActivity main = start(MainActivity.class);
        // The bridge is built directly, and the test calls it the way the page would.
        MainActivity.JsBridge page = main.new JsBridge(main);
        // The first three month loads (months 0 to 2) must show no dialog; none exists yet because
        // Robolectric resets dialogs between tests.
        for (int month = 0; month < 3; month++) page.getLocation(month);
        assertNull(ShadowDialog.getLatestDialog());
        Thread bridge = new Thread(() -> { // the page calls from its own thread
            try { page.getLocation(3); } catch (Exception e) { throw new RuntimeException(e); }
        });
        bridge.start();
        bridge.join();
        ShadowLooper.idleMainLooper();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // 1500 ms of looper time covers the wait, after which the dialog is gone and the ad has
        // been dismissed.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(wait.isShowing());
        assertTrue(main.adDismissed);
    }

    @Test
    public void afterFirstUseASaveWaitsUntilTheAdCloses() {
        start(NewMainActivity.class).onBackPressed(); // first use over
        NewMainActivity dark = start(NewMainActivity.class);
        // The date is fixed so this test's note has its own day.
        LocalDate day = LocalDate.of(2026, 12, 24);
        dark.onDateSelected(null, CalendarDay.from(day), true);
        saveNote("Cena");
        CalendarDbHelper db = new CalendarDbHelper(dark);
        // Right after the click, before the looper runs, the note is not yet stored, because the
        // save waits for the ad.
        assertTrue(db.getEventsByDate(db.getReadableDatabase(), day).isEmpty());
        // Idling lets the ad close, and only then is the note written.
        ShadowLooper.idleMainLooper();
        assertEquals("Cena", ((EventCal) db.getEventsByDate(db.getReadableDatabase(), day).get(0)).getTitle());
    }

    @Test
    public void afterFirstUseASaveIsKeptWhenTheAdFailsToShow() throws Exception {
        start(MainActivity.class).onBackPressed(); // first use over
        MainActivity main = start(MainActivity.class);
        MainActivity.JsBridge page = main.new JsBridge(main);
        // The ad is replaced before the note dialog opens, so the save meets an ad that fails.
        adFailsToShow(main, "interstitialAd");
        // The arguments are a label and the date as yyyymmdd; the call opens the note dialog that
        // saveNote fills.
        page.setNote("24 Diciembre", "20261224");
        saveNote("Cena");
        // The note is kept even though the ad failed to show.
        assertTrue(page.getEvent().contains("Cena"));

        start(NewMainActivity.class).onBackPressed();
        NewMainActivity dark = start(NewMainActivity.class);
        adFailsToShow(dark, "mInterstitialAd");
        LocalDate day = LocalDate.of(2027, 1, 20); // the notes table is shared: another month
        dark.onDateSelected(null, CalendarDay.from(day), true);
        saveNote("Cena");
        ShadowLooper.idleMainLooper();
        CalendarDbHelper db = new CalendarDbHelper(dark);
        // Exactly one entry means the failed ad led to a single save, not none and not two.
        assertEquals(1, db.getEventsByDate(db.getReadableDatabase(), day).size());
    }

    /** Types the note into the open note dialog and presses its save button. */
    private static void saveNote(String text) {
        // This is the dialog that was opened last, taken to be the note dialog.
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.noteInput)).setText(text);
        note.findViewById(R.id.btnSave).performClick();
    }

    /** Puts in place of the screen's loaded ad one that fails to show, reporting to the screen's own callback. */
    private static void adFailsToShow(Activity a, String adField) throws Exception {
        // Idling first lets the ad load, so the field holds a loaded ad with the screen's
        // callback.
        ShadowLooper.idleMainLooper(); // the ad loads
        Field ad = a.getClass().getDeclaredField(adField);
        // The screen's callback is read through the ad's private callback field before the field
        // is overwritten.
        Field callback = InterstitialAd.class.getDeclaredField("callback");
        ad.setAccessible(true);
        callback.setAccessible(true);
        FullScreenContentCallback screen = (FullScreenContentCallback) callback.get(ad.get(a));
        ad.set(a, new InterstitialAd() {
            @Override
            public void show(Activity on) {
                // Code 3 and this message are only what the fake error reports to the screen's
                // callback.
                screen.onAdFailedToShowFullScreenContent(new AdError(3, "The app is not in the foreground"));
            }
        });
    }
}
