package com.sydevan.me.data.model;

/**
 * A country's area, the value type of CacheManager's per-country map. Nothing reads or fills the
 * map: the areas the app checks come from ContrySpecificValidation.getCountryGeoFenceCoords().
 */
public class CountrySpecificPolygonData {
}
