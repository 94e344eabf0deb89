package app.common;

import android.database.Cursor;

import com.sydevan.me.data.db.entity.Address;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs the query and maps every row to an Address. The statement is not released after call(),
 * only in finalize().
 */
public class AddressQueryCallable implements Callable {
    public final AddressDao database;
    public final RoomSqlStatement query;

    public AddressQueryCallable(AddressDao dao, RoomSqlStatement query) {
        this.database = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        Cursor cursor = DbUtil.query(this.database.database, this.query, false, null);
        try {
            // Each column index is looked up by name once, before the loop, so the column order in
            // the query does not matter.
            int idIndex = CursorHelper.columnIndexOf(cursor, "id");
            int descriptionIndex = CursorHelper.columnIndexOf(cursor, "description");
            int latIndex = CursorHelper.columnIndexOf(cursor, "lat");
            int lngIndex = CursorHelper.columnIndexOf(cursor, "lng");
            int flatNumIndex = CursorHelper.columnIndexOf(cursor, "flatNum");
            int buildingNameIndex = CursorHelper.columnIndexOf(cursor, "buildingName");
            int floorNumIndex = CursorHelper.columnIndexOf(cursor, "floorNum");
            int streetNameIndex = CursorHelper.columnIndexOf(cursor, "streetName");
            int villaNameIndex = CursorHelper.columnIndexOf(cursor, "villaName");
            int tagIndex = CursorHelper.columnIndexOf(cursor, "tag");
            int savedAddressTypeIndex = CursorHelper.columnIndexOf(cursor, "savedAddressType");
            int updatedAtIndex = CursorHelper.columnIndexOf(cursor, "updatedAt");
            int countryIndex = CursorHelper.columnIndexOf(cursor, "country");
            int addressIdIndex = CursorHelper.columnIndexOf(cursor, "addressId");
            int menuIdIndex = CursorHelper.columnIndexOf(cursor, "menuId");
            int menuTempIdIndex = CursorHelper.columnIndexOf(cursor, "menuTempId");
            int addressSubTypeIndex = CursorHelper.columnIndexOf(cursor, "addressSubType");
            int howToReachIndex = CursorHelper.columnIndexOf(cursor, "howToReach");
            // The list is sized from the row count; a query with no rows returns an empty list,
            // not null.
            ArrayList<Address> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Address item = new Address();
                item.id = cursor.getString(idIndex);
                item.description = cursor.getString(descriptionIndex);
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
            cursor.close();
        }
    }

    /**
     * The statement is released only when the garbage collector finalizes this object, so it lives
     * as long as this callable.
     */
    @Override
    public void finalize() {
        this.query.release();
    }
}
