/*
 * Supplies one header cell per weekday for a calendar grid, ordered to start from the calendar's
 * first day of week. Each position is mapped to a Calendar DAY_OF_WEEK value and written into the
 * shared calendar. The localized name is then read back for the text, and the full name is used
 * for the accessibility description.
 */
package app.common;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * A {@link BaseAdapter} which represents each day of the week as a {@link android.widget.TextView}.
 */
public class WeekDayAdapter extends BaseAdapter {

    /**
     * Narrow names are used only from API 26, where Calendar supports that style; older versions
     * get short names.
     */
    public static final int dayNameStyle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? Calendar.NARROW_FORMAT
            : Calendar.SHORT;

    public final Calendar calendar = CalendarUtil.getCalendar();
    public final int daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    public final int firstDayOfWeek = calendar.getFirstDayOfWeek();

    @Override
    public int getCount() {
        return daysInWeek;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position >= daysInWeek ? null : toDayOfWeek(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayTextView = (TextView) convertView;
        if (convertView == null) {
            dayTextView = (TextView)
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
        }
        calendar.set(Calendar.DAY_OF_WEEK, toDayOfWeek(position));
        dayTextView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, dayNameStyle, Locale.getDefault()));
        dayTextView.setContentDescription(
                String.format(
                        parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header),
                        calendar.getDisplayName(
                                Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
        return dayTextView;
    }

    /**
     * Maps a position to DAY_OF_WEEK with wraparound. With a Monday start (2) and 7 days, position
     * 5 gives 7 (Saturday), and position 6 gives 8, which wraps to 1 (Sunday).
     */
    private int toDayOfWeek(int index) {
        int offsetDay = index + firstDayOfWeek;
        return (offsetDay > daysInWeek) ? offsetDay - daysInWeek : offsetDay;
    }
}
