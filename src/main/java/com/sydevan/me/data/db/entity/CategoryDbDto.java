/*
 * Category record filled field by field through setters while a menu document is stored. Its
 * langMenuIdCatId key is derived rather than set directly, so the order in which setCatId and
 * setLangMenuId run decides the key's value. products holds the list as it was assigned.
 */
package com.sydevan.me.data.db.entity;

import java.util.List;

/**
 * Row of t_category_menu: one menu category, keyed by langMenuIdCatId (its menu's langMenuId and
 * its id), with its products as the menu document carries them.
 */
public class CategoryDbDto {
    public String langMenuId;
    public String langMenuIdCatId;
    public int categoryTableMenuId;
    public int id;
    public int position;
    public String name;
    public int menuId;
    public String language;
    public String country;
    public String isHidden;
    public int isToggle;
    public String categoryCode;
    public int menuTempId;
    public int displayOrder;
    public List<ProductDbDto> products;

    public int getCatId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public List<ProductDbDto> getProducts() {
        return products;
    }

    public void setCatId(int id) {
        this.id = id;
    }

    public void setCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * Also keys the category within that menu, as its products' langMenuIdCatId does.
     */
    public void setLangMenuId(String langMenuId) {
        this.langMenuId = langMenuId;
        // Uses the id as it is at this moment. For example, langMenuId abc with id 12 gives
        // abc#12, but if setCatId has not run yet the key becomes abc#0. A later setCatId does not
        // update the key.
        this.langMenuIdCatId = langMenuId + "#" + id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes categoryTableMenuId, not menuId; setMenuId sets the other field, so the two can
     * differ.
     */
    public void setParentMenuId(int menuId) {
        this.categoryTableMenuId = menuId;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
