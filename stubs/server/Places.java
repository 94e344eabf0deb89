/*
 * Answers store, pickup, geocoding and address calls from the seeded stores in Seed. Each handler
 * reads the Call, picks a store by id, area, city or distance within the Seed radius constants,
 * and replies through call.ok or call.fail. Saved delivery addresses live only in memory, per
 * owner key and newest first, and the synchronized handlers guard that map and the shared address
 * id counter.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's places: the stores (by id or number, the nearest to a point, the one that
 * serves a point for delivery or pickup), addresses of points (reverse geocoding from the seeded
 * areas), and each user's delivery addresses, kept per session (see {@link Accounts#ownerKey}).
 */
final class Places {

    /** When the stores were seeded, as their Last-Modified. */
    private static final ZonedDateTime SEEDED_AT = ZonedDateTime.now(ZoneOffset.UTC).withNano(0);

    private final Seed seed;
    private final Accounts accounts;
    /** Delivery addresses by owner, newest first. */
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private int nextAddressId = 1;

    Places(Seed seed, Accounts accounts) {
        this.seed = seed;
        this.accounts = accounts;
    }

    /** GET store/nearest?lat=&lng=: the nearest store's ids; all 0 when no store is near. */
    void nearest(Call call) throws IOException {
        double lat = call.doubleParam("lat");
        double lng = call.doubleParam("lng");
        Seed.Store store = Seed.nearest(lat, lng, null);
        JsonObject nearest = new JsonObject();
        boolean near = store != null && store.distanceKm(lat, lng) <= Seed.NEAREST_RADIUS_KM;
        nearest.addProperty("storeId", near ? store.storeId : 0);
        nearest.addProperty("cityId", near ? store.cityId : 0);
        nearest.addProperty("areaId", near ? store.areaId : 0);
        call.ok(nearest, near ? "Success" : "There is no store near this location");
    }

