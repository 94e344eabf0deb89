/*
 * One OnClickListener class serves three dialogs, and the public constructor used decides which.
 * Each constructor sets kind and fills only the fields that kind reads, leaving the others null.
 * onClick dispatches on kind. The first two kinds dismiss their dialog and then report to their
 * listener. The free item kind writes the shared static selection in AppDialogs and refreshes the
 * confirm button. One instance can serve every row of the free item sheet, because the tapped view
 * is looked up in rows to find which item it stands for.
 */
package app.common;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sydevan.me.R;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.adapter.ChangeCountryNonServicableAdapter;

import java.util.List;

/**
 * The confirming taps of three AppDialogs screens; the constructor picks the kind: 0 the store
 * confirmation of the Beat The Queue dialog, 1 the confirm button of the non-serviceable country
 * sheet, 2 a row of the free item sheet.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final AppDialogs.DialogActionListener listener;
    /** The store the Beat The Queue dialog offers. */
    public final Store store;
    public final Dialog dialog;
    public final ChangeCountryNonServicableAdapter adapter;
    public final AppDialogs.CountryListener countryListener;
    public final FreeItems freeItems;
    /** The free item rows, one per entry of freeItems, in the same order. */
    public final List<View> rows;
    public final AppCompatButton confirmButton;

    public ConfirmClickListener(AppDialogs.DialogActionListener listener, Store store, Dialog dialog) {
        this(0, listener, store, dialog, null, null, null, null, null);
    }

    public ConfirmClickListener(BottomSheetDialog sheet, ChangeCountryNonServicableAdapter adapter, AppDialogs.CountryListener countryListener) {
        this(1, null, null, sheet, adapter, countryListener, null, null, null);
    }

    public ConfirmClickListener(FreeItems freeItems, List<View> rows, AppCompatButton confirmButton) {
        this(2, null, null, null, null, null, freeItems, rows, confirmButton);
    }

    /**
     * kind must match the fields that were filled, because onClick uses dialog, listener, adapter,
     * countryListener or rows without null checks.
     */
    private ConfirmClickListener(int kind, AppDialogs.DialogActionListener listener, Store store, Dialog dialog,
                                 ChangeCountryNonServicableAdapter adapter, AppDialogs.CountryListener countryListener,
                                 FreeItems freeItems, List<View> rows, AppCompatButton confirmButton) {
        this.kind = kind;
        this.listener = listener;
        this.store = store;
        this.dialog = dialog;
        this.adapter = adapter;
        this.countryListener = countryListener;
        this.freeItems = freeItems;
        this.rows = rows;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The dialog is closed before the listener runs.
                dialog.dismiss();
                listener.onPositiveClick();
                break;
            case 1:
                dialog.dismiss();
                // No country tapped reports null, as for an unchanged country.
                countryListener.onCountryConfirmed(adapter.selectedCountry);
                break;
            // Any kind other than 0 or 1 is handled as a free item row.
            default:
                selectFreeItem(view);
                break;
        }
    }

    /**
     * Makes the tapped row the only checked one and the item behind it the sheet's selection, in
     * both languages.
     */
    private void selectFreeItem(View row) {
        // A view that is not in rows is ignored, and the checks and the selection stay as they
        // were.
        int index = rows.indexOf(row);
        if (index < 0) {
            return;
        }
        // Every row is visited so that the previously checked button is cleared; comparing by
        // identity picks out the tapped row.
        for (View each : rows) {
            RadioButton radioButton = each.findViewById(R.id.rb_free_item);
            radioButton.setChecked(each == row);
        }
        // Row i is taken to match entry i of both the English and the Arabic list. For example,
        // the third row builds its selection from entry 2 of each, and a shorter list throws
        // IndexOutOfBoundsException.
        FreeItems selection = new FreeItems(freeItems.getEnFreeItemDbDtoList().get(index), freeItems.getArFreeItemDbDtoList().get(index));
        // The flag is 1 only when the app language equals "En" exactly, case included.
        selection.setEng(AppPrefs.getInstance().getAppLanguage().equals("En") ? 1 : 0);
        AppDialogs.selectedFreeItems = selection;
        AppDialogs.updateButtonState(confirmButton, selection);
    }
}
