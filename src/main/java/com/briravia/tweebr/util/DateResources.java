/*
 * Turns numeric date and time fields into display text, and converts date text into epoch
 * milliseconds or field parts. Month and weekday name resource ids and English ordinal suffixes
 * live in static arrays filled once by the class initializer. The Companion formatter reads them
 * through the static getters, and formatDateTime joins formatDate and formatTime.
 */
package com.briravia.tweebr.util;

import android.content.Context;

import com.briravia.tweebr.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateResources {
    private final static String[] ordinalSuffixes;
    private final static Integer[] monthNameResIds;
    private final static Integer[] weekdayNameResIds;

    public final static DateFormatter Companion = new DateFormatter();

    public static final class DateFormatter {
        private DateFormatter() {
        }

        private final String getLocalizedString(int resId, Context context) {
            String resourceString = context.getResources().getString(resId);
            return resourceString;
        }

        /**
         * month and weekNumber are 1-based, with weekNumber 1 being Sunday as in the weekday
         * array, while day indexes the suffix table directly; month 3 and day 22 yield the March
         * name and "22nd". Out-of-range values throw ArrayIndexOutOfBoundsException.
         */
        public final String formatDate(Context context, int year, int month, int day, int weekNumber) {
            return this.getLocalizedString(DateResources.getMonthNameResIds()[month - 1].intValue(), context) + " " + day + DateResources.getOrdinalSuffixes()[day] + ", " + year + ", " + this.getLocalizedString(DateResources.getWeekdayNameResIds()[weekNumber - 1].intValue(), context);
        }

        public final long toMillis(int year, int month, int day, int hour, int minute) {

            Date date = null;

            try {

                // MM here is 1-based. SimpleDateFormat is lenient by default, so out-of-range
                // fields roll over instead of failing, and the text is read in the default time
                // zone.
                date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                        .parse(year + "/" + month + "/" + day + " " + hour + ":" + minute + ":00");

            } catch (ParseException e) {
                // The parse error is passed on unchanged without being declared
                throw sneakyThrow(e);
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            return calendar.getTimeInMillis();
        }

        public final Integer[] parseDateParts(String date) {

            Integer[] dataParts = new Integer[4];

            try {

                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date newDate = dateFormatter.parse(date);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(newDate);

        /*
        * 0 - year
        * 1 - month
        * 2 - day
        * 3 - dayOfWeek
        *
        */

                dataParts[0] = calendar.get(1);
                // Calendar.MONTH is 0-based, so January is 0, unlike formatDate's 1-based month;
                // DAY_OF_WEEK below runs from 1 for Sunday to 7 and fits weekNumber as is.
                dataParts[1] = calendar.get(2);
                dataParts[2] = calendar.get(5);
                dataParts[3] = calendar.get(7);

            } catch (ParseException e) {
                // Unparseable text yields null rather than an exception, so callers must check the
                // result.
                dataParts = null;
                e.printStackTrace();
            }

            return dataParts;
        }

        public final String[] getMonthNames(Context context) {

            int monthNamesCount = DateResources.getMonthNameResIds().length;

            String[] monthNames = new String[monthNamesCount];

            for (int i = 0; i < monthNamesCount; ++i) {

                monthNames[i] =
                        this.getLocalizedString(DateResources.getMonthNameResIds()[i]
                                .intValue(), context);

            }

            return monthNames;
        }

        public final String formatTime(int hour, int minute) {
            String amPM = "AM";

            // Converts 24-hour time to 12-hour time: 0 becomes 12 AM, 12 stays 12 PM, 13 becomes 1
            // PM, and hours 1 to 11 stay AM.
            if (hour > 12) {
                amPM = "PM";
                hour = hour - 12;
            } else if (hour == 0) {
                hour = hour + 12;
            } else if (hour == 12) {
                amPM = "PM";
            }


            // Single digits get a leading zero, so hour 13 and minute 5 give "01:05 PM".
            return (hour > 9 ? hour : ("0" + hour)) + ":" + (minute > 9 ? minute : ("0" + minute)) + " " + amPM;
        }

        public final String formatDateTime(Context context, int year, int month, int day, int weekNumber, int hour, int minute) {

            String formattedDate = this.formatDate(context, year, month, day, weekNumber);

            return formattedDate + " " + this.formatTime(hour, minute);
        }

        /**
         * Casting to the caller-inferred unchecked type lets the checked exception escape
         * undeclared. The RuntimeException return type only serves the form throw sneakyThrow(e),
         * which also lets the compiler treat date as assigned afterwards.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * The getters return the static arrays themselves, so a write into one affects every later
     * caller.
     */
    public static final Integer[] getMonthNameResIds() {
        return monthNameResIds;
    }

    public static final String[] getOrdinalSuffixes() {
        return ordinalSuffixes;
    }

    public static final Integer[] getWeekdayNameResIds() {
        return weekdayNameResIds;
    }

    static {

        monthNameResIds = new Integer[]{

                R.string.month_january,
                R.string.month_february,
                R.string.month_march,
                R.string.month_april,
                R.string.month_may,
                R.string.month_june,
                R.string.month_july,
                R.string.month_august,
                R.string.month_september,
                R.string.month_october,
                R.string.month_november,
                R.string.month_december};

        weekdayNameResIds = new Integer[]{

                R.string.week_sunday,
                R.string.week_monday,
                R.string.week_tuesday,
                R.string.week_wednesday,
                R.string.week_thursday,
                R.string.week_friday,
                R.string.week_saturday};

        // Holds 32 entries so days 1 to 31 index it directly, with slot 0 as padding; 11 to 13
        // take "th" while 21, 22, 23 and 31 take "st", "nd", "rd" and "st".
        ordinalSuffixes = new String[]{
                "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",     /* 0 - 9 */
                "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",     /* 10 - 19 */
                "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th", "th", "st"      /* 20 - 31 */
        };
    }
}
