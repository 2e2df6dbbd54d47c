// Stand-in for MaterialCalendarView 2.x CalendarDay (not served at the API this app calls).
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

public final class CalendarDay {

    private final LocalDate date;

    /**
     * CalendarDay.from(null) here wraps a null date, while the library's from returns null for
     * null.
     */
    private CalendarDay(LocalDate date) { this.date = date; }

    public static CalendarDay from(LocalDate date) { return new CalendarDay(date); }

    public static CalendarDay today() { return new CalendarDay(LocalDate.now()); }

    public LocalDate getDate() { return date; }

    /** 1 to 12. */
    public int getMonth() { return date.getMonthValue(); }

    public int getDay() { return date.getDayOfMonth(); }

    @Override
    public boolean equals(Object o) { return o instanceof CalendarDay && date.equals(((CalendarDay) o).date); }

    @Override
    public int hashCode() { return date.hashCode(); }
}
