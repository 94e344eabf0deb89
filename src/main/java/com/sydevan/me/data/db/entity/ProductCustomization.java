/*
 * Plain record of one product line's customization, held both as a Parcel-stored
 * CustomizationUiDto and as a JSON copy, with an add-on flag and an in-memory quantity.
 */
package com.sydevan.me.data.db.entity;

/**
 * Row of t_customization: the options chosen for one product line.
 */
public class ProductCustomization {
    /** Id of the product customized. */
    public int customizationTableProductId;
    public int customizationId;
    /** The chosen options and their price; stored as a Parcel. */
    public CustomizationUiDto customizationUiDto;
    /** 1 when add-ons ("make it a meal") were chosen; such rows go when make-a-meal is switched off. */
    public int isAddOnAdded;
    /** JSON copy of customizationUiDto, filled from it by CustomizationMigrationTask. */
    public CustomizationUiDto customizationUiDtoV1;
    /** How many of the customized product the line holds; not stored. */
    public int quantity;
}
