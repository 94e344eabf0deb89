/*
 * Builds, opens and checks the app's local SQLite database through Room. createOpenHelper wraps a
 * RoomOpenHelper delegate at schema version 17 and hands it to the configured
 * SupportSQLiteOpenHelper factory. The delegate's createAllTables writes eighteen tables, one
 * index and the identity hash into room_master_table. Its onValidateSchema compares the expected
 * shape of sixteen of those tables with what is on disk. After the open, onOpen keeps the database
 * handle and starts the tracker from createInvalidationTracker, which watches the same sixteen
 * tables. Each DAO getter lazily builds one DAO bound to this database, and clearAllTables empties
 * the tracked tables in one transaction.
 */
package com.sydevan.me.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.common.AddressDao;
import app.common.CartDao;
import app.common.WorkoutDbAccess;
import app.common.CategoryMenuDao;
import app.common.CategoryMenuDaoImpl;
import app.common.ConfigDao;
import app.common.ConfigDaoImpl;
import app.common.CustomizationDao;
import app.common.CustomizationDaoImpl;
import app.common.FavoriteProductDao;
import app.common.FavoriteProductDaoImpl;
import app.common.HomeDao;
import app.common.HomeDaoImpl;
import app.common.HomeWidgetsDao;
import app.common.HomeWidgetsDaoImpl;
import app.common.ImageEtagDao;
import app.common.ImageEtagDaoImpl;
import app.common.MenuDao;
import app.common.MenuDaoImpl;
import app.common.MenuIdsDao;
import app.common.MenuIdsDaoImpl;
import app.common.PendingOrderDao;
import app.common.PendingOrderDaoImpl;
import app.common.PickUpLocationDao;
import app.common.PickUpLocationDaoImpl;
import app.common.PreviousOrderDao;
import app.common.PreviousOrderDaoImpl;
import app.common.ProductMenuDao;
import app.common.ProductMenuDaoImpl;
import app.common.RatingFeedbackDao;
import app.common.RatingFeedbackDaoImpl;
import app.common.StoreMenuDao;
import app.common.StoreMenuDaoImpl;

/**
 * Concrete DbHelper. The DAO getters cache what they build in the seventeen volatile fields below,
 * so each DAO is created at most once per database instance, and every DAO receives this object as
 * its database.
 */
