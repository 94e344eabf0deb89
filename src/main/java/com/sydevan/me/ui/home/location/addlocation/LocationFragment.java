/*
 * Lets the user pick a delivery location on a Google Map, search for places, switch country and
 * then save a new address or update an existing one. onAttach requires the host activity to
 * implement LocationFragmentHost. onCreate reads the launch arguments. onViewCreated creates the
 * AddressViewModel, registers its observers and input listeners, and ties the saved-address source
 * to the current country. onMapReady then centres the camera on the edited address, the device
 * location or the stored default. The confirm button opens LocationAddressBottomSheet, and
 * saveAddress either hands an already saved match to the host or sends a register or update
 * request. The methods share selectedLatLng, selectedAddress, hasAddressText, isEditable and
 * locateMode, and they rely on the view model and the camera idle listener being created in
 * onViewCreated before they are used.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import app.common.AddressCallback;
import app.common.AddressDao;
import app.common.AddressItem;
import app.common.AddressObserver;
import app.common.AddressRequest;
import app.common.AddressViewModel;
import app.common.AppComponent;
import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.AppViewModelFactory;
import app.common.BaseActivity;
import app.common.BaseFragment;
import app.common.BuildingNameWatcher;
import app.common.CallbackDispatcher2;
import app.common.CartItemsHolder;
import app.common.ChangeObserver;
import app.common.ColorResolver;
import app.common.ConfigViewModel;
import app.common.CustomizationTextFormatter;
import app.common.DelayedTask;
import app.common.DialogButtonClickListener;
import app.common.EventBundlePairs;
import app.common.FetchAddressCallback;
import app.common.FlatNoWatcher;
import app.common.FocusSearchTask;
import app.common.FragmentArgsFactory;
import app.common.FragmentHost;
import app.common.GeoUtils;
import app.common.HomeDataLoader;
import app.common.HomeViewModel;
import app.common.LiveDataObserver;
import app.common.LocationHelper;
import app.common.LocationMapListener;
import app.common.LocationObserver;
import app.common.LocationPinObserver;
import app.common.LocationRadioListener;
import app.common.LocationTouchListener;
import app.common.NavigationViewModelFactory;
import app.common.ObserverCallback;
import app.common.PermissionHelper;
import app.common.PlaceClickListener;
import app.common.PlaceSuggestionClickListener;
import app.common.PlacesHelper;
import app.common.PlacesSuggestionAdapter;
import app.common.PrefsWriter2;
import app.common.ResourceProvider;
import app.common.SearchTextWatcher;
import app.common.StateObserver;
import app.common.ViewModelCallback;

/**
 * Serves as its own callback for location fixes, map readiness, place results, permission results,
 * the permission dialog, checked changes and camera-move starts, so those callbacks all reach the
 * same fields declared below.
 */
