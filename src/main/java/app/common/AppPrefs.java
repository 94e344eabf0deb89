/*
 * Wraps one SharedPreferences file as a singleton with typed getters and setters under fixed keys.
 * Objects and lists are stored as Gson JSON strings and read back through readObject and readList,
 * which turn a missing, empty or malformed value into null or an empty list. Writes use apply, so
 * the disk write is asynchronous but later reads see the value at once. Logins, profiles and
 * country settings are written by PrefsWriter2, which gets this instance, a list and a mode
 * number. clearUnusedPrefs removes the user keys and keeps country and configuration.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.App;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.CountryConstants;
import com.sydevan.me.data.model.CouponReasons;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.OtherErrorMsg;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.promotions.Deal;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The app's preferences: the user's country, language and menu, the signed-in user, the cart
 * and coupon state, and the settings the configuration writes per country.
 */
public class AppPrefs {
    /**
     * Name of the single backing file; renaming it would leave every saved value behind.
     */
    public static final String PREFS_NAME = "app_prefs";
    /**
     * The country, language and menu the app starts with, until the configuration or the user
     * sets them.
     */
    public static final String DEFAULT_COUNTRY = "ARE";
    public static final String DEFAULT_LANGUAGE = "En";
    public static final int DEFAULT_MENU_ID = 1;
    /**
     * The app's own backend, used until "service_base_url" is stored: the stand-in server on the
     * device's loopback address.
     */
    public static final String DEFAULT_SERVICE_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Keys of the signed-in user's data and session, removed on logout. Saved addresses
     * ("saved_address" followed by the user and country) go too.
     */
    private static final List<String> USER_KEYS = Arrays.asList("access_token", "refresh_token", "cart_id",
            "name", "email", "phone", "countryCode", "isGuest", "phnVerified", "IS_EMAIL_VERIFIED", "medium", "socialKey", "id",
            "userInfo", "PROFILE_STATUS", "MULTI_PROFILE_DATA", "coupon_code", "DEAL", "ORDER_ID", "CURRENT_CART_ID",
            "CURRENT_USER_INSTRUCTIONS", "SAVED_INSTRUCTIONS", "INSTRUCTION_FOR_FUTURE", "cart_updated_at",
            "cartamount", "reorder_address", "SELL_FREE_ITEM", "DEEPLINK_EXTRA_DETAILS", "ORDER_PLACED");

    /**
     * Replaced by init, or created lazily by getInstance from App.context.
     */
    private static AppPrefs instance;

    /**
     * Every getter reads this store directly, so nothing is cached in fields here.
     */
    public final SharedPreferences prefs;
    /**
     * The same store as prefs, under the name some callers use.
     */
    public final SharedPreferences preferences;
    /**
     * Messages from the data layer to the home screen, which sets this to its own live data; null
     * until then. The country settings post "COUNTRY_SPECIFIC_DATA" when they change.
     */
    public MutableLiveData<String> messageLiveData;

    /**
     * One Gson instance, reused for every read and write.
     */
    private final Gson gson = new Gson();

