/*
 * Mutable bean for one product as the menu tables keep it: plain fields with getters and setters,
 * plus setAllRelationId, which derives the four join keys from language, menuId, menuTempId,
 * country, catId and id. Those six fields must be filled before setAllRelationId is called,
 * because it reads them as they stand at that moment. The getters hand out the stored lists, map
 * and objects themselves, so callers share them and can change them.
 */
package com.sydevan.me.data.db.entity;

import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.homeresponse.DisplayDay;

import java.util.HashMap;
import java.util.List;

/**
 * Row of t_product_menu: one product of a category of a store menu. Its keys join it to its
 * category (langMenuIdCatId), its cart lines (langMenuIdProductId) and its menu (langMenuId).
 */
public class ProductDbDto {
    /**
     * The four join keys. setAllRelationId derives them, or each can be set on its own through its
     * setter, which skips the derivation.
     */
    private String langMenuIdCatId;
    private String langMenuIdCatIdProductId;
    private String langMenuIdProductId;
    private String langMenuId;
    /**
     * Product id. It is the last segment of langMenuIdCatIdProductId and the segment just before
     * country in langMenuIdProductId.
     */
    private int id;
    private int position;
    private String name;
    private String description;
    private int inSide;
    /**
     * Four prices kept exactly as given, each a float; no getter or setter here computes one from
     * another.
     */
    private float strikeOutPrice;
    private float finalPrice;
    private float specialPrice;
    private float sellingPrice;
    private float orignalPrice;
    private String typeId;
    /**
     * Option and item lists from the menu; they are stored and returned as the same instances and
     * never copied.
     */
    private List<String> metaKeyword;
    private List<BundleProductOptions> bundleProductOptions;
    private int selectedItem;
    private List<ConfigurableProductOption> configurableProductOptions;
    private List<Item> itemsList;
    private int sku;
    private String imageSmall;
    private String imageThumbnail;
    private String image;
    private int taxClassId;
    private int virtualGroup;
    private int visibility;
    private int associative;
    /**
     * Category id. It is part of langMenuIdCatId and langMenuIdCatIdProductId but not of
     * langMenuIdProductId, so one product keeps the same langMenuIdProductId in every category it
     * appears in.
     */
    private int catId;
    private int qty;
    private int viewIdentifier;
    /**
     * menuId and menuTempId are the second and third segments of every key.
     */
    private int menuId;
    /**
     * language is the first segment of every key, and country the last.
     */
    private String language;
    private String originalTypeId;
    private int sdmId;
    private int promoId;
    private int isFromLocalDb;
    private String country;
    private int menuTempId;
    /**
     * Per-service availability, 1 or 0 in each ProductServices field; it is null until setServices
     * is called.
     */
    private ProductServices services;
    /**
     * Holds values of any type by key, so readers must cast whatever they take out.
     */
    private HashMap<String,Object> addOnDataMap;
    private int limitedOffer;
    /**
     * May be null; getFrom and getTo both check for that, so callers need not.
     */
    private DisplayDay displayDay;

    /**
     * Returns the stored map, or null when it was never set.
     */
    public HashMap<String,Object> getAddOnDataMap() {
        return addOnDataMap;
    }

    public int getAssociative() {
        return associative;
    }

    /**
     * Returns the live list, so a caller that adds or removes options changes this product.
     */
    public List<BundleProductOptions> getBundleProductOptions() {
        return bundleProductOptions;
    }

