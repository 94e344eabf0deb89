/*
 * View holder built from a time slot binding; it keeps the binding so the binding's child views
 * stay reachable.
 */
package app.common;

import androidx.recyclerview.widget.RecyclerView;

public final class TimeSlotViewHolder extends RecyclerView.ViewHolder {
    public final TimeSlotBinding binding;

    public TimeSlotViewHolder(TimeSlotBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
