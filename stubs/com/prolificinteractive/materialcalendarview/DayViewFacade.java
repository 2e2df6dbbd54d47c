// Stand-in for MaterialCalendarView 2.x DayViewFacade (not served at the API this app calls).
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** What decorators set for one day: spans over the day's label and a background. */
public class DayViewFacade {

    final ArrayList spans = new ArrayList();
    Drawable background;

    public void addSpan(Object span) { spans.add(span); }

    public void setBackgroundDrawable(Drawable drawable) { background = drawable; }
}
