/*
 * Walks every stored customization in the background and copies its older value into the newer
 * field. Each changed customization is then saved again through the DAO's insert.
 */
package app.common;

import android.os.AsyncTask;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.ProductCustomization;

/**
 * Copies each stored customization from the older Parcel column into the JSON column added by the
 * migration, off the main thread.
 */
public class CustomizationMigrationTask extends AsyncTask<Void, Void, Void> {

    @Override
    public Void doInBackground(Void... voids) {
        CustomizationDao dao = DbHelper.getInstance2().getCustomizationDao();
        for (ProductCustomization customization : dao.getAll()) {
            // Only rows that have an old value and no new one are written, so a second run finds
            // nothing left to copy and saves nothing.
            if (customization.customizationUiDtoV1 == null && customization.customizationUiDto != null) {
                customization.customizationUiDtoV1 = customization.customizationUiDto;
                dao.insert(customization);
            }
        }
        return null;
    }
}
