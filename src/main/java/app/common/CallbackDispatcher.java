/*
 * Serves as a single callback object for many interfaces, with the behaviour picked by the
 * constructor used. Each constructor fixes a kind number and a target object. Each callback method
 * either switches on kind or assumes one target type, then casts target without checking. An
 * instance must therefore be handed only to the callback that matches its constructor; any other
 * pairing fails with a ClassCastException at the cast. The target's fields, views, view models and
 * DAOs are read and written directly, so those calls run on whatever thread invokes the callback.
 */
package app.common;

import android.content.IntentSender;
import android.location.Location;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.custonviews.StepperView;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.qrcodereader.QRCodeReaderView;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import io.reactivex.functions.BiConsumer;
import java.util.Objects;

public final class CallbackDispatcher implements ValueConsumer, LocationHelper.LocationListener, TaskRunnable, MenuAdapter.QuantityListener, ValueFunction, BiConsumer<Object, Object>, AppDialogs.CountryListener, OnCompleteListener, OnFailureListener {
    // Selects which of the callback targets below this instance serves.
    public final int kind;
    /**
     * The object acted on; its runtime type must match kind for the cast in each method to
     * succeed.
     */
    public final Object target;

    /**
     * Kind 13: the single-value accept shows the received string through the callback's owner.
     */
    public CallbackDispatcher(ServiceClient.ServiceCallback svc) {
        this.kind = 13;
        this.target = svc;
    }

    /**
     * Pairs a list of items with an error, as an RxJava BiConsumer does. On error it only prints
     * the trace and leaves the items as they were; otherwise it sets the list on the target. The
     * target is always cast to OrderInfo here, so this suits only the OrderInfo constructor (kind
     * 12).
     */
    @Override
    public void accept(Object accept, Object accept2) {
        List l = (List) accept;
        Throwable t = (Throwable) accept2;
        OrderInfo info = (OrderInfo) this.target;
        if (t != null) {
            t.printStackTrace();
        } else {
            info.setItems(l);
        }
    }

    /**
     * Handles a credential request task for the onboarding activity (kind 19). On success it saves
     * the returned credential. On failure, only a resolvable exception with status code 6 starts a
     * resolution; every other failure ends with no action.
     */
    @Override
    public void onComplete(Task t) {
        final OnBoardingActivity activity = (OnBoardingActivity) this.target;
        // Fails fast with a NullPointerException if the instance was built with a null activity.
        Objects.requireNonNull(activity);
        if (t.isSuccessful()) {
            // Progress is dismissed only while the activity is not finishing, but the credential
            // is saved either way.
            if (!activity.isFinishing()) {
                activity.dismissProgress();
            }
            Credential credential = ((CredentialRequestResponse)t.getResult()).getCredential();
            activity.saveCredential(credential);
        } else {
            Exception exception = t.getException();
            if(exception instanceof ResolvableApiException){
                ResolvableApiException rae = (ResolvableApiException)exception;
                int statusCode = rae.getStatusCode();
                if (statusCode == 6) {
                    try {
                        // The resolution outcome is delivered to the activity's result callback
                        // with request code 1002; a failure to send the intent is swallowed.
                        rae.startResolutionForResult(activity, 1002);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore
                    }
                }
            }
        }
    }

    /**
     * Single-value callback. Kinds not listed, such as 18, fall to the default branch, which
     * expects an MutableLiveData target and a List value.
     */
    @Override
    public void accept(Object obj) {
        // Each case casts both the target and the value to its own types. For example, kind 2
        // expects a List value, while kind 14 expects a Throwable.
        switch(this.kind) {
            case 0:
                AddToCartView cartView = (AddToCartView) this.target;
                // The value must be an Event wrapping a QuantityChange; its quantity is shown as
                // text.
                cartView.quantityText.setText(String.valueOf(((QuantityChange) ((Event) obj).peekContent()).getQuantity()));
                return;
            case 1:
                ((StepperView) this.target).countText.setText(((Integer) ((Event) obj).peekContent()).toString());
                return;
            case 2:
                CartItemsHolder items = (CartItemsHolder) this.target;
                List cartItems = (List) obj;
                // Appends rather than replaces, so delivering the same list twice duplicates its
                // entries.
                items.cartItems.addAll(cartItems);
                return;
            case 4:
                ((AddressViewModel) this.target).storesEvent.setValue(new Event(obj));
                return;
            case 13:
                ((ServiceClient.ServiceCallback) this.target).owner.showMessage((String) obj);
                return;
            case 14:
                ((MediatorLiveData) this.target).setValue(new Result(new FailureResponse()));
                ((Throwable) obj).printStackTrace();
                return;
            default:
                ((MutableLiveData) this.target).setValue((List) obj);
        }
    }

