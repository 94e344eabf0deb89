/*
 * Formats a millisecond timestamp as a date string. A caller-supplied SimpleDateFormat takes
 * precedence. Otherwise, a date in the current calendar year gets a month-and-day form, and any
 * other year gets a form that includes the year. On API N and newer, both forms come from locale
 * skeletons. Below N, the locale's medium date pattern is used, with the year cut out for the
 * short form.
 */
package app.common;

import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    public static String formatRelative(long timeInMillis) {
        return formatRelativeWith(timeInMillis, null);
    }

    public static String formatRelativeWith(long timeInMillis, SimpleDateFormat simpleDateFormat) {
        Calendar now = CalendarUtil.now();
        Calendar date = CalendarUtil.newCalendar();
        date.setTimeInMillis(timeInMillis);

        if (simpleDateFormat != null) {
            return simpleDateFormat.format(new Date(timeInMillis));
        }

        String dateStr;
        // Only the year number is compared, so a timestamp from late in the previous year counts
        // as another year even if it is one day old.
        if (now.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
            dateStr = formatShortDate(timeInMillis, Locale.getDefault());
        } else {
            dateStr = formatMediumDate(timeInMillis, Locale.getDefault());
        }

        return dateStr;
    }

    public static String formatShortDate(final long timeInMillis, Locale locale) {
        String dateStr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dateStr = CalendarUtil.getSkeletonFormat("MMMd", locale).format(new Date(timeInMillis));
        } else {
            SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            sdf.setTimeZone(CalendarUtil.getTimeZone());
            String pattern = sdf.toPattern();

            // Cut the year and the separators around it out of the medium pattern
            int end = CalendarUtil.findCharactersInPattern(pattern, "yY", 1, 0);
            // When the year search runs to the end of the pattern, no year field exists and the
            // medium pattern is applied unchanged.
            if (end < pattern.length()) {
                int startNext = CalendarUtil.findCharactersInPattern(pattern, "EMd", 1, end);
                // The code searches back from the year to the nearest E, M or d field, or to a
                // comma when a field follows the year. The span between that point and the next
                // field is replaced by a single space and the result trimmed, so the day and month
                // fields stay and only the year and its separators go.
                int startPrev = CalendarUtil.findCharactersInPattern(pattern,
                        startNext < pattern.length() ? "EMd," : "EMd", -1, end);
                String sub = pattern.substring(startPrev + 1, startNext);

                pattern = pattern.replace(sub, " ").trim();
            }

            sdf.applyPattern(pattern);
            dateStr = sdf.format(new Date(timeInMillis));
        }

        return dateStr;
    }

    public static String formatMediumDate(final long timeInMillis, Locale locale) {
        String dateStr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dateStr = CalendarUtil.getSkeletonFormat("yMMMd", locale).format(new Date(timeInMillis));
        } else {
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            df.setTimeZone(CalendarUtil.getTimeZone());
            dateStr = df.format(new Date(timeInMillis));
        }

        return dateStr;
    }
}
