package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's seeded data: the documents in the data directory (the app's own assets:
 * config_{en,ar}.json, menu_{id}_{en,ar}.json, home_{en,ar}.json) and, written here, a few stores
 * per country near the config's coordinates, what the currencies are worth, the coupons, the FAQ
 * and the information pages.
 */
final class Seed {

    /** A store: where it is, what it serves (1 or 0 per service) and its menu. */
    static final class Store {
        final int storeId;
        /** The store number, as a QR code or deep link names it. */
        final String storeNo;
        final String country;
        final int cityId;
        final int areaId;
        final String cityEn;
        final String cityAr;
        final String areaEn;
        final String areaAr;
        final double lat;
        final double lng;
        final int delivery;
        final int pickup;
        final int driveThru;
        final int dineIn;
        final int carhop;
        final int menuId = 1;
        final int menuTempId = 1;

        Store(int storeId, String storeNo, String country, int cityId, String cityEn, String cityAr, int areaId,
              String areaEn, String areaAr, double lat, double lng, int delivery, int pickup, int driveThru, int dineIn,
              int carhop) {
            this.storeId = storeId;
            this.storeNo = storeNo;
            this.country = country;
            this.cityId = cityId;
            this.cityEn = cityEn;
            this.cityAr = cityAr;
            this.areaId = areaId;
            this.areaEn = areaEn;
            this.areaAr = areaAr;
            this.lat = lat;
            this.lng = lng;
            this.delivery = delivery;
            this.pickup = pickup;
            this.driveThru = driveThru;
            this.dineIn = dineIn;
            this.carhop = carhop;
        }

        /** Whether the store offers the way of ordering (DELIVERY, STORE/PICKUP, DRIVETHRU, DINEIN, CARHOP). */
        boolean serves(String service) {
            switch (service == null ? "" : service.toUpperCase()) {
                case "DELIVERY":
                    return delivery == 1;
                case "DRIVETHRU":
                    return driveThru == 1;
                case "DINEIN":
                    return dineIn == 1;
                case "CARHOP":
                    return carhop == 1;
                default:
                    return pickup == 1;
            }
        }

        /** Kilometres from the point to the store (haversine). */
        double distanceKm(double latitude, double longitude) {
            double dLat = Math.toRadians(lat - latitude);
            double dLng = Math.toRadians(lng - longitude);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
                    * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        }
    }

    /** A coupon: percent off (or a fixed amount off), from a subtotal, how often per user, where. */
    static final class Coupon {
        final String id;
        final String code;
        final String country;
        final float percent;
        final float amountOff;
        final float minSubtotal;
        final int usesPerUser;
        /** The stores it is limited to; empty for all of the country. */
        final List<Integer> stores;

        Coupon(String id, String code, String country, float percent, float amountOff, float minSubtotal, int usesPerUser,
               Integer... stores) {
            this.id = id;
            this.code = code;
            this.country = country;
            this.percent = percent;
            this.amountOff = amountOff;
            this.minSubtotal = minSubtotal;
            this.usesPerUser = usesPerUser;
            this.stores = Arrays.asList(stores);
        }
    }

    /** What a unit of each currency is worth in dirhams, to price a menu in each country's currency. */
    static final Map<String, Double> IN_DIRHAMS = Map.of("AED", 1.0, "KWD", 12.0, "BHD", 9.75);

    /** Deliveries reach this far from a store offering delivery, in km. */
    static final double DELIVERY_RADIUS_KM = 10;
    /** A store farther than this is not "near": the point is not served. */
    static final double NEAREST_RADIUS_KM = 30;

