/*
 * Calendar decorator that sets one selection drawable on every day, because shouldDecorate returns
 * true for any day. The drawable is required at construction and is shared by all decorated days.
 */
package com.briravia.tweebr.reminder;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public final class DrawableDecorator implements DayViewDecorator {
    private final Drawable drawable;

    @Override
    public void decorate(DayViewFacade view) {
        if (view != null) {
            // A null facade is skipped instead of failing.
            view.setSelectionDrawable(drawable);
        }

    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    public DrawableDecorator(Drawable drawable) {
        super();
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        this.drawable = drawable;
    }
}
