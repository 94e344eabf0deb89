/*
 * A single click listener serves many kinds of views, holders, fragments and dialogs. Each
 * constructor stores a target and a type number, and onClick switches on that number, casts the
 * target back and runs the matching action. Cases 1 and 3 share the static App.lastClickTime to
 * drop rapid repeat taps, so an accepted tap in one restarts the window for the other. The
 * constructor for dialog action listeners stores 16, which falls to the default branch.
 */
package app.common;

import android.app.Dialog;
import android.view.View;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.custonviews.AddToCartCallback;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.HardeesCartStepperView;
import com.sydevan.me.ui.custonviews.HardeesStepperCallback;
import com.sydevan.me.ui.home.HomeContext;
import com.sydevan.me.ui.home.adapters.HardeesBestSellerAdapter;
import com.sydevan.me.ui.home.location.viewholders.MoreRecentItemsViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.HardeesCommonCartViewHolder;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.sydevan.me.ui.home.menu.track_order.HardeesTrackOrderStatusFragment;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.ui.home.profile.HardeesProfileFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.HardeesOrderListItemVIewHolder;
import com.sydevan.me.ui.home.profile.savedcards.GetNumberVerifiedViewHolder;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.viewholders.BestSellerViewHolder;
import com.sydevan.me.ui.home.viewholders.ReOrderViewHolder;

