/*
 * Stand-in for material-calendarview 2.x: format.TitleFormatter. Built from the first commit's
 * com/prolificinteractive/materialcalendarview/a/g.java (this class under its ProGuard name),
 * which stays out of the build: one copy of each class.
 */
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    /**
     * Shared default instance, created once when the interface is initialized.
     */
    TitleFormatter DEFAULT = new DateFormatTitleFormatter();

    CharSequence format(CalendarDay day);
}
