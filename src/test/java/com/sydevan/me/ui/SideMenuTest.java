/*
 * Drives the home's side menu and its help screens under Robolectric: choosing a country from the
 * menu and from home, the language switch and its layout direction, the FAQ, static pages, the
 * call entry, the contactless and video rows, the second home's lucky draw, the forced update
 * dialog, and every menu entry in turn. Each test launches the app through the superclass, opens
 * the drawer by tapping the menu button and letting frames draw, and finds entries and tabs by
 * their visible label rather than by position. Dialogs are found through ShadowDialog, and started
 * activities are read from the activity's shadow and, where a test goes on, built from their
 * intent. installDialer registers a phone app so the call entry has something to start.
 */
package com.sydevan.me.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeContext;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.luckydraw.HardeesLuckyDrawFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.splash.HardeesSplashActivity;
import com.sydevan.me.ui.video.VideoActivity;
import com.sydevan.me.ui.video.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home's side menu and help: the country from the side menu and from home,
 * the language's direction, help, a home video, the second home's lucky draw, the forced update
 * and each entry of the side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest extends UserRun {

    @Test
    public void countryFromTheSideMenuAndFromHomeThenKuwaitPrices() throws Exception {
        FragmentActivity home = (FragmentActivity) launch();
        // The drawer belongs to HomeFragment; its country name and the home's change-country
        // button both open the same country sheet.
        HomeFragment homeFragment = find(home, HomeFragment.class);
        openSideMenu(home, homeFragment.ivMenu);
        TextView country = home.findViewById(R.id.tv_country_name);
        assertEquals("United Arab Emirates", country.getText().toString());
        tap(country);
        // Tapping the country name closes the drawer before the sheet opens.
        assertFalse(homeFragment.sideMenuOpen);
        // This sheet is only checked and closed; the actual change is made through the home's
        // button below.
        countrySheet().dismiss();

        tap(home.findViewById(R.id.btn_change_country));
        Dialog sheet = countrySheet();
        RecyclerView countries = sheet.findViewById(R.id.rv_country_list);
        // Only the rows laid out now are searched, and the Kuwait row is tapped wherever it sits.
        for (int i = 0; i < countries.getChildCount(); i++) {
            if ("Kuwait".contentEquals(((TextView) countries.getChildAt(i).findViewById(R.id.tv_country_name)).getText())) {
                tap(countries.getChildAt(i));
            }
        }
        tap(sheet.findViewById(R.id.btn_confirm));
        // The drawer's country label updates once the choice is confirmed, so this polls for it.
        waitFor("the side menu does not name Kuwait", () -> "Kuwait".contentEquals(country.getText()));

        // the banner opens the menu at its category, whose first product is 25 AED at home
        tap(homeRow(homeFragment, HomeContext.TYPE_BANNER));
        MenuListFragment menu = shown(home, MenuListFragment.class);
        // The same product must now show its price in KWD, written with three decimals.
        waitFor("no price in KWD", () -> "2.083 KWD".equals(firstPrice(menu)));
    }

    @Test
    public void arabicRightToLeftThenEnglishLeftToRight() throws Exception {
        Activity home = launch();
        // Switching language restarts the home, so each switch returns the new activity, which the
        // asserts then inspect.
        home = switchLanguage(home);
        HomeFragment arabic = find((FragmentActivity) home, HomeFragment.class);
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getView().getLayoutDirection());
        // Both the home fragment and the drawer must flip direction, since the drawer lives
        // outside the fragment's view.
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.findViewById(R.id.ll_side_menu).getLayoutDirection());
        // The first drawer entry's label as the Arabic text resources give it.
        assertEquals("سجل الطلبات", menuLabel(arabic, 0));

        home = switchLanguage(home);
        HomeFragment english = find((FragmentActivity) home, HomeFragment.class);
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getView().getLayoutDirection());
        assertEquals(View.LAYOUT_DIRECTION_LTR, home.findViewById(R.id.ll_side_menu).getLayoutDirection());
        assertEquals("Order history", menuLabel(english, 0));
    }

    @Test
    public void helpFaqAPageCallUsAndTheContactlessPage() throws Exception {
        FragmentActivity home = (FragmentActivity) launch();
        chooseInSideMenu(home, R.string.side_menu_faq);
        FAQCategoriesFragment faq = shown(home, FAQCategoriesFragment.class);
        // The categories arrive after the screen opens; two tabs are expected, the first titled
        // Orders.
        waitFor("the FAQ's categories are not shown", () -> faq.tb.getTabCount() == 2);
        assertEquals("Orders", faq.tb.getTabAt(0).getText());
        home.onBackPressed();

        chooseInSideMenu(home, R.string.side_menu_privacy_policy);
        StaticPageFragment page = shown(home, StaticPageFragment.class);
        // Only the start of the loaded URL is compared, so anything appended after the language
        // still passes.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("http://127.0.0.1:8080/page?id=2&language=En"));
        home.onBackPressed();

        // The phone app is registered before the tap so the dial intent has an activity to resolve
        // to.
        installDialer();
        chooseInSideMenu(home, R.string.side_menu_call_us);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is compared exactly as the app builds it, including the space after the
        // scheme.
        assertEquals("tel: +971800000000", dial.getDataString());

        // the contactless widget's last step, after its list is swiped to it
        RecyclerView steps = homeRow(find(home, HomeFragment.class), HomeContext.TYPE_CONTACTLESS).findViewById(R.id.rv_contact_less);
        int last = steps.getAdapter().getItemCount() - 1;
        // The list is scrolled, then idled, because findViewByPosition only returns rows that are
        // laid out.
        steps.scrollToPosition(last);
        idle(500);
        tap(steps.getLayoutManager().findViewByPosition(last));
        ContactLessWebFrament contactless = shown(home, ContactLessWebFrament.class);
        WebView web = contactless.getView().findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:8080/page?id=3&language=En", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aHomeVideoOpensTheVideoScreen() throws Exception {
        FragmentActivity home = (FragmentActivity) launch();
        tap(homeRow(find(home, HomeFragment.class), HomeContext.TYPE_VIDEO));
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The started video activity is built from the recorded intent and set up, since
        // Robolectric does not start it itself.
        FragmentActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        idle(500);
        VideoFragment fragment = find(player, VideoFragment.class);
        assertNotNull("the video screen shows no video", fragment);
        // The fragment's argument holds the path from the home row's data, not a full URL.
        assertEquals("home/meals.mp4", fragment.getArguments().getString(VideoFragment.ARG_VIDEO_URL));
    }

    @Test
    public void luckyDrawOnTheSecondHomeRefusesARepeatedInvoice() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HardeesSplashActivity.class);
        // The second home has its own splash, which is followed to the activity it opens.
        FragmentActivity home = (FragmentActivity) follow(HardeesSplashActivity.class, start);
        openSideMenu(home, find(home, HardeesHomeFragment.class).ivMenu);
        tap(sideMenuEntry(find(home, HardeesHomeFragment.class), R.string.side_menu_lucky_draw));
        HardeesLuckyDrawFragment draw = shown(home, HardeesLuckyDrawFragment.class);
        // the guest has no saved number: the mobile field is typed, last
        assertEquals("", draw.etMobileNum.getText().toString());
        assertEquals("You are in the draw. Good luck!", enter(draw));
        // The same invoice sent twice: the first is accepted, the second refused with its own
        // message.
        assertEquals("This invoice is already in the draw", enter(draw));
        draw.etMobileNum.setText("");
        // Clearing only the mobile number is enough to turn Submit off again.
        assertFalse("Submit still on with no mobile number", draw.btnSubmit.isEnabled());
    }

    @Test
    public void aRetiredVersionIsToldToUpdateWithNoSkip() throws Exception {
        // The retirement is set before the launch so the app's version check already sees it.
        server.retireAppVersion("This version is no longer supported. Please update the app.");
        FragmentActivity home = (FragmentActivity) launch();
        assertNotNull(find(home, HomeFragment.class));
        Dialog update = null;
        // Scans every dialog shown so far and keeps the last one still showing that has a message
        // view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_dialog_msg) != null) {
                update = dialog;
            }
        }
        assertNotNull("no update dialog", update);
        assertEquals("This version is no longer supported. Please update the app.",
                ((TextView) update.findViewById(R.id.tv_dialog_msg)).getText().toString());
        // A forced update hides both ways to skip it and cannot be cancelled.
        assertFalse(update.findViewById(R.id.tv_skip).isShown());
        assertFalse(update.findViewById(R.id.tv_next_time).isShown());
        assertFalse(shadowOf(update).isCancelable());
    }

    @Test
    public void eachSideMenuEntryOpensItsScreen() throws Exception {
        FragmentActivity home = (FragmentActivity) launch();
        // the guest's header: login
        openSideMenu(home, find(home, HomeFragment.class).ivMenu);
        // The guest's header starts onboarding instead of opening a screen in the home.
        tap(home.findViewById(R.id.rl_guest_login));
        assertEquals(OnBoardingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        installDialer();
        // Each row pairs a label with what it must open: a fragment class, an intent action, or
        // the class name of an activity the entry starts.
        Object[][] entries = {
                {R.string.order_history, OrderHistoryFragment.class},
                {R.string.track_order, TrackOrderFragment.class},
                {R.string.we_value_feedback, FeedbackFragment.class},
                {R.string.side_menu_faq, FAQCategoriesFragment.class},
                {R.string.side_menu_terms_and_conditions, StaticPageFragment.class},
                {R.string.side_menu_privacy_policy, StaticPageFragment.class},
                {R.string.side_menu_call_us, Intent.ACTION_DIAL},
                {R.string.side_menu_switch_language, HomeActivity.class.getName()}};
        for (Object[] entry : entries) {
            // Opens the drawer again each time, since each entry closes it.
            chooseInSideMenu(home, (Integer) entry[0]);
            if (entry[1] instanceof Class) {
                @SuppressWarnings("unchecked")
                Fragment screen = shown(home, (Class<? extends Fragment>) entry[1]);
                // The screen must sit in the full-menu container, not only exist somewhere in the
                // fragment manager.
                assertSame(screen, home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container));
                // Back and idle return to the home, because chooseInSideMenu needs HomeFragment
                // shown before the next entry.
                home.onBackPressed();
                idle(500);
            } else {
                Intent started = shadowOf(home).getNextStartedActivity();
                // Either the action or the started component must match; the language switch comes
                // last, since it restarts the home.
                assertTrue(entry[1] + " not started", entry[1].equals(started.getAction())
                        || entry[1].equals(started.getComponent().getClassName()));
            }
        }
    }

    /** Taps the menu button; the drawer slides open as the screen draws its frames. */
    private static void openSideMenu(Activity home, View menuButton) throws InterruptedException {
        tap(menuButton);
        // The drawer's slide only finishes as frames are drawn, so taps before that may miss it.
        frames(home, 1000);
    }

    private static void chooseInSideMenu(FragmentActivity home, int label) throws InterruptedException {
        HomeFragment homeFragment = shown(home, HomeFragment.class);
        openSideMenu(home, homeFragment.ivMenu);
        tap(sideMenuEntry(homeFragment, label));
    }

    private static View sideMenuEntry(SideMenuBaseFragment menu, int label) {
        // Labels are matched on text in the current language, so the same lookup works in Arabic
        // and English.
        String text = menu.getString(label);
        for (int i = 0; i < menu.llMenuItems.getChildCount(); i++) {
            if (text.equals(menuLabel(menu, i))) {
                return menu.llMenuItems.getChildAt(i);
            }
        }
        throw new AssertionError("no side menu entry " + text);
    }

    private static String menuLabel(SideMenuBaseFragment menu, int index) {
        return ((TextView) menu.llMenuItems.getChildAt(index).findViewById(R.id.tv_side_menu_item)).getText().toString();
    }

    /** The side menu's language entry, then the home it starts again. */
    private static Activity switchLanguage(Activity home) throws Exception {
        HomeFragment homeFragment = find((FragmentActivity) home, HomeFragment.class);
        openSideMenu(home, homeFragment.ivMenu);
        tap(sideMenuEntry(homeFragment, R.string.side_menu_switch_language));
        Intent restart = shadowOf(home).getNextStartedActivity();
        // The restart intent's target is loaded by name and followed, giving the new activity in
        // the new language.
        return follow(Class.forName(restart.getComponent().getClassName()), restart);
    }

    private static Dialog countrySheet() throws InterruptedException {
        // The dialog must be showing and hold the country list, so another dialog shown last does
        // not match.
        waitFor("no country sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_country_list) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The home list's row of the type, scrolled into view. */
    private static View homeRow(HomeFragment homeFragment, int type) throws InterruptedException {
        // Waits for the list to fill, then scans view types for the first row of the requested
        // type.
        waitFor("home not filled", () -> homeFragment.homeAdapter.getItemCount() > 0);
        for (int position = 0; position < homeFragment.homeAdapter.getItemCount(); position++) {
            if (homeFragment.homeAdapter.getItemViewType(position) == type) {
                ((LinearLayoutManager) homeFragment.rvHome.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                idle(500);
                return homeFragment.rvHome.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no home row of type " + type);
    }

    private static String firstPrice(MenuListFragment menu) {
        // Returns the price of the first product row among the laid-out children, skipping other
        // kinds of rows; null if none is laid out.
        for (int i = 0; i < menu.rvMenuItem.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = menu.rvMenuItem.getChildViewHolder(menu.rvMenuItem.getChildAt(i));
            if (holder instanceof MenuViewHolder) {
                return ((MenuViewHolder) holder).tvPrice.getText().toString();
            }
        }
        return null;
    }

    /** The draw's form filled with one invoice, the mobile number last, and sent; the message of the answer, whose dialog is closed. */
    private static String enter(HardeesLuckyDrawFragment draw) throws InterruptedException {
        draw.etInvoiceId.setText("INV-1001");
        draw.etEmail.setText("sam@example.com");
        // Filled last, so the check that turns Submit on runs with every other field already set.
        draw.etMobileNum.setText("501234567");
        assertTrue("Submit off with the form filled", draw.btnSubmit.isEnabled());
        tap(draw.btnSubmit);
        waitFor("no answer from the draw", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
        Dialog answer = ShadowDialog.getLatestDialog();
        tap(answer.findViewById(R.id.btn_positive));
        // The message is read after the dialog is dismissed, from the view it still holds.
        return ((TextView) answer.findViewById(R.id.tv_dialog_msg)).getText().toString();
    }

    /** A device's phone app, which the "Call us" entry hands the number to. */
    private static void installDialer() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialActivity");
        packages.addActivityIfNotPresent(dialer);
        // Implicit activity intents only resolve to filters carrying the default category, so the
        // filter needs it along with the tel scheme.
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        packages.addIntentFilterForActivity(dialer, dial);
    }
}
