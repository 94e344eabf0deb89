/*
 * Serves as a single View.OnClickListener for many screens, list rows and dialogs. Each
 * constructor stores the object it receives in target, together with a fixed action code. onClick
 * switches on that code and casts target back to the matching type, so a code and its target type
 * must always change together, or the cast fails with ClassCastException. Most cases call straight
 * into fields or listeners of the target, and the longer ones are moved into private helpers. Two
 * helpers throttle taps through the shared App.lastClickTime timestamp.
 */
package app.common;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.ui.MenuBaseFragment;
import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.custonviews.HardeesCartStepperView;
import com.sydevan.me.ui.custonviews.QuantityCallback;
import com.sydevan.me.ui.custonviews.StepperQuantityCallback;
import com.sydevan.me.ui.feedback.HardeesFeedbackFragment;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeContext;
import com.sydevan.me.ui.home.adapters.BestSellerAdapter;
import com.sydevan.me.ui.home.adapters.WhatsNewAdapter;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.savedaddress.HardeesSavedAddressFragment;
import com.sydevan.me.ui.home.location.viewholders.MoreRecentItemsViewHolder;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.sydevan.me.ui.home.menu.track_order.HardeesTrackOrderListViewHolder;
import com.sydevan.me.ui.home.menu.track_order.HardeesTrackOrderStatusFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.HardeesOrderListItemVIewHolder;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.viewholders.HardeesBestSellerViewHolder;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.ui.onboarding.ChooseCountryAndLanguageFragment;
import com.sydevan.me.ui.video.VideoActivity;