public final class DbHelper_Impl extends DbHelper {
  /**
   * DAO caches stay null until their getter first runs. They are volatile so that a thread reading
   * a non-null value outside the lock also sees a fully constructed DAO, which the double-checked
   * getters rely on.
   */
  public volatile StoreMenuDao storeMenuDao;
  public volatile ProductMenuDao productMenuDao;
  public volatile CategoryMenuDao categoryMenuDao;
  public volatile CustomizationDao customizationDao;
  /**
   * Declared as WorkoutDbAccess, but getCartDao fills it with a CartDao instance, so the declared
   * type is what callers of getCartDao receive.
   */
  public volatile WorkoutDbAccess cartDao;
  /**
   * Filled by getAddressDao with an AddressDao constructed directly from this database.
   */
  public volatile AddressDao addressDao;
  public volatile ImageEtagDao imageEtagDao;
  public volatile FavoriteProductDao favoriteProductDao;
  public volatile PreviousOrderDao previousOrderDao;
  public volatile PendingOrderDao pendingOrderDao;
  public volatile HomeDao homeDao;
  public volatile HomeWidgetsDao homeWidgetsDao;
  public volatile PickUpLocationDao pickUpLocationDao;
  public volatile RatingFeedbackDao ratingFeedbackDao;
  public volatile ConfigDao configDao;
  public volatile MenuIdsDao menuIdsDao;
  public volatile MenuDao menuDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 17 is the schema version the open helper compares with the version stored in the
    // file. The two strings passed after the delegate are the identity hash and the legacy hash
    // that RoomOpenHelper checks against room_master_table when the database is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      // Runs when the file has no schema yet. It also runs after a destructive rebuild that first
      // calls dropAllTables. Each statement uses IF NOT EXISTS, so a table that is already present
      // is left as it is.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Alias only; every statement below runs on the handle passed in.
        final SupportSQLiteDatabase _frameworkDb = _db;
        // One row per langMenuId text key, which is the table's only primary key column. The
        // nullable columns here (currency, language, etag, lastModified, country, version) must
        // stay nullable, because the validation map declares them with notNull false.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_store_menu` (`id` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `conceptId` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `currency` TEXT, `language` TEXT, `updatedAt` INTEGER NOT NULL, `langMenuId` TEXT NOT NULL, `etag` TEXT, `lastModified` TEXT, `promoId` INTEGER NOT NULL, `sdmId` INTEGER NOT NULL, `sku` INTEGER NOT NULL, `country` TEXT, `isFromConfig` INTEGER NOT NULL, `version` TEXT, PRIMARY KEY(`langMenuId`))");
        // The 43 columns here must match the 43 entries validated for t_product_menu one for one
        // in name, type and nullability. The primary key is the text langMenuIdCatIdProductId. The
        // other composite-looking text ids, langMenuIdCatId and langMenuIdProductId, are plain
        // columns and are not unique.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_product_menu` (`langMenuIdCatId` TEXT, `langMenuIdCatIdProductId` TEXT NOT NULL, `langMenuIdProductId` TEXT NOT NULL, `langMenuId` TEXT NOT NULL, `id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `inSide` INTEGER NOT NULL, `strikeOutPrice` REAL NOT NULL, `finalPrice` REAL NOT NULL, `specialPrice` REAL NOT NULL, `sellingPrice` REAL NOT NULL, `orignalPrice` REAL NOT NULL, `typeId` TEXT, `metaKeyword` TEXT, `bundleProductOptions` TEXT, `selectedItem` INTEGER NOT NULL, `configurableProductOptions` TEXT, `itemsList` TEXT, `sku` INTEGER NOT NULL, `imageSmall` TEXT, `imageThumbnail` TEXT, `image` TEXT, `taxClassId` INTEGER NOT NULL, `virtualGroup` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `associative` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `Qty` INTEGER NOT NULL, `viewIdentifier` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `language` TEXT, `originalTypeId` TEXT, `sdmId` INTEGER NOT NULL, `promoId` INTEGER NOT NULL, `isFromLocalDb` INTEGER NOT NULL, `country` TEXT, `menuTempId` INTEGER NOT NULL, `services` TEXT, `isAddOnData` TEXT, `limitedOffer` INTEGER NOT NULL, `displayDay` TEXT, PRIMARY KEY(`langMenuIdCatIdProductId`))");
        // Keyed by langMenuIdCatId. The table also carries its own menu ids (categoryTableMenuId,
        // menuId, menuTempId), all NOT NULL integers.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_category_menu` (`langMenuId` TEXT, `langMenuIdCatId` TEXT NOT NULL, `categoryTableMenuId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT, `menuId` INTEGER NOT NULL, `language` TEXT, `country` TEXT, `isHidden` TEXT, `isToggle` INTEGER NOT NULL, `categoryCode` TEXT, `menuTempId` INTEGER NOT NULL, PRIMARY KEY(`langMenuIdCatId`))");
        // customization_id is an AUTOINCREMENT rowid key, so SQLite hands out ids above the
        // largest ever used and does not reuse ids of deleted rows. The BLOB customizationUiDto
        // and the TEXT customizationUiDtoV1 are both nullable.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_customization` (`customizationTableProductId` INTEGER NOT NULL, `customization_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customizationUiDto` BLOB, `isAddOnAdded` INTEGER NOT NULL, `customizationUiDtoV1` TEXT)");
        // cart_id is an AUTOINCREMENT key, so two cart rows may share the same
        // langMenuIdCatIdProductId or productId. The prices are REAL NOT NULL and must be given on
        // every insert.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_cart` (`notAvailable` INTEGER NOT NULL, `customization` TEXT, `cart_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` INTEGER NOT NULL, `langMenuIdCatIdProductId` TEXT NOT NULL, `langMenuIdProductId` TEXT NOT NULL, `cartTableProductId` INTEGER NOT NULL, `prodId` INTEGER NOT NULL, `product_json` TEXT, `quantity` INTEGER NOT NULL, `orignalPrice` REAL NOT NULL, `sellingPrice` REAL NOT NULL, `isFromReorder` INTEGER NOT NULL)");
        // Declares column defaults for savedAddressType and updatedAt. The validation entries
        // carry these defaults as the exact strings "1" and "'CURRENT_TIMESTAMP'", so changing
        // either default here without changing the matching Column entry makes schema checks fail.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_address` (`id` TEXT NOT NULL, `description` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `flatNum` TEXT, `buildingName` TEXT, `floorNum` TEXT, `streetName` TEXT, `villaName` TEXT, `tag` TEXT, `savedAddressType` INTEGER NOT NULL DEFAULT 1, `updatedAt` INTEGER NOT NULL DEFAULT 'CURRENT_TIMESTAMP', `country` TEXT, `addressId` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `addressSubType` TEXT, `howToReach` TEXT, PRIMARY KEY(`id`))");
        // Non-unique index on savedAddressType. Its name and column list must match the
        // TableInfo.Index added for t_address during validation.
        _frameworkDb.execSQL("CREATE INDEX IF NOT EXISTS `index_t_address_savedAddressType` ON `t_address` (`savedAddressType`)");
        // t_blob_config and t_sync are created and dropped here. They are not among the tables
        // that onValidateSchema checks, that clearAllTables empties or that the invalidation
        // tracker watches.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_blob_config` (`path` TEXT NOT NULL, `container` TEXT, PRIMARY KEY(`path`))");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_sync` (`id` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`id`))");
        // One row per imageName. imageRefreshTime is a NOT NULL integer, while etag and
        // lastModified may be null.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_image_etag` (`imageName` TEXT NOT NULL, `etag` TEXT, `lastModified` TEXT, `imageRefreshTime` INTEGER NOT NULL, PRIMARY KEY(`imageName`))");
        // Keyed by integer id. It holds both a BLOB products column and a TEXT productsV1 column,
        // and both are nullable.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_fav_products` (`favoriteProductTableProductId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `products` BLOB, `createdAt` INTEGER NOT NULL DEFAULT 'CURRENT_TIMESTAMP', `productsV1` TEXT, PRIMARY KEY(`id`))");
        // Three columns only. The key is id, and prevOrderProductId is a separate NOT NULL
        // integer.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_prev_ordered_products` (`prevOrderProductId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL DEFAULT 'CURRENT_TIMESTAMP', PRIMARY KEY(`id`))");
        // Every column is NOT NULL, so an insert must supply status, orderInfo and all three
        // integer fields alongside the text orderId key.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_pending_orders` (`orderId` TEXT NOT NULL, `status` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `orderPlaced` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `orderInfo` TEXT NOT NULL, PRIMARY KEY(`orderId`))");
        // homeId is an AUTOINCREMENT key. The language and eTag columns are NOT NULL text.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_home` (`homeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language` TEXT NOT NULL, `eTag` TEXT NOT NULL, `lastModified` TEXT, `country` TEXT, `langCountry` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL)");
        // The widget column's name is "homeWidget " with a trailing space inside the backticks.
        // The validation map uses the same spaced name as its key and column name, so the two must
        // be edited together.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_home_widgets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `homeId` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `homeWidget ` TEXT NOT NULL, `language` TEXT NOT NULL, `langCountry` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `country` TEXT)");
        // The primary key is country, not id, so there is at most one pick-up location row per
        // country.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_pick_up_location` (`id` INTEGER NOT NULL, `etag` TEXT, `lastModified` TEXT, `pickupLocations` TEXT, `country` TEXT NOT NULL, PRIMARY KEY(`country`))");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_rating_feedback` (`id` TEXT NOT NULL, `feedback` INTEGER NOT NULL, `rating` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // At most one row per language, since language is the key.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_config` (`language` TEXT NOT NULL, `configModel` TEXT NOT NULL, PRIMARY KEY(`language`))");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `t_menu_ids` (`menuId` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`menuId`))");
        // Room's bookkeeping table. RoomOpenHelper reads the identity hash back from it when the
        // database opens.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row. The hash written here is the
        // same identity hash passed to the RoomOpenHelper constructor, so on the next open the
        // stored and expected values agree.
        _frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6059294a326af3ad1abbd1d8041cfc70')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `t_store_menu`");
        _db.execSQL("DROP TABLE IF EXISTS `t_product_menu`");
        _db.execSQL("DROP TABLE IF EXISTS `t_category_menu`");
        _db.execSQL("DROP TABLE IF EXISTS `t_customization`");
        _db.execSQL("DROP TABLE IF EXISTS `t_cart`");
        _db.execSQL("DROP TABLE IF EXISTS `t_address`");
        _db.execSQL("DROP TABLE IF EXISTS `t_image_etag`");
        _db.execSQL("DROP TABLE IF EXISTS `t_blob_config`");
        _db.execSQL("DROP TABLE IF EXISTS `t_sync`");
        _db.execSQL("DROP TABLE IF EXISTS `t_fav_products`");
        _db.execSQL("DROP TABLE IF EXISTS `t_prev_ordered_products`");
        _db.execSQL("DROP TABLE IF EXISTS `t_pending_orders`");
        _db.execSQL("DROP TABLE IF EXISTS `t_home`");
        _db.execSQL("DROP TABLE IF EXISTS `t_home_widgets`");
        _db.execSQL("DROP TABLE IF EXISTS `t_pick_up_location`");
        _db.execSQL("DROP TABLE IF EXISTS `t_rating_feedback`");
        _db.execSQL("DROP TABLE IF EXISTS `t_config`");
        _db.execSQL("DROP TABLE IF EXISTS `t_menu_ids`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was registered, and in that case nothing is
        // forwarded.
        if (mCallbacks != null) {
          // The size is read once before the loop and the list is walked by index, in registration
          // order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker is set up and before the callbacks run, so code
        // reached from either one that uses the database finds it already set.
        mDatabase = _db;
        // Prepares the invalidation tracker on this handle. Observers of the tracked tables start
        // receiving change notices only after this call.
        internalInitInvalidationTracker(_db);
        // Callbacks run after the tracker is ready, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes, in order: name, declared type, notNull, primary key position (0 means
        // not in the key, 1 means first key column) and default value as SQL text or null. Room
        // reduces the declared type to a SQLite affinity before comparing.
        final HashMap<String, TableInfo.Column> _columnsTStoreMenu = new HashMap<String, TableInfo.Column>(16);
        _columnsTStoreMenu.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("menuTempId", new TableInfo.Column("menuTempId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("conceptId", new TableInfo.Column("conceptId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks langMenuId as the single primary key column, matching PRIMARY
        // KEY(`langMenuId`) in the create statement.
        _columnsTStoreMenu.put("langMenuId", new TableInfo.Column("langMenuId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("lastModified", new TableInfo.Column("lastModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("promoId", new TableInfo.Column("promoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("sdmId", new TableInfo.Column("sdmId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("sku", new TableInfo.Column("sku", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("isFromConfig", new TableInfo.Column("isFromConfig", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStoreMenu.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the expected table has no foreign keys and no indices. A foreign key or
        // index added to the live table without updating these sets makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTStoreMenu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTStoreMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTStoreMenu = new TableInfo("t_store_menu", _columnsTStoreMenu, _foreignKeysTStoreMenu, _indicesTStoreMenu);
        // TableInfo.read inspects the live table's columns, foreign keys and indices in the open
        // database and returns them in the same form, so that equals can compare the two.
        final TableInfo _existingTStoreMenu = TableInfo.read(_db, "t_store_menu");
        // The comparison stops at the first mismatch. For example, if a migrated file lacked the
        // version column, read would return 15 columns against the expected 16, equals would be
        // false, and the later tables would not be checked at all.
        if (! _infoTStoreMenu.equals(_existingTStoreMenu)) {
          // The message names the table and its entity class, then prints the expected and found
          // TableInfo, so the differing column can be spotted in the error text.
          return new RoomOpenHelper.ValidationResult(false, "t_store_menu(com.sydevan.me.data.db.entity.StoreMenuDbDto).\n"
                  + " Expected:\n" + _infoTStoreMenu + "\n"
                  + " Found:\n" + _existingTStoreMenu);
        }
        // The capacity 43 equals the number of product columns. The key column
        // langMenuIdCatIdProductId is the only one below with position 1.
        final HashMap<String, TableInfo.Column> _columnsTProductMenu = new HashMap<String, TableInfo.Column>(43);
        _columnsTProductMenu.put("langMenuIdCatId", new TableInfo.Column("langMenuIdCatId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("langMenuIdCatIdProductId", new TableInfo.Column("langMenuIdCatIdProductId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("langMenuIdProductId", new TableInfo.Column("langMenuIdProductId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("langMenuId", new TableInfo.Column("langMenuId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("inSide", new TableInfo.Column("inSide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("strikeOutPrice", new TableInfo.Column("strikeOutPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("finalPrice", new TableInfo.Column("finalPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("specialPrice", new TableInfo.Column("specialPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("sellingPrice", new TableInfo.Column("sellingPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("orignalPrice", new TableInfo.Column("orignalPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("metaKeyword", new TableInfo.Column("metaKeyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("bundleProductOptions", new TableInfo.Column("bundleProductOptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("selectedItem", new TableInfo.Column("selectedItem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("configurableProductOptions", new TableInfo.Column("configurableProductOptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("itemsList", new TableInfo.Column("itemsList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("sku", new TableInfo.Column("sku", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("imageSmall", new TableInfo.Column("imageSmall", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("imageThumbnail", new TableInfo.Column("imageThumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("taxClassId", new TableInfo.Column("taxClassId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("virtualGroup", new TableInfo.Column("virtualGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("visibility", new TableInfo.Column("visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("associative", new TableInfo.Column("associative", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("Qty", new TableInfo.Column("Qty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("viewIdentifier", new TableInfo.Column("viewIdentifier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("originalTypeId", new TableInfo.Column("originalTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("sdmId", new TableInfo.Column("sdmId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("promoId", new TableInfo.Column("promoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("isFromLocalDb", new TableInfo.Column("isFromLocalDb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("menuTempId", new TableInfo.Column("menuTempId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("services", new TableInfo.Column("services", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("isAddOnData", new TableInfo.Column("isAddOnData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("limitedOffer", new TableInfo.Column("limitedOffer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTProductMenu.put("displayDay", new TableInfo.Column("displayDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTProductMenu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTProductMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTProductMenu = new TableInfo("t_product_menu", _columnsTProductMenu, _foreignKeysTProductMenu, _indicesTProductMenu);
        final TableInfo _existingTProductMenu = TableInfo.read(_db, "t_product_menu");
        if (! _infoTProductMenu.equals(_existingTProductMenu)) {
          return new RoomOpenHelper.ValidationResult(false, "t_product_menu(com.sydevan.me.data.db.entity.ProductDbDto).\n"
                  + " Expected:\n" + _infoTProductMenu + "\n"
                  + " Found:\n" + _existingTProductMenu);
        }
        // Thirteen category columns. langMenuId is nullable here, while in t_store_menu it is a
        // NOT NULL key, so the two tables do not enforce the same rule for that column.
        final HashMap<String, TableInfo.Column> _columnsTCategoryMenu = new HashMap<String, TableInfo.Column>(13);
        _columnsTCategoryMenu.put("langMenuId", new TableInfo.Column("langMenuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCategoryMenu.put("langMenuIdCatId", new TableInfo.Column("langMenuIdCatId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCategoryMenu.put("categoryTableMenuId", new TableInfo.Column("categoryTableMenuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCategoryMenu.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCategoryMenu.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCategoryMenu.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCategoryMenu.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCategoryMenu.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCategoryMenu.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCategoryMenu.put("isHidden", new TableInfo.Column("isHidden", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCategoryMenu.put("isToggle", new TableInfo.Column("isToggle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCategoryMenu.put("categoryCode", new TableInfo.Column("categoryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCategoryMenu.put("menuTempId", new TableInfo.Column("menuTempId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTCategoryMenu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTCategoryMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTCategoryMenu = new TableInfo("t_category_menu", _columnsTCategoryMenu, _foreignKeysTCategoryMenu, _indicesTCategoryMenu);
        final TableInfo _existingTCategoryMenu = TableInfo.read(_db, "t_category_menu");
        if (! _infoTCategoryMenu.equals(_existingTCategoryMenu)) {
          return new RoomOpenHelper.ValidationResult(false, "t_category_menu(com.sydevan.me.data.db.entity.CategoryDbDto).\n"
                  + " Expected:\n" + _infoTCategoryMenu + "\n"
                  + " Found:\n" + _existingTCategoryMenu);
        }
        // customization_id has position 1. AUTOINCREMENT itself is not part of the compared data;
        // only the name, affinity, nullability and key position are checked.
        final HashMap<String, TableInfo.Column> _columnsTCustomization = new HashMap<String, TableInfo.Column>(5);
        _columnsTCustomization.put("customizationTableProductId", new TableInfo.Column("customizationTableProductId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Declared INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL in the create statement, so it is
        // expected as notNull true with key position 1.
        _columnsTCustomization.put("customization_id", new TableInfo.Column("customization_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCustomization.put("customizationUiDto", new TableInfo.Column("customizationUiDto", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCustomization.put("isAddOnAdded", new TableInfo.Column("isAddOnAdded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCustomization.put("customizationUiDtoV1", new TableInfo.Column("customizationUiDtoV1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTCustomization = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTCustomization = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTCustomization = new TableInfo("t_customization", _columnsTCustomization, _foreignKeysTCustomization, _indicesTCustomization);
        final TableInfo _existingTCustomization = TableInfo.read(_db, "t_customization");
        if (! _infoTCustomization.equals(_existingTCustomization)) {
          return new RoomOpenHelper.ValidationResult(false, "t_customization(com.sydevan.me.data.db.entity.Customization).\n"
                  + " Expected:\n" + _infoTCustomization + "\n"
                  + " Found:\n" + _existingTCustomization);
        }
        // Thirteen cart columns, with cart_id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsTCart = new HashMap<String, TableInfo.Column>(13);
        _columnsTCart.put("notAvailable", new TableInfo.Column("notAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCart.put("customization", new TableInfo.Column("customization", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCart.put("cart_id", new TableInfo.Column("cart_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCart.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCart.put("langMenuIdCatIdProductId", new TableInfo.Column("langMenuIdCatIdProductId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCart.put("langMenuIdProductId", new TableInfo.Column("langMenuIdProductId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCart.put("cartTableProductId", new TableInfo.Column("cartTableProductId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCart.put("prodId", new TableInfo.Column("prodId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCart.put("product_json", new TableInfo.Column("product_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCart.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCart.put("orignalPrice", new TableInfo.Column("orignalPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCart.put("sellingPrice", new TableInfo.Column("sellingPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCart.put("isFromReorder", new TableInfo.Column("isFromReorder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTCart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTCart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTCart = new TableInfo("t_cart", _columnsTCart, _foreignKeysTCart, _indicesTCart);
        final TableInfo _existingTCart = TableInfo.read(_db, "t_cart");
        if (! _infoTCart.equals(_existingTCart)) {
          return new RoomOpenHelper.ValidationResult(false, "t_cart(com.sydevan.me.data.db.entity.Cart).\n"
                  + " Expected:\n" + _infoTCart + "\n"
                  + " Found:\n" + _existingTCart);
        }
        // Eighteen address columns plus one expected index. The text id is the key.
        final HashMap<String, TableInfo.Column> _columnsTAddress = new HashMap<String, TableInfo.Column>(18);
        _columnsTAddress.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("flatNum", new TableInfo.Column("flatNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("buildingName", new TableInfo.Column("buildingName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("floorNum", new TableInfo.Column("floorNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("streetName", new TableInfo.Column("streetName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("villaName", new TableInfo.Column("villaName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is compared as SQL text, so "1" here must equal the text after DEFAULT in
        // the create statement.
        _columnsTAddress.put("savedAddressType", new TableInfo.Column("savedAddressType", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        // The expected default includes the single quotes, matching the quoted literal in the
        // CREATE TABLE text character for character.
        _columnsTAddress.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, "'CURRENT_TIMESTAMP'", TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("addressId", new TableInfo.Column("addressId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("menuTempId", new TableInfo.Column("menuTempId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("addressSubType", new TableInfo.Column("addressSubType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAddress.put("howToReach", new TableInfo.Column("howToReach", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTAddress = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single index that t_address declares.
        final HashSet<TableInfo.Index> _indicesTAddress = new HashSet<TableInfo.Index>(1);
        // Non-unique index named index_t_address_savedAddressType on one column. The name,
        // uniqueness flag and column list must all match the CREATE INDEX statement.
        _indicesTAddress.add(new TableInfo.Index("index_t_address_savedAddressType", false, Arrays.asList("savedAddressType")));
        final TableInfo _infoTAddress = new TableInfo("t_address", _columnsTAddress, _foreignKeysTAddress, _indicesTAddress);
        final TableInfo _existingTAddress = TableInfo.read(_db, "t_address");
        if (! _infoTAddress.equals(_existingTAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "t_address(com.sydevan.me.data.db.entity.Address).\n"
                  + " Expected:\n" + _infoTAddress + "\n"
                  + " Found:\n" + _existingTAddress);
        }
        // Four columns, keyed by imageName.
        final HashMap<String, TableInfo.Column> _columnsTImageEtag = new HashMap<String, TableInfo.Column>(4);
        _columnsTImageEtag.put("imageName", new TableInfo.Column("imageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageEtag.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageEtag.put("lastModified", new TableInfo.Column("lastModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageEtag.put("imageRefreshTime", new TableInfo.Column("imageRefreshTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTImageEtag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTImageEtag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTImageEtag = new TableInfo("t_image_etag", _columnsTImageEtag, _foreignKeysTImageEtag, _indicesTImageEtag);
        final TableInfo _existingTImageEtag = TableInfo.read(_db, "t_image_etag");
        if (! _infoTImageEtag.equals(_existingTImageEtag)) {
          return new RoomOpenHelper.ValidationResult(false, "t_image_etag(com.sydevan.me.data.db.entity.ImageEtag).\n"
                  + " Expected:\n" + _infoTImageEtag + "\n"
                  + " Found:\n" + _existingTImageEtag);
        }
        // Five columns. createdAt carries the same quoted default text as the updatedAt column of
        // t_address.
        final HashMap<String, TableInfo.Column> _columnsTFavProducts = new HashMap<String, TableInfo.Column>(5);
        _columnsTFavProducts.put("favoriteProductTableProductId", new TableInfo.Column("favoriteProductTableProductId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTFavProducts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTFavProducts.put("products", new TableInfo.Column("products", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true with default text "'CURRENT_TIMESTAMP'", matching the create statement.
        _columnsTFavProducts.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, "'CURRENT_TIMESTAMP'", TableInfo.CREATED_FROM_ENTITY));
        _columnsTFavProducts.put("productsV1", new TableInfo.Column("productsV1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTFavProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTFavProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTFavProducts = new TableInfo("t_fav_products", _columnsTFavProducts, _foreignKeysTFavProducts, _indicesTFavProducts);
        final TableInfo _existingTFavProducts = TableInfo.read(_db, "t_fav_products");
        if (! _infoTFavProducts.equals(_existingTFavProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "t_fav_products(com.sydevan.me.data.db.entity.FavoriteProducts).\n"
                  + " Expected:\n" + _infoTFavProducts + "\n"
                  + " Found:\n" + _existingTFavProducts);
        }
        // Three columns. Only id is in the key, and updatedAt carries the quoted default.
        final HashMap<String, TableInfo.Column> _columnsTPrevOrderedProducts = new HashMap<String, TableInfo.Column>(3);
        _columnsTPrevOrderedProducts.put("prevOrderProductId", new TableInfo.Column("prevOrderProductId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPrevOrderedProducts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPrevOrderedProducts.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, "'CURRENT_TIMESTAMP'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTPrevOrderedProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTPrevOrderedProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTPrevOrderedProducts = new TableInfo("t_prev_ordered_products", _columnsTPrevOrderedProducts, _foreignKeysTPrevOrderedProducts, _indicesTPrevOrderedProducts);
        final TableInfo _existingTPrevOrderedProducts = TableInfo.read(_db, "t_prev_ordered_products");
        if (! _infoTPrevOrderedProducts.equals(_existingTPrevOrderedProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "t_prev_ordered_products(com.sydevan.me.data.db.entity.PreviouslyOrderedProducts).\n"
                  + " Expected:\n" + _infoTPrevOrderedProducts + "\n"
                  + " Found:\n" + _existingTPrevOrderedProducts);
        }
        // Six columns, all notNull true, matching the all-NOT-NULL create statement.
        final HashMap<String, TableInfo.Column> _columnsTPendingOrders = new HashMap<String, TableInfo.Column>(6);
        _columnsTPendingOrders.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPendingOrders.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPendingOrders.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPendingOrders.put("orderPlaced", new TableInfo.Column("orderPlaced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPendingOrders.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPendingOrders.put("orderInfo", new TableInfo.Column("orderInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTPendingOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTPendingOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTPendingOrders = new TableInfo("t_pending_orders", _columnsTPendingOrders, _foreignKeysTPendingOrders, _indicesTPendingOrders);
        final TableInfo _existingTPendingOrders = TableInfo.read(_db, "t_pending_orders");
        if (! _infoTPendingOrders.equals(_existingTPendingOrders)) {
          // The entity class named in this message sits in a model package, unlike the entity
          // package named for the other tables; it is only text in the error.
          return new RoomOpenHelper.ValidationResult(false, "t_pending_orders(com.sydevan.me.data.model.PendingOrderUIDTO).\n"
                  + " Expected:\n" + _infoTPendingOrders + "\n"
                  + " Found:\n" + _existingTPendingOrders);
        }
        // Eight columns. homeId is an AUTOINCREMENT key, and language and eTag are notNull.
        final HashMap<String, TableInfo.Column> _columnsTHome = new HashMap<String, TableInfo.Column>(8);
        _columnsTHome.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHome.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHome.put("eTag", new TableInfo.Column("eTag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHome.put("lastModified", new TableInfo.Column("lastModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHome.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHome.put("langCountry", new TableInfo.Column("langCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHome.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHome.put("menuTempId", new TableInfo.Column("menuTempId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTHome = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTHome = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTHome = new TableInfo("t_home", _columnsTHome, _foreignKeysTHome, _indicesTHome);
        final TableInfo _existingTHome = TableInfo.read(_db, "t_home");
        if (! _infoTHome.equals(_existingTHome)) {
          return new RoomOpenHelper.ValidationResult(false, "t_home(com.sydevan.me.data.db.entity.Home).\n"
                  + " Expected:\n" + _infoTHome + "\n"
                  + " Found:\n" + _existingTHome);
        }
        // Nine columns. The map key and column name "homeWidget " both keep the trailing space, so
        // a lookup without the space would not find this entry.
        final HashMap<String, TableInfo.Column> _columnsTHomeWidgets = new HashMap<String, TableInfo.Column>(9);
        _columnsTHomeWidgets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHomeWidgets.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHomeWidgets.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHomeWidgets.put("homeWidget ", new TableInfo.Column("homeWidget ", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHomeWidgets.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHomeWidgets.put("langCountry", new TableInfo.Column("langCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHomeWidgets.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHomeWidgets.put("menuTempId", new TableInfo.Column("menuTempId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHomeWidgets.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTHomeWidgets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTHomeWidgets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTHomeWidgets = new TableInfo("t_home_widgets", _columnsTHomeWidgets, _foreignKeysTHomeWidgets, _indicesTHomeWidgets);
        final TableInfo _existingTHomeWidgets = TableInfo.read(_db, "t_home_widgets");
        if (! _infoTHomeWidgets.equals(_existingTHomeWidgets)) {
          return new RoomOpenHelper.ValidationResult(false, "t_home_widgets(com.sydevan.me.data.db.entity.HomeWidgets).\n"
                  + " Expected:\n" + _infoTHomeWidgets + "\n"
                  + " Found:\n" + _existingTHomeWidgets);
        }
        // Five columns. country has position 1 while id has 0, matching PRIMARY KEY(`country`).
        final HashMap<String, TableInfo.Column> _columnsTPickUpLocation = new HashMap<String, TableInfo.Column>(5);
        _columnsTPickUpLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPickUpLocation.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPickUpLocation.put("lastModified", new TableInfo.Column("lastModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPickUpLocation.put("pickupLocations", new TableInfo.Column("pickupLocations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPickUpLocation.put("country", new TableInfo.Column("country", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTPickUpLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTPickUpLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTPickUpLocation = new TableInfo("t_pick_up_location", _columnsTPickUpLocation, _foreignKeysTPickUpLocation, _indicesTPickUpLocation);
        final TableInfo _existingTPickUpLocation = TableInfo.read(_db, "t_pick_up_location");
        if (! _infoTPickUpLocation.equals(_existingTPickUpLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "t_pick_up_location(com.sydevan.me.data.db.entity.PickUpLocationDto).\n"
                  + " Expected:\n" + _infoTPickUpLocation + "\n"
                  + " Found:\n" + _existingTPickUpLocation);
        }
        // Three columns, with the text id as the key.
        final HashMap<String, TableInfo.Column> _columnsTRatingFeedback = new HashMap<String, TableInfo.Column>(3);
        _columnsTRatingFeedback.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRatingFeedback.put("feedback", new TableInfo.Column("feedback", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRatingFeedback.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTRatingFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTRatingFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTRatingFeedback = new TableInfo("t_rating_feedback", _columnsTRatingFeedback, _foreignKeysTRatingFeedback, _indicesTRatingFeedback);
        final TableInfo _existingTRatingFeedback = TableInfo.read(_db, "t_rating_feedback");
        if (! _infoTRatingFeedback.equals(_existingTRatingFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "t_rating_feedback(com.sydevan.me.data.db.entity.RatingFeedback).\n"
                  + " Expected:\n" + _infoTRatingFeedback + "\n"
                  + " Found:\n" + _existingTRatingFeedback);
        }
        // Two columns, keyed by language.
        final HashMap<String, TableInfo.Column> _columnsTConfig = new HashMap<String, TableInfo.Column>(2);
        _columnsTConfig.put("language", new TableInfo.Column("language", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTConfig.put("configModel", new TableInfo.Column("configModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTConfig = new TableInfo("t_config", _columnsTConfig, _foreignKeysTConfig, _indicesTConfig);
        final TableInfo _existingTConfig = TableInfo.read(_db, "t_config");
        if (! _infoTConfig.equals(_existingTConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "t_config(com.sydevan.me.data.db.entity.ConfigDbDto).\n"
                  + " Expected:\n" + _infoTConfig + "\n"
                  + " Found:\n" + _existingTConfig);
        }
        // Two columns. menuId is TEXT here, although it is an INTEGER in the menu and home tables.
        final HashMap<String, TableInfo.Column> _columnsTMenuIds = new HashMap<String, TableInfo.Column>(2);
        _columnsTMenuIds.put("menuId", new TableInfo.Column("menuId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMenuIds.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTMenuIds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTMenuIds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTMenuIds = new TableInfo("t_menu_ids", _columnsTMenuIds, _foreignKeysTMenuIds, _indicesTMenuIds);
        final TableInfo _existingTMenuIds = TableInfo.read(_db, "t_menu_ids");
        if (! _infoTMenuIds.equals(_existingTMenuIds)) {
          return new RoomOpenHelper.ValidationResult(false, "t_menu_ids(com.sydevan.me.data.db.entity.MenuIdsDto).\n"
                  + " Expected:\n" + _infoTMenuIds + "\n"
                  + " Found:\n" + _existingTMenuIds);
        }
        // Reached only when all sixteen checked tables matched. A null message goes with a valid
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6059294a326af3ad1abbd1d8041cfc70", "ad5b1ba93239d4edb203a8398f276dc7");
    // The context and name come from the configuration Room was built with. A null name is passed
    // on unchanged to the SQLite configuration builder.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The builder below needs a context, so a missing one fails here with IllegalArgumentException
    // before any helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Attaches the RoomOpenHelper as the open callback, so create, upgrade and open events from
    // SQLite reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory from the configuration decides the concrete helper. This method only supplies
    // the configuration, and nothing is opened until a readable or writable database is first
    // requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    // Opening the writable database here may itself trigger create, migration and onOpen if the
    // file is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starts the transaction through the database object rather than through _db, so the
      // database's own transaction handling, including the invalidation tracker's setup, applies
      // before the deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_store_menu`");
      _db.execSQL("DELETE FROM `t_product_menu`");
      _db.execSQL("DELETE FROM `t_category_menu`");
      _db.execSQL("DELETE FROM `t_customization`");
      _db.execSQL("DELETE FROM `t_cart`");
      _db.execSQL("DELETE FROM `t_address`");
      _db.execSQL("DELETE FROM `t_image_etag`");
      _db.execSQL("DELETE FROM `t_fav_products`");
      _db.execSQL("DELETE FROM `t_prev_ordered_products`");
      _db.execSQL("DELETE FROM `t_pending_orders`");
      _db.execSQL("DELETE FROM `t_home`");
      _db.execSQL("DELETE FROM `t_home_widgets`");
      _db.execSQL("DELETE FROM `t_pick_up_location`");
      _db.execSQL("DELETE FROM `t_rating_feedback`");
      _db.execSQL("DELETE FROM `t_config`");
      _db.execSQL("DELETE FROM `t_menu_ids`");
      // Marked successful only after all sixteen deletes. If any delete throws, this line is
      // skipped and endTransaction rolls every delete back, leaving all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike. It commits when the transaction was marked
      // successful and rolls back otherwise.
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the table names in the schema exactly; a table renamed in
    // createAllTables but not here would stop producing change notices.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_store_menu","t_product_menu","t_category_menu","t_customization","t_cart","t_address","t_image_etag","t_fav_products","t_prev_ordered_products","t_pending_orders","t_home","t_home_widgets","t_pick_up_location","t_rating_feedback","t_config","t_menu_ids");
  }

  @Override
  public StoreMenuDao getStoreMenuDao() {
    if (storeMenuDao != null) {
      return storeMenuDao;
    } else {
      // Locks on this database object, which every DAO getter here shares, so first-time creation
      // of different DAOs is also serialized.
      synchronized(this) {
        if(storeMenuDao == null) {
          // The DAO receives this database, and through it the open helper and the invalidation
          // tracker.
          storeMenuDao = new StoreMenuDaoImpl(this);
        }
        // Returns from inside the lock, so a caller never receives null here, even if it was the
        // thread that created the DAO.
        return storeMenuDao;
      }
    }
  }

  @Override
  public ProductMenuDao getProductMenuDao() {
    if (productMenuDao != null) {
      return productMenuDao;
    } else {
      synchronized(this) {
        if(productMenuDao == null) {
          productMenuDao = new ProductMenuDaoImpl(this);
        }
        return productMenuDao;
      }
    }
  }

  @Override
  public CategoryMenuDao getCategoryMenuDao() {
    if (categoryMenuDao != null) {
      return categoryMenuDao;
    } else {
      synchronized(this) {
        if(categoryMenuDao == null) {
          categoryMenuDao = new CategoryMenuDaoImpl(this);
        }
        return categoryMenuDao;
      }
    }
  }

  @Override
  public CustomizationDao getCustomizationDao() {
    if (customizationDao != null) {
      return customizationDao;
    } else {
      synchronized(this) {
        if(customizationDao == null) {
          customizationDao = new CustomizationDaoImpl(this);
        }
        return customizationDao;
      }
    }
  }

  @Override
  public WorkoutDbAccess getCartDao() {
    if (cartDao != null) {
      return cartDao;
    } else {
      synchronized(this) {
        if(cartDao == null) {
          // Built from CartDao, not from an Impl-suffixed class as most other getters do.
          cartDao = new CartDao(this);
        }
        return cartDao;
      }
    }
  }

  @Override
  public AddressDao getAddressDao() {
    if (addressDao != null) {
      return addressDao;
    } else {
      synchronized(this) {
        if(addressDao == null) {
          addressDao = new AddressDao(this);
        }
        return addressDao;
      }
    }
  }

  @Override
  public ImageEtagDao getImageEtagDao() {
    if (imageEtagDao != null) {
      return imageEtagDao;
    } else {
      synchronized(this) {
        if(imageEtagDao == null) {
          imageEtagDao = new ImageEtagDaoImpl(this);
        }
        return imageEtagDao;
      }
    }
  }

  @Override
  public FavoriteProductDao getFavoriteProductDao() {
    if (favoriteProductDao != null) {
      return favoriteProductDao;
    } else {
      synchronized(this) {
        if(favoriteProductDao == null) {
          favoriteProductDao = new FavoriteProductDaoImpl(this);
        }
        return favoriteProductDao;
      }
    }
  }

  @Override
  public PreviousOrderDao getPreviousOrderDao() {
    if (previousOrderDao != null) {
      return previousOrderDao;
    } else {
      synchronized(this) {
        if(previousOrderDao == null) {
          previousOrderDao = new PreviousOrderDaoImpl(this);
        }
        return previousOrderDao;
      }
    }
  }

  @Override
  public PendingOrderDao getPendingOrderDao() {
    if (pendingOrderDao != null) {
      return pendingOrderDao;
    } else {
      synchronized(this) {
        if(pendingOrderDao == null) {
          pendingOrderDao = new PendingOrderDaoImpl(this);
        }
        return pendingOrderDao;
      }
    }
  }

  @Override
  public HomeDao getHomeDao() {
    if (homeDao != null) {
      return homeDao;
    } else {
      synchronized(this) {
        if(homeDao == null) {
          homeDao = new HomeDaoImpl(this);
        }
        return homeDao;
      }
    }
  }

  @Override
  public HomeWidgetsDao getHomeWidgetsDao() {
    if (homeWidgetsDao != null) {
      return homeWidgetsDao;
    } else {
      synchronized(this) {
        if(homeWidgetsDao == null) {
          homeWidgetsDao = new HomeWidgetsDaoImpl(this);
        }
        return homeWidgetsDao;
      }
    }
  }

  @Override
  public PickUpLocationDao getPickUpLocationDao() {
    if (pickUpLocationDao != null) {
      return pickUpLocationDao;
    } else {
      synchronized(this) {
        if(pickUpLocationDao == null) {
          pickUpLocationDao = new PickUpLocationDaoImpl(this);
        }
        return pickUpLocationDao;
      }
    }
  }

  @Override
  public RatingFeedbackDao getRatingFeedbackDao() {
    if (ratingFeedbackDao != null) {
      return ratingFeedbackDao;
    } else {
      synchronized(this) {
        if(ratingFeedbackDao == null) {
          ratingFeedbackDao = new RatingFeedbackDaoImpl(this);
        }
        return ratingFeedbackDao;
      }
    }
  }

  @Override
  public ConfigDao getConfigDao() {
    if (configDao != null) {
      return configDao;
    } else {
      synchronized(this) {
        if(configDao == null) {
          configDao = new ConfigDaoImpl(this);
        }
        return configDao;
      }
    }
  }

  @Override
  public MenuIdsDao getMenuIdsDao() {
    if (menuIdsDao != null) {
      return menuIdsDao;
    } else {
      synchronized(this) {
        if(menuIdsDao == null) {
          menuIdsDao = new MenuIdsDaoImpl(this);
        }
        return menuIdsDao;
      }
    }
  }

  @Override
  public MenuDao getMenuDao() {
    if (menuDao != null) {
      return menuDao;
    } else {
      synchronized(this) {
        if(menuDao == null) {
          menuDao = new MenuDaoImpl(this);
        }
        return menuDao;
      }
    }
  }
}
