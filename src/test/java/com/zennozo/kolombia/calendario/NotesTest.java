/*
 * Tests the note dialog on both screens: MainActivity through its page bridge's setNote and
 * getEvent, and NewMainActivity through taps on day cells and the event list. Each scenario opens
 * a new note and fills it through the icon and colour pickers. An empty note must be refused, and
 * a saved note is reopened, edited and deleted, with the dialog's fields checked each time.
 * Results are read from the bridge's JSON as one compact string per note, or from list row titles
 * and their text colour. The main looper is idled after each step so posted work and layout
 * finish.
 */
package com.zennozo.kolombia.calendario;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import decorator.EventDecorator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 (notes on a day) with job 3 (icon and colour pickers), on both screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NotesTest {

    private static final int RED = 0xFFF44336, GREEN = 0xFF4CAF50, BLUE = 0xFF3F51B5; // swatches 0, 9; default

    @Test
    public void mainScreenNoteSavedRefusedReopenedEditedDeleted() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.JsBridge page = a.new JsBridge(a);
        // The note saved on the 11th after the refusal: id 2, icon 0 shown as cat_birthday, swatch
        // 9 shown as #4CAF50, both boxes off.
        String second = "2 Pago luz cat_birthday #4CAF50 0 0 20270311;";

        // With two arguments, setNote opens a new note for the given day.
        page.setNote("10 Marzo", "20270310");
        // A new note starts empty, with the task icon, the default blue and both boxes off.
        assertFilled(latest(), "", R.drawable.cat_task, BLUE, false, false);
        // Icon 5 and swatch 0 are stored as cat_health and #F44336, as the string checked below
        // shows.
        save(fill(latest(), "Cita medica", 5, 0, true, true));
        // After saving, the page is told to fetch the new note by id 1.
        assertEquals("javascript:getEvent(1)", shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals("1 Cita medica cat_health #F44336 1 1 20270310;", notes(page));

        page.setNote("11 Marzo", "20270311");
        saveAfterRefusal(latest(), "Pago luz");
        assertEquals("1 Cita medica cat_health #F44336 1 1 20270310;" + second, notes(page));

        // A third argument, the note id, reopens that note instead of creating one.
        page.setNote("10 Marzo", "20270310", "1");
        Dialog d = latest();
        assertFilled(d, "Cita medica", R.drawable.cat_health, RED, true, true);
        // Cancelling the colour picker keeps the colour already chosen.
        pickColorThenCancel(d, RED);
        ((EditText) d.findViewById(R.id.noteInput)).setText("Cita dental");
        ((CheckBox) d.findViewById(R.id.notifyCheckBox)).setChecked(false);
        save(d);
        // The edit keeps id, icon, colour and date; the title changes and notif drops to 0.
        assertEquals("1 Cita dental cat_health #F44336 1 0 20270310;" + second, notes(page));

        page.setNote("10 Marzo", "20270310", "1");
        // Deleting removes the note from what getEvent returns, leaving only the second.
        latest().findViewById(R.id.btnDelete).performClick();
        assertEquals(second, notes(page));
    }

    @Test
    public void newScreenNoteSavedRefusedReopenedEditedDeleted() {
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        MaterialCalendarView cal = a.findViewById(R.id.calendarView);
        RecyclerView list = a.findViewById(R.id.eventList);
        LocalDate day = LocalDate.now().withDayOfMonth(10);

        // A tap on a day cell opens the note dialog for that day.
        tap(cal.findViewWithTag(CalendarDay.from(day)));
        assertFilled(latest(), "", R.drawable.cat_task, BLUE, false, false);
        save(fill(latest(), "Cita medica", 5, 0, true, true));
        // List rows take the note's colour, here red from swatch 0.
        assertEquals(RED, row(list, "Cita medica").getCurrentTextColor());

        tap(cal.findViewWithTag(CalendarDay.from(day.plusDays(1))));
        saveAfterRefusal(latest(), "Pago luz");
        // The green from swatch 9, picked during the refused attempt, is kept when the text is
        // added and saved.
        assertEquals(GREEN, row(list, "Pago luz").getCurrentTextColor());

        tap(cal.findViewWithTag(CalendarDay.from(day)));
        Dialog d = latest();
        assertFilled(d, "Cita medica", R.drawable.cat_health, RED, true, true);
        ((EditText) d.findViewById(R.id.noteInput)).setText("Cita dental");
        save(d);
        // The edit replaces the row's title; no row keeps the old one.
        assertNull(row(list, "Cita medica"));

        tap(cal.findViewWithTag(CalendarDay.from(day)));
        assertFilled(latest(), "Cita dental", R.drawable.cat_health, RED, true, true);
        latest().findViewById(R.id.btnDelete).performClick();
        // row matches by substring, so Cita checks that no note starting Cita is left while the
        // other note stays.
        assertNull(row(list, "Cita"));
        assertNotNull(row(list, "Pago luz"));
    }

    /** December 2026: the 8th is a fixed-date holiday. Its day opens a new note; day marks follow every change. */
    @Test
    public void newScreenHolidayDayTakesANewNoteAndDayMarksFollowTheNotes() {
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        MaterialCalendarView cal = a.findViewById(R.id.calendarView);
        RecyclerView list = a.findViewById(R.id.eventList);
        // Moves the calendar to December 2026, so the cells looked up next are in view.
        cal.setCurrentDate(LocalDate.of(2026, 12, 1));
        TextView d8 = cal.findViewWithTag(CalendarDay.from(LocalDate.of(2026, 12, 8)));
        TextView d22 = cal.findViewWithTag(CalendarDay.from(LocalDate.of(2026, 12, 22)));
        TextView d29 = cal.findViewWithTag(CalendarDay.from(LocalDate.of(2026, 12, 29)));

        tap(d22);
        save(fill(latest(), "Cena", 5, 0, false, false));
        tap(d29);
        save(fill(latest(), "Viaje", 5, 0, false, false));
        tap(d29);
        ((EditText) latest().findViewById(R.id.noteInput)).setText("Viaje largo");
        save(latest());
        // Saving the 29th's note twice still leaves a single icon span on that day.
        assertEquals(1, ((Spanned) d29.getText()).getSpans(0, 1, EventDecorator.IconSpan.class).length);

        tap(d8);
        assertFilled(latest(), "", R.drawable.cat_health, BLUE, false, false); // a new note, last icon kept
        // Deleting from an unsaved new note removes nothing stored: the 22nd's note is still
        // listed.
        latest().findViewById(R.id.btnDelete).performClick();
        assertNotNull(row(list, "Cena"));
        tap(d8);
        save(fill(latest(), "Alumbrado", 5, 0, false, false));
        assertNotNull(row(list, "Cena"));
        assertNotNull(row(list, "Alumbrado"));
        // The holiday row keeps its red beside the note added on the same day.
        assertEquals(0xFFFF0000, row(list, "Inmaculada").getCurrentTextColor());

        tap(d29);
        latest().findViewById(R.id.btnDelete).performClick();
        idle();
        // With its only note gone and no holiday, the 29th, a Tuesday, carries no spans of any
        // kind.
        assertEquals(0, ((Spanned) d29.getText()).getSpans(0, 1, Object.class).length);
    }

    /** The notes the page reads from the bridge: id, title, category, colour, repeat, notify, date. */
    private static String notes(MainActivity.JsBridge page) throws Exception {
        // getEvent returns all notes as a JSON array string.
        JSONArray all = new JSONArray(page.getEvent());
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = all.getJSONObject(i);
            for (String k : new String[]{"id", "title", "evtype", "color", "repeat", "notif", "duedate"}) {
                // Fields are joined by spaces and each note ends with a semicolon, for example "1
                // Cita medica cat_health #F44336 1 1 20270310;".
                s.append(n.getString(k)).append(k.equals("duedate") ? ";" : " ");
            }
        }
        return s.toString();
    }

    /** Writes the text, picks icon and swatch by taps in their pickers and sets the two boxes. */
    private static Dialog fill(Dialog d, String text, int icon, int swatch, boolean repeat, boolean notify) {
        ((EditText) d.findViewById(R.id.noteInput)).setText(text);
        d.findViewById(R.id.btnIcon).performClick();
        Dialog picker = latest();
        RecyclerView grid = picker.findViewById(R.id.pickerList);
        // Idles so the grid lays out and has a view holder at the icon's position.
        idle();
        tap(grid.findViewHolderForAdapterPosition(icon).itemView);
        // Picking an icon closes its picker without any further action.
        assertFalse(picker.isShowing());
        d.findViewById(R.id.btnColor).performClick();
        AlertDialog colors = ShadowAlertDialog.getLatestAlertDialog();
        idle();
        // The swatches are the direct children of the colour dialog's view, in order, so swatch is
        // a child index.
        tap(((ViewGroup) shadowOf(colors).getView()).getChildAt(swatch));
        assertFalse(colors.isShowing());
        ((CheckBox) d.findViewById(R.id.repeatCheckBox)).setChecked(repeat);
        ((CheckBox) d.findViewById(R.id.notifyCheckBox)).setChecked(notify);
        return d;
    }

    /** An empty note (another icon and colour picked) is refused with the toast; the dialog stays and then saves text. */
    private static void saveAfterRefusal(Dialog d, String text) {
        // Icon 0 and swatch 9 are picked while the text is empty; the refused dialog must keep
        // them for the later save.
        save(fill(d, "", 0, 9, false, false));
        assertEquals("Please Fill Note !", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.noteInput)).setText(text);
        save(d);
        assertFalse(d.isShowing());
    }

    private static void pickColorThenCancel(Dialog d, int color) {
        d.findViewById(R.id.btnColor).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(color, colorOf(d));
    }

    private static void assertFilled(Dialog d, String text, int icon, int color, boolean repeat, boolean notify) {
        assertTrue(d.isShowing());
        idle();
        View note = d.findViewById(R.id.noteInput), delete = d.findViewById(R.id.btnDelete);
        // Checks the dialog is laid out at full width: the delete button is on screen and narrower
        // than the note field.
        assertTrue("whole dialog", delete.getLeft() >= 0 && note.getWidth() > delete.getWidth());
        assertEquals(text, ((EditText) note).getText().toString());
        // The icon is identified by the resource id its drawable was created from.
        assertEquals(icon, shadowOf(((ImageButton) d.findViewById(R.id.btnIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(color, colorOf(d));
        assertEquals(repeat, ((CheckBox) d.findViewById(R.id.repeatCheckBox)).isChecked());
        assertEquals(notify, ((CheckBox) d.findViewById(R.id.notifyCheckBox)).isChecked());
    }

    private static int colorOf(Dialog d) {
        // The colour button's background is a GradientDrawable filled with the chosen colour.
        return ((GradientDrawable) d.findViewById(R.id.btnColor).getBackground()).getColor().getDefaultColor();
    }

    private static void save(Dialog d) {
        d.findViewById(R.id.btnSave).performClick();
        // Idles, so work posted by the save click runs before the caller checks results.
        idle();
    }

    /** The list row under the calendar whose title holds text, or null. */
    private static TextView row(RecyclerView list, String text) {
        idle();
        // Only attached children are searched, so a row that is not laid out counts as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.eventTitle);
            if (t.getText().toString().contains(text)) return t;
        }
        return null;
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** A finger tap (down, up) at the centre of v, sent to its parent as the screen would. */
    private static void tap(View v) {
        idle();
        ViewGroup p = (ViewGroup) v.getParent();
        // The centre of v in its parent's coordinates, which the parent's dispatchTouchEvent
        // expects.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles again, so clicks posted by the touch handling run before the caller continues.
        idle();
    }
}
