/*
 * Represents one dated entry holding its "yyyy MM dd" date, title, icon code and repeat type. The
 * constructor fixes its display color from the icon code and weekday. toCalendarEvent converts it
 * into the EventCal objects that the list adapter shows.
 */
package app.calendar;

import com.zennozo.kolombia.calendario.EventCal;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarEvent {

    private String date;
    private String title;
    private String icon;
    private String repeatType;
    private String color = "#8C47FB";
    private int colorId = CalendarConfig.colorNormal;

    public CalendarEvent(String date, String title, String icon, String repeatType) {

        this.date = date;
        this.title = title;
        this.icon = icon;
        this.repeatType = repeatType;

        // The && short-circuits, so only "1000" icons are parsed. Those get purple unless they
        // fall on a Sunday: "2023 04 29" is a Saturday and gets purple, while "2023 05 14" is a
        // Sunday and gets red.
        if(icon.equals("1000") && getDayName(date).equals("Sunday") == false){
            colorId = CalendarConfig.colorSpecial; //purple
            color = CalendarConfig.purpleHex; //purple
        } else {
            colorId = CalendarConfig.colorNormal;     // red
            color = CalendarConfig.redHex;     // red
        }
    }

    public static String getDayName(String time){

        try {

            // ENGLISH locale keeps the "Sunday" comparison in the constructor independent of the
            // device language.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM dd", Locale.ENGLISH);
            Date date = formatter.parse(time);
            return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);

        } catch (Exception e){
            e.printStackTrace();
        }

        // On a parse failure this fallback is a non-Sunday, so a "1000" entry with an unreadable
        // date ends up purple.
        return "Saturday";
    }

    public String getDate() { return this.date; }

    public EventCal toCalendarEvent() {

        // Reformats "2024 03 25" to "20240325". It throws a DateTimeParseException if the stored
        // date does not match "yyyy MM dd".
        String day = LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy MM dd")).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        return new EventCal(day, title, icon, repeatType, color);
    }
}
