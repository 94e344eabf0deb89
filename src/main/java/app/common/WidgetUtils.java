/*
 * Static helpers over HomeWidgets that tolerate missing data.
 */
package app.common;

import com.sydevan.me.data.db.entity.HomeWidgets;

/**
 * Reads the home widgets the home screens lay out.
 */
public final class WidgetUtils {
    private WidgetUtils() {
    }

    /**
     * How many media (slides, tiles, banners) the widget carries; 0 for a widget without content.
     */
    public static int getMediaCount(HomeWidgets widget) {
        // Each level is checked for null, so a null widget, missing json data or missing media
        // counts as 0 instead of throwing.
        if (widget == null || widget.getHomeJsonData() == null || widget.getHomeJsonData().getMedia() == null) {
            return 0;
        }
        return widget.getHomeJsonData().getMedia().size();
    }
}
