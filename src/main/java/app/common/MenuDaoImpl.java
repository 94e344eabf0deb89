/*
 * Reads a store menu and its nested relations from the Room database and publishes the result as
 * LiveData. observeStoreMenu runs a query on t_store_menu inside one transaction, collects each
 * row's langMenuId and hands those keys to loadCategoryMenus. That method loads t_category_menu
 * rows, collects their langMenuIdCatId keys and calls loadProductMenus, which loads t_product_menu
 * rows and then calls loadCustomizations, loadCartItems, loadFavoriteProducts and
 * loadPrevOrderedProducts, keyed by product id or langMenuIdProductId. Every loader gets a map
 * whose keys are the lookup values and whose values it fills: rows are appended to list-valued
 * maps, and null placeholders in long-keyed arrays are replaced. The parent loaders walk their
 * cursor twice, first to collect child keys and then, once the children are loaded, to build the
 * objects.
 */
package app.common;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.CategoryDbDto;
import com.sydevan.me.data.db.entity.FavoriteProductEntity;
import com.sydevan.me.data.db.entity.PrevOrderedProductEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Implements MenuDao over the RoomDatabase passed in. Apart from that database it holds no state,
 * so each call builds its own statements, cursors and key maps.
 */
public final class MenuDaoImpl implements MenuDao {
	/**
	 * Every query and the LiveData invalidation tracker go through this database. observeStoreMenu
	 * also begins and ends its transactions on it.
	 */
	public final RoomDatabase database;
	
	/**
	 * Only stores the database. Nothing is queried until one of the methods runs.
	 */
	public MenuDaoImpl(RoomDatabase database) {
		this.database = database;
	}
	
