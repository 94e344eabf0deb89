/*
 * Binds one option step of a product into a RecyclerView row, building a fresh choices view inside
 * flOptions on every bind. A bundle step gets the group from createStepperGroup, which a subclass
 * can replace, and its changes go to a LiveDataObserver. A configurable group gets a radio group,
 * and its changes go straight to Listener.onOptionsChanged with the row's current adapter
 * position. The holder keeps the callback and the product's chosen item from its last bind.
 */
package com.sydevan.me.ui.home.menu.menudetail.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.COnfigItemSelected;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.ui.custonviews.CustomStepperGroup;
import com.sydevan.me.ui.custonviews.CustomizationCustomRadioGroup;

import java.util.List;

import app.common.LiveDataObserver;
import app.common.ProductOptionsBase;

/**
 * One option step of a product being customized: its title, a hint, and its choices — a radio
 * group for a configurable option group, a CustomStepperGroup for a bundle step. Each choice made
 * goes to the callback with the step in its new state.
 */
public class CustomizationViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvSubtitle;
    public final FrameLayout flOptions;
    /**
     * Replaced on every bind, because a holder is reused for different steps.
     */
    public Listener callback;
    /**
     * The product's chosen item when the step was bound.
     */
    public COnfigItemSelected selectedConfig;

    public CustomizationViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
        flOptions = itemView.findViewById(R.id.fl_options);
    }

    public void bind(ProductOptionsBase option, COnfigItemSelected selectedConfig, Listener callback) {
        this.callback = callback;
        this.selectedConfig = selectedConfig;
        // Views of an earlier step are removed, so a reused row never shows two choice groups.
        flOptions.removeAllViews();
        Context context = itemView.getContext();
        if (option instanceof BundleProductOptions) {
            BundleProductOptions step = (BundleProductOptions) option;
            tvTitle.setText(step.getTitle());
            // "Choose one" is shown only for a step that is not an add-on and whose type is
            // "radio" in any case. An add-on, or a step of any other type, shows "optional".
            tvSubtitle.setText(step.getIsAddon() != 1 && "radio".equalsIgnoreCase(step.getType())
                    ? R.string.s2a_choose_one : R.string.s2a_optional);
            // Goes through the overridable factory, so a subclass decides which group a bundle
            // step's products appear in.
            CustomStepperGroup group = createStepperGroup(context);
            group.setOption(step);
            // Registered with observeForever, which takes no lifecycle owner; every change of this
            // group reaches LiveDataObserver.
            group.changes.observeForever(new LiveDataObserver(this));
            flOptions.addView(group);
        } else if (option instanceof ConfigurableProductOption) {
            ConfigurableProductOption group = (ConfigurableProductOption) option;
            tvTitle.setText(group.getTitle());
            tvSubtitle.setText(group.getSubtitle());
            CustomizationCustomRadioGroup radioGroup = new CustomizationCustomRadioGroup(context);
            radioGroup.setOption(group);
            radioGroup.changes.observeForever(changed -> {
                // A row that has been removed, or is not yet placed, reports NO_POSITION, and the
                // change is then dropped.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The chosen item is read from the field at change time, so it reflects the
                    // latest bind. Both step lists are null because a radio choice is passed on as
                    // leaving the steps unchanged.
                    callback.onOptionsChanged(getAdapterPosition(), this.selectedConfig, null, null, changed);
                }
            });
            flOptions.addView(radioGroup);
        }
    }

    /**
     * The view showing a bundle step's products.
     */
    public CustomStepperGroup createStepperGroup(Context context) {
        return new CustomStepperGroup(context);
    }

    /**
     * Told of each choice made in a step.
     */
    public interface Listener {
        /**
         * The step at position changed (options is the step in its new state); selectedConfig is
         * the product's chosen item. The step lists are null unless the choice changed which steps
         * the product has.
         */
        void onOptionsChanged(int position, COnfigItemSelected selectedConfig, List<Integer> previousSteps,
                              List<Integer> newSteps, ProductOptionsBase options);
    }
}
