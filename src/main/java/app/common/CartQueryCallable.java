/*
 * Produces the cart's items with their products for a Room live query. It runs the cart query,
 * collects the product keys of the rows, loads those products in one batch through the DAO, and
 * then builds one item per cart row that pairs the row with its product. Everything runs in one
 * transaction, so the rows and the products come from the same state of the database. The query is
 * released only when the callable is collected, so it can run again on every invalidation.
 */
package app.common;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the cart lines with the menu products they were added from, in one transaction, for the
 * cart's live query.
 */
public final class CartQueryCallable implements Callable<List<AddressItem>> {
    public final CartDao dao;
    public final RoomSQLiteQuery query;

    public CartQueryCallable(CartDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<AddressItem> call() {
        dao.__db.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(dao.__db, query, true, null);
            try {
                // The product key column is looked up once and used in both passes over the
                // cursor.
                final int productKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "langMenuIdProductId");
                // Keys go in mapped to null and are handed to loadProductsByIds, and the products
                // are then read back by key. A key repeated across several lines is entered once.
                final ArrayMapCache<String, ProductDbDto> products = new ArrayMapCache<>();
                while (cursor.moveToNext()) {
                    // Rows without a product key are not looked up, and their items get a null
                    // product.
                    if (!cursor.isNull(productKeyIndex)) {
                        products.put(cursor.getString(productKeyIndex), null);
                    }
                }
                // Rewinds to before the first row, so the second pass reads every row again.
                cursor.moveToPosition(-1);
                dao.loadProductsByIds(products);
                final List<AddressItem> items = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final CartItemEntity line = new CartItemEntity();
                    // Stored as an integer, where any non-zero value means not available.
                    line.notAvailable = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "notAvailable")) != 0;
                    line.customization = JsonConverter.customizationFromJson(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "customization")));
                    line.cartId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "cart_id"));
                    line.productId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "productId"));
                    line.langMenuIdCatIdProductId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "langMenuIdCatIdProductId"));
                    line.langMenuIdProductId = cursor.getString(productKeyIndex);
                    line.cartTableProductId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "cartTableProductId"));
                    line.prodId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "prodId"));
                    line.setProduct(JsonConverter.productsFromJson(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "product_json"))));
                    line.quantity = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "quantity"));
                    line.orignalPrice = cursor.getFloat(CursorUtil.getColumnIndexOrThrow(cursor, "orignalPrice"));
                    line.sellingPrice = cursor.getFloat(CursorUtil.getColumnIndexOrThrow(cursor, "sellingPrice"));
                    line.isFromReorder = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isFromReorder"));
                    final AddressItem item = new AddressItem();
                    item.cartItem = line;
                    // The product is null when the row's key is null or when no product was loaded
                    // for that key.
                    item.product = cursor.isNull(productKeyIndex) ? null : products.get(cursor.getString(productKeyIndex));
                    items.add(item);
                }
                // Reached only when every row was read. An exception skips it, so endTransaction
                // does not commit.
                dao.__db.setTransactionSuccessful();
                return items;
            } finally {
                // The cursor is closed before the transaction ends, whether the reading succeeded
                // or failed.
                cursor.close();
            }
        } finally {
            dao.__db.endTransaction();
        }
    }

    @Override
    protected void finalize() {
        // The query is released here and not after call, because the same query object is executed
        // on every call.
        query.release();
    }
}
