/*
 * Routes each LiveData value of the home screen by the kind fixed at construction, casting it to
 * the type that kind carries and dropping values that arrive while the fragment has no view.
 * Widget actions go through openAction; for products and hero banners, that loads the product and
 * watches it with a new observer of kind 7, which opens it through host.
 */
package app.common;

import android.view.View;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.model.ActionTaskData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.HomeFragment;

import java.util.List;

/**
 * One observer for several of the home screen's streams; kind says which, and so what the value
 * is: 0 the menu sync the home started (HomeMenuSyncProgressModel), 1 the action of a tapped
 * widget (Event of ActionTaskData), 2 where the cart's next step leads (Event of the profile
 * state), 3 the address picked on the address screens (Address), 4 the saved store (Store),
 * 5 the order in progress (Event of PendingOrderUIDTO), 6 the cart's lines for a cart link
 * (List of CartItemEntity), 7 a product to open (Event of AddressEntry).
 */
public final class HomeListObserver implements ChangeObserver {
    public final HomeFragment fragment;
    public final int kind;

    public HomeListObserver(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (fragment.getView() == null) {
            return;
        }
        switch (kind) {
            case 0: {
                HomeMenuSyncProgressModel progress = (HomeMenuSyncProgressModel) value;
                // Nothing happens while the sync is running or when no progress was posted.
                if (progress == null || progress.isProgress()) {
                    return;
                }
                // The sync ended: a failed one leaves an empty home offering to retry.
                if (!CustomizationTextFormatter.isEmpty(progress.getErrorKey()) && fragment.widgets.isEmpty()) {
                    fragment.rlNoInternetError.setVisibility(View.VISIBLE);
                } else {
                    // A success, or a failure with widgets already on screen, hides the retry view
                    // and refreshes the store menu.
                    fragment.rlNoInternetError.setVisibility(View.GONE);
                    fragment.refreshStoreMenu();
                }
                return;
            }
            case 1: {
                Event<ActionTaskData> event = (Event<ActionTaskData>) value;
                ActionTaskData action = event != null ? event.getData() : null;
                // Actions are dropped when the fragment has no host to navigate with.
                if (action != null && fragment.host != null) {
                    openAction(action);
                }
                return;
            }
            case 2: {
                Event<Integer> event = (Event<Integer>) value;
                Integer state = event != null ? event.getData() : null;
                if (state == null || fragment.host == null) {
                    return;
                }
                // 3: a complete profile in this country goes on to checkout; any other state
                // (logged out, no profile here, no phone) goes to the profile first.
                if (state == 3) {
                    fragment.host.openCheckout();
                } else if (state > 0) {
                    fragment.host.openProfile();
                }
                return;
            }
            case 3:
                // Passed on even when null, unlike the saved-address kind in HomeDataObserver,
                // which drops null; this stream always passes false.
                fragment.showSavedAddress((Address) value, false);
                return;
            case 4: {
                Store store = (Store) value;
                if (store != null) {
                    fragment.applyStore(store, false);
                }
                return;
            }
            case 5: {
                Event<PendingOrderUIDTO> event = (Event<PendingOrderUIDTO>) value;
                // Skipped when isAlreadyHandled is true, so each event sets the pending order at
                // most once.
                if (event != null && !event.isAlreadyHandled()) {
                    fragment.setPendingOrder(event.getData());
                }
                return;
            }
            case 6: {
                List<CartItemEntity> items = (List<CartItemEntity>) value;
                // A non-empty cart opens the cart screen; a null or empty list shows the
                // cart_empty message instead.
                if (items != null && !items.isEmpty()) {
                    fragment.host.openCart();
                } else {
                    fragment.showError(fragment.getString(R.string.cart_empty));
                }
                return;
            }
            default: {
                Event<AddressEntry> event = (Event<AddressEntry>) value;
                AddressEntry entry = event != null ? event.getData() : null;
                // A product opens only when the event, entry, product and host are all present.
                if (entry != null && entry.product != null && fragment.host != null) {
                    fragment.host.openProduct(entry.product.getCatId(), entry.product.getId());
                }
            }
        }
    }

    /**
     * A widget's action: a product (or a hero banner's) opens once it is read from the menu, a
     * category (5000 the favourites) opens its list, a page is one of the screens a link can
     * open, a video plays from its address.
     */
    private void openAction(ActionTaskData action) {
        // A null type becomes empty and falls to the default; lower-casing lets Product and
        // PRODUCT match the same case.
        String type = action.getType() != null ? action.getType() : "";
        switch (type.toLowerCase()) {
            case "product":
            case "herobanner":
                // Looked up by id and observed for the view's lifetime; the kind 7 observer opens
                // the product once it is read.
                fragment.homeViewModel.loadProductById(action.getId())
                        .observe(fragment.getViewLifecycleOwner(), new HomeListObserver(fragment, 7));
                break;
            case "category":
            case "favourite":
                // Favourites share the category path; the action id decides which list opens.
                fragment.host.openCategory(action.getId());
                break;
            case "page":
                // The id is held in linkType only for the duration of the handleLinkType call.
                fragment.linkType = action.getId();
                fragment.handleLinkType(false);
                // Handled once: the home's view, made again on the way back, must not open it again.
                fragment.linkType = HomeFragment.NONE;
                break;
            case "video":
                // A video needs a media URL and an activity that implements
                // MenuNavigationListener; otherwise nothing plays.
                if (!CustomizationTextFormatter.isEmpty(action.getMediaUrl()) && fragment.getActivity() instanceof MenuNavigationListener) {
                    ((MenuNavigationListener) fragment.getActivity()).playVideo(action.getMediaUrl());
                }
                break;
            default:
                // Unknown types are ignored.
                break;
        }
    }
}
