/*
 * Defines the Room database: abstract DAO getters for Room to implement, two helper DAOs built
 * around this database, a static holder read by getInstance2, and migrations that take schema
 * versions 7, 8 and 10 through 16 straight to version 17. Migrations from 7, 8, 10 and 11 call
 * createAllTables, which drops and recreates ten tables and then reseeds config, home and menu
 * rows from bundled English and Arabic JSON assets. Migrations from 12 onward instead add columns
 * step by step, probing a table's columns with an empty query where a column may or may not be
 * there. Each asset loader reads a whole file, parses it with Gson, tags the result and hands it
 * to an AsyncTask on the thread pool, so the rows are written after the loader returns.
 */
package com.sydevan.me.data.db;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.Result;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import app.common.ConfigSaveTask;
import app.common.HomeSaveTask;
import app.common.MenuSyncTask;
import app.common.StoreMenuDao;
import app.common.SyncDaoImpl;
import app.common.MenuDao;
import app.common.CustomizationDao;
import app.common.AppContainer;
import app.common.CategoryMenuDao;
import app.common.ProductMenuDao;
import app.common.BlobConfigDao;
import app.common.ConfigDao;
import app.common.ConfigWithLanguage;
import app.common.CustomizationMigrationTask;
import app.common.FavoriteMigrationTask;
import app.common.CursorUtil;
import app.common.HomeWidgetsDao;
import app.common.CartDao;
import app.common.AddressDao;
import app.common.FavoriteProductDao;
import app.common.HomeDao;
import app.common.ImageEtagDao;
import app.common.MenuIdsDao;
import app.common.PendingOrderDao;
import app.common.PickUpLocationDao;
import app.common.PreviousOrderDao;
import app.common.RatingFeedbackDao;
import app.common.WorkoutDbAccess;

/**
 * Abstract subclass of RoomDatabase; the abstract getters below have no body here, and Room
 * supplies the concrete implementation.
 */
public abstract class DbHelper extends RoomDatabase {

    /**
     * Public and writable from anywhere; getInstance2 only reads it, so whatever assigns it must
     * run before any caller uses getInstance2.
     */
    public static DbHelper instance;

    /**
     * Synchronized on the class, so the null check and the return see one consistent value; a null
     * holder raises IllegalStateException instead of returning null.
     */
    public static synchronized DbHelper getInstance2() {
        if (instance == null) {
            throw new IllegalStateException("Must call init before getInstance()");
        }
        return instance;
    }


    public abstract StoreMenuDao getStoreMenuDao();

    public abstract ProductMenuDao getProductMenuDao();

    public abstract CategoryMenuDao getCategoryMenuDao();

    public abstract CustomizationDao getCustomizationDao();

    /**
     * Named for the cart but typed as WorkoutDbAccess, so callers receive that type.
     */
    public abstract WorkoutDbAccess getCartDao();

    public abstract AddressDao getAddressDao();

    public abstract ImageEtagDao getImageEtagDao();

    public abstract FavoriteProductDao getFavoriteProductDao();

    public abstract PreviousOrderDao getPreviousOrderDao();

    public abstract PendingOrderDao getPendingOrderDao();

    public abstract HomeDao getHomeDao();

    public abstract HomeWidgetsDao getHomeWidgetsDao();

    public abstract PickUpLocationDao getPickUpLocationDao();

    public abstract RatingFeedbackDao getRatingFeedbackDao();

    public abstract ConfigDao getConfigDao();

    public abstract MenuIdsDao getMenuIdsDao();

    public abstract MenuDao getMenuDao();

    /**
     * The uploads waiting for the blob storage, in t_blob_config.
     */
    public BlobConfigDao blobConfigDao() {
        // Builds a new BlobConfigDao bound to this database on each call; no instance is kept
        // between calls.
        return new BlobConfigDao(this);
    }

    /**
     * The last synced document, in t_sync.
     */
    public SyncDaoImpl syncDao() {
        // Like blobConfigDao, a new SyncDaoImpl is built on every call.
        return new SyncDaoImpl(this);
    }


