/*
 * Mutable bean for one cached store menu: its ids, currency, language and country, the etag and
 * lastModified strings, an updatedAt time, a version and its category list. Every field has a
 * setter except categories, which has only a getter, so no code here ever fills it. Values are
 * stored exactly as given, with no checks or derivation.
 */
package com.sydevan.me.data.db.entity;

import java.util.List;

/**
 * Row of t_store_menu: one store menu per language, menu and country (langMenuId), with its
 * categories as the menu document carries them.
 */
public class StoreMenuDbDto {
    /**
     * Row id, read and written through getStoreId and setStoreId rather than under its own name.
     */
    private int id;
    private int menuTempId;
    private int conceptId;
    private int menuId;
    private String currency;
    private String language;
    private long updatedAt;
    /**
     * Product rows point here through their own langMenuId, which ProductDbDto builds as
     * language#menuId#menuTempId#country. setLangMenuId stores the value exactly as given, so it
     * must have that same form for the products to join.
     */
    private String langMenuId;
    private String etag;
    private String lastModified;
    private int promoId;
    private int sdmId;
    private int sku;
    private String country;
    /**
     * Starts false, as a boolean field does, until setIsFromConfig sets it.
     */
    private boolean isFromConfig;
    private String version;
    private List<CategoryDbDto> categories;

    /**
     * Returns the list itself, or null when it was never filled.
     */
    public List<CategoryDbDto> getCategories() {
        return categories;
    }

    public int getConceptId() {
        return conceptId;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEtag() {
        return etag;
    }

    /**
     * Uses the get prefix even though the field is a boolean, to pair with setIsFromConfig.
     */
    public boolean getIsFromConfig() {
        return isFromConfig;
    }

    public String getLangMenuId() {
        return langMenuId;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastModified() {
        return lastModified;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public int getPromoId() {
        return promoId;
    }

    public int getSdmId() {
        return sdmId;
    }

    public int getSku() {
        return sku;
    }

    public int getStoreId() {
        return id;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getVersion() {
        return version;
    }

    public void setConceptId(int conceptId) {
        this.conceptId = conceptId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setIsFromConfig(boolean isFromConfig) {
        this.isFromConfig = isFromConfig;
    }

    public void setLangMenuId(String langMenuId) {
        this.langMenuId = langMenuId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public void setStoreId(int id) {
        this.id = id;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
