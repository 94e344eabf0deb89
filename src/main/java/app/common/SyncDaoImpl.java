/*
 * Saves a JSON text into t_sync, always under id 1, so each save replaces the row before it. The
 * shared statement is acquired, bound with StoreMenuDaoImpl.bindString, run inside a transaction
 * and released in finally.
 */
package app.common;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO for t_sync: the last document the sync brought, kept as one row.
 */
public final class SyncDaoImpl {
    public final RoomDatabase db;

    public final SharedSQLiteStatement saveStatement;

    public SyncDaoImpl(RoomDatabase db) {
        this.db = db;
        this.saveStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_sync` (`id`,`json`) VALUES (1,?)";
            }
        };
    }

    public void save(String json) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = saveStatement.acquire();
        StoreMenuDaoImpl.bindString(stmt, 1, json);
        db.beginTransaction();
        try {
            // A null json is bound as NULL in the json column.
            stmt.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            saveStatement.release(stmt);
        }
    }
}
