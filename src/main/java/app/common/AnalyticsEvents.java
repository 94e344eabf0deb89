/*
 * Builds analytics payloads for app actions such as promotions, cart changes, purchases, login,
 * OTP, QR scans, deep links, reviews, pop-ups and API errors. Most methods fill an android Bundle
 * and pass it with an event name to App.instance.analytics.zza, while language and country are set
 * as user properties instead. User type comes from the AppPrefs guest flag, and currency,
 * language, country and time zone also come from AppPrefs. Cart and purchase events resolve
 * category names through getCategoryName against the category cache in AppContainer. Two public
 * static fields act as shared state: defaultMethod for sign-up failures and currentPageType for
 * API errors.
 */
package app.common;

import android.os.Bundle;
import android.util.Log;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.CategoryDbDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.rating.RatingModel;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsEvents {
    /**
     * Public and non-final, so any caller can change it; sendSignUpFailure reads it at call time
     * as the Method value, so later sign-up failures report whatever it holds then.
     */
    public static String defaultMethod = "Manual";
    /**
     * Expected to be set from outside this class; sendApiError reports it with every "Fragment"
     * replaced by "Page", e.g. "CartFragment" becomes "CartPage", and sends an empty page type
     * while it is still empty.
     */
    public static String currentPageType = "";

    /**
     * The medium's sequence number is sent twice, as both creative_slot and promotion_id, and the
     * page type is always HomePage.
     */
    public static void sendViewPromotion(Medium model) {
        Bundle bundle = new Bundle();
        bundle.putString("creative_slot", String.valueOf(model.getSequence()));
        bundle.putString("creative_name", model.getMediaUrl());
        bundle.putString("promotion_name", model.getTitle());
        bundle.putString("promotion_id", String.valueOf(model.getSequence()));
        bundle.putString("page_type", "HomePage");
        // A guest flag of 1 maps to Guest; 0 or any other value counts as Registered, and the same
        // mapping is used by every user-type field in this class.
        bundle.putString("user_type", (AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered"));

        App.instance.analytics.zza("view_promotion", bundle);
    }

    /**
     * Analytic event to be called when adding data to cart
     *
     * @param orderItem data
     */
    public static void sendAddToCart(ProductDbDto orderItem, ProductCustomization customization, String categoryName) {
        AppPrefs.getInstance().getCartAmount().floatValue();
        float price = 0f;
        int isCustomised = 0;
        // An uncustomized item reports its special price when that is above zero, otherwise its
        // final price; a customized item reports the final price and is flagged Customized 1. E.g.
        // special 12.5 and final 15 gives 12.5 without customization but 15 with it.
        if (customization == null) {
            if (orderItem.getSpecialPrice() > 0f) {
                price = orderItem.getSpecialPrice();
            } else {
                price = orderItem.getFinalPrice();
            }
            isCustomised = 0;
        } else {
            price = orderItem.getFinalPrice();
            isCustomised = 1;
        }


        // A null or empty category name is looked up from the item's category id, which yields an
        // empty string when the id is -1 or the cache has no match.
        if (categoryName == null || categoryName.equalsIgnoreCase(""))
            categoryName = getCategoryName(orderItem.getCatId());


        // The single item goes into a nested Bundle under items, with quantity and index both set
        // to 1, so each call reports exactly one unit.
        Bundle mData = new Bundle();
        mData.putString("item_id", String.valueOf(orderItem.getId()));
        mData.putString("item_name", orderItem.getName());
        mData.putLong("quantity", 1);
        mData.putString("item_category", categoryName);
        // Items whose original type id equals bundle_group, ignoring case, are tagged combo; all
        // others are tagged individual.
        mData.putString("item_category2", (orderItem.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual"));
        // The price is folded into item_brand as text, e.g. 12.5 gives "HRD | Price : 12.5", and
        // the event-level value below carries the same price as a string, not a number.
        mData.putString("item_brand", "HRD | Price : " + String.valueOf(price));
        mData.putString("currency", AppPrefs.getInstance().getCurrency());
        mData.putString("Customized", String.valueOf(isCustomised));
        mData.putLong("index", 1);
        Bundle array = new Bundle();
        array.putBundle("items", mData);
        array.putString("currency", AppPrefs.getInstance().getCurrency());
        array.putString("user_type", (AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered"));
        array.putString("value", String.valueOf(price));
        array.putString("Item_List_Name", categoryName);
        array.putString("Item_List_Id", String.valueOf(orderItem.getCatId()));
        App.instance.analytics.zza("add_to_cart", array);
    }

    /**
     * Analytic event to be called when removing data from cart
     *
     * @param orderItem data
     */
    public static void sendRemoveFromCart(ProductDbDto orderItem, ProductCustomization customization, String categoryName) {
        float price = 0f;
        if (customization == null) {
            if (orderItem.getSpecialPrice() > 0f) {
                price = orderItem.getSpecialPrice();
            } else {
                price = orderItem.getFinalPrice();
            }
        } else {
            // A customized item reads the price from its customization, while add_to_cart uses
            // orderItem's final price, so the two events can report different prices for the same
            // item.
            price = customization.customizationUiDto.price;
        }

        if (categoryName == null || categoryName.equalsIgnoreCase(""))
            categoryName = getCategoryName(orderItem.getCatId());


        // Same item fields as add_to_cart except that no Customized flag is put on the item.
        Bundle mData = new Bundle();
        mData.putString("item_id", String.valueOf(orderItem.getId()));
        mData.putString("item_name", orderItem.getName());
        mData.putString("item_category", categoryName);
        mData.putLong("quantity", 1);
        mData.putString("item_brand", "HRD | Price : " + String.valueOf(price));
        mData.putString("item_category2", (orderItem.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual"));
        mData.putString("currency", AppPrefs.getInstance().getCurrency());
        mData.putLong("index", 1);
        Bundle array = new Bundle();
        array.putBundle("items", mData);
        // The user type key here is UserType, not user_type as in add_to_cart, and no event-level
        // value is sent.
        array.putString("UserType", (AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered"));
        array.putString("Item_List_Name", categoryName);
        array.putString("Item_List_Id", String.valueOf(orderItem.getCatId()));
        array.putString("currency", AppPrefs.getInstance().getCurrency());
        App.instance.analytics.zza("remove_from_cart", array);
    }

    public static void sendOrderTrack(String label, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", label);
        bundle.putString("Order_id", orderId);

        App.instance.analytics.zza("Order_Track", bundle);
    }

    /**
     * The Page parameter is always Home Page, whatever screen calls this.
     */
    public static void sendSelectContent(String label, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("selection", label);
        bundle.putInt("position", position);
        bundle.putString("Page", "Home Page");
        App.instance.analytics.zza("select_content", bundle);
    }

    public static void sendSelectLanguage(String language) {
        // Recorded as a user property rather than an event.
        App.instance.analytics.setUserProperty("select_language", language);
    }

    public static void sendSelectCountry(String country) {
        App.instance.analytics.setUserProperty("select_country", country);
    }

    /**
     * Walks the whole cached list and keeps the name of the last category whose id matches, so
     * duplicate ids resolve to the later entry. Returns an empty string when catId is -1, when the
     * LiveData holds no value yet, or when nothing matches; getValue reads only the current value
     * and does not wait for a load.
     */
    public static String getCategoryName(int catId) {
        List<CategoryItem> categoryList = AppContainer.getInstance().cache.getCategoriesLiveData().getValue();
        String catName = "";
        if (catId != -1 && categoryList != null) {

            for (CategoryItem item : categoryList) {
                CategoryDbDto category = item.category;
                // A null category inside an item would throw here.
                if (category.getCatId() == catId) {
                    catName = category.name;
                }

            }

        }
        return catName;
    }

    /**
     * Nothing is sent when info is null.
     */
    public static void sendPurchase(OrderInfo info, String couponStatus) {
        if (info == null) return;
        float shipping = 0;
        float total = 0;
        if (info.getAmount() != null && info.getAmount().size() > 0) {
            // Shipping and total are picked by type, ignoring case; if a type appears more than
            // once the last one wins and a missing type leaves 0. E.g. SHIPPING 5 and TOTAL 45
            // give shipping 5.0 and value 45.0.
            for (Amount amount : info.getAmount()) {
                if (amount.getType().equalsIgnoreCase("SHIPPING")) {
                    shipping = amount.getAmount();
                }
                if (amount.getType().equalsIgnoreCase("TOTAL")) {
                    total = amount.getAmount();
                }
            }
        }

        ArrayList<Bundle> mDataObj = new ArrayList<>();
        Bundle mData;
        // One item Bundle per order line, with index counting from 1 in list order; a quantity of
        // 0 is reported as 1, so qty 0 gives 1 and qty 3 gives 3.
        for (int i = 0; i < info.getItems().size(); i++) {
            mData = new Bundle();
            mData.putLong("quantity", info.getItems().get(i).getQty() == 0 ? 1 : info.getItems().get(i).getQty());
            mData.putString("item_id", String.valueOf(info.getItems().get(i).getId()));
            mData.putString("item_name", info.getItems().get(i).getName());
            mData.putString("item_category", getCategoryName(info.getItems().get(i).getCatId()));
            mData.putString("item_category2", (info.getItems().get(i).getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual"));
            mData.putString("item_brand", "HRD | Price : " + String.valueOf(info.getItems().get(i).getFinalPrice()));
            mData.putString("currency", AppPrefs.getInstance().getCurrency());
            mData.putLong("index", i + 1);

            mDataObj.add(mData);
        }
        Bundle bundle = new Bundle();
        // A null or zero advance time marks a current order; any other value marks a future order
        // whose slot time is formatted with the pattern "dd MMM | hh:mm a" in the stored time
        // zone.
        if (info.getAdvanceTime() == null || info.getAdvanceTime() == 0) {
            bundle.putString("preferred_mode", "CurrentOrder");
        } else {
            bundle.putString("preferred_mode", "FutureOrder");
            try {
                bundle.putString("slot_time", AppUtils.formatDateInZone(info.getAdvanceTime(), "dd MMM | hh:mm a", AppPrefs.getInstance().getTimeZone()));
            } catch (Exception e) {
                Log.d("Error", "" + e.getMessage());
            }
        }
        bundle.putParcelableArrayList("items", mDataObj);
        // Requires payment, store and the items list to be non-null; unlike amounts, VAT and order
        // type they are read without checks.
        bundle.putString("payment_type", info.getPayment().getName());
        bundle.putString("transaction_id", info.getOrderId());
        bundle.putString("affiliation", String.valueOf(info.getStore().getNameEn()));
        bundle.putDouble("value", total);
        bundle.putString("currency", AppPrefs.getInstance().getCurrency());
        bundle.putDouble("shipping", shipping);
        try {
            // Tax is an empty string when there is no VAT; an exception while reading it is
            // printed and tax stays unset.
            bundle.putString("tax", info.getVat() == null ? "" : String.valueOf(info.getVat().getAmount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("user_type", (AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered"));
        // couponStatus must not be null; an empty value is sent as empty.
        bundle.putString("coupon", couponStatus.equalsIgnoreCase("") ? "" : couponStatus);
        if (info.getOrderType() != null) {
            // Order type is upper-cased, e.g. delivery becomes DELIVERY, and a null order type is
            // sent as an empty string.
            bundle.putString("order_type", info.getOrderType().toUpperCase());
        } else {
            bundle.putString("order_type", "");
        }
        App.instance.analytics.zza("purchase", bundle);

    }

    public static void sendLoginAttempt(String method) {
        // Records the ActivityTracker event before the analytics bundle is built, so both fire on
        // every call.
        ActivityTracker.trackEvent("v775fv");
        Bundle bundle = new Bundle();
        bundle.putString("Method", method);
        bundle.putString("Language", AppPrefs.getInstance().getAppLanguage());
        bundle.putString("Country", AppPrefs.getInstance().getCountryKey());

        App.instance.analytics.zza("Login_attempt", bundle);
    }

    /**
     * Carries the same Method, Language and Country fields as the login attempt, so the two can be
     * matched by those values.
     */
    public static void sendLoginSuccess(String method) {
        Bundle bundle = new Bundle();
        bundle.putString("Method", method);
        bundle.putString("Language", AppPrefs.getInstance().getAppLanguage());
        bundle.putString("Country", AppPrefs.getInstance().getCountryKey());

        App.instance.analytics.zza("Login_Success", bundle);
    }

    public static void sendProductCustomization(String mainProduct, String subProduct, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", label);
        bundle.putString("SubProduct", subProduct);
        bundle.putString("MainProduct", mainProduct);
        bundle.putString("UserType", (AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered"));

        App.instance.analytics.zza("ProductCustomization", bundle);
    }

    public static void sendSignUpFailure(String error) {
        // Error text longer than 100 characters is cut to its first 100, e.g. a 140-character
        // message keeps characters 0 to 99.
        if (!CustomizationTextFormatter.isEmpty(error) && error.length() > 100) {
            error = error.substring(0, 100);
        }
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", error);
        bundle.putString("Method", defaultMethod);
        App.instance.analytics.zza("Sign_Up_failure", bundle);


    }

    /**
     * Unlike sign-up failure, the message and code are sent uncut, and the method comes from the
     * caller rather than defaultMethod.
     */
    public static void sendLoginFailure(String message, String code, String loginType) {
        Bundle bundle = new Bundle();
        bundle.putString("Method", loginType);
        bundle.putString("Language", AppPrefs.getInstance().getAppLanguage());
        bundle.putString("Country", AppPrefs.getInstance().getCountryKey());
        bundle.putString("error_message", message);
        bundle.putString("error_code", code);

        App.instance.analytics.zza("Login_Failure", bundle);
    }

    /**
     * The event name comes from the caller, so the same store fields can go out under any name;
     * sendStoreSelectionAttempt sends them under a fixed name.
     */
    public static void sendStoreSelection(String area, String name, String selectionMethod, String preSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("Area", area);
        bundle.putString("UserType", (AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered"));
        bundle.putString("preSelected", preSelected);
        bundle.putString("SelectionMethod", selectionMethod);

        App.instance.analytics.zza(name, bundle);
    }


    public static void sendStoreSelectionAttempt(String area, String selectionMethod, String preSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("Area", area);
        bundle.putString("UserType", (AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered"));
        bundle.putString("preSelected", preSelected);
        bundle.putString("SelectionMethod", selectionMethod);

        App.instance.analytics.zza("StoreSelectionAttempt", bundle);
    }

    /**
     * Message, status, recent-verification and mode fields are added only when non-empty per
     * CustomizationTextFormatter.isEmpty; page type, title and the button title, stored under the
     * key county, are always put, even when null.
     */
    public static void sendOtp(String pageType, String title, String message, String buttonTitle, String status, String recenlyOtpVerified, String modeChange) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", pageType);
        bundle.putString("EventLabel", title);

        if (!CustomizationTextFormatter.isEmpty(message))
            bundle.putString("EventAction", message);
        if (!CustomizationTextFormatter.isEmpty(status))
            bundle.putString("UserType", status);
        if (!CustomizationTextFormatter.isEmpty(recenlyOtpVerified))
            bundle.putString("OTPVerification", recenlyOtpVerified);
        if (!CustomizationTextFormatter.isEmpty(modeChange))
            bundle.putString("ZeroOmission", modeChange);

        bundle.putString("county", buttonTitle);


        App.instance.analytics.zza("OTP", bundle);
    }

    /**
     * StoreDetails is left out when storeId is 0, and a deep link longer than 99 characters is cut
     * to 99, one fewer than the 100 used by the other methods.
     */
    public static void sendScanQr(String pageType, String message, String type, int storeId, String deeplink) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", pageType);
        bundle.putString("EventAction", type);
        if (!CustomizationTextFormatter.isEmpty(message))
            bundle.putString("EventLabel", message);
        if (storeId != 0)
            bundle.putInt("StoreDetails", storeId);
        if (!CustomizationTextFormatter.isEmpty(deeplink)) {
            if (deeplink.length() > 99) {
                deeplink = deeplink.substring(0, 99);
            }
            bundle.putString("Deeplink", deeplink);
        }


        App.instance.analytics.zza("ScanQR", bundle);
    }

    public static void sendUserLoggedOut(String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", pageType);


        App.instance.analytics.zza("UserLoggedOut", bundle);
    }

    /**
     * Label and add-ons are added only when non-empty, so an event with both empty carries just
     * the page type.
     */
    public static void sendMakeAMeal(String pageType, String message, String addonMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", pageType);
        if (!CustomizationTextFormatter.isEmpty(message))
            bundle.putString("EventLabel", message);
        if (!CustomizationTextFormatter.isEmpty(addonMessage))
            bundle.putString("Add_Ons", addonMessage);

        App.instance.analytics.zza("MakeItaMeal", bundle);
    }

    /**
     * The action is filled only when mandatoryUpdate is exactly 1; any other value gives an empty
     * action, and the label is a fixed string.
     */
    public static void sendAppUpdateClick(int mandatoryUpdate, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", status);
        bundle.putString("EventAction", (mandatoryUpdate == 1 ? "410" : ""));
        bundle.putString("EventLabel", "5.5.5");

        App.instance.analytics.zza("AppUpdateClick", bundle);
    }

    /**
     * Nothing is sent when instructionModel is null; status must be non-null, and for ClickEmpty,
     * ignoring case, the saved-for-future label is left out.
     */
    public static void sendFoodInstructions(AddInstructionModel instructionModel, List<Instructions> previousInstructions, String status) {
        if (instructionModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EventCategory", status);
            bundle.putString("EventAction", joinInstructions(instructionModel.getUserAddedInstructions()));
            if (!status.equalsIgnoreCase("ClickEmpty"))
                bundle.putString("EventLabel", (instructionModel.isSaveForFuture() ? "checked" : "unchecked"));
            bundle.putString("PreviousInstructions", joinInstructions(previousInstructions));

            App.instance.analytics.zza("FoodInstructions", bundle);
        }
    }

    /**
     * Appends each instruction's text followed by a comma, so a trailing comma always remains,
     * e.g. "No onion" and "Extra sauce" become "No onion,Extra sauce,"; a null or empty list gives
     * an empty string.
     */
    public static String joinInstructions(List<Instructions> userAddedInstructions) {
        StringBuilder instructions = new StringBuilder();
        if (userAddedInstructions != null && userAddedInstructions.size() > 0) {

            for (Instructions instruction : userAddedInstructions) {
                instructions.append(instruction.getInstructionText()).append(",");
            }
        }
        return instructions.toString();
    }

    /**
     * status must be non-null; the action is filled only when status equals Force, ignoring case,
     * and otherwise is empty.
     */
    public static void sendAppUpdateNotification(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", status);
        bundle.putString("EventAction", (status.equalsIgnoreCase("Force") ? "410" : ""));
        bundle.putString("EventLabel", "5.5.5");

        App.instance.analytics.zza("AppUpdateNotification", bundle);
    }

    /**
     * The action is formatted from the country and store ids, e.g. country 3 and store 12 give
     * "CountryName: 3, StoreID: 12". The label reads IS_APP_FIRST_TIME_LAUNCH with a default of
     * true, so a launch before that key is stored counts as a deferred deep link; the link is cut
     * to 100 characters.
     */
    public static void sendDeepLink(DeepLinkPickupData data, String deeplink) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", data.getType());
        bundle.putString("EventAction", String.format("%s: %s, %s: %s", "CountryName", data.getCountryId(), "StoreID", data.getStoreId()));
        bundle.putString("EventLabel", (AppPrefs.getInstance().prefs.getBoolean("IS_APP_FIRST_TIME_LAUNCH", true) ? "Deferred deeplink" : "deeplink"));

        if (!CustomizationTextFormatter.isEmpty(deeplink) && deeplink.length() > 100) {
            deeplink = deeplink.substring(0, 100);
        }
        bundle.putString("AdjustURL", deeplink);

        App.instance.analytics.zza("Deeplink", bundle);
    }

    /**
     * Category is always RateUs and the star count goes out as an int; Previous_orderid is always
     * an empty string.
     */
    public static void sendUserReview(String feedback, int rating, OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "RateUs");
        bundle.putInt("StarNo", rating);
        bundle.putString("EventLabel", feedback);
        bundle.putString("Previous_orderid", String.valueOf(""));

        App.instance.analytics.zza("UserReviews", bundle);
    }

    /**
     * Nothing is sent for a null model; otherwise each field is added only when its source is
     * non-null, so a model with every field null still sends Order_Review with just the Feedback
     * category.
     */
    public static void sendOrderReview(RatingModel ratingModel, OrderInfo orderInfo) {
        if (ratingModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EventCategory", "Feedback");
            if (ratingModel.getRating() != null)
                bundle.putInt("StarNo", ratingModel.getRating());
            if (ratingModel.getReason() != null)
                bundle.putString("EventLabel", ratingModel.getReason());
            if (ratingModel.getOrderDetail() != null && ratingModel.getOrderDetail().getSdmOrderId() != null)
                bundle.putString("Previous_orderid", ratingModel.getOrderDetail().getSdmOrderId());
            if (orderInfo != null && orderInfo.getStatus() != null)
                bundle.putString("orderStatus", orderInfo.getStatus().getSt());
            if (ratingModel.getDescription() != null)
                bundle.putString("Feedback", ratingModel.getDescription());

            App.instance.analytics.zza("Order_Review", bundle);
        }
    }

    /**
     * Message and API name are each cut to 100 characters before sending; the page type comes from
     * currentPageType.
     */
    public static void sendApiError(int errorCode, String errorMessage, String apiName) {
        Bundle bundle = new Bundle();

        if (!CustomizationTextFormatter.isEmpty(errorMessage) && errorMessage.length() > 100) {
            errorMessage = errorMessage.substring(0, 100);
        }
        if (!CustomizationTextFormatter.isEmpty(apiName) && apiName.length() > 100) {
            apiName = apiName.substring(0, 100);
        }

        bundle.putInt("ErrorCode", errorCode);
        bundle.putString("ErrorName", errorMessage);
        bundle.putString("ApiName", apiName);
        bundle.putString("PageType", (!currentPageType.equalsIgnoreCase("") ? currentPageType.replace("Fragment", "Page") : ""));

        App.instance.analytics.zza("ApiError", bundle);
    }

    /**
     * A true isMenuReceived is reported as DidnotReceiveMenu with the page type as label, false as
     * ReceivedMenu with the total time; times go out as decimal strings, e.g. 1500 becomes "1500".
     * Any exception while building or sending is dropped.
     */
    public static void sendEtagIssue(boolean isMenuReceived, String pageType, long downloadTimeGap, long totalTime, String newEtag, String existingEtag) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("EventCategory", isMenuReceived ? "DidnotReceiveMenu" : "ReceivedMenu");
            if (isMenuReceived)
                bundle.putString("EventLabel", pageType);
            if (!isMenuReceived)
                bundle.putString("downloadTime", totalTime + "");
            bundle.putString("gap", downloadTimeGap + "");
            bundle.putString("newtag", newEtag);
            bundle.putString("existingetag", existingEtag);

            App.instance.analytics.zza("EtagIssues", bundle);
        } catch (Exception e) {
        }
    }

    public static void sendCouponApply(String coupon) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", coupon);
        bundle.putString("user_type", (AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered"));

        App.instance.analytics.zza("ClickOnCouponApply", bundle);
    }

    public static void sendLtoExpiredView(String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("screen_name", pageType);

        App.instance.analytics.zza("LTO_expired_view", bundle);
    }

    /**
     * The caller picks the event name; the page type doubles as screen name, and status is sent as
     * the user type.
     */
    public static void sendEvent(String pageType, String status, String event_name) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("screen_name", pageType);
        bundle.putString("user_type", status);

        App.instance.analytics.zza(event_name, bundle);
    }

    public static void sendPopUpView(String pageType, String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("screen_name", pageType);
        bundle.putString("pop_up_title", title);
        bundle.putString("message", message);

        App.instance.analytics.zza("pop_up_view", bundle);
    }

    /**
     * Same page and pop-up fields as sendPopUpView, plus the chosen call-to-action.
     */
    public static void sendPopUpSelectCta(String pageType, String cta, String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("screen_name", pageType);
        bundle.putString("selected_cta", cta);
        bundle.putString("pop_up_title", title);
        bundle.putString("message", message);

        App.instance.analytics.zza("pop_up_select_cta", bundle);
    }

    public static void sendLtoExpiredCta(String pageType, String cta) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("screen_name", pageType);
        bundle.putString("selected_cta", cta);

        App.instance.analytics.zza("LTO_expired_CTA", bundle);
    }
}
