/*
 * Runs on a background thread and, inside one runInTransaction call, deletes the old home and
 * widget rows for a key, inserts the new home, then inserts one widget per response entry, each
 * linked to the new home's id.
 */
package app.common;

import android.os.AsyncTask;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.Home;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.HomeUIDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the saved home of the response's language, menu and country (t_home) and its widgets
 * (t_home_widgets, in the response's order), off the main thread.
 */
public class HomeSaveTask extends AsyncTask<HomeUIDataModel, Void, Void> {

    @Override
    public Void doInBackground(HomeUIDataModel... models) {
        // Only the first model is saved; any further arguments to execute are ignored.
        HomeUIDataModel model = models[0];
        DbHelper db = DbHelper.getInstance2();
        // Joins language, menu id, template id and country with '#': en, 12, 3 and AE give
        // en#12#3#AE, the key both deletes use and every new row stores.
        String langCountry = model.getLanguage() + "#" + model.getMenuId() + "#" + model.getMenuTempId() + "#" + model.getCountry();
        db.runInTransaction(() -> {
            db.getHomeDao().deleteByLangCountry(langCountry);
            db.getHomeWidgetsDao().deleteByLangCountry(langCountry);
            Home home = new Home();
            home.language = model.getLanguage();
            // A null ETag is stored as empty.
            home.eTag = model.getEtag() == null ? "" : model.getEtag();
            home.lastModified = model.getLastModified();
            home.country = model.getCountry();
            home.langCountry = langCountry;
            home.menuId = model.getMenuId();
            home.menuTempId = model.getMenuTempId();
            // The row id returned by the insert is narrowed to int and becomes each widget's
            // homeId.
            int homeId = (int) db.getHomeDao().insert(home);
            List<HomeWidgets> widgets = new ArrayList<>();
            if (model.getData() != null) {
                for (int i = 0; i < model.getData().size(); i++) {
                    HomeWidgets widget = new HomeWidgets();
                    widget.homeId = homeId;
                    // The index in the response keeps the widgets in order and is what
                    // HomeAdapterConfig compares.
                    widget.sequence = i;
                    widget.homeWidget = model.getData().get(i);
                    widget.language = model.getLanguage();
                    widget.langCountry = langCountry;
                    widget.menuId = model.getMenuId();
                    widget.menuTempId = model.getMenuTempId();
                    widget.country = model.getCountry();
                    widgets.add(widget);
                }
            }
            // Called even with an empty list, so a response without data leaves a home row with no
            // widgets.
            db.getHomeWidgetsDao().insert(widgets);
        });
        return null;
    }
}
