/*
 * Every method returns void, so the contract is one-way: a hosted screen reports an action or a
 * request and gets nothing back to check. Orders travel in three forms: a full OrderInfo, a String
 * id or an int id. Addresses arrive as either Address or AddressEntry. Callers must pick the
 * method that matches what they hold. Several scan openers differ only in the single boolean they
 * pass.
 */
package app.common;

import android.location.Location;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.util.OrderConstants;

/**
 * The navigation the home activity offers the screens it hosts: opening each screen (menu,
 * customization, cart, checkout, orders, locations, onboarding), returning to the menu or home,
 * and the home-level actions they ask for (sessions, deep links, addresses, charges).
 */
public interface MenuNavigationListener {
    /**
     * Takes only a String id and a status, while openOrderStatus and openOrderDetails take the
     * whole OrderInfo.
     */
    void openTrackOrderStatus(String orderId, OrderInfo.OrderStatus orderStatus);

    void openProductInMenu(AddressEntry entry);

    void onMenuClicked();

    void openCustomization(boolean isForCart);

    void onNavigate(String type);

    void openOnboarding(String profileVia, String from, boolean verifyLater);

    void openCheckoutLogin(boolean isforEdit, String profileVia);

    void resetToHome();

    void openOrderStatus(OrderInfo orderInfo, boolean isClearBackStack, boolean isBackVisible);

    void playVideo(String videoUrl);

    void onSearchTextChanged(String text);

    void setCustomizationCart(DetailProductCustomizationCart cart);

    void onCartClicked();

    void openDineInForScan(boolean isForScan);

    void backToMenu();

    void resetSession();

    void handleRedirect(String type);

    void onAddressAdded();

    void onOrderClicked(OrderInfo orderInfo, OrderInfo.OrderStatus orderStatus);

    /**
     * The reorder arrives as raw values (an int, a float price and free text) rather than as an
     * OrderInfo.
     */
    void openReorderCheckout(int reorderDataFromCart, float reorderPriceFromCart, String foodInstruction);

    void addBackStackListener();

    void showNoInternet();

    void onTrackOrder(OrderConstants.TrackOrderFor orderFor, OrderInfo orderInfo);

    void openCartForScan(int qrscan);

    void openCheckoutAddress();

    void openOrderDetails(OrderInfo item);

    void openOrderSelection(String orderId);

    /**
     * Here the order is identified by an int id alongside a boolean, unlike the String ids of
     * openTrackOrderStatus and openOrderSelection.
     */
    void onOrderStatusChanged(int orderId, boolean orderFor);

    void clearBackStack();

    void trackOrderForOther(OrderInfo orderInfo);

    void onHomeClicked();

    void refreshCartDiscount();

    void createReorderShortcut(String reorderId);

    void openFeedbackWithRating(float order_rating, OrderInfo orderInfo);

    void openContactlessPage(String webLink);

    void openCarhopForScan(boolean isForScan);

    void onCloseClicked();

    void clearSelection();

    void refreshSavedAddresses();

    /**
     * mode is a bare int with no type limiting its values, so callers and the implementation must
     * agree on what it means.
     */
    void onLocationReceived(int mode, Location location);

    void openDriveThruForScan(boolean b);

    void onCategoryClicked(String category);

    /**
     * The order and a separate String id are both passed, so the two can differ.
     */
    void onOrderSelected(OrderInfo orderInfo, String orderId);

    void openExternalLink();

    void onFreeItemsChanged();

    void openOnboardingScreen(String screen, boolean isFromCheckout);

    void loadHomeData();

    /**
     * Takes a Deal plus a flag named isCheckout, the same flag name that openPickupForScan and
     * onPickupScanRequested use.
     */
    void openAddressForDeal(Deal deal, boolean isCheckout);

    void callNumber(String phone);

    void openPickupForScan(boolean isCheckout);

    void onPickupScanRequested(boolean isCheckout);

    /**
     * Passes the address, two flags and a Deal together, so an implementation receives all edit
     * context in one call.
     */
    void editLocation(Address address, boolean isEditable, boolean scanQrBarCode, Deal deal);

    void openAddresses();

    void openProductHighlight(int categoryId, int productId);

    void onAddressSelected(Address address);

    void onAddressDeleted();

    void loadMenu(boolean isFromHomeFragment);

    void loadAddresses();

    void handleNavigation(String type);

    /**
     * The OTP request model and its id arrive as separate arguments.
     */
    void onOtpRequested(OTPRequestModel otpRequestModel, String otpID);

    void onUserUpdated(UserModel userModel, boolean isProfile);
}
