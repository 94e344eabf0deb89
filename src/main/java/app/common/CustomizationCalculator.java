/*
 * Combines a product, an optional saved customization and extra link choices into the step list
 * shown for the line and into the line's price. calculate resolves the chosen item, takes the
 * bundle steps that apply to it, swaps in the chosen links and appends the configurable option
 * groups. calculatePrices then sums the selected links of the bundle steps in such a list. Values
 * from the customization win over the product's, and the constructor's links win over both. All
 * fields are final, so repeated calls give the same result.
 */
package app.common;

import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.COnfigItemSelected;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.CustomizationData;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SubOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Works out what a customization makes of a product: its option steps in their chosen state
 * (calculate) and the prices they come to (calculatePrices). Without a customization the
 * product's own defaults are used. The product and the customization are never changed: the bundle
 * steps handed out are copies.
 */
public class CustomizationCalculator {

    /**
     * Supplies the defaults and the type id that decides how items and steps are resolved.
     */
    private final ProductDbDto product;
    /** The customization's chosen state; null for the product's defaults. */
    private final CustomizationUiDto customization;
    /** Choices made on top of the customization (the add-on sheet), by link id; may be null. */
    private final HashMap<Integer, ProductLinks> selectedLinks;
    /** Number of units priced; 0 or less counts as one. */
    private final int quantity;
    /** Leaves add-on steps out of the steps and so out of the price. */
    private final boolean excludeAddOns;

    public CustomizationCalculator(ProductDbDto product, ProductCustomization customization,
                                   HashMap<Integer, ProductLinks> selectedLinks, int quantity,
                                   boolean excludeAddOns) {
        this.product = product;
        // Only the UI state of the customization is kept; nothing else of ProductCustomization is
        // read.
        this.customization = customization == null ? null : customization.customizationUiDto;
        this.selectedLinks = selectedLinks;
        this.quantity = quantity;
        this.excludeAddOns = excludeAddOns;
    }

    /**
     * The bundle steps (those of the chosen item for a bundle group) with the chosen links in
     * place, followed by the configurable option groups, and the chosen item's sku. The list is a
     * fresh one that callers may change.
     */
    public CustomizationData calculate() {
        // Resolved once and used both for choosing the steps and for the returned
        // COnfigItemSelected, so the two agree.
        int selectedItem = getSelectedItem();
        List<ProductOptionsBase> data = new ArrayList<>();
        List<BundleProductOptions> steps = getBundleSteps(selectedItem);
        if (steps != null) {
            // Built once for all steps; every step copy looks its links up in the same map.
            HashMap<Integer, ProductLinks> chosenLinks = getChosenLinks();
            for (BundleProductOptions step : steps) {
                // Null steps are dropped rather than copied.
                if (step == null || (excludeAddOns && step.getIsAddon() == 1)) {
                    continue;
                }
                data.add(withChosenLinks(step, chosenLinks));
            }
        }
        // The customization's groups replace the product's whole list rather than being merged,
        // and the group objects are added by reference.
        List<ConfigurableProductOption> groups = customization != null && customization.configurableProductOptions != null
                ? customization.configurableProductOptions : product.getConfigurableProductOptions();
        if (groups != null) {
            data.addAll(groups);
        }
        return new CustomizationData(data, new COnfigItemSelected(selectedItem));
    }

    /**
     * Prices the given steps (as calculate returns them) on top of the chosen item's price, or the
     * product's when it has no items. Returns [original, selling], both for the constructor's
     * quantity: the original price starts from the final price, the selling price from the special
     * price and is 0 when there is no special price. Each chosen link adds its price and that of
     * its chosen sub-option, once per unit chosen.
     */
    public List<Float> calculatePrices(List<ProductOptionsBase> customizationData) {
        // Starts from the product's prices; a chosen configurable or bundle group item replaces
        // both of them.
        float finalPrice = product.getFinalPrice();
        float specialPrice = product.getSpecialPrice();
        Item item = getChosenItem(getSelectedItem());
        if (item != null) {
            finalPrice = item.getFinalPrice();
            specialPrice = item.getSpecialPrice();
        }
        float extras = 0f;
        if (customizationData != null) {
            // Only BundleProductOptions entries carry link prices; the configurable groups in the
            // list add nothing.
            for (ProductOptionsBase entry : customizationData) {
                if (entry instanceof BundleProductOptions) {
                    extras += getStepPrice((BundleProductOptions) entry);
                }
            }
        }
        // Example: quantity 2, an item with final price 20 and special price 15, and one selected
        // link priced 3 in a plain step give extras of 3. The original price is then (20 + 3) * 2
        // = 46 and the selling price (15 + 3) * 2 = 36.
        int units = quantity > 0 ? quantity : 1;
        ArrayList<Float> prices = new ArrayList<>(2);
        prices.add((finalPrice + extras) * units);
        // A special price of 0 or less gives a selling price of 0, even when extras are positive.
        prices.add(specialPrice > 0f ? (specialPrice + extras) * units : 0f);
        return prices;
    }

    /**
     * The customization's chosen item when it names one, otherwise the product's.
     */
    private int getSelectedItem() {
        // A value of 0 means the customization names no item, so the product's own selection
        // applies.
        if (customization != null && customization.selectedItem != 0) {
            return customization.selectedItem;
        }
        return product.getSelectedItem();
    }

