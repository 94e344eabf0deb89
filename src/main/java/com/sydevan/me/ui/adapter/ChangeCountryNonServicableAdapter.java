/*
 * Shows the countries as a selectable grid. selectedCountry is the one piece of shared state: bind
 * compares each row with it, a tap replaces it, redraws every row and then tells
 * selectionListener. Rows are matched by country code, ignoring case, not by object identity.
 */
package com.sydevan.me.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.model.ContrySpecificValidation;

import java.util.List;

import app.common.AppDialogs;
import app.common.AppPrefs;
import app.common.AppUtils;

/**
 * Country grid of the sheet shown for a location outside the served countries; the country the
 * location is in starts selected, and a tap selects another and tells selectionListener.
 */
public class ChangeCountryNonServicableAdapter extends RecyclerView.Adapter<ChangeCountryNonServicableAdapter.ViewHolder> {

    public final List<ContrySpecificValidation> countries;
    public final AppDialogs.CountrySelectionListener selectionListener;
    /**
     * Public and mutable; it starts as the constructor's choice and changes on each tap.
     */
    public ContrySpecificValidation selectedCountry;

    public ChangeCountryNonServicableAdapter(List<ContrySpecificValidation> countries, ContrySpecificValidation selected,
                                             AppDialogs.CountrySelectionListener selectionListener) {
        this.countries = countries;
        this.selectedCountry = selected;
        this.selectionListener = selectionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_country, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContrySpecificValidation country = countries.get(position);
        // For example, "AE" matches "ae"; a row whose country is null is never shown as selected,
        // and two rows with the same code would both be highlighted.
        boolean selected = selectedCountry != null && country.getCountry() != null
                && country.getCountry().equalsIgnoreCase(selectedCountry.getCountry());
        // Reuses the naming from ChangeCountryPostLoginAdapter so both sheets show the same
        // country names.
        holder.tvCountry.setText(ChangeCountryPostLoginAdapter.countryName(country));
        holder.itemView.setSelected(selected);
        // Dims the unselected rows to 60 % opacity and shows the selected one at full opacity.
        holder.itemView.setAlpha(selected ? 1f : 0.6f);
        // Loads the flag built from the home image base URL and the country code.
        Glide.with(holder.ivFlag).load(AppUtils.getCountryFlagFileName(AppPrefs.getInstance().getHomeImageUrl(), country.getCountry())).into(holder.ivFlag);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * Not static, so the click handler can reach countries, selectedCountry and
     * notifyDataSetChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView ivFlag;
        public final AppCompatTextView tvCountry;

        public ViewHolder(View itemView) {
            super(itemView);
            ivFlag = itemView.findViewById(R.id.iv_country_flag);
            tvCountry = itemView.findViewById(R.id.tv_country_name);
            // Set once when the holder is created; the position is read at tap time, so a recycled
            // holder acts on the row it shows now.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Skips taps while the row has no position, for example during a layout change.
                if (position != RecyclerView.NO_POSITION) {
                    selectedCountry = countries.get(position);
                    // Redraws every row so the previously selected one loses its highlight.
                    notifyDataSetChanged();
                    // The listener may be null, in which case a tap only changes the highlight.
                    if (selectionListener != null) {
                        selectionListener.onCountrySelected(selectedCountry);
                    }
                }
            });
        }
    }
}