    static final List<Store> STORES = Collections.unmodifiableList(Arrays.asList(
            new Store(1, "AE001", "ARE", 1, "Dubai", "دبي", 11, "Downtown Dubai", "وسط دبي", 25.1972, 55.2796, 1, 1, 1, 1, 1),
            new Store(2, "AE002", "ARE", 1, "Dubai", "دبي", 12, "Jumeirah", "جميرا", 25.2100, 55.2500, 1, 1, 0, 1, 0),
            new Store(3, "AE003", "ARE", 2, "Abu Dhabi", "أبوظبي", 21, "Corniche", "الكورنيش", 24.4764, 54.3705, 1, 1, 1, 0, 1),
            new Store(4, "KW001", "KWT", 3, "Kuwait City", "مدينة الكويت", 31, "Sharq", "شرق", 29.3759, 47.9774, 1, 1, 1, 1, 0),
            new Store(5, "KW002", "KWT", 3, "Kuwait City", "مدينة الكويت", 32, "Salmiya", "السالمية", 29.3340, 48.0760, 1, 1, 0, 1, 1),
            new Store(6, "BH001", "BHR", 4, "Manama", "المنامة", 41, "Seef", "السيف", 26.2285, 50.5860, 1, 1, 1, 1, 1),
            new Store(7, "BH002", "BHR", 4, "Riffa", "الرفاع", 42, "East Riffa", "الرفاع الشرقي", 26.1300, 50.5550, 1, 1, 1, 0, 0)));

    static final List<Coupon> COUPONS = Collections.unmodifiableList(Arrays.asList(
            new Coupon("c1", "WELCOME10", "ARE", 10, 0, 0, 1),
            new Coupon("c2", "SAVE5", "ARE", 0, 5, 30, 5),
            new Coupon("c3", "DOWNTOWN20", "ARE", 20, 0, 20, 3, 1),
            new Coupon("c4", "WELCOME10", "KWT", 10, 0, 0, 1),
            new Coupon("c5", "WELCOME10", "BHR", 10, 0, 0, 1)));

    private final File dataDir;

    Seed(File dataDir) {
        this.dataDir = dataDir;
    }

    File file(String name) {
        File file = new File(dataDir, name);
        try {
            // nothing outside the data directory is served
            return file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A JSON document of the data directory; null when there is none of that name. */
    JsonObject document(String name) throws IOException {
        File file = file(name);
        if (file == null || !file.isFile()) {
            return null;
        }
        JsonElement element = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /** The config document in the language ("En", "Ar"). */
    JsonObject config(String language) throws IOException {
        JsonObject config = document("config_" + language.toLowerCase() + ".json");
        return config != null ? config : document("config_en.json");
    }

    /**
     * The store menu in the language as the country sells it: the document, its prices in the
     * country's currency; null when the menu does not exist.
     */
    JsonObject menu(int menuId, String language, String country) throws IOException {
        JsonObject menu = document("menu_" + menuId + "_" + language.toLowerCase() + ".json");
        JsonObject settings = countrySettings(country);
        String currency = settings.get("currency").getAsString();
        if (menu != null && !currency.equals(menu.get("currency").getAsString())) {
            reprice(menu, IN_DIRHAMS.get(menu.get("currency").getAsString()) / IN_DIRHAMS.get(currency),
                    settings.get("decimal").getAsInt());
            menu.addProperty("currency", currency);
        }
        return menu;
    }

    /** Every price in the document (members named ...price / ...Price) times the rate, to the decimals. */
    private static void reprice(JsonElement element, double rate, int decimals) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                reprice(item, rate, decimals);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
                JsonElement value = member.getValue();
                if (member.getKey().toLowerCase().endsWith("price") && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                    member.setValue(new JsonPrimitive(BigDecimal.valueOf(value.getAsDouble() * rate).setScale(decimals, RoundingMode.HALF_UP)));
                } else {
                    reprice(value, rate, decimals);
                }
            }
        }
    }

    /** The config's settings of a country (contrySpecificValidation entry): currency, minimums, VAT... */
    JsonObject countrySettings(String country) throws IOException {
        JsonArray countries = config("En").getAsJsonArray("contrySpecificValidation");
        JsonObject first = null;
        for (JsonElement element : countries) {
            JsonObject settings = element.getAsJsonObject();
            if (first == null) {
                first = settings;
            }
            if (settings.get("country").getAsString().equalsIgnoreCase(country)) {
                return settings;
            }
        }
        return first;
    }

