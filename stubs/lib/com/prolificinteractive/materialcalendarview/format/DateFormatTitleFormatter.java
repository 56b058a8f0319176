/*
 * Stand-in for material-calendarview 2.x: format.DateFormatTitleFormatter. Built from the first
 * commit's com/prolificinteractive/materialcalendarview/a/d_2.java (this class under its ProGuard
 * name), which stays out of the build: one copy of each class.
 */
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.format.DateTimeFormatter;

public class DateFormatTitleFormatter implements TitleFormatter {
    private final DateTimeFormatter dateFormat;

    public DateFormatTitleFormatter() {
        // The default uses pattern "LLLL yyyy"; no locale is passed here, unlike the day
        // formatter.
        this(DateTimeFormatter.ofPattern("LLLL yyyy"));
    }

    public DateFormatTitleFormatter(DateTimeFormatter formatter) {
        this.dateFormat = formatter;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return this.dateFormat.format(day.getDate());
    }
}