public class LocationFragment extends LocationBaseFragment implements LocationHelper.LocationListener, OnMapReadyCallback, PlacesHelper.Callback, PermissionHelper.PermissionCallback, AppDialogs.DialogActionListener, CompoundButton.OnCheckedChangeListener, GoogleMap.OnCameraMoveStartedListener {

    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.iv_cross)
    public AppCompatImageView ivCross;
    @BindView(R.id.tv_change_location)
    public AppCompatButton tvChangeLocation;
    @BindView(R.id.et_search_address)
    public AppCompatAutoCompleteTextView etSearchAddress;
    @BindView(R.id.tv_location)
    public AppCompatTextView tvLocation;
    @BindView(R.id.ll_no_result_popup)
    public LinearLayout llNoResultPopup;
    @BindView(R.id.iv_fetch_location)
    public AppCompatImageView ivFetchLocation;
    @BindView(R.id.tv_error_location)
    public AppCompatTextView tvErrorLocation;
    @BindView(R.id.ll_out_side_of_polygon)
    public LinearLayout llOutSideOfPolygon;
    @BindView(R.id.cl_address_container_view)
    public ConstraintLayout clAddressContainerView;
    @BindView(R.id.iv_flag)
    public AppCompatImageView ivCountryFlag;
    @BindView(R.id.btn_confirm_location)
    public AppCompatButton btnConfirmLocation;
    @BindView(R.id.fl_map_container)
    public FrameLayout flMapContainer;
    @BindView(R.id.place_search_cont)
    public RelativeLayout placeSearchCont;
    @BindView(R.id.v_triange)
    public View vTriange;
    @BindView(R.id.tv_marker_title)
    public AppCompatTextView tvMarkerTitle;
    @BindView(R.id.v_separator)
    public View vSeparator;
    @BindView(R.id.cons_confirm_location)
    public ConstraintLayout consConfirmLocation;
    @BindView(R.id.tv_address)
    public AppCompatEditText tvAddress;
    @BindView(R.id.btn_change_country)
    public AppCompatButton btnChangeCountry;
    @BindView(R.id.cons_choose_location)
    public ConstraintLayout consChooseLocation;
    @BindView(R.id.tv_drop_cart_msg)
    public AppCompatTextView tvDropCartMsg;
    @BindView(R.id.tv_description)
    public AppCompatTextView tvDescription;
    @BindView(R.id.tv_no_result_popup_title)
    public AppCompatTextView tvPopUpTittle;
    @BindView(R.id.tv_no_result_popup_msg)
    public AppCompatTextView tvPopUpMsg;
    @BindView(R.id.tv_popup_yes)
    public AppCompatButton tvPopUpYes;
    @BindView(R.id.tv_popup_no)
    public AppCompatButton tvPopUpNo;
    @BindView(R.id.ll_description)
    public LinearLayout llDescription;

    /**
     * Locate state: 4 is the resting value, the fetch-location tap sets 2, and onLocationReceived
     * sets 1 when a recent country switch sends the map to the default spot. When the user refuses
     * permission while it is 2, a "LocateMe" refusal is logged and it returns to 4.
     */
    public int locateMode = 4;
    /**
     * The pin the user has chosen, which is read by the confirm button, saveAddress,
     * proceedWithLocation and fetchAddressForLocation. While it is null, the confirm button shows
     * the empty-location error instead of opening the address sheet.
     */
    public LatLng selectedLatLng;
    /**
     * The address being edited, taken from the "selected_address" argument. onMapReady centres on
     * it and fills the form from it, the update path reads its addressId, and refreshAddress
     * clears it.
     */
    public Address selectedAddress;

    @BindView(R.id.cl_container)
    public ConstraintLayout clContainer;
    @BindView(R.id.address_login_container)
    public LinearLayout addressLoginContainer;
    @BindView(R.id.cl_address_container)
    public ConstraintLayout clAddressContainer;
    @BindView(R.id.tv_login)
    public AppCompatButton tvLogin;
    @BindView(R.id.et_flat_no)
    public AppCompatEditText etFlatNo;
    @BindView(R.id.et_building_name)
    public AppCompatEditText etBuildingName;
    @BindView(R.id.til_address)
    public TextInputLayout tilAddress;
    @BindView(R.id.til_building_name)
    public TextInputLayout tilBuildingName;
    @BindView(R.id.til_flat_label)
    public TextInputLayout tilFlatLabel;
    @BindView(R.id.rg_add_type)
    public RadioGroup rgAddType;
    @BindView(R.id.rb_hotel)
    public RadioButton rbHotel;
    @BindView(R.id.rb_other)
    public RadioButton rbOther;
    @BindView(R.id.tag_scroll_view)
    public HorizontalScrollView tagScrollView;
    @BindView(R.id.rb_office)
    public RadioButton rbOffice;
    @BindView(R.id.rb_home)
    public RadioButton rbHome;
    @BindView(R.id.rg_del_type)
    public RadioGroup rgDelType;
    @BindView(R.id.rb_dine_in)
    public RadioButton rbDineIn;
    @BindView(R.id.rb_pickup)
    public RadioButton rbPickup;
    @BindView(R.id.rb_delivery)
    public RadioButton rbDelivery;
    @BindView(R.id.tv_delivery_type_label)
    public AppCompatTextView tvDeliveryTypeLabel;
    @BindView(R.id.tv_tag_label)
    public AppCompatTextView tvTagLabel;

    /**
     * Null until onMapReady runs, which is why the camera and my-location calls check it first.
     */
    public GoogleMap map;
    public int pendingCountryIndex;
    public int pendingStateIndex;
    /**
     * Set in onAttach from the context, so it can be used from onAttach onward.
     */
    public LocationFragmentHost host;

    /**
     * The address sheet that is open now, if there is one. The confirm button dismisses the
     * previous sheet before it stores a new one, so at most one is tracked.
     */
    public LocationAddressBottomSheet addressSheet;

    public LocationHelper locationHelper;
    public PlacesHelper placesHelper;
    /**
     * Set to true by refreshCountry after a country switch.
     */
    public boolean isCountryChanged;

    /**
     * Cancelled when the clear-search cross is tapped, so that a pending search task cannot refill
     * the field that was just cleared.
     */
    public Timer searchTimer;
    /**
     * Checked only for being non-empty: it decides setHasAddresses in initViews and the
     * saved-address flag passed to both country dialogs.
     */
    public List<AddressItem> savedAddresses;
    /**
     * Becomes true in enableConfirm. Together with the address text, it decides how the confirm
     * button looks, and it is passed to validateFields when the address is saved.
     */
    public boolean hasAddressText;

    public AddressViewModel viewModel;
    /**
     * Read from the arguments in onCreate. isEditable selects the update path in saveAddress,
     * while isForCheckout and isForCart decide which host method receives the address.
     */
    public boolean isEditable, isForCheckout, isForCart;
    public Deal deal;
    /**
     * Created by createCameraIdleListener in onViewCreated, installed on the map in onMapReady,
     * and called directly by proceedWithLocation.
     */
    public GoogleMap.OnCameraIdleListener cameraIdleListener;
    public Place currentPlace;
    public boolean isFirstLoad = true;
    public TranslateAnimation separatorAnimation;
    public long lastChangeTime = 0L;
    /**
     * One shared touch listener that is attached to each order-mode radio button that is
     * unavailable, and removed again when the mode becomes available.
     */
    public final View.OnTouchListener disabledTouchListener = new LocationTouchListener(this, 1);
    /**
     * Set by the fetch-location tap. While it is true, onLocationReceived skips the
     * recent-country-switch check and moves straight to the received fix.
     */
    public boolean isFetchingLocation = false;

    public static final int NO_INDEX = 0;
    /** The container the home activities show this screen in. */
    public static final int FRAGMENT_ID = R.id.fl_full_menu_container;
    public boolean isPickupFlow = false;

    /**
     * Used for adding a new address. No "selected_address" is put in the bundle, so onCreate
     * leaves selectedAddress null and isEditable false.
     */
    public static LocationFragment newInstance(boolean isForCheckout, boolean isForCart, Deal deal) {
        // The key strings must match those read in onCreate, or the flags stay false.
        Bundle args = FragmentArgsFactory.createBundle("isForCheckout", isForCheckout, "isForCart", isForCart);
        args.putParcelable("deal", deal);

        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for opening an existing address. With isEditable true, saveAddress skips duplicate
     * matching and goes to the update request.
     */
    public static BaseFragment newInstanceForAddress(Address baseAddress, boolean isEditable, boolean isForCheckout, boolean isForCart, Deal deal) {
        Bundle args = new Bundle();
        args.putParcelable("selected_address", baseAddress);
        args.putBoolean("isForCheckout", isForCheckout);
        args.putBoolean("is_editable", isEditable);
        args.putBoolean("isForCart", isForCart);
        args.putParcelable("deal", deal);
        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs viewModel, which is created in onViewCreated, and host, which is set in onAttach. The
     * checkout path loads states and puts the host in checkout mode. The other path loads home
     * data, records whether saved addresses exist, and refreshes the building hint and order-mode
     * buttons.
     */
    public final void initViews() {
        tvMarkerTitle.setVisibility(View.GONE);
        vTriange.setVisibility(View.GONE);
        host.setupToolbar();
        updateCountryFlag(false);
        updatePopupTexts();
        host.hideBottomNavigation();

        // Registered before the checkout path calls loadStates, so the states it loads reach this
        // observer.
        viewModel.getStates().observe(this.getViewLifecycleOwner(), new StateObserver(this, 2));
        if (isForCheckout) {
            viewModel.loadStates();
            host.setCheckoutMode(true);
        } else {
            HomeDataLoader.load(true, "").result.observe(getViewLifecycleOwner(), new StateObserver(this, 3));

            AddressViewModel addressViewModel = viewModel;
            // Only a non-null, non-empty list counts as having addresses; a null list gives false
            // just as an empty one does.
            if (savedAddresses != null && savedAddresses.size() > 0)
                addressViewModel.setHasAddresses(true);
            else
                addressViewModel.setHasAddresses(false);
            updateBuildingHint();
            updateOrderModeButtons();
        }

        host.updateHeader();
    }

    /**
     * Updates the dine-in and pickup buttons in both directions, turning them off or back on,
     * unlike onViewCreated, which only turns them off. The delivery button is not changed here.
     */
    public final void updateOrderModeButtons() {
        if (!viewModel.isDineInEnabled()) {
            rbDineIn.setClickable(false);
            rbDineIn.setOnTouchListener(disabledTouchListener);
            // A disabled button keeps the same look and layout, shown at half opacity, and the
            // touch listener swallows its taps.
            rbDineIn.setAlpha(0.5f); // Make it look disabled
        } else {
            rbDineIn.setClickable(true);
            rbDineIn.setOnTouchListener(null);
            rbDineIn.setAlpha(1f); // Normal appearance
        }

        // Pickup availability comes from the shared app cache and not from the view model, unlike
        // dine-in above.
        if (!AppContainer.getInstance().cache.isPickupEnabled()) {
            rbPickup.setClickable(false);
            rbPickup.setOnTouchListener(disabledTouchListener);
            rbPickup.setAlpha(0.5f);
        } else {
            rbPickup.setClickable(true);
            rbPickup.setOnTouchListener(null);
            rbPickup.setAlpha(1f);
        }
    }

    /**
     * Must run before onMapReady installs cameraIdleListener, and before proceedWithLocation calls
     * it directly.
     */
    public void createCameraIdleListener() {
        cameraIdleListener = new LocationMapListener(this, 0);
    }

    /**
     * The sheet is dismissed and forgotten only if it is still added. A sheet that is not attached
     * stays referenced until the next confirm replaces it.
     */
    public void dismissAddressSheet() {
        if (addressSheet != null && addressSheet.isAdded()) {
            addressSheet.dismiss();
            addressSheet = null;
        }
    }

    /**
     * Logs the analytics event with an empty bundle, then runs FocusSearchTask 200 ms later on a
     * Handler for the calling thread's looper.
     */
    public void focusSearch() {
        etSearchAddress.requestFocus();
        etSearchAddress.setCursorVisible(true);
        FirebaseAnalytics analytics = App.firebaseAnalytics;
        Bundle params = new Bundle();
        analytics.logEvent("ChangeButtonOnStoreLocator", params);
        new Handler().postDelayed(new FocusSearchTask(this), 200L);
    }

    /**
     * Reads the default pin from preferences as strings, and an empty or missing value falls back
     * to the fixed coordinates given here. For example, DEFAULT_LAT "25.2" with DEFAULT_LNG unset
     * moves to (25.2, 31.247840542084). A non-empty value that is not a number makes parseDouble
     * throw.
     */
    public final void moveToDefaultLocation() {
        String latitude = AppPrefs.getInstance().prefs.getString("DEFAULT_LAT", "");
        String longitude = AppPrefs.getInstance().prefs.getString("DEFAULT_LNG", "");
        moveCameraTo(new LatLng(latitude != null && latitude.length() > 0 ? Double.parseDouble(latitude) : 30.047467531554,
                longitude != null && longitude.length() > 0 ? Double.parseDouble(longitude) : 31.247840542084));
    }

    /**
     * When the user chose never to be asked again, the dialog's positive button requests both
     * location permissions again with request code 100. Otherwise the fragment itself is the
     * listener, so positive opens settings and negative falls back to the default location.
     */
    @Override
    public void onPermissionDenied(boolean neverAskedAgain, int permissionRequestCode) {
        if (neverAskedAgain) {
            AppDialogs.showLocationPermissionDialog(this.getActivity(), new AppDialogs.DialogActionListener() {
                @Override
                public void onPositiveClick() {
                    if (getActivity() != null) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                                100);
                    }
                }

                @Override
                public void onNegativeClick() {
                    // A refusal is logged only after a fetch-location tap, because that tap is
                    // what set locateMode to 2. Either way, the mode returns to the resting value
                    // 4.
                    if (locateMode == 2)
                        viewModel.logLocationNotAllowed("LocateMe", "Delivery");
                    locateMode = 4;
                }
            });
        } else {
            AppDialogs.showLocationPermissionDialog(this.getActivity(), LocationFragment.this);
        }
    }

    /**
     * Clears both address texts and the field error, shows the outside-area layout while hiding
     * the address container, and displays the marker title with the given message. The default "we
     * don't deliver here" text is used when the message is null or empty.
     */
    public void showNonDeliverable(String errMessage) {
        try {
            tvLocation.setText("");
            tvAddress.setText("");
            tilAddress.setError(null);
            setOutsideVisibility(View.VISIBLE, View.GONE);
            tvMarkerTitle.setText(errMessage == null || errMessage.length() <= 0 ? getString(R.string.sorry_we_dont_deliver_here) : errMessage);
            tvMarkerTitle.setVisibility(View.VISIBLE);
            vTriange.setVisibility(View.VISIBLE);
            tvDescription.setText(R.string.sorry_we_dont_deliver_in_this_country);
        } catch (Exception ex) {}
    }

    /**
     * The dropdown is built only while the fragment is added and visible. It shows at most the
     * first four predictions, so six results give a subList of indices 0 to 3, and a tap on one
     * goes to PlaceSuggestionClickListener.
     */
    public void showPlacePredictions(List<AutocompletePrediction> predictions) {
        if (predictions != null && !predictions.isEmpty() && isAdded() && isVisible() && predictions.size() > 0) {
            //show only 4 suggestions
            PlacesSuggestionAdapter adapter = new PlacesSuggestionAdapter(getActivity(), R.layout.places_suggested_item,
                    predictions.size() > 4 ? predictions.subList(0, 4) : predictions, new PlaceSuggestionClickListener(this));
            etSearchAddress.setAdapter(adapter);
            etSearchAddress.showDropDown();
        }

        // Shown after every result, whether or not the adapter was replaced.
        llDescription.setVisibility(View.VISIBLE);
        // The no-result popup is shown exactly when the list is null or empty, and hidden
        // otherwise.
        llNoResultPopup.setVisibility(predictions != null && predictions.size() != 0 ? View.GONE : View.VISIBLE);

        // An empty result logs a "ChangeCountry" event with the text that was searched and the
        // country currently selected.
        if (predictions == null || predictions.size() == 0) {//if places items is 0
            AddressViewModel addressViewModel = viewModel;
            String searchedText = etSearchAddress.getText().toString();
            String currentSelectedCountry = addressViewModel.dataHolder.getSelectedCountry();
            Bundle bundleParams = EventBundlePairs.create("EventCategory", "SearchLocationOutsideCountry", "EventAction", "SearchContent");
            bundleParams.putString("DefaultCountry", currentSelectedCountry);
            bundleParams.putString("SearchedContent", searchedText);

            App.firebaseAnalytics.logEvent("ChangeCountry", bundleParams);
        }
    }

    /**
     * Returns without doing anything when no config data is cached. Otherwise it hides the
     * no-result popup, copies the country validations while skipping null entries and entries
     * without a country code, and opens the change-country sheet. The eventCategory given here is
     * passed on through AddressRequest.
     */
    public final void showCountryPicker(String eventCategory) {
        if (AppContainer.getInstance().cache.getConfigData() == null) {
            return;
        }
        llNoResultPopup.setVisibility(View.GONE);
        if (AppContainer.getInstance().cache != null && AppContainer.getInstance().cache.getConfigData() != null && AppContainer.getInstance().cache.getConfigData().config != null && AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation() != null) {
            ArrayList<ContrySpecificValidation> list = new ArrayList<>();
            for (ContrySpecificValidation contry : AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation()) {
                if (contry != null && contry.getCountry() != null) {
                    list.add(contry);
                }
            }
            FragmentActivity activity = getActivity();
            String string = getString(R.string.select_country);
            String string2 = getString(R.string.pickup_des_country_change);
            String string3 = getString(R.string.done);
            List<AddressItem> addressItems = savedAddresses;
            // True only when saved addresses exist, and passed to the sheet along with the fixed
            // flags after it.
            boolean z = addressItems != null && addressItems.size() > 0;
            AppDialogs.showChangeCountrySheet(activity, string, string2, string3, list, z, true, false, true, false, new AddressRequest(this, eventCategory));
        }
    }

    /**
     * sameCountry true means a target country is already known: the positive action loads that
     * country and applies it through ObserverCallback. When it is false, the user picks a country
     * from the list. The negative action does nothing.
     */
    public void showNonServiceableSheet(boolean sameCountry, ContrySpecificValidation contrySpecificValidation) {
        setOutsideVisibility(View.GONE, View.GONE);
        FragmentActivity activity = getActivity();
        contrySpecificValidation.getCountry();
        String fullCountryName = contrySpecificValidation.getFullCountryName();
        // The drop-cart message is shown only when saved addresses exist and sameCountry is true.
        boolean hasSavedAddresses = savedAddresses != null && savedAddresses.size() > 0;
        AppDialogs.DialogActionListener listener = new AppDialogs.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                // Checked because getViewLifecycleOwner fails once the view is gone, and the
                // dialog can outlive the view.
                if (getActivity() != null && getView() != null) {
                    if (sameCountry) {
                        // The country code is upper-cased before it is passed to loadCountry.
                        LiveData countryData = viewModel.loadCountry(contrySpecificValidation.getCountry().toUpperCase());
                        LifecycleOwner owner = getViewLifecycleOwner();
                        countryData.observe(owner, new ObserverCallback(LocationFragment.this, contrySpecificValidation, "SearchLocationOutsideCountry"));
                    } else {
                        showCountryPicker("SearchLocationOutsideCountry");
                    }
                }
            }

            @Override
            public void onNegativeClick() {
            }
        };
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.bottomsheet_location_dragging_non_serviceable);
        TextView dropCartMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_drop_cart_msg);
        TextView description = (AppCompatTextView) dialog.findViewById(R.id.tv_description);
        Button changeCountryButton = (AppCompatButton) dialog.findViewById(R.id.btn_change_country);
        dropCartMsg.setVisibility(hasSavedAddresses && sameCountry ? View.VISIBLE : View.GONE);
        // Both texts name the current country's full name from preferences; only the sameCountry
        // text also names the target country.
        description.setText(sameCountry
                ? String.format(ResourceProvider.getInstance().getString(R.string.this_location_is_outside_uae_would_you_like_to_change_your_country_to_kuwait),
                AppPrefs.getInstance().getCountryFullName(), fullCountryName)
                : String.format(ResourceProvider.getInstance().getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country),
                AppPrefs.getInstance().getCountryFullName()));
        // The change-country button closes the dialog and calls the listener through
        // DialogButtonClickListener.
        changeCountryButton.setOnClickListener(new DialogButtonClickListener(dialog, listener, 1));
        dialog.show();
    }

    /**
     * Called with the form values from the address sheet. defaultAdd selects which fields are
     * used: building, flat and villa for true, or dispatchWords for false. It also controls how
     * duplicates are matched.
     */
    public void saveAddress(boolean defaultAdd, String buildingName, String flatNum, String floorNum, String apartNum, String villaNum, String type, String dispatchWords) {
        // The observer is added on each save and removes itself after the first emission of
        // addressesState it receives. A matching saved address is routed to the host
        // instead of being registered again.
        viewModel.addressesState.observe(getViewLifecycleOwner(), new ChangeObserver() {
            // An editable address never matches, so edits always reach the update request.
            // Otherwise the new entry and each saved one are formatted with the same
            // address_format resource and compared without regard to case. For example, type
            // "HOME" matches a saved tag "home" when the other parts agree. The default form uses
            // flatNum, buildingName, the trimmed address text, villaNum and type for the new
            // entry, and flatNum, buildingName, description, floorNum and tag for each saved one.
            public boolean isAddressFound(List<Address> addresses, LocationFragment fragment, boolean isDefault) {
                if (fragment.isEditable) {
                    return false;
                }
                if (isDefault) {
                    String newAddressObject = String.format(ResourceProvider.getInstance().getString(R.string.address_format), flatNum, buildingName, fragment.tvAddress.getText().toString().trim(), villaNum, type);
                    for (Address address : addresses) {
                        String savedAddressObject = String.format(ResourceProvider.getInstance().getString(R.string.address_format), address.flatNum, address.buildingName, address.description.trim(), address.floorNum, address.tag);
                        String enterAddressObject = String.format(ResourceProvider.getInstance().getString(R.string.address_format), address.flatNum, address.buildingName, address.description.trim(), address.floorNum, address.tag);
                        if (newAddressObject.equalsIgnoreCase(savedAddressObject)) {
                            onAddressMatched(fragment, address);
                            return true;
                        }
                    }

                } else {
                    // The non-default form compares dispatchWords, the address text and type
                    // against each saved address's area, description and tag.
                    String newAddressObject = String.format(ResourceProvider.getInstance().getString(R.string.address_format), dispatchWords, fragment.tvAddress.getText().toString().trim(), type);
                    for (Address address : addresses) {
                        String savedAddressObject = String.format(ResourceProvider.getInstance().getString(R.string.address_format), address.area, address.description.trim(), address.tag);
                        String enterAddressObject = String.format(ResourceProvider.getInstance().getString(R.string.address_format), address.area, address.description.trim(), address.tag);
                        if (newAddressObject.equalsIgnoreCase(savedAddressObject)) {
                            onAddressMatched(fragment, address);
                            return true;
                        }
                    }
                }

                return false;
            }

            // A duplicate is not saved again; the existing address is used instead. A checkout
            // keeps it only when both the branch id and the store id equal the current selection
            // (TextUtils.equals treats two nulls as equal), and otherwise reports a store change.
            // A cart flow passes it on with the deal. The plain flow pops this screen before
            // reporting the address.
            private void onAddressMatched(LocationFragment fragment, Address address) {
                Fragment sheet = fragment.addressSheet;
                if (sheet != null && sheet.isAdded()) {
                    // Dismissed allowing state loss, because the LiveData callback can arrive
                    // after the state has been saved.
                    fragment.addressSheet.dismissAllowingStateLoss();
                }
                AppPrefs.getInstance().setStatesJson("");
                fragment.hideLoading();
                if (fragment.isForCheckout) {
                    if (TextUtils.equals(address.pickupBranchId, fragment.viewModel.getSelectedBranchId()) && TextUtils.equals(address.storeId, fragment.viewModel.getSelectedStoreId())) {
                        fragment.host.onCheckoutAddressSelected(address);
                    } else {
                        fragment.host.onStoreChanged();
                    }
                } else if (fragment.isForCart) {
                    fragment.host.onCartAddressSelected(address, fragment.deal);
                } else {
                    fragment.host.popFragment();
                    fragment.host.onAddressSelected(address, fragment.deal);
                }
            }

            @Override
            public void onChanged(Object fetchedAddressesObject) {
                // Removed before doing anything else, so a later change to the address list cannot
                // start a second save from the same tap.
                viewModel.addressesState.removeObserver(this);
                List<Address> fetchedAddresses = (List<Address>) fetchedAddressesObject;
                if (!isAddressFound(fetchedAddresses, LocationFragment.this, defaultAdd)) {
                    //address is not already saved
                    if (!isEditable) {//register new address
                        AddressViewModel addressViewModel = viewModel;
                        // selectedLatLng must be set here. The confirm button opens the sheet only
                        // when it is non-null, which protects this path.
                        double latitude = selectedLatLng.latitude;
                        double longitude = selectedLatLng.longitude;
                        String addressText = tvAddress.getText().toString();
                        // When validation fails, no request is sent and dineInEvent receives false
                        // for its observer.
                        if (addressViewModel.validateFields(hasAddressText, defaultAdd, addressText, buildingName, flatNum, floorNum, villaNum, type, dispatchWords)) {
                            MediatorLiveData<Address> addressLiveData = addressViewModel.address;
                            ConfigViewModel config = addressViewModel.dataHolder;
                            MutableLiveData resultLiveData = new MutableLiveData<>();
                            // A default address sends building, flat and villa with null dispatch
                            // words. The other form sends null for those three and sends
                            // dispatchWords in the last slot.
                            if (defaultAdd) {
                                ApiClient apiManager = AppContainer.getInstance().apiClient;
                                RegisterAddressRequest request = new RegisterAddressRequest(latitude, longitude, addressText, buildingName, flatNum, floorNum, "DELIVERY",
                                        "DELIVERY", "DEFAULT", apartNum,
                                        villaNum, type, null);
                                // The request runs asynchronously, and its result reaches
                                // resultLiveData through AddressCallback.
                                apiManager.apiService.registerAddress(request).enqueue(new AddressCallback(config, resultLiveData));
                            } else {
                                ApiClient apiManager = AppContainer.getInstance().apiClient;
                                RegisterAddressRequest request = new RegisterAddressRequest(latitude, longitude, addressText, null, null, floorNum,
                                        "DELIVERY", "DELIVERY", "DEFAULT",
                                        apartNum, null, type, dispatchWords);
                                apiManager.apiService.registerAddress(request).enqueue(new AddressCallback(config, resultLiveData));
                            }

                            // The register result reaches the address live data through this
                            // mediator source. The observer set in onViewCreated reacts to it.
                            addressLiveData.addSource(resultLiveData, new LiveDataObserver(addressViewModel));
                        } else {
                            addressViewModel.dineInEvent.setValue(new Event<>(Boolean.FALSE));
                        }
                    } else {
                        //update the existing address on the server
                        AddressViewModel addressViewModel = viewModel;
                        // On this path selectedAddress must be non-null; it comes from the
                        // arguments whenever is_editable was passed as true.
                        String addressId = selectedAddress.addressId;
                        double latitude = selectedLatLng.latitude;
                        double longitude = selectedLatLng.longitude;
                        String addressText = tvAddress.getText().toString();
                        // In the update path, validation receives floorNum as the register path
                        // does.
                        if (addressViewModel.validateFields(hasAddressText, defaultAdd, addressText, buildingName, flatNum, floorNum, villaNum, type, dispatchWords)) {
                            if (defaultAdd) {
                                // The update result is added as a source of selectedAddress, which
                                // onViewCreated observes through ObserverCallback. Each save adds
                                // one more source.
                                addressViewModel.selectedAddress.addSource(addressViewModel.updateAddress(addressId, latitude, longitude, addressText, buildingName, flatNum, floorNum, apartNum, villaNum, type, null),
                                        new ViewModelCallback(addressViewModel, 0));
                            } else {
                                addressViewModel.selectedAddress.addSource(addressViewModel.updateAddress(addressId, latitude, longitude, addressText, null, null, floorNum, apartNum, null, type, dispatchWords),
                                        new ViewModelCallback(addressViewModel, 0));
                            }
                        } else {
                            addressViewModel.dineInEvent.setValue(new Event<>(Boolean.FALSE));
                        }
                    }
                }
            }
        });
    }

    /**
     * Any camera movement and any click handled by onViewClicked reset the marker title to the
     * move-map hint, as long as the activity is still alive.
     */
    public void showMoveMapHint() {
        if (getActivity() != null && !getActivity().isFinishing() && tvMarkerTitle != null) {
            tvMarkerTitle.setText(getString(R.string.move_map_to_select_location));
        }
    }

    public final void updateBuildingHint() {
        if (viewModel != null) {
            // Reads the building hint from the view model, and the helper text from the
            // "BUILDING_NAME_HELPER_TEXT" preference, falling back to the example string resource.
            tilBuildingName.setHint(viewModel.getBuildingHint());
            tilBuildingName.setHelperText(viewModel.dataHolder.repository.prefs.prefs.getString("BUILDING_NAME_HELPER_TEXT", ResourceProvider.getInstance().getString(R.string.example_building_name)));
        }
    }

    /**
     * Glide loads the flag picked by the home image URL and the country key into the flag view.
     * Passing clearCart as true also sends the map to the default location and refreshes the
     * order-mode buttons.
     */
    public void updateCountryFlag(boolean clearCart) {
        Glide.with(ivCountryFlag).load(
                AppUtils.getCountryFlagFileName(AppContainer.getInstance().prefs.getHomeImageUrl(),
                        AppContainer.getInstance().prefs.getCountryKey())).into(ivCountryFlag);

        updateBuildingHint();

        if (clearCart) {
            moveToDefaultLocation();
            updateOrderModeButtons();
        }
    }

    public void updatePopupTexts() {
        // Both popup texts show the country key upper-cased, not the full country name.
        String currentCountry = AppContainer.getInstance().prefs.getCountryKey().toUpperCase();
        try {
            tvPopUpMsg.setText(String.format(ResourceProvider.getInstance().getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country), currentCountry));
        } catch (Exception ex) {
            //ignore silently any exception
        }
        tvPopUpTittle.setText(String.format(ResourceProvider.getInstance().getString(R.string.no_results_found_in_uae), currentCountry));
    }

    /**
     * Every call also marks the confirm button as selected, whatever visibilities are passed.
     */
    public void setOutsideVisibility(int outsideVisibility, int containerVisibility) {
        llOutSideOfPolygon.setVisibility(outsideVisibility);
        clAddressContainerView.setVisibility(containerVisibility);
        btnConfirmLocation.setSelected(true);
    }

    /**
     * The triangle and the marker title change together, and the triangle's visibility alone
     * decides which way they change.
     */
    public final void toggleMarker() {
        if (vTriange.getVisibility() == View.VISIBLE) {
            vTriange.setVisibility(View.GONE);
            tvMarkerTitle.setVisibility(View.GONE);
        } else {
            vTriange.setVisibility(View.VISIBLE);
            tvMarkerTitle.setVisibility(View.VISIBLE);
        }
    }

    public void animateSeparator() {
        // Moves right by the offset for English and left for other languages. One reverse repeat
        // brings the separator back, for 1400 ms in total at 700 ms each way.
        separatorAnimation = new TranslateAnimation(0.0F, Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? AppUtils.getAnimationOffset() : -AppUtils.getAnimationOffset(), 0.0F, 0.0F);
        separatorAnimation.setRepeatCount(1);
        separatorAnimation.setRepeatMode(Animation.REVERSE);
        separatorAnimation.setInterpolator(new LinearInterpolator());
        separatorAnimation.setFillAfter(false);
        separatorAnimation.setDuration(700L);
        vSeparator.startAnimation(separatorAnimation);
    }

    /**
     * Returns without doing anything when the fragment is detached or its view is gone. The
     * enabled background needs both hasAddressText and a trimmed address that is not empty, so
     * whitespace alone keeps the button looking disabled.
     */
    public synchronized void updateConfirmButton() {
        if (isAdded() && getView() != null && btnConfirmLocation != null) {
            if (hasAddressText && !CustomizationTextFormatter.isEmpty(tvAddress.getText().toString().trim())) {
                btnConfirmLocation.setBackground(ColorResolver.getDrawable(getContext(), R.drawable.confirm_address_btn_enabled));
            } else {
                btnConfirmLocation.setBackground(ColorResolver.getDrawable(getContext(), R.drawable.confirm_address_btn_disabled));
            }
            switch (rgAddType.getCheckedRadioButtonId()) {
                default:
                    break;
            }
        }
    }

    /**
     * The pin has an address the user can confirm: the address shown for it (tvLocation, when
     * set) becomes the address to save, and the confirm button shows as enabled.
     */
    public void enableConfirm() {
        // When tvLocation is empty, tvAddress keeps its previous text but the flag below is still
        // set, so the button look then depends on that older text.
        if (!CustomizationTextFormatter.isEmpty(tvLocation.getText().toString().trim())) {
            tvAddress.setText(tvLocation.getText().toString().trim());
        }
        hasAddressText = true;
        updateConfirmButton();
    }

    /**
     * The address being edited was saved: the sheet closes, the saved addresses are to be fetched
     * again, and the screen goes on as one for a new address.
     */
    public void refreshAddress() {
        dismissAddressSheet();
        viewModel.dataHolder.repository.prefs.setAddressApiStatus(Result.Status.FAILURE);
        selectedAddress = null;
        // With isEditable false, the next save goes through duplicate matching and registration
        // instead of the update request.
        isEditable = false;
    }

    /**
     * The country was switched: its settings are applied, and the flag, hints, texts and the
     * ways of ordering follow it.
     */
    public void refreshCountry() {
        // Looks up the validation entry for the stored country key. When it is found, PrefsWriter2
        // writes it into AppPrefs; when it is not found, that step is skipped and the views below
        // are still refreshed.
        ContrySpecificValidation country = AppUtils.findCountryByName(AppPrefs.getInstance().getCountryKey());
        if (country != null) {
            new PrefsWriter2(AppPrefs.getInstance(), Collections.singletonList(country), 0).accept(0);
        }
        isCountryChanged = true;
        updateCountryFlag(false);
        updatePopupTexts();
        updateOrderModeButtons();
    }

    /**
     * After a country switch: a pin inside the new country is looked at again (its address, and
     * whether it can be delivered to); otherwise the map goes to the country's default location.
     */
    public void proceedWithLocation() {
        // Runs the idle handler again at the current pin only when the map and pin exist, the
        // country is known, and either the country has no geofence or the pin lies inside its
        // polygon. In every other case the map moves to the default location.
        ContrySpecificValidation country = AppUtils.findCountryByName(AppPrefs.getInstance().getCountryKey());
        if (map != null && selectedLatLng != null && country != null && (country.getCountryGeoFenceCoords() == null
                || GeoUtils.isPointInPolygon(selectedLatLng.latitude, selectedLatLng.longitude, AppUtils.getGeoFenceLatLngs(country), true))) {
            // Called directly because the camera has not moved, so the map will not raise an idle
            // event by itself.
            cameraIdleListener.onCameraIdle();
        } else {
            moveToDefaultLocation();
        }
    }

    /**
     * Checks whether the current pin can receive deliveries and gets its address. The request
     * result goes into a new MutableLiveData on each call, and that value is observed for the
     * lifetime of the view. selectedLatLng must be non-null.
     */
    public void fetchAddressForLocation() {
        AddressViewModel addressViewModel = viewModel;
        LatLng latLng = this.selectedLatLng;
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        ConfigViewModel config = addressViewModel.dataHolder;
        MutableLiveData resultLiveData = new MutableLiveData<>();
        AppContainer.getInstance().apiClient.apiService.validateDeliveryLocation(latitude, longitude, "LOCATION", "DELIVERY").enqueue(new FetchAddressCallback(config, resultLiveData));
        resultLiveData.observe(getViewLifecycleOwner(), new LocationPinObserver(this, 1));
    }

    @Override
    public void onPositiveClick() {
        // The positive button of the permission dialog opens the app settings.
        openSettings();
    }

    /**
     * On the first fix after the screen opens, a country switch within the interval sends the map
     * to the default location instead of the fix. After a fetch-location tap, the map always
     * follows the fix. Updates stop after one fix, and the blue dot is shown without the built-in
     * button.
     */
    @Override
    public void onLocationReceived(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        if (!isFetchingLocation) {
            long lastCountryChangedTime = AppPrefs.getInstance().prefs.getLong("CHANGE_COUNTRY_TIME", 0L);
            // The interval is stored in seconds and converted to whole minutes by integer
            // division: 180 gives 3 minutes, 90 gives 1, 30 gives 0, so the switch check never
            // holds. A value of zero or less falls back to 3 minutes.
            int switchInterval = AppPrefs.getInstance().prefs.getInt("countrySwitchInterval", 180);
            if (System.currentTimeMillis() - lastCountryChangedTime < TimeUnit.MINUTES.toMillis(switchInterval > 0 ? switchInterval / 60 : 3)) {
                locateMode = 1;
                moveToDefaultLocation();
            } else {
                moveCameraTo(latLng);
            }

        } else {
            moveCameraTo(latLng);
        }
        if (locationHelper != null) {
            locationHelper.stopLocationUpdates();
        }
        if (map != null && PermissionHelper.hasLocationPermission(this.getActivity())) {
            this.map.setMyLocationEnabled(true);
            this.map.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // DelayedTask runs half a second after the activity is created, on a Handler for the
        // calling thread's looper.
        new Handler().postDelayed(new DelayedTask(this), 500L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 900 with RESULT_OK means the user accepted the location settings prompt, so
        // location is requested again.
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            locationHelper.requestLocation(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement LocationFragmentHost stops the attach with an exception,
        // so every later call to host can assume it is set.
        if (!(context instanceof LocationFragmentHost)) {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
        host = (LocationFragmentHost) context;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        showMoveMapHint();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the button that becomes checked is logged; the button losing its check is ignored.
        if (isChecked) {
            viewModel.logTagLocation(button.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created before any view exists, so the map and permission callbacks can
        // use them.
        locationHelper = new LocationHelper(getActivity());
        placesHelper = new PlacesHelper(this);
        // The stored app language is applied to the activity before the view is inflated, with
        // "En" used when none is stored.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).applyLanguage(AppContainer.getInstance().prefs.getAppLanguage() == null ? "En" : AppContainer.getInstance().prefs.getAppLanguage());
        }
        // Each field is read only when its key is present, so a fragment built by newInstance
        // keeps selectedAddress null and isEditable false.
        if (getArguments() != null) {
            if (getArguments().containsKey("selected_address")) {
                selectedAddress = (Address) getArguments().getParcelable("selected_address");
            }
            if (getArguments().containsKey("is_editable")) {
                isEditable = getArguments().getBoolean("is_editable", false);
            }
            if (getArguments().containsKey("isForCheckout")) {
                isForCheckout = getArguments().getBoolean("isForCheckout", false);
            }
            if (getArguments().containsKey("isForCart")) {
                isForCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("deal")) {
                deal = (Deal) getArguments().getParcelable("deal");
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        googleMap.setOnCameraMoveStartedListener(this);
        this.map.setOnCameraIdleListener(cameraIdleListener);
        // The user cannot zoom out beyond level 8.
        this.map.setMinZoomPreference(8);
        AppContainer.getInstance().prefs.getCountryKey().toUpperCase();
        // A new address starts at the device location when permission is granted, and at the
        // stored default otherwise. An edited address starts at its own coordinates.
        if (this.selectedAddress == null) {
            if (PermissionHelper.hasLocationPermission(getActivity())) {
                locationHelper.requestLocation(new CallbackDispatcher2(this));
            } else {
                moveToDefaultLocation();
            }
        } else {
            // moveCameraTo empties the building and flat fields, so it has to run before they are
            // filled from the edited address here.
            moveCameraTo(new LatLng(selectedAddress.lat, selectedAddress.lng));
            if (!CustomizationTextFormatter.isEmpty(selectedAddress.buildingName)) {
                etBuildingName.setText(selectedAddress.buildingName);
            }
            if (!CustomizationTextFormatter.isEmpty(selectedAddress.flatNum)) {
                etFlatNo.setText(selectedAddress.flatNum);
            }
            // Checks the radio button for the saved tag. An unknown tag leaves the Home default
            // chosen in onViewCreated.
            switch (selectedAddress.tag) {
                case "OFFICE":
                    rbOffice.setChecked(true);
                    break;
                case "HOME":
                    rbHome.setChecked(true);
                    break;
                case "HOTEL":
                    rbHotel.setChecked(true);
                    break;
                case "OTHER":
                    rbOther.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed to PermissionHelper, with this fragment as the callback for the
        // grant and refusal handlers.
        PermissionHelper.handlePermissionResult(this.getActivity(), requestCode, permissions, grantResults, this);
    }

    /**
     * Handles taps for every view id listed in the annotation. Each tap first resets the marker
     * title to the move-map hint.
     */
    @OnClick({R.id.iv_cross, R.id.iv_marker, R.id.img_back, R.id.tv_login, R.id.tv_change_location, R.id.btn_confirm_location, R.id.iv_fetch_location, R.id.iv_flag, R.id.iv_drop_down, R.id.tv_popup_yes, R.id.iv_back, R.id.tv_popup_no, R.id.btn_change_country, R.id.rb_dine_in, R.id.rb_delivery})
    public void onViewClicked(View view) {
        showMoveMapHint();
        switch (view.getId()) {
            case R.id.iv_marker: {
                toggleMarker();
                break;
            }
            case R.id.rb_delivery: {
                viewModel.logPickupToDelivery();
                break;
            }
            // Sends the user to the pickup flow and checks delivery again, so this delivery screen
            // keeps delivery selected when the user returns.
            case R.id.rb_pickup: {
                FirebaseAnalytics analytics = App.firebaseAnalytics;
                Bundle params = new Bundle();
                analytics.logEvent("DeliveryToPickup", params);
                viewModel.dialogEvent.setValue(new Event<>(2));
                host.openPickup(isForCheckout, isForCart, false, deal);
                rbDelivery.setChecked(true);
                break;
            }
            case R.id.rb_dine_in: {
                // Delivery is checked again first, so that when dine-in is unavailable the radio
                // group does not stay on it.
                rbDelivery.setChecked(true);//if user clcks on dine in button
                if (viewModel.isDineInEnabled()) {
                    host.openDineIn(isForCheckout, isForCart, false, deal);
                } else {
                    showError(ResourceProvider.getInstance().getString(R.string.order_mode_not_available));
                }
                break;
            }
            case R.id.tv_login: {
                host.openLogin("LocationFragment", isForCheckout);
                break;
            }
            case R.id.img_back:
            case R.id.iv_back: {
                hideKeyboard();
                host.popFragment();
                break;
            }
            // The pending search timer is cancelled before the text is cleared, so a late search
            // cannot bring results back.
            case R.id.iv_cross: {
                Timer timer = this.searchTimer;
                if (timer != null) {
                    timer.cancel();
                }
                etSearchAddress.setText("");
                ivCross.setVisibility(View.GONE);
                llNoResultPopup.setVisibility(View.GONE);
                break;
            }
            // Without a pin, the error text is shown instead. Otherwise any earlier sheet is
            // dismissed, and a new one is opened with the current address text, the address-text
            // flag and the edited address. Its callback is LocationAddressSheetCallback.
            case R.id.btn_confirm_location: {
                if (selectedLatLng != null) {
                    dismissAddressSheet();
                    LocationAddressBottomSheet sheet = LocationAddressBottomSheet.newInstance(tvAddress.getText().toString(), hasAddressText, selectedAddress);
                    addressSheet = sheet;
                    sheet.callback = new LocationAddressSheetCallback(this);
                    sheet.show(getChildFragmentManager(), LocationAddressBottomSheet.class.getName());
                } else {// Show error msg if user has not selected location
                    String errMsg = viewModel.getEmptyMapLocationError();
                    tvErrorLocation.setText(errMsg);
                }
                break;
            }
            case R.id.btn_change_country: {
                AddressViewModel addressViewModel = viewModel;
                // Logs the switch from the current country code, with an empty target and
                // "nonServiceable" as the source.
                addressViewModel.logCountrySwitch(addressViewModel.getCountryCode(), "", "nonServiceable");
                showCountryPicker("ChangeCountryDialogOnLocationScreen");
                break;
            }
            case R.id.iv_flag:
            case R.id.iv_drop_down: {
                viewModel.logEvent("ChangeCountryDialogOnLocationScreen", "FlagClick");
                showCountryPicker("ChangeCountryDialogOnLocationScreen");
                break;
            }
            // The fetching flag and locateMode 2 are set before the permission request, so that
            // onLocationReceived and the refusal handlers see them.
            case R.id.iv_fetch_location: {
                isFetchingLocation = true;
                locateMode = 2;
                FirebaseAnalytics analytics = App.firebaseAnalytics;
                Bundle params = new Bundle();
                analytics.logEvent("MoveMapToSelectLocation", params);
                PermissionHelper.requestLocationPermission(getActivity(), this);
                break;
            }
            case R.id.tv_change_location: {
                FirebaseAnalytics analytics = App.firebaseAnalytics;
                Bundle params = new Bundle();
                analytics.logEvent("ChangeButtonOnStoreLocator", params);
                // Focuses the search field and opens the keyboard so the user can type a new
                // location.
                etSearchAddress.requestFocus();
                showKeyboard();
                break;
            }
            case R.id.tv_popup_no: {
                viewModel.logEvent("SearchLocationOutsideCountry", "Cancel");
                // Hides the description and no-result area without changing the search text.
                llDescription.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_popup_yes: {
                viewModel.logEvent("SearchLocationOutsideCountry", "Yes");
                showCountryPicker("SearchLocationOutsideCountry");
                break;
            }
            default:
                break;
        }
    }

    /**
     * The view model must be created before any observer is registered, and the camera idle
     * listener before the map becomes ready. Observers are tied to the view's lifecycle, so they
     * stop when the view is destroyed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustSoftInput();
        updatePopupTexts();
        updateCountryFlag(false);
        NavigationViewModelFactory homeFactory = new NavigationViewModelFactory(new CartItemsHolder(AppContainer.getInstance()));
        // The HomeViewModel is scoped to the activity and shared with other screens. It is passed
        // to the observer of selectedAddress.
        HomeViewModel homeViewModel = new ViewModelProvider(getActivity(), homeFactory).get(HomeViewModel.class);
        AppViewModelFactory factory = AppComponent.getInstance().getViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(AddressViewModel.class);
        viewModel.register(getActivity(), "LocationFragment");
        viewModel.trackScreen("LOCATION");
        viewModel.dialogEvent.observe(getViewLifecycleOwner(), new AddressObserver(this, 0));
        // The login prompt is shown only to users who are not logged in.
        addressLoginContainer.setVisibility(viewModel.dataHolder.repository.prefs.isLoggedIn() ? View.GONE : View.VISIBLE);
        viewModel.address.observe(getViewLifecycleOwner(), new StateObserver(this, 0));
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new LocationObserver(this, 0));
        viewModel.selectedAddress.observe(getViewLifecycleOwner(), new ObserverCallback(this, homeViewModel));
        viewModel.booleanLiveData.observe(getViewLifecycleOwner(), new LocationPinObserver(this, 0));
        viewModel.errorMessage.observe(getViewLifecycleOwner(), new AddressObserver(this, 1));
        viewModel.dineInEvent.observe(getViewLifecycleOwner(), new StateObserver(this, 1));
        AppContainer.getInstance().cache.getCartUiDtoLiveData().observe(getViewLifecycleOwner(), new LocationObserver(this, 1));
        createCameraIdleListener();
        etSearchAddress.setOnTouchListener(new LocationTouchListener(this, 0));
        etSearchAddress.addTextChangedListener(new SearchTextWatcher(this));
        etBuildingName.addTextChangedListener(new BuildingNameWatcher(this));
        etFlatNo.addTextChangedListener(new FlatNoWatcher(this));
        rgAddType.setOnCheckedChangeListener(new LocationRadioListener(this));
        etSearchAddress.setOnItemClickListener(new PlaceClickListener(this));
        // Text length limits depend on the view-model language: English allows 50 characters for
        // building and 12 for flat, and other languages allow 25 and 6.
        if (viewModel.getLanguage().equalsIgnoreCase("En")) {
            etBuildingName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            etFlatNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        } else {
            etBuildingName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
            etFlatNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
        // Users who are not yet flagged "old_user" get the marker hint visibility flipped once.
        if (!viewModel.dataHolder.repository.prefs.prefs.getBoolean("old_user", false)) {
            toggleMarker();
        }
        // Home is the default tag; onMapReady checks another tag when an existing address is
        // opened.
        rbHome.setChecked(true);
        // Unavailable modes are disabled once here. Delivery is included only in this step, while
        // updateOrderModeButtons later handles only dine-in and pickup.
        if (!viewModel.isDineInEnabled()) {
            rbDineIn.setClickable(false);
            rbDineIn.setOnTouchListener(disabledTouchListener);
            rbDineIn.setAlpha(0.5F);
        }
        if (!AppContainer.getInstance().cache.isPickupEnabled()) {
            rbPickup.setClickable(false);
            rbPickup.setOnTouchListener(disabledTouchListener);
            rbPickup.setAlpha(0.5F);
        }
        if (!AppContainer.getInstance().cache.isDeliveryEnabled()) {
            rbDelivery.setClickable(false);
            rbDelivery.setOnTouchListener(disabledTouchListener);
            rbDelivery.setAlpha(0.5F);
        }
        // The back arrow is turned around for the right-to-left Arabic layout.
        if (AppPrefs.getInstance().isArabic()) {
            ivBack.setRotation(180.0F);
        }
        updateBuildingHint();
        // swap the saved address source for the current country
        AddressViewModel addressViewModel = viewModel;
        LiveData<List<Address>> previousSource = addressViewModel.addressesLiveData;
        if (previousSource != null) {
            addressViewModel.addressesState.removeSource(previousSource);
        }
        // Addresses come from the local database, filtered by the country key read when the view
        // is created.
        AddressDao addressDao = addressViewModel.dataHolder.repository.database.getAddressDao();
        String cacheKey = AppPrefs.getInstance().getCountryKey();
        // The new address source is stored on the view model before it is added, so the next view
        // creation can find it and remove it as previousSource. Without that, addressesState
        // would keep merging addresses from an older source.
        LiveData addressData = addressViewModel.addressesLiveData = addressDao.observeByCountry(cacheKey);
        addressViewModel.addressesState.addSource(addressData, new ViewModelCallback(addressViewModel, 1));
    }

    /**
     * Opens the screen for the chosen mode. The two named fragments are removed for every mode,
     * including an unknown one that opens nothing.
     */
    @Override
    public void onOrderModeSelected(String orderMode) {
        hideKeyboard();
        switch (orderMode) {
            case "STORE":
                host.openPickup(isForCheckout, isForCart, false, deal);
                break;
            case "DRIVETHRU":
                host.openDriveThru(isForCheckout, isForCart, false, deal);
                break;
            case "CARHOP":
                host.openCarhop(isForCheckout, isForCart, false, deal);
                break;
            case "DINEIN":
                host.openDineIn(isForCheckout, isForCart, false, deal);
                break;
            default:
                break;
        }
        host.removeFragment("HardeesLocationFragment");
        host.removeFragment("SavedAddressFragment");
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Once permission is granted, a fix is requested with this fragment as the listener, which
        // leads to onLocationReceived.
        locationHelper.requestLocation(this);
    }

    public void adjustSoftInput() {
        // Sets the input mode on the host activity's window, so it affects the whole activity and
        // not only this screen. It is skipped when there is no activity or window.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(32);
        }
    }

    @Override
    public void onNegativeClick() {
        // The negative button of the permission dialog always sends the map to the default
        // location. A refusal is logged and the mode reset only after a fetch-location tap.
        moveToDefaultLocation();
        int mode = locateMode;
        if (mode == 2) {
            if (mode == 2) {
                viewModel.logLocationNotAllowed("LocateMe", "Delivery");
            }
            locateMode = 4;
        }
    }

    /**
     * The building, flat and search fields are cleared on every call, even when the map is not
     * ready or latLng is null. Only the camera animation, to zoom 19, needs both.
     */
    public final void moveCameraTo(LatLng latLng) {
        etBuildingName.setText("");
        etFlatNo.setText("");
        etSearchAddress.setText("");
        if (map != null && latLng != null) {
            CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(latLng, 19);
            map.animateCamera(yourLocation);
        }
    }

    @Override
    public String getOrderType() {
        // This screen always handles delivery addresses.
        return "DELIVERY";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_location;
    }

    public interface LocationSelectionListener {}

    /**
     * The host activity must implement this interface, as onAttach enforces; this class uses these
     * callbacks for navigation, toolbar and header updates, and for reporting the chosen address.
     */
    public interface LocationFragmentHost extends FragmentHost {
        void showToast(String message);

        void onStoreChanged();

        void onLocationUnavailable();

        void onCartAddressSelected(Address address, Deal deal);

        void refreshFragment(String tag);

        void updateHeader();

        void hideBottomNavigation();

        void setupToolbar();

        void onLocationDetected(int launchCount, Location location);

        void setCheckoutMode(boolean isForCheckout);

        void openLogin(String source, boolean isForCheckout);

        void openPickup(boolean isForCheckout, boolean isForCart, boolean flag, Deal deal);

        void openDineIn(boolean isForCheckout, boolean isForCart, boolean flag, Deal deal);

        void openDriveThru(boolean isForCheckout, boolean isForCart, boolean flag, Deal deal);

        void openCarhop(boolean isForCheckout, boolean isForCart, boolean flag, Deal deal);

        void onCheckoutAddressSelected(Address address);

        void onAddressSelected(Address address, Deal deal);

        void onAddressAdded();
    }
}