import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The constructors set codes 0 to 22, and any code without its
     * own case falls to the default branch, which is how 22 is handled.
     */
    public final int action;
    /**
     * Held as Object and cast in onClick according to action.
     */
    public final Object target;

    /**
     * Code 21: a click dismisses this dialog.
     */
    public ClickHandler(Dialog dialog) {
        action = 21;
        target = dialog;
    }

    public ClickHandler(MenuBaseFragment menuBaseFragment) {
        action = 0;
        target = menuBaseFragment;
    }

    public ClickHandler(HomeImageSliderAdapter.SliderViewHolder sliderViewHolder) {
        action = 1;
        target = sliderViewHolder;
    }

    public ClickHandler(LocationFragment locationFragment) {
        action = 2;
        target = locationFragment;
    }

    public ClickHandler(AddToCartView addToCartView) {
        action = 3;
        target = addToCartView;
    }

    public ClickHandler(HardeesCartStepperView c) {
        action = 4;
        target = c;
    }

    public ClickHandler(HardeesFeedbackFragment fragment) {
        action = 5;
        target = fragment;
    }

    public ClickHandler(SaveCardsAdapter.ViewHolder viewHolder) {
        action = 6;
        target = viewHolder;
    }

    public ClickHandler(HardeesHomeFragment hardeesHomeFragment) {
        action = 7;
        target = hardeesHomeFragment;
    }

    public ClickHandler(BestSellerAdapter.ViewHolder viewHolder) {
        action = 8;
        target = viewHolder;
    }

    public ClickHandler(WhatsNewAdapter.ViewHolder viewHolder) {
        action = 9;
        target = viewHolder;
    }

    public ClickHandler(HardeesSavedAddressFragment hardeesSavedAddressFragment) {
        action = 10;
        target = hardeesSavedAddressFragment;
    }

    /**
     * onClick casts this listener to RecentItemsCallback, so any object passed here must also be
     * of that type.
     */
    public ClickHandler(MoreRecentItemsViewHolder.Listener recentItemsListener) {
        action = 11;
        target = recentItemsListener;
    }

    public ClickHandler(MenuListFragment menuListFragment) {
        action = 12;
        target = menuListFragment;
    }

    public ClickHandler(MenuViewHolder.Listener menuListener) {
        action = 13;
        target = menuListener;
    }

    public ClickHandler(HardeesTrackOrderListViewHolder viewHolder) {
        action = 14;
        target = viewHolder;
    }

    public ClickHandler(HardeesTrackOrderStatusFragment fragment) {
        action = 15;
        target = fragment;
    }

    public ClickHandler(HardeesOrderListItemVIewHolder viewHolder) {
        action = 16;
        target = viewHolder;
    }

    public ClickHandler(SavedCardsFragment savedCardsFragment) {
        action = 17;
        target = savedCardsFragment;
    }

    public ClickHandler(HardeesBestSellerViewHolder viewHolder) {
        action = 18;
        target = viewHolder;
    }

    public ClickHandler(ChooseCountryAndLanguageFragment chooseCountryAndLanguageFragment) {
        action = 19;
        target = chooseCountryAndLanguageFragment;
    }

    public ClickHandler(VideoActivity videoActivity) {
        action = 20;
        target = videoActivity;
    }

    /**
     * Code 22 has no case of its own and is served by the default branch of onClick.
     */
    public ClickHandler(AppDialogs.DialogActionListener dialogActionListener) {
        action = 22;
        target = dialogActionListener;
    }

    private void onChangeCountryClick(View view) {
        LocationFragment fragment = (LocationFragment) target;
        // The event is recorded before the country picker opens, so the click is tracked even if
        // the country change leads away from this screen.
        fragment.viewModel.logEvent("SearchLocationInsideCountry", "ClickOnChangeCountry");
        fragment.showCountryPicker("SearchLocationInsideCountry");
    }

    /**
     * Takes one unit off an AddToCartView, or shows a confirmation dialog instead when
     * removeConfirmRequired is set.
     */
    private void onRemoveFromCartClick(View view) {
        // ignores repeated clicks within 1.5 seconds
        if (System.currentTimeMillis() - App.lastClickTime > 1500) {
            // The timestamp is shared with onStepperDecrementClick, so a tap on either view also
            // throttles the other. Example: after a tap at 10,000 ms, a tap here at 11,200 ms is
            // ignored because 1,200 is not over 1,500, while a stepper tap at that moment passes
            // because 1,200 is over 1,000.
            App.lastClickTime = System.currentTimeMillis();
            // When confirmation is required, the dialog's listener takes over and no quantity
            // change is sent from here.
            if (((AddToCartView) target).removeConfirmRequired)
                AppDialogs.showRemoveCustomizationDialog(((AddToCartView) target).getContext(),
                        new RemoveCustomizationListener((AddToCartView) target));
            else {
                // Example: a current quantity of 3 sends QuantityChange(2, false) with a
                // QuantityCallback holding 3, while a quantity of 0 would give -1, so nothing is
                // sent.
                Event<QuantityChange> event = ((AddToCartView) target).quantitySubject.getValue();
                // quantityBusy is static, so setting it marks every AddToCartView as busy, not
                // only this one.
                AddToCartView.quantityBusy = true;
                final int prevQuantity = event.peekContent().getQuantity();
                int newQuantity = prevQuantity - 1;
                if (newQuantity >= 0) {
                    ((AddToCartView) target).quantityListener.onQuantityChanged(new QuantityChange(newQuantity, false),
                            new QuantityCallback((AddToCartView) target, prevQuantity));
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Asks the fragment's host to pop a fragment.
            case 0:
                ((MenuBaseFragment) target).host.popFragment();
                break;
            case 1: {
                HomeImageSliderAdapter.SliderViewHolder sliderViewHolder = (HomeImageSliderAdapter.SliderViewHolder) target;
                // The position is passed as is, so a holder that is not bound passes -1
                // (RecyclerView.NO_POSITION).
                HomeImageSliderAdapter.onItemClicked(sliderViewHolder.adapter, sliderViewHolder.getAdapterPosition());
                break;
            }
            case 2:
                onChangeCountryClick(view);
                break;
            case 3:
                onRemoveFromCartClick(view);
                break;
            case 4:
                onStepperDecrementClick(view);
                break;
            case 5: {
                HardeesFeedbackFragment fragment = (HardeesFeedbackFragment) target;
                // Expands the description by showing the expanded layout and hiding the short
                // text. Code 14 does the same for order rows, and codes 15 and 16 do the reverse.
                fragment.ll_des_expand.setVisibility(View.VISIBLE);
                fragment.tvOrderItemDesc.setVisibility(View.GONE);
                break;
            }
            case 6: {
                SaveCardsAdapter.ViewHolder viewHolder = (SaveCardsAdapter.ViewHolder) target;
                int adapterPosition = viewHolder.getAdapterPosition();
                // A holder that is not bound falls back to the first card.
                if (adapterPosition == -1) {
                    adapterPosition = 0;
                }
                if (adapterPosition != -1) {
                    // marks only the clicked card as the default one
                    SaveCardsAdapter adapter = viewHolder.adapter;
                    // Example: with three cards and a click on position 1, the default values
                    // become 0, 1, 0.
                    for (int i = 0; i < adapter.cards.size(); i++) {
                        if (i == adapterPosition) {
                            adapter.cards.get(i).setDefaultValue(1);
                        } else {
                            adapter.cards.get(i).setDefaultValue(0);
                        }
                    }
                    adapter.listener.onCardSelected(adapter.cards.get(adapterPosition));
                    // The whole list is redrawn because every card's default flag may have
                    // changed, not only the clicked one.
                    viewHolder.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 7:
                onClosePromoClick(view);
                break;
            case 8: {
                BestSellerAdapter.ViewHolder viewHolder = (BestSellerAdapter.ViewHolder) target;
                // -1 means the holder is not bound to a position, so the click is dropped.
                if (viewHolder.getAdapterPosition() != -1) {
                    viewHolder.adapter.onItemClicked(viewHolder.getAdapterPosition());
                }
                break;
            }
            case 9: {
                WhatsNewAdapter.ViewHolder viewHolder = (WhatsNewAdapter.ViewHolder) target;
                int adapterPosition = viewHolder.getAdapterPosition();
                // Because && binds tighter than ||, the test reads: the position is not negative,
                // and either the type is not simple or the type is configurable with inSide 1. A
                // simple product is therefore never forwarded.
                if (adapterPosition >= 0 && (!viewHolder.adapter.items.get(adapterPosition).product.getTypeId()
                        .equalsIgnoreCase("simple") || viewHolder.adapter.items.get(adapterPosition).product.getTypeId()
                        .equalsIgnoreCase("configurable") && viewHolder.adapter.items.get(adapterPosition).product.getInSide() == 1)) {
                    WhatsNewAdapter adapter = viewHolder.adapter;
                    WhatsNewAdapter.Listener listener = adapter.listener;
                    AddressEntry item = adapter.items.get(adapterPosition);
                    // This code assumes the adapter's listener is a WhatsNewViewHolder and that
                    // its callback is the home list's HomeContext.
                    WhatsNewViewHolder holder = (WhatsNewViewHolder) listener;
                    WhatsNewViewHolder.WhatsNewCallback callback = holder.callback;
                    HomeJsonData data = holder.widget.getHomeJsonData();
                    ((HomeContext) callback).homeListener.onProductClicked(item, data);
                }
                break;
            }
            case 10:
                onAddAddressClick(view);
                break;
            case 11: {
                MoreRecentItemsViewHolder.Listener recentItemsListener = (MoreRecentItemsViewHolder.Listener) target;
                RecentItemsCallback callback = (RecentItemsCallback) recentItemsListener;
                // A refresh is requested only when a listener is set and config data is already
                // cached.
                if (callback.listener != null && AppContainer.getInstance().cache.getConfigData() != null) {
                    callback.listener.onRefresh();
                }
                break;
            }
            case 12:
                onShowFirstCategoryClick(view);
                break;
            case 13: {
                MenuViewHolder.Listener menuListener = (MenuViewHolder.Listener) target;
                menuListener.onMenuItemClicked();
                break;
            }
            case 14: {
                HardeesTrackOrderListViewHolder viewHolder = (HardeesTrackOrderListViewHolder) target;
                viewHolder.ll_des_expand.setVisibility(View.VISIBLE);
                viewHolder.tvOrderItemDesc.setVisibility(View.GONE);
                break;
            }
            case 15:
                onCollapseDescriptionClick(view);
                break;
            case 16: {
                HardeesOrderListItemVIewHolder viewHolder = (HardeesOrderListItemVIewHolder) target;
                viewHolder.ll_des_expand.setVisibility(View.GONE);
                viewHolder.tvOrderItemDesc.setVisibility(View.VISIBLE);
                break;
            }
            case 17:
                ((SavedCardsFragment) target).viewModel.loadCards();
                break;
            case 18: {
                HardeesBestSellerViewHolder viewHolder = (HardeesBestSellerViewHolder) target;
                // Only the first CTA of the widget is used, and a null or empty list makes the
                // click do nothing.
                if (viewHolder.dataHolder.getHomeJsonData().getCtaAction() != null
                        && viewHolder.dataHolder.getHomeJsonData().getCtaAction().size() > 0) {
                    // The widget type is compared case-insensitively, so best_sellers also takes
                    // the best-seller path.
                    if (viewHolder.dataHolder.getHomeJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS")) {
                        HardeesBestSellerViewHolder.Callback callback = viewHolder.callback;
                        CtaAction ctaAction = viewHolder.dataHolder.getHomeJsonData().getCtaAction().get(0);
                        ((HomeContext) callback).homeListener.onBestSellersCtaClicked(ctaAction);
                    } else {
                        HardeesBestSellerViewHolder.Callback callback = viewHolder.callback;
                        CtaAction ctaAction = viewHolder.dataHolder.getHomeJsonData().getCtaAction().get(0);
                        ((HomeContext) callback).homeListener.onCtaClicked(ctaAction);
                    }
                }
                break;
            }
            case 19: {
                ChooseCountryAndLanguageFragment fragment = (ChooseCountryAndLanguageFragment) target;
                AppPrefs appPreferences = AppContainer.getInstance().prefs;
                // A checked Arabic button gives Ar; anything else gives En.
                String str = fragment.rbArabic.isChecked() ? "Ar" : "En";
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the new value can already be read when the activity restarts.
                appPreferences.prefs.edit().putString("appLanguage", str).apply();
                fragment.listener.restartActivity();
                break;
            }
            case 21:
                ((Dialog) target).dismiss();
                break;
            case 20:
                ((VideoActivity) target).onBackPressed();
                break;
            default:
                ((AppDialogs.DialogActionListener) target).onPositiveClick();
                AppDialogs.activeDialog.dismiss();
                break;
        }
    }

    /**
     * Moves the parent MenuFragment's pager back to its first page.
     */
    private void onShowFirstCategoryClick(View view) {
        Fragment fragment = (MenuListFragment) target;
        if (fragment.getParentFragment() != null && (fragment.getParentFragment() instanceof MenuFragment)) {
            MenuFragment menuFragment = (MenuFragment) fragment.getParentFragment();
            List<CategoryItem> list = menuFragment.categories;
            // Example: with a single category nothing happens; with two or more categories and an
            // adapter set, the pager jumps to page 0.
            if (list != null && list.size() > 1 && menuFragment.vpMenu.getAdapter() != null) {
                // Jumps to the page without animation.
                menuFragment.vpMenu.setCurrentItem(0, false);
            }
        }
    }

    private void onClosePromoClick(View view) {
        HardeesHomeFragment fragment = (HardeesHomeFragment) target;
        // The promo is closed before the home is loaded again.
        fragment.onPromoClosed();
        fragment.refreshHome();
    }

    private void onAddAddressClick(View view) {
        HardeesSavedAddressFragment fragment = (HardeesSavedAddressFragment) target;
        // Each click creates a new LocationHelper that replaces any earlier one, and only then is
        // location permission requested, with the fragment passed along.
        fragment.locationProvider = new LocationHelper(fragment.getActivity());
        PermissionHelper.requestLocationPermission(fragment.getActivity(), fragment);
    }

    private void onCollapseDescriptionClick(View view) {
        HardeesTrackOrderStatusFragment fragment = (HardeesTrackOrderStatusFragment) target;
        fragment.ll_des_expand.setVisibility(View.GONE);
        fragment.tvOrderItemDesc.setVisibility(View.VISIBLE);
    }

    private void onStepperDecrementClick(View view) {
        HardeesCartStepperView stepperView = (HardeesCartStepperView) target;
        // ignores repeated clicks within one second
        if (System.currentTimeMillis() - App.lastClickTime > 1000L) {
            App.lastClickTime = System.currentTimeMillis();
            // Example: a quantity of 2 sends 1, a quantity of 1 sends 0 unless preventZero is set,
            // and a quantity of 0 sends nothing. The callback is given the quantity from before
            // the change.
            int quantity = stepperView.quantitySubject.getValue().peekContent().intValue();
            // does not go below one when the stepper must keep at least one item
            if (quantity > 0 && (quantity != 1 || !stepperView.preventZero)) {
                stepperView.quantityListener.onQuantityChange(new QuantityChange(quantity - 1, false),
                        new StepperQuantityCallback(stepperView, quantity));
            }
        }
    }
}
