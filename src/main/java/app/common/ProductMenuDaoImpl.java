/*
 * Stores product-menu rows in t_product_menu through Room and reads them back as ProductDbDto
 * objects, optionally together with rows from four related tables. Writes go through an insertion
 * adapter built once in the constructor, which binds 43 columns by position and turns list, map
 * and object fields into JSON text; deletes reuse one shared prepared statement. Each finder runs
 * its query inside a transaction, looks up column indexes by name once, and converts the JSON
 * columns back through JsonConverter. findProductWithRelations adds a second phase: it gathers
 * keys from the product rows, lets the four fetch methods fill keyed maps in batched IN queries,
 * and then assembles an AddressEntry from the first row and those maps.
 */
package app.common;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.FavoriteProductEntity;
import com.sydevan.me.data.db.entity.PrevOrderedProductEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.ProductServices;
import com.sydevan.me.data.model.homeresponse.DisplayDay;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every method runs against the same __db, and the insertion adapter and delete statement are
 * created once per instance and reused across calls. A caller that changes the schema of
 * t_product_menu must keep the insert column list, the bind positions and the column names read in
 * the finders in step, because each one is written out separately and nothing ties them together.
 */
public final class ProductMenuDaoImpl implements ProductMenuDao {
  /**
   * The database that every statement in this class runs on. The adapter and the delete statement
   * are created against it in the constructor, and each finder begins and ends its transaction on
   * it, so one instance never mixes two databases.
   */
  public final RoomDatabase __db;

  /**
   * Reused by insert for every list of products; its createQuery text and its bind method must
   * agree column for column, since bind fills placeholders purely by number.
   */
  public final EntityInsertionAdapter<ProductDbDto> __insertionAdapterOfProductDbDto;

