/*
 * Renders a cart's billing breakdown as one inflated row per amount inside the holder's
 * LinearLayout and rebuilds it from scratch on every bind. Labels come from the country constants'
 * cart amount map via getAmountLabel. TOTAL rows use a separate layout that can also show a VAT
 * line. DISCOUNT rows get an info icon wired to the adapter. Amounts whose action is subtract are
 * recoloured. The callback is cast to CartAdapterBase, and its host to CartFragment, so both casts
 * must hold.
 */
package app.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.R;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.CartBilling;
import com.sydevan.me.ui.home.menu.cart.CartAdapterBase;
import com.sydevan.me.ui.home.menu.cart.CartFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CartBillingViewHolder extends BaseViewHolder<CartBilling>{

    public CartBillingViewHolder(View itemView, ActionCallback callback) {
        super(itemView, callback);
    }

    @Override
    public void bind(CartBilling data, List<Object> payloads) {
        // The holder is recycled, so rows from an earlier bind must be cleared or they would pile
        // up under the new ones.
        if(((LinearLayout)itemView).getChildCount()>0) {
            ((LinearLayout)itemView).removeAllViews();
        }

        // An empty list hides the block; the loop below then adds nothing.
        itemView.setVisibility(data.getBillingAmounts().size()==0 ?View.GONE : View.VISIBLE);

        // Without country constants or their amount map, no rows are added, even though the block
        // may still be visible.
        if (AppUtils.getCountryConstants() != null && AppUtils.getCountryConstants().getCartAmountHashmap() != null) {
            HashMap<String,String> frequentlyAsked =AppUtils.getCountryConstants().getCartAmountHashmap();
            for (Amount amount : data.getBillingAmounts()) {
                View view;
                if(amount.getType().equalsIgnoreCase("TOTAL")){
                    view = LayoutInflater.from(itemView.getContext())
                            .inflate(R.layout.layout_single_item_cart_billing_total,(LinearLayout)itemView, false);
                     AppCompatTextView btnVatInfo =view.findViewById(R.id.tv_vat_info);
                    // The flag is an int, and only 1 counts as enabled. Any other value hides the
                    // VAT line and also the host fragment's tvSaved view.
                    if(AppPrefs.getInstance().isVatEnabled()==1) {
                        btnVatInfo.setVisibility(View.VISIBLE);
                        String priceFormatter = ResourceProvider.getInstance().getString(R.string.vat_format);
                        // The vat_format arguments are filled in this order: VAT label, currency,
                        // formatted VAT amount.
                        String vatInfo = String.format(priceFormatter,getAmountLabel(frequentlyAsked, data.getVat().getType()), AppContainer.getInstance().cache.getCurrency(), CustomizationTextFormatter.formatPrice(data.getVat().getAmount()));
                        btnVatInfo.setText(vatInfo);
                    }else{
                        btnVatInfo.setVisibility(View.GONE);
                        ((CartFragment)((CartAdapterBase)callback).host).tvSaved.setVisibility(View.GONE);
                    }
                 }
                else {
                    view = LayoutInflater.from(itemView.getContext())
                            .inflate(R.layout.layout_single_item_cart_billing, (LinearLayout) itemView, false);

                }
                TextView textItemInfo = view.findViewById(R.id.tv_item_info);
                TextView textItemPrice = view.findViewById(R.id.tv_item_amount);
                textItemInfo.setText(getAmountLabel(frequentlyAsked, amount.getType()));
                // The first format argument is an empty string, followed by currency and price.
                // Locale.ENGLISH fixes any locale-sensitive conversions regardless of the device
                // locale.
                textItemPrice.setText(String.format(Locale.ENGLISH, textItemPrice.getContext().getString(R.string.format_product_price), "", AppContainer.getInstance().cache.getCurrency(), CustomizationTextFormatter.formatPrice(amount.getAmount())));
                if(amount.getType().equalsIgnoreCase("DISCOUNT")) {
                    AppCompatImageView icTaxIcon=view.findViewById(R.id.ic_tax_info);
                    CartValidationResModel cartValidation  =((CartAdapterBase) callback).cartValidation;
                    // The icon is only made visible when a validation result with non-empty
                    // category text exists; otherwise it keeps the layout's default visibility.
                    // The click listener is attached either way.
                    if (cartValidation != null && !CustomizationTextFormatter.isEmpty(cartValidation.getCategoryText())) {
                        icTaxIcon.setVisibility(View.VISIBLE);
                    }
                    icTaxIcon.setOnClickListener(new DispatchingClickListener(((CartAdapterBase)callback),textItemInfo));

                }
                // Action is matched case-insensitively; a subtract row keeps the same text but
                // uses the coupon colour.
                if(amount.getAction().equalsIgnoreCase("subtract")) {
                    textItemPrice.setText(String.format(Locale.ENGLISH, textItemPrice.getContext().getString(R.string.format_product_price), "", AppContainer.getInstance().cache.getCurrency(), CustomizationTextFormatter.formatPrice(amount.getAmount())));
                    textItemPrice.setTextColor(ResourceProvider.getInstance().getColor(R.color.cart_coupon_apply));
                }
                ((LinearLayout) itemView).addView(view);
            }
        }
    }
}
