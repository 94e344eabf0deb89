/*
 * Routes clicks from many unrelated screens through one View.OnClickListener class. Each
 * constructor records a target, an argument and an integer kind, and onClick switches on kind. It
 * casts target and argument back to the types that constructor accepted and runs the matching
 * action. Data flows from the tapped view holder, fragment, stepper or dialog into callbacks,
 * adapters, fragments or static helpers such as GeoUtils and AppDialogs. Some branches read or
 * replace the static AppDialogs.activeBottomSheet and AppDialogs.activeDialog, and others change
 * model objects held by the target, such as option selection flags or a media action type.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.ui.custonviews.StepperView;
import com.sydevan.me.ui.custonviews.autocomplete.AutoCompleteController;
import com.sydevan.me.ui.custonviews.autocomplete.AutoCompleteSink;
import com.sydevan.me.ui.feedback.HardeesFeedbackFragment;
import com.sydevan.me.ui.home.HomeContext;
import com.sydevan.me.ui.home.location.viewholders.RecentAddressViewHolder;
import com.sydevan.me.ui.home.menu.cart.CartAdapterBase;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.ApplyCouponCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsRunnable;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CouponValidationCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.ExploreMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.HardeesApplyCouponCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.HardeesCompleteMealCartViewHolder;
import com.sydevan.me.ui.home.menu.checkout.CheckoutCallback;
import com.sydevan.me.ui.home.menu.menu.BeveragesMenuViewHolder;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.HardeesOrderListItemVIewHolder;
import com.sydevan.me.ui.home.profile.savedcards.AddNewCardViewHolder;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsItemViewHolder;
import com.sydevan.me.ui.home.viewholders.BannerViewHolder;
import com.sydevan.me.ui.home.viewholders.HardeesComboViewHolder;
import com.sydevan.me.ui.home.viewholders.HardeesGreatOfferViewHolder;
import com.sydevan.me.ui.home.viewholders.TrackOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.VideoViewHolder;
import com.sydevan.me.ui.home.viewholders.VideoWidgetHolder;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.ui.orderstatus.HardeesOrderStatusFragment;
import com.sydevan.me.util.OrderConstants;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import java.util.List;

public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * The object that owns the tapped control. onClick casts it to the type its constructor
     * accepted, so its runtime type always matches kind because it is set only in the
     * constructors.
     */
    public final Object target;
    /**
     * Per-kind extra data: a callback, model item, Context, view or dialog. Kinds 7, 14, 15 and 16
     * check it for null before use, while the other branches use it without a check.
     */
    public final Object argument;
    /**
     * Selects the onClick branch. The 28 constructors assign each value from 0 to 27 exactly once,
     * so the constructor Java picks at compile time fixes the behaviour for the life of the
     * listener.
     */
    public final int kind;

    /**
     * Kind 27 pairs a country check result with the bottom sheet it was shown in. On click it logs
     * a cancel event and dismisses that sheet.
     */
    public DispatchingClickListener(ContrySpecificValidation target, BottomSheetDialog argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 27;
    }

    /**
     * Kind 0 pairs a pickup-store row with its store, and a tap opens map navigation to that
     * store.
     */
    public DispatchingClickListener(PickupStoreAdapter.ViewHolder target, Store argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 0;
    }

    /**
     * Kind 1 and kind 2 below each take a stepper and a Context. The Context is used only to show
     * the remove-item sheet when the last unit would be removed.
     */
    public DispatchingClickListener(CartStepperView target, Context argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 1;
    }

    public DispatchingClickListener(StepperView target, Context argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 2;
    }

    /**
     * Kind 3: the argument is the raw autocomplete item. It is typed Object because onClick passes
     * it unchanged to applySelection.
     */
    public DispatchingClickListener(AddressAutocompleteView.AutocompleteAdapter target, Object argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 3;
    }

    public DispatchingClickListener(HardeesFeedbackFragment target, OrderInfo argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 4;
    }

    /**
     * Kind 5: at runtime the callback must be an AddressListAdapter, since onClick casts it to one
     * to reach its listener and current list.
     */
    public DispatchingClickListener(RecentAddressViewHolder target, RecentAddressViewHolder.RecentAddressCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 5;
    }

    /**
     * Kind 6: the argument is the view that anchors the category popup.
     */
    public DispatchingClickListener(CartAdapterBase target, View argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 6;
    }

    /**
     * Kinds 7 to 11 take cart view holders. onClick casts each of their callbacks to
     * CartAdapterBase, so any other callback implementation fails with a ClassCastException when
     * tapped.
     */
    public DispatchingClickListener(CartInstructionsViewHolder target, CartInstructionsViewHolder.CartInstructionsListener argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 7;
    }

    public DispatchingClickListener(CouponValidationCartViewHolder target, CouponValidationCartViewHolder.CouponCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 8;
    }

    public DispatchingClickListener(ExploreMenuCartViewHolder target, ExploreMenuCartViewHolder.ExploreMenuCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 9;
    }

    public DispatchingClickListener(HardeesApplyCouponCartViewHolder target, ApplyCouponCartViewHolder.ApplyCouponCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 10;
    }

    public DispatchingClickListener(HardeesCompleteMealCartViewHolder target, ExploreMenuCartViewHolder.ExploreMenuCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 11;
    }

    /**
     * Kind 12 pairs a beverage row with an AddressEntry. The entry is forwarded unchanged to
     * MenuAdapter.onSizeSelected after a size button is tapped.
     */
    public DispatchingClickListener(BeveragesMenuViewHolder target, AddressEntry argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 12;
    }

    /**
     * Kind 13: at runtime the callback must be a MenuAdapter, which receives the tapped row's
     * position.
     */
    public DispatchingClickListener(MenuViewHolder target, MenuViewHolder.MenuAdapterListener argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 13;
    }

    public DispatchingClickListener(HardeesOrderListItemVIewHolder target, TrackOrderFragment.TrackOrderListener argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 14;
    }

    /**
     * For kinds 15 and 16, onClick casts the callback to SavedCardsTag to reach its
     * SavedCardsFragment host.
     */
    public DispatchingClickListener(AddNewCardViewHolder target, AddNewCardViewHolder.AddCardCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 15;
    }

    public DispatchingClickListener(SavedCardsItemViewHolder target, SavedCardsItemViewHolder.SavedCardCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 16;
    }

    /**
     * Kinds 17, 20, 21, 22 and 23 cast their callback to HomeContext and report the click through
     * its homeListener.
     */
    public DispatchingClickListener(BannerViewHolder target, BannerViewHolder.BannerCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 17;
    }

    public DispatchingClickListener(HardeesComboViewHolder target, HardeesComboViewHolder.ComboCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 18;
    }

    public DispatchingClickListener(HardeesGreatOfferViewHolder target, HardeesGreatOfferViewHolder.GreatOfferCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 19;
    }

    public DispatchingClickListener(TrackOrderViewHolder target, TrackOrderViewHolder.TrackOrderCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 21;
    }

    public DispatchingClickListener(VideoViewHolder target, VideoViewHolder.VideoCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 22;
    }

    public DispatchingClickListener(WhatsNewViewHolder target, WhatsNewViewHolder.WhatsNewCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 23;
    }

    /**
     * Kind 20 is declared after kind 23 and its case follows case 22 in the switch. The order of
     * cases has no effect, because each kind value has a single case.
     */
    public DispatchingClickListener(VideoWidgetHolder target, VideoViewHolder.VideoCallback argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 20;
    }

    /**
     * Two constructors share the order-status fragment type and differ only by argument type. A
     * TextView selects kind 25 and an OrderInfo selects kind 24. Java chooses by the argument's
     * static type, so a bare null argument would be ambiguous and would not compile.
     */
    public DispatchingClickListener(HardeesOrderStatusFragment target, TextView argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 25;
    }

    public DispatchingClickListener(HardeesOrderStatusFragment target, OrderInfo argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 24;
    }

    /**
     * Kind 26: the timer is cancelled on click, and at runtime the listener must be a
     * CheckoutCallback so the branch can reach its fragment.
     */
    public DispatchingClickListener(CountDownTimer target, AppDialogs.RemoveItemListener argument) {
        this.target = target;
        this.argument = argument;
        this.kind = 26;
    }

    @Override
    public final void onClick(View view) {

        // There is no default branch. Because kind only takes the constructor values 0 to 27 and
        // each value has a case, every listener reaches exactly one branch.
        switch (kind) {
            case 0:
                PickupStoreAdapter.ViewHolder pickupStoreAdapter = (PickupStoreAdapter.ViewHolder) target;
                final Store store = (Store) argument;
                // The row's tvNavigation view supplies the Context for the navigation call.
                GeoUtils.openMapsNavigation(pickupStoreAdapter.tvNavigation.getContext(), store);
                break;
            case 1:
                CartStepperView cartStepperView = (CartStepperView) target;
                final Context context = (Context) argument;
                // The current quantity comes from the latest Event held by quantitySubject. The
                // subject must already hold a value, because getValue() is dereferenced without a
                // check.
                int quantity = cartStepperView.quantitySubject.getValue().peekContent();
                // A quantity of zero or below ignores the tap, so this branch never emits a
                // negative count.
                if (quantity > 0) {

                    // Example: a quantity of 3 emits 2. A quantity of 1 with askBeforeRemove true
                    // opens the remove-item sheet and emits nothing. A quantity of 1 with
                    // askBeforeRemove false emits 0 directly.
                    if (quantity == 1 && cartStepperView.askBeforeRemove) {
                        AppDialogs.showRemoveItemSheet(context, cartStepperView.cartItem, cartStepperView);
                    } else {
                        // Each decremented value is wrapped in a new Event, so observers get a
                        // fresh event for every tap.
                        cartStepperView.quantitySubject.onNext(new Event<>(quantity - 1));
                    }
                }
                break;
            case 2:
                StepperView stepperView = (StepperView) target;
                final Context context1 = (Context) argument;
                // Same rules as kind 1, applied to the non-cart stepper: zero ignores the tap, one
                // may ask before removing, and anything higher decrements by one.
                int quantity1 = stepperView.quantitySubject.getValue().peekContent();
                if (quantity1 > 0) {

                    if (quantity1 == 1 && stepperView.askBeforeRemove) {
                        AppDialogs.showRemoveItemSheet(context1, stepperView.cartItem, stepperView);
                    } else {
                        stepperView.quantitySubject.onNext(new Event<>(quantity1 - 1));
                    }
                }
                break;
            case 3:
                AddressAutocompleteView.AutocompleteAdapter autoCompleteWatcher = (AddressAutocompleteView.AutocompleteAdapter) target;
                final Object item = argument;
                // The tap does nothing unless the owner has a click listener and its binder has a
                // callback. At runtime that callback must be an AutoCompleteSink, whose view
                // applies the selection.
                if (autoCompleteWatcher.owner.clickListener != null) {
                    AutoCompleteController controller = autoCompleteWatcher.owner.clickListener;
                    FilterCallback callback = controller.binder.callback;
                    EditText editText = controller.binder.editText;
                    if (callback != null) {
                        // keep the flag set while the selection is applied, then restore it
                        boolean wasBlocked = controller.binder.blocked;
                        controller.binder.blocked = true;
                        Editable text = editText.getText();
                        ((AutoCompleteSink) callback).view.applySelection(text, item);
                        // finishSelection runs while blocked is still forced to true, and only
                        // afterwards is the saved value put back. A binder that was already
                        // blocked before the tap therefore stays blocked.
                        controller.binder.finishSelection();
                        controller.binder.blocked = wasBlocked;
                    }
                }
                break;
            case 4:
                HardeesFeedbackFragment hardeesFeedbackFragment = (HardeesFeedbackFragment) target;
                final OrderInfo order = (OrderInfo) argument;
                hardeesFeedbackFragment.viewModel.selectOrder(order);

                break;
            case 5:
                RecentAddressViewHolder recentAddressViewHolder = (RecentAddressViewHolder) target;
                final RecentAddressViewHolder.RecentAddressCallback recentAddressCallback = (RecentAddressViewHolder.RecentAddressCallback) argument;
                // The position is read at click time and used to index getCurrentList(), so it
                // must lie inside that list. When the adapter has no listener, nothing is
                // reported.
                int position = recentAddressViewHolder.getAdapterPosition();
                AddressListAdapter addressListAdapter = (AddressListAdapter) recentAddressCallback;

                // propagate callback
                if (addressListAdapter.listener != null) {
                    addressListAdapter.listener.onAddressSelected(addressListAdapter.getCurrentList().get(position));
                }
                break;
            case 6:
                CartAdapterBase cartAdapterBase = (CartAdapterBase) target;
                // The popup is anchored to the argument view and shows the category text from the
                // adapter's cartValidation.
                AppDialogs.showCategoryPopup((View) argument, cartAdapterBase.cartValidation.getCategoryText());
                break;
            case 7:
                CartInstructionsViewHolder cartInstructionsViewHolder = (CartInstructionsViewHolder) target;
                final CartInstructionsViewHolder.CartInstructionsListener cartInstructionsListener = (CartInstructionsViewHolder.CartInstructionsListener) argument;

                // A null listener makes the tap a no-op: no call is made and nothing is posted.
                if (cartInstructionsListener != null) {
                    ((CartAdapterBase) cartInstructionsListener).onInstructionsClicked();
                    // onInstructionsClicked runs first. The CartInstructionsRunnable, holding both
                    // the view holder and the listener, is then posted to a Handler on the calling
                    // thread's Looper and runs about 200 ms later.
                    new Handler().postDelayed(new CartInstructionsRunnable(cartInstructionsViewHolder, cartInstructionsListener), 200);
                }
                break;
            case 8:
                CouponValidationCartViewHolder couponValidationCartViewHolder = (CouponValidationCartViewHolder) target;
                final CouponValidationCartViewHolder.CouponCallback couponCallback = (CouponValidationCartViewHolder.CouponCallback) argument;
                // The position is read when the tap is handled, so it is the row's current adapter
                // position rather than the one it had when bound.
                int position1 = couponValidationCartViewHolder.getAdapterPosition();
                ((CartAdapterBase) couponCallback).onCouponValidationClicked(position1);
                break;
            case 9:
                ExploreMenuCartViewHolder exploreMenuCartViewHolder1 = (ExploreMenuCartViewHolder) target;
                final ExploreMenuCartViewHolder.ExploreMenuCallback exploreMenuCallback1 = (ExploreMenuCartViewHolder.ExploreMenuCallback) argument;
                exploreMenuCartViewHolder1.getAdapterPosition();
                ((CartFragment) ((CartAdapterBase) exploreMenuCallback1).host).host.navigateToMenu();
                break;
            case 10:
                HardeesApplyCouponCartViewHolder hardeesApplyCouponCartViewHolder = (HardeesApplyCouponCartViewHolder) target;
                final ApplyCouponCartViewHolder.ApplyCouponCallback applyCouponCallback = (ApplyCouponCartViewHolder.ApplyCouponCallback) argument;
                hardeesApplyCouponCartViewHolder.getAdapterPosition();

                CartFragment cartFragment = ((CartFragment) ((CartAdapterBase) applyCouponCallback).host);
                // Only a stored, non-empty coupon code triggers work: applyCoupon("") runs first,
                // then refreshCart. When no code is stored, the tap changes nothing.
                if (!CustomizationTextFormatter.isEmpty(cartFragment.couponCode)) {
                    cartFragment.applyCoupon("");
                    cartFragment.refreshCart();
                }
                break;
            case 11:
                HardeesCompleteMealCartViewHolder hardeesCompleteMealCartViewHolder = (HardeesCompleteMealCartViewHolder) target;
                final ExploreMenuCartViewHolder.ExploreMenuCallback hardeeExploreMenuClick = (ExploreMenuCartViewHolder.ExploreMenuCallback) argument;
                hardeesCompleteMealCartViewHolder.getAdapterPosition();
                ((CartFragment) ((CartAdapterBase) hardeeExploreMenuClick).host).host.navigateToMenu();
                break;
            case 12:
                BeveragesMenuViewHolder beveragesMenuViewHolder = (BeveragesMenuViewHolder) target;
                final AddressEntry addressEntry = (AddressEntry) argument;
                // stays true when the tapped size was already checked before this click
                boolean flag = true;
                // Child j of fl is matched to option j of the first product option. fl must have
                // no more children than that option list, and every child must be a CustomButton.
                // Example: with three size buttons and the second one tapped, buttons 0 and 2 end
                // unchecked with isSelected 0, and button 1 ends checked with isSelected 1.
                for (int j = 0; j < beveragesMenuViewHolder.fl.getChildCount(); j++) {
                    CustomButton toggle = (CustomButton) beveragesMenuViewHolder.fl.getChildAt(j);
                    if (toggle != view) {
                        toggle.setChecked(false);
                        beveragesMenuViewHolder.productOptions.get(0).getOptions().get(j).setIsSelected(0);
                    } else {
                        flag = toggle.isChecked();
                        toggle.setChecked(true);
                        beveragesMenuViewHolder.productOptions.get(0).getOptions().get(j).setIsSelected(1);
                    }
                }
                // Only the notification step is guarded. An exception from the tag cast or from
                // onSizeSelected is printed and swallowed, while the check-state loop above runs
                // unguarded.
                try {
                    if (flag) {
                        if (view != null && view.getTag() != null) {
                            // The tapped view's tag must be an Integer size index. A null view or
                            // a null tag skips the notification but keeps the check states set
                            // above.
                            int sizeIndex = (Integer) view.getTag();
                            MenuViewHolder.MenuAdapterListener menuAdapterListener = beveragesMenuViewHolder.menuListener;
                            int position6 = beveragesMenuViewHolder.getAdapterPosition();
                            List<ConfigurableProductOption> n = beveragesMenuViewHolder.productOptions;
                            MenuAdapter menuAdapter = (MenuAdapter) menuAdapterListener;
                            menuAdapter.onSizeSelected(addressEntry, position6, n, sizeIndex);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                MenuViewHolder menuViewHolderObj = (MenuViewHolder) target;
                final MenuViewHolder.MenuAdapterListener menuAdapterListener1 = (MenuViewHolder.MenuAdapterListener) argument;
                // -1 is RecyclerView.NO_POSITION, which is returned while the holder is not bound
                // to an adapter item. Taps in that state are ignored.
                if (menuViewHolderObj.getAdapterPosition() != -1) {
                    int position4 = menuViewHolderObj.getAdapterPosition();
                    MenuAdapter menuAdapter1 = (MenuAdapter) menuAdapterListener1;
                    menuAdapter1.onItemClicked(position4);
                }
                break;
            case 14:
                HardeesOrderListItemVIewHolder hardeesOrderListItemVIewHolder1 = (HardeesOrderListItemVIewHolder) target;
                final TrackOrderFragment.TrackOrderListener trackOrderListener1 = (TrackOrderFragment.TrackOrderListener) argument;
                // Both the row's order and the listener must be non-null. The order is always
                // reported with TrackOrderFor.SELF.
                if (hardeesOrderListItemVIewHolder1.order != null) {
                    if (trackOrderListener1 != null) {
                        trackOrderListener1.onTrackOrder(OrderConstants.TrackOrderFor.SELF, hardeesOrderListItemVIewHolder1.order);
                    }
                }
                break;
            case 15:
                AddNewCardViewHolder addNewCardViewHolder = (AddNewCardViewHolder) target;
                final AddNewCardViewHolder.AddCardCallback addCardCallback = (AddNewCardViewHolder.AddCardCallback) argument;
                // Needs a non-null callback and a bound position before it opens the add-card flow
                // through the SavedCardsTag host's addCardHandler.
                if (addCardCallback != null && addNewCardViewHolder.getAdapterPosition() != -1) {
                    addNewCardViewHolder.getAdapterPosition();
                    SavedCardsTag defaultDelivery = (SavedCardsTag) addCardCallback;
                    defaultDelivery.host.addCardHandler.openAddCard();

                }
                break;
            case 16:
                SavedCardsItemViewHolder savedCardsItemViewHolder = (SavedCardsItemViewHolder) target;
                final SavedCardsItemViewHolder.SavedCardCallback savedCardcallback = (SavedCardsItemViewHolder.SavedCardCallback) argument;
                if (savedCardcallback != null && savedCardsItemViewHolder.getAdapterPosition() != -1) {
                    int position5 = savedCardsItemViewHolder.getAdapterPosition();
                    SavedCardsTag savedCardsTag = (SavedCardsTag) savedCardcallback;
                    SavedCardsFragment savedCardsFragment = savedCardsTag.host;
                    // A position at or past the end of savedCards shows no dialog. For example,
                    // with three saved cards, positions 0 to 2 open it and position 3 does not.
                    if (savedCardsFragment.savedCards.size() > position5) {

                        // ask for confirmation before the card is deleted
                        Context context2 = savedCardsFragment.getContext();

                        // The CardDeleteAction captures the fragment and the position now, so both
                        // dialog buttons act on the card tapped here.
                        CardDeleteAction deleteCardCallback = new CardDeleteAction(savedCardsFragment, position5);
                        Dialog dialog = new Dialog(context2);
                        dialog.setContentView(R.layout.dialog_delete_save_cards);
                        Window window = dialog.getWindow();
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.gravity = Gravity.CENTER;
                        int screenWidth = AppUtils.getScreenWidth();
                        // The dialog is 90 percent of the screen width, truncated to whole pixels:
                        // a screen 1080 pixels wide gives 972. The height wraps its content.
                        wlp.width = (int) (0.9 * screenWidth);
                        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(wlp);

                        AppCompatTextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                        AppCompatButton btn_remove = dialog.findViewById(R.id.btn_remove);
                        // Both buttons share the same CardDeleteAction and dialog and differ only
                        // by the code passed to DialogClickListener.
                        tv_cancel.setOnClickListener(new DialogClickListener(deleteCardCallback, dialog, 12));
                        btn_remove.setOnClickListener(new DialogClickListener(deleteCardCallback, dialog, 13));
                        // Back presses and touches outside the dialog do not close it, so only the
                        // two buttons respond.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
                break;
            case 17:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) target;
                final BannerViewHolder.BannerCallback bannerCallback = (BannerViewHolder.BannerCallback) argument;
                // Requires a non-empty media list whose first entry is non-null and has a non-null
                // action. Only media entry 0 is reported, together with the widget's whole
                // HomeJsonData.
                if (bannerViewHolder.widget.getHomeJsonData().getMedia() != null && bannerViewHolder.widget.getHomeJsonData().getMedia().size() > 0) {
                    if (bannerViewHolder.widget.getHomeJsonData().getMedia().get(0) != null && bannerViewHolder.widget.getHomeJsonData().getMedia().get(0).getAction() != null) {
                        Medium listSelected = bannerViewHolder.widget.getHomeJsonData().getMedia().get(0);
                        HomeJsonData homeJsonData = bannerViewHolder.widget.getHomeJsonData();
                        HomeContext homeContext = ((HomeContext) bannerCallback);
                        homeContext.homeListener.onBannerClicked(listSelected, homeJsonData);
                    }
                }
                break;
            case 18:
                HardeesComboViewHolder hardeesComboViewHolder = (HardeesComboViewHolder) target;
                final HardeesComboViewHolder.ComboCallback comboCallback = (HardeesComboViewHolder.ComboCallback) argument;
                break;
            case 19:
                HardeesGreatOfferViewHolder hardeesGreatOfferViewHolder = (HardeesGreatOfferViewHolder) target;
                final HardeesGreatOfferViewHolder.GreatOfferCallback greatOfferCallback = (HardeesGreatOfferViewHolder.GreatOfferCallback) argument;
                break;
            case 21:
                TrackOrderViewHolder trackOrderViewHolder = (TrackOrderViewHolder) target;
                final TrackOrderViewHolder.TrackOrderCallback trackOrderCallback = (TrackOrderViewHolder.TrackOrderCallback) argument;
                OrderInfo orderItem = trackOrderViewHolder.order;
                HomeContext homeContext2 = ((HomeContext) trackOrderCallback);
                // The row's order is passed to onTrackOrderClicked as it stands, with no null
                // check in this branch.
                homeContext2.homeListener.onTrackOrderClicked(orderItem);
                break;
            case 22:
                VideoViewHolder videoViewHolder = (VideoViewHolder) target;
                final VideoViewHolder.VideoCallback videoCallback = (VideoViewHolder.VideoCallback) argument;
                // Unlike the banner branch, a null action on entry 0 does not stop this click.
                // Only a null or empty media list does.
                if (videoViewHolder.widget.getHomeJsonData().getMedia() != null && videoViewHolder.widget.getHomeJsonData().getMedia().size() > 0) {
                    Medium videoMedium = videoViewHolder.widget.getHomeJsonData().getMedia().get(0);
                    HomeWidgets videoWidgets = videoViewHolder.widget;
                    ((HomeContext) videoCallback).homeListener.onVideoClicked(videoMedium, videoWidgets);
                }
                break;
            case 20:
                VideoWidgetHolder videoWidgetHolder = (VideoWidgetHolder) target;
                final VideoViewHolder.VideoCallback videoCallback1 = (VideoViewHolder.VideoCallback) argument;
                // An empty or null media list, or a null action on media entry 0, ends the click
                // here without any action.
                if (videoWidgetHolder.widget.getHomeJsonData().getMedia() == null || videoWidgetHolder.widget.getHomeJsonData().getMedia().isEmpty()
                        || videoWidgetHolder.widget.getHomeJsonData().getMedia().get(0).getAction() == null)
                    break;
                CtaAction action = videoWidgetHolder.widget.getHomeJsonData().getMedia().get(0).getAction();
                // A null or empty action type is overwritten with "video" on the widget's own
                // data. The change stays on that widget after this click, so later clicks find the
                // type already set.
                if (action.getType() == null || action.getType().isEmpty())
                    videoWidgetHolder.widget.getHomeJsonData().getMedia().get(0).getAction().setType("video");

                // onVideoClicked then receives media entry 0 and the whole widget, just as in kind
                // 22.
                String type11 = videoWidgetHolder.widget.getHomeJsonData().getMedia().get(0).getAction().getType();

                if (type11 != null)
                    if (videoWidgetHolder.widget.getHomeJsonData().getMedia() != null && videoWidgetHolder.widget.getHomeJsonData().getMedia().size() > 0) {
                        Medium mediumArrayList = videoWidgetHolder.widget.getHomeJsonData().getMedia().get(0);
                        HomeWidgets dataWidgets = videoWidgetHolder.widget;

                        ((HomeContext) videoCallback1).homeListener.onVideoClicked(mediumArrayList, dataWidgets);
                    }

                break;
            case 23:
                WhatsNewViewHolder whatsNewViewHolder = (WhatsNewViewHolder) target;
                final WhatsNewViewHolder.WhatsNewCallback whatsNewCallback = (WhatsNewViewHolder.WhatsNewCallback) argument;
                // Needs a non-null widget with a non-empty CTA list, and only the first CTA is
                // passed on.
                if (whatsNewViewHolder.widget != null) {
                    if (whatsNewViewHolder.widget.getHomeJsonData().getCtaAction() != null && whatsNewViewHolder.widget.getHomeJsonData().getCtaAction().size() > 0) {
                        CtaAction ctaAction = whatsNewViewHolder.widget.getHomeJsonData().getCtaAction().get(0);
                        HomeContext homeContext1 = ((HomeContext) whatsNewCallback);
                        homeContext1.homeListener.onCtaClicked(ctaAction);
                    }
                }
                break;
            case 24:


                HardeesOrderStatusFragment hardeesOrderStatusFragment1 = (HardeesOrderStatusFragment) target;
                // Opens map navigation to the argument order's store, using the fragment's current
                // Context.
                final OrderInfo order1 = (OrderInfo) argument;
                // redirect
                GeoUtils.openMapsNavigation(hardeesOrderStatusFragment1.getContext(), order1.getStore());

                break;
            case 25:
                HardeesOrderStatusFragment orderStatusFragment = (HardeesOrderStatusFragment) target;
                final TextView tvCategory = (TextView) argument;
                // The popup is anchored at the TextView passed in and shows the fragment's
                // categoryText.
                AppDialogs.showCategoryPopup(tvCategory, orderStatusFragment.categoryText);
                break;
            case 26:

                CountDownTimer countDownTimer = (CountDownTimer) target;
                // The timer is cancelled before anything else, so CountDownTimer delivers no
                // further ticks or finish callback after this tap.
                countDownTimer.cancel();
                final AppDialogs.RemoveItemListener removeItemListener = (AppDialogs.RemoveItemListener) argument;

                // The static AppDialogs.activeBottomSheet must be set when this runs. It is
                // dismissed before the replacement dialog is built.
                AppDialogs.activeBottomSheet.dismiss();

                CheckoutCallback checkoutCallback = (CheckoutCallback) removeItemListener;
                // reorderHandled is set on the checkout fragment before any dialog work, so it is
                // already true when the dialog shows.
                checkoutCallback.fragment.reorderHandled = true;
                String header = checkoutCallback.fragment.getString(R.string.uh_oh);
                String msg = checkoutCallback.fragment.getString(R.string.your_order_has_not_been_placed);
                String btntext = checkoutCallback.fragment.getString(R.string.ok_got_it);
                // The new dialog replaces the static AppDialogs.activeDialog reference, so later
                // readers of that field see this dialog. The fragment must still be attached,
                // because getActivity() and getString() depend on it.
                AppDialogs.activeDialog = new Dialog(checkoutCallback.fragment.getActivity());
                AppDialogs.activeDialog.setContentView(R.layout.dialog_minimum_amount_cart);
                Window window1 = AppDialogs.activeDialog.getWindow();
                window1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams wlp1 = window1.getAttributes();
                wlp1.gravity = Gravity.CENTER;
                int screenWidth1 = AppUtils.getScreenWidth();
                // Same sizing as the delete-card dialog: 90 percent of the screen width, so a
                // 1080-pixel screen gives 972 pixels, with the height wrapping its content.
                wlp1.width = (int) (0.9 * screenWidth1);
                wlp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window1.setAttributes(wlp1);

                AppCompatTextView tv_msg = AppDialogs.activeDialog.findViewById(R.id.tv_msg);
                Button btn_ok = AppDialogs.activeDialog.findViewById(R.id.btn_explore_menu);
                TextView tv_cta_dismiss = AppDialogs.activeDialog.findViewById(R.id.tv_dismiss);
                AppCompatTextView tv_header = (AppCompatTextView) AppDialogs.activeDialog.findViewById(R.id.tv_header);
                tv_header.setText(header);
                tv_msg.setText(msg);
                // The layout's dismiss link is hidden, leaving the OK button as the only visible
                // action. That button uses the shared ExploreMenuAction.INSTANCE listener.
                tv_cta_dismiss.setVisibility(View.GONE);
                btn_ok.setText(btntext);
                btn_ok.setOnClickListener(ExploreMenuAction.INSTANCE);
                // Back presses and outside touches cannot close this dialog.
                AppDialogs.activeDialog.setCancelable(false);
                AppDialogs.activeDialog.setCanceledOnTouchOutside(false);
                AppDialogs.activeDialog.show();

                break;

            case 27:
                ContrySpecificValidation contrySpecificValidation = (ContrySpecificValidation) target;
                final BottomSheetDialog apps = (BottomSheetDialog) argument;
                // A null validation or a null country skips the logging, but the sheet is still
                // dismissed below.
                if (contrySpecificValidation != null && contrySpecificValidation.getCountry() != null) {
                    AppPrefs mAppPrefs = AppPrefs.getInstance();
                    String default_country = mAppPrefs.getCountryKey();
                    String country = contrySpecificValidation.getCountry();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("EventCategory", "ChangeCountryDialogOnHome");
                    bundle1.putString("EventAction", "Cancel");

                    // The two optional keys are added only when their value is non-null with
                    // length above zero. A one-letter code has length 1 and is kept, while a null
                    // or zero-length value is left out of the bundle.
                    if (default_country != null && default_country.length() > 0)
                        bundle1.putString("DefaultCountry", default_country);
                    if (country != null && country.length() > 0)
                        bundle1.putString("DetectedCountry", country);

                    // The bundle is passed with the name "ChangeCountry" to
                    // App.tracker.analytics.zza.
                    App.tracker.analytics.zza("ChangeCountry", bundle1);

                }
                // Dismissal runs whether or not the event was logged, so the sheet always closes
                // on this tap. The argument sheet must not be null.
                apps.dismiss();
                break;
        }
    }
}