    public CallbackDispatcher(AddressViewModel addressModel) {
        this.kind = 4;
        this.target = addressModel;
    }

    /**
     * Used by kind 15. It fills in names on the order's items in place and returns the same
     * OrderInfo. Each item is looked up by its id together with its menu id; an item with no
     * stored product keeps its current name.
     */
    @Override
    public Object apply(Object obj) {
        ObservableListHolder holder = (ObservableListHolder) this.target;
        OrderInfo info = (OrderInfo) obj;
        CartController cartController = holder.cartController;
        // Fills in each item's name from the stored product, where one is found.
        for (ProductDbDto dto : info.getItems()) {
            ProductDbDto stored = cartController.getProduct(dto.getId(), dto.getMenuId());
            if (stored != null) {
                dto.setName(stored.getName());
            }
        }
        return info;
    }

    /**
     * Kind 18 is handled only by the default branch of the single-value accept.
     */
    public CallbackDispatcher(MutableLiveData eventLiveData) {
        this.kind = 18;
        this.target = eventLiveData;
    }

    /**
     * Used by kind 10. A holder whose position is -1 is no longer bound to an item, so the change
     * is dropped and the listener is never told. If the cart reports the change as not applied,
     * onAllowed is likewise never called.
     */
    @Override
    public void onQuantityChanged(QuantityChange change, AddToCartView.Listener listener) {
        CartMenuItemViewHolder holder = (CartMenuItemViewHolder) this.target;
        if (holder.getAdapterPosition() != -1) {
            // The change goes ahead once the cart has applied it.
            holder.listener.updateQuantity(holder.getAdapterPosition(), change, applied -> {
                if (applied) {
                    listener.onAllowed();
                }
            });
        }
    }

    @Override
    public void run() {
        // Kinds 7 and 9 publish the newest cart product, kind 8 deletes an address, and every
        // other kind treats target as a CheckOutFragment.
        switch(this.kind) {
            case 7:
                CartRepoHolder holder = (CartRepoHolder) this.target;
                ProductDbDto product = ((CartDao) holder.repository.database.getCartDao()).getLatestProduct();
                // postValue lets this case run off the main thread; observers receive the product
                // later on the main thread.
                holder.repository.cache.getProductDbDtoMutableLiveData().postValue(product);
                return;
            case 8:
                Address entry = (Address) this.target;
                AddressDao addressDao = AppContainer.getInstance().database.getAddressDao();
                String id = entry.id;
                AddressDao persistence = addressDao;
                // Throws when called on the main thread, so kind 8 must run on a background
                // thread.
                persistence.database.assertNotMainThread();
                SqlStatement statement = persistence.deleteByIdStatement.acquire();
                // The address id is bound to the statement's first parameter.
                statement.delegate.bindString(1, id);
                persistence.database.beginTransaction();
                try {
                    // If the delete throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the delete back; the finally block still returns the statement.
                    statement.executeUpdateDelete();
                    persistence.database.setTransactionSuccessful();
                } finally {
                    persistence.database.endTransaction();
                    // Hands the shared statement back for reuse.
                    persistence.deleteByIdStatement.release(statement);
                }
                return;
            case 9:
                InstructionsPresenter presenter = (InstructionsPresenter) this.target;
                ProductDbDto latest = ((CartDao) presenter.manager.database.getCartDao()).getLatestProduct();
                presenter.manager.cache.getProductDbDtoMutableLiveData().postValue(latest);
                return;
            default:
                CheckOutFragment fragment = (CheckOutFragment) this.target;
                SavedAddress address = fragment.cartViewModel.getSavedAddress();
                int deliveryType;
                // Delivery type 1 becomes 1 for a store-service address and 6 otherwise; other
                // types pass through unchanged. For example, type 1 with a non-store address gives
                // 6, and type 3 stays 3.
                if (address.getDeliveryType() == 1) {
                    deliveryType = DeliveryUtils.isServiceType(address, "STORE") ? 1 : 6;
                } else {
                    deliveryType = address.getDeliveryType();
                }
                new CartItemWrapper(1).updateForDeliveryType(fragment.items, deliveryType);
        }
    }

    public CallbackDispatcher(OnBoardingActivity onBoardingActivity) {
        this.kind = 19;
        this.target = onBoardingActivity;
    }

    public CallbackDispatcher(QRCodeReaderView qRCodeReaderView) {
        this.kind = 21;
        this.target = qRCodeReaderView;
    }

    public CallbackDispatcher(CheckOutFragment owner) {
        this.kind = 11;
        this.target = owner;
    }

    public CallbackDispatcher(CartRepoHolder result) {
        this.kind = 7;
        this.target = result;
    }

    public CallbackDispatcher(OnBoardingFragment onBoardingFragment) {
        this.kind = 20;
        this.target = onBoardingFragment;
    }

