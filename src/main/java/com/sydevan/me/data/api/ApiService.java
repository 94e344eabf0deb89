/*
 * Declares the backend's HTTP endpoints as Retrofit methods for users, locations, stores, orders
 * and the cart. Nearly every method returns an unexecuted Call of BaseResponse wrapping the
 * payload, so nothing is sent until a caller executes or enqueues it. getSeverUTCTime instead
 * gives an RxJava Observable of ApiResponse, and getGeocode returns a GeoCoderAddress with no
 * BaseResponse wrapper. The order path runs through the cart types: validateCart prices a
 * CartValidateModel, placeOrder takes that same model type, and createRequest tries a placed order
 * again. Query parameters are appended to the URL, and Body parameters are serialized as the
 * request body.
 */
package com.sydevan.me.data.api;

import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.LuckyDrawRequest;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.ServerDateTime;
import com.sydevan.me.data.model.SocialLoginRequest;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.StoreRegisterRequest;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.promotions.PromotionModel;
import com.sydevan.me.data.model.rating.RatingModel;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.sydevan.me.data.requestmodel.EditAddressRequest;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;

import java.util.List;

import app.common.ApiResponse;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's own backend, at the service base URL. Every request carries the user's session
 * token, language and country as headers (see {@link ApiClient}).
 */
public interface ApiService {

    /** The signed-in user's profiles, one per country. */
    @GET("user/profile")
    Call<BaseResponse<List<UserModel>>> getProfileData();

    /** The signed-in user's saved delivery addresses. */
    @GET("user/addresses")
    Call<BaseResponse<List<Address>>> fetchAddresses();

    /**
     * Ends the session on the server. The answer has a Void payload, so a caller learns the
     * outcome only from the HTTP status and the BaseResponse wrapper.
     */
    @POST("user/logout")
    Call<BaseResponse<Void>> logUserOut();

    /**
     * Checks the code sent for the OTP (otpId, otp); the answer is the user, with the session
     * tokens in the headers "accessToken" and "refreshToken".
     */
    @POST("otp/verify")
    Call<BaseResponse<UserModel>> verifyOTP(@Body OTPRequestModel request);

    /**
     * Signs in with the account a social medium (Google, Facebook, Twitter) handed back; the
     * answer is the user, with the session tokens in the headers as verifyOTP's.
     */
    @POST("user/social")
    Call<BaseResponse<UserModel>> socialLogin(@Body SocialLoginRequest request);

    /** Completes a new user's profile (name, email). */
    @POST("user/signup")
    Call<BaseResponse<UserModel>> signUp(@Body UserModel user);

    /**
     * Posts to the same path that getProfileData reads with GET. The body is a full UserModel, the
     * same type signUp sends, and the answer is one UserModel rather than the list getProfileData
     * returns.
     */
    @POST("user/profile")
    Call<BaseResponse<UserModel>> updateProfile(@Body UserModel user);

    /** The user's profile in another country (ARE, KWT, BHR), made when there is none yet. */
    @POST("user/country")
    Call<BaseResponse<UserModel>> switchCountry(@Query("country") String country);

    /**
     * Returns the saved cards as SavedCard entries on their own, without the ways to pay that
     * getPaymentOptions bundles with them.
     */
    @GET("user/cards")
    Call<BaseResponse<List<SavedCard>>> getSavedCards();

    /**
     * Removes one saved card, named by cardId in the query string rather than in a body. The
     * answer carries no payload, so a caller that shows the card list has to call getSavedCards
     * again to see the change.
     */
    @POST("user/cards/delete")
    Call<BaseResponse<Void>> deleteSavedCard(@Query("cardId") String cardId);

    /** Enters the user in the country's lucky draw with a purchase's invoice. */
    @POST("luckydraw")
    Call<BaseResponse<Void>> enterLuckyDraw(@Body LuckyDrawRequest request);

    /** The FAQ of the country and language in the headers, by category. */
    @GET("faq")
    Call<BaseResponse<List<Datum>>> getFaq();

    /** The configuration document of the country and language in the headers. */
    @GET("config")
    Call<BaseResponse<ConfigModel>> hitConfigAPI();

    /** The server's clock, as "EEE, d MMM yyyy HH:mm:ss" in UTC. */
    @GET("time")
    Observable<ApiResponse<BaseResponse<ServerDateTime>>> getSeverUTCTime();

    /** Addresses at a point, latLng written "lat,lng". */
    @GET("geocode")
    Call<GeoCoderAddress> getGeocode(@Query("latlng") String latLng, @Query("language") String language);

    /** Checks that a point is in a delivery area; the answer names the store that serves it. */
    @GET("location/validate/delivery")
    Call<BaseResponse<LocationValidator>> validateDeliveryLocation(@Query("lat") double latitude, @Query("lng") double longitude,
                                                               @Query("source") String source,
                                                               @Query("addressSubType") String addressSubType);

    /** Checks that a point can be served by a store of the given kind in the city and area. */
    @GET("location/validate/pickup")
    Call<BaseResponse<LocationValidator>> validatePickupLocation(@Query("lat") double latitude, @Query("lng") double longitude,
                                                             @Query("source") String source,
                                                             @Query("addressSubType") String addressSubType,
                                                             @Query("cityId") int cityId, @Query("areaId") int areaId);

