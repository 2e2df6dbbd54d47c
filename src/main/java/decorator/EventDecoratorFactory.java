package decorator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import app.calendar.CalendarConfig;
import app.calendar.CalendarEvent;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * Colours the days of the holiday table (CalendarConfig.events) in their own colour, red for a
 * holiday and purple for an observance. The table is read at decoration time, as init replaces it.
 */
public class EventDecoratorFactory implements DayViewDecorator {

    private static final DateTimeFormatter KEY = DateTimeFormatter.ofPattern("yyyy MM dd");
    private int color;

    /** The colours come from the events, so the context is not kept. */
    public EventDecoratorFactory(Context context) {
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        String key = day.getDate().format(KEY);
        for (Object o : CalendarConfig.events) {
            CalendarEvent event = (CalendarEvent) o;
            if (event.getDate().equals(key)) {
                color = event.toCalendarEvent().getColorid();
                return true;
            }
        }
        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(color));
        view.addSpan(new StyleSpan(Typeface.BOLD));
    }
}