    /**
     * Seeds t_config in two passes, English and then Arabic, keyed by the language strings "En"
     * and "Ar". Every exception is caught below, so the declared IOException never reaches a
     * caller; if the English pass fails, the Arabic file is never opened.
     */
    public static void loadConfigFromAssets(Context context) throws IOException {
        try {
            Gson gson = new Gson();
            InputStream is = context.getAssets().open("config_en.json");
            // available() is taken as the whole file length, and the single read below is expected
            // to fill the buffer.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();
            // The bytes are decoded as UTF-8 before Gson parses them into a ConfigModel.
            String json = new String(buffer, "UTF-8");
            ConfigModel items = CursorUtil.wrap(ConfigModel.class)
                    .cast(gson.fromJson(json, ConfigModel.class));
            // The save runs on AsyncTask.THREAD_POOL_EXECUTOR, so this method returns before the
            // row is written, and the English and Arabic saves may run at the same time.
            new ConfigSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ConfigWithLanguage(items, "En"));

            Gson gson2 = new Gson();
            // Repeats the English steps for config_ar.json with fresh local variables.
            InputStream is2 = context.getAssets().open("config_ar.json");
            int size2 = is2.available();

            byte[] buffer2 = new byte[size2];

            is2.read(buffer2);

            is2.close();

            String json2 = new String(buffer2, "UTF-8");
            ConfigModel configModelAr = CursorUtil.wrap(ConfigModel.class)
                    .cast(gson2.fromJson(json2, ConfigModel.class));
            new ConfigSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ConfigWithLanguage(configModelAr, "Ar"));
        }catch (Exception e){

        }

    }

    /**
     * Seeds the English and Arabic home layouts, reading assets through App.context rather than a
     * passed Context. Only IOException is caught here; a parse failure or a null prefs value
     * escapes to the caller, which createAllTables absorbs.
     */
    public static void loadHomeFromAssets() {
        try {
            Gson gson = new Gson();
            InputStream is = App.context.getAssets().open("home_en.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            HomeUIDataModel items = CursorUtil.wrap(HomeUIDataModel.class)
                    .cast(gson.fromJson(json, HomeUIDataModel.class));
            // An etag of "0" marks these rows as the bundled copy instead of a server response.
            items.setEtag("0");
            items.setLanguage("En");
            // Country, menu id and menu temp id come from the saved prefs, so the seeded home
            // matches the current selection; the country key is upper-cased, for example "ae"
            // becomes "AE".
            items.setCountry(AppContainer.getInstance().prefs.getCountryKey().toUpperCase());
            items.setMenuId(AppContainer.getInstance().prefs.getMenuId());
            items.setMenuTempId(AppContainer.getInstance().prefs.getMenuTempId());
            // Queued on the thread pool; the Arabic copy below may be saved before or after this
            // one.
            new HomeSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, items);

            Gson gson1 = new Gson();
            InputStream is1 = App.context.getAssets().open("home_ar.json");
            int size1 = is1.available();
            byte[] buffer1 = new byte[size1];
            is1.read(buffer1);
            is1.close();
            String json1 = new String(buffer1, "UTF-8");
            HomeUIDataModel items1 = CursorUtil.wrap(HomeUIDataModel.class)
                    .cast(gson1.fromJson(json1, HomeUIDataModel.class));
            // The Arabic copy gets the same etag, country and menu ids as the English one; only
            // the language differs.
            items1.setEtag("0");
            items1.setLanguage("Ar");
            items1.setCountry(AppContainer.getInstance().prefs.getCountryKey().toUpperCase());
            items1.setMenuId(AppContainer.getInstance().prefs.getMenuId());
            items1.setMenuTempId(AppContainer.getInstance().prefs.getMenuTempId());
            new HomeSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, items1);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the English and Arabic store menus. Nothing is caught here, so an IOException
     * propagates; if the Arabic file fails, the English save has already been queued and stays
     * queued.
     */
    public static void loadMenuFromAssets(Context context) throws IOException {
        Gson gson = new Gson();
        InputStream is = context.getAssets().open("menu_1_en.json");
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        String json = new String(buffer, "UTF-8");
        StoreMenuDbDto items = CursorUtil.wrap(StoreMenuDbDto.class)
                .cast(gson.fromJson(json, StoreMenuDbDto.class));
        items.setCountry(AppContainer.getInstance().prefs.getCountryKey().toUpperCase());
        // isFromConfig set to true marks these menus as loaded from the bundled assets.
        items.setIsFromConfig(true);
        new MenuSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, items);

        Gson gson2 = new Gson();
        InputStream is2 = context.getAssets().open("menu_1_ar.json");
        int size2 = is2.available();
        byte[] buffer2 = new byte[size2];
        is2.read(buffer2);
        is2.close();
        String json2 = new String(buffer2, "UTF-8");
        StoreMenuDbDto items2 = CursorUtil.wrap(StoreMenuDbDto.class)
                .cast(gson2.fromJson(json2, StoreMenuDbDto.class));
        items2.setCountry(AppContainer.getInstance().prefs.getCountryKey().toUpperCase());
        items2.setIsFromConfig(true);
        // Each menu goes to its own MenuSyncTask, so the two languages save independently and in
        // no fixed order.
        new MenuSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, items2);
    }


    /**
     * Jumps from version 7 straight to 17: it first tries to add isAddOnAdded to t_customization,
     * then runs the full rebuild.
     */
    public static final Migration migration7To17 = new Migration(7, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // The ALTER sits in its own try because SQLite rejects ADD COLUMN for a column
                // that already exists; the error is swallowed so createAllTables still runs.
                database.execSQL("ALTER TABLE  `t_customization` ADD COLUMN `isAddOnAdded` INTEGER NOT NULL DEFAULT 0");
            } catch (Exception e) {

            }
            createAllTables(database);

        }
    };

    /**
     * Same steps as the version 7 migration, for databases at version 8.
     */
    public static final Migration migration8To17 = new Migration(8, 17) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                database.execSQL("ALTER TABLE  `t_customization` ADD COLUMN `isAddOnAdded` INTEGER NOT NULL DEFAULT 0");
            } catch (Exception e) {

            }
            createAllTables(database);


        }
    };


    /**
     * Databases at version 10 skip the isAddOnAdded step and go straight to the full rebuild.
     */
    public static final Migration migration10To17 = new Migration(10, 17) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createAllTables(database);
        }
    };

    // Rebuilds the cached tables in their current shape and reloads the bundled config, home and menu data.
    public static void createAllTables(SupportSQLiteDatabase database) {
        SupportSQLiteDatabase db = database;

        // The two ADD COLUMN calls here are not guarded, so t_customization and t_fav_products
        // must not already have these columns or the migration throws.
        db.execSQL("ALTER TABLE  `t_customization` ADD COLUMN `customizationUiDtoV1` TEXT");
        // The data copy into the new column runs in a background AsyncTask; migrate does not wait
        // for it to finish.
        new CustomizationMigrationTask().execute();

        db.execSQL("ALTER TABLE  `t_fav_products` ADD COLUMN `productsV1` TEXT");
        new FavoriteMigrationTask().execute();


        // DROP TABLE has no IF EXISTS, so each dropped table must exist when this runs; every drop
        // is followed by a CREATE in the version 17 shape, and the dropped rows are gone.
        db.execSQL("DROP TABLE  `t_config`");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_config` (`language` TEXT NOT NULL, `configModel` TEXT NOT NULL, PRIMARY KEY(`language`))");

        db.execSQL("DROP TABLE  `t_home`");
        db.execSQL("DROP TABLE  `t_home_widgets`");
        // t_home and t_home_widgets are dropped together before either is created, so no widget
        // rows outlive the home rows whose homeId they carry.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_home` (`homeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language` TEXT NOT NULL, `eTag` TEXT NOT NULL, `lastModified` TEXT, `country` TEXT, `langCountry` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_home_widgets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `homeId` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `homeWidget ` TEXT NOT NULL, `language` TEXT NOT NULL, `langCountry` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `country` TEXT)");


        db.execSQL("DROP TABLE  `t_cart`");
        // t_cart is recreated empty, so items in a cart at upgrade time are removed.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_cart` (`notAvailable` INTEGER NOT NULL, `customization` TEXT, `cart_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` INTEGER NOT NULL, `langMenuIdCatIdProductId` TEXT NOT NULL, `langMenuIdProductId` TEXT NOT NULL, `cartTableProductId` INTEGER NOT NULL, `prodId` INTEGER NOT NULL, `product_json` TEXT, `quantity` INTEGER NOT NULL, `orignalPrice` REAL NOT NULL, `sellingPrice` REAL NOT NULL, `isFromReorder` INTEGER NOT NULL)");


        db.execSQL("DROP TABLE  `t_store_menu`");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_store_menu` (`id` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `conceptId` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `currency` TEXT, `language` TEXT, `updatedAt` INTEGER NOT NULL, `langMenuId` TEXT NOT NULL, `etag` TEXT, `lastModified` TEXT, `promoId` INTEGER NOT NULL, `sdmId` INTEGER NOT NULL, `sku` INTEGER NOT NULL, `country` TEXT, `isFromConfig` INTEGER NOT NULL, `version` TEXT, PRIMARY KEY(`langMenuId`))");

        db.execSQL("DROP TABLE  `t_category_menu`");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_category_menu` (`langMenuId` TEXT, `langMenuIdCatId` TEXT NOT NULL, `categoryTableMenuId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT, `menuId` INTEGER NOT NULL, `language` TEXT, `country` TEXT, `isHidden` TEXT,`isToggle` INTEGER NOT NULL, `categoryCode` TEXT, `menuTempId` INTEGER NOT NULL, PRIMARY KEY(`langMenuIdCatId`))");


        db.execSQL("DROP TABLE  `t_product_menu`");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_product_menu` (`langMenuIdCatId` TEXT, `langMenuIdCatIdProductId` TEXT NOT NULL, `langMenuIdProductId` TEXT NOT NULL, `langMenuId` TEXT NOT NULL, `id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `inSide` INTEGER NOT NULL, `finalPrice` REAL NOT NULL, `specialPrice` REAL NOT NULL, `sellingPrice` REAL NOT NULL, `orignalPrice` REAL NOT NULL, `typeId` TEXT, `metaKeyword` TEXT, `bundleProductOptions` TEXT, `selectedItem` INTEGER NOT NULL, `configurableProductOptions` TEXT, `itemsList` TEXT, `sku` INTEGER NOT NULL, `imageSmall` TEXT, `imageThumbnail` TEXT, `image` TEXT, `taxClassId` INTEGER NOT NULL, `virtualGroup` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `associative` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `Qty` INTEGER NOT NULL, `viewIdentifier` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `language` TEXT, `originalTypeId` TEXT, `sdmId` INTEGER NOT NULL, `promoId` INTEGER NOT NULL, `isFromLocalDb` INTEGER NOT NULL, `country` TEXT, `menuTempId` INTEGER NOT NULL, `services` TEXT,`displayDay` TEXT, `isAddOnData` TEXT, PRIMARY KEY(`langMenuIdCatIdProductId`))");


        db.execSQL("DROP TABLE  `t_pending_orders`");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_pending_orders` (`orderId` TEXT NOT NULL, `status` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `orderPlaced` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `orderInfo` TEXT NOT NULL, PRIMARY KEY(`orderId`))");


        db.execSQL("DROP TABLE  `t_pick_up_location`");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_pick_up_location` (`id` INTEGER NOT NULL, `etag` TEXT, `lastModified` TEXT, `pickupLocations` TEXT, `country` TEXT NOT NULL, PRIMARY KEY(`country`))");

        db.execSQL("DROP TABLE  `t_address`");
        // The new t_address already includes howToReach, floorNum, streetName and villaName, so
        // addAddressColumns must not be called after this.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_address` (`id` TEXT NOT NULL, `description` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `flatNum` TEXT, `buildingName` TEXT, `tag` TEXT, `savedAddressType` INTEGER NOT NULL DEFAULT 1, `updatedAt` INTEGER NOT NULL DEFAULT 'CURRENT_TIMESTAMP', `country` TEXT, `addressId` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `addressSubType` TEXT,`howToReach` TEXT,`floorNum` TEXT,`streetName` TEXT,`villaName` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_address_savedAddressType` ON `t_address` (`savedAddressType`)");
        // t_product_menu was just created without strikeOutPrice and limitedOffer, so these two
        // ALTERs finish its version 17 shape; displayDay is already in the CREATE.
        db.execSQL("ALTER TABLE  `t_product_menu` ADD COLUMN `strikeOutPrice` FLOAT NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `t_product_menu` ADD COLUMN `limitedOffer` INTEGER NOT NULL DEFAULT 0");

        // t_address is now empty, and the address API status is stored as Result.Status.FAILURE to
        // match.
        AppContainer.getInstance().prefs.setAddressApiStatus(Result.Status.FAILURE);

        // Each loader has its own try, so a failure in config loading does not stop home or menu
        // loading; the loaders only queue background writes.
        try {
            DbHelper.loadConfigFromAssets(App.context);
        } catch (Exception e) {

        }

        try {
            DbHelper.loadHomeFromAssets();
        } catch (Exception e) {

        }

        try {
            DbHelper.loadMenuFromAssets(App.context);
        } catch (Exception e) {

        }
    }


    /**
     * Databases at version 11 take the same full rebuild as version 10.
     */
    public static final Migration migration11To17 = new Migration(11, 17) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createAllTables(database);
        }
    };


    /**
     * Version 12 keeps most data: only t_config is dropped and recreated, while the other tables
     * are checked or extended in place.
     */
    public static final Migration migration12To17 = new Migration(12, 17) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            SupportSQLiteDatabase db = database;
            db.execSQL("DROP TABLE  `t_config`");
            db.execSQL("CREATE TABLE IF NOT EXISTS `t_config` (`language` TEXT NOT NULL, `configModel` TEXT NOT NULL, PRIMARY KEY(`language`))");

            ensureStoreMenuTable(database);
            ensureCategoryMenuTable(database);

            Cursor cursor = null;
            try {
                // LIMIT 0 returns no rows but still exposes the column names, so the cursor can be
                // used to test for a column without reading data.
                cursor = db.query(new SimpleSQLiteQuery("SELECT * FROM t_product_menu LIMIT 0", (Object[]) null));
                int index = cursor.getColumnIndex("strikeOutPrice");

                // getColumnIndex returns -1 for a missing column, so the column is added only when
                // absent; for example, a version 12 table without strikeOutPrice gets it here, and
                // one that has it is left alone.
                if (index < 0) {
                    db.execSQL("ALTER TABLE  `t_product_menu` ADD COLUMN `strikeOutPrice` FLOAT NOT NULL DEFAULT 0");

                }
            } catch (Exception e) {
                e.getMessage();
                // The table could not be read, so it is rebuilt with the new column.
                db.execSQL("DROP TABLE  `t_product_menu`");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_product_menu` (`langMenuIdCatId` TEXT, `langMenuIdCatIdProductId` TEXT NOT NULL, `langMenuIdProductId` TEXT NOT NULL, `langMenuId` TEXT NOT NULL, `id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `inSide` INTEGER NOT NULL, `finalPrice` REAL NOT NULL, `specialPrice` REAL NOT NULL, `sellingPrice` REAL NOT NULL, `orignalPrice` REAL NOT NULL, `typeId` TEXT, `metaKeyword` TEXT, `bundleProductOptions` TEXT, `selectedItem` INTEGER NOT NULL, `configurableProductOptions` TEXT, `itemsList` TEXT, `sku` INTEGER NOT NULL, `imageSmall` TEXT, `imageThumbnail` TEXT, `image` TEXT, `taxClassId` INTEGER NOT NULL, `virtualGroup` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `associative` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `Qty` INTEGER NOT NULL, `viewIdentifier` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `language` TEXT, `originalTypeId` TEXT, `sdmId` INTEGER NOT NULL, `promoId` INTEGER NOT NULL, `isFromLocalDb` INTEGER NOT NULL, `country` TEXT, `menuTempId` INTEGER NOT NULL, `services` TEXT, `isAddOnData` TEXT, PRIMARY KEY(`langMenuIdCatIdProductId`))");
                // The recreated table lacks displayDay and limitedOffer; addProductMenuColumns
                // below adds both, as it does on the non-rebuild path.
                db.execSQL("ALTER TABLE  `t_product_menu` ADD COLUMN `strikeOutPrice` FLOAT NOT NULL DEFAULT 0");

            } finally {
                // Runs on both paths, so the probe cursor is closed even when the table is
                // rebuilt.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            // howToReach is added unguarded, so a version 12 t_address must not have it yet;
            // addAddressColumns then adds the other three address fields.
            db.execSQL("ALTER TABLE `t_address` ADD COLUMN `howToReach` TEXT");
            addAddressColumns(database);
            addProductMenuColumns(database);
        }
    };

    /**
     * Version 13 differs from version 12 in that t_config and the strikeOutPrice column are left
     * as they are.
     */
    public static final Migration migration13To17 = new Migration(13, 17) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            ensureStoreMenuTable(database);
            ensureCategoryMenuTable(database);

            // Same unguarded address ALTERs as version 12, so each column must be absent at
            // version 13.
            database.execSQL("ALTER TABLE `t_address` ADD COLUMN `howToReach` TEXT");
            addAddressColumns(database);

            addProductMenuColumns(database);
        }
    };

    /**
     * From version 14, t_store_menu is not checked, so isFromConfig is expected to be there
     * already; only the category table is probed.
     */
    public static final Migration migration14To17 = new Migration(14, 17) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            ensureCategoryMenuTable(database);

            database.execSQL("ALTER TABLE `t_address` ADD COLUMN `howToReach` TEXT");
            addAddressColumns(database);
            addProductMenuColumns(database);

        }
    };

    /**
     * Version 15 already has howToReach, so only the three newer address fields and the two
     * product menu columns are added.
     */
    public static final Migration migration15To17 = new Migration(15, 17) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            addAddressColumns(database);

            addProductMenuColumns(database);
        }
    };

    /**
     * Version 16 only needs the product menu columns displayDay and limitedOffer.
     */
    public static final Migration migration16To17 = new Migration(16, 17) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            addProductMenuColumns(database);
        }
    };

    // Adds the isFromConfig column if missing; recreates the table when it cannot be read.
    public static void ensureStoreMenuTable(SupportSQLiteDatabase database) {
        Cursor cursor = null;
        try {
            // Uses the same zero-row probe as the version 12 migration: only the column list is
            // read.
            cursor = database.query(new SimpleSQLiteQuery("SELECT * FROM t_store_menu LIMIT 0", (Object[]) null));
            int index = cursor.getColumnIndex("isFromConfig");
            // The added column defaults to 0, so existing rows count as not loaded from the
            // bundled assets.
            if (index < 0) {
                database.execSQL("ALTER TABLE `t_store_menu` ADD COLUMN `isFromConfig` INTEGER NOT NULL DEFAULT 0");
            }
        } catch (Exception e) {
            e.getMessage();
            // Reached when the probe query fails, for example when the table is missing; the table
            // is recreated empty in its version 17 shape, and any rows it held are lost.
            database.execSQL("DROP TABLE  `t_store_menu`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `t_store_menu` (`id` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `conceptId` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `currency` TEXT, `language` TEXT, `updatedAt` INTEGER NOT NULL, `langMenuId` TEXT NOT NULL, `etag` TEXT, `lastModified` TEXT, `promoId` INTEGER NOT NULL, `sdmId` INTEGER NOT NULL, `sku` INTEGER NOT NULL, `country` TEXT, `isFromConfig` INTEGER NOT NULL, `version` TEXT, PRIMARY KEY(`langMenuId`))");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    // Adds the isToggle column if missing; recreates the table when it cannot be read.
    public static void ensureCategoryMenuTable(SupportSQLiteDatabase database) {
        Cursor cursor = null;
        try {
            // Same probe pattern as ensureStoreMenuTable, applied to t_category_menu.
            cursor = database.query(new SimpleSQLiteQuery("SELECT * FROM t_category_menu LIMIT 0", (Object[]) null));
            int toggleIndex = cursor.getColumnIndex("isToggle");
            if (toggleIndex < 0) {
                database.execSQL("ALTER TABLE `t_category_menu` ADD COLUMN `isToggle` INTEGER NOT NULL DEFAULT 0");
            }
        } catch (Exception e) {
            e.getMessage();
            // The recreated table already has isToggle, so no ALTER follows on this path.
            database.execSQL("DROP TABLE  `t_category_menu`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `t_category_menu` (`langMenuId` TEXT, `langMenuIdCatId` TEXT NOT NULL, `categoryTableMenuId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT, `menuId` INTEGER NOT NULL, `language` TEXT, `country` TEXT, `isHidden` TEXT,`isToggle` INTEGER NOT NULL, `categoryCode` TEXT, `menuTempId` INTEGER NOT NULL, PRIMARY KEY(`langMenuIdCatId`))");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Adds three address fields without checking, so each must be absent or SQLite rejects the
     * ALTER and the migration fails; callers at versions 12 to 14 add howToReach first.
     */
    public static void addAddressColumns(SupportSQLiteDatabase database) {
        SupportSQLiteDatabase db = database;
        db.execSQL("ALTER TABLE `t_address` ADD COLUMN `floorNum` TEXT");
        db.execSQL("ALTER TABLE `t_address` ADD COLUMN `streetName` TEXT");
        db.execSQL("ALTER TABLE `t_address` ADD COLUMN `villaName` TEXT");
    }

    /**
     * Adds displayDay and limitedOffer without checking; limitedOffer is NOT NULL with default 0,
     * so existing product rows get 0.
     */
    public static void addProductMenuColumns(SupportSQLiteDatabase database) {
        SupportSQLiteDatabase db = database;
        db.execSQL("ALTER TABLE `t_product_menu` ADD COLUMN `displayDay` TEXT");
        db.execSQL("ALTER TABLE `t_product_menu` ADD COLUMN `limitedOffer` INTEGER NOT NULL DEFAULT 0");
    }
}
