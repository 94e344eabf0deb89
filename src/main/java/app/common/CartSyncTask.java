/*
 * Reconciles the stored cart against the current product menu on a background thread and writes
 * the result back. doInBackground reads every t_cart row paired with its joined product, brings
 * identifiers up to date through syncProductOptions, reprices each row by product type (simple,
 * configurable through applyConfigurablePrices, bundle, bundle_group), recomputes notAvailable and
 * reinserts the rows. syncProductOptions, applyConfigurablePrices and the bundle branches share
 * one map, keyed by cart id, of rows that no longer line up with the menu. After the insert, every
 * row in that map is deleted; for reorder rows, the matching menu product is looked up,
 * add-to-cart analytics are sent and a ProductEvent carrying the old quantity is run.
 * onPostExecute then starts a CartSyncStarter.
 */
package app.common;

import android.database.Cursor;
import android.os.AsyncTask;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.SubOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does all of its work in doInBackground and ignores the StoreMenuDbDto arguments it receives. The
 * Boolean result is true whenever doInBackground completes, and onPostExecute never reads it.
 */
public class CartSyncTask extends AsyncTask<StoreMenuDbDto, Void, Boolean> {
    /**
     * Zero. It is compared against inSide, isFromLocalDb and list sizes, and it is also used as
     * the index of the first synced cart row.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * Works in two phases. First, one transaction reads the raw rows into AddressItem pairs. Then
     * a loop outside the transaction reconciles each pair and collects the rows to write back. A
     * row is not reinserted if its joined product is missing or if the menu no longer has the
     * product by id and langMenuId. All writes happen after the loop, so each reconciled row is
     * reinserted before any flagged row is deleted.
     */
    @Override
    public Boolean doInBackground(StoreMenuDbDto... storeMenuDbDtos) {
        // Reads all cart rows together with their stored products inside one transaction
        CartDao homeDao = (CartDao) DbHelper.getInstance2().getCartDao();
        // Taken from Room's shared query pool with no bind arguments. It must be released, which
        // the inner finally does after the cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_cart", 0);
        // Room's guard against starting this blocking transaction while a suspending transaction
        // is active.
        homeDao.__db.assertNotSuspendingTransaction();
        homeDao.__db.beginTransaction();
        List<AddressItem> itemsList;
        try {
            Cursor cursor = DBUtil.query(homeDao.__db, query, true, null);
            try {
                // Each column index is looked up once by name and then reused for every row in
                // both passes.
                int notAvailableIndex = CursorColumns.getColumnIndexOrThrow(cursor, "notAvailable");
                int customizationIndex = CursorColumns.getColumnIndexOrThrow(cursor, "customization");
                int cartIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "cart_id");
                int productIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "productId");
                int langMenuIdCatIdProductIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "langMenuIdCatIdProductId");
                int langMenuIdProductIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "langMenuIdProductId");
                int cartTableProductIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "cartTableProductId");
                int prodIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "prodId");
                int productJsonIndex = CursorColumns.getColumnIndexOrThrow(cursor, "product_json");
                int quantityIndex = CursorColumns.getColumnIndexOrThrow(cursor, "quantity");
                int originalPriceIndex = CursorColumns.getColumnIndexOrThrow(cursor, "orignalPrice");
                int sellingPriceIndex = CursorColumns.getColumnIndexOrThrow(cursor, "sellingPrice");
                int isFromReorderIndex = CursorColumns.getColumnIndexOrThrow(cursor, "isFromReorder");
                // First pass: gathers every non-null langMenuIdProductId as a key with a null
                // value. This lets all joined products be fetched with a single loadProductsByIds
                // call instead of one query per row.
                ArrayMapCache<String, ProductDbDto> products = new ArrayMapCache<>();
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(langMenuIdProductIdIndex)) {
                        products.put(cursor.getString(langMenuIdProductIdIndex), null);
                    }
                }
                // Rewinds to before the first row so the second pass visits every row again from
                // the start.
                cursor.moveToPosition(-1);
                // fills the map with the products keyed by langMenuIdProductId
                homeDao.loadProductsByIds(products);
                // Sized to the row count because each iteration of the second pass adds exactly
                // one AddressItem.
                itemsList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    CartItemEntity cartItem;
                    // Follows Room's null-row rule: the entity is null only when every mapped
                    // column is null. A row with any non-null column gets a full CartItemEntity,
                    // and any null numeric columns read as 0.
                    if (cursor.isNull(notAvailableIndex) && cursor.isNull(customizationIndex) && cursor.isNull(cartIdIndex)
                            && cursor.isNull(productIdIndex) && cursor.isNull(langMenuIdCatIdProductIdIndex)
                            && cursor.isNull(langMenuIdProductIdIndex) && cursor.isNull(cartTableProductIdIndex)
                            && cursor.isNull(prodIdIndex) && cursor.isNull(productJsonIndex) && cursor.isNull(quantityIndex)
                            && cursor.isNull(originalPriceIndex) && cursor.isNull(sellingPriceIndex)
                            && cursor.isNull(isFromReorderIndex)) {
                        cartItem = null;
                    } else {
                        cartItem = new CartItemEntity();
                        // Stored as an integer, and any non-zero value counts as true.
                        cartItem.notAvailable = cursor.getInt(notAvailableIndex) != 0;
                        // The customization and product_json columns hold JSON text that
                        // JsonConverter turns into objects.
                        cartItem.customization = JsonConverter.customizationFromJson(cursor.getString(customizationIndex));
                        cartItem.cartId = cursor.getInt(cartIdIndex);
                        cartItem.productId = cursor.getInt(productIdIndex);
                        cartItem.langMenuIdCatIdProductId = cursor.getString(langMenuIdCatIdProductIdIndex);
                        cartItem.langMenuIdProductId = cursor.getString(langMenuIdProductIdIndex);
                        cartItem.cartTableProductId = cursor.getInt(cartTableProductIdIndex);
                        cartItem.prodId = cursor.getInt(prodIdIndex);
                        cartItem.setProduct(JsonConverter.productsFromJson(cursor.getString(productJsonIndex)));
                        cartItem.quantity = cursor.getInt(quantityIndex);
                        cartItem.orignalPrice = cursor.getFloat(originalPriceIndex);
                        cartItem.sellingPrice = cursor.getFloat(sellingPriceIndex);
                        cartItem.isFromReorder = cursor.getInt(isFromReorderIndex);
                    }
                    // Taken from the map filled by loadProductsByIds. It is null when the row has
                    // no langMenuIdProductId or no product was loaded for that key, and such rows
                    // are skipped later.
                    ProductDbDto product = !cursor.isNull(langMenuIdProductIdIndex)
                            ? products.get(cursor.getString(langMenuIdProductIdIndex)) : null;
                    // Pairs the cart entity, which may be null, with its joined product, which may
                    // also be null.
                    AddressItem addressItem = new AddressItem();
                    addressItem.cartItem = cartItem;
                    addressItem.product = product;
                    itemsList.add(addressItem);
                }
                // Marked successful only after both passes finish. If anything above throws,
                // endTransaction runs without this mark.
                homeDao.__db.setTransactionSuccessful();
            } finally {
                // The cursor is closed and the pooled query released before the transaction ends,
                // whether or not reading succeeded.
                cursor.close();
                query.release();
            }
        } finally {
            homeDao.__db.endTransaction();
        }

        // Rows that survive reconciliation, all written back together after the loop.
        List<CartItemEntity> cartItemEntity = new ArrayList<>();
        List<CartItemEntity> cartItemEntityUpdated = new ArrayList<>();
        // Cart rows that no longer match the menu, keyed by cart id so a row flagged by several
        // checks is held once. syncProductOptions, applyConfigurablePrices and the bundle branches
        // all add to it, and every entry is deleted from the cart at the end.
        HashMap<Integer,CartItemEntity> updatedProductsMap = new HashMap<>();

        for (int i = 0; i < itemsList.size(); i++) {
            AddressItem addressItemData = itemsList.get(i);
            ProductDbDto localProduct = addressItemData.getProduct();
            // With no joined product there is nothing to compare against, so the row is neither
            // repriced nor written back.
            if (localProduct == null) {
                continue;
            }
            // Fetches the menu's current copy of the same product, matched by id and langMenuId.
            // Its identifiers and structure drive syncProductOptions and the customization
            // calculator. The simple and configurable prices below come from the joined local
            // product instead.
            ProductDbDto latestProduct = DbHelper.getInstance2().getProductMenuDao().findByIdAndLangMenuId(localProduct.getId(),
                    localProduct.getLangMenuId());

            // A product the menu no longer has skips all repricing, and the row is never added to
            // cartItemEntity.
            if(latestProduct !=null) {
                // Runs first so that the cart product's sku, selected item and link identifiers
                // are current before any prices are recalculated from them.
                syncProductOptions(addressItemData, latestProduct, updatedProductsMap);
                // Simple products: each price is the unit price times quantity. Example:
                // finalPrice 10, specialPrice 8 and quantity 3 give sellingPrice 24 and
                // orignalPrice 30. With specialPrice 0, both become 30.
                if (localProduct.getTypeId().equalsIgnoreCase("simple")) {
                    if (localProduct.getSpecialPrice() > 0) {
                            addressItemData.getCartItem().sellingPrice = localProduct.getSpecialPrice() * addressItemData.getCartItem().quantity;
                            addressItemData.getCartItem().orignalPrice = localProduct.getFinalPrice() * addressItemData.getCartItem().quantity;
                    }else {
                        addressItemData.getCartItem().sellingPrice = localProduct.getFinalPrice() * addressItemData.getCartItem().quantity;
                        addressItemData.getCartItem().orignalPrice = localProduct.getFinalPrice() * addressItemData.getCartItem().quantity;
                    }
                } else if (localProduct.getTypeId().equalsIgnoreCase("configurable") && localProduct.getInSide() == ZERO_VALUE) {
                    applyConfigurablePrices(addressItemData, updatedProductsMap);
                } else if (localProduct.getTypeId().equalsIgnoreCase("configurable") && localProduct.getInSide() == 1) {
                    applyConfigurablePrices(addressItemData, updatedProductsMap);
                } else if (localProduct.getTypeId().equalsIgnoreCase("bundle")) {
                    boolean flagToSync = false;
                    List<BundleProductOptions> itemBundleOptions = addressItemData.getProduct().getBundleProductOptions();
                    List<BundleProductOptions> cartItemBundleOptions = addressItemData.getCartItem().getProductDto().getBundleProductOptions();

                    // A structural change flags the row: either only one side has options, or both
                    // have options but the counts differ.
                    if ((cartItemBundleOptions == null && itemBundleOptions != null) ||
                            (itemBundleOptions == null && cartItemBundleOptions != null)) {
                        flagToSync = true;

                    } else if( cartItemBundleOptions != null && itemBundleOptions != null) {
                        if(cartItemBundleOptions.size() != itemBundleOptions.size()) {
                            flagToSync = true;
                        } else {
                            for (int j = 0; j < cartItemBundleOptions.size(); j++) {
                                if (itemBundleOptions.size() > j) {
                                    // Links of the menu option at the same index, keyed by link id
                                    // so that each cart link is matched by id rather than by
                                    // position.
                                    HashMap<Integer, ProductLinks> mapItemLinkList = new HashMap<>();
                                    for (ProductLinks l1 : itemBundleOptions.get(j).getProductLinksList()) {
                                        mapItemLinkList.put(l1.getId(), l1);
                                    }

                                    for (int k = 0; k < cartItemBundleOptions.get(j).getProductLinksList().size(); k++) {
                                        ProductLinks cartLink = cartItemBundleOptions.get(j).getProductLinksList().get(k);
                                        ProductLinks itemLink = mapItemLinkList.get(cartLink.getId());

                                        // When a selected link has sub-options on both sides, only
                                        // sub-option prices are updated; the link's own price is
                                        // left as is.
                                        if (cartLink.getSelected() == 1 && cartLink.getSubOptionList() != null && cartLink.getSubOptionList().size() > ZERO_VALUE &&
                                                itemLink != null && itemLink.getSubOptionList() != null && itemLink.getSubOptionList().size() > ZERO_VALUE) {
                                            // check if category is selected and have sub options
                                            List<SubOption> itemSubOptions = itemLink.getSubOptionList();
                                            List<SubOption> cartSubOptions = cartLink.getSubOptionList();
                                            SubOption selectedSubOption = null;

                                            // Finds the first selected sub-option in the cart
                                            // link. If none is selected, no sub-option price
                                            // changes.
                                            for (SubOption subOption : cartItemBundleOptions.get(j).getProductLinksList().get(k).getSubOptionList()) {
                                                if (subOption.getSelected() == 1) {
                                                    selectedSubOption = subOption;
                                                    break;
                                                }
                                            }

                                            if (selectedSubOption != null) {
                                                // Walks both sub-option lists by position, up to the
                                                // shorter length. Each selected cart sub-option
                                                // takes the menu price at the same position when
                                                // that price differs from the first selected
                                                // sub-option's price.
                                                for (int m = 0; m < cartSubOptions.size() && m < itemSubOptions.size(); m++) {
                                                    if (cartSubOptions.get(m).getSelected() == 1 && selectedSubOption.getPrice() !=  itemSubOptions.get(m).getPrice()) {
                                                        addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(j).getProductLinksList().get(k).getSubOptionList().get(m).setPrice(itemSubOptions.get(m).getPrice());
                                                    }
                                                }
                                            }
                                        } else {
                                            // Here the selected link has no usable sub-options.
                                            // Its price follows the menu link with the same id,
                                            // and a selected link missing from the menu flags the
                                            // row. Unselected links are never touched.
                                            if (cartLink.getSelected() == 1) {
                                                if(itemLink != null && cartLink.getPrice() != itemLink.getPrice()) {
                                                    addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(j).getProductLinksList().get(k).setPrice(itemLink.getPrice());
                                                } else if (itemLink == null) {
                                                    flagToSync = true;
                                                }
                                            }
                                        }
                                      }
                                }
                            }
                        }
                    }

                    if(flagToSync) {
                        // Only the first flag for a cart id is stored; later checks on the same
                        // row do not replace it.
                        if(!updatedProductsMap.containsKey(addressItemData.getCartItem().getCartId())) {
                            updatedProductsMap.put(addressItemData.getCartItem().getCartId(), addressItemData.getCartItem());
                        }
                    }

                    // Copies the cart product's option tree, items, selection and typeId into the
                    // customization UI data. This way the calculator below works from the values
                    // just updated.
                    if(addressItemData.getCartItem().customization != null) {
                        addressItemData.getCartItem().customization.customizationUiDto.setBundleOptions(addressItemData.getCartItem().getProductDto().getBundleProductOptions());
                        addressItemData.getCartItem().customization.customizationUiDto.setConfigurableProductOptions(addressItemData.getCartItem().getProductDto().getConfigurableProductOptions());
                        addressItemData.getCartItem().customization.customizationUiDto.setItems(addressItemData.getCartItem().getProductDto().getItemsList());
                        addressItemData.getCartItem().customization.customizationUiDto.selectedItem = addressItemData.getCartItem().getProductDto().getSelectedItem();
                        addressItemData.getCartItem().customization.customizationUiDto.typeId = addressItemData.getCartItem().getProductDto().getTypeId();
                    }
                    CustomizationCalculator calc = new CustomizationCalculator(latestProduct, addressItemData.getCartItem().customization, null, 0, false);
                    ArrayList<Float> itemPrices = (ArrayList<Float>) calc.calculatePrices(calc.calculate().getCustomizationData());

                    // With exactly two values, a positive second value is the unit selling price;
                    // otherwise the first value is used for both prices. Example: [12.0, 9.5] with
                    // quantity 2 gives sellingPrice 19 and orignalPrice 24, while [12.0, 0] gives
                    // 24 for both. A list of any other size leaves the prices unchanged.
                    if (itemPrices.size() == 2) {
                        if (itemPrices.get(1) > 0) {
                            if(addressItemData.getCartItem().customization != null) {
                                addressItemData.getCartItem().customization.customizationUiDto.setPrice(itemPrices.get(1));
                                addressItemData.getCartItem().customization.customizationUiDto.setOriginalPrice(itemPrices.get(0));
                            }
                            addressItemData.getCartItem().sellingPrice = itemPrices.get(1) * addressItemData.getCartItem().quantity;
                            addressItemData.getCartItem().orignalPrice = itemPrices.get(0) * addressItemData.getCartItem().quantity;
                        } else {
                            if(addressItemData.getCartItem().customization != null) {
                                addressItemData.getCartItem().customization.customizationUiDto.setPrice(itemPrices.get(0));
                                addressItemData.getCartItem().customization.customizationUiDto.setOriginalPrice(itemPrices.get(0));
                            }
                            addressItemData.getCartItem().sellingPrice = itemPrices.get(0) * addressItemData.getCartItem().quantity;
                            addressItemData.getCartItem().orignalPrice = itemPrices.get(0) * addressItemData.getCartItem().quantity;
                        }
                    }
                } else if (localProduct.getTypeId().equalsIgnoreCase("bundle_group")) {
                    boolean flagToSync = false;
                    List<Item> itemsList1 = addressItemData.getProduct().getItemsList();
                    // Keyed by sku, so if two sub-items share a sku the later one wins. Cart
                    // sub-items whose sku is absent keep their prices and do not flag the row.
                    HashMap<Integer, Item> mapContainer = new HashMap<>();
                    for (Item item : itemsList1) {
                            mapContainer.put(item.getSku(), item);

                    }

                    List<Item>  cartItemsList = addressItemData.getCartItem().getProductDto().getItemsList();

                    for (int x = 0; x < cartItemsList.size(); x++) {
                        Item localItem = mapContainer.get(cartItemsList.get(x).getSku());

                        if(localItem != null) {
                            addressItemData.getCartItem().getProductDto().getItemsList().get(x).setFinalPrice(localItem.getFinalPrice());
                            addressItemData.getCartItem().getProductDto().getItemsList().get(x).setSpecialPrice(localItem.getSpecialPrice());

                            if (cartItemsList.get(x).getSku() == addressItemData.getCartItem().getProductDto().getSelectedItem()) {
                                List<BundleProductOptions> itemBundleOptions = localItem.getBundleProductOptions();
                                List<BundleProductOptions> cartItemBundleOptions = cartItemsList.get(x).getBundleProductOptions();

                                // Options are paired by position, and cart options beyond the
                                // menu's option count are skipped.
                                for (int j = 0; j < cartItemBundleOptions.size(); j++) {
                                    if (itemBundleOptions.size() > j) {
                                        HashMap<Integer, ProductLinks> mapItemLinkList = new HashMap<>();
                                        for (ProductLinks l1 : itemBundleOptions.get(j).getProductLinksList()) {
                                            mapItemLinkList.put(l1.getId(), l1);
                                        }

                                        for (int k = 0; k < cartItemBundleOptions.get(j).getProductLinksList().size(); k++) {
                                            ProductLinks cartLink = cartItemBundleOptions.get(j).getProductLinksList().get(k);
                                            ProductLinks itemLink = mapItemLinkList.get(cartLink.getId());

                                            // Unlike the bundle branch, the menu link must also be
                                            // marked selected before its sub-options are used.
                                            if (cartLink.getSelected() == 1 && cartLink.getSubOptionList() != null && cartLink.getSubOptionList().size() > ZERO_VALUE &&
                                                    itemLink != null && itemLink.getSelected() == 1 && itemLink.getSubOptionList() != null && itemLink.getSubOptionList().size() > ZERO_VALUE) {
                                                // check if category is selected and have sub options
                                                List<SubOption> itemSubOptions = itemLink.getSubOptionList();
                                                List<SubOption> cartSubOptions = cartLink.getSubOptionList();

                                                // Each selected cart sub-option is matched by id,
                                                // not position, among the menu's sub-options. With
                                                // duplicate ids the last match is used, and an
                                                // unmatched sub-option keeps its price.
                                                for (int m = 0; m < cartSubOptions.size(); m++) {
                                                    if (cartSubOptions.get(m).getSelected() == 1) {
                                                        SubOption selectedSubOption = null;
                                                        for(SubOption subOption : itemSubOptions) {
                                                            if(subOption.getId() == cartSubOptions.get(m).getId()) {
                                                                selectedSubOption = subOption;
                                                            }
                                                        }
                                                        if (selectedSubOption != null) {
                                                            addressItemData.getCartItem().getProductDto().getItemsList().get(x).getBundleProductOptions().get(j).getProductLinksList().get(k).getSubOptionList().get(m).setPrice(selectedSubOption.getPrice());
                                                        }
                                                    }
                                                }
                                            } else {
                                                // A selected link with no menu counterpart flags the
                                                // row; otherwise its price is refreshed when it
                                                // differs.
                                                if (cartLink.getSelected() == 1) {
                                                    if(itemLink != null && cartLink.getPrice() != itemLink.getPrice()) {
                                                        addressItemData.getCartItem().getProductDto().getItemsList().get(x).getBundleProductOptions().get(j).getProductLinksList().get(k).setPrice(itemLink.getPrice());
                                                    } else if (itemLink == null){
                                                        flagToSync = true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if(flagToSync) {
                        if(!updatedProductsMap.containsKey(addressItemData.getCartItem().getCartId())) {
                            updatedProductsMap.put(addressItemData.getCartItem().getCartId(), addressItemData.getCartItem());
                        }
                    }

                    // The same refresh as for bundles, with typeId also set through setTypeId in
                    // addition to the field.
                    if(addressItemData.getCartItem().customization != null) {
                        addressItemData.getCartItem().customization.customizationUiDto.setBundleOptions(addressItemData.getCartItem().getProductDto().getBundleProductOptions());
                        addressItemData.getCartItem().customization.customizationUiDto.setConfigurableProductOptions(addressItemData.getCartItem().getProductDto().getConfigurableProductOptions());
                        addressItemData.getCartItem().customization.customizationUiDto.setItems(addressItemData.getCartItem().getProductDto().getItemsList());
                        addressItemData.getCartItem().customization.customizationUiDto.selectedItem = addressItemData.getCartItem().getProductDto().getSelectedItem();
                        addressItemData.getCartItem().customization.customizationUiDto.typeId = addressItemData.getCartItem().getProductDto().getTypeId();
                        addressItemData.getCartItem().customization.customizationUiDto.setTypeId(addressItemData.getCartItem().getProductDto().getTypeId());
                    }

                    // The same two-value price rule as the bundle branch: the unit price is
                    // multiplied by quantity.
                    CustomizationCalculator calc = new CustomizationCalculator(latestProduct, addressItemData.getCartItem().customization, null, 0, false);
                    ArrayList<Float> itemPrices = (ArrayList<Float>) calc.calculatePrices(calc.calculate().getCustomizationData());
                    if (itemPrices.size() == 2) {
                        if (itemPrices.get(1) > 0) {
                            if(addressItemData.getCartItem().customization != null) {
                                addressItemData.getCartItem().customization.customizationUiDto.setPrice(itemPrices.get(1));
                                addressItemData.getCartItem().customization.customizationUiDto.setOriginalPrice(itemPrices.get(0));
                            }
                            addressItemData.getCartItem().sellingPrice = itemPrices.get(1) * addressItemData.getCartItem().quantity;
                            addressItemData.getCartItem().orignalPrice = itemPrices.get(0) * addressItemData.getCartItem().quantity;
                        } else {
                            if(addressItemData.getCartItem().customization != null) {
                                addressItemData.getCartItem().customization.customizationUiDto.setPrice(itemPrices.get(0));
                                addressItemData.getCartItem().customization.customizationUiDto.setOriginalPrice(itemPrices.get(0));
                            }
                            addressItemData.getCartItem().sellingPrice = itemPrices.get(0) * addressItemData.getCartItem().quantity;
                            addressItemData.getCartItem().orignalPrice = itemPrices.get(0) * addressItemData.getCartItem().quantity;
                        }
                    }
                }

                // For every row that got this far, whatever its type, the cart product's display
                // prices and displayDay are overwritten from the joined local product.
                CartItemEntity cartItem = addressItemData.getCartItem();
                if(cartItem.getProductDto() != null) {
                    cartItem.getProductDto().setOrignalPrice(localProduct.getOrignalPrice());
                    cartItem.getProductDto().setFinalPrice(localProduct.getFinalPrice());
                    cartItem.getProductDto().setSellingPrice(localProduct.getSellingPrice());
                    cartItem.getProductDto().setSpecialPrice(localProduct.getSpecialPrice());
                    cartItem.getProductDto().setStrikeOutPrice(localProduct.getStrikeOutPrice());
                    cartItem.getProductDto().setDisplayDay(localProduct.getDisplayDay());
                }

                // A product whose isFromLocalDb is 0 is unavailable. Otherwise it is available
                // unless it has services and the service for the current delivery type is not 1.
                if (addressItemData.getProduct().getIsFromLocalDb() != ZERO_VALUE) {
                    boolean flag = true;
                    // Without a services object, the product stays available.
                    if (addressItemData.getProduct().getServices() != null) {
                        SavedAddress savedAddress = AppContainer.getInstance().prefs.getSavedAddress();
                        if (savedAddress != null) {
                            // Delivery types 0, 2 and 3 check delivery. Type 1 checks carhop or
                            // pickup, depending on the saved address's service type. Type 4 checks
                            // dineIn, and any other value leaves the product available.
                            switch (savedAddress.getDeliveryType()) {
                                case 0:
                                case 2:
                                case 3:
                                    flag = addressItemData.getProduct().getServices().delivery == 1;
                                    break;
                                case 1:
                                    if(DeliveryUtils.isServiceType(savedAddress, "CARHOP")){
                                        flag = addressItemData.getProduct().getServices().carhop == 1;
                                    }else {
                                        flag = addressItemData.getProduct().getServices().pickup == 1;
                                    }

                                    break;
                                case 4:
                                    flag = addressItemData.getProduct().getServices().dineIn == 1;
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // With no saved address, delivery is the service that decides
                            // availability.
                            flag = addressItemData.getProduct().getServices().delivery == 1;
                        }

                    }

                    if (flag) {
                        cartItem.notAvailable = false;
                    } else {
                        cartItem.notAvailable = true;
                    }
                } else {
                    cartItem.notAvailable = true;
                }

                // Only rows that had both a joined product and a latest menu product reach this
                // point and are reinserted.
                cartItemEntity.add(cartItem);
            }
        }

        // Every reconciled row is written back first, and rows in updatedProductsMap are deleted
        // afterwards. A flagged row is therefore removed even though it was just reinserted.
        DbHelper.getInstance2().getCartDao().insertCartItems(cartItemEntity);

        // Only the first row's isFromReorder decides whether this check runs. When that row is a
        // reorder and make-meal is off, every row with customization.isAddOnAdded 1 is also
        // flagged, replacing any earlier entry for its cart id.
        if(cartItemEntity.size() > ZERO_VALUE && cartItemEntity.get(ZERO_VALUE).isFromReorder == 1
                && !AppPrefs.getInstance().isMakeMealEnabled()) {
            for (int x = 0; x < cartItemEntity.size(); x++) {
                if(cartItemEntity.get(x).customization != null && cartItemEntity.get(x).customization.isAddOnAdded == 1) {
                    updatedProductsMap.put(cartItemEntity.get(x).cartId, cartItemEntity.get(x));
                }
            }
        }

        // Each flagged row is deleted from the cart by its cart id. Only rows that came from a
        // reorder go on to the menu lookup and the events below.
        for (Map.Entry<Integer, CartItemEntity> entry : updatedProductsMap.entrySet()) {
            CartItemEntity cartItemEntity1 = entry.getValue();
            int localQuantity = cartItemEntity1.quantity;
            int productId = cartItemEntity1.productId;
            int isFromReorder = cartItemEntity1.isFromReorder;
            DbHelper.getInstance2().getCartDao().deleteByCartId(entry.getKey());

            if(isFromReorder == 1) {
                // The lookup key joins app language, menu id, menu temp id, product id and the
                // upper-cased country key with '#'. For product 42 it has the form
                // language#menuId#menuTempId#42#COUNTRY.
                List<ProductDbDto> productDbDtos = AppContainer.getInstance().database.getProductMenuDao().findAllByLangMenuIdProductId(AppPrefs.getInstance().getAppLanguage() + "#" +
                        AppPrefs.getInstance().getMenuId() + "#" + AppPrefs.getInstance().getMenuTempId()
                        + "#" +
                        productId + "#" + AppPrefs.getInstance().getCountryKey().toUpperCase());

                // When several products match, only the first is used. When none match, the row
                // stays deleted and no event or analytics are sent.
                if (productDbDtos.size() > 0) {
                    ProductDbDto productDto = productDbDtos.get(0);
                    // Reinitialises the store menu cache, stores its updatedAt as the menu's, and
                    // stamps the cart as updated now; this is repeated for each matched reorder
                    // product.
                    AppContainer.getInstance().cache.initStoreMenu();

                    AppContainer.getInstance()
                            .prefs
                            .setMenuUpdatedAt(
                                    AppContainer.getInstance().cache.getUpdatedAt()
                            );

                    AppPrefs.getInstance().setCartUpdatedAt(System.currentTimeMillis());

                    double priceOnly = 0.0;
                    if (productDto.getSpecialPrice() > 0) {
                        priceOnly = productDto.getSpecialPrice();
                    } else {
                        priceOnly = productDto.getFinalPrice();
                    }
                    // Analytics report finalPrice even when a specialPrice applies.
                    CartAnalytics.trackAddToCart(
                            productDto.getName(),
                            productDto.getId(),
                            productDto.getCatId(),
                            productDto.getFinalPrice(),
                            AppContainer.getInstance().cache.getCurrency());

                    String currency = AppContainer.getInstance().cache.getCurrency();
                    AnalyticsEvents.sendAddToCart(productDto, null, "");

                    // Carries the deleted row's quantity. ActionCompletable runs the event on
                    // IoScheduler.IO, and ErrorConsumer.INSTANCE is passed for both subscribe
                    // callbacks.
                    ProductEvent event = new ProductEvent(productDto, localQuantity);
                    new ActionCompletable(event).executeOn(IoScheduler.IO)
                            .subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
                }
            }
        }

        // Reached only when nothing above threw; there is no path that returns false.
        return true;
    }

    /**
     * Updates the cart product in place so that its promoId, sku, sdmId and visibility match the
     * latest menu product. It does the same for the identifiers of its items and bundle links.
     * When the structure no longer lines up, because option counts, compIds or link counts differ,
     * the row is put into updatedProductsMap. Prices are not changed here.
     */
    public final void syncProductOptions(AddressItem addressItemData, ProductDbDto latestProduct, HashMap<Integer,CartItemEntity> updatedProductsMap) {
        boolean flagToSync = false;

        // Top-level identifiers are copied when sku or sdmId differ, or when visibility and
        // promoId both differ. A change in only one of visibility or promoId is not copied.
        if((latestProduct.getVisibility() != addressItemData.getCartItem().getProductDto().getVisibility() &&
                latestProduct.getPromoId() != addressItemData.getCartItem().getProductDto().getPromoId()) ||
                latestProduct.getSku() != addressItemData.getCartItem().getProductDto().getSku() ||
                latestProduct.getSdmId() != addressItemData.getCartItem().getProductDto().getSdmId()) {
            addressItemData.getCartItem().getProductDto().setPromoId(latestProduct.getPromoId());
            addressItemData.getCartItem().getProductDto().setSku(latestProduct.getSku());
            addressItemData.getCartItem().getProductDto().setSdmId(latestProduct.getSdmId());
            addressItemData.getCartItem().getProductDto().setVisibility(latestProduct.getVisibility());
        }

        // Configurable and bundle_group products are matched item by item on id. Both item lists
        // must be non-null and of equal size; otherwise nothing changes and this branch does not
        // flag the row.
        if(latestProduct.getTypeId().equalsIgnoreCase("bundle_group") ||
                latestProduct.getTypeId().equalsIgnoreCase("configurable")) {
            if (latestProduct.getItemsList() != null && addressItemData.getCartItem().getProductDto().getItemsList() != null  &&
                    latestProduct.getItemsList().size() == addressItemData.getCartItem().getProductDto().getItemsList().size()) {

                for (Item itemLatest : latestProduct.getItemsList()) {
                    // Each latest item is searched for among all cart items. Cart items with no id
                    // match are left as they are.
                    for (int i = 0; i < addressItemData.getCartItem().getProductDto().getItemsList().size(); i++) {
                        if (itemLatest.getId() == addressItemData.getCartItem().getProductDto().getItemsList().get(i).getId()) {
                            if((itemLatest.getVisibility() != addressItemData.getCartItem().getProductDto().getItemsList().get(i).getVisibility() &&
                                    itemLatest.getPromoId() != addressItemData.getCartItem().getProductDto().getItemsList().get(i).getPromoId()) ||
                                    itemLatest.getSku() != addressItemData.getCartItem().getProductDto().getItemsList().get(i).getSku() ||
                                    itemLatest.getSdmId() != addressItemData.getCartItem().getProductDto().getItemsList().get(i).getSdmId()) {
                                // The selection is stored as a sku, so if the changed item was the
                                // selected one, the selection moves to the item's new sku. This
                                // check must run before the sku is overwritten below, or the match
                                // would fail.
                                if(addressItemData.getCartItem().getProductDto().getItemsList().get(i).getSku() == addressItemData.getCartItem().getProductDto().getSelectedItem()) {
                                    addressItemData.getCartItem().getProductDto().setSelectedItem(itemLatest.getSku());
                                }

                                addressItemData.getCartItem().getProductDto().getItemsList().get(i).setPromoId(itemLatest.getPromoId());
                                addressItemData.getCartItem().getProductDto().getItemsList().get(i).setSku(itemLatest.getSku());
                                addressItemData.getCartItem().getProductDto().getItemsList().get(i).setSdmId(itemLatest.getSdmId());
                                addressItemData.getCartItem().getProductDto().getItemsList().get(i).setVisibility(itemLatest.getVisibility());
                                addressItemData.getCartItem().getProductDto().setItemsList(addressItemData.getCartItem().getProductDto().getItemsList());
                            }

                            // A matched item's bundle options are compared index by index and must
                            // agree on count and compId. Any mismatch flags the row.
                            if (itemLatest.getBundleProductOptions() != null && addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions() != null
                                    && itemLatest.getBundleProductOptions().size() == addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().size()) {
                                for (int j = 0; j < addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().size(); j++) {
                                    if (addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getCompId() == itemLatest.getBundleProductOptions().get(j).getCompId()) {
                                        // For each menu link, the cart links with the same id
                                        // whose modGroupId, sdmId or sku differ take the menu
                                        // values and are then moved to the end of the cart's link
                                        // list.
                                        for (ProductLinks productLinks : itemLatest.getBundleProductOptions().get(j).getProductLinksList()) {
                                            ArrayList<ProductLinks> updatedProductLinksArrayList = new ArrayList<>();
                                            ArrayList<Integer> updatedProductLinksIndexArrayList = new ArrayList<>();

                                            for (int k = 0; k < addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().size(); k++) {
                                                if (productLinks.getId() == addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).getId()) {
                                                    if (productLinks.getModGroupId() != addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).getModGroupId() ||
                                                            productLinks.getSdmId() != addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).getSdmId() ||
                                                            productLinks.getSku() != addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).getSku()) {
                                                        addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).setSku(productLinks.getSku());
                                                        addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).setModGroupId(productLinks.getModGroupId());
                                                        addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).setSdmId(productLinks.getSdmId());
                                                        updatedProductLinksArrayList.add(addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k));
                                                        updatedProductLinksIndexArrayList.add(k);
                                                    }
                                                }
                                            }
                                            // Removed from the highest index down, so each removal leaves the
                                            // indexes still to remove in place.
                                            Collections.reverse(updatedProductLinksIndexArrayList);
                                            for (int index : updatedProductLinksIndexArrayList) {
                                                addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().remove(index);
                                            }
                                            for (ProductLinks link : updatedProductLinksArrayList) {
                                                addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().add(link);
                                            }
                                            addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).setProductLinksList(addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList());
                                        }
                                    } else {
                                        flagToSync = true;
                                    }
                                }
                                addressItemData.getCartItem().getProductDto().getItemsList().get(i).setBundleProductOptions(addressItemData.getCartItem().getProductDto().getItemsList().get(i).getBundleProductOptions());
                            } else {
                                flagToSync = true;
                            }
                        }
                    }
                    addressItemData.getCartItem().getProductDto().setItemsList(addressItemData.getCartItem().getProductDto().getItemsList());
                }

                // Put without a containsKey check, so it replaces any earlier entry for this cart
                // id.
                if(flagToSync) {
                    updatedProductsMap.put(addressItemData.getCartItem().getCartId(), addressItemData.getCartItem());
                }
            }
        } else if (latestProduct.getTypeId().equalsIgnoreCase("bundle")) {
            if(latestProduct.getBundleProductOptions() != null && addressItemData.getCartItem().getProductDto().getBundleProductOptions() != null &&
                    latestProduct.getBundleProductOptions().size() == addressItemData.getCartItem().getProductDto().getBundleProductOptions().size()) {
                List<BundleProductOptions> bundleProductOptionsLatest = latestProduct.getBundleProductOptions();
                List<BundleProductOptions> bundleProductOptionsCart = addressItemData.getCartItem().getProductDto().getBundleProductOptions();

                for(int p = 0; p < bundleProductOptionsCart.size(); p++) {
                    if(bundleProductOptionsLatest.get(p).getCompId() == bundleProductOptionsCart.get(p).getCompId()) {
                        if( bundleProductOptionsCart.get(p).getProductLinksList() != null && bundleProductOptionsLatest.get(p).getProductLinksList() != null &&
                                bundleProductOptionsLatest.get(p).getProductLinksList().size()  == bundleProductOptionsCart.get(p).getProductLinksList().size()) {

                            // The same update of changed links as for item bundle options, with
                            // the updated links appended at the end of the cart's list.
                            for (ProductLinks productLinks : bundleProductOptionsLatest.get(p).getProductLinksList()) {
                                ArrayList<ProductLinks> updatedProductLinksArrayList = new ArrayList<>();
                                ArrayList<Integer> updatedProductLinksIndexArrayList = new ArrayList<>();

                                for (int k = 0; k < addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).getProductLinksList().size(); k++) {
                                    if (productLinks.getId() == addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).getProductLinksList().get(k).getId()) {
                                        if (productLinks.getModGroupId() != addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).getProductLinksList().get(k).getModGroupId() ||
                                                    productLinks.getSdmId() != addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).getProductLinksList().get(k).getSdmId() ||
                                                    productLinks.getSku() != addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).getProductLinksList().get(k).getSku()) {
                                            addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).getProductLinksList().get(k).setSku(productLinks.getSku());
                                            addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).getProductLinksList().get(k).setModGroupId(productLinks.getModGroupId());
                                            addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).getProductLinksList().get(k).setSdmId(productLinks.getSdmId());
                                            updatedProductLinksArrayList.add(addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).getProductLinksList().get(k));
                                            updatedProductLinksIndexArrayList.add(k);
                                        }
                                    }
                                }
                                for (int index : updatedProductLinksIndexArrayList) {
                                    addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).getProductLinksList().remove(index);
                                }
                                for (ProductLinks link : updatedProductLinksArrayList) {
                                    addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).getProductLinksList().add(link);
                                }

                                addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).setProductLinksList(addressItemData.getCartItem().getProductDto().getBundleProductOptions().get(p).getProductLinksList());
                            }
                            addressItemData.getCartItem().getProductDto().setBundleProductOptions(addressItemData.getCartItem().getProductDto().getBundleProductOptions());

                        } else {
                            flagToSync = true;

                            if(flagToSync) {
                                updatedProductsMap.put(addressItemData.getCartItem().getCartId(), addressItemData.getCartItem());
                            }
                            break;
                        }
                    } else {
                        flagToSync = true;

                        if(flagToSync) {
                            updatedProductsMap.put(addressItemData.getCartItem().getCartId(), addressItemData.getCartItem());
                        }
                        break;
                    }
                }
            } else {
                // Missing option lists on either side, or differing option counts, flag the row.
                flagToSync = true;

                if(flagToSync) {
                    updatedProductsMap.put(addressItemData.getCartItem().getCartId(), addressItemData.getCartItem());
                }
            }
        }
    }

    /**
     * Ignores the result and starts a CartSyncStarter with an empty argument array each time this
     * task completes.
     */
    @Override
    public void onPostExecute(Boolean isSynced) {
       CartSyncStarter cartSyncStarter = new CartSyncStarter();
        cartSyncStarter.execute(new StoreMenuDbDto[0]);
    }

    /**
     * Reprices a configurable row from the joined product's items, changing only sellingPrice;
     * orignalPrice is left as it was. With customization present, the selected item comes from
     * customizationUiDto.selectedItem. Otherwise it comes from the cart product's selectedItem.
     */
    public final void applyConfigurablePrices(AddressItem addressItemData, HashMap<Integer, CartItemEntity> updatedProductsMap) {
        if (addressItemData.getCartItem().customization != null) {

            for (com.sydevan.me.data.model.Item item : addressItemData.getProduct().getItemsList()) {
                // The unit price is specialPrice when it is non-zero, else finalPrice, times
                // quantity. Example: finalPrice 15, specialPrice 0 and quantity 2 give 30. If no
                // item sku equals selectedItem, or customizationUiDto is null, sellingPrice is
                // unchanged and the row is not flagged.
                if (addressItemData.getCartItem().customization != null &&
                        addressItemData.getCartItem().customization.customizationUiDto != null &&
                        item.getSku() == addressItemData.getCartItem().customization.customizationUiDto.selectedItem) {
                    if (item.getSpecialPrice() == 0) {
                        addressItemData.getCartItem().sellingPrice = item.getFinalPrice() * addressItemData.getCartItem().quantity;
                    } else {
                        addressItemData.getCartItem().sellingPrice = item.getSpecialPrice() * addressItemData.getCartItem().quantity;
                    }
                }
            }
        } else if (addressItemData.getProduct() != null && addressItemData.getProduct().getItemsList() != null &&
                addressItemData.getCartItem().getProductDto() != null && addressItemData.getCartItem().getProductDto().getItemsList() != null &&
                addressItemData.getProduct().getItemsList().size() == addressItemData.getCartItem().getProductDto().getItemsList().size()) {
            // Counts the product items that found a cart item with the same sku. Each product item
            // counts at most once because of the break below.
            int count = 0;

            for (int i = 0; i < addressItemData.getProduct().getItemsList().size(); i++) {

                for (int j = 0; j < addressItemData.getCartItem().getProductDto().getItemsList().size(); j++) {
                    // Every matched cart item takes the product item's finalPrice and
                    // specialPrice, not just the selected one.
                    if (addressItemData.getProduct().getItemsList().get(i).getSku() == addressItemData.getCartItem().getProductDto().getItemsList().get(j).getSku()) {
                        addressItemData.getCartItem().getProductDto().getItemsList().get(j).setFinalPrice(addressItemData.getProduct().getItemsList().get(i).getFinalPrice());
                        addressItemData.getCartItem().getProductDto().getItemsList().get(j).setSpecialPrice(addressItemData.getProduct().getItemsList().get(i).getSpecialPrice());
                        count++;

                        if (addressItemData.getCartItem().getProductDto().getSelectedItem() == addressItemData.getProduct().getItemsList().get(i).getSku()) {
                            if (addressItemData.getProduct().getItemsList().get(i).getSpecialPrice() == 0) {
                                addressItemData.getCartItem().sellingPrice = addressItemData.getProduct().getItemsList().get(i).getFinalPrice() * addressItemData.getCartItem().quantity;
                            } else {
                                addressItemData.getCartItem().sellingPrice = addressItemData.getProduct().getItemsList().get(i).getSpecialPrice() * addressItemData.getCartItem().quantity;
                            }
                        }

                        break;
                    }
                }
            }

            // If any product item had no sku match in the cart, the two item sets differ and the
            // row is flagged. Example: 3 product items with 2 matches leave count at 2, so the row
            // is flagged.
            if (count != addressItemData.getProduct().getItemsList().size()) {
                updatedProductsMap.put(addressItemData.getCartItem().getCartId(), addressItemData.getCartItem());
            }
        }  else {
            updatedProductsMap.put(addressItemData.getCartItem().getCartId(), addressItemData.getCartItem());
        }
    }
}