    /**
     * MODE_PRIVATE keeps the file private to this app.
     */
    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences = prefs;
    }

    /**
     * Opens the preferences of the starting application.
     */
    public static synchronized AppPrefs init(Context context) {
        // init always builds a new instance, even if getInstance already made one.
        instance = new AppPrefs(context);
        return instance;
    }

    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            // Falls back to App.context, which must already be set when this first runs.
            instance = new AppPrefs(App.context);
        }
        return instance;
    }

    public String getAppLanguage() {
        return prefs.getString("appLanguage", DEFAULT_LANGUAGE);
    }

    public boolean isArabic() {
        // Case-insensitive, so "ar" and "AR" also count as Arabic; any other value counts as
        // English.
        return "Ar".equalsIgnoreCase(getAppLanguage());
    }

    /**
     * The language as the backend numbers it: 1 English, 2 Arabic.
     */
    public int getLanguageId() {
        return isArabic() ? 2 : 1;
    }

    public String getCountryKey() {
        // Falls back to DEFAULT_COUNTRY until a country is set; the stored case is kept, and
        // getLangMenuId upper-cases it.
        return prefs.getString("country", DEFAULT_COUNTRY);
    }

    public void setCountry(String country) {
        prefs.edit().putString("country", country).apply();
    }

    public void setCountryAr(String countryAr) {
        prefs.edit().putString("country_ar", countryAr).apply();
    }

    public String getCountryFullName() {
        return prefs.getString("COUNTRY_FULL_NAME", "");
    }

    /**
     * The key under which the current menu and its home are stored: language#menuId#menuTempId#COUNTRY.
     */
    public String getCacheKey() {
        return getLangMenuId(getMenuTempId());
    }

    /**
     * The key of a stored menu: language#menuId#menuTempId#COUNTRY, for the current menu id and
     * the given template.
     */
    public String getLangMenuId(int menuTempId) {
        // With language En, menuId 1, template 3 and country are, the key is En#1#3#ARE; the
        // language part is not case-normalised.
        return getAppLanguage() + "#" + getMenuId() + "#" + menuTempId + "#" + getCountryKey().toUpperCase();
    }

    public int getMenuId() {
        // Both menu ids default to DEFAULT_MENU_ID, so a fresh store gives the key En#1#1#ARE.
        return prefs.getInt("menuId", DEFAULT_MENU_ID);
    }

    public void setMenuId(int menuId) {
        prefs.edit().putInt("menuId", menuId).apply();
    }

    public int getMenuTempId() {
        return prefs.getInt("menuTempId", DEFAULT_MENU_ID);
    }

    public void setMenuTempId(int menuTempId) {
        prefs.edit().putInt("menuTempId", menuTempId).apply();
    }

    /**
     * The menu the home shows; the configuration seeds it on first launch only.
     */
    public void setHomeMenuId(int homeMenuId) {
        prefs.edit().putInt("homeMenuId", homeMenuId).apply();
    }

    public void setMenuUpdatedAt(long updatedAt) {
        prefs.edit().putLong("menu_updated_at", updatedAt).apply();
    }

    public String getCurrency() {
        return prefs.getString("currency", "");
    }

    public void setCurrency(String currency) {
        prefs.edit().putString("currency", currency).apply();
    }

    /**
     * Stored as 1 for SUCCESS and 0 otherwise, the form the address fetch reads back.
     */
    public void setAddressApiStatus(Result.Status status) {
        prefs.edit().putInt("address_apip_status", status == Result.Status.SUCCESS ? 1 : 0).apply();
    }

    public String getImageBaseUrl() {
        return prefs.getString("imageBaseUrl", "");
    }

    public String getHomeImageUrl() {
        return prefs.getString("home_image_url", "");
    }

    public String getServiceBaseUrl() {
        // Falls back to DEFAULT_SERVICE_BASE_URL until the configuration stores a base URL.
        return prefs.getString("service_base_url", DEFAULT_SERVICE_BASE_URL);
    }

    /**
     * The blob storage the configuration names for its JSON files.
     */
    public String getStorageBaseUrl() {
        return prefs.getString("blob_storage_api", "");
    }

    /**
     * The message of a 410 answer to the config request; empty when there is none.
     */
    public String getForceUpgradeMessage() {
        return prefs.getString("force_upgrade_msg_config_api_fail", "");
    }

    public String getAuthToken() {
        return prefs.getString("access_token", "");
    }

    public void setAccessToken(String accessToken) {
        prefs.edit().putString("access_token", accessToken).apply();
    }

    public void setRefreshToken(String refreshToken) {
        prefs.edit().putString("refresh_token", refreshToken).apply();
    }

    /**
     * A user, guest or registered, holds a session while an access token is stored.
     */
    public boolean isLoggedIn() {
        // Any non-empty token counts; the token itself is not checked.
        return getAuthToken().length() > 0;
    }

    /**
     * An id made once per installation and kept.
     */
    public synchronized String getDeviceId() {
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply writes to disk later but updates the in-memory store at once, so the next call
            // returns this same id.
            prefs.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    /**
     * The address or store the user chose for ordering, kept per user and country.
     */
    public SavedAddress getSavedAddress() {
        // The key joins user id and country with no separator: user 42 in ARE gives
        // saved_address42ARE. With nobody signed in the id part is empty, so the address is kept
        // per country only.
        return readObject("saved_address" + getUserId() + getCountryKey(), SavedAddress.class);
    }

    public void saveSavedAddress(SavedAddress address) {
        prefs.edit().putString("saved_address" + getUserId() + getCountryKey(), gson.toJson(address)).apply();
    }

    /**
     * The address of the order being repeated, as HomeViewModel stores it.
     */
    public SavedAddress getReorderAddress() {
        return readObject("reorder_address", SavedAddress.class);
    }

    /**
     * Keeps the countries' settings, and copies the current country's into the preferences.
     */
    public void setCountrySpecificValidation(List<ContrySpecificValidation> countries) {
        // A null list changes nothing, and the previous country settings stay.
        if (countries == null) {
            return;
        }
        // The whole list is stored even when no entry matches the current country.
        prefs.edit().putString("COUNTRY_SPECIFIC_DATA", gson.toJson(countries)).apply();
        for (int i = 0; i < countries.size(); i++) {
            // Matches the country code without regard to case; only the first match is applied,
            // through PrefsWriter2 mode 0 at that index.
            if (getCountryKey().equalsIgnoreCase(countries.get(i).getCountry())) {
                new PrefsWriter2(this, countries, 0).accept(i);
                return;
            }
        }
    }

    /**
     * The ways of ordering the configuration enables, as it last listed them.
     */
    public List<AddressTypeConfig> getAddressTypeConfigs() {
        return readList("ADDRESS_TYPE_CONFIGS", AddressTypeConfig.class);
    }

    public void setAddressTypeConfigs(List<AddressTypeConfig> configs) {
        prefs.edit().putString("ADDRESS_TYPE_CONFIGS", gson.toJson(configs)).apply();
    }

    public Deal getDeal() {
        return readObject("DEAL", Deal.class);
    }

    public void setDeal(Deal deal) {
        prefs.edit().putString("DEAL", gson.toJson(deal)).apply();
    }

    public FreeItems getSellFreeItem() {
        return readObject("SELL_FREE_ITEM", FreeItems.class);
    }

    public void setSellFreeItem(FreeItems freeItems) {
        prefs.edit().putString("SELL_FREE_ITEM", gson.toJson(freeItems)).apply();
    }

    public String getUserId() {
        return prefs.getString("id", "");
    }

    public String getCartId() {
        return prefs.getString("cart_id", "");
    }

    /**
     * 1 for a guest, 0 for a registered user; nobody signed in counts as a guest.
     */
    public int getIsGuestFlag() {
        // Defaults to 1, so an empty store reads as a guest.
        return prefs.getInt("isGuest", 1);
    }

    public boolean isUserInfoSaved() {
        return prefs.getBoolean("userInfo", false);
    }

    /**
     * The user's phone number.
     */
    public String getContactNumber() {
        return prefs.getString("phone", "");
    }

    public String getEmail() {
        return prefs.getString("email", "");
    }

    /**
     * The argument order is value then key, the reverse of SharedPreferences.putString.
     */
    public void saveString(String value, String key) {
        prefs.edit().putString(key, value).apply();
    }

    public void setProfileStatus(String status) {
        prefs.edit().putString("PROFILE_STATUS", status).apply();
    }

    /**
     * The user's profiles in the countries they have one; empty when none are stored.
     */
    public List<MultiProfileData> getMultiProfileData() {
        return readList("MULTI_PROFILE_DATA", MultiProfileData.class);
    }

    /**
     * Removes the signed-in user's data and session; the country, language, menu and
     * configuration settings stay.
     */
    public void clearUnusedPrefs() {
        SharedPreferences.Editor editor = prefs.edit();
        // Keys are collected first and removed through one editor, so all removals land together
        // on apply. USER_KEYS must match exactly, while saved addresses match by prefix, which
        // removes every user's and country's address.
        for (String key : prefs.getAll().keySet()) {
            if (USER_KEYS.contains(key) || key.startsWith("saved_address")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public String getCustomerCare() {
        return prefs.getString("customerCare", "");
    }

    public String getSupportEmail() {
        return prefs.getString("supportEmail", "");
    }

    /**
     * The payment method id of cash on delivery in the current country.
     */
    public int getCashOnDelivery() {
        return prefs.getInt("cashondelivery", 0);
    }

    /**
     * The payment method id of card payment in the current country.
     */
    public int getCardPaymentId() {
        return prefs.getInt("cardpaymentId", 0);
    }

    /**
     * Digits in a mobile number of the current country.
     */
    public int getPhoneLength() {
        // Defaults to 9 digits until the country settings store a length.
        return prefs.getInt("phnLength", 9);
    }

    public String getTimeZone() {
        // The fallback is the device's current zone id, read again on every call.
        return prefs.getString("TIME_ZONE", TimeZone.getDefault().getID());
    }

    /**
     * 1 when reordering past orders is on.
     */
    public int getEnableReorder() {
        return prefs.getInt("ENABLE_REORDER", 0);
    }

    /**
     * 1 when zero-click ordering is on.
     */
    public int isZeroClickEnabled() {
        return prefs.getInt("ENABLE_ZERO_CLICK", 0);
    }

    /**
     * One-click reorder, offered as a launcher shortcut to the last order.
     */
    public boolean isReorderShortcutEnabled() {
        return prefs.getInt("ENABLE_ONE_CLICK", 0) == 1;
    }

    /**
     * 1 when prices are shown with VAT.
     */
    public int isVatEnabled() {
        return prefs.getInt("isVatEnabled", 0);
    }

    public boolean isMakeMealEnabled() {
        // Defaults on (1), as ENABLE_MAKE_MEAL_DIALOG does, while the other feature flags here
        // default off.
        return prefs.getInt("MAKE_MEAL_STATUS", 1) == 1;
    }

    /**
     * Whether products may carry add-on options, offered in the add-on drawer.
     */
    public boolean isAddOnEnabled() {
        return prefs.getInt("ENABLE_MAKE_MEAL_DIALOG", 1) == 1;
    }

    /**
     * Whether locations are checked against the current country's polygon.
     */
    public Boolean isLocationSet() {
        // Returns a boxed Boolean, never null, since getBoolean gives a primitive.
        return prefs.getBoolean("ENABLE_COUNTRY_POLYGON", false);
    }

    public String getLottieFileName() {
        return prefs.getString("LOTTIE_FILE_NAME", "");
    }

    public String getTickmarkLottieName() {
        return prefs.getString("TICKMARK_LOTTIE_NAME", "");
    }

    public String getCouponCode() {
        return prefs.getString("coupon_code", "");
    }

    public void setCouponCode(String couponCode) {
        prefs.edit().putString("coupon_code", couponCode).apply();
    }

    /**
     * The reason codes the cart validation gives for a refused coupon; null when not stored.
     */
    public CouponReasons getCouponReasons() {
        return readObject("COUPON_REASONS", CouponReasons.class);
    }

    /**
     * Keeps the configuration's coupon reason codes and its message for a coupon used up.
     */
    public void setCouponReasons(ConfigModel config) {
        // Checks for null at both levels of the error messages; a missing message is stored as an
        // empty string.
        OtherErrorMsg messages = config.getErrorMessages() == null ? null : config.getErrorMessages().getOtherErrorMsg();
        // Both keys go through one editor, so they are applied together.
        prefs.edit().putString("COUPON_REASONS", gson.toJson(config.getCouponReasons()))
                .putString("COUPON_USAGE_EXHAUST", messages == null ? "" : messages.getCouponUsageExhaust()).apply();
    }

    public void setOrderId(String orderId) {
        prefs.edit().putString("ORDER_ID", orderId).apply();
    }

    /**
     * The card order placed and not paid yet, "" when none (a paid order empties the cart, which
     * clears it).
     */
    public String getOrderId() {
        return prefs.getString("ORDER_ID", "");
    }

    /**
     * The hash of the validated cart the unpaid order (ORDER_ID) was placed with.
     */
    public String getOrderCartHash() {
        return prefs.getString("ORDER_CART_HASH", "");
    }

    public void setOrderCartHash(String hash) {
        prefs.edit().putString("ORDER_CART_HASH", hash).apply();
    }

    public Float getCartAmount() {
        // Boxed from getFloat, so never null; 0 when no amount is stored.
        return prefs.getFloat("cartamount", 0.0F);
    }

    public void setCartUpdatedAt(long updatedAt) {
        prefs.edit().putLong("cart_updated_at", updatedAt).apply();
    }

    /**
     * When the cart last changed, in milliseconds; 0 when never.
     */
    public long getCartUpdatedTime() {
        return prefs.getLong("cart_updated_at", 0L);
    }

    /**
     * The instructions the country offers; a new list on each call, empty when none are stored.
     */
    public List<Instructions> getPreFetchedInstructions() {
        return readList("PRE_FETCHED_INSTRUCTION", Instructions.class);
    }

    /**
     * The instructions the user gave for the current cart (CURRENT_CART_ID).
     */
    public List<Instructions> getCurrentUserInstructions() {
        return readList("CURRENT_USER_INSTRUCTIONS", Instructions.class);
    }

    public void setCurrentUserInstructions(List<Instructions> instructions) {
        prefs.edit().putString("CURRENT_USER_INSTRUCTIONS", gson.toJson(instructions)).apply();
    }

    /**
     * The instructions the user keeps for future orders.
     */
    public List<Instructions> getSavedInstructions() {
        return readList("SAVED_INSTRUCTIONS", Instructions.class);
    }

    /**
     * Keeps the instructions of an order placed for future orders when the user asked so
     * (INSTRUCTION_FOR_FUTURE); otherwise forgets any kept ones.
     */
    public void saveUserInstructions(List<Instructions> instructions) {
        // Both the user's choice and a non-null list are needed; in every other case the kept
        // instructions are removed.
        if (prefs.getBoolean("INSTRUCTION_FOR_FUTURE", false) && instructions != null) {
            prefs.edit().putString("SAVED_INSTRUCTIONS", gson.toJson(instructions)).apply();
        } else {
            prefs.edit().remove("SAVED_INSTRUCTIONS").apply();
        }
    }

    public void setAppFirstTimeLaunch(boolean firstTimeLaunch) {
        prefs.edit().putBoolean("IS_APP_FIRST_TIME_LAUNCH", firstTimeLaunch).apply();
    }

    /**
     * While set, saving the country configuration also seeds the home menu and menu template.
     */
    public void setFirstLaunch(boolean firstLaunch) {
        // Writes two flags with the same value in one edit.
        prefs.edit().putBoolean("IS_FIRST_LUNCH", firstLaunch).putBoolean("IS_APP_FIRST_TIME_CONFIG", firstLaunch)
                .apply();
    }

    public void setOrderPlaced(boolean orderPlaced) {
        prefs.edit().putBoolean("ORDER_PLACED", orderPlaced).apply();
    }

    public void setDeepLinkExtraDetails(String extraDetails) {
        prefs.edit().putString("DEEPLINK_EXTRA_DETAILS", extraDetails).apply();
    }

    public void setStatesJson(String statesJson) {
        prefs.edit().putString("STATES_JSON", statesJson).apply();
    }

    public void setAppLanguage(String language) {
        prefs.edit().putString("appLanguage", language).apply();
    }

    /**
     * The signed-in user as stored by saveUser; null while no user info is saved.
     */
    public UserModel getUser() {
        // A user is rebuilt only while userInfo is true; each field comes from its own key, and
        // the country comes from the app's current country.
        if (!isUserInfoSaved()) {
            return null;
        }
        UserModel user = new UserModel();
        user.setId(getUserId());
        user.setCartId(getCartId());
        user.setName(prefs.getString("name", ""));
        user.setEmail(getEmail());
        user.setPhnNo(getContactNumber());
        user.setCountryCode(prefs.getString("countryCode", ""));
        user.setCountry(getCountryKey());
        user.setPhnVerified(prefs.getInt("phnVerified", 0));
        user.setEmailVerified(prefs.getInt("IS_EMAIL_VERIFIED", 0));
        user.setMedium(prefs.getString("medium", ""));
        user.setSocialKey(prefs.getString("socialKey", ""));
        return user;
    }

    public void saveUser(UserModel user) {
        // Mode 2 of PrefsWriter2 writes the user at index 0 of a one-element list.
        new PrefsWriter2(this, Collections.singletonList(user), 2).accept(0);
    }

    /**
     * Keeps the user's profile in each country, and signs in with the one of the current country.
     */
    public void saveProfiles(List<UserModel> profiles) {
        List<MultiProfileData> data = new ArrayList<>();
        // Stays -1 when no profile matches the current country; then only the profile list is
        // stored and no login data is written.
        int current = -1;
        for (int i = 0; i < profiles.size(); i++) {
            UserModel profile = profiles.get(i);
            data.add(new MultiProfileData(profile.getCountryCode(), profile.getCountry(), profile.getPhnNo(), profile.getPhnVerified()));
            // The current < 0 check keeps the first match when several profiles share a country.
            if (current < 0 && getCountryKey().equalsIgnoreCase(profile.getCountry())) {
                current = i;
            }
        }
        prefs.edit().putString("MULTI_PROFILE_DATA", gson.toJson(data)).apply();
        if (current >= 0) {
            new PrefsWriter2(this, profiles, 2).accept(current);
        }
    }

    /**
     * The delivery type of the current saved address (1 pickup, 2 delivery, ...); 0 when none is saved.
     */
    public int getOrderMode() {
        SavedAddress address = getSavedAddress();
        // Returns 0 when no address is saved; otherwise the address's own delivery type.
        return address == null ? 0 : address.getDeliveryType();
    }

    /**
     * The store of the current saved address; 0 when it has none.
     */
    public int getStoreId() {
        SavedAddress address = getSavedAddress();
        // Returns 0 both when no address is saved and when the saved address has no store.
        return address == null || address.getStore() == null ? 0 : address.getStore().getStoreId();
    }

    public void setOneTimePaymentDone(boolean done) {
        prefs.edit().putBoolean("ONE_TIME_PAYMENT_DONE", done).apply();
    }

    /**
     * The current country's constants, as the country settings store them.
     */
    public CountryConstants getConstants() {
        return readObject("COUNTRY_CONSTENT", CountryConstants.class);
    }

    /**
     * Where the country list was opened from: 1 when the choice is to be loaded before going on.
     */
    public int getCountrySource() {
        return prefs.getInt("COUNTRY_SOURCE", 0);
    }

    public void setCountryChanged(boolean changed) {
        prefs.edit().putBoolean("COUNTRY_CHANGED", changed).apply();
    }

    public boolean isConfirmLocationEnabled() {
        return prefs.getBoolean("CONFIRM_LOCATION_ENABLED", false);
    }

    public boolean isAddressResetEnabled() {
        return prefs.getBoolean("ADDRESS_RESET_ENABLED", false);
    }

    /**
     * The blob storage address from the configuration, where uploads go.
     */
    public String getBlobStorageApi() {
        return prefs.getString("blob_storage_api", "");
    }

    private <T> T readObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // A missing key and an empty string both read as no object.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private <T> List<T> readList(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        List<T> list = null;
        if (json != null && !json.isEmpty()) {
            // TypeToken builds List<type> at run time, since Gson given only a raw List would
            // return untyped maps.
            Type listType = TypeToken.getParameterized(List.class, type).getType();
            try {
                list = gson.fromJson(json, listType);
            } catch (JsonParseException e) {
                list = null;
            }
        }
        // Always a new ArrayList the caller may change, including when Gson returns null for the
        // JSON text null.
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }
}
