/*
 * Static converters between column values and objects, all sharing one Gson instance, which Gson
 * allows to be reused across threads. Readers go through fromJson, which returns null for a null
 * column and otherwise parses with a TypeToken, so lists and maps keep their element types;
 * writers return null for null input. Two readers take byte arrays: one decodes UTF-8 text and
 * parses it as JSON, and the other rebuilds an object from a marshalled Parcel.
 */
package app.common;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.ProductServices;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.homeresponse.DisplayDay;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the JSON and blob columns of the menu, cart and home tables back into their objects, and
 * the other way where the DAOs write them. A null column gives null.
 */
public final class JsonConverter {
    private static final Gson GSON = new Gson();

    private JsonConverter() {
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type past erasure; malformed JSON throws
     * from Gson instead of returning null.
     */
    private static <T> T fromJson(String json, TypeToken<T> type) {
        return json == null ? null : GSON.<T>fromJson(json, type.getType());
    }

    /**
     * Gson reads JSON numbers into an Object-valued map as Double, so a stored 2 comes back as
     * 2.0.
     */
    public static HashMap<String, Object> addOnDataMapFromJson(String json) {
        return fromJson(json, new TypeToken<HashMap<String, Object>>() { });
    }

    public static String addOnDataMapToJson(HashMap<String, Object> map) {
        return map == null ? null : GSON.toJson(map);
    }

    public static List<BundleProductOptions> bundleOptionsFromJson(String json) {
        return fromJson(json, new TypeToken<List<BundleProductOptions>>() { });
    }

    public static List<ConfigurableProductOption> configurableOptionsFromJson(String json) {
        return fromJson(json, new TypeToken<List<ConfigurableProductOption>>() { });
    }

    public static ProductCustomization customizationFromJson(String json) {
        return fromJson(json, new TypeToken<ProductCustomization>() { });
    }

    public static DisplayDay displayDayFromJson(String json) {
        return fromJson(json, new TypeToken<DisplayDay>() { });
    }

    public static List<Item> itemsListFromJson(String json) {
        return fromJson(json, new TypeToken<List<Item>>() { });
    }

    public static List<String> metaKeywordFromJson(String json) {
        return fromJson(json, new TypeToken<List<String>>() { });
    }

    /**
     * The older favourites column holds the product's JSON as UTF-8 bytes.
     */
    public static ProductDbDto productFromBlob(byte[] blob) {
        // Decoded explicitly as UTF-8, not the platform default, and then parsed like the string
        // column.
        return blob == null ? null : productsFromJson(new String(blob, StandardCharsets.UTF_8));
    }

    public static ProductDbDto productsFromJson(String json) {
        return fromJson(json, new TypeToken<ProductDbDto>() { });
    }

    public static String productToJson(ProductDbDto product) {
        return product == null ? null : GSON.toJson(product);
    }

    public static ProductServices servicesFromJson(String json) {
        return fromJson(json, new TypeToken<ProductServices>() { });
    }

    public static HomeJsonData toHomeJsonData(String json) {
        return fromJson(json, new TypeToken<HomeJsonData>() { });
    }

    /**
     * The older customization column holds a marshalled Parcel, as CustomizationDaoImpl writes it.
     */
    public static CustomizationUiDto uiDtoFromBlob(byte[] blob) {
        if (blob == null) {
            return null;
        }
        // Parcel.obtain takes a parcel from a pool, and the recycle in finally returns it even
        // when reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(blob, 0, blob.length);
            // unmarshall leaves the position at the end of the data, so it is reset to 0 before
            // reading.
            parcel.setDataPosition(0);
            // Only a blob marshalled from a CustomizationUiDto parcel with the same field layout
            // can be read back.
            return CustomizationUiDto.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static CustomizationUiDto uiDtoV1FromJson(String json) {
        return fromJson(json, new TypeToken<CustomizationUiDto>() { });
    }
}
