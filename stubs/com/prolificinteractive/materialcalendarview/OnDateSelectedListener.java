// Stand-in for MaterialCalendarView 2.x OnDateSelectedListener (not served at the API this app calls).
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
