/*
 * Models one configurable product option group, mapped from API fields and passed through Parcels:
 * an id, a position, display texts, a selected index and a list of Option entries. getOptions
 * hands out a cached copy of the options list, and setOptions resets that copy. clone deep-copies
 * the entries through that copy. Equality uses id, position, selIndex and the options list in
 * order, while ordering uses position only.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import lib.shared.core.common.support.util.ApiField;
import app.common.ProductOptionsBase;

public class ConfigurableProductOption implements Comparable<ConfigurableProductOption>, Cloneable, Parcelable, ProductOptionsBase {

    public static final Creator<ConfigurableProductOption> CREATOR = new Creator<ConfigurableProductOption>() {
        @Override
        public ConfigurableProductOption createFromParcel(Parcel in) {
            return new ConfigurableProductOption(in);
        }

        @Override
        public ConfigurableProductOption[] newArray(int size) {
            return new ConfigurableProductOption[size];
        }
    };
    /**
     * Lazily built copy of options returned by getOptions. It stays null while options is null or
     * empty, and setOptions clears it so the next call rebuilds it.
     */
    private List<Option> tempOptions;
    @ApiField("options")
    private List<Option> options = null;
    @ApiField("id")
    private int id;
    @ApiField("position")
    private int position;
    @ApiField("title")
    private String title;

    @ApiField("subtitle")
    private String subtitle;

    @ApiField("selIndex")
    private int selIndex;

    public ConfigurableProductOption(Parcel in) {
        id = in.readInt();
        position = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        selIndex = in.readInt();
        // Options are read last because writeToParcel writes the typed list after selIndex, and
        // every read must match its write in order.
        options = in.createTypedArrayList(Option.CREATOR);
    }

    /**
     * Compares the lists slot by slot with Option.equals, so the same entries in another order are
     * unequal. Two null lists are equal, but a null list and a non-null list are not.
     */
    private boolean isOptionsEqual(List<Option> options, List<Option> otherOptions) {
        if (options == null && otherOptions == null) {
            return true;
        } else if (options != null && otherOptions != null) {
            if (options.size() != otherOptions.size()) {
                return false;
            }
            for (int i = 0; i < options.size(); i++) {
                Option localOption = options.get(i);
                if (!localOption.equals(otherOptions.get(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }

    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        ConfigurableProductOption clone = (ConfigurableProductOption) super.clone();
        // super.clone copies field references only, so without this loop the clone would share
        // Option objects with the original. Because getOptions returns null for an empty list, an
        // empty options list is left as a shared reference.
        if (clone.getOptions() != null) {
            ArrayList newImages = new ArrayList();
            Iterator iterator = clone.getOptions().iterator();

            while (iterator.hasNext()) {
                Option image = (Option) iterator.next();
                Option newImage = (Option) image.clone();
                newImages.add(newImage);
            }

            clone.setOptions(newImages);
        }

        return clone;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConfigurableProductOption)) return false;
        ConfigurableProductOption that = (ConfigurableProductOption) o;
        // Title and subtitle are left out here and in hashCode, so equal objects with
        // different titles get the same hash code.
        return getId() == that.getId()
                && getPosition() == that.getPosition()
                && getSelIndex() == that.getSelIndex()
                && isOptionsEqual(options, that.options);
    }

    public int getId() {
        return id;
    }

    /**
     * On the first call, builds a new list holding the same Option objects as options and keeps it
     * in tempOptions. Later calls return that same list, so edits to it persist across calls but
     * never reach options, which equals and writeToParcel use. Returns null when options is null
     * or empty.
     */
    public List<Option> getOptions() {
        if (tempOptions == null) {
            if (options != null && options.size() > 0) {
                tempOptions = new ArrayList<>(options);
            }
        }
        return tempOptions;
    }

    public int getPosition() {
        return position;
    }

    public int getSelIndex() {
        return selIndex;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }


    @Override
    public int hashCode() {
        // Hashes a subset of what equals compares, so objects that are equal always share a hash
        // code.
        return Objects.hash(getSelIndex(), getPosition(), getId());
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
        tempOptions = null;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(position);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(selIndex);
        dest.writeTypedList(options);
    }

    @Override
    public int getOptionType() {
        // Returns 1 for every instance; no field affects the result.
        return 1;
    }

    @Override
    public int compareTo(ConfigurableProductOption configurableProductOption) {
        // Orders by ascending position. For example, position 2 compared with 5 gives -3, so this
        // object sorts first.
        return this.position - configurableProductOption.getPosition();
    }
}