	/**
	 * Fills the cart lists in the map. Each key is a langMenuIdProductId value, and its list
	 * receives the t_cart rows whose langMenuIdProductId equals it. Nothing is returned: results
	 * appear in the caller's own lists, which loadProductMenus later attaches to each
	 * AddressEntry. A key with no matching row keeps the empty list it came with.
	 */
	public final void loadCartItems(ArrayMapCache<String, ArrayList<CartItemEntity>> arrayMapCache) {
		java.util.Set<String> keySet = arrayMapCache.keySet();
		// An empty key set could match nothing, so the method returns before building any SQL or
		// acquiring a statement.
		if (keySet.isEmpty()) {
			return;
		}
		// Large key sets are loaded in batches of 999 keys
		if (arrayMapCache.size() > 999) {
			// The batch map receives the caller's own list objects as values. Rows that a batch
			// appends therefore land directly in the caller's lists, and nothing has to be copied
			// back afterwards.
			ArrayMapCache<String, ArrayList<CartItemEntity>> tmpInnerMap = new ArrayMapCache<>(999);
			int limit = arrayMapCache.size();
			int i = 0;
			int tmpBatchCount = 0;
			// Example with 2,500 keys: the count reaches 999 after the 999th key and that batch is
			// loaded and the map reset, then again after key 1,998. The remaining 502 keys are
			// loaded after the loop.
			while (i < limit) {
				tmpInnerMap.put(arrayMapCache.keyAt(i), arrayMapCache.valueAt(i));
				i++;
				// tmpBatchCount counts the keys in the current batch, while i counts the keys
				// taken overall.
				int i2 = tmpBatchCount + 1;
				if (i2 == 999) {
					// The recursive call sees at most 999 keys, so it skips this branch and runs
					// the query directly.
					loadCartItems(tmpInnerMap);
					tmpInnerMap = new ArrayMapCache<>(999);
					tmpBatchCount = 0;
				} else {
					tmpBatchCount = i2;
				}
			}
			// Loads the final partial batch. When the key count is an exact multiple of 999 the
			// count is 0 here, so no empty batch is sent.
			if (tmpBatchCount > 0) {
				loadCartItems(tmpInnerMap);
			}
			// Returning here stops the full, oversized map from also being sent below as one
			// statement.
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT `notAvailable`,`customization`,`cart_id`,`productId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`cartTableProductId`,`prodId`,`product_json`,`quantity`,`orignalPrice`,`sellingPrice`,`isFromReorder` FROM `t_cart` WHERE `langMenuIdProductId` IN (");
		int _inputSize = keySet.size();
		// The number of markers appended here must equal the argument count passed to acquire and
		// the number of values bound in the loop below, which is one per key.
		SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
		int _argIndex = 1;
		// Values are bound in the key set's iteration order. Rows are matched back to lists by
		// looking up the key value, not by position, so that order has no effect on the result.
		for (String _item : keySet) {
			// A null key is bound as SQL NULL. A NULL inside IN never compares equal to anything,
			// so a null key keeps an empty list.
			if (_item == null) {
				_statement.bindNull(_argIndex);
			} else {
				_statement.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		// false tells DBUtil not to copy the cursor. The rows are read in a single forward pass,
		// so no copy is needed.
		Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			// Without the key column no row could be matched to a list, so the method returns
			// early. The finally block still closes the cursor on that path.
			int _itemKeyIndex = CursorColumns.getColumnIndex(_cursor, "langMenuIdProductId");
			if (_itemKeyIndex == -1) {
				return;
			}
			// Each of these indexes is -1 when the column is absent from the result. The matching
			// field is then left at the entity's default.
			int _cursorIndexOfNotAvailable = CursorColumns.getColumnIndex(_cursor, "notAvailable");
			int _cursorIndexOfCustomization = CursorColumns.getColumnIndex(_cursor, "customization");
			int _cursorIndexOfCartId = CursorColumns.getColumnIndex(_cursor, "cart_id");
			int _cursorIndexOfProductId = CursorColumns.getColumnIndex(_cursor, "productId");
			int _cursorIndexOfLangMenuIdCatIdProductId = CursorColumns.getColumnIndex(_cursor, "langMenuIdCatIdProductId");
			int _cursorIndexOfLangMenuIdProductId = CursorColumns.getColumnIndex(_cursor, "langMenuIdProductId");
			int _cursorIndexOfCartProductId = CursorColumns.getColumnIndex(_cursor, "cartTableProductId");
			int _cursorIndexOfProdId = CursorColumns.getColumnIndex(_cursor, "prodId");
			int _cursorIndexOfProductJson = CursorColumns.getColumnIndex(_cursor, "product_json");
			int _cursorIndexOfQuantity = CursorColumns.getColumnIndex(_cursor, "quantity");
			int _cursorIndexOfOrignalPrice = CursorColumns.getColumnIndex(_cursor, "orignalPrice");
			int _cursorIndexOfSellingPrice = CursorColumns.getColumnIndex(_cursor, "sellingPrice");
			int _cursorIndexOfIsFromReorder = CursorColumns.getColumnIndex(_cursor, "isFromReorder");
			while (_cursor.moveToNext()) {
				// Rows with a null key are skipped, and so are rows whose key has no list in the
				// map.
				if (!_cursor.isNull(_itemKeyIndex)) {
					// Several rows with the same langMenuIdProductId all append to one list, so
					// one product can carry more than one cart entry.
					ArrayList<CartItemEntity> _tmpRelation = arrayMapCache.get(_cursor.getString(_itemKeyIndex));
					if (_tmpRelation != null) {
						CartItemEntity _item2 = new CartItemEntity();
						if (_cursorIndexOfNotAvailable != -1) {
							// SQLite stores the flag as an integer, and any non-zero value reads
							// as true. For example, 1 or 2 give true and 0 gives false.
							_item2.notAvailable = _cursor.getInt(_cursorIndexOfNotAvailable) != 0;
						}
						if (_cursorIndexOfCustomization != -1) {
							_item2.customization = JsonConverter.customizationFromJson(_cursor.getString(_cursorIndexOfCustomization));
						}
						if (_cursorIndexOfCartId != -1) {
							_item2.cartId = _cursor.getInt(_cursorIndexOfCartId);
						}
						if (_cursorIndexOfProductId != -1) {
							_item2.productId = _cursor.getInt(_cursorIndexOfProductId);
						}
						if (_cursorIndexOfLangMenuIdCatIdProductId != -1) {
							_item2.langMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
						}
						if (_cursorIndexOfLangMenuIdProductId != -1) {
							_item2.langMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
						}
						if (_cursorIndexOfCartProductId != -1) {
							_item2.cartTableProductId = _cursor.getInt(_cursorIndexOfCartProductId);
						}
						if (_cursorIndexOfProdId != -1) {
							_item2.prodId = _cursor.getInt(_cursorIndexOfProdId);
						}
						if (_cursorIndexOfProductJson != -1) {
							_item2.setProduct(JsonConverter.productsFromJson(_cursor.getString(_cursorIndexOfProductJson)));
						}
						if (_cursorIndexOfQuantity != -1) {
							_item2.quantity = _cursor.getInt(_cursorIndexOfQuantity);
						}
						if (_cursorIndexOfOrignalPrice != -1) {
							_item2.orignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
						}
						if (_cursorIndexOfSellingPrice != -1) {
							_item2.sellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
						}
						if (_cursorIndexOfIsFromReorder != -1) {
							_item2.isFromReorder = _cursor.getInt(_cursorIndexOfIsFromReorder);
						}
						_tmpRelation.add(_item2);
					}
				}
			}
		} finally {
			// Runs on every exit: after a full read, after the early return for a missing key
			// column, and when reading throws.
			_cursor.close();
		}
	}
	
	/**
	 * Fills each list in the map with CategoryItem objects, one per t_category_menu row whose
	 * langMenuId equals the key. Each item pairs the category row with its product entries. Those
	 * entries are loaded through loadProductMenus between the two passes over the cursor.
	 * observeStoreMenu supplies the map, keyed by the store menu's langMenuId.
	 */
	public final void loadCategoryMenus(ArrayMapCache<String, ArrayList<CategoryItem>> arrayMapCache) {
		java.util.Set<String> keySet = arrayMapCache.keySet();
		if (keySet.isEmpty()) {
			return;
		}
		// Large key sets are loaded in batches of 999 keys
		if (arrayMapCache.size() > 999) {
			// As in loadCartItems, the batch map shares the caller's list objects, so batch
			// results need no copying back.
			ArrayMapCache<String, ArrayList<CategoryItem>> tmpInnerMap = new ArrayMapCache<>(999);
			int limit = arrayMapCache.size();
			int i = 0;
			int tmpBatchCount = 0;
			while (i < limit) {
				tmpInnerMap.put(arrayMapCache.keyAt(i), arrayMapCache.valueAt(i));
				i++;
				int i2 = tmpBatchCount + 1;
				// Each full batch is loaded before the next one is gathered. A key set of 1,000
				// gives one batch of 999 and a final batch of 1.
				if (i2 == 999) {
					loadCategoryMenus(tmpInnerMap);
					tmpInnerMap = new ArrayMapCache<>(999);
					tmpBatchCount = 0;
				} else {
					tmpBatchCount = i2;
				}
			}
			if (tmpBatchCount > 0) {
				loadCategoryMenus(tmpInnerMap);
			}
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT `langMenuId`,`langMenuIdCatId`,`categoryTableMenuId`,`id`,`position`,`name`,`menuId`,`language`,`country`,`isHidden`,`isToggle`,`categoryCode`,`menuTempId` FROM `t_category_menu` WHERE `langMenuId` IN (");
		int _inputSize = keySet.size();
		SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
		int _argIndex = 1;
		for (String _item : keySet) {
			if (_item == null) {
				_statement.bindNull(_argIndex);
			} else {
				_statement.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		// true lets DBUtil copy the result into memory when it spans more than one cursor window.
		// This cursor is rewound and read a second time below, so that matters here.
		Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
		try {
			// langMenuId is looked up twice: once as the key that picks the target list, and once
			// below as a field of the category.
			int _itemKeyIndex = CursorColumns.getColumnIndex(_cursor, "langMenuId");
			if (_itemKeyIndex == -1) {
				return;
			}
			int _cursorIndexOfLangMenuId = CursorColumns.getColumnIndex(_cursor, "langMenuId");
			int _cursorIndexOfLangMenuIdCatId = CursorColumns.getColumnIndex(_cursor, "langMenuIdCatId");
			int _cursorIndexOfId = CursorColumns.getColumnIndex(_cursor, "categoryTableMenuId");
			int _cursorIndexOfId2 = CursorColumns.getColumnIndex(_cursor, "id");
			int _cursorIndexOfPosition = CursorColumns.getColumnIndex(_cursor, "position");
			int _cursorIndexOfName = CursorColumns.getColumnIndex(_cursor, "name");
			int _cursorIndexOfMenuId = CursorColumns.getColumnIndex(_cursor, "menuId");
			int _cursorIndexOfLanguage = CursorColumns.getColumnIndex(_cursor, "language");
			int _cursorIndexOfCountry = CursorColumns.getColumnIndex(_cursor, "country");
			int _cursorIndexOfIsHidden = CursorColumns.getColumnIndex(_cursor, "isHidden");
			int _cursorIndexOfIsToggle = CursorColumns.getColumnIndex(_cursor, "isToggle");
			int _cursorIndexOfCategoryCode = CursorColumns.getColumnIndex(_cursor, "categoryCode");
			int _cursorIndexOfMenuTempId = CursorColumns.getColumnIndex(_cursor, "menuTempId");
			// Collects one empty product list per distinct langMenuIdCatId. loadProductMenus fills
			// these lists before any CategoryItem is created.
			ArrayMapCache<String, ArrayList<AddressEntry>> arrayMapCache3 = new ArrayMapCache<>();
			while (_cursor.moveToNext()) {
				if (!_cursor.isNull(_cursorIndexOfLangMenuIdCatId)) {
					String _tmpKey = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
					// A later row with the same langMenuIdCatId reuses the existing list instead
					// of replacing it. Categories that share that value therefore end up holding
					// the same list object.
					if (arrayMapCache3.get(_tmpKey) == null) {
						arrayMapCache3.put(_tmpKey, new ArrayList<>());
					}
				}
			}
			// Moves back before the first row so the next moveToNext loop starts again at row 0.
			_cursor.moveToPosition(-1);
			// Runs the product query, and through it the customization, cart, favorite and
			// previous-order queries, while this cursor stays open.
			loadProductMenus(arrayMapCache3);
			while (_cursor.moveToNext()) {
				if (!_cursor.isNull(_itemKeyIndex)) {
					ArrayList<CategoryItem> _tmpRelation = arrayMapCache.get(_cursor.getString(_itemKeyIndex));
					if (_tmpRelation != null) {
						CategoryDbDto _tmpStoreMenu;
						// A CategoryDbDto is built only when at least one listed column is present
						// and non-null; an absent column counts as null. A row whose columns are
						// all NULL still yields a CategoryItem, with a null category but a product
						// list.
						if (!(_cursorIndexOfLangMenuId == -1 ? true : _cursor.isNull(_cursorIndexOfLangMenuId)) || !(_cursorIndexOfLangMenuIdCatId == -1 ? true : _cursor.isNull(_cursorIndexOfLangMenuIdCatId)) || !(_cursorIndexOfId == -1 ? true : _cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfId2 == -1 ? true : _cursor.isNull(_cursorIndexOfId2)) || !(_cursorIndexOfPosition == -1 ? true : _cursor.isNull(_cursorIndexOfPosition)) || !(_cursorIndexOfName == -1 ? true : _cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfMenuId == -1 ? true : _cursor.isNull(_cursorIndexOfMenuId)) || !(_cursorIndexOfLanguage == -1 ? true : _cursor.isNull(_cursorIndexOfLanguage)) || !(_cursorIndexOfCountry == -1 ? true : _cursor.isNull(_cursorIndexOfCountry)) || !(_cursorIndexOfIsHidden == -1 ? true : _cursor.isNull(_cursorIndexOfIsHidden)) || !(_cursorIndexOfIsToggle == -1 ? true : _cursor.isNull(_cursorIndexOfIsToggle)) || !(_cursorIndexOfCategoryCode == -1 ? true : _cursor.isNull(_cursorIndexOfCategoryCode)) || !(_cursorIndexOfMenuTempId == -1 ? true : _cursor.isNull(_cursorIndexOfMenuTempId))) {
							_tmpStoreMenu = new CategoryDbDto();
							if (_cursorIndexOfLangMenuId != -1) {
								_tmpStoreMenu.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
							}
							if (_cursorIndexOfLangMenuIdCatId != -1) {
								_tmpStoreMenu.langMenuIdCatId = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
							}
							if (_cursorIndexOfId != -1) {
								// The categoryTableMenuId column uses the index named
								// _cursorIndexOfId, while the id column uses _cursorIndexOfId2.
								_tmpStoreMenu.categoryTableMenuId = _cursor.getInt(_cursorIndexOfId);
							}
							if (_cursorIndexOfId2 != -1) {
								_tmpStoreMenu.id = _cursor.getInt(_cursorIndexOfId2);
							}
							if (_cursorIndexOfPosition != -1) {
								_tmpStoreMenu.position = _cursor.getInt(_cursorIndexOfPosition);
							}
							if (_cursorIndexOfName != -1) {
								_tmpStoreMenu.name = _cursor.getString(_cursorIndexOfName);
							}
							if (_cursorIndexOfMenuId != -1) {
								_tmpStoreMenu.menuId = _cursor.getInt(_cursorIndexOfMenuId);
							}
							if (_cursorIndexOfLanguage != -1) {
								_tmpStoreMenu.language = _cursor.getString(_cursorIndexOfLanguage);
							}
							if (_cursorIndexOfCountry != -1) {
								_tmpStoreMenu.country = _cursor.getString(_cursorIndexOfCountry);
							}
							if (_cursorIndexOfIsHidden != -1) {
								// isHidden is read with getString, whereas isToggle next to it is
								// read as an int.
								_tmpStoreMenu.isHidden = _cursor.getString(_cursorIndexOfIsHidden);
							}
							if (_cursorIndexOfIsToggle != -1) {
								_tmpStoreMenu.isToggle = _cursor.getInt(_cursorIndexOfIsToggle);
							}
							if (_cursorIndexOfCategoryCode != -1) {
								_tmpStoreMenu.categoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
							}
							if (_cursorIndexOfMenuTempId != -1) {
								_tmpStoreMenu.menuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
							}
						} else {
							_tmpStoreMenu = null;
						}
						// Products are looked up by this row's langMenuIdCatId. A null value or a
						// key missing from the map falls back to a new empty list, so products is
						// never null.
						ArrayList<AddressEntry> _tmpProducts = null;
						if (!_cursor.isNull(_cursorIndexOfLangMenuIdCatId)) {
							_tmpProducts = arrayMapCache3.get(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
						}
						if (_tmpProducts == null) {
							_tmpProducts = new ArrayList<>();
						}
						// One CategoryItem is added per matching row, so duplicate category rows
						// give duplicate items.
						CategoryItem _item = new CategoryItem();
						_item.category = _tmpStoreMenu;
						_item.products = _tmpProducts;
						_tmpRelation.add(_item);
					}
				}
			}
		} finally {
			// Closed on every path, including the early return and any exception thrown by the
			// nested product load.
			_cursor.close();
		}
	}
	
	/**
	 * Replaces the null placeholders in the array with the t_customization row whose
	 * customizationTableProductId equals each key. The keys are product ids collected by
	 * loadProductMenus. A key with no row keeps its null value, so that product's entry gets a
	 * null customization.
	 */
	public final void loadCustomizations(LongSparseArray<ProductCustomization> longSparseArray) {
		if (longSparseArray.isEmpty()) {
			return;
		}
		// Large key sets are loaded in batches of 999 keys
		if (longSparseArray.size() > 999) {
			LongSparseArray<ProductCustomization> tmpInnerMap = new LongSparseArray<>(999);
			int limit = longSparseArray.size();
			int i = 0;
			int tmpBatchCount = 0;
			while (i < limit) {
				// Only the keys are copied, each with a null value. The recursive call writes the
				// loaded rows into this batch array.
				tmpInnerMap.put(longSparseArray.keyAt(i), null);
				i++;
				int i2 = tmpBatchCount + 1;
				if (i2 == 999) {
					loadCustomizations(tmpInnerMap);
					// putAll copies the batch's values back into the caller's array. Without it
					// the results would stay in the discarded batch. Every batch key already
					// exists in the caller's array, so only values are overwritten, and the size
					// and key order that keyAt(i) walks stay unchanged.
					longSparseArray.putAll(tmpInnerMap);
					tmpInnerMap = new LongSparseArray<>(999);
					tmpBatchCount = 0;
				} else {
					tmpBatchCount = i2;
				}
			}
			if (tmpBatchCount > 0) {
				loadCustomizations(tmpInnerMap);
				longSparseArray.putAll(tmpInnerMap);
			}
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT `customizationTableProductId`,`customization_id`,`customizationUiDto`,`isAddOnAdded`,`customizationUiDtoV1` FROM `t_customization` WHERE `customizationTableProductId` IN (");
		// The argument count comes from the array size, and the loop below binds exactly that many
		// keys.
		int _inputSize = longSparseArray.size();
		SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
		int _argIndex = 1;
		for (int i3 = 0; i3 < longSparseArray.size(); i3++) {
			// LongSparseArray keeps its keys sorted, so the ids are bound in ascending order.
			// Matching back is by key, so the order has no other effect.
			_statement.bindLong(_argIndex, longSparseArray.keyAt(i3));
			_argIndex++;
		}
		Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			int _itemKeyIndex = CursorColumns.getColumnIndex(_cursor, "customizationTableProductId");
			if (_itemKeyIndex == -1) {
				return;
			}
			int _cursorIndexOfCustomizationTableProductId = CursorColumns.getColumnIndex(_cursor, "customizationTableProductId");
			int _cursorIndexOfCustomizationId = CursorColumns.getColumnIndex(_cursor, "customization_id");
			int _cursorIndexOfCustomizationUiDto = CursorColumns.getColumnIndex(_cursor, "customizationUiDto");
			int _cursorIndexOfIsAddOnAdded = CursorColumns.getColumnIndex(_cursor, "isAddOnAdded");
			int _cursorIndexOfCustomizationUiDtoV1 = CursorColumns.getColumnIndex(_cursor, "customizationUiDtoV1");
			while (_cursor.moveToNext()) {
				if (!_cursor.isNull(_itemKeyIndex)) {
					// The key is read as a long to match the array's key type, while the field
					// below reads the same column with getInt.
					long _tmpKey = _cursor.getLong(_itemKeyIndex);
					// containsKey is used rather than get because every wanted key currently maps
					// to null. get alone could not tell a wanted key from an absent one.
					if (longSparseArray.containsKey(_tmpKey)) {
						ProductCustomization _item = new ProductCustomization();
						if (_cursorIndexOfCustomizationTableProductId != -1) {
							_item.customizationTableProductId = _cursor.getInt(_cursorIndexOfCustomizationTableProductId);
						}
						if (_cursorIndexOfCustomizationId != -1) {
							_item.customizationId = _cursor.getInt(_cursorIndexOfCustomizationId);
						}
						if (_cursorIndexOfCustomizationUiDto != -1) {
							// customizationUiDto is read as a blob and customizationUiDtoV1 as
							// text. Each goes through its own JsonConverter method.
							_item.customizationUiDto = JsonConverter.uiDtoFromBlob(_cursor.getBlob(_cursorIndexOfCustomizationUiDto));
						}
						if (_cursorIndexOfIsAddOnAdded != -1) {
							_item.isAddOnAdded = _cursor.getInt(_cursorIndexOfIsAddOnAdded);
						}
						if (_cursorIndexOfCustomizationUiDtoV1 != -1) {
							_item.customizationUiDtoV1 = JsonConverter.uiDtoV1FromJson(_cursor.getString(_cursorIndexOfCustomizationUiDtoV1));
						}
						// If several rows share a product id, the later row overwrites the earlier
						// one, so at most one customization per product is kept.
						longSparseArray.put(_tmpKey, _item);
					}
				}
			}
		} finally {
			_cursor.close();
		}
	}
	
	/**
	 * Replaces each null placeholder with the t_fav_products row whose
	 * favoriteProductTableProductId equals the key. Keys with no row stay null, which
	 * loadProductMenus passes on as a null favoriteProduct.
	 */
	public final void loadFavoriteProducts(LongSparseArray<FavoriteProductEntity> longSparseArray) {
		if (longSparseArray.isEmpty()) {
			return;
		}
		// Large key sets are loaded in batches of 999 keys
		if (longSparseArray.size() > 999) {
			LongSparseArray<FavoriteProductEntity> tmpInnerMap = new LongSparseArray<>(999);
			int limit = longSparseArray.size();
			int i = 0;
			int tmpBatchCount = 0;
			while (i < limit) {
				// Batching works as in loadCustomizations: keys go in with null values, the
				// recursive call fills them, and putAll writes the results back.
				tmpInnerMap.put(longSparseArray.keyAt(i), null);
				i++;
				int i2 = tmpBatchCount + 1;
				if (i2 == 999) {
					loadFavoriteProducts(tmpInnerMap);
					longSparseArray.putAll(tmpInnerMap);
					tmpInnerMap = new LongSparseArray<>(999);
					tmpBatchCount = 0;
				} else {
					tmpBatchCount = i2;
				}
			}
			if (tmpBatchCount > 0) {
				loadFavoriteProducts(tmpInnerMap);
				longSparseArray.putAll(tmpInnerMap);
			}
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT `favoriteProductTableProductId`,`id`,`products`,`createdAt`,`productsV1` FROM `t_fav_products` WHERE `favoriteProductTableProductId` IN (");
		int _inputSize = longSparseArray.size();
		SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
		int _argIndex = 1;
		for (int i3 = 0; i3 < longSparseArray.size(); i3++) {
			_statement.bindLong(_argIndex, longSparseArray.keyAt(i3));
			_argIndex++;
		}
		Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			int _itemKeyIndex = CursorColumns.getColumnIndex(_cursor, "favoriteProductTableProductId");
			if (_itemKeyIndex == -1) {
				return;
			}
			int _cursorIndexOfFavoriteProductTableProductId = CursorColumns.getColumnIndex(_cursor, "favoriteProductTableProductId");
			int _cursorIndexOfId = CursorColumns.getColumnIndex(_cursor, "id");
			int _cursorIndexOfProducts = CursorColumns.getColumnIndex(_cursor, "products");
			int _cursorIndexOfCreatedAt = CursorColumns.getColumnIndex(_cursor, "createdAt");
			int _cursorIndexOfProductsV1 = CursorColumns.getColumnIndex(_cursor, "productsV1");
			while (_cursor.moveToNext()) {
				if (!_cursor.isNull(_itemKeyIndex)) {
					long _tmpKey = _cursor.getLong(_itemKeyIndex);
					if (longSparseArray.containsKey(_tmpKey)) {
						// Three values go through the constructor. An absent column supplies 0 for
						// the two ids or null for products. createdAt and productsV1 are set
						// afterwards, and only when their columns are present.
						FavoriteProductEntity _item = new FavoriteProductEntity(_cursorIndexOfFavoriteProductTableProductId == -1 ? 0 : _cursor.getInt(_cursorIndexOfFavoriteProductTableProductId), _cursorIndexOfId == -1 ? 0 : _cursor.getInt(_cursorIndexOfId), _cursorIndexOfProducts == -1 ? null : JsonConverter.productFromBlob(_cursor.getBlob(_cursorIndexOfProducts)));
						if (_cursorIndexOfCreatedAt != -1) {
							_item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
						}
						if (_cursorIndexOfProductsV1 != -1) {
							_item.productsV1 = JsonConverter.productsFromJson(_cursor.getString(_cursorIndexOfProductsV1));
						}
						// If several rows share a key, the last one read is kept.
						longSparseArray.put(_tmpKey, _item);
					}
				}
			}
		} finally {
			_cursor.close();
		}
	}
	
	/**
	 * Replaces each null placeholder with the t_prev_ordered_products row whose prevOrderProductId
	 * equals the key. Unmatched keys stay null, so that product's entry gets a null
	 * prevOrderedProduct.
	 */
	public final void loadPrevOrderedProducts(LongSparseArray<PrevOrderedProductEntity> longSparseArray) {
		if (longSparseArray.isEmpty()) {
			return;
		}
		// Large key sets are loaded in batches of 999 keys
		if (longSparseArray.size() > 999) {
			LongSparseArray<PrevOrderedProductEntity> tmpInnerMap = new LongSparseArray<>(999);
			int limit = longSparseArray.size();
			int i = 0;
			int tmpBatchCount = 0;
			while (i < limit) {
				// Same placeholder batching as the other long-keyed loaders; putAll after each
				// recursive call carries the results back.
				tmpInnerMap.put(longSparseArray.keyAt(i), null);
				i++;
				int i2 = tmpBatchCount + 1;
				if (i2 == 999) {
					loadPrevOrderedProducts(tmpInnerMap);
					longSparseArray.putAll(tmpInnerMap);
					tmpInnerMap = new LongSparseArray<>(999);
					tmpBatchCount = 0;
				} else {
					tmpBatchCount = i2;
				}
			}
			if (tmpBatchCount > 0) {
				loadPrevOrderedProducts(tmpInnerMap);
				longSparseArray.putAll(tmpInnerMap);
			}
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT `prevOrderProductId`,`id`,`updatedAt` FROM `t_prev_ordered_products` WHERE `prevOrderProductId` IN (");
		int _inputSize = longSparseArray.size();
		SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
		int _argIndex = 1;
		for (int i3 = 0; i3 < longSparseArray.size(); i3++) {
			_statement.bindLong(_argIndex, longSparseArray.keyAt(i3));
			_argIndex++;
		}
		Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			int _itemKeyIndex = CursorColumns.getColumnIndex(_cursor, "prevOrderProductId");
			if (_itemKeyIndex == -1) {
				return;
			}
			int _cursorIndexOfPrevOrderProductId = CursorColumns.getColumnIndex(_cursor, "prevOrderProductId");
			int _cursorIndexOfId = CursorColumns.getColumnIndex(_cursor, "id");
			int _cursorIndexOfUpdatedAt = CursorColumns.getColumnIndex(_cursor, "updatedAt");
			while (_cursor.moveToNext()) {
				if (!_cursor.isNull(_itemKeyIndex)) {
					long _tmpKey = _cursor.getLong(_itemKeyIndex);
					if (longSparseArray.containsKey(_tmpKey)) {
						PrevOrderedProductEntity _item = new PrevOrderedProductEntity();
						if (_cursorIndexOfPrevOrderProductId != -1) {
							_item.prevOrderProductId = _cursor.getInt(_cursorIndexOfPrevOrderProductId);
						}
						if (_cursorIndexOfId != -1) {
							_item.id = _cursor.getInt(_cursorIndexOfId);
						}
						if (_cursorIndexOfUpdatedAt != -1) {
							// updatedAt is read with getLong, so values beyond the int range are
							// kept intact.
							_item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
						}
						// If several rows share a key, the last one read is kept.
						longSparseArray.put(_tmpKey, _item);
					}
				}
			}
		} finally {
			_cursor.close();
		}
	}
	
	/**
	 * Fills each list in the map, keyed by langMenuIdCatId, with AddressEntry objects built from
	 * t_product_menu rows. Each entry joins a ProductDbDto with the customization, cart items,
	 * favorite and previous-order record for that product. Those are loaded by four further
	 * queries between the two passes over the cursor.
	 */
	public final void loadProductMenus(ArrayMapCache<String, ArrayList<AddressEntry>> arrayMapCache) {
		java.util.Set<String> keySet = arrayMapCache.keySet();
		if (keySet.isEmpty()) {
			return;
		}
		// Large key sets are loaded in batches of 999 keys
		if (arrayMapCache.size() > 999) {
			// The batch map shares the caller's lists, so the entries built for a batch land
			// directly in the caller's map values.
			ArrayMapCache<String, ArrayList<AddressEntry>> tmpInnerMap = new ArrayMapCache<>(999);
			int limit = arrayMapCache.size();
			int i = 0;
			int tmpBatchCount = 0;
			while (i < limit) {
				tmpInnerMap.put(arrayMapCache.keyAt(i), arrayMapCache.valueAt(i));
				i++;
				int i2 = tmpBatchCount + 1;
				if (i2 == 999) {
					loadProductMenus(tmpInnerMap);
					tmpInnerMap = new ArrayMapCache<>(999);
					tmpBatchCount = 0;
				} else {
					tmpBatchCount = i2;
				}
			}
			if (tmpBatchCount > 0) {
				loadProductMenus(tmpInnerMap);
			}
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT `langMenuIdCatId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`langMenuId`,`id`,`position`,`name`,`description`,`inSide`,`strikeOutPrice`,`finalPrice`,`specialPrice`,`sellingPrice`,`orignalPrice`,`typeId`,`metaKeyword`,`bundleProductOptions`,`selectedItem`,`configurableProductOptions`,`itemsList`,`sku`,`imageSmall`,`imageThumbnail`,`image`,`taxClassId`,`virtualGroup`,`visibility`,`associative`,`catId`,`Qty`,`viewIdentifier`,`menuId`,`language`,`originalTypeId`,`sdmId`,`promoId`,`isFromLocalDb`,`country`,`menuTempId`,`services`,`isAddOnData`,`limitedOffer`,`displayDay` FROM `t_product_menu` WHERE `langMenuIdCatId` IN (");
		int _inputSize = keySet.size();
		SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
		int _argIndex = 1;
		for (String _item : keySet) {
			if (_item == null) {
				_statement.bindNull(_argIndex);
			} else {
				_statement.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		// true lets DBUtil copy the result into memory when needed, because this cursor is rewound
		// and read twice.
		Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
		try {
			// Without the key column no row can be placed into a list, so the method returns early
			// and the finally block closes the cursor.
			int _itemKeyIndex = CursorColumns.getColumnIndex(_cursor, "langMenuIdCatId");
			if (_itemKeyIndex == -1) {
				return;
			}
			int _cursorIndexOfLangMenuIdCatId = CursorColumns.getColumnIndex(_cursor, "langMenuIdCatId");
			int _cursorIndexOfLangMenuIdCatIdProductId = CursorColumns.getColumnIndex(_cursor, "langMenuIdCatIdProductId");
			int _cursorIndexOfLangMenuIdProductId = CursorColumns.getColumnIndex(_cursor, "langMenuIdProductId");
			int _cursorIndexOfLangMenuId = CursorColumns.getColumnIndex(_cursor, "langMenuId");
			int _cursorIndexOfId = CursorColumns.getColumnIndex(_cursor, "id");
			int _cursorIndexOfPosition = CursorColumns.getColumnIndex(_cursor, "position");
			int _cursorIndexOfName = CursorColumns.getColumnIndex(_cursor, "name");
			int _cursorIndexOfDescription = CursorColumns.getColumnIndex(_cursor, "description");
			int _cursorIndexOfInSide = CursorColumns.getColumnIndex(_cursor, "inSide");
			int _cursorIndexOfStrikeOutPrice = CursorColumns.getColumnIndex(_cursor, "strikeOutPrice");
			int _cursorIndexOfFinalPrice = CursorColumns.getColumnIndex(_cursor, "finalPrice");
			int _cursorIndexOfSpecialPrice = CursorColumns.getColumnIndex(_cursor, "specialPrice");
			int _cursorIndexOfSellingPrice = CursorColumns.getColumnIndex(_cursor, "sellingPrice");
			int _cursorIndexOfOrignalPrice = CursorColumns.getColumnIndex(_cursor, "orignalPrice");
			int _cursorIndexOfTypeId = CursorColumns.getColumnIndex(_cursor, "typeId");
			int _cursorIndexOfMetaKeyword = CursorColumns.getColumnIndex(_cursor, "metaKeyword");
			int _cursorIndexOfBundleProductOptions = CursorColumns.getColumnIndex(_cursor, "bundleProductOptions");
			int _cursorIndexOfSelectedItem = CursorColumns.getColumnIndex(_cursor, "selectedItem");
			int _cursorIndexOfConfigurableProductOptions = CursorColumns.getColumnIndex(_cursor, "configurableProductOptions");
			int _cursorIndexOfItemsList = CursorColumns.getColumnIndex(_cursor, "itemsList");
			int _cursorIndexOfSku = CursorColumns.getColumnIndex(_cursor, "sku");
			int _cursorIndexOfImageSmall = CursorColumns.getColumnIndex(_cursor, "imageSmall");
			int _cursorIndexOfImageThumbnail = CursorColumns.getColumnIndex(_cursor, "imageThumbnail");
			int _cursorIndexOfImage = CursorColumns.getColumnIndex(_cursor, "image");
			int _cursorIndexOfTaxClassId = CursorColumns.getColumnIndex(_cursor, "taxClassId");
			int _cursorIndexOfVirtualGroup = CursorColumns.getColumnIndex(_cursor, "virtualGroup");
			int _cursorIndexOfVisibility = CursorColumns.getColumnIndex(_cursor, "visibility");
			int _cursorIndexOfAssociative = CursorColumns.getColumnIndex(_cursor, "associative");
			int _cursorIndexOfCatId = CursorColumns.getColumnIndex(_cursor, "catId");
			int _cursorIndexOfQty = CursorColumns.getColumnIndex(_cursor, "Qty");
			int _cursorIndexOfViewIdentifier = CursorColumns.getColumnIndex(_cursor, "viewIdentifier");
			int _cursorIndexOfMenuId = CursorColumns.getColumnIndex(_cursor, "menuId");
			int _cursorIndexOfLanguage = CursorColumns.getColumnIndex(_cursor, "language");
			int _cursorIndexOfOriginalTypeId = CursorColumns.getColumnIndex(_cursor, "originalTypeId");
			int _cursorIndexOfSdmId = CursorColumns.getColumnIndex(_cursor, "sdmId");
			int _cursorIndexOfPromoId = CursorColumns.getColumnIndex(_cursor, "promoId");
			int _cursorIndexOfIsFromLocalDb = CursorColumns.getColumnIndex(_cursor, "isFromLocalDb");
			int _cursorIndexOfCountry = CursorColumns.getColumnIndex(_cursor, "country");
			int _cursorIndexOfMenuTempId = CursorColumns.getColumnIndex(_cursor, "menuTempId");
			int _cursorIndexOfServices = CursorColumns.getColumnIndex(_cursor, "services");
			int _cursorIndexOfIsAddOnData = CursorColumns.getColumnIndex(_cursor, "isAddOnData");
			int _cursorIndexOfLimitedOffer = CursorColumns.getColumnIndex(_cursor, "limitedOffer");
			int _cursorIndexOfDisplayDay = CursorColumns.getColumnIndex(_cursor, "displayDay");
			// Three arrays are keyed by the product's id column and one map by
			// langMenuIdProductId. They start with null values or empty lists for the child
			// loaders to fill. The capacity of 10 is only a starting size.
			LongSparseArray<ProductCustomization> longSparseArray = new LongSparseArray<>(10);
			ArrayMapCache<String, ArrayList<CartItemEntity>> arrayMapCache3 = new ArrayMapCache<>();
			LongSparseArray<FavoriteProductEntity> longSparseArray2 = new LongSparseArray<>(10);
			LongSparseArray<PrevOrderedProductEntity> longSparseArray3 = new LongSparseArray<>(10);
			while (_cursor.moveToNext()) {
				// Putting the same id again leaves a single null entry, so duplicate product rows
				// produce one lookup key.
				if (!_cursor.isNull(_cursorIndexOfId)) {
					longSparseArray.put(_cursor.getLong(_cursorIndexOfId), null);
				}
				// Cart rows are linked by langMenuIdProductId rather than by id, so two products
				// that share that value share one cart list.
				if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
					String _tmpKey = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
					if (arrayMapCache3.get(_tmpKey) == null) {
						arrayMapCache3.put(_tmpKey, new ArrayList<>());
					}
				}
				// The same id goes into three separate arrays because each child loader writes the
				// values of its own array.
				if (!_cursor.isNull(_cursorIndexOfId)) {
					longSparseArray2.put(_cursor.getLong(_cursorIndexOfId), null);
				}
				if (!_cursor.isNull(_cursorIndexOfId)) {
					longSparseArray3.put(_cursor.getLong(_cursorIndexOfId), null);
				}
			}
			// Rewinds so the second pass starts at row 0 again, after the child data is loaded.
			_cursor.moveToPosition(-1);
			// All four child loads must finish before the second pass reads their maps. Each one
			// runs its own batched query while this cursor stays open.
			loadCustomizations(longSparseArray);
			loadCartItems(arrayMapCache3);
			loadFavoriteProducts(longSparseArray2);
			loadPrevOrderedProducts(longSparseArray3);
			while (_cursor.moveToNext()) {
				if (!_cursor.isNull(_itemKeyIndex)) {
					ArrayList<AddressEntry> _tmpRelation = arrayMapCache.get(_cursor.getString(_itemKeyIndex));
					if (_tmpRelation != null) {
						ProductDbDto _tmpStoreMenu;
						// As with categories, a ProductDbDto is built only when some listed column
						// is present and non-null; an absent column counts as null. Otherwise the
						// entry's product is null, but its customization, cart list and other
						// relations are still attached.
						if (!(_cursorIndexOfLangMenuIdCatId == -1 ? true : _cursor.isNull(_cursorIndexOfLangMenuIdCatId)) || !(_cursorIndexOfLangMenuIdCatIdProductId == -1 ? true : _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) || !(_cursorIndexOfLangMenuIdProductId == -1 ? true : _cursor.isNull(_cursorIndexOfLangMenuIdProductId)) || !(_cursorIndexOfLangMenuId == -1 ? true : _cursor.isNull(_cursorIndexOfLangMenuId)) || !(_cursorIndexOfId == -1 ? true : _cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfPosition == -1 ? true : _cursor.isNull(_cursorIndexOfPosition)) || !(_cursorIndexOfName == -1 ? true : _cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfDescription == -1 ? true : _cursor.isNull(_cursorIndexOfDescription)) || !(_cursorIndexOfInSide == -1 ? true : _cursor.isNull(_cursorIndexOfInSide)) || !(_cursorIndexOfStrikeOutPrice == -1 ? true : _cursor.isNull(_cursorIndexOfStrikeOutPrice)) || !(_cursorIndexOfFinalPrice == -1 ? true : _cursor.isNull(_cursorIndexOfFinalPrice)) || !(_cursorIndexOfSpecialPrice == -1 ? true : _cursor.isNull(_cursorIndexOfSpecialPrice)) || !(_cursorIndexOfSellingPrice == -1 ? true : _cursor.isNull(_cursorIndexOfSellingPrice)) || !(_cursorIndexOfOrignalPrice == -1 ? true : _cursor.isNull(_cursorIndexOfOrignalPrice)) || !(_cursorIndexOfTypeId == -1 ? true : _cursor.isNull(_cursorIndexOfTypeId)) || !(_cursorIndexOfMetaKeyword == -1 ? true : _cursor.isNull(_cursorIndexOfMetaKeyword)) || !(_cursorIndexOfBundleProductOptions == -1 ? true : _cursor.isNull(_cursorIndexOfBundleProductOptions)) || !(_cursorIndexOfSelectedItem == -1 ? true : _cursor.isNull(_cursorIndexOfSelectedItem)) || !(_cursorIndexOfConfigurableProductOptions == -1 ? true : _cursor.isNull(_cursorIndexOfConfigurableProductOptions)) || !(_cursorIndexOfItemsList == -1 ? true : _cursor.isNull(_cursorIndexOfItemsList)) || !(_cursorIndexOfSku == -1 ? true : _cursor.isNull(_cursorIndexOfSku)) || !(_cursorIndexOfImageSmall == -1 ? true : _cursor.isNull(_cursorIndexOfImageSmall)) || !(_cursorIndexOfImageThumbnail == -1 ? true : _cursor.isNull(_cursorIndexOfImageThumbnail)) || !(_cursorIndexOfImage == -1 ? true : _cursor.isNull(_cursorIndexOfImage)) || !(_cursorIndexOfTaxClassId == -1 ? true : _cursor.isNull(_cursorIndexOfTaxClassId)) || !(_cursorIndexOfVirtualGroup == -1 ? true : _cursor.isNull(_cursorIndexOfVirtualGroup)) || !(_cursorIndexOfVisibility == -1 ? true : _cursor.isNull(_cursorIndexOfVisibility)) || !(_cursorIndexOfAssociative == -1 ? true : _cursor.isNull(_cursorIndexOfAssociative)) || !(_cursorIndexOfCatId == -1 ? true : _cursor.isNull(_cursorIndexOfCatId)) || !(_cursorIndexOfQty == -1 ? true : _cursor.isNull(_cursorIndexOfQty)) || !(_cursorIndexOfViewIdentifier == -1 ? true : _cursor.isNull(_cursorIndexOfViewIdentifier)) || !(_cursorIndexOfMenuId == -1 ? true : _cursor.isNull(_cursorIndexOfMenuId)) || !(_cursorIndexOfLanguage == -1 ? true : _cursor.isNull(_cursorIndexOfLanguage)) || !(_cursorIndexOfOriginalTypeId == -1 ? true : _cursor.isNull(_cursorIndexOfOriginalTypeId)) || !(_cursorIndexOfSdmId == -1 ? true : _cursor.isNull(_cursorIndexOfSdmId)) || !(_cursorIndexOfPromoId == -1 ? true : _cursor.isNull(_cursorIndexOfPromoId)) || !(_cursorIndexOfIsFromLocalDb == -1 ? true : _cursor.isNull(_cursorIndexOfIsFromLocalDb)) || !(_cursorIndexOfCountry == -1 ? true : _cursor.isNull(_cursorIndexOfCountry)) || !(_cursorIndexOfMenuTempId == -1 ? true : _cursor.isNull(_cursorIndexOfMenuTempId)) || !(_cursorIndexOfServices == -1 ? true : _cursor.isNull(_cursorIndexOfServices)) || !(_cursorIndexOfIsAddOnData == -1 ? true : _cursor.isNull(_cursorIndexOfIsAddOnData)) || !(_cursorIndexOfLimitedOffer == -1 ? true : _cursor.isNull(_cursorIndexOfLimitedOffer)) || !(_cursorIndexOfDisplayDay == -1 ? true : _cursor.isNull(_cursorIndexOfDisplayDay))) {
							_tmpStoreMenu = new ProductDbDto();
							if (_cursorIndexOfLangMenuIdCatId != -1) {
								_tmpStoreMenu.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
							}
							if (_cursorIndexOfLangMenuIdCatIdProductId != -1) {
								_tmpStoreMenu.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
							}
							if (_cursorIndexOfLangMenuIdProductId != -1) {
								_tmpStoreMenu.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
							}
							if (_cursorIndexOfLangMenuId != -1) {
								_tmpStoreMenu.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
							}
							if (_cursorIndexOfId != -1) {
								// id is read with getInt here, while the child lookups below read
								// the same column with getLong.
								_tmpStoreMenu.setId(_cursor.getInt(_cursorIndexOfId));
							}
							if (_cursorIndexOfPosition != -1) {
								_tmpStoreMenu.setPosition(_cursor.getInt(_cursorIndexOfPosition));
							}
							if (_cursorIndexOfName != -1) {
								_tmpStoreMenu.setName(_cursor.getString(_cursorIndexOfName));
							}
							if (_cursorIndexOfDescription != -1) {
								_tmpStoreMenu.setDescription(_cursor.getString(_cursorIndexOfDescription));
							}
							if (_cursorIndexOfInSide != -1) {
								_tmpStoreMenu.setInSide(_cursor.getInt(_cursorIndexOfInSide));
							}
							if (_cursorIndexOfStrikeOutPrice != -1) {
								_tmpStoreMenu.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
							}
							if (_cursorIndexOfFinalPrice != -1) {
								_tmpStoreMenu.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
							}
							if (_cursorIndexOfSpecialPrice != -1) {
								_tmpStoreMenu.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
							}
							if (_cursorIndexOfSellingPrice != -1) {
								_tmpStoreMenu.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
							}
							if (_cursorIndexOfOrignalPrice != -1) {
								_tmpStoreMenu.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
							}
							if (_cursorIndexOfTypeId != -1) {
								_tmpStoreMenu.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
							}
							if (_cursorIndexOfMetaKeyword != -1) {
								// metaKeyword is read as text and passed through JsonConverter, as
								// are bundleProductOptions, configurableProductOptions, itemsList,
								// services, isAddOnData and displayDay below.
								_tmpStoreMenu.setMetaKeyword(JsonConverter.metaKeywordFromJson(_cursor.getString(_cursorIndexOfMetaKeyword)));
							}
							if (_cursorIndexOfBundleProductOptions != -1) {
								_tmpStoreMenu.setBundleProductOptions(JsonConverter.bundleOptionsFromJson(_cursor.getString(_cursorIndexOfBundleProductOptions)));
							}
							if (_cursorIndexOfSelectedItem != -1) {
								_tmpStoreMenu.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
							}
							if (_cursorIndexOfConfigurableProductOptions != -1) {
								_tmpStoreMenu.setConfigurableProductOptions(JsonConverter.configurableOptionsFromJson(_cursor.getString(_cursorIndexOfConfigurableProductOptions)));
							}
							if (_cursorIndexOfItemsList != -1) {
								_tmpStoreMenu.setItemsList(JsonConverter.itemsListFromJson(_cursor.getString(_cursorIndexOfItemsList)));
							}
							if (_cursorIndexOfSku != -1) {
								_tmpStoreMenu.setSku(_cursor.getInt(_cursorIndexOfSku));
							}
							if (_cursorIndexOfImageSmall != -1) {
								_tmpStoreMenu.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
							}
							if (_cursorIndexOfImageThumbnail != -1) {
								_tmpStoreMenu.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
							}
							if (_cursorIndexOfImage != -1) {
								_tmpStoreMenu.setImage(_cursor.getString(_cursorIndexOfImage));
							}
							if (_cursorIndexOfTaxClassId != -1) {
								_tmpStoreMenu.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
							}
							if (_cursorIndexOfVirtualGroup != -1) {
								_tmpStoreMenu.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
							}
							if (_cursorIndexOfVisibility != -1) {
								_tmpStoreMenu.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
							}
							if (_cursorIndexOfAssociative != -1) {
								_tmpStoreMenu.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
							}
							if (_cursorIndexOfCatId != -1) {
								_tmpStoreMenu.setCatId(_cursor.getInt(_cursorIndexOfCatId));
							}
							if (_cursorIndexOfQty != -1) {
								_tmpStoreMenu.setQty(_cursor.getInt(_cursorIndexOfQty));
							}
							if (_cursorIndexOfViewIdentifier != -1) {
								_tmpStoreMenu.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
							}
							if (_cursorIndexOfMenuId != -1) {
								_tmpStoreMenu.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
							}
							if (_cursorIndexOfLanguage != -1) {
								_tmpStoreMenu.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
							}
							if (_cursorIndexOfOriginalTypeId != -1) {
								_tmpStoreMenu.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
							}
							if (_cursorIndexOfSdmId != -1) {
								_tmpStoreMenu.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
							}
							if (_cursorIndexOfPromoId != -1) {
								_tmpStoreMenu.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
							}
							if (_cursorIndexOfIsFromLocalDb != -1) {
								_tmpStoreMenu.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
							}
							if (_cursorIndexOfCountry != -1) {
								_tmpStoreMenu.setCountry(_cursor.getString(_cursorIndexOfCountry));
							}
							if (_cursorIndexOfMenuTempId != -1) {
								_tmpStoreMenu.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
							}
							if (_cursorIndexOfServices != -1) {
								_tmpStoreMenu.setServices(JsonConverter.servicesFromJson(_cursor.getString(_cursorIndexOfServices)));
							}
							if (_cursorIndexOfIsAddOnData != -1) {
								// The isAddOnData column feeds setAddOnDataMap, not a setter named
								// after the column.
								_tmpStoreMenu.setAddOnDataMap(JsonConverter.addOnDataMapFromJson(_cursor.getString(_cursorIndexOfIsAddOnData)));
							}
							if (_cursorIndexOfLimitedOffer != -1) {
								_tmpStoreMenu.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
							}
							if (_cursorIndexOfDisplayDay != -1) {
								_tmpStoreMenu.setDisplayDay(JsonConverter.displayDayFromJson(_cursor.getString(_cursorIndexOfDisplayDay)));
							}
						} else {
							_tmpStoreMenu = null;
						}
						// The customization, favorite and previous-order lookups stay null when
						// the id is null or the child query found no row. Only the cart list gets
						// an empty default.
						ProductCustomization _tmpCustomization = null;
						if (!_cursor.isNull(_cursorIndexOfId)) {
							_tmpCustomization = longSparseArray.get(_cursor.getLong(_cursorIndexOfId));
						}
						ArrayList<CartItemEntity> _tmpCartItems = null;
						if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
							_tmpCartItems = arrayMapCache3.get(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
						}
						// A product with no cart row still gets an empty list, so cartItems is
						// never null.
						if (_tmpCartItems == null) {
							_tmpCartItems = new ArrayList<>();
						}
						FavoriteProductEntity _tmpFavoriteProduct = null;
						if (!_cursor.isNull(_cursorIndexOfId)) {
							_tmpFavoriteProduct = longSparseArray2.get(_cursor.getLong(_cursorIndexOfId));
						}
						PrevOrderedProductEntity _tmpPrevOrderedProduct = null;
						if (!_cursor.isNull(_cursorIndexOfId)) {
							_tmpPrevOrderedProduct = longSparseArray3.get(_cursor.getLong(_cursorIndexOfId));
						}
						// One AddressEntry per matching row is appended to the caller's list.
						// loadCategoryMenus then hands that list to its CategoryItem.
						AddressEntry _item = new AddressEntry();
						_item.product = _tmpStoreMenu;
						_item.customization = _tmpCustomization;
						_item.cartItems = _tmpCartItems;
						_item.favoriteProduct = _tmpFavoriteProduct;
						_item.prevOrderedProduct = _tmpPrevOrderedProduct;
						_tmpRelation.add(_item);
					}
				}
			}
		} finally {
			// Closed on every path, including the early return and any failure in the four child
			// loads.
			_cursor.close();
		}
	}
	
	/**
	 * Returns LiveData holding the StoreMenuHolder for the given langMenuId, recomputed whenever
	 * any of the tables it reads changes. The value is null when t_store_menu has no row for that
	 * id. Otherwise it carries the store menu and its full category tree, down to cart and
	 * favorite data per product.
	 */
	public LiveData<StoreMenuHolder> observeStoreMenu(String langMenuId) {
		// The statement is acquired once and reused by every recomputation. It returns to Room's
		// pool only in finalize below.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_store_menu  WHERE langMenuId = ?", 1);
		// A null langMenuId binds NULL. In SQL, = NULL never holds, so such a LiveData yields a
		// null holder.
		if (langMenuId == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, langMenuId);
		}
		// The table list covers every table the nested loaders read, so a change to t_cart alone
		// still triggers a reload. true makes the tracker run the callable on Room's transaction
		// executor.
		return this.database.getInvalidationTracker().createLiveData(new String[]{"t_customization", "t_cart", "t_fav_products", "t_prev_ordered_products", "t_product_menu", "t_category_menu", "t_store_menu"}, true, new Callable() {
			public StoreMenuHolder call() throws Exception {
				// The transaction makes the store menu query and all nested child queries read one
				// consistent state of the database.
				MenuDaoImpl.this.database.beginTransaction();
				try {
					// true lets DBUtil copy the result into memory when needed, because the cursor
					// is rewound and read again after the categories load.
					Cursor _cursor = DBUtil.query(MenuDaoImpl.this.database, _statement, true, null);
					try {
						// SELECT * must return these columns, so a missing column throws here
						// instead of yielding -1 as it does in the loaders.
						int _cursorIndexOfId = CursorColumns.getColumnIndexOrThrow(_cursor, "id");
						int _cursorIndexOfMenuTempId = CursorColumns.getColumnIndexOrThrow(_cursor, "menuTempId");
						int _cursorIndexOfConceptId = CursorColumns.getColumnIndexOrThrow(_cursor, "conceptId");
						int _cursorIndexOfMenuId = CursorColumns.getColumnIndexOrThrow(_cursor, "menuId");
						int _cursorIndexOfCurrency = CursorColumns.getColumnIndexOrThrow(_cursor, "currency");
						int _cursorIndexOfLanguage = CursorColumns.getColumnIndexOrThrow(_cursor, "language");
						int _cursorIndexOfUpdatedAt = CursorColumns.getColumnIndexOrThrow(_cursor, "updatedAt");
						int _cursorIndexOfLangMenuId = CursorColumns.getColumnIndexOrThrow(_cursor, "langMenuId");
						int _cursorIndexOfEtag = CursorColumns.getColumnIndexOrThrow(_cursor, "etag");
						int _cursorIndexOfLastModified = CursorColumns.getColumnIndexOrThrow(_cursor, "lastModified");
						int _cursorIndexOfPromoId = CursorColumns.getColumnIndexOrThrow(_cursor, "promoId");
						int _cursorIndexOfSdmId = CursorColumns.getColumnIndexOrThrow(_cursor, "sdmId");
						int _cursorIndexOfSku = CursorColumns.getColumnIndexOrThrow(_cursor, "sku");
						int _cursorIndexOfCountry = CursorColumns.getColumnIndexOrThrow(_cursor, "country");
						int _cursorIndexOfIsFromConfig = CursorColumns.getColumnIndexOrThrow(_cursor, "isFromConfig");
						int _cursorIndexOfVersion = CursorColumns.getColumnIndexOrThrow(_cursor, "version");
						// Collects one category list per distinct langMenuId over all returned
						// rows, even though only the first row becomes the result.
						ArrayMapCache<String, ArrayList<CategoryItem>> categoriesMap = new ArrayMapCache<>();
						while (_cursor.moveToNext()) {
							if (!_cursor.isNull(_cursorIndexOfLangMenuId)) {
								String _tmpKey = _cursor.getString(_cursorIndexOfLangMenuId);
								if (categoriesMap.get(_tmpKey) == null) {
									categoriesMap.put(_tmpKey, new ArrayList<>());
								}
							}
						}
						// Rewinds after the key pass; moveToFirst below then reads the first row.
						_cursor.moveToPosition(-1);
						// Fills categoriesMap, and through the nested loaders every product and
						// product relation, before the holder is built.
						MenuDaoImpl.this.loadCategoryMenus(categoriesMap);
						StoreMenuHolder _result;
						// Only the first row is used. An empty result leaves the holder null.
						if (_cursor.moveToFirst()) {
							StoreMenuDbDto _tmpStoreMenu;
							// The StoreMenuDbDto is null only when all sixteen columns of the row
							// are NULL. Otherwise all sixteen fields are set from the row.
							if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMenuTempId) && _cursor.isNull(_cursorIndexOfConceptId) && _cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfLangMenuId) && _cursor.isNull(_cursorIndexOfEtag) && _cursor.isNull(_cursorIndexOfLastModified) && _cursor.isNull(_cursorIndexOfPromoId) && _cursor.isNull(_cursorIndexOfSdmId) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfIsFromConfig) && _cursor.isNull(_cursorIndexOfVersion)) {
								_tmpStoreMenu = null;
							} else {
								_tmpStoreMenu = new StoreMenuDbDto();
								// The id column goes to setStoreId.
								_tmpStoreMenu.setStoreId(_cursor.getInt(_cursorIndexOfId));
								_tmpStoreMenu.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
								_tmpStoreMenu.setConceptId(_cursor.getInt(_cursorIndexOfConceptId));
								_tmpStoreMenu.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
								_tmpStoreMenu.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
								_tmpStoreMenu.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
								_tmpStoreMenu.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
								_tmpStoreMenu.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
								_tmpStoreMenu.setEtag(_cursor.getString(_cursorIndexOfEtag));
								_tmpStoreMenu.setLastModified(_cursor.getString(_cursorIndexOfLastModified));
								_tmpStoreMenu.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
								_tmpStoreMenu.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
								_tmpStoreMenu.setSku(_cursor.getInt(_cursorIndexOfSku));
								_tmpStoreMenu.setCountry(_cursor.getString(_cursorIndexOfCountry));
								// isFromConfig is stored as an integer, and any non-zero value
								// becomes true.
								_tmpStoreMenu.setIsFromConfig(_cursor.getInt(_cursorIndexOfIsFromConfig) != 0);
								_tmpStoreMenu.setVersion(_cursor.getString(_cursorIndexOfVersion));
							}
							// Categories default to an empty list, so a non-null holder never has
							// null categories.
							ArrayList<CategoryItem> _tmpCategories = null;
							if (!_cursor.isNull(_cursorIndexOfLangMenuId)) {
								_tmpCategories = categoriesMap.get(_cursor.getString(_cursorIndexOfLangMenuId));
							}
							if (_tmpCategories == null) {
								_tmpCategories = new ArrayList<>();
							}
							_result = new StoreMenuHolder();
							_result.storeMenu = _tmpStoreMenu;
							_result.categories = _tmpCategories;
						} else {
							_result = null;
						}
						// The transaction is marked successful only after the holder is built. If
						// an exception occurs earlier, it stays unmarked and endTransaction rolls
						// it back.
						MenuDaoImpl.this.database.setTransactionSuccessful();
						return _result;
					} finally {
						// Because of how the two finally blocks nest, the cursor is closed before
						// the transaction ends.
						_cursor.close();
					}
				} finally {
					// Ends the transaction on every path, including after a failure in a nested
					// loader.
					MenuDaoImpl.this.database.endTransaction();
				}
			}
			
			// finalize runs only once the callable is unreachable, so the shared statement stays
			// usable for every recomputation until then and is then returned to Room's pool.
			public void finalize() {
				_statement.release();
			}
		});
	}
}
