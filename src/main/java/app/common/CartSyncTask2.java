/*
 * Runs one of two blocking database jobs chosen by kind, using the repository of the owning
 * CartController. Kind 0 reads every row of t_cart into CartItemEntity objects, swaps the language
 * prefix in each item's two menu keys for the current app language, and writes each item back. Any
 * other kind runs the address DAO's shared delete-all statement inside a transaction. Both paths
 * assert they are off the main thread, so run must be scheduled on a background thread.
 */
package app.common;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.sydevan.me.data.db.entity.CartItemEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * The same class serves both jobs; the kind passed to the constructor fixes which branch run takes
 * for the life of the instance.
 */
public final class CartSyncTask2 implements TaskRunnable {
    public final int kind;
    public final CartController owner;

    public CartSyncTask2(CartController cartController, int i) {
        this.kind = i;
        this.owner = cartController;
    }

    @Override
    public final void run() {
        // Only 0 selects the cart re-keying path; every other value, negative ones included, falls
        // to the address deletion.
        int i = this.kind;
        CartController cartController = this.owner;
        switch (i) {
            case 0:
                CartDao cartDao = (CartDao) cartController.getRepository().database.getCartDao();
                Objects.requireNonNull(cartDao);
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_cart", 0);
                // The query is acquired before this check, so calling run on the main thread fails
                // here without the cursor ever being opened.
                cartDao.__db.assertNotMainThread();
                Cursor cursor = DBUtil.query(cartDao.__db, query, false, null);
                ArrayList arrayList;
                try {
                    // Each column index is resolved once before the loop, and a missing column
                    // throws before any row is read.
                    int notAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notAvailable");
                    int customizationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customization");
                    int cartIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cart_id");
                    int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                    int langMenuIdCatIdProductIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "langMenuIdCatIdProductId");
                    int langMenuIdProductIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "langMenuIdProductId");
                    int cartTableProductIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cartTableProductId");
                    int prodIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prodId");
                    int productJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_json");
                    int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                    int orignalPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orignalPrice");
                    int sellingPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sellingPrice");
                    int isFromReorderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFromReorder");
                    // The cursor's row count sizes the list up front; an empty table yields an
                    // empty list and the save loop below does nothing.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        CartItemEntity cartItem = new CartItemEntity();
                        // Booleans are stored as integers, so any non-zero value reads as true.
                        cartItem.notAvailable = cursor.getInt(notAvailableIndex) != 0;
                        cartItem.customization = JsonConverter.customizationFromJson(cursor.getString(customizationIndex));
                        cartItem.cartId = cursor.getInt(cartIdIndex);
                        cartItem.productId = cursor.getInt(productIdIndex);
                        cartItem.langMenuIdCatIdProductId = cursor.getString(langMenuIdCatIdProductIdIndex);
                        cartItem.langMenuIdProductId = cursor.getString(langMenuIdProductIdIndex);
                        cartItem.cartTableProductId = cursor.getInt(cartTableProductIdIndex);
                        cartItem.prodId = cursor.getInt(prodIdIndex);
                        cartItem.setProduct(JsonConverter.productsFromJson(cursor.getString(productJsonIndex)));
                        cartItem.quantity = cursor.getInt(quantityIndex);
                        cartItem.orignalPrice = cursor.getFloat(orignalPriceIndex);
                        cartItem.sellingPrice = cursor.getFloat(sellingPriceIndex);
                        cartItem.isFromReorder = cursor.getInt(isFromReorderIndex);
                        arrayList.add(cartItem);
                    }
                } finally {
                    // Closing the cursor and returning the pooled query happen even if a row fails
                    // to convert, so neither leaks when mapping throws.
                    cursor.close();
                    query.release();
                }
                // Replace the language prefix (the text before '#') of the menu keys with the current app language and save each item again.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    CartItemEntity savedItem = (CartItemEntity) it.next();
                    String str = savedItem.langMenuIdProductId;
                    // The prefix runs up to the first '#'. For "en#12#5" it is "en", and with app
                    // language "ar" the key becomes "ar#12#5". A key without '#' makes indexOf
                    // return -1, and substring then throws StringIndexOutOfBoundsException.
                    String prefix = str.substring(0, str.indexOf("#"));
                    savedItem.langMenuIdProductId = str.replace(prefix, AppPrefs.getInstance().getAppLanguage());
                    // String.replace substitutes every occurrence of the prefix in the key, not
                    // only the leading one; the prefix comes from langMenuIdProductId and is
                    // applied to this key too.
                    savedItem.langMenuIdCatIdProductId = savedItem.langMenuIdCatIdProductId.replace(prefix, AppPrefs.getInstance().getAppLanguage());
                    ((CartDao) cartController.getRepository().database.getCartDao()).insertCartItem(savedItem);
                }
                return;
            default:
                // The address DAO is reached through the repository field directly rather than
                // through getRepository as in the cart path.
                AddressDao updateDao = cartController.repository.database.getAddressDao();
                updateDao.database.assertNotMainThread();
                SharedSqlStatement sharedStatement = updateDao.deleteAllStatement;
                SqlStatement statement = sharedStatement.acquire();
                // The statement is acquired before the transaction begins, so it is held for the
                // whole transaction.
                updateDao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    updateDao.database.setTransactionSuccessful();
                } catch (Throwable th) {
                    updateDao.database.endTransaction();
                    sharedStatement.release(statement);
                    throw th;
                }
                // The transaction was marked successful above, so ending it here commits the
                // delete.
                updateDao.database.endTransaction();
                // Unlock the shared statement when it is the cached one.
                if (statement == sharedStatement.stmt) {
                    sharedStatement.lock.set(false);
                }
        }
    }
}
