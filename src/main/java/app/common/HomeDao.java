/*
 * Insert returns the row id HomeSaveTask stores in each widget; delete removes by langCountry key.
 */
package app.common;

import com.sydevan.me.data.db.entity.Home;

/**
 * The saved home in t_home, with its widgets.
 */
public interface HomeDao {
    long insert(Home home);

    void deleteByLangCountry(String langCountry);
}
