/*
 * Routes many unrelated change notifications through one ChangeObserver class. Each overloaded
 * constructor records a kind number, a target object to act on, and an argument captured when the
 * observer was built. onChanged switches on that kind, casts target, argument and the incoming
 * value back to the types that constructor implies, and runs the matching reaction. Most reactions
 * update a fragment, view or view model after a country switch, a nearest-store lookup, a reverse
 * geocode or a server result, and write through the shared AppContainer and AppPrefs singletons.
 * Kinds 0 to 19 are handled inline; kinds 20 and above go to private helper methods.
 */
package app.common;

import android.location.Location;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
import androidx.lifecycle.MutableLiveData;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.BundleWithDependableStepsModel;
import com.sydevan.me.data.model.COnfigItemSelected;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.SocialLoginRequest;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.ui.custonviews.CustomStepperGroup;
import com.sydevan.me.ui.custonviews.CustomizationCustomRadioGroup;
import com.sydevan.me.ui.custonviews.HardeesCustomStepperGroup;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.CarhopDialogListener;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.HardeesLocationFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.addlocation.PickupDialogListener;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.dinein.DineInProceedCallback;
import com.sydevan.me.ui.home.location.drivethru.DriveThruDialogListener;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.BundleViewHolder;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

/**
 * The suppressions cover the raw Event, Result, MutableLiveData and List uses below. The compiler
 * cannot check that the incoming value matches the kind, so a value of the wrong type fails only
 * at run time, with a ClassCastException at the cast in the chosen branch.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObserverCallback implements ChangeObserver {
    // Selects which of the observer bodies below runs; set by each constructor.
    private final int kind;
    // The object the reaction acts on. Its real type is fixed by the constructor that set kind,
    // and each branch casts it back to that type; for example, kind 3 expects a HomeFragment here.
    private final Object target;
    // Context captured when the observer was built, such as the country being switched to, the
    // searched location, the picked store, the chosen language or a live data to report into. Each
    // branch casts it back, as it does with target.
    private final Object argument;

    // Kind 20. Copies the product links of the options in the incoming model into the captured
    // options. It then forwards the holder's adapter position, its selected config, the previous
    // and new step lists, and the new options to the holder's callback. Because the copy runs
    // before the listener call, the captured options already carry the new links when the listener
    // is told.
    private void onCustomizationStepsChanged(Object data) {
        CustomizationViewHolder holder = (CustomizationViewHolder) target;
        BundleProductOptions bundleProductOptions = (BundleProductOptions) argument;
        BundleWithDependableStepsModel model = (BundleWithDependableStepsModel) data;
        // The cast assumes getBundleProductOptions returns a BundleProductOptions; any other
        // ProductOptionsBase subtype makes this line throw ClassCastException.
        bundleProductOptions.setProductLinksList(((BundleProductOptions) model.getBundleProductOptions()).getProductLinksList());
        CustomizationViewHolder.Listener listener = holder.callback;
        // The position is read when the event arrives, not when the observer was made.
        // RecyclerView reports NO_POSITION, which is -1, for a holder that has no adapter position
        // at that moment.
        int adapterPosition = holder.getAdapterPosition();
        COnfigItemSelected selected = holder.selectedConfig;
        List<Integer> previousSteps = model.getPreviousSteps();
        List<Integer> newSteps = model.getNewSteps();
        ProductOptionsBase options = model.getBundleProductOptions();
        listener.onOptionsChanged(adapterPosition, selected, previousSteps, newSteps, options);
    }

    // Kind 21. Rebuilds the stepper's steps only when the event carries a non-null payload; an
    // event with a null payload leaves the group exactly as it is.
    private void onStepperEvent(Object data) {
        CustomStepperGroup stepperGroup = (CustomStepperGroup) target;
        Event event = (Event) data;
        if (event.getData() != null) {
            stepperGroup.rebuildSteps();
        }
    }

    // Kind 22. On a non-null event payload, removes the group's last child view and appends a
    // fresh view for each option from startIndex to the end of the option list. It then reapplies
    // the selections held by the captured option.
    private void onRadioGroupEvent(Object data) {
        CustomizationCustomRadioGroup customRadioGroup = (CustomizationCustomRadioGroup) target;
        ConfigurableProductOption configurableProductOption = (ConfigurableProductOption) argument;
        Event event = (Event) data;
        if (event.getData() != null) {
            // Exactly one child is removed, the last one. With startIndex 3 and five options,
            // views for options 3 and 4 are then appended after the remaining children.
            customRadioGroup.removeViewAt(customRadioGroup.getChildCount() - 1);
            if (customRadioGroup.productOption.getOptions() != null && customRadioGroup.productOption.getOptions().size() != 0) {
                // The loop starts at startIndex rather than 0, so options before that index are
                // not recreated. If startIndex is at or beyond the list size, nothing is appended.
                for (int j = customRadioGroup.startIndex; j < customRadioGroup.productOption.getOptions().size(); j++) {
                    LinearLayout layout = customRadioGroup.createOptionView(customRadioGroup.productOption.getOptions().get(j), j);
                    // createOptionView may return null, and such an option gets no view. The
                    // number of added children can therefore be smaller than the number of options
                    // in range.
                    if (layout != null) {
                        customRadioGroup.addView(layout);
                    }
                }
            }
            // This runs after the views are rebuilt, so the captured option's selections land on
            // the newly added option views rather than on the removed ones.
            customRadioGroup.setSelectionsForOptions(configurableProductOption);
        }
    }

    // Kind 23. Does the same as kind 20 but reads a BundleViewHolder. Links are copied into the
    // captured options first. Then the holder's callback, typed as the customization listener,
    // receives the position, selection, old and new steps, and the new options.
    private void onBundleHolderStepsChanged(Object data) {
        BundleViewHolder holder = (BundleViewHolder) target;
        BundleProductOptions bundleProductOptions = (BundleProductOptions) argument;
        BundleWithDependableStepsModel model = (BundleWithDependableStepsModel) data;
        bundleProductOptions.setProductLinksList(((BundleProductOptions) model.getBundleProductOptions()).getProductLinksList());
        CustomizationViewHolder.Listener listener = holder.callback;
        int adapterPosition = holder.getAdapterPosition();
        COnfigItemSelected selected = holder.selectedConfig;
        List<Integer> previousSteps = model.getPreviousSteps();
        List<Integer> newSteps = model.getNewSteps();
        ProductOptionsBase options = model.getBundleProductOptions();
        listener.onOptionsChanged(adapterPosition, selected, previousSteps, newSteps, options);
    }

    // Kind 24. Follows the same rule as kind 21 for the stepper subclass: the steps are rebuilt
    // only on a non-null event payload. The cast means a plain CustomStepperGroup target would
    // fail here.
    private void onHardeesStepperEvent(Object data) {
        CustomStepperGroup stepperGroup = (HardeesCustomStepperGroup) target;
        Event event = (Event) data;
        if (event.getData() != null) {
            stepperGroup.rebuildSteps();
        }
    }

    // Kind 25. Reacts to the user returned by a country switch on the add-number screen. Loading
    // is hidden and the phone field's length filter is rebuilt in both outcomes. With a user, the
    // captured country goes to PrefsWriter2, then the cart session is reset, the store menu is
    // initialised, a forced refresh starts, the field is cleared and the screen goes back.
    // Otherwise a generic error shows.
    private void onAddNumberUserChanged(Object data) {
        AddNumberFragment fragment = (AddNumberFragment) target;
        ContrySpecificValidation validation = (ContrySpecificValidation) argument;
        UserModel user = (UserModel) data;
        fragment.hideLoading();
        // The filter takes the phone length held in AppPrefs at this moment. For a length of 9,
        // the field then accepts at most 9 characters, and longer input is cut at entry.
        fragment.etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppPrefs.getInstance().getPhoneLength())});
        if (user != null) {
            // The country's settings, its Arabic name included, are copied into the preferences.
            new PrefsWriter2(AppContainer.getInstance().prefs, Collections.singletonList(validation), 0).accept(0);
            // These three calls come after the preferences write above. Anything they read from
            // the preferences therefore sees the values just written.
            new CartController(AppContainer.getInstance()).resetSession();
            AppContainer.getInstance().cache.initStoreMenu();
            AppContainer.getInstance().refresh(true, "");
            // The number is cleared before goBack, so the field is empty if this fragment's view
            // is shown again.
            fragment.etMobileNumber.setText("");
            fragment.navigator.goBack();
        } else {
            fragment.showError(fragment.getString(R.string.txt_something_went_wrong));
        }
    }

    // Kind 26. On the my-addresses screen, a returned user triggers the same PrefsWriter2 write,
    // sets the address API status to FAILURE, re-applies the current selection, starts a refresh
    // and observes menu sync progress. It then resets the address session, reloads addresses, and
    // resets and reloads the screen. A null user shows a generic error, and hideLoading runs only
    // in the user branch.
    private void onMyAddressesUserChanged(Object data) {
        MyAddressesFragment fragment = (MyAddressesFragment) target;
        ContrySpecificValidation validation = (ContrySpecificValidation) argument;
        UserModel user = (UserModel) data;
        if (user != null) {
            fragment.hideLoading();
            new PrefsWriter2(AppContainer.getInstance().prefs, Collections.singletonList(validation), 0).accept(0);
            // The status is set before the address reload below, so that reload begins from a
            // FAILURE status rather than from an earlier one.
            AppContainer.getInstance().prefs.setAddressApiStatus(Result.Status.FAILURE);
            fragment.viewModel.updateSelection(fragment.selection);
            AppContainer.getInstance().refresh(true, "");
            // Each call adds another AddNumberListener of kind 1 to menu sync progress, tied to
            // the fragment's view lifecycle owner.
            AppContainer.getInstance().menuSyncProgress.observe(fragment.getViewLifecycleOwner(), new AddNumberListener(fragment, 1));
            AddressPresenter presenter = fragment.viewModel;
            List<Address> savedAddresses = fragment.addresses;
            // This is true only for a non-null, non-empty list: null and an empty list both give
            // false, and three saved addresses give true. It is read before resetState and
            // reloadData run below.
            boolean hasAddresses = savedAddresses != null && savedAddresses.size() > 0;
            presenter.repository.resetSession();
            // The country key is read from the preferences after the write above, so addresses are
            // requested with the key that write left in place.
            presenter.repository.loadAddresses(AppContainer.getInstance().prefs.getCountryKey(), hasAddresses);
            fragment.resetState();
            fragment.reloadData();
        } else {
            fragment.showError(fragment.getString(R.string.txt_something_went_wrong));
        }
    }

    // Kind 27. Handles a social login result. On success, the returned user is kept on the view
    // model and its phone is saved when present. The user is passed to CartAnalytics.updateUser
    // and saved when the profile step is 1, or when the medium is not TWITTER and the email is
    // non-empty and verified. The user event is then published. On failure, a login failure is
    // reported and the failure's fields are published.
    private void onSocialLoginResult(Object data) {
        ErrorViewModel errorViewModel = (ErrorViewModel) target;
        SocialLoginRequest socialLoginRequest = (SocialLoginRequest) argument;
        Result result = (Result) data;
        if (result.isSuccessful()) {
            // The assignment inside the condition stores the user on the view model before its
            // phone is checked. The checks that follow therefore read errorViewModel.user.
            if ((errorViewModel.user = (UserModel) result.getData()).getPhnNo() != null) {
                AppPrefs prefs = AppPrefs.getInstance();
                String phnNo = errorViewModel.user.getPhnNo();
                prefs.saveString(phnNo, "phone");
            }
            // This block and the next can both run for the same user. For profile step 1 and a
            // verified, non-empty email from a medium other than TWITTER, updateUser and saveUser
            // are each called twice.
            if (errorViewModel.user.getProfileStep() == 1) {
                CartAnalytics.updateUser(errorViewModel.user, true);
                errorViewModel.repository.repository.prefs.saveUser(errorViewModel.user);
            }
            // equalsIgnoreCase makes any casing of TWITTER skip this block. The email must be
            // non-empty and getEmailVerified must equal 1; a value of 0 skips the save.
            if (!socialLoginRequest.getMedium().equalsIgnoreCase("TWITTER") && !CustomizationTextFormatter.isEmpty(errorViewModel.user.getEmail()) && errorViewModel.user.getEmailVerified() == 1) {
                CartAnalytics.updateUser(errorViewModel.user, true);
                errorViewModel.repository.repository.prefs.saveUser(errorViewModel.user);
            }
            // The event is published last, after any phone or user saves above, so observers of
            // userLiveData see those preference writes already done.
            errorViewModel.userLiveData.setValue(new Event<>((UserModel) result.getData()));
        } else {
            // Only TWITTER gets its own label. FB and every other medium are reported with the
            // label Google, and each branch passes the failure message with an empty second
            // argument.
            if (socialLoginRequest.getMedium().equalsIgnoreCase("FB")) {
                String message = result.getFailureResponse().getMessage();
                AnalyticsEvents.sendLoginFailure(message, "", "Google");
            } else if (socialLoginRequest.getMedium().equalsIgnoreCase("TWITTER")) {
                String message = result.getFailureResponse().getMessage();
                AnalyticsEvents.sendLoginFailure(message, "", "Twitter");
            } else {
                String message = result.getFailureResponse().getMessage();
                AnalyticsEvents.sendLoginFailure(message, "", "Google");
            }
            // Status, code and message are copied into the shared error data, which is then published once.
            errorViewModel.failureResponse.setStatus(result.getFailureResponse().getStatus());
            errorViewModel.failureResponse.setCode(result.getFailureResponse().getCode());
            errorViewModel.failureResponse.setMessage(result.getFailureResponse().getMessage());
            // The view model's single failureResponse object is updated in place and then wrapped
            // in a new Event. Each failure therefore yields a fresh event over the same response
            // object.
            errorViewModel.failureEvent.setValue(new Event<>(errorViewModel.failureResponse));
        }
    }

    // Kind 28, reached through the default branch of onChanged. A returned user hides loading and
    // hands the captured country to onCountrySelected. A null user shows a generic error, and
    // hideLoading is not called in that case.
    private void onOnBoardingUserChanged(Object data) {
        OnBoardingFragment fragment = (OnBoardingFragment) target;
        ContrySpecificValidation validation = (ContrySpecificValidation) argument;
        UserModel user = (UserModel) data;
        if (user != null) {
            fragment.hideLoading();
            fragment.onCountrySelected(validation);
        } else {
            fragment.showError(fragment.getString(R.string.txt_something_went_wrong));
        }
    }

    // Entry point for every kind. enabled and serviceEnabled start at true and false on each call.
    // Case 1 may overwrite enabled during its drive-thru scan, and cases 5 and 17 set
    // serviceEnabled from their config scans. Cases 6 and 18 read enabled, and case 14 reads
    // serviceEnabled, at those starting values. Each case returns, so one reaction runs per call.
    @Override
    public final void onChanged(final Object data) {
        boolean enabled = true;
        boolean serviceEnabled = false;
        switch (kind) {
            // Kind 0: a geocode result on the target home fragment. Its address and the captured
            // failure response are shown together in the failure dialog.
            case 0: {
                HardeesHomeFragment fragment = (HardeesHomeFragment) target;
                FailureResponse failureResponse = (FailureResponse) argument;
                GeocodeResult geocodeResult = (GeocodeResult) data;
                fragment.showFailureDialog(geocodeResult.address, failureResponse);
                return;
            }
            // Kind 1: the answer to a country change on the target home fragment. Loading hides
            // first in both outcomes, and a null user shows the no-internet message instead of the
            // generic error.
            case 1: {
                HardeesHomeFragment fragment = (HardeesHomeFragment) target;
                ContrySpecificValidation validation = (ContrySpecificValidation) argument;
                UserModel user = (UserModel) data;
                fragment.hideLoading();
                if (user != null) {
                    // The saved address is read before the country changes and before
                    // saveSavedAddress(null) below. The delivery type checked later is therefore
                    // that of the address held before the switch.
                    SavedAddress savedAddress = AppPrefs.getInstance().getSavedAddress();
                    fragment.currentOrder = null;
                    fragment.pendingOrderInfo = null;
                    // The first argument is read before setCountry below runs, so the tracked
                    // change compares the selection reported at that point with the captured
                    // country.
                    fragment.homeViewModel.trackCountryChange(fragment.homeViewModel.getSelectedCountry(), validation.getCountry(), "ChangeCountryDialogOnHome", "Confirm", false);
                    AppContainer.getInstance().prefs.setCountry(validation.getCountry());
                    AppContainer.getInstance().prefs.setCountryAr(validation.getCountryAr());
                    AppPrefs prefs = AppContainer.getInstance().prefs;
                    // Saves no address under the key of this user and the new country, so the next
                    // read of the saved address finds none. This step must come after the country
                    // is set, because the key depends on the current country.
                    prefs.saveSavedAddress(null);
                    // Adapter reset and reload, home data load, UI refresh, session reset, address
                    // flag and re-observing all run after the preference writes above, in this
                    // order.
                    fragment.homeAdapter.resetState();
                    fragment.homeAdapter.reloadData();
                    fragment.loadHomeData();
                    fragment.refreshUi();
                    fragment.homeViewModel.repository.resetSession();
                    // This is true only for a non-null, non-empty addressItems list; null and
                    // empty both give false.
                    fragment.homeViewModel.setHasAddresses(fragment.addressItems != null && fragment.addressItems.size() > 0);
                    fragment.observeViewModels();
                    // A Handler built with no Looper argument uses the calling thread's looper.
                    // The runnable is posted there and runs after 3000 milliseconds.
                    new Handler().postDelayed(new HomeDelayedRunnable(fragment), 3000L);
                    // The drive-thru check runs only for a saved address of delivery type 5. Any
                    // other type, or no saved address, ends the case at the return further down.
                    if (savedAddress != null && savedAddress.getDeliveryType() == 5) {
                        // Enabled unless a DRIVETHRU config with a DRIVETHRU sub type says otherwise
                        configs:
                        for (AddressTypeConfig config : fragment.homeViewModel.getAddressTypes()) {
                            // The labelled break leaves both loops at the first DRIVETHRU sub type
                            // found under a DRIVETHRU config. A DRIVETHRU config with no such sub
                            // type leaves enabled unchanged, and the scan goes on to later
                            // configs.
                            if (!config.getType().equals("DRIVETHRU")) {
                                continue;
                            }
                            for (AddressSubType subType : config.getSubType()) {
                                if ("DRIVETHRU".equals(subType.getType())) {
                                    // The config's own isEnable decides here, not the sub type's.
                                    // A disabled config that has a DRIVETHRU sub type makes
                                    // enabled false, and the dialog below appears.
                                    enabled = config.isEnable();
                                    break configs;
                                }
                            }
                        }
                        // The dialog shows only for a disabled drive-thru; its negative action
                        // does nothing.
                        if (!enabled) {
                            AppDialogs.showSimpleDialog(fragment.getActivity(), CustomizationTextFormatter.serviceTypeTitle(fragment.getString(R.string.drive_through)),
                                    CustomizationTextFormatter.serviceTypeDescription(fragment.getString(R.string.drive_through)), fragment.getString(R.string.ok),
                                    new AppDialogs.DialogActionListener() {
                                        // The saved address is gone, so the home asks for a location again.
                                        @Override
                                        public void onPositiveClick() {
                                            fragment.showSelectLocation();
                                        }

                                        @Override
                                        public void onNegativeClick() {
                                        }
                                    });
                        }
                        return;
                    }
                } else {
                    fragment.showError(fragment.getString(R.string.no_internet_msg));
                }
                return;
            }
            // Kind 2: a geocode result on the home screen. Its address and the captured failure
            // response are shown in the promo dialog.
            case 2: {
                HomeFragment fragment = (HomeFragment) target;
                FailureResponse failureResponse = (FailureResponse) argument;
                GeocodeResult geocodeResult = (GeocodeResult) data;
                fragment.showPromoDialog(geocodeResult.address, failureResponse);
                return;
            }
            // Kind 3: a country change on the home screen. With a user, the currency is stored,
            // the change is tracked, the screen is switched and the Arabic country name is stored.
            // Video players in the visible items of visible carousels are then detached. Loading
            // hides in both outcomes.
            case 3: {
                HomeFragment fragment = (HomeFragment) target;
                ContrySpecificValidation validation = (ContrySpecificValidation) argument;
                UserModel user = (UserModel) data;
                fragment.hideLoading();
                if (user != null) {
                    AppContainer.getInstance().prefs.setCurrency(validation.getCurrency());
                    fragment.homeViewModel.trackCountryChange(fragment.homeViewModel.getSelectedCountry(), validation.getCountry(), "ChangeCountryDialogOnHome", "Confirm", false);
                    fragment.switchCountry(validation.getCountry());
                    AppContainer.getInstance().prefs.setCountryAr(validation.getCountryAr());
                    RecyclerView rvHome = fragment.rvHome;
                    LinearLayoutManager layoutManager = fragment.layoutManager;
                    // With no layout manager, the player detach step is skipped, while the country
                    // change above has already been applied.
                    if (layoutManager != null) {
                        // The outer loop walks the visible rows. For visible rows 2 to 4, holders
                        // at 2, 3 and 4 are looked up, and only WhatsNewViewHolder rows go on to
                        // their carousels.
                        int startPosition = layoutManager.findFirstVisibleItemPosition();
                        int endPosition = layoutManager.findLastVisibleItemPosition();
                        // Detach players from the visible items of every visible carousel
                        for (int position = startPosition; position <= endPosition; position++) {
                            RecyclerView.ViewHolder viewHolder = rvHome.findViewHolderForLayoutPosition(position);
                            if (viewHolder instanceof WhatsNewViewHolder) {
                                LinearLayoutManager carouselLayoutManager = (LinearLayoutManager) ((WhatsNewViewHolder) viewHolder).rv
                                        .getLayoutManager();
                                if (carouselLayoutManager != null) {
                                    int carouselStart = carouselLayoutManager.findFirstVisibleItemPosition();
                                    int carouselEnd = carouselLayoutManager.findLastVisibleItemPosition();
                                    for (int carouselPosition = carouselStart; carouselPosition <= carouselEnd; carouselPosition++) {
                                        // findViewByPosition returns null for a position that has
                                        // no laid-out view, hence the check before looking up the
                                        // player view.
                                        View view = carouselLayoutManager.findViewByPosition(carouselPosition);
                                        if (view != null) {
                                            PlayerView playerView = view.findViewById(R.id.pv_video);
                                            if (playerView != null) {
                                                // Setting the player to null detaches it from this
                                                // view; the player object itself is not released in
                                                // this step.
                                                playerView.setPlayer(null);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    fragment.showError(fragment.getString(R.string.txt_something_went_wrong));
                }
                return;
            }
            // Kind 4: the nearest-store answer on the carhop screen for the captured location. A
            // null event, or one already handled, only hides loading.
            case 4: {
                CarhopFragment fragment = (CarhopFragment) target;
                Location location = (Location) argument;
                Event event = (Event) data;
                fragment.hideLoading();
                // Events already marked as handled are skipped, so a value delivered again does
                // not repeat the selection and logging below.
                if (event != null && !event.isAlreadyHandled()) {
                    Result result = (Result) event.getData();
                    if (result.isSuccessful()) {
                        // On success the store sits two levels deep: the result's data is a
                        // BaseResponse whose data is the NearestStore. A null store is treated in
                        // the else branch as an error.
                        NearestStore store = (NearestStore) ((BaseResponse) result.getData()).getData();
                        if (store != null) {
                            KFCAutoCompleteView etCityAuto = fragment.etCityAuto;
                            if (etCityAuto != null) {
                                // City and area are picked by id in their autocomplete fields, and
                                // each field is skipped when absent.
                                etCityAuto.selectById(store.getCityId());
                            }
                            KFCAutoCompleteView etStoreAuto = fragment.etStoreAuto;
                            if (etStoreAuto != null) {
                                etStoreAuto.selectById(store.getAreaId());
                            }
                            // The id is turned into text by concatenation, so store id 42 becomes
                            // "42".
                            fragment.viewModel.setStoreId("" + store.getStoreId());
                            // With a detected location and a city or area id of 0, both log calls
                            // below run: first IsNotServiceable, then IsServiceable. With both ids
                            // set, only IsServiceable is logged.
                            if (fragment.isLocationDetected && (store.getCityId() == 0 || store.getAreaId() == 0)) {
                                fragment.showNotServiceable();
                                fragment.viewModel.logLocationEvent(5, "IsNotServiceable", true,
                                        new LatLng(location.getLatitude(), location.getLongitude()));
                            }
                            if (fragment.isLocationDetected) {
                                fragment.viewModel.logLocationEvent(5, "IsServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()));
                            }
                        } else {
                            // A successful result without a store shows the response message, or
                            // the generic text. It logs IsNotServiceable whether or not the
                            // location was detected.
                            if (result.getData() != null) {
                                fragment.showError(((BaseResponse) result.getData()).getMessage());
                            } else {
                                fragment.showError(ResourceProvider.getInstance().getString(R.string.txt_something_went_wrong));
                            }
                            fragment.viewModel.logLocationEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()));
                        }
                    } else if (result.getData() != null) {
                        fragment.showError(((BaseResponse) result.getData()).getMessage());
                    } else {
                        fragment.showError(ResourceProvider.getInstance().getString(R.string.txt_something_went_wrong));
                    }
                }
                return;
            }
            // Kind 5: the answer to a country change on the carhop screen. The change is tracked
            // before hideLoading, whether or not a user came back, and the bottom sheet is
            // dismissed on every path.
            case 5: {
                CarhopFragment fragment = (CarhopFragment) target;
                ContrySpecificValidation validation = (ContrySpecificValidation) argument;
                UserModel user = (UserModel) data;
                fragment.viewModel.trackCountryChange(fragment.viewModel.getSelectedCountry(), validation.getCountry(), "ChangeCountryOnCarhop", "Confirm", false);
                fragment.hideLoading();
                if (user != null) {
                    AppContainer.getInstance().prefs.setCountry(validation.getCountry());
                    AppContainer.getInstance().prefs.setCountryAr(validation.getCountryAr());
                    // The flag file name is built from the home image URL and the country key,
                    // both read after the country writes above.
                    fragment.etCityAuto.setCountryFlag(AppUtils.getCountryFlagFileName(AppContainer.getInstance().prefs.getHomeImageUrl(), AppContainer.getInstance().prefs.getCountryKey()));
                    fragment.reloadData();
                    fragment.loadingFlag = false;
                    // Each call adds another stores observer of kind 2, tied to the fragment's
                    // view lifecycle owner.
                    fragment.viewModel.storesEvent.observe(fragment.getViewLifecycleOwner(), new CarhopObserver(fragment, 2));
                    // On the local-data path, the data holder session is reset and local data
                    // reloads. Otherwise a forced refresh starts and menu sync progress gets a
                    // kind 1 listener.
                    if (fragment.useLocalData) {
                        fragment.viewModel.dataHolder.resetSession();
                        fragment.loadLocalData(true);
                    } else {
                        AppContainer.getInstance().refresh(true, "");
                        AppContainer.getInstance().menuSyncProgress.observe(fragment.getViewLifecycleOwner(), new CarhopLocationListener(fragment, 1));
                    }
                    fragment.clearSelection();
                    List<Address> savedAddresses = fragment.savedAddresses;
                    // This is true only for a non-null, non-empty saved list; null and empty both
                    // give false.
                    fragment.viewModel.setHasAddresses(savedAddresses != null && savedAddresses.size() > 0);
                    fragment.resetState();
                    AddressViewModel presenter = fragment.viewModel;
                    // With no view model, the config scan and dialog are skipped. The proceed step
                    // below then skips itself by its own null check.
                    if (presenter != null) {
                        // Carhop is the CARHOP sub type of the PICKUP config
                        configs:
                        for (AddressTypeConfig config : AppPrefs.getInstance().getAddressTypeConfigs()) {
                            // Only PICKUP configs are searched, and unlike kind 1 the sub type's
                            // isEnable decides. The match ignores case, so "carhop" also counts.
                            // With no CARHOP sub type, serviceEnabled stays false and the dialog
                            // shows.
                            if (!config.getType().equals("PICKUP")) {
                                continue;
                            }
                            for (AddressSubType subType : config.getSubType()) {
                                if (subType.getType().equalsIgnoreCase("CARHOP")) {
                                    serviceEnabled = subType.isEnable();
                                    break configs;
                                }
                            }
                        }
                        // When carhop is off, the sheet is dismissed here and the case returns
                        // before setProceedEnabled, so proceed is not enabled.
                        if (!serviceEnabled) {
                            AppDialogs.showSimpleDialog(fragment.getActivity(), CustomizationTextFormatter.serviceTypeTitle(fragment.getString(R.string.carhop)),
                                    CustomizationTextFormatter.serviceTypeDescription(fragment.getString(R.string.carhop)), fragment.getString(R.string.ok),
                                    new CarhopDialogListener(fragment));
                            fragment.dismissBottomSheet();
                            return;
                        }
                    }
                    AddressViewModel viewModel = fragment.viewModel;
                    if (viewModel != null) {
                        viewModel.setProceedEnabled(true);
                    }
                } else {
                    fragment.showError(fragment.getString(R.string.txt_something_went_wrong));
                }
                fragment.dismissBottomSheet();
                return;
            }
            // Kind 6: a country change on the pickup screen. It follows the shape of kind 5, but
            // resetState runs before reloadData, the address flag is set only on the remote path,
            // and pickup availability is read from the cache.
            case 6: {
                DeliveryPickupFragment fragment = (DeliveryPickupFragment) target;
                ContrySpecificValidation validation = (ContrySpecificValidation) argument;
                UserModel user = (UserModel) data;
                fragment.viewModel.trackCountryChange(fragment.viewModel.getSelectedCountry(), validation.getCountry(), "ChangeCountryOnPickup", "Confirm", false);
                fragment.hideLoading();
                if (user != null) {
                    AppContainer.getInstance().prefs.setCountry(validation.getCountry());
                    AppContainer.getInstance().prefs.setCountryAr(validation.getCountryAr());
                    fragment.etCityAuto.setCountryFlag(AppUtils.getCountryFlagFileName(AppContainer.getInstance().prefs.getHomeImageUrl(), AppContainer.getInstance().prefs.getCountryKey()));
                    fragment.resetState();
                    fragment.reloadData();
                    fragment.loadingFlag = false;
                    fragment.viewModel.storesEvent.observe(fragment.getViewLifecycleOwner(), new PickupStoreListener(fragment, 2));
                    if (fragment.useLocalData) {
                        fragment.viewModel.dataHolder.resetSession();
                        fragment.loadLocalData(true);
                    } else {
                        AppContainer.getInstance().refresh(true, "");
                        AppContainer.getInstance().menuSyncProgress.observe(fragment.getViewLifecycleOwner(), new PickupLocationListener(fragment, 1));
                        List<Address> savedAddresses = fragment.savedAddresses;
                        // enabled is still true here, because nothing in this case changes it. The
                        // flag is therefore just whether the saved list is non-null and non-empty:
                        // two saved addresses give true, and none give false.
                        fragment.viewModel.setHasAddresses(savedAddresses == null || savedAddresses.size() <= 0 ? false : enabled);
                    }
                    fragment.clearSelection();
                    fragment.updateStoreViews();
                    // An exception from the availability check or the dialog is caught and
                    // dropped, so the bottom sheet below is still dismissed.
                    try {
                        if (!AppContainer.getInstance().cache.isPickupEnabled()) {
                            AppDialogs.showSimpleDialog(fragment.getActivity(), CustomizationTextFormatter.serviceTypeTitle(fragment.getString(R.string.pickup)),
                                    CustomizationTextFormatter.serviceTypeDescription(fragment.getString(R.string.pickup)), fragment.getString(R.string.ok),
                                    new PickupDialogListener(fragment));
                        }
                    } catch (Exception e) {
                    }
                } else {
                    fragment.showError(fragment.getString(R.string.txt_something_went_wrong));
                }
                fragment.dismissBottomSheet();
                return;
            }
            // Kind 7: the nearest-store answer on the pickup screen. It matches kind 4, except
            // that the city is selected only for a non-zero store id.
            case 7: {
                DeliveryPickupFragment fragment = (DeliveryPickupFragment) target;
                Location location = (Location) argument;
                Event event = (Event) data;
                fragment.hideLoading();
                if (event != null && !event.isAlreadyHandled()) {
                    Result result = (Result) event.getData();
                    if (result.isSuccessful()) {
                        NearestStore store = (NearestStore) ((BaseResponse) result.getData()).getData();
                        if (store != null) {
                            // A store id of 0 leaves the city field unchanged, while the area is
                            // still selected by id below.
                            if (fragment.etCityAuto != null && store.getStoreId() != 0) {
                                fragment.etCityAuto.selectById(store.getCityId());
                            }
                            KFCAutoCompleteView etStoreAuto = fragment.etStoreAuto;
                            if (etStoreAuto != null) {
                                etStoreAuto.selectById(store.getAreaId());
                            }
                            fragment.viewModel.setStoreId("" + store.getStoreId());
                            if (fragment.isLocationDetected && (store.getCityId() == 0 || store.getAreaId() == 0)) {
                                fragment.showNotServiceable();
                                fragment.viewModel.logLocationEvent(5, "IsNotServiceable", true,
                                        new LatLng(location.getLatitude(), location.getLongitude()));
                            }
                            if (fragment.isLocationDetected) {
                                fragment.viewModel.logLocationEvent(5, "IsServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()));
                            }
                        } else {
                            if (result.getData() != null) {
                                fragment.showError(((BaseResponse) result.getData()).getMessage());
                            } else {
                                fragment.showError(ResourceProvider.getInstance().getString(R.string.txt_something_went_wrong));
                            }
                            fragment.viewModel.logLocationEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()));
                        }
                    } else if (result.getData() != null) {
                        fragment.showError(((BaseResponse) result.getData()).getMessage());
                    } else {
                        fragment.showError(ResourceProvider.getInstance().getString(R.string.txt_something_went_wrong));
                    }
                }
                return;
            }
            // Kind 8: a reverse geocode result on the location fragment of kind 8. A non-empty
            // address in the captured country fills the address text and enables confirm. A known
            // other country hides the marker title and triangle, and refetches only when a
            // LocationFragment is in the full-menu container. An unknown country or an empty
            // address refetches.
            case 8: {
                HardeesLocationFragment fragment = (HardeesLocationFragment) target;
                ContrySpecificValidation validation = (ContrySpecificValidation) argument;
                GeocodeResult geocodeResult = (GeocodeResult) data;
                if (!CustomizationTextFormatter.isEmpty(geocodeResult.address)) {
                    // Country short names compare without case, so "ab" matches "AB". A null
                    // captured country or a null short name goes to the else branch.
                    if (validation != null && geocodeResult.countryShortName != null
                            && geocodeResult.countryShortName.equalsIgnoreCase(validation.getShortCountryName())) {
                        fragment.setOutsideVisibility(View.GONE, View.VISIBLE);
                        View tvMarkerTitle = fragment.tvMarkerTitle;
                        View vTriange = fragment.vTriange;
                        tvMarkerTitle.setVisibility(View.GONE);
                        vTriange.setVisibility(View.GONE);
                        fragment.tvAddress.setText(geocodeResult.address);
                        // The address result source is set to null once its address has been shown
                        // and before the suggestions are hidden.
                        fragment.viewModel.addressResultSource.setValue(null);
                        fragment.hideSuggestions();
                        fragment.enableConfirm();
                    } else {
                        String countryShortName = geocodeResult.countryShortName;
                        if (countryShortName != null && AppUtils.findCountryByShortName(countryShortName) != null) {
                            View tvMarkerTitle = fragment.tvMarkerTitle;
                            View vTriange = fragment.vTriange;
                            tvMarkerTitle.setVisibility(View.GONE);
                            vTriange.setVisibility(View.GONE);
                            // This reads the fragment in the full-menu container and refetches
                            // only when that fragment is a LocationFragment and this fragment
                            // still has a view; otherwise nothing more happens.
                            if (fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment
                                    && fragment.getView() != null) {
                                fragment.fetchAddressForLocation();
                            }
                        } else {
                            fragment.fetchAddressForLocation();
                        }
                    }
                } else {
                    fragment.fetchAddressForLocation();
                }
                return;
            }
            // Kind 9: an address saved from the location screen. If the saved delivery address has
            // the same id, compared without case, the new address replaces it in the view model
            // and the repository. The screen refresh and the host's onAddressAdded run in every
            // case.
            case 9: {
                LocationFragment fragment = (LocationFragment) target;
                HomeViewModel presenter = (HomeViewModel) argument;
                Address address = (Address) data;
                fragment.hideLoading();
                SavedAddress savedAddress = presenter.getSavedAddress();
                // All three conditions must hold: delivery type 2, a stored address, and a
                // matching id. A type 5 address, or one with another id, leaves the stored address
                // untouched.
                if (savedAddress != null && savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null
                        && savedAddress.getAddress().id.equalsIgnoreCase(address.id)) {
                    presenter.deliveryAddress.setValue(address);
                    presenter.repository.saveAddress(address);
                }
                fragment.refreshAddress();
                fragment.host.onAddressAdded();
                return;
            }
            // Kind 10: a reverse geocode result on the delivery location screen. It has the same
            // branches as kind 8, but a match hides the search cursor and puts the trimmed address
            // into tvLocation. An address in another known country shows the non-serviceable sheet
            // for that country.
            case 10: {
                LocationFragment fragment = (LocationFragment) target;
                ContrySpecificValidation validation = (ContrySpecificValidation) argument;
                GeocodeResult geocodeResult = (GeocodeResult) data;
                if (!CustomizationTextFormatter.isEmpty(geocodeResult.address)) {
                    if (validation != null && geocodeResult.countryShortName != null
                            && geocodeResult.countryShortName.equalsIgnoreCase(validation.getShortCountryName())) {
                        fragment.etSearchAddress.setCursorVisible(false);
                        fragment.setOutsideVisibility(View.GONE, View.VISIBLE);
                        View tvMarkerTitle = fragment.tvMarkerTitle;
                        View vTriange = fragment.vTriange;
                        tvMarkerTitle.setVisibility(View.GONE);
                        vTriange.setVisibility(View.GONE);
                        fragment.tvLocation.setText(geocodeResult.address.trim());
                        fragment.viewModel.addressResultSource.setValue(null);
                        fragment.enableConfirm();
                    } else {
                        String countryShortName = geocodeResult.countryShortName;
                        if (countryShortName != null && AppUtils.findCountryByShortName(countryShortName) != null) {
                            View tvMarkerTitle = fragment.tvMarkerTitle;
                            View vTriange = fragment.vTriange;
                            tvMarkerTitle.setVisibility(View.GONE);
                            vTriange.setVisibility(View.GONE);
                            if (fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment
                                    && fragment.getView() != null) {
                                // The lookup from the check above is repeated to obtain the
                                // country handed to the non-serviceable sheet.
                                ContrySpecificValidation countryValidation = AppUtils.findCountryByShortName(geocodeResult.countryShortName);
                                fragment.showNonServiceableSheet(true, countryValidation);
                            }
                        } else {
                            fragment.fetchAddressForLocation();
                        }
                    }
                } else {
                    fragment.fetchAddressForLocation();
                }
                return;
            }
            // Kind 11: the answer to a country switch asked for on the location screen. The switch
            // is logged with IsServiceable before the user is checked, and the address sheet is
            // dismissed on every path.
            case 11: {
                LocationFragment owner = (LocationFragment) target;
                ContrySpecificValidation validation = (ContrySpecificValidation) argument;
                UserModel user = (UserModel) data;
                AddressViewModel viewModel = owner.viewModel;
                viewModel.logCountrySwitch(viewModel.getSelectedCountry(), validation.getCountry(), "IsServiceable");
                // The country is saved only when the switch gave a user, as on the other screens.
                if (user != null) {
                    AppContainer.getInstance().prefs.setCountry(validation.getCountry());
                    AppContainer.getInstance().prefs.setCountryAr(validation.getCountryAr());
                    // refreshCountry runs after both country writes; then loading hides and the
                    // flow continues with the chosen location.
                    owner.refreshCountry();
                    owner.hideLoading();
                    owner.proceedWithLocation();
                } else {
                    LocationFragment fragment = owner;
                    fragment.showError(fragment.getString(R.string.txt_something_went_wrong));
                }
                owner.dismissAddressSheet();
                return;
            }
            // Kind 12: a blob picked for upload. With an API client, config data and a blob base
            // URL all present, the blob is uploaded with that URL's SAS token. Otherwise it goes
            // to saveBlob. A null blob goes to clearBlob, which receives null as the blob.
            case 12: {
                ConfigViewModel presenter = (ConfigViewModel) target;
                MutableLiveData base = (MutableLiveData) argument;
                BlobConfig blobConfig = (BlobConfig) data;
                if (blobConfig != null) {
                    AppContainer container = presenter.repository;
                    // Config data is read several times, and each read must be non-null for the
                    // upload path. If the base URL is missing, the else branch calls saveBlob
                    // instead.
                    if (container.apiClient != null && container.cache.getConfigData() != null
                            && presenter.repository.cache.getConfigData().config.getBlobBaseUrl() != null) {
                        AppContainer uploadContainer = presenter.repository;
                        // The request is enqueued, and its answer goes to a GeocodeCallback that
                        // holds the view model, the captured live data and the blob.
                        uploadContainer.apiClient.uploadBlob(uploadContainer.prefs.getBlobStorageApi(), presenter.repository.cache.getConfigData().config.getBlobBaseUrl().getSasToken(), blobConfig.getContainer(), blobConfig.path)
                                .enqueue(new GeocodeCallback(presenter, base, blobConfig));
                    } else {
                        presenter.saveBlob(base, blobConfig);
                    }
                } else {
                    presenter.clearBlob(base, blobConfig);
                }
                return;
            }
            // Kind 13: the result of selecting the captured store manually. Success publishes the
            // returned address and logs StoreSelection_Success with the store's English address.
            // Failure logs StoreSelection_Failure and publishes the failure response.
            case 13: {
                AddressViewModel viewModel = (AddressViewModel) target;
                Store store = (Store) argument;
                Result result = (Result) data;
                if (result.isSuccessful()) {
                    viewModel.addressEvent.setValue(new Event<>((Address) result.getData()));
                    AnalyticsEvents.sendStoreSelection(store.getAddressEn(), "StoreSelection_Success", "Manual", "false");
                } else {
                    AnalyticsEvents.sendStoreSelection(store.getAddressEn(), "StoreSelection_Failure", "Manual", "false");
                    viewModel.failureEvent.setValue(new Event<>(result.getFailureResponse()));
                }
                return;
            }
            // Kind 14: a country change on the dine-in screen. It follows the shape of kind 5, but
            // availability comes from isDineInEnabled, and the dialog path falls through to the
            // single dismiss at the end.
            case 14: {
                DineInFragment fragment = (DineInFragment) target;
                ContrySpecificValidation validation = (ContrySpecificValidation) argument;
                UserModel user = (UserModel) data;
                fragment.viewModel.trackCountryChange(fragment.viewModel.getSelectedCountry(), validation.getCountry(), "ChangeCountryOnDineIn", "Confirm", false);
                fragment.hideLoading();
                if (user != null) {
                    AppContainer.getInstance().prefs.setCountry(validation.getCountry());
                    AppContainer.getInstance().prefs.setCountryAr(validation.getCountryAr());
                    fragment.etCityAuto.setCountryFlag(AppUtils.getCountryFlagFileName(AppContainer.getInstance().prefs.getHomeImageUrl(), AppContainer.getInstance().prefs.getCountryKey()));
                    fragment.reloadData();
                    fragment.loadingFlag = false;
                    fragment.viewModel.storesEvent.observe(fragment.getViewLifecycleOwner(), new DineInStoreListener(fragment, 2));
                    if (fragment.useLocalData) {
                        fragment.viewModel.dataHolder.resetSession();
                        fragment.loadLocalData(true);
                    } else {
                        AppContainer.getInstance().refresh(true, "");
                        AppContainer.getInstance().menuSyncProgress.observe(fragment.getViewLifecycleOwner(), new DineInLocationListener(fragment, 2));
                    }
                    fragment.clearSelection();
                    List<Address> savedAddresses = fragment.savedAddresses;
                    // serviceEnabled is still false here, so the flag equals whether the saved
                    // list is non-null and non-empty; an empty list gives false.
                    fragment.viewModel.setHasAddresses(savedAddresses != null && savedAddresses.size() > 0 ? true : serviceEnabled);
                    fragment.resetState();
                    AddressViewModel presenter = fragment.viewModel;
                    // A null view model skips the dialog and reaches the else branch, where
                    // setProceedEnabled is skipped by its own null check. When dine-in is off, the
                    // dialog shows and proceed is not enabled.
                    if (presenter != null && !presenter.isDineInEnabled()) {
                        AppDialogs.showSimpleDialog(fragment.getActivity(), CustomizationTextFormatter.serviceTypeTitle(fragment.getString(R.string.dine_in)),
                                CustomizationTextFormatter.serviceTypeDescription(fragment.getString(R.string.dine_in)), fragment.getString(R.string.ok),
                                new DineInProceedCallback(fragment));
                    } else {
                        AddressViewModel viewModel = fragment.viewModel;
                        if (viewModel != null) {
                            viewModel.setProceedEnabled(true);
                        }
                    }
                } else {
                    fragment.showError(fragment.getString(R.string.txt_something_went_wrong));
                }
                fragment.dismissBottomSheet();
                return;
            }
            // Kind 15: the nearest-store answer on the dine-in screen. It matches kind 7, but no
            // IsServiceable event is logged when the detected location has a city and an area.
            case 15: {
                DineInFragment fragment = (DineInFragment) target;
                Location location = (Location) argument;
                Event event = (Event) data;
                fragment.hideLoading();
                if (event != null && !event.isAlreadyHandled()) {
                    Result result = (Result) event.getData();
                    if (result.isSuccessful()) {
                        NearestStore store = (NearestStore) ((BaseResponse) result.getData()).getData();
                        if (store != null) {
                            if (fragment.etCityAuto != null && store.getStoreId() != 0) {
                                fragment.etCityAuto.selectById(store.getCityId());
                            }
                            KFCAutoCompleteView etStoreAuto = fragment.etStoreAuto;
                            if (etStoreAuto != null) {
                                etStoreAuto.selectById(store.getAreaId());
                            }
                            fragment.viewModel.setStoreId("" + store.getStoreId());
                            if (fragment.isLocationDetected && (store.getCityId() == 0 || store.getAreaId() == 0)) {
                                fragment.showNotServiceable();
                                fragment.viewModel.logLocationEvent(5, "IsNotServiceable", true,
                                        new LatLng(location.getLatitude(), location.getLongitude()));
                            }
                        } else {
                            if (result.getData() != null) {
                                fragment.showError(((BaseResponse) result.getData()).getMessage());
                            } else {
                                fragment.showError(ResourceProvider.getInstance().getString(R.string.txt_something_went_wrong));
                            }
                            fragment.viewModel.logLocationEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()));
                        }
                    } else if (result.getData() != null) {
                        fragment.showError(((BaseResponse) result.getData()).getMessage());
                    } else {
                        fragment.showError(ResourceProvider.getInstance().getString(R.string.txt_something_went_wrong));
                    }
                }
                return;
            }
            // Kind 16: the nearest-store answer on the drive-thru screen, with the same selection
            // and error steps as kind 7.
            case 16: {
                DriveThruFragment fragment = (DriveThruFragment) target;
                Location location = (Location) argument;
                Event event = (Event) data;
                fragment.hideLoading();
                if (event != null && !event.isAlreadyHandled()) {
                    Result result = (Result) event.getData();
                    if (result.isSuccessful()) {
                        NearestStore store = (NearestStore) ((BaseResponse) result.getData()).getData();
                        if (store != null) {
                            if (fragment.etCityAuto != null && store.getStoreId() != 0) {
                                fragment.etCityAuto.selectById(store.getCityId());
                            }
                            KFCAutoCompleteView etStoreAuto = fragment.etStoreAuto;
                            if (etStoreAuto != null) {
                                etStoreAuto.selectById(store.getAreaId());
                            }
                            fragment.viewModel.setStoreId("" + store.getStoreId());
                            // With a detected location and a city or area id of 0, the
                            // not-serviceable state shows and the event is logged under the label
                            // IsServiceable. With both ids set, nothing is logged.
                            if (fragment.isLocationDetected && (store.getCityId() == 0 || store.getAreaId() == 0)) {
                                fragment.showNotServiceable();
                                fragment.viewModel.logLocationEvent(5, "IsServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()));
                            }
                        } else {
                            if (result.getData() != null) {
                                fragment.showError(((BaseResponse) result.getData()).getMessage());
                            } else {
                                fragment.showError(ResourceProvider.getInstance().getString(R.string.txt_something_went_wrong));
                            }
                            fragment.viewModel.logLocationEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()));
                        }
                    } else if (result.getData() != null) {
                        fragment.showError(((BaseResponse) result.getData()).getMessage());
                    } else {
                        fragment.showError(ResourceProvider.getInstance().getString(R.string.txt_something_went_wrong));
                    }
                }
                return;
            }
            // Kind 17: a country change on the drive-thru screen, following the shape of kind 5.
            // The change is tracked under the label ChangeCountryOnPickup.
            case 17: {
                DriveThruFragment fragment = (DriveThruFragment) target;
                ContrySpecificValidation validation = (ContrySpecificValidation) argument;
                UserModel user = (UserModel) data;
                fragment.viewModel.trackCountryChange(fragment.viewModel.getSelectedCountry(), validation.getCountry(), "ChangeCountryOnPickup", "Confirm", false);
                fragment.hideLoading();
                if (user != null) {
                    AppContainer.getInstance().prefs.setCountry(validation.getCountry());
                    AppContainer.getInstance().prefs.setCountryAr(validation.getCountryAr());
                    fragment.etCityAuto.setCountryFlag(AppUtils.getCountryFlagFileName(AppContainer.getInstance().prefs.getHomeImageUrl(), AppContainer.getInstance().prefs.getCountryKey()));
                    fragment.reloadData();
                    fragment.loadingFlag = false;
                    fragment.viewModel.storesEvent.observe(fragment.getViewLifecycleOwner(), new DriveThruStoreListener(fragment, 1));
                    if (fragment.useLocalData) {
                        fragment.viewModel.dataHolder.resetSession();
                        fragment.loadLocalData(true);
                    } else {
                        AppContainer.getInstance().refresh(true, "");
                        AppContainer.getInstance().menuSyncProgress.observe(fragment.getViewLifecycleOwner(), new DriveThruLocationListener(fragment, 2));
                    }
                    fragment.clearSelection();
                    List<Address> savedAddresses = fragment.savedAddresses;
                    fragment.viewModel.setHasAddresses(savedAddresses != null && savedAddresses.size() > 0);
                    fragment.resetState();
                    AddressViewModel presenter = fragment.viewModel;
                    if (presenter != null) {
                        // Only the first DRIVETHRU config counts, and its own isEnable decides
                        // without looking at sub types. With no such config, serviceEnabled stays
                        // false and the dialog shows.
                        for (AddressTypeConfig config : AppPrefs.getInstance().getAddressTypeConfigs()) {
                            if (config.getType().equals("DRIVETHRU")) {
                                serviceEnabled = config.isEnable();
                                break;
                            }
                        }
                        if (!serviceEnabled) {
                            AppDialogs.showSimpleDialog(fragment.getActivity(), CustomizationTextFormatter.serviceTypeTitle(fragment.getString(R.string.drive_through)),
                                    CustomizationTextFormatter.serviceTypeDescription(fragment.getString(R.string.drive_through)), fragment.getString(R.string.ok),
                                    new DriveThruDialogListener(fragment));
                            fragment.dismissBottomSheet();
                            return;
                        }
                    }
                    AddressViewModel viewModel = fragment.viewModel;
                    if (viewModel != null) {
                        viewModel.setProceedEnabled(true);
                    }
                } else {
                    fragment.showError(fragment.getString(R.string.txt_something_went_wrong));
                }
                fragment.dismissBottomSheet();
                return;
            }
            // Kind 18: a country change on the saved-address screen. Only a returned user hides
            // loading and tracks the change, and the address API status is set to FAILURE before
            // reloading. The local-data path reloads local data. Otherwise the selection, cities
            // and stores are reloaded, a refresh starts, and addresses are reloaded for the
            // current country key.
            case 18: {
                SavedAddressFragment fragment = (SavedAddressFragment) target;
                ContrySpecificValidation validation = (ContrySpecificValidation) argument;
                UserModel user = (UserModel) data;
                if (user != null) {
                    fragment.hideLoading();
                    fragment.viewModel.trackCountryChange(fragment.viewModel.getSelectedCountry(), validation.getCountry(), "ChangeCountryOnSavedAddress", "Confirm", false);
                    AppContainer.getInstance().prefs.setCountry(validation.getCountry());
                    AppContainer.getInstance().prefs.setCountryAr(validation.getCountryAr());
                    AppContainer.getInstance().prefs.setAddressApiStatus(Result.Status.FAILURE);
                    fragment.reloadData();
                    if (fragment.useLocalData) {
                        fragment.loadLocalData(true);
                    } else {
                        fragment.viewModel.updateSelection(fragment.selection);
                        fragment.viewModel.loadCities();
                        fragment.viewModel.loadStores();
                        AppContainer.getInstance().refresh(true, "");
                        AppContainer.getInstance().menuSyncProgress.observe(fragment.getViewLifecycleOwner(), new SavedAddressListener(fragment, 2));
                        AddressPresenter presenter = fragment.viewModel;
                        List<Address> savedAddresses = fragment.savedAddresses;
                        // enabled is true at this point, so hasAddresses is true just for a
                        // non-null, non-empty saved list; null and empty both give false.
                        boolean hasAddresses = savedAddresses == null || savedAddresses.size() <= 0 ? false : enabled;
                        presenter.repository.resetSession();
                        presenter.repository.loadAddresses(AppContainer.getInstance().prefs.getCountryKey(), hasAddresses);
                    }
                    fragment.resetState();
                } else {
                    fragment.showError(fragment.getString(R.string.txt_something_went_wrong));
                }
                return;
            }
            // Kind 19: the server answer to a language change. Success publishes a SUCCESS result
            // carrying the chosen language, then runs UpdateLanguageAction on the IO scheduler and
            // observes it on the Android main thread. Failure publishes the failure event.
            case 19: {
                AddressPresenter presenter = (AddressPresenter) target;
                String selectedLang = (String) argument;
                Result result = (Result) data;
                if (result.isSuccessful()) {
                    presenter.resultLiveData.setValue(new Result<>(selectedLang, Result.Status.SUCCESS));
                    AddressRepository repository = presenter.repository;
                    UpdateLanguageAction action = new UpdateLanguageAction(repository, selectedLang);
                    // The success result is published before the action is subscribed, so its
                    // observers hear of the language before the action runs.
                    // ErrorConsumer.INSTANCE serves as both completion and error handler.
                    new ActionCompletable(action).subscribeOn(IoScheduler.IO).observeOn(AndroidSchedulers.mainThread()).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
                } else {
                    presenter.failureEvent.setValue(new Event<>(result.getFailureResponse()));
                }
                return;
            }
            // Kinds 20 to 27 map one to one onto the private handlers above. The default branch
            // serves kind 28, which is set only by the OnBoardingFragment constructor.
            case 20:
                onCustomizationStepsChanged(data);
                return;
            case 21:
                onStepperEvent(data);
                return;
            case 22:
                onRadioGroupEvent(data);
                return;
            case 23:
                onBundleHolderStepsChanged(data);
                return;
            case 24:
                onHardeesStepperEvent(data);
                return;
            case 25:
                onAddNumberUserChanged(data);
                return;
            case 26:
                onMyAddressesUserChanged(data);
                return;
            case 27:
                onSocialLoginResult(data);
                return;
            default:
                onOnBoardingUserChanged(data);
                return;
        }
    }

    // Kind 21: the stepper rebuilds when an observed event carries a payload.
    public ObserverCallback(CustomStepperGroup target, BundleProductOptions argument) {
        kind = 21;
        this.target = target;
        this.argument = argument;
    }

    // Kind 22: the radio group rebuilds its option views and reapplies this option's selections.
    public ObserverCallback(CustomizationCustomRadioGroup target, ConfigurableProductOption argument) {
        kind = 22;
        this.target = target;
        this.argument = argument;
    }

    // Kind 24. The stepper subclass overload is chosen over the plain stepper one when the static
    // type of the argument passed is the subclass.
    public ObserverCallback(HardeesCustomStepperGroup target, BundleProductOptions argument) {
        kind = 24;
        this.target = target;
        this.argument = argument;
    }

    // Kind 1. The two overloads for this fragment differ only by argument type: a country gives
    // kind 1, and a failure response gives kind 0. A null argument needs a cast to pick one.
    public ObserverCallback(HardeesHomeFragment target, ContrySpecificValidation argument) {
        kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public ObserverCallback(HardeesHomeFragment target, FailureResponse argument) {
        kind = 0;
        this.target = target;
        this.argument = argument;
    }

    // Kind 3: a country change on the home screen; the failure-response overload below gives kind
    // 2.
    public ObserverCallback(HomeFragment target, ContrySpecificValidation argument) {
        kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public ObserverCallback(HomeFragment target, FailureResponse argument) {
        kind = 2;
        this.target = target;
        this.argument = argument;
    }

    // Kind 4: a nearest-store answer for this location; the country overload below gives kind 5.
    public ObserverCallback(CarhopFragment target, Location argument) {
        kind = 4;
        this.target = target;
        this.argument = argument;
    }

    public ObserverCallback(CarhopFragment target, ContrySpecificValidation argument) {
        kind = 5;
        this.target = target;
        this.argument = argument;
    }

    // Kind 7 for a location and kind 6 for a country, both on the pickup screen.
    public ObserverCallback(DeliveryPickupFragment target, Location argument) {
        kind = 7;
        this.target = target;
        this.argument = argument;
    }

    public ObserverCallback(DeliveryPickupFragment target, ContrySpecificValidation argument) {
        kind = 6;
        this.target = target;
        this.argument = argument;
    }

    // Kind 8: reverse geocode results compared against this country.
    public ObserverCallback(HardeesLocationFragment target, ContrySpecificValidation argument) {
        kind = 8;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The answer to a country switch asked for on the delivery-location screen; eventCategory
     * names where on the screen the switch was asked for.
     */
    public ObserverCallback(LocationFragment target, ContrySpecificValidation argument, String eventCategory) {
        // The extra String parameter is what sets this overload apart from the two-argument
        // LocationFragment one, which gives kind 10.
        kind = 11;
        this.target = target;
        this.argument = argument;
    }

    public ObserverCallback(LocationFragment target, ContrySpecificValidation argument) {
        kind = 10;
        this.target = target;
        this.argument = argument;
    }

    // Kind 9: the view model passed here supplies the saved address checked when a new address
    // arrives.
    public ObserverCallback(LocationFragment target, HomeViewModel argument) {
        kind = 9;
        this.target = target;
        this.argument = argument;
    }

    // Kind 15 for a location and kind 14 for a country, both on the dine-in screen.
    public ObserverCallback(DineInFragment target, Location argument) {
        kind = 15;
        this.target = target;
        this.argument = argument;
    }

    public ObserverCallback(DineInFragment target, ContrySpecificValidation argument) {
        kind = 14;
        this.target = target;
        this.argument = argument;
    }

    // Kind 16 for a location and kind 17 for a country, both on the drive-thru screen.
    public ObserverCallback(DriveThruFragment target, Location argument) {
        kind = 16;
        this.target = target;
        this.argument = argument;
    }

    public ObserverCallback(DriveThruFragment target, ContrySpecificValidation argument) {
        kind = 17;
        this.target = target;
        this.argument = argument;
    }

    // Kind 18: a country change on the saved-address screen.
    public ObserverCallback(SavedAddressFragment target, ContrySpecificValidation argument) {
        kind = 18;
        this.target = target;
        this.argument = argument;
    }

    // Kinds 20 and 23: the customization and bundle holders get the same step-change handling with
    // the options captured here.
    public ObserverCallback(CustomizationViewHolder target, BundleProductOptions argument) {
        kind = 20;
        this.target = target;
        this.argument = argument;
    }

    public ObserverCallback(BundleViewHolder target, BundleProductOptions argument) {
        kind = 23;
        this.target = target;
        this.argument = argument;
    }

    // Kinds 25 and 26: country changes on the add-number and my-addresses screens.
    public ObserverCallback(AddNumberFragment target, ContrySpecificValidation argument) {
        kind = 25;
        this.target = target;
        this.argument = argument;
    }

    public ObserverCallback(MyAddressesFragment target, ContrySpecificValidation argument) {
        kind = 26;
        this.target = target;
        this.argument = argument;
    }

    // Kind 28 has no case of its own in onChanged; it reaches the onboarding handler through the
    // default branch.
    public ObserverCallback(OnBoardingFragment target, ContrySpecificValidation argument) {
        kind = 28;
        this.target = target;
        this.argument = argument;
    }

    // Kind 27: the login request supplies the medium used to pick the analytics label and the save
    // rule.
    public ObserverCallback(ErrorViewModel target, SocialLoginRequest argument) {
        kind = 27;
        this.target = target;
        this.argument = argument;
    }

    // Kind 12: the live data captured here is handed on to the upload callback, saveBlob or
    // clearBlob.
    public ObserverCallback(ConfigViewModel target, MutableLiveData argument) {
        kind = 12;
        this.target = target;
        this.argument = argument;
    }

    // Kind 19: the chosen language is carried into the success result and the language update
    // action.
    public ObserverCallback(AddressPresenter target, String argument) {
        kind = 19;
        this.target = target;
        this.argument = argument;
    }

    // Kind 13: the store supplies the English address sent with the selection analytics.
    public ObserverCallback(AddressViewModel target, Store argument) {
        kind = 13;
        this.target = target;
        this.argument = argument;
    }
}
