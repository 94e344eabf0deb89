/*
 * Reads and writes cart lines in the t_cart table of a Room database, and fills a map of product
 * rows from t_product_menu by product key. The constructor builds, against one shared database
 * handle, an insert adapter, a delete adapter, an update adapter and reusable delete statements.
 * Each write method runs its statement inside a transaction that is marked successful only after
 * the statement returns, so a throw rolls the change back. Reads look up cursor columns by name
 * and copy them into CartItemEntity or ProductDbDto fields, turning JSON text columns into objects
 * through JsonConverter. loadAll and getPriceDifferenceLive hand back LiveData that the
 * invalidation tracker re-queries whenever t_cart changes.
 */
package app.common;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.google.gson.Gson;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CartDao implements WorkoutDbAccess {
    /**
     * Shared database handle; every adapter and statement below is bound to it, and every
     * transaction in this class begins and ends on it.
     */
    public final RoomDatabase __db;
    /**
     * Writes one entity or a list with INSERT OR REPLACE, so a row that collides on a unique key
     * such as cart_id replaces the stored row instead of failing the insert.
     */
    public final EntityInsertionAdapter<CartItemEntity> __insertionAdapterOfCartItemEntity;
    /**
     * Matches rows only by cart_id; every other field of the passed entity is ignored when
     * deleting.
     */
    public final EntityDeletionOrUpdateAdapter<CartItemEntity> __deletionAdapterOfCartItemEntity;
    /**
     * Rewrites all thirteen columns of the row whose cart_id equals the entity's cartId.
     */
    public final EntityDeletionOrUpdateAdapter<CartItemEntity> __updateAdapterOfCartItemEntity;
    /**
     * Reusable compiled delete-by-cart_id statement; it is acquired, bound and used by one call,
     * then released so the next call can reuse the same compiled statement.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByProductId;

    /**
     * Reusable statement that empties t_cart with no arguments to bind.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * No SQL runs here; each adapter and statement only supplies its query text and, for the
     * adapters, how an entity's fields map to bind positions.
     */
    public CartDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCartItemEntity = new EntityInsertionAdapter<CartItemEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a cartId of 0 into NULL, so an entity with no key yet lets
                // the database pick cart_id if that column generates its keys, while any non-zero
                // cartId is stored as given. The bind method below must fill positions 1 to 13 in
                // exactly this column order.
                return "INSERT OR REPLACE INTO `t_cart` (`notAvailable`,`customization`,`cart_id`,`productId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`cartTableProductId`,`prodId`,`product_json`,`quantity`,`orignalPrice`,`sellingPrice`,`isFromReorder`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CartItemEntity value) {
                final int _tmp;
                // Booleans are stored as integers: true is written as 1 and false as 0, and
                // getAllCartItems reads any non-zero value back as true.
                _tmp = value.notAvailable ? 1 : 0;
                statement.bindLong(1, _tmp);
                final Gson _tmpGson;
                // customization is serialised with a new Gson on every bind, but read back through
                // JsonConverter.customizationFromJson, so both sides must agree on the JSON shape
                // for a saved line to load again.
                _tmpGson = new Gson();
                final String _tmp_1;
                _tmp_1 = _tmpGson.toJson(value.customization);
                if (_tmp_1 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp_1);
                }
                // Passes through nullif in the SQL, so an unset cartId of 0 is stored as NULL
                // rather than as key 0.
                statement.bindLong(3, value.cartId);
                statement.bindLong(4, value.productId);
                if (value.langMenuIdCatIdProductId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.langMenuIdCatIdProductId);
                }
                if (value.langMenuIdProductId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.langMenuIdProductId);
                }
                statement.bindLong(7, value.cartTableProductId);
                statement.bindLong(8, value.prodId);
                final String _tmp_2;
                // The whole product object is kept as JSON text in product_json; getAllCartItems
                // and getLatestProduct rebuild it with JsonConverter.productsFromJson, so this
                // writer and that reader must stay in step.
                _tmp_2 = JsonConverter.productToJson(value.product);
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                statement.bindLong(10, value.quantity);
                // Prices are bound as doubles but read back with getFloat, so a reloaded price
                // keeps only float precision.
                statement.bindDouble(11, value.orignalPrice);
                statement.bindDouble(12, value.sellingPrice);
                statement.bindLong(13, value.isFromReorder);
            }
        };
        this.__deletionAdapterOfCartItemEntity = new EntityDeletionOrUpdateAdapter<CartItemEntity>(__db) {
            @Override
            public String createQuery() {
                // A cartId that matches no row deletes nothing and raises no error.
                return "DELETE FROM `t_cart` WHERE `cart_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CartItemEntity value) {
                // Only the key is bound; the one placeholder in the WHERE clause takes it.
                statement.bindLong(1, value.cartId);
            }
        };
        this.__updateAdapterOfCartItemEntity = new EntityDeletionOrUpdateAdapter<CartItemEntity>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops this statement and undoes its change if a constraint
                // fails. The WHERE key is bound at position 14, and cart_id is also rewritten at
                // position 3.
                return "UPDATE OR ABORT `t_cart` SET `notAvailable` = ?,`customization` = ?,`cart_id` = ?,`productId` = ?,`langMenuIdCatIdProductId` = ?,`langMenuIdProductId` = ?,`cartTableProductId` = ?,`prodId` = ?,`product_json` = ?,`quantity` = ?,`orignalPrice` = ?,`sellingPrice` = ?,`isFromReorder` = ? WHERE `cart_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CartItemEntity value) {
                // Binds positions 1 to 13 the same way as the insert adapter, so a changed column
                // has to be updated in both binds.
                final int _tmp;
                _tmp = value.notAvailable ? 1 : 0;
                statement.bindLong(1, _tmp);
                final Gson _tmpGson;
                _tmpGson = new Gson();
                final String _tmp_1;
                _tmp_1 = _tmpGson.toJson(value.customization);
                if (_tmp_1 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp_1);
                }
                statement.bindLong(3, value.cartId);
                statement.bindLong(4, value.productId);
                if (value.langMenuIdCatIdProductId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.langMenuIdCatIdProductId);
                }
                if (value.langMenuIdProductId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.langMenuIdProductId);
                }
                statement.bindLong(7, value.cartTableProductId);
                statement.bindLong(8, value.prodId);
                final String _tmp_2;
                _tmp_2 = JsonConverter.productToJson(value.product);
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                statement.bindLong(10, value.quantity);
                statement.bindDouble(11, value.orignalPrice);
                statement.bindDouble(12, value.sellingPrice);
                statement.bindLong(13, value.isFromReorder);
                // Position 14 is the WHERE key and holds the same value as position 3, so an
                // update never moves a row to a different cart_id.
                statement.bindLong(14, value.cartId);
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM t_cart WHERE cart_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByProductId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM t_cart WHERE cartTableProductId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM t_cart";
                return _query;
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public void insertCartItem(final CartItemEntity item) {
        // Room rejects this blocking call when the thread is inside a suspending transaction,
        // which the call could not join.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The insert adapter compiles and reuses its statement; the item's fields are bound in
            // the column order of the INSERT text.
            __insertionAdapterOfCartItemEntity.insert(item);
            // Marking success before endTransaction is what commits; if insert throws, this line
            // is skipped and endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteCartItem(final CartItemEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds item.cartId and runs the DELETE; when no row has that key, the table is
            // left as it was.
            __deletionAdapterOfCartItemEntity.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByCartId(final int cartId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts, and released
        // in finally after endTransaction, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cartId);
        __db.beginTransaction();
        try {
            // Deletes at most the rows whose cart_id equals the argument; the returned row count
            // is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every line; observers of loadAll then get an empty list, and observers of
            // getPriceDifferenceLive get null, because SUM over no rows is NULL.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<CartItemEntity> getAllCartItems() {
        // The SELECT has no ORDER BY, so the list follows whatever order the database returns the
        // rows in.
        final String _sql = "SELECT * FROM t_cart";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs outside any transaction; the finally block closes the cursor and releases the query
        // even if a column lookup or a JSON converter throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the row loop, so the column order
            // that SELECT * returns does not matter.
            final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "notAvailable");
            final int _cursorIndexOfCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
            final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfCartTableProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartTableProductId");
            final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prodId");
            final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product_json");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfIsFromReorder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromReorder");
            // Sized from the row count up front; an empty table yields an empty list, never null.
            final List<CartItemEntity> _result = new ArrayList<CartItemEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CartItemEntity _item;
                _item = new CartItemEntity();
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNotAvailable);
                // Any non-zero integer counts as true, matching the 1 or 0 written by the insert
                // and update binds.
                _item.notAvailable = _tmp != 0;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCustomization);
                // customization is rebuilt from its JSON text here, the reverse of the Gson
                // serialisation used when binding.
                _item.customization = JsonConverter.customizationFromJson(_tmp_1);
                _item.cartId = _cursor.getInt(_cursorIndexOfCartId);
                _item.productId = _cursor.getInt(_cursorIndexOfProductId);
                _item.langMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
                _item.langMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                _item.cartTableProductId = _cursor.getInt(_cursorIndexOfCartTableProductId);
                _item.prodId = _cursor.getInt(_cursorIndexOfProdId);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfProduct);
                // product is set through setProduct, while every other column is assigned straight
                // to its field.
                _item.setProduct(JsonConverter.productsFromJson(_tmp_2));
                _item.quantity = _cursor.getInt(_cursorIndexOfQuantity);
                _item.orignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
                _item.sellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
                _item.isFromReorder = _cursor.getInt(_cursorIndexOfIsFromReorder);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The query object is released only after the cursor is closed, once every row has
            // been read.
            _statement.release();
        }
    }

    /**
     * Every cart line, again each time t_cart changes.
     */
    public LiveData<List<CartItemEntity>> loadAll() {
        // The tracker runs getAllCartItems again each time t_cart is invalidated while the
        // LiveData is observed; false means that query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"t_cart"}, false, this::getAllCartItems);
    }

    /**
     * The cart line of the given product key (langMenuIdProductId); completes empty when there is none.
     */
    public Maybe<CartItemEntity> findByCartKey(final String cartKey) {
        // Nothing is read until the Maybe is subscribed. It then loads the whole table and
        // compares keys in Java, and the first line in read order whose langMenuIdProductId is
        // non-null and equal to cartKey is emitted.
        return Maybe.fromCallable(() -> {
            for (CartItemEntity item : getAllCartItems()) {
                if (item.langMenuIdProductId != null && item.langMenuIdProductId.equals(cartKey)) {
                    return item;
                }
            }
            return null;
        });
    }

    @Override
    public LiveData<Float> getPriceDifferenceLive() {
        // Total original price minus total selling price over all lines. Example: lines priced
        // (10.0, 8.0) and (5.0, 5.0) give 15.0 - 13.0 = 2.0. An empty table makes both sums NULL,
        // so the result is null, not 0.
        final String _sql = "SELECT SUM (orignalPrice) - SUM (sellingPrice) FROM t_cart";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // One query object is kept for the life of this LiveData and reused on every re-query; it
        // is released in finalize rather than after each call.
        return __db.getInvalidationTracker().createLiveData(new String[]{"t_cart"}, false, new Callable<Float>() {
            @Override
            public Float call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Float _result;
                    if (_cursor.moveToFirst()) {
                        final Float _tmp;
                        // The NULL from an empty table is passed on as a null Float instead of the
                        // 0 that getFloat would return.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getFloat(0);
                        }
                        _result = _tmp;
                    } else {
                        // With no result row at all the value is also null, so observers see the
                        // same result as for an empty table.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void insertCartItems(final List<CartItemEntity> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is written in one transaction: if any item's insert throws, none of
            // the batch is kept. Items that share a cart_id replace each other, and the last one
            // in the list wins.
            __insertionAdapterOfCartItemEntity.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateCartItem(final CartItemEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A cartId that matches no row updates nothing and raises no error.
            __updateAdapterOfCartItemEntity.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ProductDbDto getLatestProduct() {
        // The line with the highest cart_id is treated as the newest. With no rows the cursor is
        // empty and the method returns null.
        final String _sql = "SELECT product_json FROM t_cart ORDER BY cart_id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final ProductDbDto _result;
            if (_cursor.moveToFirst()) {
                final String _tmp;
                _tmp = _cursor.getString(0);
                // Only the product JSON is read; the other columns of that line are not loaded.
                _result = JsonConverter.productsFromJson(_tmp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fills the given map in place. Each key is a langMenuIdProductId, and its value becomes a
     * ProductDbDto built from the matching t_product_menu row. On the single-query path, keys with
     * no matching row keep whatever value they already had. The caller supplies the map and its
     * keys.
     */
    public final void loadProductsByIds(ArrayMapCache<String, ProductDbDto> _map) {
        final Set<String> _keySet = _map.keySet();
        // No keys means no query and no change.
        if (_keySet.isEmpty()) {
            return;
        }
        // SQLite caps the number of bind parameters in one statement, so more keys than
        // RoomDatabase.MAX_BIND_PARAMETER_CNT are split into chunks. Example with a limit of 999
        // and 2500 keys: chunks of 999, 999 and 502, each loaded by one recursive call, which
        // takes the single-query path below.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // recursively load in chunks of RoomDatabase.MAX_BIND_PARAMETER_CNT size
            ArrayMapCache<String, ProductDbDto> _tmpInnerMap = new ArrayMapCache<String, ProductDbDto>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Chunk keys start with null values; the recursive call replaces the ones that
                // match a row.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    loadProductsByIds(_tmpInnerMap);
                    // putAll copies back every chunk key, including those still null. So on this
                    // chunked path a key with no matching row ends up null in the caller's map,
                    // even if it held a value before.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMapCache<String, ProductDbDto>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Sends the last, partly filled chunk; without this step, keys after the final full
            // chunk would never be loaded.
            if (_tmpIndex > 0) {
                loadProductsByIds(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `langMenuIdCatId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`langMenuId`,`id`,`position`,`name`,`description`,`inSide`,`strikeOutPrice`,`finalPrice`,`specialPrice`,`sellingPrice`,`orignalPrice`,`typeId`,`metaKeyword`,`bundleProductOptions`,`selectedItem`,`configurableProductOptions`,`itemsList`,`sku`,`imageSmall`,`imageThumbnail`,`image`,`taxClassId`,`virtualGroup`,`visibility`,`associative`,`catId`,`Qty`,`viewIdentifier`,`menuId`,`language`,`originalTypeId`,`sdmId`,`promoId`,`isFromLocalDb`,`country`,`menuTempId`,`services`,`isAddOnData`,`limitedOffer`,`displayDay` FROM `t_product_menu` WHERE `langMenuIdProductId` IN (");
        final int _inputSize = _keySet.size();
        // Must write exactly _inputSize placeholders, because the loop below binds that many
        // arguments starting at index 1.
        SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set iteration order. A null key binds NULL, which an IN list never
        // matches, so that entry is left unchanged.
        for (String _item : _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Runs as a plain read outside any transaction.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "langMenuIdProductId");
            // Without the key column no row can be matched to a map entry, so the map is left
            // unchanged.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Every other column is optional: a position of -1 means the cursor lacks that column,
            // and the matching ProductDbDto field keeps its default.
            final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndex(_cursor, "langMenuId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(_cursor, "position");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
            final int _cursorIndexOfInSide = CursorUtil.getColumnIndex(_cursor, "inSide");
            final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndex(_cursor, "strikeOutPrice");
            final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndex(_cursor, "finalPrice");
            final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndex(_cursor, "specialPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndex(_cursor, "sellingPrice");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndex(_cursor, "orignalPrice");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndex(_cursor, "typeId");
            final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndex(_cursor, "metaKeyword");
            final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndex(_cursor, "bundleProductOptions");
            final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndex(_cursor, "selectedItem");
            final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndex(_cursor, "configurableProductOptions");
            final int _cursorIndexOfItemsList = CursorUtil.getColumnIndex(_cursor, "itemsList");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndex(_cursor, "sku");
            final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndex(_cursor, "imageSmall");
            final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndex(_cursor, "imageThumbnail");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
            final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndex(_cursor, "taxClassId");
            final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndex(_cursor, "virtualGroup");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndex(_cursor, "visibility");
            final int _cursorIndexOfAssociative = CursorUtil.getColumnIndex(_cursor, "associative");
            final int _cursorIndexOfCatId = CursorUtil.getColumnIndex(_cursor, "catId");
            final int _cursorIndexOfQty = CursorUtil.getColumnIndex(_cursor, "Qty");
            final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndex(_cursor, "viewIdentifier");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(_cursor, "menuId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
            final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndex(_cursor, "originalTypeId");
            final int _cursorIndexOfSdmId = CursorUtil.getColumnIndex(_cursor, "sdmId");
            final int _cursorIndexOfPromoId = CursorUtil.getColumnIndex(_cursor, "promoId");
            final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndex(_cursor, "isFromLocalDb");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "country");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndex(_cursor, "menuTempId");
            final int _cursorIndexOfServices = CursorUtil.getColumnIndex(_cursor, "services");
            final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndex(_cursor, "isAddOnData");
            final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndex(_cursor, "limitedOffer");
            final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndex(_cursor, "displayDay");
            while (_cursor.moveToNext()) {
                // Rows with a NULL key are skipped, as are rows whose key is not in the map.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey;
                    _tmpKey = _cursor.getString(_itemKeyIndex);
                    if (_map.containsKey(_tmpKey)) {
                        final ProductDbDto _item_1;
                        _item_1 = new ProductDbDto();
                        if (_cursorIndexOfLangMenuIdCatId != -1) {
                            _item_1.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
                        }
                        if (_cursorIndexOfLangMenuIdCatIdProductId != -1) {
                            _item_1.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
                        }
                        if (_cursorIndexOfLangMenuIdProductId != -1) {
                            _item_1.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
                        }
                        if (_cursorIndexOfLangMenuId != -1) {
                            _item_1.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
                        }
                        if (_cursorIndexOfId != -1) {
                            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
                        }
                        if (_cursorIndexOfPosition != -1) {
                            _item_1.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                        }
                        if (_cursorIndexOfName != -1) {
                            _item_1.setName(_cursor.getString(_cursorIndexOfName));
                        }
                        if (_cursorIndexOfDescription != -1) {
                            _item_1.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        }
                        if (_cursorIndexOfInSide != -1) {
                            _item_1.setInSide(_cursor.getInt(_cursorIndexOfInSide));
                        }
                        if (_cursorIndexOfStrikeOutPrice != -1) {
                            _item_1.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
                        }
                        if (_cursorIndexOfFinalPrice != -1) {
                            _item_1.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
                        }
                        if (_cursorIndexOfSpecialPrice != -1) {
                            _item_1.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
                        }
                        if (_cursorIndexOfSellingPrice != -1) {
                            _item_1.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
                        }
                        if (_cursorIndexOfOrignalPrice != -1) {
                            _item_1.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
                        }
                        if (_cursorIndexOfTypeId != -1) {
                            _item_1.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
                        }
                        if (_cursorIndexOfMetaKeyword != -1) {
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfMetaKeyword);
                            // JSON text columns go through JsonConverter to become objects; plain
                            // columns are copied with the getter that matches their SQL type.
                            _item_1.setMetaKeyword(JsonConverter.metaKeywordFromJson(_tmp_1));
                        }
                        if (_cursorIndexOfBundleProductOptions != -1) {
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                            _item_1.setBundleProductOptions(JsonConverter.bundleOptionsFromJson(_tmp_2));
                        }
                        if (_cursorIndexOfSelectedItem != -1) {
                            _item_1.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
                        }
                        if (_cursorIndexOfConfigurableProductOptions != -1) {
                            final String _tmp_3;
                            _tmp_3 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                            _item_1.setConfigurableProductOptions(JsonConverter.configurableOptionsFromJson(_tmp_3));
                        }
                        if (_cursorIndexOfItemsList != -1) {
                            final String _tmp_4;
                            _tmp_4 = _cursor.getString(_cursorIndexOfItemsList);
                            _item_1.setItemsList(JsonConverter.itemsListFromJson(_tmp_4));
                        }
                        if (_cursorIndexOfSku != -1) {
                            _item_1.setSku(_cursor.getInt(_cursorIndexOfSku));
                        }
                        if (_cursorIndexOfImageSmall != -1) {
                            _item_1.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
                        }
                        if (_cursorIndexOfImageThumbnail != -1) {
                            _item_1.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
                        }
                        if (_cursorIndexOfImage != -1) {
                            _item_1.setImage(_cursor.getString(_cursorIndexOfImage));
                        }
                        if (_cursorIndexOfTaxClassId != -1) {
                            _item_1.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
                        }
                        if (_cursorIndexOfVirtualGroup != -1) {
                            _item_1.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
                        }
                        if (_cursorIndexOfVisibility != -1) {
                            _item_1.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
                        }
                        if (_cursorIndexOfAssociative != -1) {
                            _item_1.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
                        }
                        if (_cursorIndexOfCatId != -1) {
                            _item_1.setCatId(_cursor.getInt(_cursorIndexOfCatId));
                        }
                        if (_cursorIndexOfQty != -1) {
                            _item_1.setQty(_cursor.getInt(_cursorIndexOfQty));
                        }
                        if (_cursorIndexOfViewIdentifier != -1) {
                            _item_1.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
                        }
                        if (_cursorIndexOfMenuId != -1) {
                            _item_1.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
                        }
                        if (_cursorIndexOfLanguage != -1) {
                            _item_1.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                        }
                        if (_cursorIndexOfOriginalTypeId != -1) {
                            _item_1.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
                        }
                        if (_cursorIndexOfSdmId != -1) {
                            _item_1.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
                        }
                        if (_cursorIndexOfPromoId != -1) {
                            _item_1.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
                        }
                        if (_cursorIndexOfIsFromLocalDb != -1) {
                            _item_1.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
                        }
                        if (_cursorIndexOfCountry != -1) {
                            _item_1.setCountry(_cursor.getString(_cursorIndexOfCountry));
                        }
                        if (_cursorIndexOfMenuTempId != -1) {
                            _item_1.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
                        }
                        if (_cursorIndexOfServices != -1) {
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfServices);
                            _item_1.setServices(JsonConverter.servicesFromJson(_tmp_5));
                        }
                        if (_cursorIndexOfIsAddOnData != -1) {
                            final String _tmp_6;
                            _tmp_6 = _cursor.getString(_cursorIndexOfIsAddOnData);
                            // The isAddOnData column is parsed as JSON and stored through
                            // setAddOnDataMap.
                            _item_1.setAddOnDataMap(JsonConverter.addOnDataMapFromJson(_tmp_6));
                        }
                        if (_cursorIndexOfLimitedOffer != -1) {
                            _item_1.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
                        }
                        if (_cursorIndexOfDisplayDay != -1) {
                            final String _tmp_7;
                            _tmp_7 = _cursor.getString(_cursorIndexOfDisplayDay);
                            _item_1.setDisplayDay(JsonConverter.displayDayFromJson(_tmp_7));
                        }
                        // A later row with the same key overwrites an earlier one, so only the
                        // last matching row for each key is kept.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            // Closing in finally frees the cursor even when a converter throws partway, and
            // entries already put stay in the map.
            _cursor.close();
        }
    }
}
