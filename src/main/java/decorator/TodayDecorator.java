/*
 * Decorates the calendar day equal to CalendarDay.today() with a bold number and a light-blue ring
 * as the day's background.
 */
package decorator;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/** Marks today: a bold number inside a ring. */
public class TodayDecorator implements DayViewDecorator {

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Today is read on each check, so the mark moves to the new day only when the decorators
        // are evaluated again.
        return day.equals(CalendarDay.today());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        // The 2 dp stroke is converted with the system display density, e.g. 6 px at density 3.0.
        ring.setStroke(Math.round(2 * Resources.getSystem().getDisplayMetrics().density), Color.parseColor("#29B6F6"));
        view.setBackgroundDrawable(ring);
    }
}
