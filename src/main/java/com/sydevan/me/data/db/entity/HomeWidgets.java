/*
 * Plain record that ties one widget's parsed HomeJsonData to its home through homeId, ordered by
 * sequence, with the same language, country and menu keys as Home.
 */
package com.sydevan.me.data.db.entity;

import com.sydevan.me.data.model.homeresponse.HomeJsonData;

/**
 * Row of t_home_widgets: one widget of a saved home, in its sequence.
 */
public class HomeWidgets {
    public int id;
    public int homeId;
    public int sequence;
    public HomeJsonData homeWidget;
    public String language;
    public String langCountry;
    public int menuId;
    public int menuTempId;
    public String country;

    /**
     * Returns homeWidget itself, not a copy, so changes made through it change this row.
     */
    public HomeJsonData getHomeJsonData() {
        return homeWidget;
    }
}
