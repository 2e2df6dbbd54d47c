/*
 * Runs Robolectric with native graphics against NewMainActivity and reads every result straight
 * from views. Day cells are found by their CalendarDay tag, and a day's colour is the last
 * ForegroundColorSpan on its number. List rows are taken from laid-out RecyclerView holders. The
 * month picture is compared pixel for pixel with the bundled small image for that month. Several
 * tests start the activity a second time to check that notes and settings persist.
 */
package com.zennozo.kolombia.calendario;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.TemporalAdjusters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import decorator.EventDecorator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The native calendar screen: start, holidays and notes on the month, month moves, start day, month picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeCalendarTest {

    /**
     * Opaque ARGB values, compared with span colours and row text colours.
     */
    private static final int RED = 0xffff0000, PURPLE = 0xff9932cc;

    @Test
    public void startShowsTodaysDateTheCurrentMonthAndItsPictureThenHidesTheHint() throws Exception {
        NewMainActivity a = start();
        LocalDate t = LocalDate.now();
        // The expected header is built from LocalDate: weekday value 1 to 7 and month value 1 to
        // 12 index the short names. For example, Tuesday 3 March 2026 gives " Mar, Mar 3, 2026",
        // with a leading space.
        assertEquals(" " + "Lun Mar Mi\u00e9 Jue Vie S\u00e1b Dom".split(" ")[t.getDayOfWeek().getValue() - 1] + ", "
                + "Ene Feb Mar Abr May Jun Jul Ago Sep Oct Nov Dic".split(" ")[t.getMonthValue() - 1] + " "
                + t.getDayOfMonth() + ", " + t.getYear(), ((TextView) a.findViewById(R.id.dateText)).getText().toString());
        assertNotNull(cell(a, t).getBackground()); // today's ring
        // Another day of the same month has no background: day 1, or day 2 when today is the
        // first.
        assertNull(cell(a, t.withDayOfMonth(t.getDayOfMonth() == 1 ? 2 : 1)).getBackground());
        // shows takes a 0-based month, hence getMonthValue() - 1.
        assertTrue(shows(a, t.getMonthValue() - 1));
        View hint = a.findViewById(R.id.hintText);
        // The hint is still shown after four seconds and gone after five, so its hide delay lies
        // between four and five seconds.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, hint.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void goToDateListsThatMonthsHolidaysAndObservancesInTheirColours() {
        NewMainActivity a = start();
        goTo(a, 2026, 3, 2); // April: 0-based in the picker
        // Each row reads as the title followed by the title's text colour in hex, listed in date
        // order.
        assertEquals(Arrays.asList("02-Apr | Jueves Santo ffff0000", "03-Apr | Viernes Santo ffff0000",
                "05-Apr | Domingo de Pascua ffff0000", // an observance on a Sunday is red
                "23-Apr | D\u00eda de la Lengua ff9932cc", "25-Apr | D\u00eda del Ni\u00f1o ff9932cc",
                "26-Apr | D\u00eda de la Secretaria ffff0000", "29-Apr | D\u00eda del \u00c1rbol ff9932cc"),
                rows(a).stream().map(NativeCalendarTest::text).collect(Collectors.toList()));
        assertEquals(RED, colour(a, LocalDate.of(2026, 4, 2)));
        assertEquals(PURPLE, colour(a, LocalDate.of(2026, 4, 25))); // Saturday observance
        assertEquals(RED, colour(a, LocalDate.of(2026, 4, 26)));
        // A weekend day without a holiday keeps the colour WeekendDecorator parses.
        assertEquals(0xffff8a65, colour(a, LocalDate.of(2026, 4, 11))); // plain weekend
    }

    @Test
    public void arrowsAndTodayMoveTheMonthWithItsListAndPicture() throws Exception {
        NewMainActivity a = start();
        goTo(a, 2026, 3, 2);
        // The arrows are found in the calendar view by content description.
        arrow(a, "Mes siguiente");
        // Moving a month refreshes the list, whose first row is that month's first entry.
        assertEquals("01-May | Dia del Trabajo ffff0000", text(rows(a).get(0)));
        assertTrue(shows(a, 4));
        arrow(a, "Mes anterior");
        arrow(a, "Mes anterior");
        assertEquals("08-Mar | D\u00eda de la Mujer ffff0000", text(rows(a).get(0)));
        assertTrue(shows(a, 2));
        // The today item brings the calendar and its picture back to the current month.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_today));
        assertNotNull(cell(a, LocalDate.now()));
        assertTrue(shows(a, LocalDate.now().getMonthValue() - 1));
    }

    @Test
    public void savedNoteIsListedAndMarkedWithItsIconAndColourAtTheNextStart() {
        NewMainActivity a = start();
        LocalDate d = LocalDate.now().withDayOfMonth(10);
        // Clicking a day cell opens the note dialog for that day.
        cell(a, d).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.noteInput)).setText("Cita");
        dialog.findViewById(R.id.btnSave).performClick();

        // A fresh start proves the note was stored and not only held in memory.
        a = start();
        View item = rows(a).stream().filter(v -> text(v).contains("| Cita")).findFirst().get();
        // A new note takes the default colour 0xff3f51b5 and is listed as day-month, a bar, then
        // the title.
        assertTrue(text(item), text(item).matches("10-\\w+ \\| Cita ff3f51b5"));
        ImageView icon = item.findViewById(R.id.eventIcon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Icons are compared by the centre pixel of their bitmaps; the list icon and the day span
        // are both checked against cat_task.
        int task = mid(bitmap(a.getDrawable(R.drawable.cat_task)));
        assertEquals(task, mid(bitmap(icon.getDrawable())));
        assertEquals(0xff3f51b5, colour(a, d));
        // The day cell carries exactly one icon span on its first character.
        EventDecorator.IconSpan[] spans = ((Spanned) cell(a, d).getText()).getSpans(0, 1, EventDecorator.IconSpan.class);
        assertEquals(1, spans.length);
        assertEquals(task, mid(spans[0].icon));
    }

    @Test
    public void startDayDialogPutsSundayFirstAndIsRemembered() {
        NewMainActivity a = start();
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.firstInMonth(DayOfWeek.SUNDAY));
        // With Monday first, Sunday sits in the last column, index 6 of its row.
        assertEquals(6, column(a, sunday));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_start_day));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioMonday)).isChecked());
        dialog.findViewById(R.id.radioSunday).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        // After Sunday is chosen it moves to column 0, both at once and after a new start.
        assertEquals(0, column(a, sunday));
        assertEquals(0, column(start(), sunday));
    }

    @Test
    public void pictureToggleHidesAndShowsThePictureAndIsRemembered() {
        NewMainActivity a = start();
        // The picture is hidden once and the activity is started again, which shows the choice was
        // saved.
        a.findViewById(R.id.toggleImageButton).performClick();
        a = start();
        assertEquals(View.GONE, a.findViewById(R.id.backgroundImage).getVisibility());
        Button toggle = a.findViewById(R.id.toggleImageButton);
        // While the picture is hidden, the toggle shows the show-image label.
        assertEquals(a.getString(R.string.show_image_text), toggle.getText().toString());
        toggle.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.backgroundImage).getVisibility());
        assertEquals(View.VISIBLE, start().findViewById(R.id.backgroundImage).getVisibility());
    }

    private static NewMainActivity start() {
        // setup drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    private static void goTo(NewMainActivity a, int year, int month, int day) {
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_date_picker));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month, as DatePicker does.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(); // the dialog hands the click on through its handler
    }

    private static void arrow(NewMainActivity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Searches by content description only.
        a.findViewById(R.id.calendarView).findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    private static TextView cell(NewMainActivity a, LocalDate day) {
        // Day cells carry their CalendarDay as tag; the result is null when no view for that day
        // is in the calendar's tree.
        return a.findViewById(R.id.calendarView).findViewWithTag(CalendarDay.from(day));
    }

    private static int column(NewMainActivity a, LocalDate day) {
        View c = cell(a, day);
        // The cell's index within its parent row, where 0 is the first column.
        return ((ViewGroup) c.getParent()).indexOfChild(c);
    }

    /** The colour the day's number is drawn in: the last colour span wins. */
    private static int colour(NewMainActivity a, LocalDate day) {
        ForegroundColorSpan[] s = ((Spanned) cell(a, day).getText()).getSpans(0, 1, ForegroundColorSpan.class);
        // Throws when the day's number has no colour span at all.
        return s[s.length - 1].getForegroundColor();
    }

    private static List<View> rows(NewMainActivity a) {
        // Idles for one second, so pending list updates and layout run before the rows are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = a.findViewById(R.id.eventList);
        List<View> rows = new ArrayList<>();
        // Every row must be laid out, because a row off screen has no view holder here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }

    private static String text(View row) {
        TextView t = row.findViewById(R.id.eventTitle);
        // Title, a space, then the text colour as lowercase hex without leading zeros; pure red
        // gives ffff0000.
        return t.getText() + " " + Integer.toHexString(t.getCurrentTextColor());
    }

    private static boolean shows(NewMainActivity a, int month) throws Exception {
        ImageView picture = a.findViewById(R.id.backgroundImage);
        // Loads us/img/small/<month>.jpg with a 0-based month; sameAs compares dimensions,
        // configuration and pixels.
        return bitmap(picture.getDrawable()).sameAs(BitmapFactory.decodeStream(a.getAssets().open("us/img/small/" + month + ".jpg")));
    }

    private static Bitmap bitmap(Drawable d) {
        // Throws ClassCastException unless the drawable is a BitmapDrawable.
        return ((BitmapDrawable) d).getBitmap();
    }

    private static int mid(Bitmap b) {
        // The centre pixel, for example (20, 15) in a 40 by 30 bitmap.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
