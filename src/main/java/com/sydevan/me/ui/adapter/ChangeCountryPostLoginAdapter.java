/*
 * Lists the countries offered by the country sheet and keeps a single selected entry. The
 * constructor picks that entry by comparing each country code, ignoring case, with the country key
 * stored in AppPrefs. It skips this on first launch. Each bind draws the row's name, flag and
 * selected look from selectedCountry. onClick replaces selectedCountry, rebinds every row and then
 * passes the choice to selectionListener.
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
import app.common.ClickHandler2;

/**
 * Country grid of the change-country sheet. The current country starts selected, except on the
 * first launch, when nothing is; a tap selects a country and tells selectionListener.
 */
public class ChangeCountryPostLoginAdapter extends RecyclerView.Adapter<ChangeCountryPostLoginAdapter.ChangeCountryViewHolder> {

    /**
     * The caller's list is held as is, not copied. If it is changed from outside, a notify call is
     * needed to keep rows and positions in step.
     */
    public final List<ContrySpecificValidation> countries;
    public final boolean isFirstLaunch;
    public final boolean isPostLogin;
    public final AppDialogs.CountrySelectionListener selectionListener;
    /**
     * onBindViewHolder compares against this by reference, so it must be one of the objects in
     * countries. Null means no row is highlighted.
     */
    public ContrySpecificValidation selectedCountry;

    public ChangeCountryPostLoginAdapter(List<ContrySpecificValidation> countries, boolean isFirstLaunch, boolean isPostLogin,
                                         AppDialogs.CountrySelectionListener selectionListener) {
        this.countries = countries;
        this.isFirstLaunch = isFirstLaunch;
        this.isPostLogin = isPostLogin;
        this.selectionListener = selectionListener;
        // On first launch the search is skipped and selectedCountry stays null, so every row draws
        // unselected until a tap.
        if (!isFirstLaunch) {
            String current = AppPrefs.getInstance().getCountryKey();
            for (ContrySpecificValidation country : countries) {
                // Countries with a null code are skipped. The first match wins, so if two entries
                // have codes that differ only in case, only the earlier one is highlighted.
                if (country.getCountry() != null && country.getCountry().equalsIgnoreCase(current)) {
                    selectedCountry = country;
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public ChangeCountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_country, parent, false);
        return new ChangeCountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeCountryViewHolder holder, int position) {
        // This is an identity comparison, not equals: a different object with the same code is
        // drawn unselected.
        holder.bind(countries.get(position), countries.get(position) == selectedCountry);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public class ChangeCountryViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView ivFlag;
        public final AppCompatTextView tvCountry;

        public ChangeCountryViewHolder(View itemView) {
            super(itemView);
            ivFlag = itemView.findViewById(R.id.iv_country_flag);
            tvCountry = itemView.findViewById(R.id.tv_country_name);
            itemView.setOnClickListener(new ClickHandler2(this));
        }

        public void bind(ContrySpecificValidation country, boolean selected) {
            tvCountry.setText(countryName(country));
            itemView.setSelected(selected);
            // Unselected rows are also dimmed to 60% opacity, on top of losing the selected state.
            itemView.setAlpha(selected ? 1f : 0.6f);
            // The flag URL is built from the stored home image URL and the country code. Loading
            // into the reused view replaces any earlier Glide request for that view.
            Glide.with(ivFlag).load(AppUtils.getCountryFlagFileName(AppPrefs.getInstance().getHomeImageUrl(), country.getCountry())).into(ivFlag);
        }

        public void onClick(View view) {
            // NO_POSITION (-1) comes back while the item is being removed or the adapter is
            // mid-update. The tap is dropped rather than reading a wrong index.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedCountry = countries.get(position);
            // The old selection's position is not kept, so the whole list is rebound to redraw
            // both the old and the new row.
            notifyDataSetChanged();
            // The listener is told only after the redraw. A null listener leaves the tap as a
            // highlight change only.
            if (selectionListener != null) {
                selectionListener.onCountrySelected(selectedCountry);
            }
        }
    }

    /**
     * Falls back to the short country code when the full name is null or empty.
     */
    public static String countryName(ContrySpecificValidation country) {
        String name = country.getFullCountryName();
        return name == null || name.isEmpty() ? country.getCountry() : name;
    }
}
