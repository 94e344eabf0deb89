/*
 * Runs one of several callbacks against a single target object fixed when the instance is built.
 * Each constructor stores the target and an integer kind that depends on the target's declared
 * type. apply, accept and onFailure switch on that kind and cast target back to the class they
 * expect, while test and dispatch cast target without looking at kind. If the kind and the method
 * called do not match, the call ends in a ClassCastException. Both fields are final, so any state
 * that changes lives in the target, in ServerClock, in preferences or in the database.
 */
package app.common;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.api.ApiService;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.PrevOrderedProductEntity;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.ServerDateTime;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

import io.reactivex.functions.Predicate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

/** Shared callback implementation; {@code kind} selects the target and the handling. */
public final class CallbackDispatcher3
    implements ValueFunction, Predicate<Object>, ValueConsumer, OnFailureListener {
    /**
     * Because target is typed as Object, every branch casts it back. Only the class stored by the
     * constructor that set this kind makes that cast succeed.
     */
    public final int kind; public final Object target;

    @Override
    public final Object apply(Object p0) {
        // Only kinds 9 and 11 belong here. Every kind other than 9 takes the default branch, which
        // expects a CartController target.
        switch (kind) {
            // Copies only the name from the repository's stored product with the same id and menu
            // id. The incoming dto is changed in place and returned, and it is returned unchanged
            // when nothing is stored.
            case 9 -> {
                ProductRepository repository = (ProductRepository) target;
                ProductDbDto dto = (ProductDbDto) p0;
                ProductDbDto stored = repository.getProduct(dto.getId(), dto.getMenuId());
                if (stored != null) {
                    dto.setName(stored.getName());
                }
                return dto;
            }
            // Does the same name copy as kind 9, but looks the product up through a CartController
            // target, which the kind 11 constructor supplies.
            default -> {
                CartController controller = (CartController) target;
                ProductDbDto dto = (ProductDbDto) p0;
                ProductDbDto stored = controller.getProduct(dto.getId(), dto.getMenuId());
                if (stored != null) {
                    dto.setName(stored.getName());
                }
                return dto;
            }
        }
    }

    @Override
    public final boolean test(Object p0) {
        // There is no kind check here, so whatever the kind, target is cast to AppPrefs. A user
        // passes when its country equals the stored country key, ignoring case, so "ab" matches
        // "AB".
        AppPrefs prefs = (AppPrefs) target;
        UserModel model = (UserModel) p0;
        return model.getCountry().equalsIgnoreCase(prefs.getCountryKey());
    }

    @Override
    public final void accept(Object p0) {
        switch (kind) {
            // Only a parsed server time updates the clock. A null response, an unsuccessful
            // response or a null body falls through to the final postValue, so isLoading is
            // cleared on every path.
            case 4 -> {
                HomeViewModel viewModel = (HomeViewModel) target;
                ApiResponse response = (ApiResponse) p0;
                if (response != null && response.isSuccessful()) {
                    Object body = response.body;
                    if (body != null) {
                        String serverTime = ((ServerDateTime) ((BaseResponse) body).getData()).getServerTime();
                        // The time is parsed with Locale.US so that day and month names do not
                        // depend on the device language. A parse failure clears isLoading and
                        // returns without touching ServerClock or preferences.
                        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.US);
                        Log.d("DateFormat", serverTime);
                        Date date;
                        try {
                            date = format.parse(serverTime);
                        }
                        catch (ParseException e) {
                            e.printStackTrace();
                            date = null;
                            viewModel.isLoading.postValue(Boolean.FALSE);
                            return;
                        }
                        long time = date.getTime();
                        ServerClock clock = ServerClock.INSTANCE;
                        // ServerClock.time is static, so the parsed epoch milliseconds are shared
                        // by every user of ServerClock.
                        ServerClock.time = time;
                        // Any earlier timer is cancelled first so that only one ClockTickTask
                        // keeps running. A new one is then scheduled with no delay and repeats
                        // every 1000 ms.
                        Timer timer = clock.timer;
                        if (timer != null) {
                            timer.cancel();
                            clock.timer = null;
                        }
                        (clock.timer = new Timer()).scheduleAtFixedRate(new ClockTickTask(clock), 0L, 1000L);
                        AppPrefs prefs = AppPrefs.getInstance();
                        String savedTime = ((ServerDateTime) ((BaseResponse) response.body).getData()).getServerTime();
                        // The raw server string, not the parsed milliseconds, is saved under
                        // serverDateTime.
                        PrefsWriter.putString(prefs.prefs, "serverDateTime", savedTime);
                        viewModel.isLoading.postValue(Boolean.FALSE);
                        return;
                    }
                }
                viewModel.isLoading.postValue(Boolean.FALSE);
            }
            // postValue can be called from any thread, and LiveData hands the Result to observers
            // on the main thread.
            case 10 -> {
                ((MutableLiveData) target).postValue((Result) p0);
            }
            // A quantity of 0 resets the view only when type is 1. A quantity of 1 or less shows
            // the delete icon with 7 dp padding for type 1 and the minus icon with 9 dp otherwise.
            // A quantity of 2 or more always shows the minus icon with 9 dp.
            case 2 -> {
                AddOnsStepperView view = (AddOnsStepperView) target;
                Event event = (Event) p0;
                if (((QuantityChange) event.peekContent()).getQuantity() == 0) {
                    if (view.type == 1) {
                        view.reset();
                    }
                } else if (((QuantityChange) event.peekContent()).getQuantity() <= 1) {
                    if (view.type == 1) {
                        view.ivMinus.setPadding(AppUtils.dpToPx(7), AppUtils.dpToPx(7), AppUtils.dpToPx(7), AppUtils.dpToPx(7));
                        view.ivMinus.setImageResource(com.sydevan.me.R.drawable.ic_delete);
                    } else {
                        view.ivMinus.setPadding(AppUtils.dpToPx(9), AppUtils.dpToPx(9), AppUtils.dpToPx(9), AppUtils.dpToPx(9));
                        view.ivMinus.setImageResource(com.sydevan.me.R.drawable.ic_negative);
                    }
                } else {
                    view.ivMinus.setPadding(AppUtils.dpToPx(9), AppUtils.dpToPx(9), AppUtils.dpToPx(9), AppUtils.dpToPx(9));
                    view.ivMinus.setImageResource(com.sydevan.me.R.drawable.ic_negative);
                }
            }
            // Passes the message string on to the callback's controller without looking at it.
            case 12 -> {
                CartMessageCallback callback = (CartMessageCallback) target;
                String message = (String) p0;
                callback.controller.handleMessage(message);
            }
            // A count of 1 or less shows the delete icon with 7 dp padding. Any higher count shows
            // the minus icon with 9 dp.
            case 3 -> {
                CartStepperView view = (CartStepperView) target;
                Event event = (Event) p0;
                if (((Integer) event.peekContent()).intValue() <= 1) {
                    view.minusView.setPadding(AppUtils.dpToPx(7), AppUtils.dpToPx(7), AppUtils.dpToPx(7), AppUtils.dpToPx(7));
                    view.minusView.setImageResource(com.sydevan.me.R.drawable.ic_delete);
                } else {
                    view.minusView.setPadding(AppUtils.dpToPx(9), AppUtils.dpToPx(9), AppUtils.dpToPx(9), AppUtils.dpToPx(9));
                    view.minusView.setImageResource(com.sydevan.me.R.drawable.ic_negative);
                }
            }
            // Takes the previous-order DAO from the holder's repository database and inserts one
            // entity inside an explicit transaction.
            case 8 -> {
                CartRepoHolder holder = (CartRepoHolder) target;
                PrevOrderedProductEntity entity = (PrevOrderedProductEntity) p0;
                PreviousOrderDaoImpl dao = (PreviousOrderDaoImpl) holder.repository.database.getPreviousOrderDao();
                // Insert the entity inside a database transaction.
                dao.database.assertNotSuspendingTransaction();
                dao.database.beginTransaction();
                try {
                    dao.insertionAdapter.insert(entity);
                    // This line is reached only if insert returns normally. A throwing insert
                    // leaves the transaction unmarked, so endTransaction in finally rolls it back.
                    dao.database.setTransactionSuccessful();
                } finally {
                    dao.database.endTransaction();
                }
            }
            // Appends every element of the incoming list to the target list, in the incoming
            // list's iteration order.
            case 6 -> {
                ((List) target).addAll((List) p0);
            }
            // Deletes the stored address row whose id equals the given address's id.
            case 7 -> {
                AddressRepository repository = (AddressRepository) target;
                Address address = (Address) p0;
                AddressDao dao = repository.repository.database.getAddressDao();
                String id = address.id;
                dao.deleteById(id);
            }
            case 14 -> {
                MenuRepository repository = (MenuRepository) target;
                List list = (List) p0;
                SavedAddress address = AppContainer.getInstance().prefs.getSavedAddress();
                // With no saved address the type is 0. A saved type of 1 becomes 6 when the
                // address has the "CARHOP" service type and stays 1 otherwise. Any other saved
                // type is used as it is, so a saved 2 gives 2.
                int deliveryType = address != null
                        ? address.getDeliveryType() == 1 ? DeliveryUtils.isServiceType(address, "CARHOP") ? 6 : 1
                        : address.getDeliveryType() : 0;
                // The menu list is filtered for that delivery type and the result is appended to
                // addressEntries, not swapped in.
                repository.addressEntries.addAll(new DeliveryTypeFilter(1).apply(list, deliveryType));
            }
            // Every accept kind not listed above lands here and needs a GlideWrapper target, as
            // the kind 16 constructor gives. The request is prepared and loaded, then attached to
            // the view held in the wrapper's config.
            default -> {
                GlideWrapper glideWrapper = (GlideWrapper) target;
                GetCartFromProductCallbackImpl request = (GetCartFromProductCallbackImpl) p0;
                glideWrapper.load(glideWrapper.prepare(request));
                glideWrapper.attach(glideWrapper.config.view, request);
            }
        }
    }

    @Override
    public final void onFailure(Exception p0) {
        switch (kind) {
            // A failure that is not an ApiException is ignored. For an ApiException, a null
            // handler callback throws NullPointerException from requireNonNull.
            case 15 -> {
                FailureHandler handler = (FailureHandler) target;
                if (p0 instanceof ApiException) {
                    ApiException apiException = (ApiException) p0;
                    Objects.requireNonNull(handler.callback);
                    apiException.getStatusCode();
                }
            }
            default -> {
                // Casts the failure to ApiException, so any other exception type throws
                // ClassCastException here. Status 6 tries to resolve the problem, status 8502
                // shows a long toast, and any other status is ignored.
                LocationHelper handler = (LocationHelper) target;
                int statusCode = ((ApiException) p0).getStatusCode();
                if (statusCode != 6) {
                    if (statusCode == 8502) {
                        Toast.makeText((Activity) handler.context,
                                "LOCATION settings are inadequate, and cannot be fixed here. Fix in Settings.", 1)
                                .show();
                    }
                } else {
                    // Request code 900 is how the activity recognises this result when it returns.
                    // A failure to send the resolution intent is swallowed.
                    try {
                        ((ResolvableApiException) p0).startResolutionForResult((Activity) handler.context, 900);
                    } catch (IntentSender.SendIntentException ignored) {}
                }
            }
        }
    }

    /**
     * Reports target as a DRM session manager error to the listener passed in, with window index 0
     * and no media period id.
     */
    public final void dispatch(Object p0) {
        DefaultDrmSessionManager.MissingSchemeDataException error = (DefaultDrmSessionManager.MissingSchemeDataException) target;
        ((DrmSessionEventListener) p0).onDrmSessionManagerError(0, null, error);
    }

    /**
     * Each constructor sets kind from the declared type of its argument. Since both fields are
     * final, one instance always takes the same branch in every switch.
     */
    public CallbackDispatcher3(ApiService target) {
        kind = 0;
        this.target = target;
    }

    public CallbackDispatcher3(AddOnsStepperView target) {
        kind = 2;
        this.target = target;
    }

    public CallbackDispatcher3(CartStepperView target) {
        kind = 3;
        this.target = target;
    }

    public CallbackDispatcher3(LocationFragment target) {
        kind = 5;
        this.target = target;
    }

    public CallbackDispatcher3(OnBoardingFragment target) {
        kind = 13;
        this.target = target;
    }

    public CallbackDispatcher3(GlideWrapper target) {
        kind = 16;
        this.target = target;
    }

    public CallbackDispatcher3(List target) {
        kind = 6;
        this.target = target;
    }

    public CallbackDispatcher3(MenuRepository target) {
        kind = 14;
        this.target = target;
    }

    public CallbackDispatcher3(MutableLiveData target) {
        kind = 10;
        this.target = target;
    }

    public CallbackDispatcher3(AddressRepository target) {
        kind = 7;
        this.target = target;
    }

    public CallbackDispatcher3(LocationHelper target) {
        kind = 17;
        this.target = target;
    }

    public CallbackDispatcher3(CartRepoHolder target) {
        kind = 8;
        this.target = target;
    }

    public CallbackDispatcher3(AppPrefs target) {
        kind = 1;
        this.target = target;
    }

    public CallbackDispatcher3(HomeViewModel target) {
        kind = 4;
        this.target = target;
    }

    public CallbackDispatcher3(CartMessageCallback target) {
        kind = 12;
        this.target = target;
    }

    public CallbackDispatcher3(CartController target) {
        kind = 11;
        this.target = target;
    }

    public CallbackDispatcher3(ProductRepository target) {
        kind = 9;
        this.target = target;
    }

    public CallbackDispatcher3(FailureHandler target) {
        kind = 15;
        this.target = target;
    }
}
