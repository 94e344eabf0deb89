/*
 * Stores and reads saved addresses in the t_address table through Room. Writes go through a
 * prepared insert adapter and reusable delete statements, each run inside its own transaction.
 * Reads run one parameterized SELECT that keeps only rows with savedAddressType 1 for a given
 * country, newest updatedAt first. observeByCountry wraps that SELECT in LiveData that reruns it
 * when the table changes, while getByCountry runs it once on the calling thread. Every Address
 * field is written by position in bind and read by column name in both queries, so adding or
 * renaming a column means changing all three places.
 */
package app.common;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.sydevan.me.data.db.entity.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Each instance is tied to the RoomDatabase passed in, and every statement below is built against
 * that same database in the constructor.
 */
public final class AddressDao implements BaseDao {
    public final RoomDatabase database;

    /**
     * Writes one Address as a full row; bind fixes the placeholder order.
     */
    public final InsertAdapter<Address> insertAdapter;

    /**
     * Shared statement that deletes by id. It must be acquired before binding and released after
     * use, as deleteById does.
     */
    public final SharedSqlStatement deleteByIdStatement;

    /**
     * Deletes only rows whose country matches and whose savedAddressType is 1, the same subset
     * that the two queries read.
     */
    public final SharedSqlStatement deleteByCountryStatement;

    /**
     * Clears the whole table, whatever the country or type.
     */
    public final SharedSqlStatement deleteAllStatement;