    public CallbackDispatcher(CartItemsHolder result) {
        this.kind = 2;
        this.target = result;
    }

    public CallbackDispatcher(AddNumberFragment fragment) {
        this.kind = 16;
        this.target = fragment;
    }

    public CallbackDispatcher(MyAddressesFragment fragment) {
        this.kind = 17;
        this.target = fragment;
    }

    /**
     * Kind 16 targets AddNumberFragment and kind 17 MyAddressesFragment; every other kind treats
     * target as an OnBoardingFragment.
     */
    @Override
    public void onCountryConfirmed(ContrySpecificValidation countrySpecificValidation) {
        switch(this.kind) {
            case 16:
                AddNumberFragment fragment2 = (AddNumberFragment) this.target;
                Objects.requireNonNull(fragment2);
                // A null validation does nothing for kind 16; otherwise the country is applied at
                // once or after the user confirms in a dialog.
                if (countrySpecificValidation != null) {
                    if (fragment2.skipConfirmDialog) {
                        fragment2.applyCountry(countrySpecificValidation);
                    } else {
                        AppDialogs.showCountryConfirmDialog(fragment2.getContext(), new ApplyCountryAction(fragment2, countrySpecificValidation));
                    }
                }
                return;
            case 17:
                MyAddressesFragment fragment = (MyAddressesFragment) this.target;
                fragment.showLoading();
                fragment.viewModel.loadCountry(countrySpecificValidation.getCountry())
                        .observe(fragment.getViewLifecycleOwner(), new ObserverCallback(fragment, countrySpecificValidation));
                return;
            default:
                OnBoardingFragment fragment4 = (OnBoardingFragment) this.target;
                Objects.requireNonNull(fragment4);
                // The country change is tracked only for a non-null validation.
                if (countrySpecificValidation != null) {
                    AnalyticsTracker tracker = fragment4.viewModel;
                    tracker.trackCountryChange(tracker.getSelectedCountry(), countrySpecificValidation.getCountry(), "ChangeCountryDialogOnLogin", "Done", false);
                }
                // When the country source is 1, the country is loaded and observed before it is
                // applied. Otherwise the preference is marked as changed and the country is
                // applied directly.
                if (AppContainer.getInstance().prefs.getCountrySource() == 1) {
                    fragment4.showLoading();
                    ObserverCallback observerCallback = new ObserverCallback(fragment4, countrySpecificValidation);
                    fragment4.viewModel.loadCountry(countrySpecificValidation.getCountry()).observe(fragment4.getViewLifecycleOwner(), observerCallback);
                } else {
                    AppPrefs.getInstance().setCountryChanged(true);
                    fragment4.onCountrySelected(countrySpecificValidation);
                }
                return;
        }
    }

    public CallbackDispatcher(MediatorLiveData p) {
        this.kind = 14;
        this.target = p;
    }

    public CallbackDispatcher(StepperView stepperView) {
        this.kind = 1;
        this.target = stepperView;
    }

    public CallbackDispatcher(DriveThruFragment fragment) {
        this.kind = 6;
        this.target = fragment;
    }

    @Override
    public void onLocationReceived(Location location) {
        // Only kinds 3 and 5 have their own cases; every other kind, 4 included, casts target to
        // DriveThruFragment.
        switch(this.kind) {
            case 3:
                ((DeliveryPickupFragment) this.target).onLocationUpdated(location);
                return;
            case 4:
            default:
                ((DriveThruFragment) this.target).onLocationUpdated(location);
                return;
            case 5:
                ((DineInFragment) this.target).onLocationUpdated(location);
        }
    }

    public CallbackDispatcher(OrderInfo info) {
        this.kind = 12;
        this.target = info;
    }

    public CallbackDispatcher(AddToCartView cartView) {
        this.kind = 0;
        this.target = cartView;
    }

    public CallbackDispatcher(DineInFragment fragment) {
        this.kind = 5;
        this.target = fragment;
    }

    public CallbackDispatcher(InstructionsPresenter presenter) {
        this.kind = 9;
        this.target = presenter;
    }

    public CallbackDispatcher(DeliveryPickupFragment pickupFragment) {
        this.kind = 3;
        this.target = pickupFragment;
    }

    public CallbackDispatcher(ObservableListHolder result) {
        this.kind = 15;
        this.target = result;
    }

    /**
     * Used by kind 21: the error is passed to the QR reader view's static reporter together with
     * that view.
     */
    @Override
    public void onFailure(Exception e) {
        QRCodeReaderView.reportError((QRCodeReaderView) this.target, e);
    }

    public CallbackDispatcher(CartMenuItemViewHolder holder) {
        this.kind = 10;
        this.target = holder;
    }
}
