/*
 * A read-only record of one country's settings: every field is private with only a getter, and no
 * constructor or setter is declared, so values can only arrive by reflection, as when a JSON
 * document is parsed into it. A missing string, list or object stays null, while a missing number
 * or flag takes its Java default of 0, 0.0 or false, which a reader cannot tell apart from an
 * explicit zero or false. On/off settings come both as boolean fields and as int fields, so each
 * must be read in its own type.
 */
package com.sydevan.me.data.model;

import com.google.gson.JsonElement;
import com.sydevan.me.data.model.ab_test.AbTestConfig;
import com.sydevan.me.data.model.qrPickUp.StoreQRPopupData;
import com.sydevan.me.data.model.villa_building_address.BuildingVillaAddressType;

import java.util.List;

/**
 * The settings of one country the app serves, an entry of the configuration document's
 * contrySpecificValidation list. Choosing a country copies them into the preferences.
 */
public class ContrySpecificValidation {

    // The country
    /**
     * Key of the country in the app (the country preference, menu and home keys), e.g. "KWT".
     */
    private String country;
    /**
     * Arabic counterpart of country; like every String field here it is null when the document
     * lacks it.
     */
    private String countryAr;
    /**
     * ISO 3166 two-letter code, compared with the geocoder's country short name.
     */
    private String shortCountryName;
    private String fullCountryName;
    private String flagImage;
    /**
     * An unparsed zone name; nothing in this class checks that it names a real time zone.
     */
    private String timezone;
    /**
     * Where the map opens in this country.
     */
    private double defaultLat;
    /**
     * Longitude to go with defaultLat's latitude; if either is missing it reads 0.0, which is a
     * real point on the equator or prime meridian rather than a sign that no default exists.
     */
    private double defaultLng;
    /**
     * Whether locations are checked against countryGeoFenceCoords.
     */
    private boolean enableCountryGeoFence;
    /**
     * The country's area as polygon corners, each [latitude, longitude].
     */
    private List<List<Double>> countryGeoFenceCoords;
    /**
     * Seconds after a country change during which the map keeps to the default location.
     */
    private int countrySwitchInterval;

    // Money and payment
    private String currency;
    private String currencyAr;
    /**
     * Decimal digits shown in prices.
     */
    private int decimal;
    /**
     * Stored as an int rather than a boolean, so getIsVatEnabled hands back the raw number and
     * each reader decides which values mean enabled.
     */
    private int isVatEnabled;
    /**
     * Minimum order value for delivery; the others are per service type.
     */
    private float minOrderAmount;
    /**
     * Like the other minimum amounts these are float, so a figure such as 0.1 is held as the
     * nearest float value, 0.100000001.
     */
    private float minOrderAmountPickup;
    private float minOrderAmountDriveThru;
    private float minCarhopAmount;
    private float minOrderAmountDineIn;
    /**
     * Payment method ids in this country.
     */
    private int cashondelivery;
    private int payondelivery;
    private int cardpaymentId;
    /**
     * A missing id reads 0, the same as an explicit 0, so a 0 cannot tell an absent payment method
     * from one configured with that id.
     */
    private int googlePayPaymentId;
    /**
     * How long to wait for a card payment's status; 0 keeps the stored value.
     */
    private long noonpayBspExpirationTime;
    /**
     * Country-level constants, a different type from the configuration document's own Constants.
     */
    private CountryConstants constants;

    // Phone and contact
    /**
     * The country's telephone calling code.
     */
    private String defaultCCode;
    private int phnLength;
    /**
     * Raw pattern text, not a compiled Pattern; a malformed value is accepted here and fails only
     * when a reader compiles it, e.g. with Pattern.compile throwing PatternSyntaxException.
     */
    private String phnRegex;
    private String numberStartWithRegex;
    private String mobilNumberHint;
    private String customerCare;
    private String supportEmail;

    // Menu
    private int defaultMenuId;
    private int defaultMenuTempId;
    /**
     * 1 offers make-it-a-meal; any other value removes meal customizations from the cart.
     */
    private int makeMealStatus;
    private String makeMealTitle;
    private String makeMealMessage;
    /**
     * An int switch like others in this class, not a boolean, despite its enable prefix.
     */
    private int enableAddOnDrawer;
    /**
     * Nested objects that are null when absent, so readers of these getters must check them before
     * dereferencing.
     */
    private LtoDealItemQtyExceed ltoDealItemQtyExceed;
    private LtoDealCartItemsLimitExceed ltoDealCartItemsLimitExceed;
    /**
     * Unlike the two LTO objects above, the expiry value is a plain String.
     */
    private String ltoDealExpired;
    private CartPurge cartPurge;

