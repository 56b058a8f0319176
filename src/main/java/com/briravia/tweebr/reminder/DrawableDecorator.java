package com.briravia.tweebr.reminder;

import android.graphics.drawable.Drawable;

import b.f.b.g;

import com.prolificinteractive.materialcalendarview.i;
import com.prolificinteractive.materialcalendarview.j;

/**
 * Calendar decorator that sets one background drawable for every day.
 */
public final class DrawableDecorator implements i {
    private final Drawable drawable;

    @Override
    public void a(j view) {
        if (view != null) {
            view.b(drawable);
        }

    }

    @Override
    public boolean a(com.prolificinteractive.materialcalendarview.b_2 day) {
        // Matches every day, so the drawable applies to the whole calendar.
        return true;
    }

    public DrawableDecorator(Drawable drawable) {
        super();
        g.b(drawable, "drawable");
        this.drawable = drawable;
    }
}
