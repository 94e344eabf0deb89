/*
 * A one-field holder whose getHome returns exactly the Home given to the constructor, null
 * included, so callers check it before use.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.db.entity.Home;

/**
 * The saved home (t_home row) of the current language and country, or null when none is saved;
 * wrapped so that a missing home can still be passed on as a value.
 */
public class CheckHomeData {

    private final Home home;

    public CheckHomeData(Home home) {
        this.home = home;
    }

    public Home getHome() {
        return home;
    }
}
