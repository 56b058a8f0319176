/*
 * Stand-in for material-calendarview 2.x: format.MonthArrayTitleFormatter, a title from twelve
 * month labels (January first) and the year.
 */
package com.prolificinteractive.materialcalendarview.format;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class MonthArrayTitleFormatter implements TitleFormatter {
    private final CharSequence[] monthLabels;

    public MonthArrayTitleFormatter(CharSequence[] monthLabels) {
        if (monthLabels == null || monthLabels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.monthLabels = monthLabels;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return new SpannableStringBuilder()
                .append(monthLabels[day.getMonth() - 1])
                .append(" ")
                .append(String.valueOf(day.getYear()));
    }
}
