/*
 * Read-only view of one tab. It has only getters, with no setters and no constructor arguments, so
 * no code here changes a tab after it is built. Its one piece of behaviour is the ordering by
 * sequence.
 */
package com.sydevan.me.data.model;

/**
 * One tab of the home screen's service strip ("DELIVERY", "STORE", "CARHOP", "DRIVETHRU",
 * "DINEIN"), with its label and images (paths under the image base URL). Tabs sort by sequence.
 */
public class AddressSubType implements Comparable<AddressSubType> {
    private String type;
    /**
     * Sort key, where a lower value sorts first. No getter returns it; it is read only by
     * compareTo.
     */
    private int sequence;
    private String localizedName;
    private String image;
    /**
     * Image of the tab when it is the selected default; may be empty.
     */
    private String imageAlt;
    private boolean enable;
    private boolean isDefault;
    private boolean visibleOnHome;
    private boolean serviceTypeVisibilityOnHome;

    public String getType() {
        return type;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getImage() {
        return image;
    }

    public String getImageAlt() {
        return imageAlt;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isVisibleOnHome() {
        return visibleOnHome;
    }

    public boolean isServiceTypeVisibilityOnHome() {
        return serviceTypeVisibilityOnHome;
    }

    @Override
    public int compareTo(AddressSubType other) {
        // Integer.compare avoids the overflow that subtracting two sequences could give. Example:
        // sequences 3 and 1 give 1, so the tab with sequence 1 goes first. Tabs with equal
        // sequence compare as 0, so a stable sort such as Collections.sort keeps them in the order
        // they had.
        return Integer.compare(sequence, other.sequence);
    }
}