    public AddressDao(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter<Address>(database) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that clashes with an existing row on a unique or
                // primary key replaces it instead of failing, so re-inserting a row with the same
                // key overwrites the stored one. The 18 placeholders are numbered 1 to 18 in the
                // column order listed here.
                return "INSERT OR REPLACE INTO `t_address` (`id`,`description`,`lat`,`lng`,`flatNum`,"
                        + "`buildingName`,`floorNum`,`streetName`,`villaName`,`tag`,`savedAddressType`,"
                        + "`updatedAt`,`country`,`addressId`,`menuId`,`menuTempId`,`addressSubType`,`howToReach`) VALUES "
                        + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SqlStatement statement, Address value) {
                // Placeholder indices are 1-based and must follow the column list in createQuery:
                // id is 1, description is 2, and so on up to howToReach at 18. Each nullable
                // string is bound as SQL NULL when it is null, so bindString is never given a
                // null.
                if (value.id == null) {
                    statement.delegate.bindNull(1);
                } else {
                    statement.delegate.bindString(1, value.id);
                }
                if (value.description == null) {
                    statement.delegate.bindNull(2);
                } else {
                    statement.delegate.bindString(2, value.description);
                }
                // lat and lng are primitives, so they are always bound as REAL values and never as
                // NULL.
                statement.delegate.bindDouble(3, value.lat);
                statement.delegate.bindDouble(4, value.lng);
                if (value.flatNum == null) {
                    statement.delegate.bindNull(5);
                } else {
                    statement.delegate.bindString(5, value.flatNum);
                }
                if (value.buildingName == null) {
                    statement.delegate.bindNull(6);
                } else {
                    statement.delegate.bindString(6, value.buildingName);
                }
                if (value.floorNum == null) {
                    statement.delegate.bindNull(7);
                } else {
                    statement.delegate.bindString(7, value.floorNum);
                }
                if (value.streetName == null) {
                    statement.delegate.bindNull(8);
                } else {
                    statement.delegate.bindString(8, value.streetName);
                }
                if (value.villaName == null) {
                    statement.delegate.bindNull(9);
                } else {
                    statement.delegate.bindString(9, value.villaName);
                }
                if (value.tag == null) {
                    statement.delegate.bindNull(10);
                } else {
                    statement.delegate.bindString(10, value.tag);
                }
                // savedAddressType and updatedAt are bound as integers, and updatedAt is the value
                // both queries sort on, newest first.
                statement.delegate.bindLong(11, value.savedAddressType);
                statement.delegate.bindLong(12, value.updatedAt);
                if (value.country == null) {
                    statement.delegate.bindNull(13);
                } else {
                    statement.delegate.bindString(13, value.country);
                }
                if (value.addressId == null) {
                    statement.delegate.bindNull(14);
                } else {
                    statement.delegate.bindString(14, value.addressId);
                }
                // menuId and menuTempId are primitive ints widened to long for binding, so this
                // adapter never writes NULL into those columns.
                statement.delegate.bindLong(15, value.menuId);
                statement.delegate.bindLong(16, value.menuTempId);
                if (value.addressSubType == null) {
                    statement.delegate.bindNull(17);
                } else {
                    statement.delegate.bindString(17, value.addressSubType);
                }
                if (value.howToReach == null) {
                    statement.delegate.bindNull(18);
                } else {
                    statement.delegate.bindString(18, value.howToReach);
                }
            }
        };
        // The delete statements only supply their SQL; the caller binds any arguments after
        // acquire.
        this.deleteByIdStatement = new SharedSqlStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM t_address WHERE id = ?";
                return query;
            }
        };
        this.deleteByCountryStatement = new SharedSqlStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM t_address WHERE country = ? AND savedAddressType=1";
                return query;
            }
        };
        new AtomicBoolean(false);
        this.deleteAllStatement = new SharedSqlStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM t_address";
                return query;
            }
        };
    }

    @Override
    public void insert(final Address address) {
        // Room's check that this blocking call is not made inside a suspending transaction runs
        // before any database work.
        this.database.assertNotSuspendingTransaction();
        // endTransaction in the finally commits only if setTransactionSuccessful was reached, so
        // an exception from the insert rolls the write back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(address);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteById(final String addressId) {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before binding and released in the finally below, so it is
        // handed back even when the delete throws.
        final SqlStatement stmt = this.deleteByIdStatement.acquire();
        // A null id binds NULL, and because id = NULL is never true in SQL, such a call deletes no
        // rows.
        if (addressId == null) {
            stmt.delegate.bindNull(1);
        } else {
            stmt.delegate.bindString(1, addressId);
        }
        // Binding happens before the transaction starts; only the execution runs inside it.
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(stmt);
        }
    }

    @Override
    public LiveData<List<Address>> observeByCountry(final String country) {
        // The query takes one argument, the country, and returns only saved addresses of type 1,
        // newest updatedAt first.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM t_address WHERE savedAddressType = 1 AND country=? ORDER BY updatedAt DESC", 1);
        int _argIndex = 1;
        // A null country binds NULL, so country=NULL matches no row and the list comes back empty.
        if (country == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, country);
        }
        // The LiveData watches only t_address and does not run in a transaction. Room's
        // invalidation tracker calls the Callable again whenever that table changes while the
        // LiveData is observed, so every run reuses this same bound statement.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"t_address"}, false, new Callable<List<Address>>() {
            @Override
            public List<Address> call() throws Exception {
                // Each run opens a new cursor on the shared statement and closes it in the
                // finally, while the statement itself stays open for later runs.
                final Cursor _cursor = DBUtil.query(AddressDao.this.database, statement, false, null);
                try {
                    // These values serve as column positions for every row, so they are computed
                    // once per run, before the loop, and not once per row.
                    final int _cursorIndexOfId = CursorUtil.p(_cursor, "id");
                    final int _cursorIndexOfDescription = CursorUtil.p(_cursor, "description");
                    final int _cursorIndexOfLat = CursorUtil.p(_cursor, "lat");
                    final int _cursorIndexOfLng = CursorUtil.p(_cursor, "lng");
                    final int _cursorIndexOfFlatNum = CursorUtil.p(_cursor, "flatNum");
                    final int _cursorIndexOfBuildingName = CursorUtil.p(_cursor, "buildingName");
                    final int _cursorIndexOfFloorNum = CursorUtil.p(_cursor, "floorNum");
                    final int _cursorIndexOfStreetName = CursorUtil.p(_cursor, "streetName");
                    final int _cursorIndexOfVillaName = CursorUtil.p(_cursor, "villaName");
                    final int _cursorIndexOfTag = CursorUtil.p(_cursor, "tag");
                    final int _cursorIndexOfSavedAddressType = CursorUtil.p(_cursor, "savedAddressType");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.p(_cursor, "updatedAt");
                    final int _cursorIndexOfCountry = CursorUtil.p(_cursor, "country");
                    final int _cursorIndexOfAddressId = CursorUtil.p(_cursor, "addressId");
                    final int _cursorIndexOfMenuId = CursorUtil.p(_cursor, "menuId");
                    final int _cursorIndexOfMenuTempId = CursorUtil.p(_cursor, "menuTempId");
                    final int _cursorIndexOfAddressSubType = CursorUtil.p(_cursor, "addressSubType");
                    final int _cursorIndexOfHowToReach = CursorUtil.p(_cursor, "howToReach");
                    // The list is presized to the row count, and a result with no rows gives an
                    // empty list, never null.
                    final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
                    // Each row becomes a new Address, filled field by field in the same order as
                    // the columns above.
                    while (_cursor.moveToNext()) {
                        final Address _item;
                        _item = new Address();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.id = _tmpId;
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        _item.description = _tmpDescription;
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        _item.lat = _tmpLat;
                        final double _tmpLng;
                        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                        _item.lng = _tmpLng;
                        final String _tmpFlatNum;
                        _tmpFlatNum = _cursor.getString(_cursorIndexOfFlatNum);
                        _item.flatNum = _tmpFlatNum;
                        final String _tmpBuildingName;
                        _tmpBuildingName = _cursor.getString(_cursorIndexOfBuildingName);
                        _item.buildingName = _tmpBuildingName;
                        final String _tmpFloorNum;
                        _tmpFloorNum = _cursor.getString(_cursorIndexOfFloorNum);
                        _item.floorNum = _tmpFloorNum;
                        final String _tmpStreetName;
                        _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
                        _item.streetName = _tmpStreetName;
                        final String _tmpVillaName;
                        _tmpVillaName = _cursor.getString(_cursorIndexOfVillaName);
                        _item.villaName = _tmpVillaName;
                        final String _tmpTag;
                        _tmpTag = _cursor.getString(_cursorIndexOfTag);
                        _item.tag = _tmpTag;
                        final int _tmpSavedAddressType;
                        _tmpSavedAddressType = _cursor.getInt(_cursorIndexOfSavedAddressType);
                        _item.savedAddressType = _tmpSavedAddressType;
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _item.updatedAt = _tmpUpdatedAt;
                        final String _tmpCountry;
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        _item.country = _tmpCountry;
                        final String _tmpAddressId;
                        _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
                        _item.addressId = _tmpAddressId;
                        final int _tmpMenuId;
                        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
                        _item.menuId = _tmpMenuId;
                        final int _tmpMenuTempId;
                        _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
                        _item.menuTempId = _tmpMenuTempId;
                        final String _tmpAddressSubType;
                        _tmpAddressSubType = _cursor.getString(_cursorIndexOfAddressSubType);
                        _item.addressSubType = _tmpAddressSubType;
                        final String _tmpHowToReach;
                        _tmpHowToReach = _cursor.getString(_cursorIndexOfHowToReach);
                        _item.howToReach = _tmpHowToReach;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only here, when the Callable is finalized, because each
            // LiveData refresh needs it still bound.
            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public List<Address> getByCountry(final String country) {
        // Runs the same query as observeByCountry, but only once and synchronously on the calling
        // thread.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM t_address WHERE savedAddressType = 1 AND country=? ORDER BY updatedAt DESC", 1);
        int _argIndex = 1;
        if (country == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, country);
        }
        // Room's check against blocking calls inside a suspending transaction runs after binding
        // and before the query executes.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.p(_cursor, "id");
            final int _cursorIndexOfDescription = CursorUtil.p(_cursor, "description");
            final int _cursorIndexOfLat = CursorUtil.p(_cursor, "lat");
            final int _cursorIndexOfLng = CursorUtil.p(_cursor, "lng");
            final int _cursorIndexOfFlatNum = CursorUtil.p(_cursor, "flatNum");
            final int _cursorIndexOfBuildingName = CursorUtil.p(_cursor, "buildingName");
            final int _cursorIndexOfFloorNum = CursorUtil.p(_cursor, "floorNum");
            final int _cursorIndexOfStreetName = CursorUtil.p(_cursor, "streetName");
            final int _cursorIndexOfVillaName = CursorUtil.p(_cursor, "villaName");
            final int _cursorIndexOfTag = CursorUtil.p(_cursor, "tag");
            final int _cursorIndexOfSavedAddressType = CursorUtil.p(_cursor, "savedAddressType");
            final int _cursorIndexOfUpdatedAt = CursorUtil.p(_cursor, "updatedAt");
            final int _cursorIndexOfCountry = CursorUtil.p(_cursor, "country");
            final int _cursorIndexOfAddressId = CursorUtil.p(_cursor, "addressId");
            final int _cursorIndexOfMenuId = CursorUtil.p(_cursor, "menuId");
            final int _cursorIndexOfMenuTempId = CursorUtil.p(_cursor, "menuTempId");
            final int _cursorIndexOfAddressSubType = CursorUtil.p(_cursor, "addressSubType");
            final int _cursorIndexOfHowToReach = CursorUtil.p(_cursor, "howToReach");
            // Rows arrive ordered by updatedAt descending, so the first element is the most
            // recently updated address.
            final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Address _item;
                _item = new Address();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.description = _tmpDescription;
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                _item.lat = _tmpLat;
                final double _tmpLng;
                _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                _item.lng = _tmpLng;
                final String _tmpFlatNum;
                _tmpFlatNum = _cursor.getString(_cursorIndexOfFlatNum);
                _item.flatNum = _tmpFlatNum;
                final String _tmpBuildingName;
                _tmpBuildingName = _cursor.getString(_cursorIndexOfBuildingName);
                _item.buildingName = _tmpBuildingName;
                final String _tmpFloorNum;
                _tmpFloorNum = _cursor.getString(_cursorIndexOfFloorNum);
                _item.floorNum = _tmpFloorNum;
                final String _tmpStreetName;
                _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
                _item.streetName = _tmpStreetName;
                final String _tmpVillaName;
                _tmpVillaName = _cursor.getString(_cursorIndexOfVillaName);
                _item.villaName = _tmpVillaName;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                _item.tag = _tmpTag;
                final int _tmpSavedAddressType;
                _tmpSavedAddressType = _cursor.getInt(_cursorIndexOfSavedAddressType);
                _item.savedAddressType = _tmpSavedAddressType;
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _item.updatedAt = _tmpUpdatedAt;
                final String _tmpCountry;
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                _item.country = _tmpCountry;
                final String _tmpAddressId;
                _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
                _item.addressId = _tmpAddressId;
                final int _tmpMenuId;
                _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
                _item.menuId = _tmpMenuId;
                final int _tmpMenuTempId;
                _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
                _item.menuTempId = _tmpMenuTempId;
                final String _tmpAddressSubType;
                _tmpAddressSubType = _cursor.getString(_cursorIndexOfAddressSubType);
                _item.addressSubType = _tmpAddressSubType;
                final String _tmpHowToReach;
                _tmpHowToReach = _cursor.getString(_cursorIndexOfHowToReach);
                _item.howToReach = _tmpHowToReach;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }
}
