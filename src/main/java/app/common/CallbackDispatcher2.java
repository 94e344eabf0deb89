/*
 * Packs many unrelated callbacks into one class. Each constructor stores its argument in target
 * and records a matching tag in kind. Each interface method switches on kind and casts target back
 * to the type that tag stands for. A method's default branch assumes the one remaining kind that
 * reaches it, so an instance must only be invoked through the callback that suits its constructor.
 * All real work happens on the wrapped fragment, view, view model, repository or list; the
 * instance itself holds no other state.
 */
package app.common;

import android.location.Location;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.FavoriteProductEntity;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.ui.adapter.AddOnItemsAdapter;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.location.addlocation.HardeesLocationFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.sydevan.me.ui.qrcodereader.QRCodeReaderView;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.operators.single.SingleFlatMapPublisher;
import io.reactivex.internal.subscribers.LambdaSubscriber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class CallbackDispatcher2 implements ValueConsumer, AppDialogs.CountryListener, GoogleMap.OnCameraIdleListener, LocationHelper.LocationListener, TaskRunnable, ValueFunction, BiConsumer<Object, Object>, OnSuccessListener, Predicate<Object> {
    /**
     * Each constructor sets a distinct value from 0 to 24, and the switches below read it to
     * choose how to cast target.
     */
    public final int kind;
    /**
     * Set in the same constructor as kind, so its runtime type matches that tag.
     */
    public final Object target;

    /**
     * Kind 14 is handled by run, which stores the entry's product as a favorite.
     */
    public CallbackDispatcher2(AddressEntry target) {
        this.kind = 14;
        this.target = target;
    }

    public CallbackDispatcher2(AddOnItemsAdapter.AddOnItemViewHolder target) {
        this.kind = 1;
        this.target = target;
    }

    public CallbackDispatcher2(AddOnsStepperView target) {
        this.kind = 2;
        this.target = target;
    }

    public CallbackDispatcher2(AddToCartView target) {
        this.kind = 3;
        this.target = target;
    }

    public CallbackDispatcher2(CartStepperView target) {
        this.kind = 4;
        this.target = target;
    }

    public CallbackDispatcher2(HomeFragment target) {
        this.kind = 5;
        this.target = target;
    }

    public CallbackDispatcher2(CarhopFragment target) {
        this.kind = 7;
        this.target = target;
    }

    public CallbackDispatcher2(HardeesLocationFragment target) {
        this.kind = 8;
        this.target = target;
    }

    public CallbackDispatcher2(LocationFragment target) {
        this.kind = 9;
        this.target = target;
    }

    public CallbackDispatcher2(DineInFragment target) {
        this.kind = 11;
        this.target = target;
    }

    public CallbackDispatcher2(DriveThruFragment target) {
        this.kind = 12;
        this.target = target;
    }

    public CallbackDispatcher2(SavedAddressFragment target) {
        this.kind = 13;
        this.target = target;
    }

    public CallbackDispatcher2(CreateProfileFragment target) {
        this.kind = 19;
        this.target = target;
    }

    public CallbackDispatcher2(QRCodeReaderView target) {
        this.kind = 21;
        this.target = target;
    }

    public CallbackDispatcher2(GlideWrapper target) {
        this.kind = 24;
        this.target = target;
    }

    /**
     * Kind 10 is used only by test, where the string names a store service type.
     */
    public CallbackDispatcher2(String target) {
        this.kind = 10;
        this.target = target;
    }

    /**
     * Kind 0 is used only by indexOfUser.
     */
    public CallbackDispatcher2(List target) {
        this.kind = 0;
        this.target = target;
    }

    public CallbackDispatcher2(MediatorLiveData target) {
        this.kind = 16;
        this.target = target;
    }

    public CallbackDispatcher2(SearchViewModel target) {
        this.kind = 22;
        this.target = target;
    }

    public CallbackDispatcher2(MenuRepository target) {
        this.kind = 18;
        this.target = target;
    }

    public CallbackDispatcher2(SyncRepository.SyncCallback target) {
        this.kind = 20;
        this.target = target;
    }

    public CallbackDispatcher2(HomeViewModel target) {
        this.kind = 6;
        this.target = target;
    }

    public CallbackDispatcher2(ProductRepository.ProductCallback target) {
        this.kind = 17;
        this.target = target;
    }

    public CallbackDispatcher2(ProductRepository target) {
        this.kind = 15;
        this.target = target;
    }

    public CallbackDispatcher2(PlacesHelper target) {
        this.kind = 23;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 1: {
                AddOnItemsAdapter.AddOnItemViewHolder holder = (AddOnItemsAdapter.AddOnItemViewHolder) this.target;
                Event event = (Event) obj;
                // Position -1 means the holder is no longer bound to an adapter row. Events that
                // report isAlreadyHandled are skipped, so the quantity is not written to the row.
                if (holder.getAdapterPosition() != -1 && !event.isAlreadyHandled()) {
                    QuantityChange change = (QuantityChange) event.getData();
                    holder.adapter.items.get(holder.getAdapterPosition()).setSelectionQty(change.getQuantity());
                    // A positive quantity sets the item's selected flag to 1, and zero or less
                    // sets it to 0. The loop below reads that flag.
                    if (change.getQuantity() > 0) {
                        holder.adapter.items.get(holder.getAdapterPosition()).setSelected(1);
                    } else {
                        holder.adapter.items.get(holder.getAdapterPosition()).setSelected(0);
                    }
                    AddOnItemsAdapter adapter = holder.adapter;
                    AppDialogs.AddOnSelectionListener listener = adapter.selectionListener;
                    boolean anySelected = true;
                    // anySelected ends true only if some add-on has been selected
                    Iterator iterator = new ArrayList<>(adapter.items).iterator();
                    // Iterates over a copy of the items and stops at the first one whose flag is
                    // 1, leaving anySelected true. Running out of items sets it false. Example:
                    // flags [0, 1, 0] stop at the second item, and an empty list yields false.
                    do {
                        if (!iterator.hasNext()) {
                            anySelected = false;
                            break;
                        }
                    } while (((ProductLinks) iterator.next()).getSelected() != 1);
                    // The button is restyled only when a listener with a button exists. Otherwise
                    // AppDialogs.addOnsSelected is left unchanged.
                    if (listener != null) {
                        AppDialogs.AddOnDoneHandler handler = (AppDialogs.AddOnDoneHandler) listener;
                        Button button = handler.button;
                        if (button != null) {
                            AppDialogs.addOnsSelected = anySelected;
                            // With any selection the button reads done, with a red background and
                            // white text. Otherwise it reads no thanks, with a grey bordered
                            // background and grey text.
                            if (anySelected) {
                                button.setText(ResourceProvider.getInstance().getString(com.sydevan.me.R.string.done));
                                handler.button.setBackground(handler.context.getDrawable(com.sydevan.me.R.drawable.bg_red_done));
                                handler.button.setTextColor(handler.context.getColor(com.sydevan.me.R.color.white));
                                return;
                            }
                            button.setText(ResourceProvider.getInstance().getString(com.sydevan.me.R.string.no_thanks));
                            handler.button.setBackground(handler.context.getDrawable(com.sydevan.me.R.drawable.shape_ractangle_grey_boarder));
                            handler.button.setTextColor(handler.context.getColor(com.sydevan.me.R.color.colorGray97));
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 2: {
                AddOnsStepperView stepperView = (AddOnsStepperView) this.target;
                Event event = (Event) obj;
                stepperView.tvQuantity.setText(String.valueOf(((QuantityChange) event.peekContent()).getQuantity()));
                // The maxQuantity check comes first: at the maximum plus is dimmed, at zero minus
                // is dimmed, and otherwise both stay at full alpha. If maxQuantity is 0, a zero
                // quantity dims plus rather than minus.
                if (((QuantityChange) event.peekContent()).getQuantity() == stepperView.maxQuantity) {
                    stepperView.ivPlus.setAlpha(0.3F);
                    stepperView.ivMinus.setAlpha(1.0F);
                } else if (((QuantityChange) event.peekContent()).getQuantity() == 0) {
                    stepperView.ivMinus.setAlpha(0.3F);
                    stepperView.ivPlus.setAlpha(1.0F);
                } else {
                    stepperView.ivPlus.setAlpha(1.0F);
                    stepperView.ivMinus.setAlpha(1.0F);
                }
                return;
            }
            case 3: {
                AddToCartView addToCartView = (AddToCartView) this.target;
                Event event = (Event) obj;
                // Zero brings back the add button. Any other value up to 1, such as 1 itself or a
                // negative, turns minus into a delete icon with 7dp padding. Two or more show the
                // minus icon with 9dp padding.
                if (((QuantityChange) event.peekContent()).getQuantity() == 0) {
                    addToCartView.showAddButton();
                } else if (((QuantityChange) event.peekContent()).getQuantity() <= 1) {
                    addToCartView.ivMinus.setPadding(AppUtils.dpToPx(7), AppUtils.dpToPx(7), AppUtils.dpToPx(7), AppUtils.dpToPx(7));
                    addToCartView.ivMinus.setImageResource(com.sydevan.me.R.drawable.ic_delete);
                } else {
                    addToCartView.ivMinus.setPadding(AppUtils.dpToPx(9), AppUtils.dpToPx(9), AppUtils.dpToPx(9), AppUtils.dpToPx(9));
                    addToCartView.ivMinus.setImageResource(com.sydevan.me.R.drawable.ic_negative);
                }
                return;
            }
            case 4: {
                CartStepperView cartStepperView = (CartStepperView) this.target;
                Event event = (Event) obj;
                // Here the event payload is an Integer, unlike the QuantityChange payloads of
                // kinds 1 to 3.
                cartStepperView.tvQuantity.setText(((Integer) event.peekContent()).toString());
                return;
            }
            // The received value is ignored and only the loading flag is cleared. postValue allows
            // this to run off the main thread.
            case 6:
                ((HomeViewModel) this.target).isLoading.postValue(Boolean.FALSE);
                return;
            // obj is the raw String response, handed to the repository that owns the callback.
            case 17: {
                ProductRepository.ProductCallback callback = (ProductRepository.ProductCallback) this.target;
                callback.repository.onProductResponse((String) obj);
                return;
            }
            // Kind 20: the String is saved through the sync DAO reached from the callback's
            // repository.
            default: {
                SyncRepository.SyncCallback callback = (SyncRepository.SyncCallback) this.target;
                callback.repository.dataManager.database.syncDao().save((String) obj);
                return;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 15: {
                CartController provider = (ProductRepository) this.target;
                ProductDbDto productDbDto = (ProductDbDto) obj;
                // Kind 15 looks up the stored product by id and menu id and copies only its name
                // into the incoming object, which is returned after that change. With no match,
                // the input comes back unchanged.
                ProductDbDto product = provider.getProduct(productDbDto.getId(), productDbDto.getMenuId());
                if (product == null) {
                    return productDbDto;
                }
                productDbDto.setName(product.getName());
                return productDbDto;
            }
            case 18: {
                MenuRepository menuRepository = (MenuRepository) this.target;
                ProductDbDto productDbDto = (ProductDbDto) obj;
                ProductMenuDao productDao = menuRepository.repository.database.getProductMenuDao();
                int id = productDbDto.getId();
                // Kind 18 looks the product up under a key built from the app language and the
                // menu id. It returns the stored product in place of the input, or the input
                // itself when none is found.
                String key = CustomizationTextFormatter.buildKey(AppPrefs.getInstance().getAppLanguage(), String.valueOf(productDbDto.getMenuId()));
                ProductDbDto product2 = ((ProductMenuDaoImpl) productDao).findByIdAndLangMenuId(id, key);
                if (product2 == null) {
                    return productDbDto;
                }
                return product2;
            }
            default: {
                SearchViewModel searchViewModel = (SearchViewModel) this.target;
                String str = (String) obj;
                SearchRepository repository = searchViewModel.repository;
                LiveData data;
                // An empty query returns every item. The list is posted to a new MutableLiveData,
                // so observers receive it only after the post runs on the main thread.
                if (CustomizationTextFormatter.isEmpty(str)) {
                    MutableLiveData eventLiveData = new MutableLiveData<>();
                    data = eventLiveData;
                    eventLiveData.postValue(new ArrayList<>(repository.allItems));
                } else {
                    // The search works on a copy of allItems taken now, so later changes to that
                    // list do not affect this result.
                    ArrayList arrayList = new ArrayList<>(repository.allItems);
                    Observable source = Observable.fromIterable(arrayList).subscribeOn(IoScheduler.COMPUTATION);
                    SearchQueryPredicate predicate = new SearchQueryPredicate(str);
                    // Matching items are collected into one list, and the Flowable emits that list
                    // once.
                    Single single = source.filter(predicate).map(Functions.identity()).toList();
                    Flowable flowable = new SingleFlatMapPublisher<>(single, Flowable::just);
                    Action onComplete = Functions.EMPTY_ACTION;
                    FlowableInternalHelper.RequestMax requestMax = FlowableInternalHelper.RequestMax.INSTANCE;
                    Objects.requireNonNull(requestMax, "onSubscribe is null");
                    // The subscriber requests all items at once and discards values. Errors go to
                    // ErrorConsumer.
                    flowable.subscribe(new LambdaSubscriber<>(Functions.emptyConsumer(), ErrorConsumer.INSTANCE, onComplete, requestMax));
                    // LiveDataReactiveStreams subscribes to the flowable itself while the LiveData
                    // has active observers, and delivers the filtered list to them.
                    data = LiveDataReactiveStreams.fromPublisher(flowable);
                }
                return data;
            }
        }
    }

    @Override
    public final boolean test(Object obj) {
        String str = (String) this.target;
        Store store = (Store) obj;
        int c;
        // A switch on a String throws NullPointerException when target is null, and it matches
        // case-sensitively, so "dinein" reaches the default.
        switch (str) {
            case "STORE":
                c = 3;
                break;
            case "DRIVETHRU":
                c = 1;
                break;
            case "CARHOP":
                c = 0;
                break;
            case "DINEIN":
                c = 2;
                break;
            default:
                c = -1;
                break;
        }
        // STORE maps to 3 and any unknown name maps to -1; both reach the default and accept every
        // store. Example: "DINEIN" gives 2, so a store passes only if getDin() returns 1.
        switch (c) {
            case 0:
                return store.getServices().getCarHop() == 1;
            case 1:
                return store.getServices().getDriveThru() == 1;
            case 2:
                return store.getServices().getDin() == 1;
            default:
                return true;
        }
    }

    @Override
    public final void onCountryConfirmed(ContrySpecificValidation contrySpecificValidation) {
        switch (this.kind) {
            case 5:
                HomeFragment.applyCountryValidation((HomeFragment) this.target, contrySpecificValidation);
                return;
            case 7:
                CarhopFragment carhopFragment = (CarhopFragment) this.target;
                carhopFragment.showLoading();
                // Loading is shown first, then the country is requested with its code in upper
                // case. The result is observed with the view's lifecycle owner, so the observer is
                // dropped when the view is destroyed. Kinds 11 and 12 follow the same steps.
                carhopFragment.viewModel.loadCountry(contrySpecificValidation.getCountry().toUpperCase()).observe(carhopFragment.getViewLifecycleOwner(), new ObserverCallback(carhopFragment, contrySpecificValidation));
                return;
            case 11:
                DineInFragment dineInFragment = (DineInFragment) this.target;
                dineInFragment.showLoading();
                dineInFragment.viewModel.loadCountry(contrySpecificValidation.getCountry().toUpperCase()).observe(dineInFragment.getViewLifecycleOwner(), new ObserverCallback(dineInFragment, contrySpecificValidation));
                return;
            case 12:
                DriveThruFragment driveThruFragment = (DriveThruFragment) this.target;
                driveThruFragment.showLoading();
                driveThruFragment.viewModel.loadCountry(contrySpecificValidation.getCountry().toUpperCase()).observe(driveThruFragment.getViewLifecycleOwner(), new ObserverCallback(driveThruFragment, contrySpecificValidation));
                return;
            case 13:
                SavedAddressFragment savedAddressFragment = (SavedAddressFragment) this.target;
                // Unlike kinds 7, 11 and 12, this screen shows no loading and passes the country
                // without upper-casing it.
                savedAddressFragment.addressViewModel.loadCountry(contrySpecificValidation.getCountry()).observe(savedAddressFragment.getViewLifecycleOwner(), new ObserverCallback(savedAddressFragment, contrySpecificValidation));
                return;
            default:
                CreateProfileFragment createProfileFragment = (CreateProfileFragment) this.target;
                // A non-empty stored access token counts as signed in. Without one, the country
                // goes to continueWithCountry with false.
                if (AppPrefs.getInstance().prefs.getString("access_token", "").length() > 0) {
                    List<AddressItem> list = createProfileFragment.addresses;
                    // A signed-in user who already has addresses and came from ProfileFragment or
                    // CheckOutFragment must confirm in a dialog before the change. Other signed-in
                    // users have the profile country updated directly.
                    if (list != null && list.size() > 0 && (createProfileFragment.sourceScreen.equalsIgnoreCase("ProfileFragment") || createProfileFragment.sourceScreen.equalsIgnoreCase("CheckOutFragment"))) {
                        AppDialogs.showCountryConfirmDialog(createProfileFragment.getContext(), new CountryChangeListener(createProfileFragment, contrySpecificValidation));
                        return;
                    }
                    createProfileFragment.updateProfileCountry(contrySpecificValidation);
                    return;
                }
                createProfileFragment.continueWithCountry(contrySpecificValidation, false);
                return;
        }
    }

    @Override
    public final void onCameraIdle() {
        HardeesLocationFragment hardeesLocationFragment = (HardeesLocationFragment) this.target;
        // A detached fragment is ignored, because the views and lifecycle owner used below need a
        // view.
        if (hardeesLocationFragment.getView() != null) {
            hardeesLocationFragment.isCameraMoving = false;
            hardeesLocationFragment.cameraTarget = hardeesLocationFragment.map.getCameraPosition().target;
            ContrySpecificValidation validation = AppUtils.findCountryByName(AppPrefs.getInstance().getCountryKey());
            // The lookup runs when location permission is missing, or when a stored country exists
            // and the centre lies inside its geofence or it has no geofence coordinates. With
            // permission granted and no country found, it goes to the mismatch branches.
            if (!PermissionHelper.hasLocationPermission(hardeesLocationFragment.getContext()) || (validation != null && (GeoUtils.isLatLngInPolygon(hardeesLocationFragment.cameraTarget, AppUtils.getGeoFenceLatLngs(validation), true) || validation.getCountryGeoFenceCoords() == null))) {
                AddressViewModel addressViewModel = hardeesLocationFragment.viewModel;
                LatLng latLng = hardeesLocationFragment.cameraTarget;
                addressViewModel.fetchLocationInfo(latLng.latitude, latLng.longitude).observe(hardeesLocationFragment.getViewLifecycleOwner(), new ObserverCallback(hardeesLocationFragment, validation));
                // The previous address text and error are cleared before the new lookup result
                // arrives.
                hardeesLocationFragment.tvAddress.setText((CharSequence) null);
                hardeesLocationFragment.tilAddress.setError(null);
                // skipNextIdle spares one idle event from hiding the marker title and triangle; it
                // is cleared here. Otherwise both are hidden and the view model flag is set to
                // true.
                if (hardeesLocationFragment.skipNextIdle) {
                    hardeesLocationFragment.skipNextIdle = false;
                } else {
                    hardeesLocationFragment.vTriange.setVisibility(View.GONE);
                    hardeesLocationFragment.tvMarkerTitle.setVisibility(View.GONE);
                    hardeesLocationFragment.viewModel.setBooleanValue(true);
                }
                hardeesLocationFragment.refreshMarker();
            } else if (AppUtils.findCountryByLocation(hardeesLocationFragment.cameraTarget) != null) {
                hardeesLocationFragment.tvMarkerTitle.setVisibility(View.GONE);
                hardeesLocationFragment.vTriange.setVisibility(View.GONE);
                if (!(hardeesLocationFragment.getActivity().getSupportFragmentManager().findFragmentById(com.sydevan.me.R.id.fl_full_menu_container) instanceof LocationFragment) || hardeesLocationFragment.getView() == null) {
                    return;
                }
                hardeesLocationFragment.showCountryMismatch(hardeesLocationFragment.viewModel.getSelectedCountry());
            } else {
                hardeesLocationFragment.showCountryMismatch(hardeesLocationFragment.viewModel.getSelectedCountry());
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 21:
                QRCodeReaderView.onBarcodesDetected((QRCodeReaderView) this.target, (List) obj);
                return;
            default:
                FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse) obj;
                PlacesHelper placeDetailsFetcher = (PlacesHelper) this.target;
                Place place = fetchPlaceResponse.getPlace();
                PlacesHelper.Callback listener = placeDetailsFetcher.listener;
                Place place2 = fetchPlaceResponse.getPlace();
                // The listener is cast to LocationFragment. The place is applied only while that
                // fragment is added and has a view.
                LocationFragment locationFragment = (LocationFragment) listener;
                if (locationFragment.isAdded() && locationFragment.getView() != null) {
                    locationFragment.currentPlace = place2;
                    locationFragment.isPickupFlow = true;
                    locationFragment.moveCameraTo(place2.getLatLng());
                    AddressViewModel addressViewModel = locationFragment.viewModel;
                    // For a logged-in user the place is also saved on the IO scheduler. Both
                    // callbacks go to ErrorConsumer, and nothing waits for completion.
                    if (addressViewModel.dataHolder.repository.prefs.isLoggedIn()) {
                        AddressRequest savePlaceAction = new AddressRequest(addressViewModel.dataHolder, place2);
                        new ActionCompletable(savePlaceAction).subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
                    }
                }
                place.getName();
                return;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14:
                AddressEntry addressEntry = (AddressEntry) this.target;
                FavoriteProductDao favoriteDao = AppContainer.getInstance().database.getFavoriteProductDao();
                // The product id fills both of the first two constructor arguments.
                FavoriteProductEntity favoriteProductEntity = new FavoriteProductEntity(addressEntry.product.getId(), addressEntry.product.getId(), addressEntry.product);
                FavoriteProductDaoImpl favoriteDaoImpl = (FavoriteProductDaoImpl) favoriteDao;
                // endTransaction runs in finally and commits only if setTransactionSuccessful was
                // reached, so an exception from insert rolls the insert back.
                favoriteDaoImpl.database.assertNotSuspendingTransaction();
                favoriteDaoImpl.database.beginTransaction();
                try {
                    favoriteDaoImpl.insertionAdapter.insert(favoriteProductEntity);
                    favoriteDaoImpl.database.setTransactionSuccessful();
                    return;
                } finally {
                    favoriteDaoImpl.database.endTransaction();
                }
            default:
                GlideWrapper glideWrapper = (GlideWrapper) this.target;
                SearchItemCallback searchItemCallback = new SearchItemCallback();
                // The image URL from the wrapper's config is stored on the callback and also
                // passed to load. The page starts at "0".
                String url = searchItemCallback.url = glideWrapper.config.imageUrl;
                searchItemCallback.page = "0";
                glideWrapper.load(url, searchItemCallback);
                return;
        }
    }

    /**
     * Kind 0: returns the boxed position of the user in the wrapped list, found with equals, or -1
     * when the user is absent.
     */
    public final Object indexOfUser(Object obj) {
        return Integer.valueOf(((List) this.target).indexOf((UserModel) obj));
    }

    /**
     * Kind 9 passes the location straight to the fragment.
     */
    @Override
    public final void onLocationReceived(Location location) {
        ((LocationFragment) this.target).onLocationReceived(location);
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        MediatorLiveData listLiveData = (MediatorLiveData) this.target;
        List list = (List) obj;
        Throwable th = (Throwable) obj2;
        if (th != null) {
            th.printStackTrace();
        } else {
            listLiveData.setValue(list);
        }
    }
}
