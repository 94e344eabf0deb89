/*
 * Hands out one cached compiled statement to one caller at a time, using an atomic flag as a
 * try-lock. A concurrent caller gets a throwaway statement compiled on the spot. release clears
 * the flag only when given the cached statement, so releasing a throwaway one leaves the lock with
 * its holder.
 */
package app.common;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One compiled statement reused by a DAO method: acquire it, bind and run it, then release it.
 * While it is out, another caller gets a statement of its own.
 */
public abstract class SharedSqlStatement {
    public final AtomicBoolean lock = new AtomicBoolean(false);
    public final RoomDatabase database;
    public volatile SqlStatement stmt;

    public SharedSqlStatement(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public SqlStatement acquire() {
        database.assertNotMainThread();
        if (!lock.compareAndSet(false, true)) {
            return new SqlStatement(database.compileStatement(createQuery()));
        }
        if (stmt == null) {
            stmt = new SqlStatement(database.compileStatement(createQuery()));
        }
        return stmt;
    }

    public void release(SqlStatement statement) {
        if (statement == stmt) {
            lock.set(false);
        }
    }
}
