/*
 * Wraps each subclass's layout in a shared drawer whose side menu shows the logged-in user or a
 * guest prompt, the current country and a list of links built at run time. onCreateView places the
 * subclass layout inside the drawer before ButterKnife binds. onViewCreated then starts observing
 * the two LiveData fields and builds the menu, and the observers fill the header from them.
 * Whether a user is logged in is read from the AppPrefs guest flag on every refresh, so calling
 * refreshUi after the stored login changes brings the menu up to date. Links are built only when
 * the host activity implements SideMenuListener.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.UserModel;

import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.BaseFragment;
import app.common.CustomizationTextFormatter;
import app.common.MultiTypeObserver;
import app.common.ObserverDispatch;

/**
 * Base of the home screens: the screen's own layout (getLayoutResId) sits in a drawer whose side
 * menu shows the user (or a login prompt for a guest) and the links to the account, orders and
 * help screens, which the host activity opens through SideMenuListener.
 */
public abstract class SideMenuBaseFragment extends BaseFragment {

    public DrawerLayout drawerLayout;
    public RelativeLayout rlLogin;
    public RelativeLayout rlGuestLogin;
    public AppCompatTextView tvImage;
    public AppCompatTextView tvName;
    public AppCompatTextView tvUserContact;
    public LinearLayout llMenuItems;
    public AppCompatImageView ivFlag;
    public AppCompatTextView tvCountryName;
    public Unbinder unbinder;
    /**
     * True while the drawer is open; kept by the drawer listener and by openSideMenu and
     * closeSideMenu.
     */
    public boolean sideMenuOpen;
    /** The id of the user shown in the menu, "GUEST" when nobody is logged in. */
    public String userId;

    /** The logged-in user, null for a guest; ObserverDispatch shows it in the header. */
    public final MutableLiveData<UserModel> userLiveData = new MutableLiveData<>();
    /** Whether a user is logged in; MultiTypeObserver switches the header between login and user. */
    public final MutableLiveData<Boolean> loginLiveData = new MutableLiveData<>();

