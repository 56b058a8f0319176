package com.briravia.tweebr.reminder;

import com.prolificinteractive.materialcalendarview.i;
import com.prolificinteractive.materialcalendarview.j;

import java.util.ArrayList;

/**
 * Calendar decorator that draws a dot of the given colour under every day held in dates.
 */
public final class DotDecorator implements i {
    private ArrayList<com.prolificinteractive.materialcalendarview.b_2> dates;
    private final int color;

    public final ArrayList<com.prolificinteractive.materialcalendarview.b_2> getDates() {
        // Returns the live list, so callers add days through it; later changes affect which days
        // match.
        return this.dates;
    }

    @Override
    public void a(j view) {
        if (view != null) {
            // 5.0F is the dot size passed to the span; a null view is skipped.
            view.a(new com.prolificinteractive.materialcalendarview.b.a_2(5.0F, this.color));
        }
    }

    @Override
    public boolean a(com.prolificinteractive.materialcalendarview.b_2 day) {
        return b.a.g.a((Iterable) this.dates, day);
    }

    public DotDecorator(int color) {
        this.color = color;
        this.dates = new ArrayList<>();
    }
}
