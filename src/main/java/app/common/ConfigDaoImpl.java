/*
 * Room's implementation of ConfigDao. An insertion adapter built once in the constructor upserts a
 * row per language. The config object is stored as a Gson JSON string, which ConfigQueryCallable
 * reads back. Each insert runs in its own transaction.
 */
package app.common;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

/**
 * Room DAO for t_config; the configuration is stored as JSON.
 */
public final class ConfigDaoImpl implements ConfigDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<ConfigWithLanguage> __insertionAdapterOfConfig;

  public ConfigDaoImpl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfConfig = new EntityInsertionAdapter<ConfigWithLanguage>(db) {
      @Override
      public String createQuery() {
        // Any existing row that clashes on a key or unique column, presumably the language, is
        // replaced.
        return "INSERT OR REPLACE INTO `t_config` (`language`,`configModel`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigWithLanguage value) {
        StoreMenuDaoImpl.bindString(stmt, 1, value.language);
        // The config is bound with the statement's own bindString, not the helper used at index 1.
        // A new Gson instance is created for each bound row.
        stmt.bindString(2, new Gson().toJson(value.config));
      }
    };
  }

  @Override
  public void insert(final ConfigWithLanguage config) {
    db.assertNotSuspendingTransaction();
    // The write is wrapped in a transaction and is committed only after setTransactionSuccessful.
    db.beginTransaction();
    try {
      __insertionAdapterOfConfig.insert(config);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
