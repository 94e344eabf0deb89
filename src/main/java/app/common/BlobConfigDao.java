/*
 * Room access for t_blob_config, holding the database and a prepared insert adapter that writes
 * BlobConfig rows.
 */
package app.common;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO for t_blob_config: the uploads that wait for the blob storage.
 */
public final class BlobConfigDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<BlobConfig> insertAdapter;

    public BlobConfigDao(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertionAdapter<BlobConfig>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that clashes with a stored row's key overwrite that
                // row instead of failing.
                return "INSERT OR REPLACE INTO `t_blob_config` (`path`,`container`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BlobConfig value) {
                // Indexes are 1-based and follow the column order of the query: path first, then
                // container.
                StoreMenuDaoImpl.bindString(stmt, 1, value.path);
                StoreMenuDaoImpl.bindString(stmt, 2, value.container);
            }
        };
    }
}
