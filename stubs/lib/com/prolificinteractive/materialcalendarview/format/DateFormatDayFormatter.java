/*
 * Stand-in for material-calendarview 2.x: format.DateFormatDayFormatter. Built from the first
 * commit's com/prolificinteractive/materialcalendarview/a/c_2.java (this class under its ProGuard
 * name), which stays out of the build: one copy of each class.
 */
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.Locale;

public class DateFormatDayFormatter implements DayFormatter {
    private final DateTimeFormatter dateFormat;

    public DateFormatDayFormatter() {
        // The default uses pattern "d" with the default locale, read once when this is
        // constructed.
        this(DateTimeFormatter.ofPattern("d", Locale.getDefault()));
    }

    public DateFormatDayFormatter(DateTimeFormatter formatter) {
        this.dateFormat = formatter;
    }

    @Override
    public String format(CalendarDay day) {
        return this.dateFormat.format(day.getDate());
    }
}
