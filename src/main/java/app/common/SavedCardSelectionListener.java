/*
 * Writes a chosen saved card and its matching payment method into single-element arrays shared
 * with whoever built the listener, so that code sees the choice after the callback returns. It
 * then refreshes the payment option adapter when one is present.
 */
package app.common;

import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;

public class SavedCardSelectionListener implements SaveCardsAdapter.OnCardSelectedListener {
    public final PaymentOptionAdapter[] adapters;
    public final MethodsData[] methods;
    public final PaymentOption paymentOption;
    public final SavedCard[] savedCards;

    public SavedCardSelectionListener(
            SavedCard[] cards,
            PaymentOption paymentOption,
            MethodsData[] methods,
            PaymentOptionAdapter[] paymentOptionAdapters
    ) {
        this.savedCards = cards;
        this.paymentOption = paymentOption;
        this.methods = methods;
        this.adapters = paymentOptionAdapters;
    }

    @Override
    public void onCardSelected(SavedCard card) {
        savedCards[0] = card;
        // pick the available method whose id matches the stored card payment id
        for (int i = 0; i < paymentOption.getAvailableMethods().size(); i++) {
            // The first match wins, and if no method matches, methods[0] keeps its earlier value.
            // getId() is unboxed, so a null id throws NullPointerException.
            if (paymentOption.getAvailableMethods().get(i).getId().intValue() == AppPrefs.getInstance().getCardPaymentId()) {
                methods[0] = paymentOption.getAvailableMethods().get(i);
                break;
            }
        }
        // adapters[0] may still be null when no adapter has been stored yet.
        if (adapters[0] != null) {
            adapters[0].notifyDataSetChanged();
        }
    }
}
