/*
 * Robolectric tests of the light screen's web page and its JsBridge. They check which HTML asset
 * each screen size loads and the JSON that getLocation returns (picture path, height, first
 * weekday). One test runs the app's cal.js asset in Rhino against a small fake DOM to see where a
 * repeating note is listed. Others check that menu actions reach the page as javascript: URLs.
 * start() must run before lastUrl or page is used, because it fills both fields.
 */
package com.zennozo.kolombia.calendario;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WebPageBridgeTest {

    private MainActivity activity;
    private MainActivity.JsBridge page;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new bridge is made with each screen, so a test that calls start twice never uses an
        // old bridge.
        page = activity.new JsBridge(activity);
    }

    private String lastUrl() {
        // javascript: calls are loaded into the WebView too, so this also returns the last script
        // URL.
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void smallerScreensGetTheSmallPageAndPicture() throws Exception {
        // Each row gives the screen qualifiers, the expected page and the expected height: 320x480
        // mdpi gets inline2.htm with height 100, and 360x640 xhdpi gets inlinebig.htm with 150.
        String[][] screens = {{"w320dp-h480dp-mdpi", "inline2.htm", "100"}, {"w360dp-h640dp-xhdpi", "inlinebig.htm", "150"}};
        for (String[] s : screens) {
            // This overrides the class's @Config for the screen built next.
            RuntimeEnvironment.setQualifiers(s[0]);
            start();
            assertEquals("file:///android_asset/us/" + s[1], lastUrl());
            assertEquals(s[2], new JSONObject(page.getLocation(0)).getString("height"));
        }
    }

    @Test
    public void locationOfAMonthWithAndWithoutItsPicture() throws Exception {
        start();
        // The JSON is compared as a whole string, so key order and string-typed numbers matter; a
        // month without a picture gives "default".
        assertEquals("{\"imgpath\":\"default\",\"height\":\"150\",\"firstday\":\"1\"}", page.getLocation(3));
        // The selected month decides which month saveImage stores the picture for, so month 4
        // stays "default".
        page.setSelMonth(3);
        activity.saveImage("/sdcard/Pictures/a.jpg");
        assertEquals("/sdcard/Pictures/a.jpg", new JSONObject(page.getLocation(3)).getString("imgpath"));
        assertEquals("default", new JSONObject(page.getLocation(4)).getString("imgpath"));
    }

    /** "Cumple Ana", repeating, saved on 20 December 2025: the page lists it in 2025 and later, not in 2024. */
    @Test
    public void pageShowsARepeatingNoteFromItsOwnYearOn() throws Exception {
        start();
        page.setNote("20 Diciembre 2025", "20251220");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.noteInput)).setText("Cumple Ana");
        ((CheckBox) dialog.findViewById(R.id.repeatCheckBox)).setChecked(true);
        dialog.findViewById(R.id.btnSave).performClick();
        // Idling lets the save finish before the script reads the notes back.
        ShadowLooper.idleMainLooper();

        // Every Context.enter is matched by Context.exit in the finally block, even when an
        // assertion fails.
        Context js = Context.enter();
        try {
            // Java strings returned by the bridge come through as JavaScript strings rather than
            // wrapped Java objects, so string operations in the script work on them.
            js.getWrapFactory().setJavaPrimitiveWrap(false);
            Scriptable scope = js.initStandardObjects();
            // The bridge is published under the global name locater for the script to call.
            ScriptableObject.putProperty(scope, "locater", Context.javaToJS(page, scope));
            // The fake DOM creates each element on first lookup and caches it; appendChild records
            // only each row's textContent.
            js.evaluateString(scope, "var els = {}, document = {createElement: function () { return {style: {}}; },"
                    + " getElementById: function (id) { return els[id] || (els[id] = {style: {}, rows: [],"
                    + " appendChild: function (r) { this.rows.push(r.textContent); }}); }};", "dom", 1, null);
            js.evaluateString(scope, new String(activity.getAssets().open("us/cal.js").readAllBytes(),
                    StandardCharsets.UTF_8), "cal.js", 1, null);
            // listed empties the list element, draws month 11 (December, counted from 0) of year y
            // and joins the rows with commas.
            String listed = "function listed(y) { els.list.rows = []; show(y, 11); return els.list.rows.join(); }";
            js.evaluateString(scope, listed, "listed", 1, null);
            // 2024 is before the note's year, so nothing is listed; in 2025 and 2027 the note
            // appears with that year's date.
            assertEquals("", js.evaluateString(scope, "listed(2024)", "2024", 1, null));
            assertEquals("20/12/2025 | Cumple Ana", js.evaluateString(scope, "listed(2025)", "2025", 1, null));
            assertEquals("20/12/2027 | Cumple Ana", js.evaluateString(scope, "listed(2027)", "2027", 1, null));
        } finally {
            Context.exit();
        }
    }

    @Test
    public void menuActionsCallThePage() throws Exception {
        start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_today));
        assertEquals("javascript:gotoDay()", lastUrl());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_date_picker));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so this is 5 February 2027; the page gets the same
        // numbers, 2027,1,5.
        picker.updateDate(2027, 1, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:gotoDate(2027,1,5)", lastUrl());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_start_day));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioSunday).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("javascript:setStartDay(0)", lastUrl());
        assertEquals("0", new JSONObject(page.getLocation(0)).getString("firstday"));
    }
}
