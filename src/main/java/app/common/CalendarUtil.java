/*
 * Static date helpers in UTC for a date picker. They cover the zone, a calendar at midnight, a
 * cleared calendar, one at the current time, and ICU skeleton formats. A scanner for date patterns
 * steps past quoted literals.
 */
package app.common;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Material's datepicker.UtcDates: UTC calendars and date formats for the date picker. */
public final class CalendarUtil {

  private CalendarUtil() {}

  public static TimeZone getTimeZone() {
    return TimeZone.getTimeZone("UTC");
  }

  /** Today at midnight, in UTC. */
  public static Calendar now() {
    Calendar today = Calendar.getInstance();
    today.set(Calendar.HOUR_OF_DAY, 0);
    today.set(Calendar.MINUTE, 0);
    today.set(Calendar.SECOND, 0);
    today.set(Calendar.MILLISECOND, 0);
    today.setTimeZone(getTimeZone());
    return today;
  }

  /** An empty (cleared) UTC calendar. */
  public static Calendar newCalendar() {
    Calendar utc = Calendar.getInstance(getTimeZone());
    // clear() unsets every field, so the calendar stands at the epoch until fields are set.
    utc.clear();
    return utc;
  }

  /** A UTC calendar at the current time, e.g. to read week settings from. */
  public static Calendar getCalendar() {
    return Calendar.getInstance(getTimeZone());
  }

  /** The locale's format for a skeleton such as "MMMd", in UTC. */
  @TargetApi(Build.VERSION_CODES.N)
  public static android.icu.text.DateFormat getSkeletonFormat(String skeleton, Locale locale) {
    android.icu.text.DateFormat format = android.icu.text.DateFormat.getInstanceForSkeleton(skeleton, locale);
    // ICU formats use their own TimeZone class, so the zone is set with it here rather than with
    // getTimeZone().
    format.setTimeZone(android.icu.util.TimeZone.getTimeZone("UTC"));
    return format;
  }

  /**
   * From initialPosition, steps by increment until a character of characterSequence (outside quoted
   * text) is found; returns its index, or -1 / pattern.length() when the pattern ends first.
   */
  public static int findCharactersInPattern(String pattern, String characterSequence, int increment, int initialPosition) {
    int position = initialPosition;
    while ((position >= 0 && position < pattern.length())
        && characterSequence.indexOf(pattern.charAt(position)) == -1) {
      // A quote opens literal text: the inner loop moves to the closing quote so letters inside
      // are not matched. Example: pattern "d 'de' MMM", characters "dM", increment 1, start 1
      // skips the quoted block at 2..5 and returns 7, not the 3 of the quoted d.
      if (pattern.charAt(position) == '\'') {
        position += increment;
        while ((position >= 0 && position < pattern.length()) && pattern.charAt(position) != '\'') {
          position += increment;
        }
      }
      // Steps off the closing quote, or off the current character when it was not a quote.
      position += increment;
    }
    return position;
  }
}