    /**
     * The item with the given sku, from the customization's items first and then the product's;
     * null for products other than configurable and bundle groups, or when no item has that sku.
     */
    private Item getChosenItem(int sku) {
        String typeId = product.getTypeId();
        // Type ids are compared ignoring case. Any other type has no item lookup, so
        // calculatePrices keeps the product's prices for it.
        if (!"configurable".equalsIgnoreCase(typeId) && !"bundle_group".equalsIgnoreCase(typeId)) {
            return null;
        }
        // A sku missing from the customization's items falls back to the product's list; in each
        // list the first item with that sku wins.
        Item item = customization == null ? null : findItem(customization.items, sku);
        return item != null ? item : findItem(product.getItemsList(), sku);
    }

    private static Item findItem(List<Item> items, int sku) {
        // Null lists and null entries are skipped, so in those cases the result is simply null.
        if (items != null) {
            for (Item item : items) {
                if (item != null && item.getSku() == sku) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * A bundle group's steps are those of its chosen item; other products carry their own, in the
     * customization's state when there is one. A bundle group whose item is not found falls back to
     * the product's steps.
     */
    private List<BundleProductOptions> getBundleSteps(int selectedItem) {
        // For bundle groups the customization's saved bundleOptions are never used, only the
        // item's steps or the product's.
        if ("bundle_group".equalsIgnoreCase(product.getTypeId())) {
            Item item = getChosenItem(selectedItem);
            if (item != null && item.getBundleProductOptions() != null) {
                return item.getBundleProductOptions();
            }
            return product.getBundleProductOptions();
        }
        if (customization != null && customization.bundleOptions != null) {
            return customization.bundleOptions;
        }
        return product.getBundleProductOptions();
    }

    /**
     * The customization's own extra choices, overridden by those given to the constructor.
     */
    private HashMap<Integer, ProductLinks> getChosenLinks() {
        HashMap<Integer, ProductLinks> links = new HashMap<>();
        if (customization != null && customization.selectedLinks != null) {
            // The putAll order matters: the constructor's entries replace the customization's for
            // the same link id. For example, id 7 present in both keeps the constructor's link.
            links.putAll(customization.selectedLinks);
        }
        if (selectedLinks != null) {
            links.putAll(selectedLinks);
        }
        return links;
    }

    /**
     * A copy of the step in which each link with an id in chosenLinks is replaced by (a copy of)
     * the chosen one.
     */
    private static BundleProductOptions withChosenLinks(BundleProductOptions step,
                                                        HashMap<Integer, ProductLinks> chosenLinks) {
        try {
            // The step is cloned before its links are swapped, and each swapped-in link is a fresh
            // clone rather than the map's own object.
            BundleProductOptions copy = (BundleProductOptions) step.clone();
            List<ProductLinks> links = copy.getProductLinksList();
            // An empty map leaves the cloned links as they were and skips the lookups.
            if (links != null && !chosenLinks.isEmpty()) {
                for (int i = 0; i < links.size(); i++) {
                    ProductLinks link = links.get(i);
                    // Links are matched by getId; a null link stays in place untouched.
                    ProductLinks chosen = link == null ? null : chosenLinks.get(link.getId());
                    if (chosen != null) {
                        links.set(i, (ProductLinks) chosen.clone());
                    }
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // both classes are Cloneable
            throw new AssertionError(e);
        }
    }

    /**
     * What the chosen links of one step add to the unit price. Stepper and add-on links count once
     * per unit of their selection quantity (a stepper link counts as soon as its quantity is
     * positive, an add-on only when also selected); other selected links count at least once.
     */
    private static float getStepPrice(BundleProductOptions step) {
        List<ProductLinks> links = step.getProductLinksList();
        if (links == null) {
            return 0f;
        }
        // The step type is compared ignoring case. A stepper counts every link whatever its
        // selected flag, because its quantity alone tells whether it was chosen.
        boolean stepper = "stepper".equalsIgnoreCase(step.getType());
        boolean byQuantity = stepper || step.getIsAddon() == 1;
        float total = 0f;
        for (ProductLinks link : links) {
            if (link == null || (!stepper && link.getSelected() != 1)) {
                continue;
            }
            // For example, a selected link in a plain step with quantity 0 still counts once,
            // while a stepper link with quantity 0 adds nothing.
            int units = byQuantity ? link.getSelectionQty() : Math.max(1, link.getSelectionQty());
            if (units > 0) {
                // For example, a link priced 2 with a selected sub-option priced 1.5 and quantity
                // 3 adds (2 + 1.5) * 3 = 10.5.
                total += (link.getPrice() + getSubOptionPrice(link)) * units;
            }
        }
        return total;
    }

    /**
     * Price of the link's first selected sub-option; 0 when none is selected.
     */
    private static float getSubOptionPrice(ProductLinks link) {
        if (link.getSubOptionList() != null) {
            for (SubOption subOption : link.getSubOptionList()) {
                if (subOption != null && subOption.getSelected() == 1) {
                    return subOption.getPrice();
                }
            }
        }
        return 0f;
    }
}
