/*
 * Parcelable holder of a product's customization state, so the state can move between screens in
 * an Intent or Bundle. The option lists are parceled with their own CREATORs, so those element
 * classes must be Parcelable too. The selectedLinks map is flattened to a list when written and
 * rebuilt by id when read. State changes through both setters and public fields, and nothing
 * checks typeId or the prices.
 */
package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The options chosen for a product, as the customization screen shows them: the product's option
 * lists in their chosen state, the chosen item, and the unit price they come to.
 */
public class CustomizationUiDto implements Parcelable {

    /**
     * The platform looks up this exact static name to rebuild the object, or an array of them,
     * from a Parcel.
     */
    public static final Creator<CustomizationUiDto> CREATOR = new Creator<CustomizationUiDto>() {
        @Override
        public CustomizationUiDto createFromParcel(Parcel in) {
            return new CustomizationUiDto(in);
        }

        @Override
        public CustomizationUiDto[] newArray(int size) {
            return new CustomizationUiDto[size];
        }
    };

    /** The product's type: "simple", "configurable", "bundle" or "bundle_group". */
    public String typeId;
    public List<BundleProductOptions> bundleOptions;
    public List<ConfigurableProductOption> configurableProductOptions;
    public List<Item> items;
    /** Sku of the chosen item of a configurable or bundle-group product. */
    public int selectedItem;
    /** Unit price charged for the customized product. */
    public float price;
    /** Unit price before special prices. */
    public float originalPrice;
    /**
     * Choices made outside the option lists (the add-on sheet), by link id; they stand in for the
     * links with the same id. Null once they have been written into the option lists.
     */
    public HashMap<Integer, ProductLinks> selectedLinks;

    /**
     * Leaves every field at its default: null lists and map, 0 for selectedItem and both prices.
     */
    public CustomizationUiDto() {
    }

    /**
     * Reads in the order of writeToParcel.
     */
    public CustomizationUiDto(Parcel in) {
        typeId = in.readString();
        bundleOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        items = in.createTypedArrayList(Item.CREATOR);
        selectedItem = in.readInt();
        price = in.readFloat();
        originalPrice = in.readFloat();
        List<ProductLinks> links = in.createTypedArrayList(ProductLinks.CREATOR);
        // A null list means selectedLinks was null when written, so it stays null here. Otherwise
        // the map is rebuilt keyed by getId, and if two links share an id only the last one read
        // is kept.
        if (links != null) {
            selectedLinks = new HashMap<>();
            for (ProductLinks link : links) {
                selectedLinks.put(link.getId(), link);
            }
        }
    }

    public List<BundleProductOptions> getBundleOptions() {
        return bundleOptions;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setBundleOptions(List<BundleProductOptions> bundleOptions) {
        this.bundleOptions = bundleOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The selected links are written as a list; the Parcel constructor keys them by id again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position, or every value after it is read wrongly.
        dest.writeString(typeId);
        dest.writeTypedList(bundleOptions);
        dest.writeTypedList(configurableProductOptions);
        dest.writeTypedList(items);
        dest.writeInt(selectedItem);
        dest.writeFloat(price);
        dest.writeFloat(originalPrice);
        // writeTypedList accepts null and writes a marker that createTypedArrayList reads back as
        // null, so a null map and an empty map stay distinct. The order of the map's values is not
        // kept.
        dest.writeTypedList(selectedLinks == null ? null : new ArrayList<>(selectedLinks.values()));
    }
}
