/*
 * Writes one element of a list into the app's shared preferences, with the kind of data fixed by a
 * mode set at construction. accept receives an index. Mode 0 treats the list as per-country
 * settings: it copies dozens of fields into preferences, may delete add-on cart items and notifies
 * home-screen observers. Mode 1 saves a guest user's profile, and only for a non-negative index;
 * any other mode saves a full signed-in user's profile. Each value goes through its own editor and
 * apply, so the writes are separate asynchronous saves rather than one atomic batch.
 */
package app.common;

import android.content.SharedPreferences;

import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.CountryConstants;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.qrPickUp.StoreQRPopupData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PrefsWriter2 implements ValueConsumer {
    /**
     * Chooses the branch in accept: 0 for country data, 1 for a guest user, any other value for a
     * signed-in user.
     */
    public final int mode;
    public final AppPrefs session;
    /**
     * Indexed by the value given to accept. Its elements must be ContrySpecificValidation for mode
     * 0 and UserModel otherwise, or the casts throw.
     */
    public final List items;

    @Override 
    public final void accept(Object obj) {
        // The argument must be an Integer index into items; any other type throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                AppPrefs prefs = this.session;
                List list = this.items;
                // Fails early with NullPointerException when no preference holder was supplied,
                // before any value is read from the list.
                Objects.requireNonNull(prefs);
                lambda$saveLatLong$2(list, (Integer) obj);
                return;
            case 1:
                AppPrefs prefs2 = this.session;
                List<UserModel> list2 = this.items;
                Objects.requireNonNull(prefs2);
                lambda$saveGuestUser$0(list2, (Integer) obj);
                return;
            default:
                AppPrefs prefs3 = this.session;
                List list3 = this.items;
                Objects.requireNonNull(prefs3);
                lambda$saveUser$1(list3, (Integer) obj);
                return;
        }
    }

    /**
     * Copies the country at the given index into preferences. An index outside the list throws
     * before anything is written. A null string from a getter is passed to putString, which
     * SharedPreferences treats as removing that key.
     */
    private void lambda$saveLatLong$2(List list, Integer num) {
        ContrySpecificValidation selectedCountry = (ContrySpecificValidation) list.get(num.intValue());
        // The phone regex goes to a language-specific key, so Arabic and non-Arabic sessions each
        // keep their own value.
        this.session.prefs.edit().putString(this.session.isArabic() ? "phnRegexAr" : "phnRegex", selectedCountry.getPhnRegex()).apply();
        this.session.prefs.edit().putString("defaultCCode", selectedCountry.getDefaultCCode()).apply();
        // The same default code is stored under both keys, so the selected country code is reset
        // to the country default on every call.
        this.session.prefs.edit().putString("countryCode", selectedCountry.getDefaultCCode()).apply();
        this.session.prefs.edit().putFloat("minOrderAmount", selectedCountry.getMinOrderAmount()).apply();
        this.session.prefs.edit().putInt("phnLength", selectedCountry.getPhnLength()).apply();
        this.session.prefs.edit().putString("customerCare", selectedCountry.getCustomerCare()).apply();
        this.session.prefs.edit().putString("supportEmail", selectedCountry.getSupportEmail()).apply();
        this.session.prefs.edit().putInt("cashondelivery", selectedCountry.getCashondelivery()).apply();
        this.session.prefs.edit().putString("COUNTRY_NAME", selectedCountry.getCountry()).apply();
        this.session.prefs.edit().putString("country", selectedCountry.getCountry()).apply();
        this.session.prefs.edit().putString("country_ar", selectedCountry.getCountryAr()).apply();
        this.session.prefs.edit().putInt("PAY_ON_DELIVERY", selectedCountry.getPayondelivery()).apply();
        this.session.prefs.edit().putString("SHOET_COUNTRY_NAME", selectedCountry.getShortCountryName()).apply();
        this.session.prefs.edit().putString("COUNTRY_FULL_NAME", selectedCountry.getFullCountryName()).apply();
        this.session.prefs.edit().putInt("cardpaymentId", selectedCountry.getCardpaymentId()).apply();
        this.session.prefs.edit().putInt("REORDER_TIMER_DURATION", selectedCountry.getReorderInterval()).apply();
        this.session.prefs.edit().putInt("ENABLE_ONE_CLICK", selectedCountry.getEnableOneClick()).apply();
        this.session.prefs.edit().putInt("ENABLE_ZERO_CLICK", selectedCountry.getEnableZeroClick()).apply();
        this.session.prefs.edit().putInt("ENABLE_REORDER", selectedCountry.getEnableReorder()).apply();
        // Currency values are overwritten only when present, so a null keeps whatever was saved
        // before.
        if (selectedCountry.getCurrency() != null) {
            this.session.setCurrency(selectedCountry.getCurrency());
        }
        if (selectedCountry.getCurrencyAr() != null) {
            String currencyAr = selectedCountry.getCurrencyAr();
            this.session.prefs.edit().putString("CurrencyArabic", currencyAr).apply();
        }
        this.session.prefs.edit().putInt("GOOGLE_PAY_ID", selectedCountry.getGooglePayPaymentId()).apply();
        this.session.prefs.edit().putInt("DECIMAL_DIGITS", selectedCountry.getDecimal()).apply();
        int enableQRStore = selectedCountry.getEnableQRStore();
        this.session.prefs.edit().putInt("ENABLE_QR_STORE", enableQRStore).apply();
        // The current menu id is reset on every call, while the home menu id further down changes
        // only on first launch.
        this.session.setMenuId(selectedCountry.getDefaultMenuId());
        StoreQRPopupData popUpData = selectedCountry.getStoreQRPopupData();
        if (popUpData != null) {
            // Serialized to JSON and stored under a language-specific key, like the phone regex.
            String json = new Gson().toJson(popUpData);
            AppPrefs appPrefs = this.session;
            appPrefs.prefs.edit().putString(appPrefs.isArabic() ? "STORE_QR_POPUP_DATA_AR" : "STORE_QR_POPUP_DATA", json).apply();
        }
        CountryConstants countryConstants = selectedCountry.getConstants();
        if (countryConstants != null) {
            String json2 = new Gson().toJson(countryConstants);
            this.session.prefs.edit().putString("COUNTRY_CONSTENT", json2).apply();
        }
        this.session.prefs.edit().putBoolean("ENABLE_COUNTRY_POLYGON", selectedCountry.getEnableCountryGeoFence()).apply();
        this.session.prefs.edit().putInt("isVatEnabled", selectedCountry.getIsVatEnabled()).apply();
        this.session.prefs.edit().putString("LOTTIE_FILE_NAME", selectedCountry.getLottieFileName()).apply();
        if (selectedCountry.getLiveTrackLottie() != null) {
            this.session.prefs.edit().putString("TICKMARK_LOTTIE_NAME", selectedCountry.getLiveTrackLottie().getTickMarkLottie()).apply();
        }
        this.session.prefs.edit().putInt("LOTTIE_FREQ_DAYS", selectedCountry.getLottieFrequencyInDays()).apply();
        // The three cart purge values are written together only when the block exists; otherwise
        // the earlier values stay.
        if (selectedCountry.getCartPurge() != null) {
            this.session.prefs.edit().putInt("CART_PURGE_TIME", selectedCountry.getCartPurge().getCartPurgeTime()).apply();
            this.session.prefs.edit().putInt("CART_PURGE_OFFSET", selectedCountry.getCartPurge().getCartPurgeOffset()).apply();
            this.session.prefs.edit().putBoolean("CART_PURGE_STATUS", selectedCountry.getCartPurge().isStatus()).apply();
        }
        this.session.prefs.edit().putString("COUNTRY_FLAG", selectedCountry.getFlagImage()).apply();
        this.session.prefs.edit().putBoolean("SHOW_DELIVERY_INSTRUCTIONS", selectedCountry.isShowDeliveryInstructions()).apply();
        this.session.prefs.edit().putLong("EID_LOTTIE_START_TIME", selectedCountry.getEidLottieStartTime()).apply();
        this.session.prefs.edit().putLong("EID_LOTTIE_END_TIME", selectedCountry.getEidLottieEndTime()).apply();
        // An empty or null instruction list leaves the previously stored list in place instead of
        // clearing it.
        if (selectedCountry.getDeliveryInstructions() != null && selectedCountry.getDeliveryInstructions().size() > 0) {
            this.session.prefs.edit().putString("PRE_FETCHED_INSTRUCTION", new Gson().toJson(selectedCountry.getDeliveryInstructions())).apply();
        }
        this.session.prefs.edit().putString("INSTRUCTION_PLACEHOLDER", selectedCountry.getSpecialInstructionPlaceholder()).apply();
        this.session.prefs.edit().putString("INSTRUCTION_NOTE", selectedCountry.getSpecialCookingInstrNote()).apply();
        this.session.prefs.edit().putFloat("MIN_ORDER_PICKUP", selectedCountry.getMinOrderAmountPickup()).apply();
        this.session.prefs.edit().putFloat("MIN_ORDER_DRIVE_THRU", selectedCountry.getMinOrderAmountDriveThru()).apply();
        this.session.prefs.edit().putFloat("MIN_CARHOP_AMOUNT", selectedCountry.getMinCarhopAmount()).apply();
        this.session.prefs.edit().putString("MAKE_IT_MEAL_HEADER", selectedCountry.getMakeMealTitle()).apply();
        this.session.prefs.edit().putString("MAKE_IT_MEAL_SUBHEADER", selectedCountry.getMakeMealMessage()).apply();
        this.session.prefs.edit().putInt("MAKE_MEAL_STATUS", selectedCountry.getMakeMealStatus()).apply();
        this.session.prefs.edit().putInt("ENABLE_MAKE_MEAL_DIALOG", selectedCountry.getEnableAddOnDrawer()).apply();
        this.session.prefs.edit().putInt("countrySwitchInterval", selectedCountry.getCountrySwitchInterval()).apply();
        if (selectedCountry.getDineInstruction() != null) {
            this.session.prefs.edit().putString("DINE_IN_PLACEHOLDER", selectedCountry.getDineInstruction().getPlaceholder()).apply();
            this.session.prefs.edit().putString("DINE_IN_NOTE", selectedCountry.getDineInstruction().getNote()).apply();
        }
        if (selectedCountry.getCarHopInstrPlaceholder() != null) {
            this.session.prefs.edit().putString("CARHOP_PLACEHOLDER", selectedCountry.getCarHopInstrPlaceholder()).apply();
        }
        if (selectedCountry.getCarHopInstrNode() != null) {
            this.session.prefs.edit().putString("CARHOP_NOTE", selectedCountry.getCarHopInstrNode()).apply();
        }
        this.session.prefs.edit().putFloat("MIN_DINE_VALUE", selectedCountry.getMinOrderAmountDineIn()).apply();
        this.session.prefs.edit().putInt("LOC_PASS_ENABLED", selectedCountry.getIsLocationPassEnabled()).apply();
        this.session.prefs.edit().putString("BUILDING_NAME_TEXT_HINT", selectedCountry.getBuildingNameTextHint()).apply();
        this.session.prefs.edit().putString("BUILDING_NAME_HELPER_TEXT", selectedCountry.getBuildingNameNote()).apply();
        this.session.prefs.edit().putString("MOBILE_NUMBER_HINT", selectedCountry.getMobilNumberHint()).apply();
        // Both flags default to true when missing, so a fresh install takes the country's home
        // menu and template ids. After setFirstLaunch(false), later calls skip this block unless
        // one of the flags is still true.
        if (this.session.prefs.getBoolean("IS_FIRST_LUNCH", true) || this.session.prefs.getBoolean("IS_APP_FIRST_TIME_CONFIG", true)) {
            this.session.setHomeMenuId(selectedCountry.getDefaultMenuId());
            this.session.setMenuTempId(selectedCountry.getDefaultMenuTempId());
            this.session.setFirstLaunch(false);
        }
        this.session.prefs.edit().putString("DEFAULT_PICKUP_SCREEN", selectedCountry.getDefaultPickupScreen()).apply();
        this.session.prefs.edit().putBoolean("SCAN_QR_ENABLED", selectedCountry.isScanEnabledonHome()).apply();
        this.session.prefs.edit().putBoolean("IS_ADVANCE_VISIBLE", selectedCountry.isAdvanceOrderVisibility()).apply();
        this.session.prefs.edit().putBoolean("IS_ADVANCE_ORDER_ENABLED", selectedCountry.isAdvanceOrder()).apply();
        if (selectedCountry.getAdvanceOrderServiceStatus() != null) {
            this.session.prefs.edit().putString("ADVANCE_ORDER_SERVICE_LIST", new Gson().toJson(selectedCountry.getAdvanceOrderServiceStatus())).apply();
        }
        this.session.prefs.edit().putString("ADVANCE_ORDER_PREP_MSG", selectedCountry.getAdvanceOrderPrepairationString()).apply();
        this.session.prefs.edit().putBoolean("scanQrEnableOnLocation", selectedCountry.isQrenabledonlocation()).apply();
        if (selectedCountry.getFloating() != null) {
            this.session.prefs.edit().putString("FLOATING_MENU", new Gson().toJson(selectedCountry.getFloating())).apply();
        }
        this.session.prefs.edit().putString("REORDER_POPUP_TEXT", selectedCountry.getReorderPopUpText()).apply();
        this.session.prefs.edit().putInt("ADDRESS_MODE_VISI_HOME", selectedCountry.getAddressModesVisibilityOnHome()).apply();
        this.session.prefs.edit().putString("REORDER_POPUP_TEXT", selectedCountry.getReorderPopUpText()).apply();
        this.session.prefs.edit().putString("NUM_START_REGEX", selectedCountry.getNumberStartWithRegex()).apply();
        this.session.prefs.edit().putString("REORDER_POPUP_TEXT", selectedCountry.getReorderPopUpText()).apply();
        // Exceptions here are swallowed. Writes finished before the failure stay: if getDefaultLng
        // throws, DEFAULT_LAT is already stored but DEFAULT_LNG and TIME_ZONE are not.
        try {
            this.session.prefs.edit().putString("DEFAULT_LAT", String.valueOf(selectedCountry.getDefaultLat())).apply();
            this.session.prefs.edit().putString("DEFAULT_LNG", String.valueOf(selectedCountry.getDefaultLng())).apply();
            this.session.prefs.edit().putString("TIME_ZONE", selectedCountry.getTimezone()).apply();
        } catch (Exception e) {
        }
        // Reads back the status written above. apply updates the in-memory values at once, so the
        // read sees the new value; a missing key counts as 1. Any value other than 1 schedules the
        // action on the IO scheduler, with ErrorConsumer as both handlers.
        if (this.session.prefs.getInt("MAKE_MEAL_STATUS", 1) != 1) {
            ErrorConsumer task = ErrorConsumer.INSTANCE;
            new ActionCompletable(task).subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
        }
        // Signals observers that country data has changed. This happens only when the home screen
        // has set its message live data.
        if (this.session.messageLiveData != null) {
            this.session.messageLiveData.setValue("COUNTRY_SPECIFIC_DATA");
        }
        // Zero skips the write, leaving any earlier wait time. The null check guards only this
        // write; every other write assumes prefs is set.
        if (selectedCountry.getNoonpayBspExpirationTime() != 0) {
            long time = selectedCountry.getNoonpayBspExpirationTime();
            SharedPreferences sharedPreferences = this.session.prefs;
            if (sharedPreferences != null) {
                sharedPreferences.edit().putLong("FIRESTORE_NOONPAY_WAIT_TIME", time).apply();
            }
        }
        this.session.prefs.edit().putString("FLAT_NOTE", selectedCountry.getFlatNameNote()).apply();
        this.session.prefs.edit().putString("FLAT_PLACEHOLDER", selectedCountry.getFlatNameTextHint()).apply();
        this.session.prefs.edit().putString("HOW_TO_REACH_PLACEHOLDER", selectedCountry.getHowToReachTextHint()).apply();
        // The test status is stored only together with its config.
        if (selectedCountry.getAbTestConfig() != null) {
            this.session.prefs.edit().putString("AB_TEST_CONFIG", new Gson().toJson(selectedCountry.getAbTestConfig())).apply();
            this.session.prefs.edit().putInt("AB_TEST_STATUS", selectedCountry.getAbTestStatus()).apply();
        }
        this.session.prefs.edit().putBoolean("luckyDrawEnable", selectedCountry.getLuckyDrawEnable()).apply();
        this.session.prefs.edit().putString("luckyDrawDuplicateInvoiceId", selectedCountry.getLuckyDrawDuplicateInvoiceId()).apply();
        this.session.prefs.edit().putString("luckyDrawSuccessMsg", selectedCountry.getLuckyDrawSuccessMsg()).apply();
        this.session.prefs.edit().putString("luckyDrawType", selectedCountry.getLuckyDrawType()).apply();
        this.session.prefs.edit().putString("luckyDrawCronDay", selectedCountry.getLuckyDrawCronDay()).apply();
        // Serialized even when null; Gson then yields the text "null" rather than removing the
        // key.
        this.session.prefs.edit().putString("luckyDrawLabel", new Gson().toJson(selectedCountry.getLuckyDrawLabel())).apply();
        if (selectedCountry.getBuildingVillaAddressType() != null) {
            this.session.prefs.edit().putString("building_villa_address_type", new Gson().toJson(selectedCountry.getBuildingVillaAddressType())).apply();
        }
        // When make-meal is turned off, cart items with an add-on customization are removed
        // together with that customization. The customization row is deleted first, while its id
        // is still reachable from the item.
        if (((ContrySpecificValidation) list.get(num.intValue())).getMakeMealStatus() != 1) {
            // Reads all cart items through the DAO on the calling thread. The cast needs the DAO
            // to return an ArrayList.
            ArrayList<CartItemEntity> allCartItems = (ArrayList) ((CartDao) AppContainer.getInstance().database.getCartDao()).getAllCartItems();
            if (!allCartItems.isEmpty()) {
                Iterator<CartItemEntity> it = allCartItems.iterator();
                while (it.hasNext()) {
                    CartItemEntity next = it.next();
                    // Items without a customization, or whose isAddOnAdded is not 1, stay in the
                    // cart.
                    if (next.customization != null && next.customization.isAddOnAdded == 1) {
                        ((CustomizationDaoImpl) AppContainer.getInstance().database.getCustomizationDao()).deleteById(next.customization.customizationId);
                        ((CartDao) AppContainer.getInstance().database.getCartDao()).deleteCartItem(next);
                    }
                }
            }
        }
    }

    /**
     * Saves a guest profile. A negative index such as -1 writes nothing, but an index past the end
     * still throws. Verification flags, medium, social key and id are not written, so values from
     * an earlier signed-in user remain.
     */
    private void lambda$saveGuestUser$0(List list, Integer num) {
        if (num.intValue() >= 0) {
            UserModel userModel = (UserModel) list.get(num.intValue());
            // saveString takes the value first and the key second.
            this.session.saveString(userModel.getCartId(), "cart_id");
            this.session.saveString(userModel.getName(), "name");
            this.session.saveString(userModel.getEmail(), "email");
            this.session.saveString(userModel.getPhnNo(), "phone");
            this.session.saveString(userModel.getCountryCode(), "countryCode");
            // Marks the session as a guest; saveUser stores 0 under the same key.
            this.session.prefs.edit().putInt("isGuest", 1).apply();
        }
    }

    /**
     * Saves a signed-in user's profile. There is no index check, so -1 throws
     * IndexOutOfBoundsException. It also records verification flags and the id, sets isGuest to 0
     * and sets userInfo to true.
     */
    private void lambda$saveUser$1(List list, Integer num) {
        UserModel userModel = (UserModel) list.get(num.intValue());
        this.session.saveString(userModel.getCartId(), "cart_id");
        this.session.saveString(userModel.getName(), "name");
        this.session.saveString(userModel.getEmail(), "email");
        this.session.saveString(userModel.getPhnNo(), "phone");
        this.session.saveString(userModel.getCountryCode(), "countryCode");
        int phnVerified = userModel.getPhnVerified();
        this.session.prefs.edit().putInt("phnVerified", phnVerified).apply();
        int emailVerified = userModel.getEmailVerified();
        this.session.prefs.edit().putInt("IS_EMAIL_VERIFIED", emailVerified).apply();
        this.session.saveString(userModel.getMedium(), "medium");
        this.session.saveString(userModel.getSocialKey(), "socialKey");
        this.session.prefs.edit().putString("id", userModel.getId()).apply();
        this.session.prefs.edit().putInt("isGuest", 0).apply();
        this.session.prefs.edit().putBoolean("userInfo", true).apply();
    }

    /**
     * The list is kept by reference, so later changes to it change which element an index selects.
     */
    public PrefsWriter2(AppPrefs appPrefs, List list, int mode) {
        this.mode = mode;
        this.session = appPrefs;
        this.items = list;
    }
}