    static List<Store> stores(String country) {
        List<Store> stores = new ArrayList<>();
        for (Store store : STORES) {
            if (country == null || store.country.equalsIgnoreCase(country)) {
                stores.add(store);
            }
        }
        return stores;
    }

    static Store store(int storeId) {
        for (Store store : STORES) {
            if (store.storeId == storeId) {
                return store;
            }
        }
        return null;
    }

    /** The store nearest to the point among those offering the service (any service when null). */
    static Store nearest(double lat, double lng, String service) {
        Store nearest = null;
        for (Store store : STORES) {
            if ((service == null || store.serves(service))
                    && (nearest == null || store.distanceKm(lat, lng) < nearest.distanceKm(lat, lng))) {
                nearest = store;
            }
        }
        return nearest;
    }

    static List<Coupon> coupons(String country) {
        List<Coupon> coupons = new ArrayList<>();
        for (Coupon coupon : COUPONS) {
            if (coupon.country.equalsIgnoreCase(country)) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    /** The FAQ, by category: [category, question, answer, question, answer, ...] per language. */
    static JsonArray faq(String language) {
        String[][] categories = "Ar".equals(language) ? new String[][]{
                {"الطلبات", "كيف أتتبع طلبي؟", "افتح صفحة الطلبات واختر الطلب لترى حالته.",
                        "هل يمكنني إلغاء طلبي؟", "اتصل بخدمة العملاء قبل أن يبدأ تحضير الطلب."},
                {"الدفع", "ما طرق الدفع المتاحة؟", "الدفع نقداً عند الاستلام أو بالبطاقة."}}
                : new String[][]{
                {"Orders", "How do I track my order?", "Open Orders and choose the order to see its status.",
                        "Can I cancel my order?", "Call customer care before the order is being prepared."},
                {"Payment", "Which ways to pay are there?", "Cash on delivery, or a card."}};
        JsonArray faq = new JsonArray();
        for (String[] category : categories) {
            JsonObject datum = new JsonObject();
            datum.addProperty("category", category[0]);
            JsonArray faqs = new JsonArray();
            for (int i = 1; i + 1 < category.length; i += 2) {
                JsonObject entry = new JsonObject();
                entry.addProperty("question", category[i]);
                entry.addProperty("answer", category[i + 1]);
                faqs.add(entry);
            }
            datum.add("faqs", faqs);
            faq.add(datum);
        }
        return faq;
    }

    /** An information page (1 terms and conditions, 2 privacy policy, 3 contactless delivery) as HTML. */
    static String page(int id, String language, String countryName, String customerCare) {
        boolean arabic = "Ar".equals(language);
        String title = id == 3 ? (arabic ? "توصيل بدون تلامس" : "Contactless delivery")
                : id == 2 ? (arabic ? "سياسة الخصوصية" : "Privacy policy")
                : (arabic ? "الشروط والأحكام" : "Terms and conditions");
        String text = id == 3
                ? (arabic ? "ادفع أونلاين ويُترك طلبك عند بابك." : "Pay online and your order is left at your door.")
                : id == 2
                ? (arabic ? "نستخدم بياناتك لتوصيل طلباتك فقط." : "We use your data only to deliver your orders.")
                : (arabic ? "باستخدام التطبيق فإنك توافق على هذه الشروط." : "By using the app you agree to these terms.");
        String contact = (arabic ? "خدمة العملاء: " : "Customer care: ") + customerCare;
        return "<!DOCTYPE html><html lang=\"" + language.toLowerCase() + "\"" + (arabic ? " dir=\"rtl\"" : "")
                + "><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p><p>" + countryName + "</p><p>" + contact + "</p></body></html>";
    }
}