    /**
     * GET pickup/locations: the cities of the call's country, each with its stores (as pickup
     * stores), under the document's ETag and Last-Modified (when the server seeded them).
     */
    void pickupLocations(Call call) throws IOException {
        Map<Integer, JsonObject> cities = new LinkedHashMap<>();
        for (Seed.Store store : Seed.stores(call.country())) {
            JsonObject city = cities.computeIfAbsent(store.cityId, id -> {
                JsonObject json = new JsonObject();
                json.addProperty("id", String.valueOf(store.cityId));
                json.addProperty("cityId", store.cityId);
                json.addProperty("name_en", store.cityEn);
                json.addProperty("name_ar", store.cityAr);
                json.addProperty("cityName", store.cityEn);
                json.addProperty("cityNameAr", store.cityAr);
                json.addProperty("countryId", store.country);
                json.add("store", new JsonArray());
                return json;
            });
            city.getAsJsonArray("store").add(storeJson(store, "STORE"));
        }
        JsonArray list = new JsonArray();
        cities.values().forEach(list::add);
        call.setHeader("ETag", "\"" + Documents.sha1(list.toString().getBytes(StandardCharsets.UTF_8)) + "\"");
        call.setHeader("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(SEEDED_AT));
        call.ok(list);
    }

    /** GET store?storeId= or ?storeNo=: the store, as a pickup store. */
    void store(Call call) throws IOException {
        Seed.Store found = null;
        for (Seed.Store store : Seed.STORES) {
            if (String.valueOf(store.storeId).equals(call.param("storeId")) || store.storeNo.equalsIgnoreCase(String.valueOf(call.param("storeNo")))) {
                found = store;
            }
        }
        if (found == null) {
            call.fail(404, "This is not one of our stores", "INVALID_STORE");
        } else {
            call.ok(storeJson(found, "STORE"));
        }
    }

    /** GET location/validate/delivery?lat=&lng=: the store delivering to the point. */
    void validateDelivery(Call call) throws IOException {
        Seed.Store store = deliveringStore(call.doubleParam("lat"), call.doubleParam("lng"));
        if (store == null) {
            call.fail(400, "We do not deliver to this location yet", "NOT_SERVICEABLE");
            return;
        }
        JsonObject validator = new JsonObject();
        validator.add("store", storeJson(store, "DELIVERY"));
        call.ok(validator);
    }

    /**
     * GET location/validate/pickup?lat=&lng=&addressSubType=&cityId=&areaId=: the nearest store
     * offering the way of ordering, in the area or city when one is given (0 for none), otherwise
     * near the point.
     */
    void validatePickup(Call call) throws IOException {
        double lat = call.doubleParam("lat");
        double lng = call.doubleParam("lng");
        String subType = call.param("addressSubType") == null ? "STORE" : call.param("addressSubType");
        int cityId = call.intParam("cityId", 0);
        int areaId = call.intParam("areaId", 0);
        Seed.Store best = null;
        for (Seed.Store store : Seed.STORES) {
            boolean inPlace = areaId > 0 ? store.areaId == areaId
                    : cityId > 0 ? store.cityId == cityId : store.distanceKm(lat, lng) <= Seed.NEAREST_RADIUS_KM;
            if (inPlace && store.serves(subType) && (best == null || store.distanceKm(lat, lng) < best.distanceKm(lat, lng))) {
                best = store;
            }
        }
        if (best == null) {
            call.fail(400, "No store here offers " + subType.toLowerCase() + " yet", "NOT_SERVICEABLE");
            return;
        }
        JsonObject validator = new JsonObject();
        validator.add("store", storeJson(best, subType));
        call.ok(validator);
    }

    /**
     * GET geocode?latlng=lat,lng&language=: the address of the point from the nearest seeded area
     * (area, city, country); no result when no store is near.
     */
    void geocode(Call call) throws IOException {
        String[] latLng = String.valueOf(call.param("latlng")).split(",");
        // Google's Geocoding API, whose response shape this mirrors, also returns a top-level
        // status such as OK or ZERO_RESULTS beside its results, and resolves points well beyond
        // any store. This stub writes only results. It fills them only for a point within
        // NEAREST_RADIUS_KM of a seeded store, and otherwise sends an empty list with 200.
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        answer.add("results", results);
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latLng[0].trim());
            lng = Double.parseDouble(latLng[1].trim());
        } catch (RuntimeException e) {
            call.json(400, answer);
            return;
        }
        Seed.Store store = Seed.nearest(lat, lng, null);
        if (store != null && store.distanceKm(lat, lng) <= Seed.NEAREST_RADIUS_KM) {
            boolean arabic = "Ar".equals(call.language());
            JsonObject country = seed.countrySettings(store.country);
            String area = arabic ? store.areaAr : store.areaEn;
            String city = arabic ? store.cityAr : store.cityEn;
            String countryName = country.get(arabic ? "countryAr" : "fullCountryName").getAsString();
            JsonArray components = new JsonArray();
            components.add(component(area, area, "neighborhood"));
            components.add(component(city, city, "locality"));
            components.add(component(countryName, country.get("shortCountryName").getAsString(), "country"));
            JsonObject result = new JsonObject();
            result.add("address_components", components);
            String comma = arabic ? "، " : ", ";
            result.addProperty("formatted_address", area + comma + city + comma + countryName);
            results.add(result);
        }
        call.json(200, answer);
    }

    /** GET user/addresses: the owner's delivery addresses in the country of the call. */
    synchronized void addresses(Call call) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject address : addressesOf(accounts.ownerKey(call))) {
            if (Accounts.text(address, "country").equalsIgnoreCase(call.country())) {
                list.add(address);
            }
        }
        call.ok(list);
    }

    /**
     * POST address {lat, lng, description, bldgName, flatNum, floorNum, streetName, villaName, tag,
     * howToReach, addressType, addressSubType}: keeps the delivery address (the one at the same
     * point with the same tag is updated) with the store that delivers there.
     */
    synchronized void registerAddress(Call call) throws IOException {
        JsonObject request = call.json();
        double lat = request.get("lat").getAsDouble();
        double lng = request.get("lng").getAsDouble();
        Seed.Store store = deliveringStore(lat, lng);
        if (store == null) {
            call.fail(400, "We do not deliver to this location yet", "NOT_SERVICEABLE");
            return;
        }
        List<JsonObject> list = addressesOf(accounts.ownerKey(call));
        JsonObject address = null;
        for (JsonObject saved : list) {
            if (Math.abs(saved.get("lat").getAsDouble() - lat) < 1e-6 && Math.abs(saved.get("lng").getAsDouble() - lng) < 1e-6
                    && Accounts.text(saved, "tag").equals(Accounts.text(request, "tag"))) {
                address = saved;
            }
        }
        if (address == null) {
            address = new JsonObject();
            String id = "a" + nextAddressId++;
            address.addProperty("id", id);
            address.addProperty("addressId", id);
        }
        list.remove(address);
        list.add(0, address);
        address.addProperty("addressType", request.has("addressType") ? Accounts.text(request, "addressType") : "DELIVERY");
        address.addProperty("addressSubType", request.has("addressSubType") ? Accounts.text(request, "addressSubType") : "DELIVERY");
        fill(address, request, lat, lng, store);
        call.ok(address, "Your address was saved");
    }

    /** POST address/update {addressId, lat, lng, ...}: changes a saved delivery address. */
    synchronized void updateAddress(Call call) throws IOException {
        JsonObject request = call.json();
        String id = Accounts.text(request, "addressId");
        JsonObject address = null;
        for (JsonObject saved : addressesOf(accounts.ownerKey(call))) {
            if (Accounts.text(saved, "addressId").equals(id)) {
                address = saved;
            }
        }
        if (address == null) {
            call.fail(404, "There is no such address", "NOT_FOUND");
            return;
        }
        double lat = request.get("lat").getAsDouble();
        double lng = request.get("lng").getAsDouble();
        Seed.Store store = deliveringStore(lat, lng);
        if (store == null) {
            call.fail(400, "We do not deliver to this location yet", "NOT_SERVICEABLE");
            return;
        }
        fill(address, request, lat, lng, store);
        call.ok(address, "Your address was saved");
    }

    /**
     * POST address/store {storeId, addressType, addressSubType, areaId}: the store as the user's
     * address for pickup, drive-thru, dine-in or carhop.
     */
    synchronized void registerStore(Call call) throws IOException {
        JsonObject request = call.json();
        Seed.Store store = Seed.store(request.has("storeId") ? request.get("storeId").getAsInt() : 0);
        String subType = Accounts.text(request, "addressSubType").isEmpty() ? "STORE" : Accounts.text(request, "addressSubType");
        if (store == null) {
            call.fail(404, "This is not one of our stores", "INVALID_STORE");
            return;
        }
        if (!store.serves(subType)) {
            call.fail(400, "This store does not offer " + subType.toLowerCase(), "NOT_SERVICEABLE");
            return;
        }
        boolean arabic = "Ar".equals(call.language());
        JsonObject address = new JsonObject();
        String id = "a" + nextAddressId++;
        address.addProperty("id", id);
        address.addProperty("addressId", id);
        address.addProperty("description", arabic ? store.areaAr + "، " + store.cityAr : store.areaEn + ", " + store.cityEn);
        address.addProperty("lat", store.lat);
        address.addProperty("lng", store.lng);
        address.addProperty("addressType", addressType(subType));
        address.addProperty("addressSubType", subType.toUpperCase());
        address.addProperty("storeId", String.valueOf(store.storeId));
        address.addProperty("pickupBranchId", store.storeNo);
        address.addProperty("area", arabic ? store.areaAr : store.areaEn);
        address.addProperty("country", store.country);
        address.addProperty("menuId", store.menuId);
        address.addProperty("menuTempId", store.menuTempId);
        address.addProperty("updatedAt", System.currentTimeMillis());
        call.ok(address);
    }

    /** The owner's saved address at the point (which the cart sends as floats); null when there is none. */
    synchronized JsonObject address(String ownerKey, double lat, double lng) {
        for (JsonObject saved : addressesOf(ownerKey)) {
            if (Math.abs(saved.get("lat").getAsDouble() - lat) < 1e-5 && Math.abs(saved.get("lng").getAsDouble() - lng) < 1e-5) {
                return saved;
            }
        }
        return null;
    }

    /** The store delivering to the point: the nearest one offering delivery, within reach. */
    static Seed.Store deliveringStore(double lat, double lng) {
        Seed.Store store = Seed.nearest(lat, lng, "DELIVERY");
        return store != null && store.distanceKm(lat, lng) <= Seed.DELIVERY_RADIUS_KM ? store : null;
    }

    /** The order type of a way of ordering: STORE and CARHOP are pickups. */
    static String addressType(String subType) {
        String type = subType.toUpperCase();
        return type.equals("STORE") || type.equals("CARHOP") || type.equals("PICKUP") ? "PICKUP" : type;
    }

    /** The store as the app's Store document, offered for the way of ordering. */
    static JsonObject storeJson(Seed.Store store, String subType) {
        JsonObject json = new JsonObject();
        json.addProperty("id", store.storeNo);
        json.addProperty("storeId", store.storeId);
        json.addProperty("areaId", store.areaId);
        json.addProperty("menuId", store.menuId);
        json.addProperty("menuTempId", store.menuTempId);
        json.addProperty("name_en", store.areaEn);
        json.addProperty("name_ar", store.areaAr);
        json.addProperty("address_en", store.areaEn + ", " + store.cityEn);
        json.addProperty("address_ar", store.areaAr + "، " + store.cityAr);
        json.addProperty("phone1", "+000" + store.storeNo);
        json.addProperty("deliveryInstructions", "");
        json.addProperty("addressType", addressType(subType));
        json.addProperty("addressSubType", subType.toUpperCase());
        JsonObject location = new JsonObject();
        location.addProperty("latitude", store.lat);
        location.addProperty("longitude", store.lng);
        json.add("location", location);
        JsonObject services = new JsonObject();
        services.addProperty("del", store.delivery);
        services.addProperty("tak", store.pickup);
        services.addProperty("driveThru", store.driveThru);
        services.addProperty("din", store.dineIn);
        services.addProperty("carHop", store.carhop);
        json.add("services", services);
        return json;
    }

    private List<JsonObject> addressesOf(String ownerKey) {
        return addresses.computeIfAbsent(ownerKey, key -> new ArrayList<>());
    }

    /** Copies the request's details (the request names the building bldgName) onto the address. */
    private static void fill(JsonObject address, JsonObject request, double lat, double lng, Seed.Store store) {
        address.addProperty("lat", lat);
        address.addProperty("lng", lng);
        address.addProperty("description", Accounts.text(request, "description"));
        address.addProperty("buildingName", Accounts.text(request, "bldgName"));
        for (String key : new String[]{"flatNum", "floorNum", "streetName", "villaName", "tag", "howToReach"}) {
            address.addProperty(key, Accounts.text(request, key));
        }
        address.addProperty("storeId", String.valueOf(store.storeId));
        address.addProperty("area", store.areaEn);
        address.addProperty("country", store.country);
        address.addProperty("menuId", store.menuId);
        address.addProperty("menuTempId", store.menuTempId);
        address.addProperty("updatedAt", System.currentTimeMillis());
    }

    private static JsonObject component(String longName, String shortName, String type) {
        JsonObject component = new JsonObject();
        component.addProperty("long_name", longName);
        component.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        component.add("types", types);
        return component;
    }
}
