/*
 * Base for RecyclerView rows: the adapter passes each row its ActionCallback at construction and
 * calls bind with the row's value. Rows share getAmountLabel to name price lines from per-country
 * labels.
 */
package app.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * A list row that binds one value of type T; the adapter that made it is reached through the
 * callback.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public final ActionCallback callback;

    public BaseViewHolder(View itemView, ActionCallback callback) {
        super(itemView);
        this.callback = callback;
    }

    /**
     * Shows data; payloads are those of a partial rebind, or empty for a full one.
     */
    public abstract void bind(T data, List<Object> payloads);

    /**
     * The country's label for an amount type (SUB_TOTAL, DISCOUNT, ...), or the type itself when
     * the country has none for it.
     */
    public String getAmountLabel(HashMap<String, String> labels, String type) {
        // Example: with labels {DISCOUNT=Savings}, "DISCOUNT" gives "Savings" and "TAX" gives
        // "TAX"; a null map returns the type, and a null type returns null.
        if (labels != null && type != null) {
            String label = labels.get(type);
            if (label != null) {
                return label;
            }
        }
        return type;
    }
}
