/*
 * Shows payment methods as radio rows, filling its own list from the one given each time
 * setOptions is called. A method's isTermsOpen flag is what marks it chosen: binding checks the
 * radio from that flag, and getSelectedMethod returns the first method with it set. Each row label
 * comes from methodName, which matches the method id against ids read from AppPrefs.
 */
package com.sydevan.me.ui.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.MethodsData;

import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;
import app.common.ClickHandler2;

/**
 * The ways to pay an order (cash, card, Google Pay, ...). A tap opens one method and closes the
 * others; the open one is the chosen one.
 */
public class PaymentOptionAdapter extends RecyclerView.Adapter<PaymentOptionAdapter.ViewHolder> {

    public final List<MethodsData> options = new ArrayList<>();

    public void setOptions(List<MethodsData> methods) {
        // A null list empties the adapter instead of failing.
        options.clear();
        if (methods != null) {
            options.addAll(methods);
        }
        notifyDataSetChanged();
    }

    /**
     * The chosen method, or null.
     */
    public MethodsData getSelectedMethod() {
        // If several methods have the flag set, the earliest in the list wins; if none has it, the
        // result is null.
        for (MethodsData method : options) {
            if (method.isTermsOpen()) {
                return method;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_option, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MethodsData method = options.get(position);
        holder.rbMethod.setText(methodName(holder.itemView, method));
        holder.rbMethod.setChecked(method.isTermsOpen());
    }

    /**
     * Compares the id with the cash, card and "GOOGLE_PAY_ID" ids in that order, and the first
     * match picks the label. A null id becomes -1, so it equals the third check's default when no
     * such id is stored, unless an earlier check matched. An id that matches nothing, such as 7,
     * is formatted into payment_method_format.
     */
    private static String methodName(View view, MethodsData method) {
        int id = method.getId() == null ? -1 : method.getId();
        AppPrefs prefs = AppPrefs.getInstance();
        if (id == prefs.getCashOnDelivery()) {
            return view.getContext().getString(R.string.payment_cash);
        } else if (id == prefs.getCardPaymentId()) {
            return view.getContext().getString(R.string.payment_card);
        } else if (id == prefs.prefs.getInt("GOOGLE_PAY_ID", -1)) {
            return view.getContext().getString(R.string.payment_google_pay);
        }
        return view.getContext().getString(R.string.payment_method_format, id);
    }

    /**
     * One payment method row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final PaymentOptionAdapter adapter;
        public final AppCompatRadioButton rbMethod;

        public ViewHolder(View itemView, PaymentOptionAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            rbMethod = itemView.findViewById(R.id.rb_payment_method);
            // One listener serves both the row and its radio, so a tap on either is handled the
            // same way.
            ClickHandler2 toggle = new ClickHandler2(this);
            itemView.setOnClickListener(toggle);
            rbMethod.setOnClickListener(toggle);
        }
    }
}
