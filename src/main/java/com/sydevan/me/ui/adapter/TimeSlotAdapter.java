/*
 * Shows each time-slot string as a plain TextView row created in code, wrapped in TimeSlotBinding
 * and TimeSlotViewHolder. Binding only sets the text. The caller fills slots and then notifies the
 * adapter.
 */
package com.sydevan.me.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.TimeSlotBinding;
import app.common.TimeSlotViewHolder;

/**
 * The time slots offered for an advance order, one row each, showing the slot's label.
 */
public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotViewHolder> {
    public final List<String> slots = new ArrayList<>();

    @Override
    public TimeSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // The row is not inflated against the parent, so RecyclerView.LayoutParams are set by
        // hand. MATCH_PARENT makes the row span the list's width.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TimeSlotViewHolder(new TimeSlotBinding(row));
    }

    @Override
    public void onBindViewHolder(TimeSlotViewHolder holder, int position) {
        holder.binding.root.setText(slots.get(position));
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }
}
