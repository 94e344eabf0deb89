/*
 * Wraps a compiled SQLite statement so DAO code can reach it through the public delegate and run
 * updates or deletes on it.
 */
package app.common;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A compiled statement as the DAOs bind it; the database's own statement is its delegate.
 */
public final class SqlStatement {
    public final SupportSQLiteStatement delegate;

    public SqlStatement(SupportSQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public int executeUpdateDelete() {
        // Returns the count of rows the delegate's update or delete changed.
        return delegate.executeUpdateDelete();
    }
}
