/*
 * Opens calendar.db at version 1 and, on first use, creates the note table tbl_event and the
 * picture table imagecal. Callers pass an open SQLiteDatabase into each call. Writes go through
 * upsertEvent and deleteEventById, and every read goes through the private query, which builds
 * EventCal objects sorted by due date, then id. Dates are stored as yyyyMMdd text, so string
 * comparison orders them by day.
 */
package common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennozo.kolombia.calendario.EventCal;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's SQLite store: notes in tbl_event, month pictures in imagecal.
 */
public class CalendarDbHelper extends SQLiteOpenHelper {

    /**
     * The column order here fixes the cursor indexes that query reads.
     */
    private static final String EVENT_COLS = "id, title, evtype, repeat_type, notif, duedate, url_image, status";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /**
     * Accepts one comparison operator and an optionally negative integer, with spaces allowed
     * around them, e.g. " >= 5 ".
     */
    private static final Pattern FILTER = Pattern.compile("\\s*(<=|>=|<>|!=|=|<|>)\\s*(-?\\d+)\\s*");

    public CalendarDbHelper(Context context) {
        super(context, "calendar.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_event (id INTEGER PRIMARY KEY, title TEXT, evtype TEXT, repeat_type TEXT,"
                + " notif TEXT, duedate TEXT, url_image TEXT, status TEXT)");
        db.execSQL("CREATE TABLE imagecal (_ID INTEGER PRIMARY KEY AUTOINCREMENT, IMAGEPATH TEXT, HEIGHT TEXT,"
                + " WIDTH TEXT, SMONTH INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Max id + 1, or 1 when the table is empty. */
    public int getNextId(SQLiteDatabase db, String table) {
        // IFNULL turns the NULL MAX of an empty table into 0, giving 1; with ids 1, 2 and 7 the
        // result is 8.
        Cursor c = db.rawQuery("SELECT IFNULL(MAX(id), 0) + 1 FROM " + table, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 1;
        } finally {
            c.close();
        }
    }

    /** Inserts a new id or replaces the stored one; returns the row id (-1 on failure). */
    public long upsertEvent(SQLiteDatabase db, EventCal e) {
        ContentValues v = new ContentValues();
        // The id must be numeric text, because it is parsed before being stored.
        v.put("id", Integer.parseInt(e.getId()));
        v.put("title", e.getTitle());
        v.put("evtype", e.getEvtype());
        v.put("repeat_type", e.getRepeat_type());
        v.put("notif", e.getNotif());
        v.put("duedate", e.getDuedate());
        v.put("url_image", e.getUrl_image());
        v.put("status", e.getStatus());
        // CONFLICT_REPLACE removes any row with the same id and inserts the new values, so one
        // call serves both insert and update.
        return db.insertWithOnConflict("tbl_event", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteEventById(SQLiteDatabase db, String id) {
        db.delete("tbl_event", "id=?", new String[]{id});
    }

    /** The stored note with this id, or null. */
    public EventCal find(SQLiteDatabase db, String id) {
        ArrayList list = query(db, "id=?", id);
        return list.isEmpty() ? null : (EventCal) list.get(0);
    }

    /** idFilter is an operator and a number, e.g. ">0". */
    public ArrayList getEvents(SQLiteDatabase db, String idFilter) {
        Matcher m = FILTER.matcher(idFilter);
        // Only the matched operator and number reach the SQL, and the number goes in as a bound
        // argument: ">0" becomes "id>?" with "0".
        if (!m.matches()) throw new IllegalArgumentException("Bad filter: " + idFilter);
        return query(db, "id" + m.group(1) + "?", m.group(2));
    }

    /** The notes stored in the month of date. */
    public ArrayList getEventsByDate(SQLiteDatabase db, LocalDate date) {
        // For 15 Feb 2024 the range is "20240201" to "20240229"; lengthOfMonth accounts for leap
        // years.
        return query(db, "duedate BETWEEN ? AND ?", date.withDayOfMonth(1).format(DAY),
                date.withDayOfMonth(date.lengthOfMonth()).format(DAY));
    }

    /** Notes to remind on day: due that day, or repeating yearly on its month-day since an earlier year. */
    public ArrayList getReminders(SQLiteDatabase db, LocalDate day) {
        String d = day.format(DAY);
        // SQLite substr is 1-based, so substr(duedate, 5) is the MMdd part, matching
        // d.substring(4). For 8 Mar 2025, d is "20250308" and both sides are "0308", so a yearly
        // note dated "20230308" qualifies because it is earlier.
        return query(db, "notif=? AND (duedate=? OR (repeat_type=? AND substr(duedate, 5)=? AND duedate<?))",
                "1", d, "1", d.substring(4), d);
    }

    private ArrayList query(SQLiteDatabase db, String where, String... args) {
        ArrayList list = new ArrayList();
        Cursor c = db.rawQuery("SELECT " + EVENT_COLS + " FROM tbl_event WHERE " + where + " ORDER BY duedate, id", args);
        while (c.moveToNext()) {
            EventCal e = new EventCal();
            e.setId(c.getString(0));
            e.setTitle(c.getString(1));
            e.setEvtype(c.getString(2));
            e.setRepeat_type(c.getString(3));
            e.setNotif(c.getString(4));
            e.setDuedate(c.getString(5));
            e.setUrl_image(c.getString(6));
            e.setStatus(c.getString(7));
            list.add(e);
        }
        c.close();
        return list;
    }
}
