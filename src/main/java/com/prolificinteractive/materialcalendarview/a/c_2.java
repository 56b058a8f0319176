/*
 * Turns a day into text by applying a formatter to day.e(). The no-argument constructor builds
 * that formatter from the pattern "d" and the default locale.
 */
package com.prolificinteractive.materialcalendarview.a;

import java.util.Locale;

public class c_2 implements e_2 {
    private final org.a.a.b.b_2 b;

    public c_2() {
        // The default locale is read once, at construction, so later locale changes do not affect
        // this instance.
        this(org.a.a.b.b_2.a("d", Locale.getDefault()));
    }

    public c_2(org.a.a.b.b_2 formatter) {
        this.b = formatter;
    }

    @Override
    public String a(com.prolificinteractive.materialcalendarview.b_2 day) {
        return this.b.a(day.e());
    }
}
