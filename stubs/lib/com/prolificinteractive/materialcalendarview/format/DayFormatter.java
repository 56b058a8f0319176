/*
 * Stand-in for material-calendarview 2.x: format.DayFormatter, the label of one day (the first
 * commit's a/c_2.java implements it as e_2, which the first commit lacks).
 */
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DayFormatter {
    DayFormatter DEFAULT = new DateFormatDayFormatter();

    String format(CalendarDay day);
}
