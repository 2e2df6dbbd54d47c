/*
 * Holds app-wide static calendar state: shared date formats, display constants, the loaded event
 * list and localized month and weekday names. init must run before anything reads this state. It
 * fills the name arrays from resources, turns the two hex colors into ints and then loads the
 * holiday list. getEventsForMonth then filters that list to one month and converts each match to
 * an EventCal for display.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.zennozo.kolombia.calendario.R;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public abstract class CalendarConfig {

    /**
     * Same yyyyMMdd layout that CalendarEvent.toCalendarEvent produces for the dates it hands to
     * EventCal.
     */
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
    /**
     * No locale is given, so MMM uses the device default locale, e.g. "05-Mar-2024" on an English
     * device.
     */
    public static SimpleDateFormat longDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    public static SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd-MMM");

    public static ArrayList events = new ArrayList();
    public static ArrayList extraEvents = new ArrayList();
    public static String cutoffTime = "23:00:00";
    public static int unsetIndex = -1;
    public static int selectedIndex =  1;
    public static String currencySymbol = "$";
    public static String defaultValue = "1";
    public static String ktnCode = "KTN";
    public static String kccCode = "KCC";
    public static String kcsCode = "KCS";
    public static String kdsnCode = "KDSN";
    public static int colorNormal = 0;
    public static int colorSpecial= 1;              // purple
    public static int defaultState = 2;
    public static int cellSize = 45;
    public static int cellSpacing = 30;

    public static String redHex = "#FF0000"; // RED
    public static String purpleHex = "#9932CC"; // Purple

    // list events by month
    public static ArrayList getEventsForMonth(CalendarDay cDay) {

        // Works on the "yyyy MM dd" strings by lexicographic order, which is correct only because
        // every date is zero-padded and fixed-width. For February 2024, leapYear is true, so from
        // is "2024 02 01" and to is "2024 02 29". "2024 02 15" passes both compareTo tests (>= 0
        // and <= 0), while "2024 03 01" fails the second. Matches keep the list's insertion order,
        // and an empty list is returned before init runs.
        LocalDate monthDate = cDay.getDate();
        // from Y-M-01
        String from = monthDate.format(DateTimeFormatter.ofPattern("yyyy MM 01"));
        // to Y-M-t
        boolean leapYear = monthDate.isLeapYear();
        String to = monthDate.withDayOfMonth(monthDate.getMonth().length(leapYear)).format(DateTimeFormatter.ofPattern("yyyy MM dd"));
        ArrayList res = new ArrayList();
        for (int i = 0; i < events.size(); i++) {
            CalendarEvent event = (CalendarEvent) events.get(i);
            if (event.getDate().compareTo(from) > -1 && event.getDate().compareTo(to) < 1)
                res.add(event.toCalendarEvent());
        }

        return res;
    }

    public static String[] fullNames;
    public static String[] shortNames;
    public static String[] symbols;


    public static void init(Context context){

        fullNames = context.getResources().getStringArray(R.array.month_names);
        shortNames = context.getResources().getStringArray(R.array.month_short_names);
        symbols = context.getResources().getStringArray(R.array.weekday_symbols);
        // These run before loadHolidays on purpose: CalendarEvent copies colorNormal or
        // colorSpecial when it is built, so loading first would store the placeholder 0 and 1.
        colorNormal = Color.parseColor(redHex);
        colorSpecial = Color.parseColor(purpleHex);

        // Cargar fechas especiales colombianas
        events.clear();
        // clear empties the previous list object in place, so any holder of the old reference sees
        // it empty rather than stale, and then the field points at the fresh list.
        events = HolidayData.loadHolidays();

    }

}
