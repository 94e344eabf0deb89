package com.sydevan.me.data.db.entity;

/**
 * Row of t_customization: the options chosen for one product line.
 */
public class ProductCustomization {
    public int customizationTableProductId;
    public int customizationId;
    public CustomizationUiDto customizationUiDto;
    public int isAddOnAdded;
    public CustomizationUiDto customizationUiDtoV1;
}
