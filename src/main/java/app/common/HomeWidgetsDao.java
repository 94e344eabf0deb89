/*
 * Saves the home's widgets, removes them for a language-and-country key, and reads them back by
 * language.
 */
package app.common;

import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.List;

/**
 * Widgets of the saved home in t_home_widgets.
 */
public interface HomeWidgetsDao {
    void insert(List<HomeWidgets> widgets);

    void deleteByLangCountry(String langCountry);

    List<HomeWidgets> getWidgetsByLanguage(String language);
}
