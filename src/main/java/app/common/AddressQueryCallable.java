/*
 * Runs a Room query against the database held by an AddressDao and turns every returned row into
 * an Address, returning them as an ArrayList. Column positions are looked up by name once, then
 * each row copies eighteen columns into the matching Address fields. The cursor is closed in a
 * finally block whatever happens, while the query object is released only in finalize, so call()
 * can run it more than once before the callable is collected.
 */
package app.common;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.sydevan.me.data.db.entity.Address;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class AddressQueryCallable implements Callable {
    public final AddressDao database;
    public final RoomSQLiteQuery query;

    public AddressQueryCallable(AddressDao dao, RoomSQLiteQuery query) {
        this.database = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        // The false flag tells Room not to copy the cursor into memory first, and the null
        // argument supplies no cancellation signal.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        try {
            // Indices are resolved once before the loop rather than for every row, and each lookup
            // is by column name, so the order of columns in the query does not matter.
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            int descriptionIndex = CursorUtil.getColumnIndex(cursor, "description");
            int latIndex = CursorUtil.getColumnIndex(cursor, "lat");
            int lngIndex = CursorUtil.getColumnIndex(cursor, "lng");
            int flatNumIndex = CursorUtil.getColumnIndex(cursor, "flatNum");
            int buildingNameIndex = CursorUtil.getColumnIndex(cursor, "buildingName");
            int floorNumIndex = CursorUtil.getColumnIndex(cursor, "floorNum");
            int streetNameIndex = CursorUtil.getColumnIndex(cursor, "streetName");
            int villaNameIndex = CursorUtil.getColumnIndex(cursor, "villaName");
            int tagIndex = CursorUtil.getColumnIndex(cursor, "tag");
            int savedAddressTypeIndex = CursorUtil.getColumnIndex(cursor, "savedAddressType");
            int updatedAtIndex = CursorUtil.getColumnIndex(cursor, "updatedAt");
            int countryIndex = CursorUtil.getColumnIndex(cursor, "country");
            int addressIdIndex = CursorUtil.getColumnIndex(cursor, "addressId");
            int menuIdIndex = CursorUtil.getColumnIndex(cursor, "menuId");
            int menuTempIdIndex = CursorUtil.getColumnIndex(cursor, "menuTempId");
            int addressSubTypeIndex = CursorUtil.getColumnIndex(cursor, "addressSubType");
            int howToReachIndex = CursorUtil.getColumnIndex(cursor, "howToReach");
            // The list is presized to the row count; a query with no rows skips the loop and
            // returns an empty list.
            ArrayList<Address> result = new ArrayList<>(cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext both advances it and reports
            // whether a row exists.
            while (cursor.moveToNext()) {
                Address item = new Address();
                item.id = cursor.getString(idIndex);
                item.description = cursor.getString(descriptionIndex);
                // Each numeric column uses the getter that matches its field type: double for lat
                // and lng, int for savedAddressType, menuId and menuTempId, and long for
                // updatedAt.
                item.lat = cursor.getDouble(latIndex);
                item.lng = cursor.getDouble(lngIndex);
                item.flatNum = cursor.getString(flatNumIndex);
                item.buildingName = cursor.getString(buildingNameIndex);
                item.floorNum = cursor.getString(floorNumIndex);
                item.streetName = cursor.getString(streetNameIndex);
                item.villaName = cursor.getString(villaNameIndex);
                item.tag = cursor.getString(tagIndex);
                item.savedAddressType = cursor.getInt(savedAddressTypeIndex);
                item.updatedAt = cursor.getLong(updatedAtIndex);
                item.country = cursor.getString(countryIndex);
                item.addressId = cursor.getString(addressIdIndex);
                item.menuId = cursor.getInt(menuIdIndex);
                item.menuTempId = cursor.getInt(menuTempIdIndex);
                item.addressSubType = cursor.getString(addressSubTypeIndex);
                item.howToReach = cursor.getString(howToReachIndex);
                result.add(item);
            }
            return result;
        } finally {
            // Closing in finally frees the cursor even when a getter throws partway through the
            // rows.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // The query is handed back to Room through release() only once this callable is
        // unreachable, so no later call() can run a released query.
        this.query.release();
    }
}