    /**
     * The cities of the country in the headers with their stores, as stored in t_pick_up_location;
     * the answer carries the document's ETag and Last-Modified.
     */
    @GET("pickup/locations")
    Call<BaseResponse<List<PickupLocation>>> getPickupLocations();

    /**
     * Finds the store closest to a point. Unlike the two validate calls, it takes only the
     * coordinates, with no source or address sub-type.
     */
    @GET("store/nearest")
    Call<BaseResponse<NearestStore>> getNearestStore(@Query("lat") double latitude, @Query("lng") double longitude);

    /**
     * Shares the GET store path and the Store answer with getStoreByNo. The only difference
     * between the two is which query key is sent, storeId or storeNo; language is sent alongside.
     */
    @GET("store")
    Call<BaseResponse<Store>> getStoreById(@Query("storeId") String storeId, @Query("language") String language);

    /**
     * Same path and response type as getStoreById, keyed by storeNo instead of storeId.
     */
    @GET("store")
    Call<BaseResponse<Store>> getStoreByNo(@Query("storeNo") String storeNo, @Query("language") String language);

    /** Makes a store the user's current address (pickup, drive-thru, dine-in, carhop). */
    @POST("address/store")
    Call<BaseResponse<Address>> registerStore(@Body StoreRegisterRequest request);

    /** Makes a delivery address the user's current address. */
    @POST("address")
    Call<BaseResponse<Address>> registerAddress(@Body RegisterAddressRequest request);

    /** Changes one of the user's saved delivery addresses. */
    @POST("address/update")
    Call<BaseResponse<Address>> updateAddress(@Body EditAddressRequest request);

    /** Products to suggest in the cart for a store's menu. */
    @GET("upsell")
    Call<BaseResponse<AddOnsCartItem>> getUpsell(@Query("storeId") int storeId, @Query("menuVersion") String menuVersion,
                                              @Query("languageId") int languageId);

    /**
     * A page of the user's orders: past ones (history 1) or those still in progress (history
     * 0), with their items and amounts when details is 1.
     */
    @GET("orders")
    Call<BaseResponse<OrderListModel>> getOrders(@Query("page") int page, @Query("history") int history,
                                              @Query("details") int details);

    /** A page of the user's orders of one list type, e.g. "reorder". */
    @GET("orders/list")
    Call<BaseResponse<OrderListModel>> getOrderFeedbackList(@Query("page") int page, @Query("offset") int offset,
                                                         @Query("type") String type);

    /**
     * Returns one order by id as an OrderInfo, the same type trackOrder returns. The id is a
     * String here, while createRequest takes an int orderId.
     */
    @GET("order")
    Call<BaseResponse<OrderInfo>> getOrderInfo(@Query("orderId") String orderId);

    /** An order found by its number and the mobile number it was placed with (no sign-in). */
    @GET("order/track")
    Call<BaseResponse<OrderInfo>> trackOrder(@Query("orderNumber") String orderNumber, @Query("mobileNumber") String mobileNumber);

    /** The ways to pay for the current cart, and the user's saved cards. */
    @GET("payment/options")
    Call<BaseResponse<PaymentOption>> getPaymentOptions();

    /** A page of the deals (coupons) of the country (the first page is 1). */
    @GET("promotions")
    Call<BaseResponse<PromotionModel>> getPromotions(@Query("page") int page);

    /**
     * Asks for a one-time code and answers with OtpResponseData. verifyOTP posts the same
     * OTPRequestModel type, carrying otpId and otp, to check the code.
     */
    @POST("otp/send")
    Call<BaseResponse<OtpResponseData>> sendOTP(@Body OTPRequestModel request);

    /** Prices the cart for its store and way of serving, with its coupon and free items. */
    @POST("cart/validate")
    Call<BaseResponse<CartValidationResModel>> validateCart(@Body CartValidateModel request);

    /** Places the validated cart as an order. */
    @POST("order")
    Call<BaseResponse<Data>> placeOrder(@Body CartValidateModel request);

    /**
     * Tries a placed order again (retry 1) with the way to pay given: the order is answered as
     * placed, with its payment page for a card. The payment screen's failure path sends (1, 0, 0):
     * a first retry of no known order or payment.
     */
    @POST("order/retry")
    Call<BaseResponse<Data>> createRequest(@Query("retry") int retry, @Query("orderId") int orderId,
                                        @Query("paymentMethodId") int paymentMethodId);

    /** Marks the user's order favourite (1) or not (0). */
    @POST("order/favorite")
    Call<BaseResponse<Void>> markFavoriteOrder(@Query("orderId") String orderId, @Query("isFavorite") int isFavorite);

    /** Sends the order's status to the user's phone. */
    @POST("order/sms")
    Call<BaseResponse<Boolean>> requestOrderSms(@Query("orderId") String orderId);

    /**
     * Posts a RatingModel as the body. The answer has no payload, so success can be read only from
     * the status and the wrapper.
     */
    @POST("order/feedback")
    Call<BaseResponse<Void>> submitOrderFeedback(@Body RatingModel request);
}
