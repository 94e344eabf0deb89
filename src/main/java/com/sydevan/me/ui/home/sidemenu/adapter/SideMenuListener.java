/*
 * Callbacks that the second side menu's items invoke on the host, one per menu entry.
 * openPrivacyPage takes the static page constant, and updateLanguage takes the target language
 * code.
 */
package com.sydevan.me.ui.home.sidemenu.adapter;

/**
 * What the second side menu opens; implemented by the second home activity.
 */
public interface SideMenuListener {
    /** Login or sign up, for a guest. */
    void openOnboarding();

    void openProfile();

    void openAccount();

    void openMyAddresses();

    void openSavedCards();

    void openOrderHistory();

    void openFavoriteOrders();

    void openLuckyDraw();

    void openFeedback();

    void openFaq();

    void openPrivacyPage(int pageType);

    void onCallStoreClicked();

    void updateLanguage(String language);

    void onLogout();
}
