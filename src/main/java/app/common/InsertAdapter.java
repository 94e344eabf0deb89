/*
 * Wraps Room's EntityInsertionAdapter so subclasses write their INSERT and bindings against
 * SqlStatement instead of the SQLite statement type. The inner adapter forwards createQuery and
 * bind to the subclass, and insert and insertAndReturnId go straight to it.
 */
package app.common;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts entities through one shared statement: createQuery gives the INSERT, bind fills it
 * from an entity.
 */
public abstract class InsertAdapter<T> {
    private final EntityInsertionAdapter<T> adapter;

    public InsertAdapter(RoomDatabase database) {
        // An anonymous subclass is used because EntityInsertionAdapter is abstract; every bind
        // wraps the statement in a new SqlStatement.
        adapter = new EntityInsertionAdapter<T>(database) {
            @Override
            protected String createQuery() {
                return InsertAdapter.this.createQuery();
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, T entity) {
                InsertAdapter.this.bind(new SqlStatement(statement), entity);
            }
        };
    }

    public abstract String createQuery();

    public abstract void bind(SqlStatement statement, T entity);

    public final void insert(T entity) {
        adapter.insert(entity);
    }

    /**
     * Returns the row id that the inner adapter reports for the inserted row.
     */
    public final long insertAndReturnId(T entity) {
        return adapter.insertAndReturnId(entity);
    }
}
