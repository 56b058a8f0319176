/*
 * Stand-in for material-calendarview 2.x (com.prolificinteractive:material-calendarview:2.0.1),
 * which no registry serves: MaterialCalendarView, a month (six weeks) or one-week calendar with a
 * title, arrows to page, single selection, a minimum/maximum date, decorators and a title
 * formatter, set through state().edit()...commit(). Only the members the app calls. Weeks start
 * on Sunday; in month mode the days of other months are left blank, as the library does.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.DayFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the library, this stub does not read the library's mcv_ layout attributes (calendar mode,
 * selection colour, first day of week), so every instance starts in month mode. It pages only by
 * its arrows, not by swiping as the library's pager does, and rebuilds the whole page on each
 * render.
 */
public class MaterialCalendarView extends LinearLayout {
    private final TextView title;
    private final LinearLayout weeks;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private TitleFormatter titleFormatter = TitleFormatter.DEFAULT;
    private final DayFormatter dayFormatter = DayFormatter.DEFAULT;
    private OnDateSelectedListener listener;
    private State state;
    /** The first day of the page shown: the 1st of the month, or the Sunday of the week. */
    private LocalDate pageStart;
    private CalendarDay selectedDate;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        state = new State(new StateBuilder());

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView past = arrow(context, "\u2039", -1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        TextView future = arrow(context, "\u203a", 1);
        top.addView(past, new LayoutParams(dp(44), dp(44)));
        top.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        top.addView(future, new LayoutParams(dp(44), dp(44)));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekDays = new LinearLayout(context);
        // The library starts the week on the locale's first day unless told otherwise; this stub
        // always starts on Sunday, and pageOf and render assume the same.
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(DayOfWeek.SUNDAY.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            weekDays.addView(label, new LayoutParams(0, dp(32), 1f));
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pageStart = pageOf(CalendarDay.today().getDate(), CalendarMode.MONTHS);
        render();
    }

    private TextView arrow(Context context, String text, final int step) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setTextSize(24);
        arrow.setGravity(Gravity.CENTER);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The library disables an arrow when the next page lies past the minimum or
                // maximum date; here both arrows always page, so a page may hold only disabled
                // days.
                pageStart = state.calendarMode == CalendarMode.MONTHS ? pageStart.plusMonths(step) : pageStart.plusWeeks(step);
                render();
            }
        });
        return arrow;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static LocalDate pageOf(LocalDate date, CalendarMode mode) {
        if (mode == CalendarMode.MONTHS) return date.withDayOfMonth(1);
        return date.minusDays(date.getDayOfWeek().getValue() % 7);
    }

    public State state() {
        return state;
    }

    public StateBuilder newState() {
        return new StateBuilder();
    }

    private void commit(State newState) {
        CalendarMode oldMode = state.calendarMode;
        state = newState;
        if (oldMode != newState.calendarMode) {
            LocalDate selected = selectedDate == null ? null : selectedDate.getDate();
            LocalDate show;
            if (newState.calendarMode == CalendarMode.WEEKS) {
                // Month to week: the week of the selected day when it is on the month shown.
                boolean inMonth = selected != null && !selected.isBefore(pageStart) && selected.isBefore(pageStart.plusMonths(1));
                show = inMonth ? selected : pageStart;
            } else {
                // Week to month: the month of the selected day when it is in the week shown.
                boolean inWeek = selected != null && !selected.isBefore(pageStart) && selected.isBefore(pageStart.plusWeeks(1));
                show = inWeek ? selected : pageStart.plusDays(6);
            }
            pageStart = pageOf(show, newState.calendarMode);
        }
        render();
    }

    public void setTitleFormatter(TitleFormatter titleFormatter) {
        this.titleFormatter = titleFormatter == null ? TitleFormatter.DEFAULT : titleFormatter;
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /** Selects the day (null clears the selection) without paging to it. */
    public void setSelectedDate(CalendarDay date) {
        selectedDate = date;
        render();
    }

    /** The first day of the page shown. */
    public CalendarDay getCurrentDate() {
        return CalendarDay.from(pageStart);
    }

    /** Pages to the month or week holding the day. */
    public void setCurrentDate(CalendarDay day) {
        if (day == null) return;
        pageStart = pageOf(day.getDate(), state.calendarMode);
        render();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        Collections.addAll(this.decorators, decorators);
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        addDecorators(decorator);
    }

    /** Runs the decorators again, after the data they read has changed. */
    public void invalidateDecorators() {
        render();
    }

    private void render() {
        if (title == null) return;
        title.setText(titleFormatter.format(CalendarDay.from(pageStart)));
        weeks.removeAllViews();
        boolean months = state.calendarMode == CalendarMode.MONTHS;
        LocalDate day = pageOf(pageStart, CalendarMode.WEEKS);
        for (int w = 0; w < state.calendarMode.visibleWeeksCount; w++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int d = 0; d < 7; d++, day = day.plusDays(1)) {
                CheckedTextView cell = new CheckedTextView(getContext());
                cell.setGravity(Gravity.CENTER);
                if (!months || day.getMonthValue() == pageStart.getMonthValue()) {
                    bind(cell, CalendarDay.from(day));
                } else {
                    cell.setVisibility(INVISIBLE);
                }
                row.addView(cell, new LayoutParams(0, dp(44), 1f));
            }
            weeks.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void bind(CheckedTextView cell, final CalendarDay day) {
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) decorator.decorate(facade);
        }
        SpannableString label = new SpannableString(dayFormatter.format(day));
        for (Object span : facade.spans) {
            label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        cell.setText(label);
        cell.setTag(day);
        Drawable selection = copy(facade.selectionDrawable);
        if (selection == null) selection = defaultSelection();
        Drawable background = copy(facade.backgroundDrawable);
        cell.setBackground(background == null ? selection : new LayerDrawable(new Drawable[]{background, selection}));
        cell.setChecked(day.equals(selectedDate));
        boolean enabled = !facade.daysDisabled
                && (state.minDate == null || !day.isBefore(state.minDate))
                && (state.maxDate == null || !day.isAfter(state.maxDate));
        cell.setEnabled(enabled);
        // The library colours the selection with the theme's accent colour (or mcv_selectionColor)
        // and the labels from its date text appearance; this stub uses the grey circle from
        // defaultSelection and fixed light grey, white and black text.
        cell.setTextColor(!enabled ? Color.LTGRAY : cell.isChecked() ? Color.WHITE : Color.BLACK);
        if (enabled) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDate = day;
                    render();
                    if (listener != null) listener.onDateSelected(MaterialCalendarView.this, day, true);
                }
            });
        }
    }

    private Drawable copy(Drawable drawable) {
        if (drawable == null) return null;
        Drawable.ConstantState constantState = drawable.getConstantState();
        return constantState == null ? drawable : constantState.newDrawable(getResources()).mutate();
    }

    private Drawable defaultSelection() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.GRAY);
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_checked}, circle);
        return selector;
    }

    /** The settings committed through a StateBuilder. */
    public class State {
        public final CalendarMode calendarMode;
        public final CalendarDay minDate;
        public final CalendarDay maxDate;

        private State(StateBuilder builder) {
            calendarMode = builder.calendarMode;
            minDate = builder.minDate;
            maxDate = builder.maxDate;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {
        private CalendarMode calendarMode = CalendarMode.MONTHS;
        private CalendarDay minDate;
        private CalendarDay maxDate;

        public StateBuilder() {
        }

        private StateBuilder(State state) {
            calendarMode = state.calendarMode;
            minDate = state.minDate;
            maxDate = state.maxDate;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            calendarMode = mode;
            return this;
        }

        public StateBuilder setMinimumDate(CalendarDay date) {
            minDate = date;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay date) {
            maxDate = date;
            return this;
        }

        public void commit() {
            MaterialCalendarView.this.commit(new State(this));
        }
    }
}
