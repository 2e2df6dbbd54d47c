/*
 * Colours the day number of every Saturday and Sunday: the calendar view asks shouldDecorate for
 * each day and applies decorate to the days that match.
 */
package decorator;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.threeten.bp.DayOfWeek;

/** Marks Saturdays and Sundays with a coral number. */
public class WeekendDecorator implements DayViewDecorator {

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The weekday comes from the date itself, so a day's place in the grid does not change the
        // result.
        DayOfWeek dow = day.getDate().getDayOfWeek();
        return dow == DayOfWeek.SATURDAY || dow == DayOfWeek.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#FF8A65")));
    }
}
