/*
 * Writes one ConfigWithLanguage row through DbHelper's config DAO on AsyncTask's worker thread;
 * only the first argument passed to execute is stored.
 */
package app.common;

import android.os.AsyncTask;

import com.sydevan.me.data.db.DbHelper;

/**
 * Stores a language's configuration in t_config, off the main thread.
 */
public class ConfigSaveTask extends AsyncTask<ConfigWithLanguage, Void, Void> {

    @Override
    public Void doInBackground(ConfigWithLanguage... configs) {
        DbHelper.getInstance2().getConfigDao().insert(configs[0]);
        return null;
    }
}