    // Services and feature switches (int switches are on at 1)
    private String defaultPickupScreen;
    private int addressModesVisibilityOnHome;
    /**
     * An int switch, while the two QR flags below are booleans; read each through a getter of its
     * own type.
     */
    private int enableQRStore;
    private boolean scanEnabledonHome;
    private boolean qrenabledonlocation;
    private StoreQRPopupData storeQRPopupData;
    private boolean advanceOrder;
    /**
     * Separate from advanceOrder; nothing in this class keeps the two consistent, so visibility
     * can be true while advanceOrder is false.
     */
    private boolean advanceOrderVisibility;
    /**
     * Per-service entries, null if absent; getAdvanceOrderServiceStatus returns this list by
     * reference.
     */
    private List<AdvanceOrderServiceStatus> advanceOrderServiceStatus;
    private String advanceOrderPrepairationString;
    private int enableOneClick;
    private int enableZeroClick;
    private int enableReorder;
    private int reorderInterval;
    private String reorderPopUpText;
    /**
     * An int despite the boolean-sounding is prefix; its getter is getIsLocationPassEnabled, not
     * isLocationPassEnabled.
     */
    private int isLocationPassEnabled;
    private NotifyOrderStatus notifyOrderStatus;
    /**
     * The floating menu, kept as the document has it: the app only stores it.
     */
    private JsonElement floating;
    /**
     * Nested A/B test settings, null when absent; abTestStatus below is a separate int that reads
     * 0 when missing.
     */
    private AbTestConfig abTestConfig;
    private int abTestStatus;

    // Instructions and address form texts
    private boolean showDeliveryInstructions;
    /**
     * Null when absent even if showDeliveryInstructions is true; the two fields are independent.
     */
    private List<Instructions> deliveryInstructions;
    private String specialInstructionPlaceholder;
    private String specialCookingInstrNote;
    private DineInstruction dineInstruction;
    private String carHopInstrPlaceholder;
    /**
     * The name ends in Node, not Note as in specialCookingInstrNote, and its getter keeps that
     * same spelling.
     */
    private String carHopInstrNode;
    /**
     * The building, flat and how-to-reach texts are independent strings, so any one of them may be
     * null while the others are set.
     */
    private String buildingNameTextHint;
    private String buildingNameNote;
    private String flatNameTextHint;
    private String flatNameNote;
    private String howToReachTextHint;
    private BuildingVillaAddressType buildingVillaAddressType;

    // Animations
    private String lottieFileName;
    private int lottieFrequencyInDays;
    private LiveTrackLottie liveTrackLottie;
    /**
     * Two raw long values with no unit or time zone attached; this class does not check that the
     * start comes before the end.
     */
    private long eidLottieStartTime;
    private long eidLottieEndTime;

    // Lucky draw
    private boolean luckyDrawEnable;
    /**
     * A free String, not an enum, so any value the document holds passes through unchanged.
     */
    private String luckyDrawType;
    /**
     * Also a String, not a parsed schedule; readers get whatever it holds as is.
     */
    private String luckyDrawCronDay;
    private String luckyDrawSuccessMsg;
    private String luckyDrawDuplicateInvoiceId;
    /**
     * Kept as the document has it: the app only stores it.
     */
    private JsonElement luckyDrawLabel;

    /**
     * Like every getter here, it returns the held reference itself rather than a copy.
     */
    public AbTestConfig getAbTestConfig() {
        return abTestConfig;
    }

    public int getAbTestStatus() {
        return abTestStatus;
    }

    public int getAddressModesVisibilityOnHome() {
        return addressModesVisibilityOnHome;
    }

    /**
     * Boolean getters use the is prefix, except getEnableCountryGeoFence and getLuckyDrawEnable,
     * which use get.
     */
    public boolean isAdvanceOrder() {
        return advanceOrder;
    }

    public String getAdvanceOrderPrepairationString() {
        return advanceOrderPrepairationString;
    }

    public List<AdvanceOrderServiceStatus> getAdvanceOrderServiceStatus() {
        return advanceOrderServiceStatus;
    }

    public boolean isAdvanceOrderVisibility() {
        return advanceOrderVisibility;
    }

    public String getBuildingNameNote() {
        return buildingNameNote;
    }

    public String getBuildingNameTextHint() {
        return buildingNameTextHint;
    }

    public BuildingVillaAddressType getBuildingVillaAddressType() {
        return buildingVillaAddressType;
    }

    public String getCarHopInstrNode() {
        return carHopInstrNode;
    }

    public String getCarHopInstrPlaceholder() {
        return carHopInstrPlaceholder;
    }

    public int getCardpaymentId() {
        return cardpaymentId;
    }

    public CartPurge getCartPurge() {
        return cartPurge;
    }

    public int getCashondelivery() {
        return cashondelivery;
    }