    public int getCatId() {
        return catId;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public DisplayDay getDisplayDay() {
        return displayDay;
    }

    /**
     * Start of the days the product is shown; null when it has no display days.
     */
    public String getFrom() {
        return displayDay == null ? null : displayDay.getFrom();
    }

    /**
     * End of the days the product is shown, found with the same null check as getFrom.
     */
    public String getTo() {
        return displayDay == null ? null : displayDay.getTo();
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public int getInSide() {
        return inSide;
    }

    public int getIsFromLocalDb() {
        return isFromLocalDb;
    }

    public List<Item> getItemsList() {
        return itemsList;
    }

    public String getLangMenuId() {
        return langMenuId;
    }

    public String getLangMenuIdCatId() {
        return langMenuIdCatId;
    }

    public String getLangMenuIdCatIdProductId() {
        return langMenuIdCatIdProductId;
    }

    public String getLangMenuIdProductId() {
        return langMenuIdProductId;
    }

    public String getLanguage() {
        return language;
    }

    public int getLimitedOffer() {
        return limitedOffer;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public List<String> getMetaKeyword() {
        return metaKeyword;
    }

    public String getName() {
        return name;
    }

    public String getOriginalTypeId() {
        return originalTypeId;
    }

    public float getOrignalPrice() {
        return orignalPrice;
    }

    public int getPosition() {
        return position;
    }

    public int getPromoId() {
        return promoId;
    }

    public int getQty() {
        return qty;
    }

    public int getSdmId() {
        return sdmId;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public ProductServices getServices() {
        return services;
    }

    public int getSku() {
        return sku;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public float getStrikeOutPrice() {
        return strikeOutPrice;
    }

    public int getTaxClassId() {
        return taxClassId;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getViewIdentifier() {
        return viewIdentifier;
    }

    public int getVirtualGroup() {
        return virtualGroup;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setAddOnDataMap(HashMap<String,Object> addOnDataMap) {
        // Stores the caller's map itself, so later changes the caller makes show through here.
        this.addOnDataMap = addOnDataMap;
    }

    /**
     * Builds the keys from language, menu, template, country, category and id, as
     * language#menuId#menuTempId#country, then the category and product ids after it.
     */
    public void setAllRelationId() {
        // Example: language en, menuId 5, menuTempId 2 and country AE give en#5#2#AE. A null
        // language or country becomes the text null here, through string concatenation.
        langMenuId = language + "#" + menuId + "#" + menuTempId + "#" + country;
        // Appends catId: with catId 10 this gives en#5#2#AE#10.
        langMenuIdCatId = langMenuId + "#" + catId;
        // Appends id: with id 99 this gives en#5#2#AE#10#99.
        langMenuIdCatIdProductId = langMenuIdCatId + "#" + id;
        // Built afresh rather than from langMenuId, because id goes before country and catId is
        // left out: en#5#2#99#AE. So a product listed under two categories gets one
        // langMenuIdProductId but two different langMenuIdCatIdProductId values.
        langMenuIdProductId = language + "#" + menuId + "#" + menuTempId + "#" + id + "#" + country;
    }

    public void setAssociative(int associative) {
        this.associative = associative;
    }

    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayDay(DisplayDay displayDay) {
        this.displayDay = displayDay;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public void setInSide(int inSide) {
        this.inSide = inSide;
    }

    public void setIsFromLocalDb(int isFromLocalDb) {
        this.isFromLocalDb = isFromLocalDb;
    }

    public void setItemsList(List<Item> itemsList) {
        this.itemsList = itemsList;
    }

    /**
     * Sets the key directly, with no check of its format; a later call to setAllRelationId
     * replaces it.
     */
    public void setLangMenuId(String langMenuId) {
        this.langMenuId = langMenuId;
    }

    public void setLangMenuIdCatId(String langMenuIdCatId) {
        this.langMenuIdCatId = langMenuIdCatId;
    }

    public void setLangMenuIdCatIdProductId(String langMenuIdCatIdProductId) {
        this.langMenuIdCatIdProductId = langMenuIdCatIdProductId;
    }

    public void setLangMenuIdProductId(String langMenuIdProductId) {
        this.langMenuIdProductId = langMenuIdProductId;
    }

    /**
     * Like setMenuId, setMenuTempId, setCountry, setCatId and setId, this leaves the four keys as
     * they were. They change only when setAllRelationId runs again, so a change made after it
     * leaves them stale.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLimitedOffer(int limitedOffer) {
        this.limitedOffer = limitedOffer;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setMetaKeyword(List<String> metaKeyword) {
        this.metaKeyword = metaKeyword;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalTypeId(String originalTypeId) {
        this.originalTypeId = originalTypeId;
    }

    public void setOrignalPrice(float orignalPrice) {
        this.orignalPrice = orignalPrice;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setServices(ProductServices services) {
        this.services = services;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setStrikeOutPrice(float strikeOutPrice) {
        this.strikeOutPrice = strikeOutPrice;
    }

    public void setTaxClassId(int taxClassId) {
        this.taxClassId = taxClassId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setViewIdentifier(int viewIdentifier) {
        this.viewIdentifier = viewIdentifier;
    }

    public void setVirtualGroup(int virtualGroup) {
        this.virtualGroup = virtualGroup;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
