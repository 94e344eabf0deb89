/*
 * Reads and writes favourite rows. Every write goes through INSERT OR REPLACE, so an entity with
 * an existing key overwrites that row. Both product columns pass through JsonConverter: the older
 * one is stored as UTF-8 bytes of the JSON, the newer as text. Each write runs in its own
 * transaction, and every read closes its cursor and releases its statement.
 */
package app.common;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.FavoriteProductEntity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for t_fav_products. The older products column holds the product's JSON as bytes, the
 * newer productsV1 column its JSON text.
 */
public final class FavoriteProductDaoImpl implements FavoriteProductDao {
  public final RoomDatabase database;

  /**
   * Built once per DAO; its prepared INSERT is reused for every insert call.
   */
  public final EntityInsertionAdapter<FavoriteProductEntity> insertionAdapter;

  public FavoriteProductDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<FavoriteProductEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes insert an upsert, which the migration relies on to rewrite rows in
        // place.
        return "INSERT OR REPLACE INTO `t_fav_products` (`favoriteProductTableProductId`,`id`,`products`,`createdAt`,`productsV1`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteProductEntity value) {
        stmt.bindLong(1, value.favoriteProductTableProductId);
        stmt.bindLong(2, value.id);
        // A null JSON result is stored as NULL; otherwise the text is stored as its UTF-8 bytes.
        final String _products = JsonConverter.productToJson(value.products);
        if (_products == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, _products.getBytes(StandardCharsets.UTF_8));
        }
        stmt.bindLong(4, value.createdAt);
        // The same converter fills the text column; StoreMenuDaoImpl.bindString is given the
        // possibly null string.
        StoreMenuDaoImpl.bindString(stmt, 5, JsonConverter.productToJson(value.productsV1));
      }
    };
  }

  @Override
  public List<FavoriteProductEntity> getAllFavourites() {
    // No arguments are bound; the pooled query object is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_fav_products", 0);
    // Room refuses to run this blocking call inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Looking up columns by name throws if the schema lacks one, rather than reading a wrong
      // column.
      final int _cursorIndexOfTableProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteProductTableProductId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfProductsV1 = CursorUtil.getColumnIndexOrThrow(_cursor, "productsV1");
      final List<FavoriteProductEntity> _result = new ArrayList<FavoriteProductEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The products blob is decoded here, while productsV1 is parsed from the text column
        // below.
        final FavoriteProductEntity _item = new FavoriteProductEntity(_cursor.getInt(_cursorIndexOfTableProductId),
            _cursor.getInt(_cursorIndexOfId), JsonConverter.productFromBlob(_cursor.getBlob(_cursorIndexOfProducts)));
        _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.productsV1 = JsonConverter.productsFromJson(_cursor.getString(_cursorIndexOfProductsV1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final int id) {
    database.assertNotSuspendingTransaction();
    // A new statement is compiled on each call.
    final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM t_fav_products WHERE id = ?");
    _stmt.bindLong(1, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marked successful only after the delete ran; an exception skips this and endTransaction
      // rolls back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(final FavoriteProductEntity favorite) {
    database.assertNotSuspendingTransaction();
    // Wrapping the single insert in a transaction means a failed bind or insert leaves no partial
    // write.
    database.beginTransaction();
    try {
      insertionAdapter.insert(favorite);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
