/*
 * One click listener class shared by fifteen screens, view holders and views. Each constructor
 * stores its target with a fixed type code from 0 to 14. onClick switches on that code, casts the
 * target back to the matching class and runs that target's action. The code is chosen by the
 * constructor overload, so the cast in each branch matches the stored target. Code 14 has no case
 * of its own and runs in the default branch.
 */
package app.common;

import android.view.View;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.adapter.ChangeCountryPostLoginAdapter;
import com.sydevan.me.ui.adapter.OrderDetailAdapter;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.home.adapters.HardeesBestSellerAdapter;
import com.sydevan.me.ui.home.location.viewholders.MoreSavedItemsViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.HardeesCommonCartViewHolder;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.FavoriteOrderListItemViewHolder;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.sydevan.me.ui.orderstatus.HardeesOrderStatusFragment;
import com.sydevan.me.ui.webview.WebviewActivity;

public final class ClickHandler2 implements android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick. It is set only by the constructors, one value per target
     * class.
     */
    public final int type;
    /**
     * Held as Object and cast back in onClick, so each branch depends on type matching the
     * constructor that was used.
     */
    public final Object target;

    public ClickHandler2(ChangeCountryPostLoginAdapter.ChangeCountryViewHolder target) {
        this.type = 0;
        this.target = target;
    }

    public ClickHandler2(OrderDetailAdapter.OrderedItemViewHolder target) {
        this.type = 1;
        this.target = target;
    }

    public ClickHandler2(AddOnsStepperView target) {
        this.type = 2;
        this.target = target;
    }

    public ClickHandler2(AddToCartView target) {
        this.type = 3;
        this.target = target;
    }

    public ClickHandler2(PaymentOptionAdapter.ViewHolder target) {
        this.type = 4;
        this.target = target;
    }

    public ClickHandler2(HardeesBestSellerAdapter.ViewHolder target) {
        this.type = 5;
        this.target = target;
    }

    public ClickHandler2(MoreSavedItemsViewHolder.AddAddressClickListener target) {
        this.type = 6;
        this.target = target;
    }

    public ClickHandler2(HardeesCommonCartViewHolder target) {
        this.type = 7;
        this.target = target;
    }

    public ClickHandler2(CheckOutFragment target) {
        this.type = 8;
        this.target = target;
    }

    public ClickHandler2(MenuViewHolder target) {
        this.type = 9;
        this.target = target;
    }

    public ClickHandler2(ProfileFragment target) {
        this.type = 10;
        this.target = target;
    }

    public ClickHandler2(FavoriteOrderListItemViewHolder target) {
        this.type = 11;
        this.target = target;
    }

    public ClickHandler2(OrderSelectionItemViewHolder target) {
        this.type = 12;
        this.target = target;
    }

    public ClickHandler2(HardeesOrderStatusFragment target) {
        this.type = 13;
        this.target = target;
    }

    public ClickHandler2(WebviewActivity target) {
        this.type = 14;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (this.type) {
            // Delegates to the view holder's own onClick with the same view.
            case 0: {
                ((ChangeCountryPostLoginAdapter.ChangeCountryViewHolder) this.target).onClick(view);
            }
            break;
            // Fires a programmatic click on the favorite icon ivFav, so that icon's own listener
            // does the work.
            case 1: {
                ((OrderDetailAdapter.OrderedItemViewHolder) this.target).ivFav.performClick();
            }
            break;
            case 2: {
                AddOnsStepperView stepperView = (AddOnsStepperView) this.target;
                // Reads the current quantity from the Event held as quantitySubject's latest
                // value.
                int quantity = stepperView.quantitySubject.getValue().peekContent().getQuantity();
                // Steps up only while below maxQuantity. For example, with maxQuantity 3, quantity
                // 2 emits 3, and quantity 3 leaves the click with no effect.
                if (quantity < stepperView.maxQuantity) {
                    stepperView.quantitySubject.onNext(new Event<>(new QuantityChange(quantity + 1, true)));
                }
            }
            break;
            case 3: {
                AddToCartView addToCartView = (AddToCartView) this.target;
                // Ignores a click that follows the previous one within 1.5 seconds
                if (System.currentTimeMillis() - App.lastClickTime > 1500L) {
                    // App.lastClickTime is static, so this throttle shares its timestamp with any
                    // other code that reads or sets it.
                    App.lastClickTime = System.currentTimeMillis();
                    // Adds one item at once when the DO_NOT_ASK preference is set or the item is
                    // not customizable. Otherwise nothing more happens in this handler.
                    if (AppPrefs.getInstance().prefs.getBoolean("DO_NOT_ASK", false) || !addToCartView.customizable) {
                        // Reports a change to quantity 1, with an AddToCartCallback built on this
                        // view to handle the outcome.
                        addToCartView.quantityListener.onQuantityChanged(new QuantityChange(1, true),
                                new com.sydevan.me.ui.custonviews.AddToCartCallback(addToCartView));
                    }
                }
            }
            break;
            case 4: {
                PaymentOptionAdapter.ViewHolder holder = (PaymentOptionAdapter.ViewHolder) this.target;
                // -1 is RecyclerView.NO_POSITION, seen while a holder is being removed or rebound.
                // Such clicks are ignored.
                if (holder.getAdapterPosition() != -1) {
                    // Toggles the terms flag of the clicked option.
                    holder.adapter.options.get(holder.getAdapterPosition())
                            .setTermsOpen(!holder.adapter.options.get(holder.getAdapterPosition()).isTermsOpen());
                    // Only the clicked option keeps its terms open
                    for (int i = 0; i < holder.adapter.options.size(); i++) {
                        if (i != holder.getAdapterPosition()) {
                            holder.adapter.options.get(i).setTermsOpen(false);
                        }
                    }
                    // Rebinds every row, because the loop above may have changed several options.
                    holder.adapter.notifyDataSetChanged();
                }
            }
            break;
            case 5: {
                HardeesBestSellerAdapter.ViewHolder holder = (HardeesBestSellerAdapter.ViewHolder) this.target;
                if (holder.getAdapterPosition() != -1) {
                    // Passes the clicked position to the adapter, behind the same NO_POSITION
                    // guard.
                    holder.adapter.onItemSelected(holder.getAdapterPosition());
                }
            }
            break;
            case 6: {
                MoreSavedItemsViewHolder.AddAddressClickListener clickListener = (MoreSavedItemsViewHolder.AddAddressClickListener) this.target;
                // Requires the listener to be an AddAddressClickHandler. Any other
                // AddAddressClickListener makes this cast throw ClassCastException.
                AddAddressClickHandler handler = (AddAddressClickHandler) clickListener;
                // Runs onAddAddress only when a callback is set and the cached config data is
                // present. Otherwise the click is dropped.
                if (handler.callback != null && AppContainer.getInstance().cache.getConfigData() != null) {
                    handler.callback.onAddAddress();
                }
            }
            break;
            // Hides the delete panel llDelete.
            case 7: {
                ((HardeesCommonCartViewHolder) this.target).llDelete.setVisibility(View.GONE);
            }
            break;
            case 8: {
                CheckOutFragment checkOutFragment = (CheckOutFragment) this.target;
                // English allows 200 characters of instructions, every other language 100.
                checkOutFragment.maxInstructionLength = AppContainer.getInstance().prefs.getAppLanguage().equalsIgnoreCase("En") ? 200 : 100;
                // Runs after the limit is set, so the checkout started with the "ClickEmpty"
                // argument sees the limit for the current language.
                checkOutFragment.onCheckoutClicked("ClickEmpty");
            }
            break;
            case 9: {
                MenuViewHolder menuViewHolder = (MenuViewHolder) this.target;
                // Expands the description: marks the holder expanded, raises the line cap to 20,
                // sets the full text and hides the more link.
                menuViewHolder.isExpanded = Boolean.TRUE;
                menuViewHolder.tvBevDescription.setMaxLines(20);
                menuViewHolder.tvBevDescription.setText(menuViewHolder.description);
                menuViewHolder.tvmore.setVisibility(View.GONE);
            }
            break;
            // Switches the profile's view model into edit mode.
            case 10: {
                ((ProfileFragment) this.target).viewModel.setEditMode(true);
            }
            break;
            case 11: {
                FavoriteOrderListItemViewHolder holder = (FavoriteOrderListItemViewHolder) this.target;
                // Hides the expand row and shows the full item description in its place.
                holder.ll_des_expand.setVisibility(View.GONE);
                holder.tvOrderItemDesc.setVisibility(View.VISIBLE);
            }
            break;
            case 12: {
                OrderSelectionItemViewHolder holder = (OrderSelectionItemViewHolder) this.target;
                // Forwards the click to the radio button rbSelection, behind the same NO_POSITION
                // guard as the other view holders.
                if (holder.getAdapterPosition() != -1) {
                    holder.rbSelection.performClick();
                }
            }
            break;
            case 13: {
                // Asks the fragment's host to call the phone number stored in the fragment.
                HardeesOrderStatusFragment fragment = (HardeesOrderStatusFragment) this.target;
                fragment.host.callStore(fragment.storePhone);
            }
            break;
            // Only the WebviewActivity constructor sets code 14, so this cast holds. The click
            // acts as the Back button.
            default: {
                ((WebviewActivity) this.target).onBackPressed();
            }
            break;
        }
    }

}
