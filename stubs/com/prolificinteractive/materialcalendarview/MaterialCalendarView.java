// Stand-in for MaterialCalendarView 2.x (com.prolificinteractive.materialcalendarview), not served at the
// API this app calls: a small month grid built in code, with only the members the app uses.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Header (month and year between two arrow buttons), weekday heads from the first day of the week,
 * then the weeks. Each day cell is a TextView whose text is the day number and whose tag is its
 * CalendarDay; cells of other months are empty under SHOW_NONE. Every change of the shown month,
 * and every commit of the state, reports day 1 of the month to the month listener.
 */
public class MaterialCalendarView extends LinearLayout {

    public static final int SHOW_NONE = 0;

    private final TextView title;
    private final ImageButton prev, next;
    private final LinearLayout grid;
    private final ArrayList decorators = new ArrayList();
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private LocalDate month = LocalDate.now().withDayOfMonth(1);
    private DayOfWeek firstDay = DayOfWeek.SUNDAY;
    private CalendarDay selected;
    private int selectionColor = Color.LTGRAY, tileHeightDp = 44;
    private int headerAppearance, dateAppearance, weekDayAppearance;
    private boolean showOther = true, dynamicHeight;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        prev = arrow(android.R.drawable.ic_media_previous, "Mes anterior", -1);
        next = arrow(android.R.drawable.ic_media_next, "Mes siguiente", 1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(prev);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        draw();
    }

    private ImageButton arrow(int res, String label, final int step) {
        ImageButton b = new ImageButton(getContext());
        b.setImageResource(res);
        b.setBackgroundColor(Color.TRANSPARENT);
        b.setContentDescription(label);
        b.setOnClickListener(v -> show(month.plusMonths(step), false));
        return b;
    }

    private TextView cell(int appearance) {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        if (appearance != 0) TextViewCompat.setTextAppearance(t, appearance);
        return t;
    }

    private void show(LocalDate first, boolean report) {
        report |= !first.equals(month);
        month = first;
        draw();
        if (report && monthListener != null) monthListener.onMonthChanged(this, CalendarDay.from(month));
    }

    private void draw() {
        String name = month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()));
        title.setText(name.substring(0, 1).toUpperCase() + name.substring(1));
        if (headerAppearance != 0) TextViewCompat.setTextAppearance(title, headerAppearance);
        grid.removeAllViews();
        LinearLayout heads = new LinearLayout(getContext());
        for (int i = 0; i < 7; i++) {
            TextView t = cell(weekDayAppearance);
            t.setText(firstDay.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            heads.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        grid.addView(heads);
        int offset = (month.getDayOfWeek().getValue() - firstDay.getValue() + 7) % 7;
        int rows = dynamicHeight ? (offset + month.lengthOfMonth() + 6) / 7 : 6;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tileHeightDp,
                getResources().getDisplayMetrics());
        LocalDate day = month.minusDays(offset);
        for (int r = 0; r < rows; r++) {
            LinearLayout week = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                TextView t = cell(dateAppearance);
                boolean inMonth = day.withDayOfMonth(1).equals(month);
                if (inMonth) t.setOnClickListener(v -> {
                    selected = (CalendarDay) v.getTag();
                    invalidateDecorators();
                    if (dateListener != null) dateListener.onDateSelected(this, selected, true);
                });
                else t.setAlpha(0.4f);
                if (inMonth || showOther) t.setTag(CalendarDay.from(day));
                week.addView(t, new LayoutParams(0, height, 1));
            }
            grid.addView(week);
        }
        invalidateDecorators();
    }

    /** Labels and backgrounds of the shown days, from the selection and the decorators. */
    public void invalidateDecorators() {
        for (int r = 1; r < grid.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) grid.getChildAt(r);
            for (int i = 0; i < 7; i++) {
                TextView t = (TextView) week.getChildAt(i);
                if (t.getTag() == null) continue;
                CalendarDay day = (CalendarDay) t.getTag();
                ArrayList spans = new ArrayList();
                Drawable bg = null;
                for (Object o : decorators) {
                    DayViewDecorator d = (DayViewDecorator) o;
                    // Unlike the library, which calls decorate once per decorator on a fresh
                    // facade and then asks shouldDecorate for each day, this stub calls decorate
                    // anew for each day that passes shouldDecorate.
                    if (!d.shouldDecorate(day)) continue;
                    DayViewFacade f = new DayViewFacade();
                    d.decorate(f);
                    spans.addAll(f.spans);
                    if (f.background != null) bg = f.background;
                }
                SpannableString text = new SpannableString(String.valueOf(day.getDay()));
                for (Object s : spans) text.setSpan(s, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                t.setText(text);
                if (day.equals(selected)) {
                    Drawable sel = new ColorDrawable(selectionColor);
                    bg = bg == null ? sel : new LayerDrawable(new Drawable[]{sel, bg});
                }
                t.setBackground(bg);
            }
        }
    }

    /**
     * Adding decorators here does not redraw, so they show only at the next invalidateDecorators
     * or redraw, whereas the library applies added decorators at once.
     */
    public void addDecorator(DayViewDecorator decorator) { decorators.add(decorator); }

    public void addDecorators(DayViewDecorator... list) { decorators.addAll(Arrays.asList(list)); }

    public void removeDecorators() { decorators.clear(); invalidateDecorators(); }

    public void setOnDateChangedListener(OnDateSelectedListener listener) { dateListener = listener; }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) { monthListener = listener; }

    public void setShowOtherDates(int mode) { showOther = mode != SHOW_NONE; draw(); }

    public void setDynamicHeightEnabled(boolean enabled) { dynamicHeight = enabled; draw(); }

    public void setSelectionColor(int color) { selectionColor = color; invalidateDecorators(); }

    public void setSelectedDate(LocalDate date) { selected = CalendarDay.from(date); invalidateDecorators(); }

    public void clearSelection() { selected = null; invalidateDecorators(); }

    public void setCurrentDate(LocalDate date) { show(date.withDayOfMonth(1), false); }

    public void setHeaderTextAppearance(int res) { headerAppearance = res; draw(); }

    public void setDateTextAppearance(int res) { dateAppearance = res; draw(); }

    public void setWeekDayTextAppearance(int res) { weekDayAppearance = res; draw(); }

    public void setLeftArrow(int res) { prev.setImageResource(res); }

    public void setRightArrow(int res) { next.setImageResource(res); }

    public void setTileHeightDp(int dp) { tileHeightDp = dp; draw(); }

    public State state() { return new State(); }

    public class State {
        public StateBuilder edit() { return new StateBuilder(); }
    }

    public class StateBuilder {
        private DayOfWeek first = firstDay;

        public StateBuilder setFirstDayOfWeek(DayOfWeek day) { first = day; return this; }

        /** Redraws the month from the new first day and reports the month. */
        public void commit() { firstDay = first; show(month, true); }
    }
}