    public abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_side_menu, container, false);
        FrameLayout content = root.findViewById(R.id.fl_side_menu_content);
        // attachToRoot true adds the subclass layout directly to the content frame, so its views
        // are already inside root for the binding below.
        inflater.inflate(getLayoutResId(), content, true);
        drawerLayout = root.findViewById(R.id.drawer_layout);
        rlLogin = root.findViewById(R.id.rl_login);
        rlGuestLogin = root.findViewById(R.id.rl_guest_login);
        tvImage = root.findViewById(R.id.tv_image);
        tvName = root.findViewById(R.id.tv_name);
        tvUserContact = root.findViewById(R.id.tv_user_contact);
        llMenuItems = root.findViewById(R.id.ll_side_menu_items);
        ivFlag = root.findViewById(R.id.iv_flag);
        tvCountryName = root.findViewById(R.id.tv_country_name);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                sideMenuOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                sideMenuOpen = false;
            }
        });
        rlGuestLogin.setOnClickListener(v -> onLoginClicked());
        rlLogin.setOnClickListener(v -> onUserClicked());
        // The subclass's views are bound after its layout has been placed in the drawer.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view's lifecycle, so the observers go away with the view and the
        // header is filled again when the view is rebuilt.
        userLiveData.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        loginLiveData.observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
        // Sets both LiveData values and builds the links once the observers are in place.
        refreshUi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset make a second call harmless and keep unbind from running on
        // bindings already released.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void openSideMenu() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
            // The flag is set at once rather than when the opening animation ends; onDrawerOpened
            // sets it again.
            sideMenuOpen = true;
        }
    }

    public void closeSideMenu() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        // Cleared even when there is no drawer, so the flag never reports an open menu for a
        // missing view.
        sideMenuOpen = false;
    }

    /**
     * Shows the user now stored, or the guest prompt, and the country the app works in.
     */
    public void refreshSideMenu() {
        showCountry();
        // A guest flag of 0 means logged in; any other value shows the guest header with a null
        // user.
        boolean loggedIn = AppPrefs.getInstance().getIsGuestFlag() == 0;
        loginLiveData.setValue(loggedIn);
        userLiveData.setValue(loggedIn ? AppPrefs.getInstance().getUser() : null);
        // Only the guest case rebuilds the links here; through refreshUi a guest's links are built
        // twice, and the clearing in refreshMenu keeps rows from doubling.
        if (!loggedIn) {
            refreshMenu();
        }
    }

    /**
     * The country of the preferences, with its flag, in the app's language.
     */
    public void showCountry() {
        String key = AppPrefs.getInstance().getCountryKey();
        ContrySpecificValidation country = AppUtils.findCountryByName(key);
        // Nothing changes before the view exists or when the stored key matches no country.
        if (tvCountryName == null || country == null) return;
        tvCountryName.setText(AppPrefs.getInstance().isArabic() ? country.getCountryAr() : country.getFullCountryName());
        // Glide.with(ivFlag) ties the image load to the screen that holds the flag view.
        Glide.with(ivFlag).load(AppUtils.getCountryFlagFileName(AppPrefs.getInstance().getHomeImageUrl(), key)).into(ivFlag);
    }

    /**
     * Refreshes the whole menu: its header and its links.
     */
    public void refreshUi() {
        refreshSideMenu();
        refreshMenu();
    }

    public void setUserId(String id) {
        userId = id;
        // Only the guest id clears the header; any other id is stored without touching the views.
        // The tvName check also covers tvImage and tvUserContact, which are assigned together with
        // it in onCreateView.
        if ("GUEST".equals(id) && tvName != null) {
            tvImage.setText("");
            tvName.setText(R.string.side_menu_guest);
            tvUserContact.setText("");
        }
    }

    /**
     * Rebuilds the menu's links; the logout link is there only while a user is logged in.
     */
    public void refreshMenu() {
        if (llMenuItems == null || getContext() == null) return;
        // Clearing first makes the rebuild repeatable, so calling it more than once never adds
        // duplicate rows.
        llMenuItems.removeAllViews();
        addMenuItems(AppPrefs.getInstance().getIsGuestFlag() == 0);
    }

    /**
     * Adds one link per screen the host opens.
     */
    public void addMenuItems(boolean loggedIn) {
        // A host that does not implement SideMenuListener gets an empty menu.
        if (!(getActivity() instanceof SideMenuListener)) return;
        SideMenuListener listener = (SideMenuListener) getActivity();
        // A guest gets 8 links; a logged-in user gets 13, with the four account links first and
        // logout last.
        if (loggedIn) {
            addMenuItem(R.string.side_menu_my_profile, listener::openProfile);
            addMenuItem(R.string.side_menu_my_addresses, listener::openMyAddresses);
            addMenuItem(R.string.side_menu_saved_cards, listener::openSavedCards);
            addMenuItem(R.string.side_menu_favourites, listener::openFavorites);
        }
        addMenuItem(R.string.order_history, listener::openOrderHistory);
        addMenuItem(R.string.track_order, listener::openTrackOrder);
        addMenuItem(R.string.we_value_feedback, listener::openFeedback);
        addMenuItem(R.string.side_menu_faq, listener::openFaq);
        addMenuItem(R.string.side_menu_terms_and_conditions, () -> listener.openStaticPage(STATIC_PAGE_TERMS));
        addMenuItem(R.string.side_menu_privacy_policy, () -> listener.openStaticPage(STATIC_PAGE_PRIVACY));
        addMenuItem(R.string.side_menu_call_us, listener::callSupport);
        // The link passes the other language: "En" while Arabic is on, otherwise "Ar".
        addMenuItem(R.string.side_menu_switch_language, () -> listener.changeLanguage(AppPrefs.getInstance().isArabic() ? "En" : "Ar"));
        if (loggedIn) {
            addMenuItem(R.string.side_menu_logout, listener::logout);
        }
    }

    /**
     * One link: a tap closes the menu and runs the action.
     */
    public void addMenuItem(int labelRes, Runnable action) {
        // Inflated with the list as parent but not attached, so its layout params suit the list;
        // addView below attaches it.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_side_menu, llMenuItems, false);
        ((AppCompatTextView) row.findViewById(R.id.tv_side_menu_item)).setText(labelRes);
        row.setOnClickListener(v -> {
            // Closing first leaves the drawer shut whatever the action does next.
            closeSideMenu();
            action.run();
        });
        llMenuItems.addView(row);
    }

    /** The guest header was tapped. */
    public void onLoginClicked() {
        closeSideMenu();
        if (getActivity() instanceof SideMenuListener) {
            ((SideMenuListener) getActivity()).openLogin();
        }
    }

    /** The user header was tapped. */
    public void onUserClicked() {
        closeSideMenu();
        if (getActivity() instanceof SideMenuListener) {
            ((SideMenuListener) getActivity()).openProfile();
        }
    }

    /**
     * Passed to openStaticPage to tell the host which page to open.
     */
    public static final int STATIC_PAGE_TERMS = 1;
    public static final int STATIC_PAGE_PRIVACY = 2;

    /**
     * Reads the user's contact line (phone, else email) off the main thread and shows it under
     * the name.
     */
    public class LoadUserTask extends AsyncTask<Void, Void, String> {
        public final UserModel user;

        public LoadUserTask(UserModel user) {
            this.user = user;
        }

        @Override
        public String doInBackground(Void... voids) {
            // The user's phone comes first, then the stored contact number, and a country code is
            // put in front with a space: code "+20" and phone "1000" give "+20 1000". With no
            // phone at all, the user's email is used, else the stored email.
            String phone = user.getPhnNo();
            if (CustomizationTextFormatter.isEmpty(phone)) {
                phone = AppPrefs.getInstance().getContactNumber();
            }
            if (!CustomizationTextFormatter.isEmpty(phone)) {
                String code = user.getCountryCode();
                return CustomizationTextFormatter.isEmpty(code) ? phone : code + " " + phone;
            }
            String email = user.getEmail();
            return CustomizationTextFormatter.isEmpty(email) ? AppPrefs.getInstance().getEmail() : email;
        }

        @Override
        public void onPostExecute(String contact) {
            // Runs on the main thread after the background read; the fragment may have been
            // detached by then, so the update is skipped unless it is still added and the view
            // field is set.
            if (tvUserContact != null && isAdded()) {
                tvUserContact.setText(contact);
            }
        }
    }

    /**
     * What the side menu opens; implemented by the home activity.
     */
    public interface SideMenuListener {
        void openLogin();

        void openProfile();

        void openMyAddresses();

        void openSavedCards();

        void openFavorites();

        void openOrderHistory();

        void openTrackOrder();

        void openFeedback();

        void openFaq();

        void openStaticPage(int id);

        void callSupport();

        void changeLanguage(String language);

        void logout();
    }
}
