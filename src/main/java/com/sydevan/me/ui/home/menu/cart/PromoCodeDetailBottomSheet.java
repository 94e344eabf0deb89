/*
 * Inflates the promo sheet and fills in the coupon code from the Deal passed under "data". It
 * shows the store note only when the deal lists stores. The close button dismisses the sheet.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydevan.me.R;
import com.sydevan.me.data.model.promotions.Deal;

/**
 * A sheet with a deal's details: its coupon code, and whether it only holds at some stores. The
 * deal comes in the "data" argument.
 */
public class PromoCodeDetailBottomSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_promo_detail, container, false);
        // With no arguments or no deal, the text views keep their layout defaults.
        Deal deal = getArguments() != null ? (Deal) getArguments().getParcelable("data") : null;
        AppCompatTextView tvCode = view.findViewById(R.id.tv_coupon_code);
        AppCompatTextView tvStores = view.findViewById(R.id.tv_store_wise);
        if (deal != null) {
            tvCode.setText(deal.getCouponCode());
            // A null store list and an empty one both hide the note.
            boolean storeWise = deal.getStoreWise() != null && !deal.getStoreWise().isEmpty();
            tvStores.setVisibility(storeWise ? View.VISIBLE : View.GONE);
        }
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