  /**
   * Held for the life of the DAO and shared by all delete calls; delete acquires a statement from
   * it, binds the single argument and returns it in a finally block so the prepared statement can
   * be reused later.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByLangMenuId;

  /**
   * Builds the two reusable statement holders, both tied to __db. The anonymous classes below only
   * describe SQL text and binding; the insert and delete methods decide when they run and in which
   * transaction.
   */
  public ProductMenuDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductDbDto = new EntityInsertionAdapter<ProductDbDto>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing row on a primary-key or
        // unique constraint replace that row, so storing a product that is already present updates
        // it instead of throwing. The 43 placeholders line up positionally with the 43 listed
        // columns, and bind below fills them as positions 1 to 43 in exactly this order.
        return "INSERT OR REPLACE INTO `t_product_menu` (`langMenuIdCatId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`langMenuId`,`id`,`position`,`name`,`description`,`inSide`,`strikeOutPrice`,`finalPrice`,`specialPrice`,`sellingPrice`,`orignalPrice`,`typeId`,`metaKeyword`,`bundleProductOptions`,`selectedItem`,`configurableProductOptions`,`itemsList`,`sku`,`imageSmall`,`imageThumbnail`,`image`,`taxClassId`,`virtualGroup`,`visibility`,`associative`,`catId`,`Qty`,`viewIdentifier`,`menuId`,`language`,`originalTypeId`,`sdmId`,`promoId`,`isFromLocalDb`,`country`,`menuTempId`,`services`,`isAddOnData`,`limitedOffer`,`displayDay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductDbDto value) {
        // The four langMenuId-based key strings come first, at indexes 1 to 4; their order matches
        // the first four names in the column list.
        if (value.getLangMenuIdCatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLangMenuIdCatId());
        }
        if (value.getLangMenuIdCatIdProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLangMenuIdCatIdProductId());
        }
        if (value.getLangMenuIdProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLangMenuIdProductId());
        }
        if (value.getLangMenuId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLangMenuId());
        }
        // id and position are bound straight from their getters with no null check, unlike the
        // string columns around them.
        stmt.bindLong(5, value.getId());
        stmt.bindLong(6, value.getPosition());
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        // inSide is an integer column placed between description and the five price columns; its
        // index 9 follows its place in the column list.
        stmt.bindLong(9, value.getInSide());
        // The five price columns at indexes 10 to 14 are bound with bindDouble; the finders read
        // them back with getFloat into float setters. The order strikeOut, final, special,
        // selling, original must match the column list, since all five are numbers and a swap
        // would store each price in the wrong column without any error.
        stmt.bindDouble(10, value.getStrikeOutPrice());
        stmt.bindDouble(11, value.getFinalPrice());
        stmt.bindDouble(12, value.getSpecialPrice());
        stmt.bindDouble(13, value.getSellingPrice());
        stmt.bindDouble(14, value.getOrignalPrice());
        // typeId is plain text; originalTypeId at index 34 is a separate column with its own null
        // check.
        if (value.getTypeId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTypeId());
        }
        // metaKeyword, bundle options, configurable options and the items list are stored as JSON
        // text produced by ListTypeConverter.toJson, while the finders decode them with separate
        // JsonConverter methods, so both sides must agree on the JSON shape for a value to survive
        // a round trip. A null returned by the converter is bound as SQL NULL.
        final String _tmp = ListTypeConverter.toJson(value.getMetaKeyword());
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp);
        }
        final String _tmp_1 = ListTypeConverter.toJson(value.getBundleProductOptions());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_1);
        }
        // selectedItem sits between two JSON columns; its index 18 must stay in step with its
        // position in the column list.
        stmt.bindLong(18, value.getSelectedItem());
        final String _tmp_2 = ListTypeConverter.toJson(value.getConfigurableProductOptions());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
        final String _tmp_3 = ListTypeConverter.toJson(value.getItemsList());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        // sku is bound as an integer at index 21 and read back by the finders with getInt.
        stmt.bindLong(21, value.getSku());
        // The three image strings at indexes 22, 23 and 24 each bind NULL independently, so a
        // product may carry any mix of present and missing images.
        if (value.getImageSmall() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getImageSmall());
        }
        if (value.getImageThumbnail() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getImageThumbnail());
        }
        if (value.getImage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getImage());
        }
        // Eight integer columns from taxClassId to menuId fill indexes 25 to 32 in the column-list
        // order. Because each is an integer, swapping two of these lines would quietly store each
        // value in the other's column rather than fail.
        stmt.bindLong(25, value.getTaxClassId());
        stmt.bindLong(26, value.getVirtualGroup());
        stmt.bindLong(27, value.getVisibility());
        stmt.bindLong(28, value.getAssociative());
        stmt.bindLong(29, value.getCatId());
        stmt.bindLong(30, value.getQty());
        stmt.bindLong(31, value.getViewIdentifier());
        stmt.bindLong(32, value.getMenuId());
        // language and originalTypeId are nullable text at indexes 33 and 34.
        if (value.getLanguage() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getLanguage());
        }
        if (value.getOriginalTypeId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getOriginalTypeId());
        }
        // sdmId, promoId and isFromLocalDb fill indexes 35 to 37 as integers; isFromLocalDb is
        // read back with getInt, so it round-trips as a number.
        stmt.bindLong(35, value.getSdmId());
        stmt.bindLong(36, value.getPromoId());
        stmt.bindLong(37, value.getIsFromLocalDb());
        // country at index 38 is nullable text; menuTempId follows as an integer at 39.
        if (value.getCountry() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getCountry());
        }
        stmt.bindLong(39, value.getMenuTempId());
        // services is turned into JSON with a new Gson instance only when it is non-null, so a
        // product without services stores SQL NULL in column 40 rather than any JSON text. The
        // finders decode the column with JsonConverter.servicesFromJson.
        final ProductServices _tmp_4 = value.getServices();
        final String _tmp_5;
        if (_tmp_4 != null) {
          _tmp_5 = new Gson().toJson(_tmp_4);
        } else {
          _tmp_5 = null;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _tmp_5);
        }
        // The add-on map is written into the column named isAddOnData; every finder reads that
        // same column back into setAddOnDataMap, so the map and the column stay paired even though
        // their names differ.
        final String _tmp_6 = JsonConverter.addOnDataMapToJson(value.getAddOnDataMap());
        if (_tmp_6 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, _tmp_6);
        }
        // limitedOffer at index 42 is the last primitive column; displayDay at 43 is the final
        // placeholder.
        stmt.bindLong(42, value.getLimitedOffer());
        final DisplayDay _tmp_7 = value.getDisplayDay();
        // A null display day is still serialized (as "null") rather than bound as SQL NULL
        final String _tmp_8 = new Gson().toJson(_tmp_7);
        if (_tmp_8 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, _tmp_8);
        }
      }
    };
    // A statement holder for the delete; its one placeholder is bound by delete before each run.
    this.__preparedStmtOfDeleteByLangMenuId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row of one langMenuId in a single statement, regardless of how many
        // products it holds.
        final String _query = "DELETE FROM t_product_menu WHERE langMenuId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<ProductDbDto> products) {
    // Room's guard against making this blocking call while a suspending transaction is active; it
    // runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes the insert once per product, all within the transaction
      // opened above.
      __insertionAdapterOfProductDbDto.insert(products);
      // Marks the transaction for commit only after every row was written; endTransaction in the
      // finally then commits, or rolls back if this line was never reached.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String langMenuId) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before binding; every path below returns it
    // through release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLangMenuId.acquire();
    if (langMenuId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, langMenuId);
    }
    // The argument is bound before the transaction opens, and the delete runs inside it, so a
    // failure during executeUpdateDelete rolls back and leaves the table unchanged.
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is dropped; the method reports nothing about how
      // many products were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in the same finally, so the statement is handed back
      // even when the delete throws.
      __preparedStmtOfDeleteByLangMenuId.release(_stmt);
    }
  }

  @Override
  public List<ProductDbDto> findAllByLangMenuIdProductId(final String langMenuIdProductId) {
    final String _sql = "SELECT * FROM t_product_menu WHERE langMenuIdProductId = ?";
    // The query object is taken from Room's pool with one argument slot and must be released
    // exactly once; the inner finally below does that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (langMenuIdProductId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuIdProductId);
    }
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction; setTransactionSuccessful is reached only after the whole
    // list is built, so an exception while mapping a row ends the transaction through the finally
    // blocks without marking it successful.
    __db.beginTransaction();
    try {
      // The cursor is walked once from front to back, so the list is built in a single pass.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up by name once before the loop, so each row reads by index.
        // With SELECT * the positions follow the table layout, which is why they are resolved at
        // run time rather than assumed from the insert order.
        final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
        final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
        final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
        final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
        final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
        final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
        final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
        final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
        final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
        final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
        final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
        final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
        final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
        final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
        final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
        final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
        final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
        final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
        final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
        final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
        final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
        final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
        final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
        final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
        // The list is sized from the row count up front; the loop then adds exactly one
        // ProductDbDto per row.
        final List<ProductDbDto> _result = new ArrayList<ProductDbDto>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductDbDto _item;
          _item = new ProductDbDto();
          final String _tmpLangMenuIdCatId;
          // Each text column is checked with isNull first, so a stored SQL NULL becomes a Java
          // null on the entity.
          if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId)) {
            _tmpLangMenuIdCatId = null;
          } else {
            _tmpLangMenuIdCatId = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
          }
          _item.setLangMenuIdCatId(_tmpLangMenuIdCatId);
          final String _tmpLangMenuIdCatIdProductId;
          if (_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
            _tmpLangMenuIdCatIdProductId = null;
          } else {
            _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
          }
          _item.setLangMenuIdCatIdProductId(_tmpLangMenuIdCatIdProductId);
          final String _tmpLangMenuIdProductId;
          if (_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
            _tmpLangMenuIdProductId = null;
          } else {
            _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
          }
          _item.setLangMenuIdProductId(_tmpLangMenuIdProductId);
          final String _tmpLangMenuId;
          if (_cursor.isNull(_cursorIndexOfLangMenuId)) {
            _tmpLangMenuId = null;
          } else {
            _tmpLangMenuId = _cursor.getString(_cursorIndexOfLangMenuId);
          }
          _item.setLangMenuId(_tmpLangMenuId);
          final int _tmpId;
          // Integer columns such as id and position are read with getInt without an isNull check,
          // so the entity always receives a number for them.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _item.setId(_tmpId);
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          _item.setPosition(_tmpPosition);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final int _tmpInSide;
          _tmpInSide = _cursor.getInt(_cursorIndexOfInSide);
          _item.setInSide(_tmpInSide);
          final float _tmpStrikeOutPrice;
          // Prices are read with getFloat; they were written with bindDouble, so the stored value
          // passes through a double on the way in and a float on the way out.
          _tmpStrikeOutPrice = _cursor.getFloat(_cursorIndexOfStrikeOutPrice);
          _item.setStrikeOutPrice(_tmpStrikeOutPrice);
          final float _tmpFinalPrice;
          _tmpFinalPrice = _cursor.getFloat(_cursorIndexOfFinalPrice);
          _item.setFinalPrice(_tmpFinalPrice);
          final float _tmpSpecialPrice;
          _tmpSpecialPrice = _cursor.getFloat(_cursorIndexOfSpecialPrice);
          _item.setSpecialPrice(_tmpSpecialPrice);
          final float _tmpSellingPrice;
          _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
          _item.setSellingPrice(_tmpSellingPrice);
          final float _tmpOrignalPrice;
          _tmpOrignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
          _item.setOrignalPrice(_tmpOrignalPrice);
          final String _tmpTypeId;
          if (_cursor.isNull(_cursorIndexOfTypeId)) {
            _tmpTypeId = null;
          } else {
            _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
          }
          _item.setTypeId(_tmpTypeId);
          // The raw metaKeyword text, or null for SQL NULL, is passed to
          // JsonConverter.metaKeywordFromJson; what a null turns into is decided by that
          // converter.
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfMetaKeyword)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
          }
          _item.setMetaKeyword(JsonConverter.metaKeywordFromJson(_tmp));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfBundleProductOptions)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
          }
          // Bundle and configurable options and the items list each have their own decoder; each
          // must read the JSON shape that ListTypeConverter.toJson wrote for the same field.
          _item.setBundleProductOptions(JsonConverter.bundleOptionsFromJson(_tmp_1));
          final int _tmpSelectedItem;
          _tmpSelectedItem = _cursor.getInt(_cursorIndexOfSelectedItem);
          _item.setSelectedItem(_tmpSelectedItem);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfConfigurableProductOptions)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
          }
          _item.setConfigurableProductOptions(JsonConverter.configurableOptionsFromJson(_tmp_2));
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfItemsList)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
          }
          _item.setItemsList(JsonConverter.itemsListFromJson(_tmp_3));
          final int _tmpSku;
          _tmpSku = _cursor.getInt(_cursorIndexOfSku);
          _item.setSku(_tmpSku);
          final String _tmpImageSmall;
          if (_cursor.isNull(_cursorIndexOfImageSmall)) {
            _tmpImageSmall = null;
          } else {
            _tmpImageSmall = _cursor.getString(_cursorIndexOfImageSmall);
          }
          _item.setImageSmall(_tmpImageSmall);
          final String _tmpImageThumbnail;
          if (_cursor.isNull(_cursorIndexOfImageThumbnail)) {
            _tmpImageThumbnail = null;
          } else {
            _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
          }
          _item.setImageThumbnail(_tmpImageThumbnail);
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          _item.setImage(_tmpImage);
          final int _tmpTaxClassId;
          _tmpTaxClassId = _cursor.getInt(_cursorIndexOfTaxClassId);
          _item.setTaxClassId(_tmpTaxClassId);
          final int _tmpVirtualGroup;
          _tmpVirtualGroup = _cursor.getInt(_cursorIndexOfVirtualGroup);
          _item.setVirtualGroup(_tmpVirtualGroup);
          final int _tmpVisibility;
          _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
          _item.setVisibility(_tmpVisibility);
          final int _tmpAssociative;
          _tmpAssociative = _cursor.getInt(_cursorIndexOfAssociative);
          _item.setAssociative(_tmpAssociative);
          final int _tmpCatId;
          _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
          _item.setCatId(_tmpCatId);
          final int _tmpQty;
          _tmpQty = _cursor.getInt(_cursorIndexOfQty);
          _item.setQty(_tmpQty);
          final int _tmpViewIdentifier;
          _tmpViewIdentifier = _cursor.getInt(_cursorIndexOfViewIdentifier);
          _item.setViewIdentifier(_tmpViewIdentifier);
          final int _tmpMenuId;
          _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
          _item.setMenuId(_tmpMenuId);
          final String _tmpLanguage;
          if (_cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
          }
          _item.setLanguage(_tmpLanguage);
          final String _tmpOriginalTypeId;
          if (_cursor.isNull(_cursorIndexOfOriginalTypeId)) {
            _tmpOriginalTypeId = null;
          } else {
            _tmpOriginalTypeId = _cursor.getString(_cursorIndexOfOriginalTypeId);
          }
          _item.setOriginalTypeId(_tmpOriginalTypeId);
          final int _tmpSdmId;
          _tmpSdmId = _cursor.getInt(_cursorIndexOfSdmId);
          _item.setSdmId(_tmpSdmId);
          final int _tmpPromoId;
          _tmpPromoId = _cursor.getInt(_cursorIndexOfPromoId);
          _item.setPromoId(_tmpPromoId);
          final int _tmpIsFromLocalDb;
          _tmpIsFromLocalDb = _cursor.getInt(_cursorIndexOfIsFromLocalDb);
          _item.setIsFromLocalDb(_tmpIsFromLocalDb);
          final String _tmpCountry;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          }
          _item.setCountry(_tmpCountry);
          final int _tmpMenuTempId;
          _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
          _item.setMenuTempId(_tmpMenuTempId);
          // The services column holds the Gson text written by bind, or NULL for a product without
          // services; servicesFromJson turns it back into a ProductServices.
          final ProductServices _tmpServices;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfServices)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfServices);
          }
          _tmpServices = JsonConverter.servicesFromJson(_tmp_4);
          _item.setServices(_tmpServices);
          // The add-on map comes from the column named isAddOnData, the same column bind writes
          // the map into.
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfIsAddOnData)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
          }
          _item.setAddOnDataMap(JsonConverter.addOnDataMapFromJson(_tmp_5));
          final int _tmpLimitedOffer;
          _tmpLimitedOffer = _cursor.getInt(_cursorIndexOfLimitedOffer);
          _item.setLimitedOffer(_tmpLimitedOffer);
          final DisplayDay _tmpDisplayDay;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfDisplayDay)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
          }
          // The stored displayDay text is handed to displayDayFromJson as read, including the text
          // bind writes for a null displayDay.
          _tmpDisplayDay = JsonConverter.displayDayFromJson(_tmp_6);
          _item.setDisplayDay(_tmpDisplayDay);
          _result.add(_item);
        }
        // Marks the read transaction as successful just before returning, after every row has been
        // mapped.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query released before the outer finally ends the
        // transaction; after release the query object may be reused by Room and must not be
        // touched here again.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ProductDbDto findByIdAndLangMenuId(final int id, final String langMenuId) {
    final String _sql = "SELECT * FROM t_product_menu WHERE id=? AND langMenuId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The int id is bound with bindLong into slot 1; the string goes into slot 2 in the same order
    // as the placeholders in the query.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (langMenuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuId);
    }
    __db.assertNotSuspendingTransaction();
    // A single-row read still opens a transaction, with the same commit-then-end pattern as the
    // list finder.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
        final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
        final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
        final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
        final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
        final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
        final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
        final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
        final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
        final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
        final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
        final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
        final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
        final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
        final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
        final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
        final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
        final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
        final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
        final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
        final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
        final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
        final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
        final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
        final ProductDbDto _result;
        // moveToFirst returns false for an empty result and the method returns null; any further
        // matching rows are ignored.
        if (_cursor.moveToFirst()) {
          // The row is mapped field by field in the same order as the list finder, so a change to
          // one mapping needs the same change in each finder.
          _result = new ProductDbDto();
          final String _tmpLangMenuIdCatId;
          if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId)) {
            _tmpLangMenuIdCatId = null;
          } else {
            _tmpLangMenuIdCatId = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
          }
          _result.setLangMenuIdCatId(_tmpLangMenuIdCatId);
          final String _tmpLangMenuIdCatIdProductId;
          if (_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
            _tmpLangMenuIdCatIdProductId = null;
          } else {
            _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
          }
          _result.setLangMenuIdCatIdProductId(_tmpLangMenuIdCatIdProductId);
          final String _tmpLangMenuIdProductId;
          if (_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
            _tmpLangMenuIdProductId = null;
          } else {
            _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
          }
          _result.setLangMenuIdProductId(_tmpLangMenuIdProductId);
          final String _tmpLangMenuId;
          if (_cursor.isNull(_cursorIndexOfLangMenuId)) {
            _tmpLangMenuId = null;
          } else {
            _tmpLangMenuId = _cursor.getString(_cursorIndexOfLangMenuId);
          }
          _result.setLangMenuId(_tmpLangMenuId);
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _result.setId(_tmpId);
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          _result.setPosition(_tmpPosition);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _result.setName(_tmpName);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _result.setDescription(_tmpDescription);
          final int _tmpInSide;
          _tmpInSide = _cursor.getInt(_cursorIndexOfInSide);
          _result.setInSide(_tmpInSide);
          final float _tmpStrikeOutPrice;
          _tmpStrikeOutPrice = _cursor.getFloat(_cursorIndexOfStrikeOutPrice);
          _result.setStrikeOutPrice(_tmpStrikeOutPrice);
          final float _tmpFinalPrice;
          _tmpFinalPrice = _cursor.getFloat(_cursorIndexOfFinalPrice);
          _result.setFinalPrice(_tmpFinalPrice);
          final float _tmpSpecialPrice;
          _tmpSpecialPrice = _cursor.getFloat(_cursorIndexOfSpecialPrice);
          _result.setSpecialPrice(_tmpSpecialPrice);
          final float _tmpSellingPrice;
          _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
          _result.setSellingPrice(_tmpSellingPrice);
          final float _tmpOrignalPrice;
          _tmpOrignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
          _result.setOrignalPrice(_tmpOrignalPrice);
          final String _tmpTypeId;
          if (_cursor.isNull(_cursorIndexOfTypeId)) {
            _tmpTypeId = null;
          } else {
            _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
          }
          _result.setTypeId(_tmpTypeId);
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfMetaKeyword)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
          }
          // The four JSON columns are decoded by the same JsonConverter methods as in the other
          // finders, which keeps every lookup returning the same object shape.
          _result.setMetaKeyword(JsonConverter.metaKeywordFromJson(_tmp));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfBundleProductOptions)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
          }
          _result.setBundleProductOptions(JsonConverter.bundleOptionsFromJson(_tmp_1));
          final int _tmpSelectedItem;
          _tmpSelectedItem = _cursor.getInt(_cursorIndexOfSelectedItem);
          _result.setSelectedItem(_tmpSelectedItem);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfConfigurableProductOptions)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
          }
          _result.setConfigurableProductOptions(JsonConverter.configurableOptionsFromJson(_tmp_2));
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfItemsList)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
          }
          _result.setItemsList(JsonConverter.itemsListFromJson(_tmp_3));
          final int _tmpSku;
          _tmpSku = _cursor.getInt(_cursorIndexOfSku);
          _result.setSku(_tmpSku);
          final String _tmpImageSmall;
          if (_cursor.isNull(_cursorIndexOfImageSmall)) {
            _tmpImageSmall = null;
          } else {
            _tmpImageSmall = _cursor.getString(_cursorIndexOfImageSmall);
          }
          _result.setImageSmall(_tmpImageSmall);
          final String _tmpImageThumbnail;
          if (_cursor.isNull(_cursorIndexOfImageThumbnail)) {
            _tmpImageThumbnail = null;
          } else {
            _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
          }
          _result.setImageThumbnail(_tmpImageThumbnail);
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          _result.setImage(_tmpImage);
          final int _tmpTaxClassId;
          _tmpTaxClassId = _cursor.getInt(_cursorIndexOfTaxClassId);
          _result.setTaxClassId(_tmpTaxClassId);
          final int _tmpVirtualGroup;
          _tmpVirtualGroup = _cursor.getInt(_cursorIndexOfVirtualGroup);
          _result.setVirtualGroup(_tmpVirtualGroup);
          final int _tmpVisibility;
          _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
          _result.setVisibility(_tmpVisibility);
          final int _tmpAssociative;
          _tmpAssociative = _cursor.getInt(_cursorIndexOfAssociative);
          _result.setAssociative(_tmpAssociative);
          final int _tmpCatId;
          _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
          _result.setCatId(_tmpCatId);
          final int _tmpQty;
          _tmpQty = _cursor.getInt(_cursorIndexOfQty);
          _result.setQty(_tmpQty);
          final int _tmpViewIdentifier;
          _tmpViewIdentifier = _cursor.getInt(_cursorIndexOfViewIdentifier);
          _result.setViewIdentifier(_tmpViewIdentifier);
          final int _tmpMenuId;
          _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
          _result.setMenuId(_tmpMenuId);
          final String _tmpLanguage;
          if (_cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
          }
          _result.setLanguage(_tmpLanguage);
          final String _tmpOriginalTypeId;
          if (_cursor.isNull(_cursorIndexOfOriginalTypeId)) {
            _tmpOriginalTypeId = null;
          } else {
            _tmpOriginalTypeId = _cursor.getString(_cursorIndexOfOriginalTypeId);
          }
          _result.setOriginalTypeId(_tmpOriginalTypeId);
          final int _tmpSdmId;
          _tmpSdmId = _cursor.getInt(_cursorIndexOfSdmId);
          _result.setSdmId(_tmpSdmId);
          final int _tmpPromoId;
          _tmpPromoId = _cursor.getInt(_cursorIndexOfPromoId);
          _result.setPromoId(_tmpPromoId);
          final int _tmpIsFromLocalDb;
          _tmpIsFromLocalDb = _cursor.getInt(_cursorIndexOfIsFromLocalDb);
          _result.setIsFromLocalDb(_tmpIsFromLocalDb);
          final String _tmpCountry;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          }
          _result.setCountry(_tmpCountry);
          final int _tmpMenuTempId;
          _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
          _result.setMenuTempId(_tmpMenuTempId);
          final ProductServices _tmpServices;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfServices)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfServices);
          }
          _tmpServices = JsonConverter.servicesFromJson(_tmp_4);
          _result.setServices(_tmpServices);
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfIsAddOnData)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
          }
          _result.setAddOnDataMap(JsonConverter.addOnDataMapFromJson(_tmp_5));
          final int _tmpLimitedOffer;
          _tmpLimitedOffer = _cursor.getInt(_cursorIndexOfLimitedOffer);
          _result.setLimitedOffer(_tmpLimitedOffer);
          final DisplayDay _tmpDisplayDay;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfDisplayDay)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
          }
          _tmpDisplayDay = JsonConverter.displayDayFromJson(_tmp_6);
          _result.setDisplayDay(_tmpDisplayDay);
        } else {
          // No matching row leaves _result null, and that null is what the caller receives after
          // the commit below.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ProductDbDto findByIdAndCatIdProductId(final int id, final String langMenuIdCatIdProductId) {
    final String _sql = "SELECT * FROM t_product_menu WHERE id=? AND langMenuIdCatIdProductId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // id goes into slot 1 and the composite key into slot 2, matching the placeholder order of the
    // query.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (langMenuIdCatIdProductId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuIdCatIdProductId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
        final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
        final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
        final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
        final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
        final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
        final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
        final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
        final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
        final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
        final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
        final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
        final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
        final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
        final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
        final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
        final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
        final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
        final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
        final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
        final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
        final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
        final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
        final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
        final ProductDbDto _result;
        // With several rows sharing this id and key, only the row SQLite returns first is mapped.
        if (_cursor.moveToFirst()) {
          _result = new ProductDbDto();
          final String _tmpLangMenuIdCatId;
          if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId)) {
            _tmpLangMenuIdCatId = null;
          } else {
            _tmpLangMenuIdCatId = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
          }
          _result.setLangMenuIdCatId(_tmpLangMenuIdCatId);
          final String _tmpLangMenuIdCatIdProductId;
          if (_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
            _tmpLangMenuIdCatIdProductId = null;
          } else {
            _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
          }
          _result.setLangMenuIdCatIdProductId(_tmpLangMenuIdCatIdProductId);
          final String _tmpLangMenuIdProductId;
          if (_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
            _tmpLangMenuIdProductId = null;
          } else {
            _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
          }
          _result.setLangMenuIdProductId(_tmpLangMenuIdProductId);
          final String _tmpLangMenuId;
          if (_cursor.isNull(_cursorIndexOfLangMenuId)) {
            _tmpLangMenuId = null;
          } else {
            _tmpLangMenuId = _cursor.getString(_cursorIndexOfLangMenuId);
          }
          _result.setLangMenuId(_tmpLangMenuId);
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _result.setId(_tmpId);
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          _result.setPosition(_tmpPosition);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _result.setName(_tmpName);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _result.setDescription(_tmpDescription);
          final int _tmpInSide;
          _tmpInSide = _cursor.getInt(_cursorIndexOfInSide);
          _result.setInSide(_tmpInSide);
          final float _tmpStrikeOutPrice;
          _tmpStrikeOutPrice = _cursor.getFloat(_cursorIndexOfStrikeOutPrice);
          _result.setStrikeOutPrice(_tmpStrikeOutPrice);
          final float _tmpFinalPrice;
          _tmpFinalPrice = _cursor.getFloat(_cursorIndexOfFinalPrice);
          _result.setFinalPrice(_tmpFinalPrice);
          final float _tmpSpecialPrice;
          _tmpSpecialPrice = _cursor.getFloat(_cursorIndexOfSpecialPrice);
          _result.setSpecialPrice(_tmpSpecialPrice);
          final float _tmpSellingPrice;
          _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
          _result.setSellingPrice(_tmpSellingPrice);
          final float _tmpOrignalPrice;
          _tmpOrignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
          _result.setOrignalPrice(_tmpOrignalPrice);
          final String _tmpTypeId;
          if (_cursor.isNull(_cursorIndexOfTypeId)) {
            _tmpTypeId = null;
          } else {
            _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
          }
          _result.setTypeId(_tmpTypeId);
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfMetaKeyword)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
          }
          _result.setMetaKeyword(JsonConverter.metaKeywordFromJson(_tmp));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfBundleProductOptions)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
          }
          _result.setBundleProductOptions(JsonConverter.bundleOptionsFromJson(_tmp_1));
          final int _tmpSelectedItem;
          _tmpSelectedItem = _cursor.getInt(_cursorIndexOfSelectedItem);
          _result.setSelectedItem(_tmpSelectedItem);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfConfigurableProductOptions)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
          }
          _result.setConfigurableProductOptions(JsonConverter.configurableOptionsFromJson(_tmp_2));
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfItemsList)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
          }
          _result.setItemsList(JsonConverter.itemsListFromJson(_tmp_3));
          final int _tmpSku;
          _tmpSku = _cursor.getInt(_cursorIndexOfSku);
          _result.setSku(_tmpSku);
          final String _tmpImageSmall;
          if (_cursor.isNull(_cursorIndexOfImageSmall)) {
            _tmpImageSmall = null;
          } else {
            _tmpImageSmall = _cursor.getString(_cursorIndexOfImageSmall);
          }
          _result.setImageSmall(_tmpImageSmall);
          final String _tmpImageThumbnail;
          if (_cursor.isNull(_cursorIndexOfImageThumbnail)) {
            _tmpImageThumbnail = null;
          } else {
            _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
          }
          _result.setImageThumbnail(_tmpImageThumbnail);
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          _result.setImage(_tmpImage);
          final int _tmpTaxClassId;
          _tmpTaxClassId = _cursor.getInt(_cursorIndexOfTaxClassId);
          _result.setTaxClassId(_tmpTaxClassId);
          final int _tmpVirtualGroup;
          _tmpVirtualGroup = _cursor.getInt(_cursorIndexOfVirtualGroup);
          _result.setVirtualGroup(_tmpVirtualGroup);
          final int _tmpVisibility;
          _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
          _result.setVisibility(_tmpVisibility);
          final int _tmpAssociative;
          _tmpAssociative = _cursor.getInt(_cursorIndexOfAssociative);
          _result.setAssociative(_tmpAssociative);
          final int _tmpCatId;
          _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
          _result.setCatId(_tmpCatId);
          final int _tmpQty;
          _tmpQty = _cursor.getInt(_cursorIndexOfQty);
          _result.setQty(_tmpQty);
          final int _tmpViewIdentifier;
          _tmpViewIdentifier = _cursor.getInt(_cursorIndexOfViewIdentifier);
          _result.setViewIdentifier(_tmpViewIdentifier);
          final int _tmpMenuId;
          _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
          _result.setMenuId(_tmpMenuId);
          final String _tmpLanguage;
          if (_cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
          }
          _result.setLanguage(_tmpLanguage);
          final String _tmpOriginalTypeId;
          if (_cursor.isNull(_cursorIndexOfOriginalTypeId)) {
            _tmpOriginalTypeId = null;
          } else {
            _tmpOriginalTypeId = _cursor.getString(_cursorIndexOfOriginalTypeId);
          }
          _result.setOriginalTypeId(_tmpOriginalTypeId);
          final int _tmpSdmId;
          _tmpSdmId = _cursor.getInt(_cursorIndexOfSdmId);
          _result.setSdmId(_tmpSdmId);
          final int _tmpPromoId;
          _tmpPromoId = _cursor.getInt(_cursorIndexOfPromoId);
          _result.setPromoId(_tmpPromoId);
          final int _tmpIsFromLocalDb;
          _tmpIsFromLocalDb = _cursor.getInt(_cursorIndexOfIsFromLocalDb);
          _result.setIsFromLocalDb(_tmpIsFromLocalDb);
          final String _tmpCountry;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          }
          _result.setCountry(_tmpCountry);
          final int _tmpMenuTempId;
          _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
          _result.setMenuTempId(_tmpMenuTempId);
          final ProductServices _tmpServices;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfServices)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfServices);
          }
          _tmpServices = JsonConverter.servicesFromJson(_tmp_4);
          _result.setServices(_tmpServices);
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfIsAddOnData)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
          }
          _result.setAddOnDataMap(JsonConverter.addOnDataMapFromJson(_tmp_5));
          final int _tmpLimitedOffer;
          _tmpLimitedOffer = _cursor.getInt(_cursorIndexOfLimitedOffer);
          _result.setLimitedOffer(_tmpLimitedOffer);
          final DisplayDay _tmpDisplayDay;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfDisplayDay)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
          }
          _tmpDisplayDay = JsonConverter.displayDayFromJson(_tmp_6);
          _result.setDisplayDay(_tmpDisplayDay);
        } else {
          // An empty cursor gives a null result; the transaction is still marked successful
          // because the read itself did not fail.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AddressEntry findProductWithRelations(final int id, final String langMenuId) {
    final String _sql = "SELECT * FROM t_product_menu WHERE id=? AND langMenuId = ?";
    // The query text is identical to findByIdAndLangMenuId; the difference lies in the relation
    // loading that follows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (langMenuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Passes true where the other finders pass false; this cursor is traversed twice, once to
      // collect keys and once to build the result.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
        final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
        final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
        final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
        final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
        final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
        final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
        final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
        final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
        final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
        final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
        final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
        final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
        final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
        final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
        final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
        final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
        final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
        final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
        final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
        final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
        final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
        final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
        final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
        final AddressEntry _result;
        // Three of the maps are keyed by the product id as a long and start with null values as
        // placeholders for the single related entity; the fetch methods replace a placeholder only
        // when a related row exists.
        final LongSparseArray<ProductCustomization> _collectionProductCustomization = new LongSparseArray<ProductCustomization>(10);
        // The cart map is keyed by langMenuIdProductId and holds a list per key, because a product
        // can have many cart rows but only one entry in each of the other relations.
        final ArrayMap<String, ArrayList<CartItemEntity>> _collectionCartItems = new ArrayMap<String, ArrayList<CartItemEntity>>();
        final LongSparseArray<FavoriteProductEntity> _collectionFavorite = new LongSparseArray<FavoriteProductEntity>(10);
        final LongSparseArray<PrevOrderedProductEntity> _collectionPreviousOrder = new LongSparseArray<PrevOrderedProductEntity>(10);
        // First pass: collect the keys of every related table before loading the relations
        while (_cursor.moveToNext()) {
          // The product id is the key for customization, favorite and previous order, so it is
          // read three times below; rows with a NULL id add no key to any of those three maps.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionProductCustomization.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
            // The empty list is created before the fetch so __fetchRelationshipt_cart_2 has a list
            // to append to; a key with no cart rows keeps its empty list. Example: a row with id
            // 42 and langMenuIdProductId k leaves {42: null} in three maps and {k: []} in the cart
            // map.
            ArrayList<CartItemEntity> _tmpCartItemsCollection = _collectionCartItems.get(_tmpKey_1);
            if (_tmpCartItemsCollection == null) {
              _tmpCartItemsCollection = new ArrayList<CartItemEntity>();
              _collectionCartItems.put(_tmpKey_1, _tmpCartItemsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            _collectionFavorite.put(_tmpKey_2, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _collectionPreviousOrder.put(_tmpKey_3, null);
          }
        }
        // Rewinds the cursor after the key pass; the result below is then read from the first row.
        _cursor.moveToPosition(-1);
        // The four fetches must run after the key pass and before the result is assembled, because
        // the lookups further down read what they store in the maps. They run inside the
        // transaction opened by this method.
        __fetchRelationshipt_product_customization_1(_collectionProductCustomization);
        __fetchRelationshipt_cart_2(_collectionCartItems);
        __fetchRelationshipFavProductWitht_fav_products_3(_collectionFavorite);
        __fetchRelationshipPreviousOrdertPrevOrderedProducts_4(_collectionPreviousOrder);
        // Only the first row becomes the result; if several rows matched, their relations were
        // fetched too but only the first row's are attached.
        if (_cursor.moveToFirst()) {
          final ProductDbDto _tmpProduct;
          // The embedded product is only null when every one of its columns is null
          if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId) && _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfInSide) && _cursor.isNull(_cursorIndexOfStrikeOutPrice) && _cursor.isNull(_cursorIndexOfFinalPrice) && _cursor.isNull(_cursorIndexOfSpecialPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfOrignalPrice) && _cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfMetaKeyword) && _cursor.isNull(_cursorIndexOfBundleProductOptions) && _cursor.isNull(_cursorIndexOfSelectedItem) && _cursor.isNull(_cursorIndexOfConfigurableProductOptions) && _cursor.isNull(_cursorIndexOfItemsList) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfImageSmall) && _cursor.isNull(_cursorIndexOfImageThumbnail) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfTaxClassId) && _cursor.isNull(_cursorIndexOfVirtualGroup) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfAssociative) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfQty) && _cursor.isNull(_cursorIndexOfViewIdentifier) && _cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfOriginalTypeId) && _cursor.isNull(_cursorIndexOfSdmId) && _cursor.isNull(_cursorIndexOfPromoId) && _cursor.isNull(_cursorIndexOfIsFromLocalDb) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfMenuTempId) && _cursor.isNull(_cursorIndexOfServices) && _cursor.isNull(_cursorIndexOfIsAddOnData) && _cursor.isNull(_cursorIndexOfLimitedOffer) && _cursor.isNull(_cursorIndexOfDisplayDay)) {
            _tmpProduct = null;
          } else {
            // The embedded product is mapped with the same field order and converters as the plain
            // finders, so the product inside the AddressEntry matches what findByIdAndLangMenuId
            // returns for the same row.
            _tmpProduct = new ProductDbDto();
            final String _tmpLangMenuIdCatId;
            if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId)) {
              _tmpLangMenuIdCatId = null;
            } else {
              _tmpLangMenuIdCatId = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
            }
            _tmpProduct.setLangMenuIdCatId(_tmpLangMenuIdCatId);
            final String _tmpLangMenuIdCatIdProductId;
            if (_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
              _tmpLangMenuIdCatIdProductId = null;
            } else {
              _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
            }
            _tmpProduct.setLangMenuIdCatIdProductId(_tmpLangMenuIdCatIdProductId);
            final String _tmpLangMenuIdProductId;
            if (_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
              _tmpLangMenuIdProductId = null;
            } else {
              _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
            }
            _tmpProduct.setLangMenuIdProductId(_tmpLangMenuIdProductId);
            final String _tmpLangMenuId;
            if (_cursor.isNull(_cursorIndexOfLangMenuId)) {
              _tmpLangMenuId = null;
            } else {
              _tmpLangMenuId = _cursor.getString(_cursorIndexOfLangMenuId);
            }
            _tmpProduct.setLangMenuId(_tmpLangMenuId);
            final int _tmpId;
            // id is read here with getInt, while the relation keys used getLong on the same
            // column; for ids within int range both give the same number, so the lookups below
            // find the fetched entries.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _tmpProduct.setId(_tmpId);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _tmpProduct.setPosition(_tmpPosition);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _tmpProduct.setName(_tmpName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _tmpProduct.setDescription(_tmpDescription);
            final int _tmpInSide;
            _tmpInSide = _cursor.getInt(_cursorIndexOfInSide);
            _tmpProduct.setInSide(_tmpInSide);
            final float _tmpStrikeOutPrice;
            _tmpStrikeOutPrice = _cursor.getFloat(_cursorIndexOfStrikeOutPrice);
            _tmpProduct.setStrikeOutPrice(_tmpStrikeOutPrice);
            final float _tmpFinalPrice;
            _tmpFinalPrice = _cursor.getFloat(_cursorIndexOfFinalPrice);
            _tmpProduct.setFinalPrice(_tmpFinalPrice);
            final float _tmpSpecialPrice;
            _tmpSpecialPrice = _cursor.getFloat(_cursorIndexOfSpecialPrice);
            _tmpProduct.setSpecialPrice(_tmpSpecialPrice);
            final float _tmpSellingPrice;
            _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
            _tmpProduct.setSellingPrice(_tmpSellingPrice);
            final float _tmpOrignalPrice;
            _tmpOrignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
            _tmpProduct.setOrignalPrice(_tmpOrignalPrice);
            final String _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
            }
            _tmpProduct.setTypeId(_tmpTypeId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMetaKeyword)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
            }
            _tmpProduct.setMetaKeyword(JsonConverter.metaKeywordFromJson(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBundleProductOptions)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
            }
            _tmpProduct.setBundleProductOptions(JsonConverter.bundleOptionsFromJson(_tmp_1));
            final int _tmpSelectedItem;
            _tmpSelectedItem = _cursor.getInt(_cursorIndexOfSelectedItem);
            _tmpProduct.setSelectedItem(_tmpSelectedItem);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfConfigurableProductOptions)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
            }
            _tmpProduct.setConfigurableProductOptions(JsonConverter.configurableOptionsFromJson(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfItemsList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
            }
            _tmpProduct.setItemsList(JsonConverter.itemsListFromJson(_tmp_3));
            final int _tmpSku;
            _tmpSku = _cursor.getInt(_cursorIndexOfSku);
            _tmpProduct.setSku(_tmpSku);
            final String _tmpImageSmall;
            if (_cursor.isNull(_cursorIndexOfImageSmall)) {
              _tmpImageSmall = null;
            } else {
              _tmpImageSmall = _cursor.getString(_cursorIndexOfImageSmall);
            }
            _tmpProduct.setImageSmall(_tmpImageSmall);
            final String _tmpImageThumbnail;
            if (_cursor.isNull(_cursorIndexOfImageThumbnail)) {
              _tmpImageThumbnail = null;
            } else {
              _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
            }
            _tmpProduct.setImageThumbnail(_tmpImageThumbnail);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _tmpProduct.setImage(_tmpImage);
            final int _tmpTaxClassId;
            _tmpTaxClassId = _cursor.getInt(_cursorIndexOfTaxClassId);
            _tmpProduct.setTaxClassId(_tmpTaxClassId);
            final int _tmpVirtualGroup;
            _tmpVirtualGroup = _cursor.getInt(_cursorIndexOfVirtualGroup);
            _tmpProduct.setVirtualGroup(_tmpVirtualGroup);
            final int _tmpVisibility;
            _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
            _tmpProduct.setVisibility(_tmpVisibility);
            final int _tmpAssociative;
            _tmpAssociative = _cursor.getInt(_cursorIndexOfAssociative);
            _tmpProduct.setAssociative(_tmpAssociative);
            final int _tmpCatId;
            _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
            _tmpProduct.setCatId(_tmpCatId);
            final int _tmpQty;
            _tmpQty = _cursor.getInt(_cursorIndexOfQty);
            _tmpProduct.setQty(_tmpQty);
            final int _tmpViewIdentifier;
            _tmpViewIdentifier = _cursor.getInt(_cursorIndexOfViewIdentifier);
            _tmpProduct.setViewIdentifier(_tmpViewIdentifier);
            final int _tmpMenuId;
            _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
            _tmpProduct.setMenuId(_tmpMenuId);
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            _tmpProduct.setLanguage(_tmpLanguage);
            final String _tmpOriginalTypeId;
            if (_cursor.isNull(_cursorIndexOfOriginalTypeId)) {
              _tmpOriginalTypeId = null;
            } else {
              _tmpOriginalTypeId = _cursor.getString(_cursorIndexOfOriginalTypeId);
            }
            _tmpProduct.setOriginalTypeId(_tmpOriginalTypeId);
            final int _tmpSdmId;
            _tmpSdmId = _cursor.getInt(_cursorIndexOfSdmId);
            _tmpProduct.setSdmId(_tmpSdmId);
            final int _tmpPromoId;
            _tmpPromoId = _cursor.getInt(_cursorIndexOfPromoId);
            _tmpProduct.setPromoId(_tmpPromoId);
            final int _tmpIsFromLocalDb;
            _tmpIsFromLocalDb = _cursor.getInt(_cursorIndexOfIsFromLocalDb);
            _tmpProduct.setIsFromLocalDb(_tmpIsFromLocalDb);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpProduct.setCountry(_tmpCountry);
            final int _tmpMenuTempId;
            _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
            _tmpProduct.setMenuTempId(_tmpMenuTempId);
            final ProductServices _tmpServices;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfServices)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfServices);
            }
            _tmpServices = JsonConverter.servicesFromJson(_tmp_4);
            _tmpProduct.setServices(_tmpServices);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsAddOnData)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
            }
            _tmpProduct.setAddOnDataMap(JsonConverter.addOnDataMapFromJson(_tmp_5));
            final int _tmpLimitedOffer;
            _tmpLimitedOffer = _cursor.getInt(_cursorIndexOfLimitedOffer);
            _tmpProduct.setLimitedOffer(_tmpLimitedOffer);
            final DisplayDay _tmpDisplayDay;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDisplayDay)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
            }
            _tmpDisplayDay = JsonConverter.displayDayFromJson(_tmp_6);
            _tmpProduct.setDisplayDay(_tmpDisplayDay);
          }
          // Looks up the customization fetched for this id; a key with no customization row still
          // holds its null placeholder, so the result's customization is null in that case.
          final ProductCustomization _tmpCustomizationCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpCustomizationCollection = _collectionProductCustomization.get(_tmpKey_4);
          } else {
            _tmpCustomizationCollection = null;
          }
          final ArrayList<CartItemEntity> _tmpCartItemsCollection_1;
          // The cart list is found by langMenuIdProductId, the same string that keyed it in the
          // first pass.
          if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
            final String _tmpKey_5;
            _tmpKey_5 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
            _tmpCartItemsCollection_1 = _collectionCartItems.get(_tmpKey_5);
          } else {
            _tmpCartItemsCollection_1 = null;
          }
          // When langMenuIdProductId is NULL no cart key was collected, so a fresh empty list is
          // used; cartItems on the result is therefore a list in both branches and never null.
          final ArrayList<CartItemEntity> _tmpCartItemsCollection_2 = _tmpCartItemsCollection_1 == null ? new ArrayList<CartItemEntity>() : _tmpCartItemsCollection_1;
          final FavoriteProductEntity _tmpFavoriteCollection;
          // Favorite and previous-order lookups use the id key just like customization; a product
          // that was never favorited or ordered keeps the null placeholder.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpFavoriteCollection = _collectionFavorite.get(_tmpKey_6);
          } else {
            _tmpFavoriteCollection = null;
          }
          final PrevOrderedProductEntity _tmpPreviousOrderCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPreviousOrderCollection = _collectionPreviousOrder.get(_tmpKey_7);
          } else {
            _tmpPreviousOrderCollection = null;
          }
          // AddressEntry is filled through its public fields with the product and its four
          // relations.
          _result = new AddressEntry();
          _result.product = _tmpProduct;
          _result.customization = _tmpCustomizationCollection;
          _result.cartItems = _tmpCartItemsCollection_2;
          _result.favoriteProduct = _tmpFavoriteCollection;
          _result.prevOrderedProduct = _tmpPreviousOrderCollection;
        } else {
          // With no rows the key maps stayed empty, so each fetch returned immediately and the
          // result is null.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills the caller's map in place: for each requested product id that has a row in
   * t_customization, the null placeholder is replaced by a ProductCustomization; ids with no row
   * keep null. It opens no transaction of its own and runs inside the caller's.
   */
  public final void __fetchRelationshipt_product_customization_1(
      final LongSparseArray<ProductCustomization> _map) {
    // An empty map returns before any SQL is built, so no query with an empty IN list is run.
    if (_map.isEmpty()) {
      return;
    }
    // Split into batches so the IN clause stays within SQLite's bind-parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Keys are copied into batches no larger than the bind limit. Example: with a limit of 999,
      // 2003 keys become batches of 999, 999 and 5. Each batch is at most the limit, so the
      // recursive call for it goes straight to the query below and nests only one level.
      LongSparseArray<ProductCustomization> _tmpInnerMap = new LongSparseArray<ProductCustomization>(RoomDatabase.MAX_BIND_PARAMETER_CNT);

      int _tmpIndex = 0;

      int _mapIndex = 0;

      final int _limit = _map.size();

      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipt_product_customization_1(_tmpInnerMap);
          // putAll copies the filled batch back into the caller's map; _tmpInnerMap is a separate
          // map, so without this step the values fetched for the batch would be lost.
          _map.putAll(_tmpInnerMap);
          // A new map is started for the next batch so keys from a finished batch are not queried
          // again.
          _tmpInnerMap = new LongSparseArray<ProductCustomization>(RoomDatabase.MAX_BIND_PARAMETER_CNT);

          _tmpIndex = 0;
        }
      }

      // Handles the last, partly filled batch; in the 2003-key example this is the batch of 5.
      if(_tmpIndex > 0) {
        __fetchRelationshipt_product_customization_1(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }

      // Returns so the oversized map is not also queried in one piece by the code below.
      return;
    }

    StringBuilder _stringBuilder = new StringBuilder();
    // The related columns are listed explicitly, so the column lookups below find them by these
    // names.
    _stringBuilder.append("SELECT `customizationTableProductId`,`customization_id`,`customizationUiDto`,`isAddOnAdded`,`customizationUiDtoV1` FROM `t_customization` WHERE `customizationTableProductId` IN (");
    final int _inputSize = _map.size();
    SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key, so _argCount must equal the number of placeholders appended above for
    // the bind loop to fill every slot.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order starting at slot 1; their order does not affect
    // which rows match.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column is absent from the result, the method returns before reading any row;
      // the finally still closes the cursor and every key keeps its null placeholder.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "customizationTableProductId");
      if(_itemKeyIndex == -1) {
        return;
      }
      // Each other column is optional: an index of -1 skips that field and leaves it as the
      // ProductCustomization constructor set it.
      final int _cursorIndexOfCustomizationTableProductId = CursorUtil.getColumnIndex(_cursor, "customizationTableProductId");
      final int _cursorIndexOfCustomizationId = CursorUtil.getColumnIndex(_cursor, "customization_id");
      final int _cursorIndexOfCustomizationUiDto = CursorUtil.getColumnIndex(_cursor, "customizationUiDto");
      final int _cursorIndexOfIsAddOnAdded = CursorUtil.getColumnIndex(_cursor, "isAddOnAdded");
      final int _cursorIndexOfCustomizationUiDtoV1 = CursorUtil.getColumnIndex(_cursor, "customizationUiDtoV1");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only keys that were requested are written. A later row with the same key overwrites an
          // earlier one, so when two customization rows share a product id, the one read last is
          // kept.
          if (_map.containsKey(_tmpKey)) {
            final ProductCustomization _item_1;
            _item_1 = new ProductCustomization();
            if (_cursorIndexOfCustomizationTableProductId != -1) {
              final int _tmpCustomizationTableProductId;
              _tmpCustomizationTableProductId = _cursor.getInt(_cursorIndexOfCustomizationTableProductId);
              _item_1.customizationTableProductId = _tmpCustomizationTableProductId;
            }
            if (_cursorIndexOfCustomizationId != -1) {
              final int _tmpCustomizationId;
              _tmpCustomizationId = _cursor.getInt(_cursorIndexOfCustomizationId);
              _item_1.customizationId = _tmpCustomizationId;
            }
            if (_cursorIndexOfCustomizationUiDto != -1) {
              // customizationUiDto is read as a blob and decoded by uiDtoFromBlob, while
              // customizationUiDtoV1 below is text decoded by uiDtoV1FromJson; each column has its
              // own converter and both are filled when present.
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfCustomizationUiDto)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfCustomizationUiDto);
              }
              _item_1.customizationUiDto = JsonConverter.uiDtoFromBlob(_tmp);
            }
            if (_cursorIndexOfIsAddOnAdded != -1) {
              final int _tmpIsAddOnAdded;
              _tmpIsAddOnAdded = _cursor.getInt(_cursorIndexOfIsAddOnAdded);
              _item_1.isAddOnAdded = _tmpIsAddOnAdded;
            }
            if (_cursorIndexOfCustomizationUiDtoV1 != -1) {
              final String _tmpCustomizationUiDtoV1;
              if (_cursor.isNull(_cursorIndexOfCustomizationUiDtoV1)) {
                _tmpCustomizationUiDtoV1 = null;
              } else {
                _tmpCustomizationUiDtoV1 = _cursor.getString(_cursorIndexOfCustomizationUiDtoV1);
              }
              _item_1.customizationUiDtoV1 = JsonConverter.uiDtoV1FromJson(_tmpCustomizationUiDtoV1);
            }
            // The built entity replaces the null placeholder under its key in the caller's map.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends every t_cart row whose langMenuIdProductId matches a key to that key's list in the
   * caller's map. Unlike the single-value fetchers, all rows for a key are kept, in cursor order.
   */
  public final void __fetchRelationshipt_cart_2(
      final ArrayMap<String, ArrayList<CartItemEntity>> _map) {
    // The key set is a view of _map; its size is also the placeholder count for the query.
    Set<String> __mapKeys = _map.keySet();
    if (__mapKeys.isEmpty()) {
      return;
    }
    // Split into batches so the IN clause stays within SQLite's bind-parameter limit;
    // the lists are shared with the caller, so results need no copying back
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The batch map is loaded with the caller's keys and their existing list objects, so rows
      // appended during a batch land directly in the caller's lists.
      ArrayMap<String, ArrayList<CartItemEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<CartItemEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);

      int _tmpIndex = 0;

      int _mapIndex = 0;

      final int _limit = _map.size();

      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // With a limit of 999 and 1500 keys, the first batch is fetched after 999 keys and the
        // remaining 501 are fetched after the loop.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipt_cart_2(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CartItemEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);

          _tmpIndex = 0;
        }
      }

      if(_tmpIndex > 0) {
        __fetchRelationshipt_cart_2(_tmpInnerMap);
      }

      return;
    }

    StringBuilder _stringBuilder = new StringBuilder();
    // Thirteen cart columns are listed by name; the lookups below locate each one by those names.
    _stringBuilder.append("SELECT `notAvailable`,`customization`,`cart_id`,`productId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`cartTableProductId`,`prodId`,`product_json`,`quantity`,`orignalPrice`,`sellingPrice`,`isFromReorder` FROM `t_cart` WHERE `langMenuIdProductId` IN (");
    final int _inputSize = __mapKeys.size();
    SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order; a null key would bind NULL and match nothing, and
    // findProductWithRelations adds only non-null keys to this map.
    for (String _item : __mapKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without the key column no row can be assigned to a list, so the method returns and every
      // list stays as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "langMenuIdProductId");
      if(_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndex(_cursor, "notAvailable");
      final int _cursorIndexOfCustomization = CursorUtil.getColumnIndex(_cursor, "customization");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndex(_cursor, "cart_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(_cursor, "productId");
      final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatIdProductId");
      final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdProductId");
      final int _cursorIndexOfCartTableProductId = CursorUtil.getColumnIndex(_cursor, "cartTableProductId");
      final int _cursorIndexOfProdId = CursorUtil.getColumnIndex(_cursor, "prodId");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndex(_cursor, "product_json");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(_cursor, "quantity");
      final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndex(_cursor, "orignalPrice");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndex(_cursor, "sellingPrice");
      final int _cursorIndexOfIsFromReorder = CursorUtil.getColumnIndex(_cursor, "isFromReorder");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // A row whose key has no list in the map is skipped; with the IN filter this only
          // matters when the stored text differs from every key given.
          final ArrayList<CartItemEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CartItemEntity _item_1;
            _item_1 = new CartItemEntity();
            if (_cursorIndexOfNotAvailable != -1) {
              final boolean _tmpNotAvailable;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfNotAvailable);
              // notAvailable is an integer in the table and any nonzero value counts as true.
              // Example: 0 gives false, while 1 and 2 both give true.
              _tmpNotAvailable = _tmp != 0;
              _item_1.notAvailable = _tmpNotAvailable;
            }
            if (_cursorIndexOfCustomization != -1) {
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCustomization)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCustomization);
              }
              // The customization text is decoded by customizationFromJson; a SQL NULL is passed
              // on to it as a Java null.
              _item_1.customization = JsonConverter.customizationFromJson(_tmp_1);
            }
            if (_cursorIndexOfCartId != -1) {
              final int _tmpCartId;
              _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
              _item_1.cartId = _tmpCartId;
            }
            if (_cursorIndexOfProductId != -1) {
              final int _tmpProductId;
              _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
              _item_1.productId = _tmpProductId;
            }
            if (_cursorIndexOfLangMenuIdCatIdProductId != -1) {
              final String _tmpLangMenuIdCatIdProductId;
              if (_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
                _tmpLangMenuIdCatIdProductId = null;
              } else {
                _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
              }
              _item_1.langMenuIdCatIdProductId = _tmpLangMenuIdCatIdProductId;
            }
            if (_cursorIndexOfLangMenuIdProductId != -1) {
              final String _tmpLangMenuIdProductId;
              if (_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
                _tmpLangMenuIdProductId = null;
              } else {
                _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
              }
              _item_1.langMenuIdProductId = _tmpLangMenuIdProductId;
            }
            if (_cursorIndexOfCartTableProductId != -1) {
              final int _tmpCartTableProductId;
              _tmpCartTableProductId = _cursor.getInt(_cursorIndexOfCartTableProductId);
              _item_1.cartTableProductId = _tmpCartTableProductId;
            }
            if (_cursorIndexOfProdId != -1) {
              final int _tmpProdId;
              _tmpProdId = _cursor.getInt(_cursorIndexOfProdId);
              _item_1.prodId = _tmpProdId;
            }
            if (_cursorIndexOfProduct != -1) {
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfProduct)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfProduct);
              }
              // product_json is decoded by productsFromJson and set through setProduct rather than
              // a public field, unlike the other cart fields.
              _item_1.setProduct(JsonConverter.productsFromJson(_tmp_2));
            }
            if (_cursorIndexOfQuantity != -1) {
              final int _tmpQuantity;
              _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
              _item_1.quantity = _tmpQuantity;
            }
            if (_cursorIndexOfOrignalPrice != -1) {
              final float _tmpOrignalPrice;
              _tmpOrignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
              _item_1.orignalPrice = _tmpOrignalPrice;
            }
            if (_cursorIndexOfSellingPrice != -1) {
              final float _tmpSellingPrice;
              _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
              _item_1.sellingPrice = _tmpSellingPrice;
            }
            if (_cursorIndexOfIsFromReorder != -1) {
              final int _tmpIsFromReorder;
              _tmpIsFromReorder = _cursor.getInt(_cursorIndexOfIsFromReorder);
              _item_1.isFromReorder = _tmpIsFromReorder;
            }
            // Each row becomes a new CartItemEntity appended to its key's list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills the caller's map with one FavoriteProductEntity per product id that has a row in
   * t_fav_products; ids with no favorite keep their null placeholder. It runs inside the caller's
   * transaction.
   */
  public final void __fetchRelationshipFavProductWitht_fav_products_3(
      final LongSparseArray<FavoriteProductEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Split into batches so the IN clause stays within SQLite's bind-parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<FavoriteProductEntity> _tmpInnerMap = new LongSparseArray<FavoriteProductEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);

      int _tmpIndex = 0;

      int _mapIndex = 0;

      final int _limit = _map.size();

      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipFavProductWitht_fav_products_3(_tmpInnerMap);
          // As with customization, the filled batch is copied back with putAll, since the values
          // live only in the batch map until then.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<FavoriteProductEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);

          _tmpIndex = 0;
        }
      }

      if(_tmpIndex > 0) {
        __fetchRelationshipFavProductWitht_fav_products_3(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }

      return;
    }

    StringBuilder _stringBuilder = new StringBuilder();
    // Five columns are listed; the first three feed the constructor and the last two are set
    // afterwards as fields.
    _stringBuilder.append("SELECT `favoriteProductTableProductId`,`id`,`products`,`createdAt`,`productsV1` FROM `t_fav_products` WHERE `favoriteProductTableProductId` IN (");
    final int _inputSize = _map.size();
    SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "favoriteProductTableProductId");
      // If the key column is missing, no favorite is built and the placeholders remain null.
      if(_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfFavoriteProductTableProductId = CursorUtil.getColumnIndex(_cursor, "favoriteProductTableProductId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndex(_cursor, "products");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
      final int _cursorIndexOfProductsV1 = CursorUtil.getColumnIndex(_cursor, "productsV1");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final FavoriteProductEntity _item_1;
            final int _tmpFavoriteProductTableProductId;
            // FavoriteProductEntity takes its key, id and products in the constructor, so a
            // missing column is replaced by 0 or null before the call rather than simply skipped
            // as in the other fetchers.
            if (_cursorIndexOfFavoriteProductTableProductId == -1) {
              _tmpFavoriteProductTableProductId = 0;
            } else {
              _tmpFavoriteProductTableProductId = _cursor.getInt(_cursorIndexOfFavoriteProductTableProductId);
            }
            final int _tmpId;
            if (_cursorIndexOfId == -1) {
              _tmpId = 0;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final ProductDbDto _tmpProducts;
            if (_cursorIndexOfProducts == -1) {
              _tmpProducts = null;
            } else {
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfProducts)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfProducts);
              }
              // products is stored as a blob decoded by productFromBlob, and productsV1 below is
              // text decoded by productsFromJson; both are filled on the same entity when the
              // columns are present.
              _tmpProducts = JsonConverter.productFromBlob(_tmp);
            }
            _item_1 = new FavoriteProductEntity(_tmpFavoriteProductTableProductId,_tmpId,_tmpProducts);
            if (_cursorIndexOfCreatedAt != -1) {
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              // createdAt is read as a long with getLong, so it is not narrowed to an int like the
              // id columns.
              _item_1.createdAt = _tmpCreatedAt;
            }
            if (_cursorIndexOfProductsV1 != -1) {
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfProductsV1)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfProductsV1);
              }
              _item_1.productsV1 = JsonConverter.productsFromJson(_tmp_1);
            }
            // A later favorite row for the same product id replaces an earlier one, so only the
            // last row read is kept.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills the caller's map with one PrevOrderedProductEntity per product id found in
   * t_prev_ordered_products; ids without a previous order keep null. It runs inside the caller's
   * transaction.
   */
  public final void __fetchRelationshipPreviousOrdertPrevOrderedProducts_4(
      final LongSparseArray<PrevOrderedProductEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Split into batches so the IN clause stays within SQLite's bind-parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<PrevOrderedProductEntity> _tmpInnerMap = new LongSparseArray<PrevOrderedProductEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);

      int _tmpIndex = 0;

      int _mapIndex = 0;

      final int _limit = _map.size();

      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPreviousOrdertPrevOrderedProducts_4(_tmpInnerMap);
          // The batch results reach the caller's map only through this putAll.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<PrevOrderedProductEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);

          _tmpIndex = 0;
        }
      }

      if(_tmpIndex > 0) {
        __fetchRelationshipPreviousOrdertPrevOrderedProducts_4(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }

      return;
    }

    StringBuilder _stringBuilder = new StringBuilder();
    // Three columns are listed; prevOrderProductId is both the join key and a field of the entity.
    _stringBuilder.append("SELECT `prevOrderProductId`,`id`,`updatedAt` FROM `t_prev_ordered_products` WHERE `prevOrderProductId` IN (");
    final int _inputSize = _map.size();
    SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "prevOrderProductId");
      // A missing key column ends the method early and leaves every previous-order placeholder
      // null.
      if(_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPrevOrderProductId = CursorUtil.getColumnIndex(_cursor, "prevOrderProductId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final PrevOrderedProductEntity _item_1;
            _item_1 = new PrevOrderedProductEntity();
            // Each field is set only when its column was found; updatedAt is read with getLong.
            if (_cursorIndexOfPrevOrderProductId != -1) {
              final int _tmpPrevOrderProductId;
              _tmpPrevOrderProductId = _cursor.getInt(_cursorIndexOfPrevOrderProductId);
              _item_1.prevOrderProductId = _tmpPrevOrderProductId;
            }
            if (_cursorIndexOfId != -1) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _item_1.id = _tmpId;
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              _item_1.updatedAt = _tmpUpdatedAt;
            }
            // A later row for the same product id overwrites an earlier one, so the last
            // previous-order row read is the one attached to the product.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
