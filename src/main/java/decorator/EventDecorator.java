package decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineBackgroundSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/** Marks one day (a note or an event) with its colour and, under the number, its icon. */
public class EventDecorator implements DayViewDecorator {

    private final CalendarDay day;
    private final int color;
    private final Bitmap icon;

    public EventDecorator(CalendarDay day, int color, Bitmap icon) {
        this.day = day;
        this.color = color;
        this.icon = icon;
    }

    @Override
    public boolean shouldDecorate(CalendarDay d) {
        return day.equals(d);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(color));
        if (icon != null) view.addSpan(new IconSpan(icon));
    }

    /** Draws the icon centred under the text line, no higher than the room left below it in the day cell. */
    public static class IconSpan implements LineBackgroundSpan {

        public final Bitmap icon;

        IconSpan(Bitmap icon) { this.icon = icon; }

        @Override
        public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,
                                   CharSequence text, int start, int end, int line) {
            float size = Math.min(icon.getHeight(), c.getClipBounds().bottom - bottom), x = (left + right - size) / 2f;
            c.drawBitmap(icon, null, new RectF(x, bottom, x + size, bottom + size), null);
        }
    }
}
