/*
 * Single-method interface that turns a day into text. Its constant a is a shared default d_2
 * instance.
 */
package com.prolificinteractive.materialcalendarview.a;

public interface g {
    g a = new d_2();

    CharSequence a(com.prolificinteractive.materialcalendarview.b_2 day);
}
