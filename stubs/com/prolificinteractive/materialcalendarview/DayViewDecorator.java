// Stand-in for MaterialCalendarView 2.x DayViewDecorator (not served at the API this app calls).
package com.prolificinteractive.materialcalendarview;

/** Asked per shown day; decorate follows right after a true shouldDecorate for that day. */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
