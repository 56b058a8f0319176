/*
 * Turns a day into text by applying a formatter to day.e(). By default the formatter is built from
 * the pattern "LLLL yyyy", with no locale argument.
 */
package com.prolificinteractive.materialcalendarview.a;

public class d_2 implements g {
    private final org.a.a.b.b_2 b;

    public d_2() {
        this(org.a.a.b.b_2.a("LLLL yyyy"));
    }

    public d_2(org.a.a.b.b_2 formatter) {
        this.b = formatter;
    }

    @Override
    public CharSequence a(com.prolificinteractive.materialcalendarview.b_2 day) {
        return this.b.a(day.e());
    }
}
