package com.zennozo.kolombia.calendario;

import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import app.calendar.CalendarConfig;

/**
 * A stored note (tbl_event) or a holiday row. Id "0" marks a note not yet stored.
 */
public class EventCal {

    private String id = "0";
    private String title = "";
    private String evtype = "";
    private String repeat_type = "0";
    private String notif = "0";
    private String duedate;      // yyyyMMdd
    private String url_image = ""; // colour "#RRGGBB"
    private String status = "1";
    private String icon;         // set for holidays only

    public EventCal() {
    }

    /**
     * Holiday row: date is yyyyMMdd, icon is "999" or "1000", repeatType "1" every year, "0" moving.
     * Its id stays "0": it is not a stored note.
     */
    public EventCal(String date, String title, String icon, String repeatType, String color) {
        this.duedate = date;
        this.title = title;
        this.icon = icon;
        this.repeat_type = repeatType;
        this.url_image = color;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getEvtype() { return evtype; }
    public void setEvtype(String evtype) { this.evtype = evtype; }
    public String getRepeat_type() { return repeat_type; }
    public void setRepeat_type(String repeat_type) { this.repeat_type = repeat_type; }
    public String getNotif() { return notif; }
    public void setNotif(String notif) { this.notif = notif; }
    public String getDuedate() { return duedate; }
    public void setDuedate(String duedate) { this.duedate = duedate; }
    public String getUrl_image() { return url_image; }
    public void setUrl_image(String url_image) { this.url_image = url_image; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    /** Drawable name: the holiday icon, else the note's category key. */
    public String getIcon() { return icon != null ? icon : evtype; }

    public int getColorid() { return Color.parseColor(url_image); }

    /** The due date as "dd-MMM", e.g. "08-Mar". */
    public String getDateDesc() {
        try {
            return CalendarConfig.shortDateFormat.format(CalendarConfig.compactDateFormat.parse(duedate));
        } catch (Exception e) {
            return duedate;
        }
    }

    public CalendarDay getCalDay() {
        return CalendarDay.from(LocalDate.parse(duedate, DateTimeFormatter.ofPattern("yyyyMMdd")));
    }
}
