package com.sydevan.me.data.model.villa_building_address;

/**
 * A country's building/villa address form setting from the configuration, stored as JSON under
 * building_villa_address_type. No member of it is read.
 */
public class BuildingVillaAddressType {
}
