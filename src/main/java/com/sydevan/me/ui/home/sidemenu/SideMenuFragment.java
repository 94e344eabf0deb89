/*
 * Fills the second side menu and routes its header taps, casting the hosting activity to the
 * second SideMenuListener each time it is needed. addMenuItems builds the list in display order
 * from a logged-in flag, and each item stores a callback bound to that listener, so the activity
 * must implement it when the list is built. Header taps always close the drawer first and then
 * hand off to the activity. A host that lacks the listener gets no items from this class, and its
 * header taps only close the drawer.
 */
package com.sydevan.me.ui.home.sidemenu;

import com.sydevan.me.R;

import app.common.AppPrefs;

/**
 * The second home screen's side menu: the same drawer and user header as SideMenuBaseFragment,
 * with the second links (account settings, favourite orders, the lucky draw), which the host
 * opens through the second SideMenuListener (named in full: here the simple name is the one
 * inherited from SideMenuBaseFragment).
 */
public abstract class SideMenuFragment extends SideMenuBaseFragment {

    @Override
    public void addMenuItems(boolean loggedIn) {
        // Without this listener the method returns before adding anything, so no link from this
        // class appears.
        if (!(getActivity() instanceof com.sydevan.me.ui.home.sidemenu.adapter.SideMenuListener)) return;
        com.sydevan.me.ui.home.sidemenu.adapter.SideMenuListener listener = (com.sydevan.me.ui.home.sidemenu.adapter.SideMenuListener) getActivity();
        // Profile, account, addresses, cards and favourite orders are added only for a signed-in
        // user, so a guest's list starts at order history.
        if (loggedIn) {
            addMenuItem(R.string.side_menu_my_profile, listener::openProfile);
            addMenuItem(R.string.side_menu_account_settings, listener::openAccount);
            addMenuItem(R.string.side_menu_my_addresses, listener::openMyAddresses);
            addMenuItem(R.string.side_menu_saved_cards, listener::openSavedCards);
            addMenuItem(R.string.text_favorite_orders, listener::openFavoriteOrders);
        }
        addMenuItem(R.string.order_history, listener::openOrderHistory);
        // The lucky draw is offered only while the country runs one.
        if (AppPrefs.getInstance().prefs.getBoolean("luckyDrawEnable", false)) {
            addMenuItem(R.string.side_menu_lucky_draw, listener::openLuckyDraw);
        }
        addMenuItem(R.string.we_value_feedback, listener::openFeedback);
        addMenuItem(R.string.side_menu_faq, listener::openFaq);
        addMenuItem(R.string.side_menu_terms_and_conditions, () -> listener.openPrivacyPage(STATIC_PAGE_TERMS));
        addMenuItem(R.string.side_menu_privacy_policy, () -> listener.openPrivacyPage(STATIC_PAGE_PRIVACY));
        addMenuItem(R.string.side_menu_call_us, listener::onCallStoreClicked);
        // The target language is chosen at tap time, not at build time: while the app is in Arabic
        // the listener receives "En", and otherwise it receives "Ar".
        addMenuItem(R.string.side_menu_switch_language, () -> listener.updateLanguage(AppPrefs.getInstance().isArabic() ? "En" : "Ar"));
        // Logout is added last, so it always sits below the links that guests also see.
        if (loggedIn) {
            addMenuItem(R.string.side_menu_logout, listener::onLogout);
        }
    }

    @Override
    public void onLoginClicked() {
        // The drawer closes even when the host lacks the listener and nothing else happens.
        closeSideMenu();
        if (getActivity() instanceof com.sydevan.me.ui.home.sidemenu.adapter.SideMenuListener) {
            ((com.sydevan.me.ui.home.sidemenu.adapter.SideMenuListener) getActivity()).openOnboarding();
        }
    }

    @Override
    public void onUserClicked() {
        closeSideMenu();
        if (getActivity() instanceof com.sydevan.me.ui.home.sidemenu.adapter.SideMenuListener) {
            ((com.sydevan.me.ui.home.sidemenu.adapter.SideMenuListener) getActivity()).openProfile();
        }
    }
}
