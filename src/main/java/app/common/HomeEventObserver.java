/*
 * Routes each LiveData value of the second home by the kind fixed at construction, casting it to
 * the type that kind carries and dropping values that arrive while the fragment has no view. Kinds
 * 1 and 3 have no case and, like any unlisted kind, reach the default, which reads the value as an
 * Address.
 */
package app.common;

import android.view.View;

import com.bumptech.glide.Glide;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.model.CartReviewModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.ui.home.HardeesHomeFragment;

import java.util.List;

/**
 * One observer for several of the second home screen's streams; kind says which, and so what
 * the value is: 0 the promo banner to lay over the home (Event of Medium), 2 how many free items
 * the cart's coupon gives (Integer), 4 the menu loader (CartReviewModel), 5 whether a user is
 * logged in (Boolean), 6 the products the screen keeps for its cart (Event of a list of
 * AddressEntry), 7 the saved address nearest the device (Address).
 */
public final class HomeEventObserver implements ChangeObserver {
    public final HardeesHomeFragment fragment;
    public final int kind;

    public HomeEventObserver(HardeesHomeFragment fragment, int kind) {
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
                Event<Medium> event = (Event<Medium>) value;
                // The promo is shown at most once a day.
                if (event == null || event.isAlreadyHandled() || !fragment.homeViewModel.isBannerDue()) {
                    return;
                }
                Medium medium = event.getData();
                if (medium == null || CustomizationTextFormatter.isEmpty(medium.getMediaUrl())) {
                    return;
                }
                // The banner URL is the AppPrefs image base with the media path appended directly.
                fragment.clPromo.setVisibility(View.VISIBLE);
                Glide.with(fragment)
                        .load(AppPrefs.getInstance().getImageBaseUrl() + medium.getMediaUrl())
                        .into(fragment.ivPromoBanner);
                // A tap closes the promo through onPromoClosed before the view model handles the
                // tap.
                fragment.ivPromoBanner.setOnClickListener(view -> {
                    fragment.onPromoClosed();
                    fragment.homeViewModel.onBannerClicked(medium);
                });
                // Marked after setup, so later isBannerDue checks can hold the banner back.
                fragment.homeViewModel.markBannerShown();
                return;
            }
            case 2:
                // The count is worked out again from the fragment's state; the Integer value
                // itself is not read.
                fragment.updateItemCount();
                return;
            case 4: {
                CartReviewModel loader = (CartReviewModel) value;
                // Only an explicit true progress shows the loader; null or false hides it.
                if (loader != null && Boolean.TRUE.equals(loader.getProgress())) {
                    fragment.showLoading();
                } else {
                    fragment.hideLoading();
                }
                return;
            }
            case 5: {
                Boolean loggedIn = (Boolean) value;
                // A null login state is ignored rather than treated as logged out.
                if (loggedIn == null) {
                    return;
                }
                // The activity is told only when it is a BaseActivity; the side menu refreshes
                // either way.
                if (fragment.getActivity() instanceof BaseActivity) {
                    ((BaseActivity) fragment.getActivity()).onLoginStateChanged(loggedIn);
                }
                fragment.refreshSideMenu();
                return;
            }
            case 6: {
                Event<List<AddressEntry>> event = (Event<List<AddressEntry>>) value;
                if (event != null) {
                    // peekContent reads the list even after the event was handled; the count is
                    // then worked out from it.
                    fragment.cartList = event.peekContent();
                    fragment.updateItemCount();
                }
                return;
            }
            default: {
                Address address = (Address) value;
                // Cleared even for a null address, so the location loader does not stay on when
                // none was found.
                fragment.homeViewModel.setLocationLoading(false);
                if (address != null) {
                    fragment.bindAddress(address, true);
                }
            }
        }
    }
}