import java.util.List;
import java.util.Objects;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Set only by the constructor that was used. It must agree with the target's class, or the
     * cast in onClick throws ClassCastException.
     */
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                AddOnsStepperView stepper = (AddOnsStepperView) target;

                // Without customization, the quantity drops by one and is emitted only if it stays
                // at zero or above: 2 becomes 1, 1 becomes 0, and at 0 the tap does nothing. With
                // customization, a dialog asks before anything changes.
                if (!stepper.hasCustomization) {
                    int quantity = stepper.quantitySubject.getValue().peekContent().getQuantity() - 1;
                    if (quantity >= 0) {
                        stepper.quantitySubject.onNext(new Event<>(new QuantityChange(quantity, false)));
                    }
                } else {
                    AppDialogs.showRemoveCustomizationDialog((stepper).getContext(), new RemoveCustomizationListener(stepper));
                }
                break;
            case 1:
                AddToCartView addToCartView = (AddToCartView) target;

                // ignore taps that follow the previous one within 1.5 s
                if (System.currentTimeMillis() - App.lastClickTime > 1500) {
                    App.lastClickTime = System.currentTimeMillis();
                    // The menu route runs only when the DO_NOT_ASK preference is false, which is
                    // also the value when it is unset, and the view is customizable. Otherwise the
                    // quantity rises by one directly.
                    if (!AppPrefs.getInstance().prefs.getBoolean("DO_NOT_ASK", false) && addToCartView.customizable) {
                        AddToCartView.Listener addToCartListener = addToCartView.listener;
                        if (addToCartListener != null) {
                            // The listener is cast to MenuViewHolder.c; any other listener type
                            // here throws ClassCastException.
                            MenuViewHolder.c menuClickListener = (MenuViewHolder.c) addToCartListener;
                            // getAdapterPosition returns -1 when the holder has no bound position,
                            // so such taps are dropped before the list lookup.
                            if (menuClickListener.this$0.getAdapterPosition() != -1) {
                                MenuViewHolder.MenuAdapterListener menuAdapterListener = menuClickListener.val$a;
                                if (menuAdapterListener != null) {
                                    MenuAdapter menuAdapter = (MenuAdapter) menuAdapterListener;
                                    View view = menuClickListener.val$b;
                                    int bindingAdapterPosition = menuClickListener.this$0.getAdapterPosition();
                                    if (menuAdapter.adapterListener != null && bindingAdapterPosition > -1) {
                                        // The item at the tapped position supplies the product,
                                        // customization and cart items that are passed on.
                                        AddressEntry item = menuAdapter.getCurrentList().get(bindingAdapterPosition);
                                        menuAdapter.adapterListener.onAddToCart(
                                                view,
                                                bindingAdapterPosition,
                                                item.product,
                                                item.customization,
                                                item.cartItems);
                                    }
                                }
                            }
                        }
                    } else {
                        int quantity = addToCartView.quantitySubject.getValue().peekContent().getQuantity();
                        // The pending flag is cleared before the listener is called. The callback
                        // keeps the old quantity, e.g. 2 while 3 is requested.
                        AddToCartView.addPending = false;
                        addToCartView.quantityListener.onQuantityChanged(new QuantityChange(quantity + 1, true),
                                new AddToCartCallback(addToCartView, quantity));
                    }
                }
                break;
            case 2:
                CartStepperView cartStepper = (CartStepperView) target;

                int quantity2 = cartStepper.quantitySubject.getValue().peekContent().intValue();
                // Stops at maxQuantity: with a maximum of 5, a value of 4 becomes 5 and a value of
                // 5 stays unchanged.
                if (quantity2 < cartStepper.maxQuantity) {
                    cartStepper.quantitySubject.onNext(new Event<>(quantity2 + 1));
                }
                break;
            case 3:
                HardeesCartStepperView hardeesStepper = (HardeesCartStepperView) target;

                // ignore taps that follow the previous one within 1 s
                if (System.currentTimeMillis() - App.lastClickTime > 1000) {
                    App.lastClickTime = System.currentTimeMillis();
                    int quantity3 = hardeesStepper.quantitySubject.getValue().peekContent().intValue();
                    // The static expanded flag is reset on each accepted tap, even when the
                    // maximum blocks the increase.
                    HardeesCommonCartViewHolder.expanded = false;
                    // The new quantity goes through the listener with a callback that keeps the
                    // old value, instead of being emitted on the subject directly.
                    if (quantity3 < hardeesStepper.maxQuantity) {
                        hardeesStepper.quantityListener.onQuantityChange(
                                new QuantityChange(quantity3 + 1, true),
                                new HardeesStepperCallback(hardeesStepper, quantity3));
                    }
                }
                break;
            case 4:
                HardeesBestSellerAdapter.ViewHolder holder = (HardeesBestSellerAdapter.ViewHolder) target;

                // Taps on an unbound holder, at position -1, are ignored.
                if (holder.getAdapterPosition() != -1)
                    holder.adapter.onItemClick(holder.getAdapterPosition());
                break;
            case 5:
                MoreRecentItemsViewHolder.Listener recentItemsHolder = (MoreRecentItemsViewHolder.Listener) target;

                // Needs the target to be an AddressListAdapter. A null selection listener makes
                // the tap do nothing.
                AddressListAdapter.AddressSelectionListener addressSelectionListener =
                        ((AddressListAdapter) recentItemsHolder).selectionListener;
                if (addressSelectionListener != null)
                    addressSelectionListener.onMoreItemsClick();
                break;
            case 6:
                ((HardeesCommonCartViewHolder) target).tv_add_to_cart.onAddClick();
                break;
            case 7:
                HardeesTrackOrderStatusFragment fragment = (HardeesTrackOrderStatusFragment) target;
                // Shows the full item description and hides the short one. Case 10 does the same
                // on an order list holder.
                fragment.ll_des_expand.setVisibility(View.VISIBLE);
                fragment.tvOrderItemDesc.setVisibility(View.GONE);
                break;
            case 8:
                TrackOrderStatusFragment trackOrderStatusFragment = (TrackOrderStatusFragment) target;
                // The order is read once, before loading starts, so both calls below use the same
                // order.
                final OrderInfo orderInfo = trackOrderStatusFragment.orderInfo;
                trackOrderStatusFragment.showLoading();
                // Progress is shown first, then the order's items are added to the cart again,
                // observed with the view lifecycle so the observer stops with the view.
                trackOrderStatusFragment.viewModel.trackReorder(orderInfo, 3);

                trackOrderStatusFragment.viewModel.repository.validateCart(orderInfo).observe(trackOrderStatusFragment.getViewLifecycleOwner(), new LiveDataObserver(trackOrderStatusFragment));
                break;
            case 9:
                // The cast is to the subclass the constructor accepts, and only ProfileFragment
                // members are used after it.
                ProfileFragment profileFragment = (HardeesProfileFragment) target;

                profileFragment.viewModel.setEditMode(true);
                break;
            case 10:
                HardeesOrderListItemVIewHolder orderHolder = (HardeesOrderListItemVIewHolder) target;
                orderHolder.ll_des_expand.setVisibility(View.VISIBLE);
                orderHolder.tvOrderItemDesc.setVisibility(View.GONE);
                break;
            case 11:
                GetNumberVerifiedViewHolder.Listener viewHolder = (GetNumberVerifiedViewHolder.Listener) target;

                SavedCardsFragment cardsFragment = ((SavedCardsTag) viewHolder).host;
                SavedCardsRepository repository = cardsFragment.viewModel.repository;
                List<MultiProfileData> profiles = repository.repository.prefs.getMultiProfileData();
                // profile whose country matches the currently selected one
                MultiProfileData multiProfileData = null;
                // A null or empty profile list, or no profile whose country name equals the stored
                // country key ignoring case, leaves no match and ends in the error message.
                if (profiles != null && profiles.size() > 0) {
                    for (MultiProfileData profile : profiles) {
                        if (profile != null && profile.getCountryName().equalsIgnoreCase(repository.repository.prefs.getCountryKey())) {
                            multiProfileData = profile;
                            break;
                        }
                    }
                }
                if (multiProfileData != null) {
                    cardsFragment.selectedCountry = multiProfileData.getCountryName();
                    // For "egy" in any case, a user with a non-empty social key gets SOCIAL, and a
                    // user without one, or no user, gets OTP. Every other country gets ADD_NUMBER.
                    if (multiProfileData.getCountryName().equalsIgnoreCase("egy")) {
                        UserModel userModel = cardsFragment.viewModel.repository.repository.prefs.getUser();
                        cardsFragment.verificationType = !CustomizationTextFormatter.isEmpty(userModel != null ? userModel.getSocialKey() : null) ? "SOCIAL" : "OTP";
                    } else {
                        cardsFragment.verificationType = "ADD_NUMBER";
                    }
                    cardsFragment.showLoading();
                    SavedCardsViewModel savedCardsViewModel = cardsFragment.viewModel;
                    String countryName = multiProfileData.getCountryName();
                    String countryCode = multiProfileData.getCountryCode();
                    String phoneNumber = multiProfileData.getPhoneNumber();
                    Objects.requireNonNull(savedCardsViewModel);
                    UserModel user = savedCardsViewModel.repository.repository.prefs.getUser();
                    // The request's mode comes from the same social key: an empty or missing key
                    // gives OTP, otherwise SOCIAL.
                    OTPRequestModel oTPRequestModel = new OTPRequestModel(phoneNumber, countryCode, countryName, "PHONE", CustomizationTextFormatter.isEmpty(user != null ? user.getSocialKey() : null) ? "OTP" : "SOCIAL", "");
                    final MediatorLiveData<Event<OtpResponseData>> otpResponse = savedCardsViewModel.otpResponse;
                    final SavedCardsRepository otpRepository = savedCardsViewModel.repository;
                    Objects.requireNonNull(otpRepository);
                    final MutableLiveData eventLiveData = new MutableLiveData<>();
                    // The call is queued asynchronously and its callback is handed eventLiveData.
                    // That live data is added as a source of otpResponse, so its values reach
                    // OtpResponseObserver.
                    otpRepository.repository.apiClient.apiService.sendOTP(oTPRequestModel).enqueue(new SendOtpCallback(otpRepository, eventLiveData));
                    otpResponse.addSource(eventLiveData, new OtpResponseObserver(savedCardsViewModel));
                } else {
                    cardsFragment.showError("Please enter a valid phone number");
                }
                break;
            case 12:
                BestSellerViewHolder itemViewHolder = (BestSellerViewHolder) target;

                // Only the first CTA action is used. A null or empty action list makes the tap do
                // nothing.
                if (itemViewHolder.item.getHomeJsonData().getCtaAction() != null &&
                        itemViewHolder.item.getHomeJsonData().getCtaAction().size() > 0) {
                    // The widget type BEST_SELLERS, compared ignoring case, goes to the
                    // best-sellers handler, and any other type goes to the general CTA handler.
                    if (itemViewHolder.item.getHomeJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS")) {
                        ((HomeContext) itemViewHolder.listener).homeListener.onBestSellersCtaClicked(itemViewHolder.item.getHomeJsonData().getCtaAction().get(0));
                    } else {
                        ((HomeContext) itemViewHolder.listener).homeListener.onCtaClicked(itemViewHolder.item.getHomeJsonData().getCtaAction().get(0));
                    }
                }
                break;
            case 13:
                // The listener must also be a HomeContext, whose home listener receives the
                // reorder click.
                ReOrderViewHolder.Listener innerHolder = (ReOrderViewHolder.Listener) target;

                ((HomeContext) innerHolder).homeListener.onReorderClick();
                break;
            case 14:
                ((BottomSheetDialog) target).dismiss();
                break;
            case 15:
                ((Dialog) target).dismiss();
                break;
            default:
                // Reached by type 16 from the listener constructor and by any other number without
                // a case. The positive action runs first, then the static activeDialog is
                // dismissed, whichever dialog it holds at that moment.
                AppDialogs.DialogActionListener listener = (AppDialogs.DialogActionListener) target;
                listener.onPositiveClick();
                AppDialogs.activeDialog.dismiss();
                break;
        }
    }

    /**
     * Each constructor pairs one target class with its type number. The constructors are not
     * listed in number order.
     */
    public ViewClickHandler(Dialog dialog) {
        type = 15;
        target = dialog;
    }

    public ViewClickHandler(AddOnsStepperView stepper) {
        type = 0;
        target = stepper;
    }

    public ViewClickHandler(AddToCartView addToCartView) {
        type = 1;
        target = addToCartView;
    }

    public ViewClickHandler(CartStepperView cartStepper) {
        type = 2;
        target = cartStepper;
    }

    public ViewClickHandler(HardeesCartStepperView hardeesStepper) {
        type = 3;
        target = hardeesStepper;
    }

    public ViewClickHandler(HardeesBestSellerAdapter.ViewHolder holder) {
        type = 4;
        target = holder;
    }

    public ViewClickHandler(MoreRecentItemsViewHolder.Listener listener) {
        type = 5;
        target = listener;
    }

    public ViewClickHandler(HardeesCommonCartViewHolder holder) {
        type = 6;
        target = holder;
    }

    public ViewClickHandler(HardeesTrackOrderStatusFragment fragment) {
        type = 7;
        target = fragment;
    }

    public ViewClickHandler(TrackOrderStatusFragment fragment) {
        type = 8;
        target = fragment;
    }

    public ViewClickHandler(HardeesProfileFragment fragment) {
        type = 9;
        target = fragment;
    }

    public ViewClickHandler(HardeesOrderListItemVIewHolder holder) {
        type = 10;
        target = holder;
    }

    public ViewClickHandler(GetNumberVerifiedViewHolder.Listener listener) {
        type = 11;
        target = listener;
    }

    public ViewClickHandler(BestSellerViewHolder holder) {
        type = 12;
        target = holder;
    }

    public ViewClickHandler(ReOrderViewHolder.Listener listener) {
        type = 13;
        target = listener;
    }

    public ViewClickHandler(BottomSheetDialog dialog) {
        type = 14;
        target = dialog;
    }

    /**
     * Uses 16, which has no case label, so these clicks take the default branch.
     */
    public ViewClickHandler(AppDialogs.DialogActionListener listener) {
        type = 16;
        target = listener;
    }

}
