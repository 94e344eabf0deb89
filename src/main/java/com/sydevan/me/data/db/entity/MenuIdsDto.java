/*
 * Mutable holder for a menu key string and a long time stamp, read and written only through its
 * getters and setters; until set, menuId is null and timeStamp is 0.
 */
package com.sydevan.me.data.db.entity;

/**
 * Row of t_menu_ids: a cached menu's langMenuId and when it was last stored.
 */
public class MenuIdsDto {
    private String menuId;
    private long timeStamp;

    public String getMenuId() {
        return menuId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
