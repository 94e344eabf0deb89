/*
 * Handles taps on a promotion row. It takes the deal at the holder's adapter position from the
 * adapter behind the callback and acts through the deals fragment. Mode 0 applies the deal: a
 * store-specific deal without a saved store opens a select-store dialog. From the side menu the
 * deal is stored, cached free items are cleared, the screen is popped and the coupon listener is
 * told; otherwise the fragment applies it. Any other mode opens the deal's details.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.deals_offers.PromotionViewHolder;

import java.util.Objects;

public final class PromotionClickListener implements View.OnClickListener {
    public final int mode;
    public final PromotionViewHolder viewHolder;
    public final PromotionViewHolder.PromotionClickCallback callback;

    /**
     * i becomes the mode: 0 applies the deal on tap, any other value opens its details.
     */
    public PromotionClickListener(PromotionViewHolder holder, PromotionViewHolder.PromotionClickCallback clickCallback, int i) {
        this.mode = i;
        this.viewHolder = holder;
        this.callback = clickCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PromotionViewHolder holder = this.viewHolder;
                PromotionViewHolder.PromotionClickCallback clickCallback = this.callback;
                lambda$bind$1(holder, clickCallback, view);
                return;
            default:
                PromotionViewHolder holder2 = this.viewHolder;
                PromotionViewHolder.PromotionClickCallback clickCallback2 = this.callback;
                lambda$bind$0(holder2, clickCallback2, view);
                return;
        }
    }

    private static void lambda$bind$0(PromotionViewHolder holder, PromotionViewHolder.PromotionClickCallback clickCallback, View view) {
        int adapterPosition = holder.getAdapterPosition();
        // The callback must be a DealsAdapter whose listener is a DealsAndOffersFragment; other
        // types throw ClassCastException.
        DealsAdapter dealsAdapter = (DealsAdapter) clickCallback;
        DealsAdapter.DealClickListener listener = dealsAdapter.listener;
        Deal deal = dealsAdapter.items.get(adapterPosition);
        ((DealsAndOffersFragment) listener).openDealDetails(deal);
    }

    private static void lambda$bind$1(PromotionViewHolder holder, PromotionViewHolder.PromotionClickCallback clickCallback, View view) {
        int adapterPosition = holder.getAdapterPosition();
        DealsAdapter dealsAdapter = (DealsAdapter) clickCallback;
        DealsAdapter.DealClickListener listener = dealsAdapter.listener;
        Deal deal = dealsAdapter.items.get(adapterPosition);
        DealsAndOffersFragment dealsAndOffersFragment = (DealsAndOffersFragment) listener;
        SavedAddress address = AppPrefs.getInstance().getSavedAddress();
        // A store-specific deal needs an address with a selected store before it can be applied.
        if (((deal.getStoreWise() == null || deal.getStoreWise().size() <= 0 || address == null || address.getStore() == null) && deal.getStoreWise() != null && deal.getStoreWise().size() != 0)) {
            Context context = dealsAndOffersFragment.getContext();
            com.sydevan.me.ui.home.menu.deals_offers.SelectStoreAction selectStoreAction = new com.sydevan.me.ui.home.menu.deals_offers.SelectStoreAction(dealsAndOffersFragment, deal);
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_minimum_amount_cart);
            Window window = dialog.getWindow();
            // Colour 0 is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Gravity 17 is CENTER, and -2 is WRAP_CONTENT, so the dialog is centred and sized to
            // its content.
            attributes.gravity = 17;
            attributes.width = -2;
            attributes.height = -2;
            window.setAttributes(attributes);
            TextView textView = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
            Button button = (AppCompatButton) dialog.findViewById(R.id.btn_explore_menu);
            button.setText(R.string.ok);
            TextView textView2 = (AppCompatTextView) dialog.findViewById(R.id.tv_dismiss);
            ((AppCompatTextView) dialog.findViewById(R.id.tv_header)).setText(App.appContext.getString(R.string.select_store));
            textView.setText(R.string.select_store_msg);
            // Both controls get a listener over the same action and dialog; only the last argument
            // tells them apart.
            textView2.setOnClickListener(new DialogClickListener(selectStoreAction, dialog, 20));
            button.setOnClickListener(new DialogClickListener(selectStoreAction, dialog, 21));
            // Back presses and taps outside do not close the dialog, so only the two listeners set
            // above handle it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (dealsAndOffersFragment.fromSideMenu) {
            // Coupon and deal are saved before the back stack is popped, so the previous screen
            // can read them when it returns.
            AppPrefs.getInstance().setCouponCode(deal.getCouponCode());
            AppPrefs.getInstance().setDeal(deal);
            FragmentManager fragmentManager = dealsAndOffersFragment.getFragmentManager();
            // getFragmentManager returns null when the fragment is not attached; this throws
            // NullPointerException instead of failing later.
            Objects.requireNonNull(fragmentManager);
            fragmentManager.popBackStack();
            // Free-item selections cached for any earlier deal are reset to null alongside the new
            // deal.
            AppContainer.getInstance().cache.setSelFreeItems(null);
            AppContainer.getInstance().cache.setFreeItems(null);
            dealsAndOffersFragment.couponListener.onCouponApplied();
            AppDialogs.showOfferAppliedDialog(dealsAndOffersFragment.getActivity());
            AnalyticsEvents.sendCouponApply(deal.getCouponCode());
        } else {
            // Outside the side menu, the view model applies the deal.
            AnalyticsEvents.sendCouponApply(deal.getCouponCode());
            dealsAndOffersFragment.applyDeal(deal);
        }
    }
}