    public CountryConstants getConstants() {
        return constants;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryAr() {
        return countryAr;
    }

    /**
     * Returned as held; it is null when absent, and an inner pair with fewer than two numbers is
     * not rejected here.
     */
    public List<List<Double>> getCountryGeoFenceCoords() {
        return countryGeoFenceCoords;
    }

    public int getCountrySwitchInterval() {
        return countrySwitchInterval;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencyAr() {
        return currencyAr;
    }

    public String getCustomerCare() {
        return customerCare;
    }

    /**
     * Reads 0 when the document omits it, the same as a country configured with no decimal places.
     */
    public int getDecimal() {
        return decimal;
    }

    public String getDefaultCCode() {
        return defaultCCode;
    }

    public double getDefaultLat() {
        return defaultLat;
    }

    public double getDefaultLng() {
        return defaultLng;
    }

    public int getDefaultMenuId() {
        return defaultMenuId;
    }

    public int getDefaultMenuTempId() {
        return defaultMenuTempId;
    }

    public String getDefaultPickupScreen() {
        return defaultPickupScreen;
    }

    public List<Instructions> getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public DineInstruction getDineInstruction() {
        return dineInstruction;
    }

    public long getEidLottieEndTime() {
        return eidLottieEndTime;
    }

    public long getEidLottieStartTime() {
        return eidLottieStartTime;
    }

    public int getEnableAddOnDrawer() {
        return enableAddOnDrawer;
    }

    /**
     * Reads false when the field is missing, which looks the same as an explicit false.
     */
    public boolean getEnableCountryGeoFence() {
        return enableCountryGeoFence;
    }

    public int getEnableOneClick() {
        return enableOneClick;
    }

    public int getEnableQRStore() {
        return enableQRStore;
    }

    public int getEnableReorder() {
        return enableReorder;
    }

    public int getEnableZeroClick() {
        return enableZeroClick;
    }

    public String getFlagImage() {
        return flagImage;
    }

    public String getFlatNameNote() {
        return flatNameNote;
    }

    public String getFlatNameTextHint() {
        return flatNameTextHint;
    }

    /**
     * Can hold any JSON shape (object, array or primitive) or JsonNull, so check its kind with
     * isJsonObject or similar before converting it.
     */
    public JsonElement getFloating() {
        return floating;
    }

    public String getFullCountryName() {
        return fullCountryName;
    }

    public int getGooglePayPaymentId() {
        return googlePayPaymentId;
    }

    public String getHowToReachTextHint() {
        return howToReachTextHint;
    }

    public int getIsLocationPassEnabled() {
        return isLocationPassEnabled;
    }

    public int getIsVatEnabled() {
        return isVatEnabled;
    }

    public LiveTrackLottie getLiveTrackLottie() {
        return liveTrackLottie;
    }

    public String getLottieFileName() {
        return lottieFileName;
    }

    public int getLottieFrequencyInDays() {
        return lottieFrequencyInDays;
    }

    public LtoDealCartItemsLimitExceed getLtoDealCartItemsLimitExceed() {
        return ltoDealCartItemsLimitExceed;
    }

    public String getLtoDealExpired() {
        return ltoDealExpired;
    }

    public LtoDealItemQtyExceed getLtoDealItemQtyExceed() {
        return ltoDealItemQtyExceed;
    }

    public String getLuckyDrawCronDay() {
        return luckyDrawCronDay;
    }

    public String getLuckyDrawDuplicateInvoiceId() {
        return luckyDrawDuplicateInvoiceId;
    }

    public boolean getLuckyDrawEnable() {
        return luckyDrawEnable;
    }

    /**
     * Needs the same raw JsonElement handling as getFloating.
     */
    public JsonElement getLuckyDrawLabel() {
        return luckyDrawLabel;
    }

    public String getLuckyDrawSuccessMsg() {
        return luckyDrawSuccessMsg;
    }

    public String getLuckyDrawType() {
        return luckyDrawType;
    }

    public String getMakeMealMessage() {
        return makeMealMessage;
    }

    public int getMakeMealStatus() {
        return makeMealStatus;
    }

    public String getMakeMealTitle() {
        return makeMealTitle;
    }

    public float getMinCarhopAmount() {
        return minCarhopAmount;
    }

    public float getMinOrderAmount() {
        return minOrderAmount;
    }

    public float getMinOrderAmountDineIn() {
        return minOrderAmountDineIn;
    }

    public float getMinOrderAmountDriveThru() {
        return minOrderAmountDriveThru;
    }

    public float getMinOrderAmountPickup() {
        return minOrderAmountPickup;
    }

    public String getMobilNumberHint() {
        return mobilNumberHint;
    }

    public long getNoonpayBspExpirationTime() {
        return noonpayBspExpirationTime;
    }

    public NotifyOrderStatus getNotifyOrderStatus() {
        return notifyOrderStatus;
    }

    public String getNumberStartWithRegex() {
        return numberStartWithRegex;
    }

    public int getPayondelivery() {
        return payondelivery;
    }

    public int getPhnLength() {
        return phnLength;
    }

    public String getPhnRegex() {
        return phnRegex;
    }

    public boolean isQrenabledonlocation() {
        return qrenabledonlocation;
    }

    public int getReorderInterval() {
        return reorderInterval;
    }

    public String getReorderPopUpText() {
        return reorderPopUpText;
    }

    public boolean isScanEnabledonHome() {
        return scanEnabledonHome;
    }

    public String getShortCountryName() {
        return shortCountryName;
    }

    public boolean isShowDeliveryInstructions() {
        return showDeliveryInstructions;
    }

    public String getSpecialCookingInstrNote() {
        return specialCookingInstrNote;
    }

    public String getSpecialInstructionPlaceholder() {
        return specialInstructionPlaceholder;
    }

    public StoreQRPopupData getStoreQRPopupData() {
        return storeQRPopupData;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getTimezone() {
        return timezone;
    }
}
