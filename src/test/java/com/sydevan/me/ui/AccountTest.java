/*
 * Drives account features through the real screens, from the launcher onwards, against the server
 * and helpers that UserRun provides. Each test first sets the account that a sign-in service's
 * signInAs or logInAs will hand back, then taps that service's button on the onboarding screen.
 * The helpers keep the current home activity and its HomeFragment in two fields. openOnboarding
 * must run first to set them, and signedOutToGuestHome replaces them when a sign-out finishes the
 * old home. Most checks wait with waitFor, because screens and stored user data change only after
 * server replies arrive.
 */
package com.sydevan.me.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.R;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.CacheManager;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsAdapter;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.AppContainer;
import app.common.AppPrefs;
import signin.FacebookLoginService;
import signin.GoogleSignInService;

import static org.junit.Assert.assertEquals;

/**
 * The account, from the launcher: signing in with a social account, adding a
 * number, the profile, saved cards, favourite products, and coming back to an expired session.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends UserRun {

    /**
     * The home activity currently shown. Activities started from it and results returned to it go
     * through this field.
     */
    private FragmentActivity home;
    private HomeFragment homeFragment;

    /**
     * A social sign-in still has to verify the email: the email screen sends a code, and
     * server.otpFor supplies that code for the OTP screen.
     */
    @Test
    public void twitterUserVerifiesTheEmailAndIsSignedIn() throws Exception {
        TwitterAuthClient.signInAs(new TwitterSession(4242L, "Sara Ali"));
        OnBoardingActivity onboarding = openOnboarding();
        tap(onboarding.findViewById(R.id.bt_twitter));

        EmailVerificationFragment email = shown(onboarding, EmailVerificationFragment.class);
        email.etEmail.setText("sara@example.com");
        tap(email.btSendCode);
        OTPVerificationFragment otp = shown(onboarding, OTPVerificationFragment.class);
        typeCode(otp, server.otpFor("sara@example.com"));
        tap(otp.btVerify);

        backHome(onboarding);
        UserModel user = AppPrefs.getInstance().getUser();
        assertEquals("Sara Ali", user.getName());
        assertEquals("sara@example.com", user.getEmail());
        assertEquals(1, user.getEmailVerified());
        waitFor("side menu shows the user", () -> homeFragment.tvName.getText().toString().equals("Sara Ali"));
    }

    @Test
    public void facebookUserWithoutANumberAddsOneFromSavedCards() throws Exception {
        FacebookLoginService.logInAs(new FacebookLoginService.Account("fb-77", "Omar Said", "omar@example.com"));
        signInWith(R.id.bt_facebook);
        SavedCardsFragment cards = openFromSideMenu(R.string.side_menu_saved_cards, SavedCardsFragment.class);
        // The server is expected to give two saved cards; waitFor retries because the list fills
        // in only after the reply arrives.
        waitFor("no cards", () -> cards.savedCards.size() == 2);

        // the row under the cards asks for the number
        tap(cards.rvCards.getChildAt(2).findViewById(R.id.bt_verify_number));
        AddNumberFragment addNumber = shown(home, AddNumberFragment.class);
        addNumber.etMobileNumber.setText("501234567");
        tap(addNumber.btSubmit);
        OTPVerificationFragment otp = shown(home, OTPVerificationFragment.class);
        String code = server.otpFor("501234567");
        // Always types a wrong code: if the real code is "0000" the test types "1111", otherwise
        // it types "0000".
        typeCode(otp, code.equals("0000") ? "1111" : "0000");
        tap(otp.btVerify);
        // The wrong code shows the error and leaves the stored phone number as an empty string.
        assertEquals(View.VISIBLE, otp.tvOtpError.getVisibility());
        assertEquals("", AppPrefs.getInstance().getUser().getPhnNo());

        // The same OTP screen accepts the right code on a second try without being reopened.
        typeCode(otp, code);
        tap(otp.btVerify);
        waitFor("the number is not kept", () -> "501234567".equals(AppPrefs.getInstance().getUser().getPhnNo()));
        assertEquals(1, AppPrefs.getInstance().getUser().getPhnVerified());
    }

    @Test
    public void facebookUserEditsTheProfileName() throws Exception {
        FacebookLoginService.logInAs(new FacebookLoginService.Account("fb-5150", "Lina Haddad", "lina@example.com"));
        signInWith(R.id.bt_facebook);
        ProfileFragment profile = openFromSideMenu(R.string.side_menu_my_profile, ProfileFragment.class);
        // The profile form starts with the name taken from the signed-in account.
        assertEquals("Lina Haddad", profile.etName.getText().toString());

        tap(profile.tvEdit);
        profile.etName.setText("Lina H. Haddad");
        tap(profile.btSave);
        waitFor("the name is not saved", () -> "Lina H. Haddad".equals(AppPrefs.getInstance().getUser().getName()));
        // Once saved, the save button is hidden again, and the email field keeps the account's
        // value.
        assertEquals(View.GONE, profile.btSave.getVisibility());
        assertEquals("lina@example.com", profile.etEmail.getText().toString());
        tap(profile.ivBack);
        // The side menu is opened again to check that its header now shows the edited name.
        openSideMenu();
        assertEquals("Lina H. Haddad", homeFragment.tvName.getText().toString());
    }

    @Test
    public void savedCardsOneDeletedThenTheLast() throws Exception {
        signUpByPhone("509876543", "Huda Karim", "huda@example.com");
        SavedCardsFragment cards = openFromSideMenu(R.string.side_menu_saved_cards, SavedCardsFragment.class);
        waitFor("no cards", () -> cards.savedCards.size() == 2);

        // Deleting position 0 twice: after the first delete, the former second card moves to the
        // front, and its masked number is checked.
        deleteCard(cards, 0);
        assertEquals("5555 XXXX XXXX 4444", cards.savedCards.get(0).getCardNumber());
        deleteCard(cards, 0);
        // After the last card goes, the adapter holds a single row, the add-card row.
        assertEquals(1, cards.rvCards.getAdapter().getItemCount());
        assertEquals(SavedCardsAdapter.TYPE_ADD_CARD, cards.rvCards.getAdapter().getItemViewType(0));
    }

    @Test
    public void heartsMarkFavouritesAndTappedAgainOneLeaves() throws Exception {
        GoogleSignInService.signInAs(new GoogleSignInService.Account("g-88", "nour@example.com", "Nour Adel"));
        signInWith(R.id.bt_google);
        MenuFragment menu = openBurgers();
        // favourites() lists names in the order they were hearted, so this tap order is the
        // expected list order.
        tapHeart(menu, "Classic Burger");
        tapHeart(menu, "Chicken Burger");
        assertEquals(Arrays.asList("Classic Burger", "Chicken Burger"), favourites());

        // Opened again because favourites() went back to home and left the menu.
        menu = openBurgers();
        tapHeart(menu, "Classic Burger");
        assertEquals(Collections.singletonList("Chicken Burger"), favourites());
    }

    @Test
    public void welcomedBackAfterHoursAwayThenAnExpiredSessionSignsOut() throws Exception {
        GoogleSignInService.signInAs(new GoogleSignInService.Account("g-99", "rami@example.com", "Rami Nasser"));
        signInWith(R.id.bt_google);

        // Sends the foreground activity through pause and stop so the app notes its background
        // time before that time is moved back.
        foreground.pause().stop();
        // Hours can't pass in a test (the app reads the wall clock): the time the app noted when
        // it went to the background is put four hours back.
        CacheManager cache = AppContainer.getInstance().cache;
        cache.setAppBgTime(cache.getAppBgTime() - TimeUnit.HOURS.toMillis(4));
        foreground.restart().resume();
        // Gives the app 500 ms to show its welcome-back dialog after resuming.
        idle(500);
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.welcome_back), ((TextView) welcome.findViewById(android.R.id.message)).getText().toString());
        // android.R.id.button1 is the dialog's positive button.
        tap(welcome.findViewById(android.R.id.button1));

        // After the sessions expire, the next call needing one, here loading saved cards, signs
        // the user out.
        server.expireSessions();
        tapSideMenu(R.string.side_menu_saved_cards);
        signedOutToGuestHome();

        // signed in again, the session expires once more: saving the profile signs out too
        GoogleSignInService.signInAs(new GoogleSignInService.Account("g-99", "rami@example.com", "Rami Nasser"));
        // signedOutToGuestHome left the side menu open on the new home, so the guest header can be
        // tapped directly.
        OnBoardingActivity onboarding = fromGuestHeader();
        tap(onboarding.findViewById(R.id.bt_google));
        backHome(onboarding);
        // Expired again, so this time the failing call is the profile save.
        server.expireSessions();
        ProfileFragment profile = openFromSideMenu(R.string.side_menu_my_profile, ProfileFragment.class);
        tap(profile.tvEdit);
        profile.etName.setText("Rami N. Nasser");
        tap(profile.btSave);
        signedOutToGuestHome();
    }

    /** The session's end signs out: the home again, as a guest's. */
    private void signedOutToGuestHome() throws Exception {
        // Signing out finishes the old home and starts a new one, which replaces both fields.
        waitFor("still signed in", home::isFinishing);
        home = (FragmentActivity) started(home);
        homeFragment = shown(home, HomeFragment.class);
        // A guest flag of 1 marks the stored user as a guest.
        waitFor("the user is kept", () -> AppPrefs.getInstance().getIsGuestFlag() == 1);
        openSideMenu();
        assertEquals(View.VISIBLE, homeFragment.rlGuestLogin.getVisibility());
        assertEquals(View.GONE, homeFragment.rlLogin.getVisibility());
    }

    /** From the launcher to home, then the side menu's guest header: the onboarding screen. */
    private OnBoardingActivity openOnboarding() throws Exception {
        // Every other helper relies on home and homeFragment as set here.
        home = (FragmentActivity) launch();
        homeFragment = shown(home, HomeFragment.class);
        openSideMenu();
        return fromGuestHeader();
    }

    /** The open side menu's guest header: the onboarding screen. */
    private OnBoardingActivity fromGuestHeader() throws Exception {
        tap(homeFragment.rlGuestLogin);
        OnBoardingActivity onboarding = (OnBoardingActivity) started(home);
        shown(onboarding, OnBoardingFragment.class);
        return onboarding;
    }

    /** Signs in with the medium's button, whose stand-in has the user's account: home again, signed in. */
    private void signInWith(int button) throws Exception {
        // The button's service must already hold an account, set with signInAs or logInAs, before
        // this runs.
        OnBoardingActivity onboarding = openOnboarding();
        tap(onboarding.findViewById(button));
        backHome(onboarding);
    }

    /** A new user signs up with the number, its code and a profile: home again, signed in. */
    private void signUpByPhone(String number, String name, String email) throws Exception {
        OnBoardingActivity onboarding = openOnboarding();
        // A new number leads from the number screen through the OTP screen to profile creation,
        // then back to home.
        OnBoardingFragment numberScreen = shown(onboarding, OnBoardingFragment.class);
        numberScreen.etMobileNumber.setText(number);
        tap(numberScreen.btSelect);
        OTPVerificationFragment otp = shown(onboarding, OTPVerificationFragment.class);
        typeCode(otp, server.otpFor(number));
        tap(otp.btVerify);
        CreateProfileFragment profile = shown(onboarding, CreateProfileFragment.class);
        profile.etName.setText(name);
        profile.etEmail.setText(email);
        tap(profile.btContinue);
        backHome(onboarding);
    }

    /** The card row's delete icon, then the dialog's remove: the list without the card. */
    private void deleteCard(SavedCardsFragment cards, int position) throws Exception {
        // The size is taken before the tap, so the wait expects exactly one card fewer. For
        // example, 2 cards before means 1 after.
        int before = cards.savedCards.size();
        tap(cards.rvCards.getChildAt(position).findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove));
        waitFor("the card is not removed", () -> cards.savedCards.size() == before - 1);
    }

    /** Home's best sellers, then their "view all": the menu on the burgers' page. */
    private MenuFragment openBurgers() throws Exception {
        // the best sellers head the home's list: scrolled into view
        waitFor("no best sellers", () -> {
            // Scrolling happens inside each retry because a row has a holder only once it is laid
            // out; until then the lookup returns null.
            homeFragment.rvHome.scrollToPosition(0);
            return homeFragment.rvHome.findViewHolderForAdapterPosition(0) != null;
        });
        tap(homeFragment.rvHome.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_view_all));
        MenuFragment menu = shown(home, MenuFragment.class);
        waitFor("no burgers", () -> menuRow(menu, "Classic Burger") != null && menuRow(menu, "Chicken Burger") != null);
        return menu;
    }

    /**
     * Several list pages can be attached at once. Only the page whose selectedPosition matches the
     * pager's current item and that has a view counts; otherwise the result is null.
     */
    private MenuListFragment menuPage(MenuFragment menu) {
        for (Fragment page : menu.getChildFragmentManager().getFragments()) {
            if (page instanceof MenuListFragment && ((MenuListFragment) page).selectedPosition == menu.vpMenu.getCurrentItem()
                    && page.getView() != null) {
                return (MenuListFragment) page;
            }
        }
        return null;
    }

    /** The heart of the product's row on the menu's page: the heart turns to the other state. */
    private void tapHeart(MenuFragment menu, String product) throws Exception {
        MenuViewHolder row = menuRow(menu, product);
        // The heart's state is read before the tap so the wait can tell when it has turned.
        boolean favourite = row.ivFavourite.isSelected();
        tap(row.ivFavourite);
        // The menu is built again with the heart's state (its pages too, once a favourite makes the favourites' page).
        waitFor("the heart of " + product + " did not turn", () -> {
            // The row is looked up again on each retry, because the rebuilt menu binds new holders
            // and the old one no longer reflects the heart.
            MenuViewHolder bound = menuRow(menu, product);
            return bound != null && bound.ivFavourite.isSelected() != favourite;
        });
    }

    /** The row of the product on the menu's page shown; null if none. */
    private MenuViewHolder menuRow(MenuFragment menu, String product) {
        MenuListFragment page = menuPage(menu);
        // Only rows currently laid out as children are searched, so a product scrolled off the
        // page is not found.
        for (int i = 0; page != null && i < page.rvMenuItem.getChildCount(); i++) {
            MenuViewHolder row = (MenuViewHolder) page.rvMenuItem.getChildViewHolder(page.rvMenuItem.getChildAt(i));
            if (row.tvName.getText().toString().equals(product)) {
                return row;
            }
        }
        return null;
    }

    /** Back home, then the side menu's favourites: the names listed. */
    private List<String> favourites() throws Exception {
        // The fixed idle times let home return and the favourites screen load before its adapter
        // is read.
        home.onBackPressed();
        idle(1600);
        MyFavoriteProductFragment screen = openFromSideMenu(R.string.side_menu_favourites, MyFavoriteProductFragment.class);
        idle(1000);
        List<String> names = new ArrayList<>();
        // Names come from the adapter's current list, in its order, through each entry's product.
        for (AddressEntry entry : screen.favoriteAdapter.getCurrentList()) {
            names.add(entry.product.getName());
        }
        // Returns to home so the caller can go on from the side menu.
        tap(screen.getView().findViewById(R.id.iv_back));
        return names;
    }

    /** The side menu's row with the label: the screen it opens. */
    private <T extends Fragment> T openFromSideMenu(int label, Class<T> screen) throws Exception {
        tapSideMenu(label);
        return shown(home, screen);
    }

    private void tapSideMenu(int label) throws Exception {
        openSideMenu();
        for (int i = 0; i < homeFragment.llMenuItems.getChildCount(); i++) {
            View row = homeFragment.llMenuItems.getChildAt(i);
            // Rows are matched on the label's resolved text; if no row matches, an AssertionError
            // is thrown.
            if (((TextView) row.findViewById(R.id.tv_side_menu_item)).getText().toString().equals(home.getString(label))) {
                tap(row);
                return;
            }
        }
        throw new AssertionError(home.getString(label) + " is not in the side menu");
    }

    private void openSideMenu() throws Exception {
        tap(homeFragment.ivMenu);
        // Opened before every menu lookup and given 500 ms of frames before any row is tapped.
        frames(home, 500);
    }

    /** The onboarding ends signed in, and home takes its result. */
    private void backHome(Activity onboarding) throws Exception {
        waitFor("onboarding not finished", onboarding::isFinishing);
        // The onboarding screen must finish with RESULT_LOGGED_IN; returnResult then hands that
        // result to home.
        assertEquals(OnBoardingActivity.RESULT_LOGGED_IN, org.robolectric.Shadows.shadowOf(onboarding).getResultCode());
        returnResult(home, onboarding);
    }

    private static void typeCode(OTPVerificationFragment otp, String code) {
        // The code must have at least four characters, one per box: "1234" puts "1", "2", "3" and
        // "4" in the four boxes, and a shorter code makes substring throw.
        EditText[] boxes = {otp.et1, otp.et2, otp.et3, otp.et4};
        for (int i = 0; i < 4; i++) {
            boxes[i].setText(code.substring(i, i + 1));
        }
    }
}
