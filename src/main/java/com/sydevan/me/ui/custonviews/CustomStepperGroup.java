/*
 * Builds one row per product link of a bundle step and keeps the rows and the step's link objects
 * in step. setOption must come first: it stores the step, inflates rows through createLinkView and
 * then calls rebuildSteps to copy each link's selected flag and quantity into its row. User input
 * runs the other way. A radio row tap goes through choose, and a stepper change goes through its
 * subscription. Both write selected and selectionQty on the links and then post the same step
 * object to changes, so observers see the mutated list itself.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.R;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;

import java.util.List;

import app.common.AppContainer;
import app.common.AppUtils;
import app.common.CustomizationTextFormatter;
import app.common.ResourceProvider;

/**
 * The products of one bundle step, one row each. A "radio" step has one chosen product; in the
 * other steps (add-ons, "checkbox" and "stepper" steps) each product has a stepper for how many
 * are chosen. The step's links are changed in place and the step is posted to changes after each
 * choice.
 */
public class CustomStepperGroup extends LinearLayout {

    /**
     * Most units of one product a "stepper" step takes.
     */
    public static final int MAX_LINK_QUANTITY = 10;

    /**
     * The step last given to setOption; every other method reads its links, so none of them may
     * run before setOption.
     */
    public BundleProductOptions productOption;
    /**
     * Always receives the same productOption instance, posted after each change; setValue means
     * posts must happen on the main thread.
     */
    public final MutableLiveData<BundleProductOptions> changes = new MutableLiveData<>();

    public CustomStepperGroup(Context context) {
        this(context, null);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOption(BundleProductOptions option) {
        productOption = option;
        removeAllViews();
        List<ProductLinks> links = option.getProductLinksList();
        // Old rows are removed before this check, so a step with no link list leaves the group
        // empty and skips rebuildSteps.
        if (links == null) {
            return;
        }
        // The index passed along is the link's position in the list, which choose and rebuildSteps
        // rely on to match rows to links.
        for (int i = 0; i < links.size(); i++) {
            addView(createLinkView(links.get(i), i));
        }
        // New rows start blank, so the links' current choices are copied in once every row exists.
        rebuildSteps();
    }

    /**
     * Shows each row's choice as the step's links now hold it.
     */
    public void rebuildSteps() {
        List<ProductLinks> links = productOption.getProductLinksList();
        // Bounded by both counts, so a list that grew or shrank since setOption cannot index past
        // either side; extra links or rows are left untouched.
        for (int i = 0; i < getChildCount() && i < links.size(); i++) {
            View row = getChildAt(i);
            ProductLinks link = links.get(i);
            // The radio is checked only when selected is 1; in stepper mode an unselected link
            // shows 0 even if a quantity is still stored on it.
            if (isSingleChoice()) {
                ((AppCompatRadioButton) row.findViewById(R.id.rb_option)).setChecked(link.getSelected() == 1);
            } else {
                ((AddOnsStepperView) row.findViewById(R.id.stepper)).setQuantity(link.getSelected() == 1 ? link.getSelectionQty() : 0);
            }
        }
    }

    /**
     * The layout of one product row.
     */
    public int getRowLayout() {
        return R.layout.item_customization_option;
    }

    private View createLinkView(ProductLinks link, int index) {
        // Inflated with this as parent for its layout params but not attached, since setOption
        // adds it; getRowLayout is overridable so a subclass swaps the row design while keeping
        // this wiring.
        View row = LayoutInflater.from(getContext()).inflate(getRowLayout(), this, false);
        AppCompatTextView title = row.findViewById(R.id.tv_title);
        title.setText(link.getTitle() != null ? link.getTitle() : link.getName());
        AppCompatTextView price = row.findViewById(R.id.tv_price);
        // A zero or negative price hides the price line; otherwise the price is formatted with the
        // cached currency and wrapped in the plus-price string.
        if (link.getPrice() > 0f) {
            price.setText(getContext().getString(R.string.s2a_plus_price,
                    AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price),
                            AppContainer.getInstance().cache.getCurrency(), CustomizationTextFormatter.formatPrice(link.getPrice()))));
        } else {
            price.setVisibility(View.GONE);
        }
        // Single-choice rows react to taps on the whole row and keep their radio; no stepper is
        // set up for them.
        if (isSingleChoice()) {
            row.setOnClickListener(view -> choose(index));
        } else {
            row.findViewById(R.id.rb_option).setVisibility(View.GONE);
            AddOnsStepperView stepper = row.findViewById(R.id.stepper);
            stepper.setVisibility(View.VISIBLE);
            stepper.type = AddOnsStepperView.TYPE_ADD;
            // Only a stepper step allows up to MAX_LINK_QUANTITY units; add-ons and checkbox steps
            // cap at 1, so their stepper acts as an on/off switch.
            stepper.maxQuantity = "stepper".equalsIgnoreCase(productOption.getType()) ? MAX_LINK_QUANTITY : 1;
            stepper.reset();
            // Each emission carrying a change is written into this row's own link: quantity 3
            // gives selectionQty 3 and selected 1, quantity 0 gives selected 0. Events whose data
            // comes back null are skipped.
            stepper.quantitySubject.subscribe(event -> {
                QuantityChange change = event.getData();
                if (change != null) {
                    link.setSelectionQty(change.getQuantity());
                    link.setSelected(change.getQuantity() > 0 ? 1 : 0);
                    changes.setValue(productOption);
                }
            });
        }
        return row;
    }

    /**
     * Makes the link at index the only selected one, with quantity 1, and zeroes all others; e.g.
     * choosing index 2 of 4 sets links 0, 1 and 3 to selected 0 and quantity 0. Rows are refreshed
     * before the post so observers find the group already matching.
     */
    private void choose(int index) {
        List<ProductLinks> links = productOption.getProductLinksList();
        for (int i = 0; i < links.size(); i++) {
            links.get(i).setSelected(i == index ? 1 : 0);
            links.get(i).setSelectionQty(i == index ? 1 : 0);
        }
        rebuildSteps();
        changes.setValue(productOption);
    }

    /**
     * An add-on step is never single choice, even when its type is radio; any type other than
     * radio, compared ignoring case, also gets steppers.
     */
    private boolean isSingleChoice() {
        return productOption.getIsAddon() != 1 && "radio".equalsIgnoreCase(productOption.getType());
    }
}
