/*
 * Calendar decorator that adds a dot of radius 5 in the given color to each day found in its dates
 * list. The list starts empty, and callers fill it through the object returned by getDates().
 * shouldDecorate matches days by equality against the list, so any day not in it gets no dot.
 */
package com.briravia.tweebr.reminder;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class DotDecorator implements DayViewDecorator {
    private ArrayList<CalendarDay> dates;
    private final int color;

    public final ArrayList<CalendarDay> getDates() {
        return this.dates;
    }

    @Override
    public void decorate(DayViewFacade view) {
        if (view != null) {
            // A null facade is skipped, so nothing is drawn.
            view.addSpan(new DotSpan(5.0F, this.color));
        }
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A linear scan, so each check costs time in proportion to the number of stored dates.
        return CollectionsKt.contains((Iterable) this.dates, day);
    }

    public DotDecorator(int color) {
        this.color = color;
        this.dates = new ArrayList<>();
    }
}
