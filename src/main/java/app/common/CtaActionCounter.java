/*
 * Returns the size of the CtaAction list held in a widget's home JSON data.
 */
package app.common;

import com.sydevan.me.data.db.entity.HomeWidgets;

public final class CtaActionCounter {
    public static int countCtaActions(HomeWidgets homeWidgets) {
        return homeWidgets.getHomeJsonData().getCtaAction().size();
    }
}
