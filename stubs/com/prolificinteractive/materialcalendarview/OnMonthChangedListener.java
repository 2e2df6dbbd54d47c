// Stand-in for MaterialCalendarView 2.x OnMonthChangedListener (not served at the API this app calls).
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {

    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
