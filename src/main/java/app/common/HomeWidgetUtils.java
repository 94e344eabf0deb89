/*
 * Checks, ignoring case, whether a home widget's JSON data names the given widget type.
 */
package app.common;

import com.sydevan.me.data.db.entity.HomeWidgets;

public final class HomeWidgetUtils {
    public static boolean isWidgetType(HomeWidgets widgets, String widget) {
        return widgets.getHomeJsonData().getWidgetType().equalsIgnoreCase(widget);
    }
}
