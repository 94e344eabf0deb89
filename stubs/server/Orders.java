package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's cart and orders. A cart (CartValidateModel) is priced line by line from
 * the store's menu document: the chosen item's price (the special price when there is one) plus
 * the menu prices of the options chosen, times the quantity; a line whose price differs from the
 * one sent marks a price change, a product the menu lacks or does not sell for the way of ordering
 * is not available, a menu other than the store's is invalid. Then the coupon (its minimum
 * subtotal, stores and uses per user), delivery (a fifth of the country's minimum order), VAT (5%
 * where the country has it) and the total. Placing an order asks for a valid cart reaching the
 * country's minimum order for the way of ordering; the order's status then advances every
 * {@link #statusIntervalMillis} (or by {@link #advance}).
 */
final class Orders {

    private static final List<String> DELIVERY_STEPS = Arrays.asList("PENDING", "CONFIRMED", "BEING_PREPARED", "ON_THE_WAY", "DELIVERED");
    private static final List<String> PICKUP_STEPS = Arrays.asList("PENDING", "CONFIRMED", "BEING_PREPARED", "READY", "DELIVERED");
    private static final int PAGE_SIZE = 10;
    private static final float VAT_RATE = 0.05f;

    /** A placed order: its document (OrderInfo) without the status, which is worked out when read. */
    private static final class Order {
        final String orderId;
        final String owner;
        final String phone;
        final JsonObject info;
        final List<String> steps;
        final long placedAt = System.currentTimeMillis();
        int stepsAdvanced;
        boolean rated;
        /** The ratings and comments sent on the order, as sent. */
        final List<JsonObject> feedback = new ArrayList<>();

        Order(String orderId, String owner, String phone, JsonObject info, List<String> steps) {
            this.orderId = orderId;
            this.owner = owner;
            this.phone = phone;
            this.info = info;
            this.steps = steps;
        }
    }

    /** A cart as priced: the answer (CartValidationResModel) and what placing an order needs. */
    private static final class Priced {
        final JsonObject validation = new JsonObject();
        Seed.Store store;
        String country;
        String deliveryOption;
        float netSubtotal;
        boolean changed;
        JsonObject coupon;
    }

    private final Seed seed;
    private final Accounts accounts;
    private final Places places;
    private final List<Order> orders = new ArrayList<>();
    /** Coupon uses by owner and coupon id. */
    private final Map<String, Integer> couponUses = new HashMap<>();
    private int nextOrderNumber = 1001;
    volatile long statusIntervalMillis = 30_000;

    Orders(Seed seed, Accounts accounts, Places places) {
        this.seed = seed;
        this.accounts = accounts;
        this.places = places;
    }

    /** POST cart/validate: the cart priced (see the class comment). */
    synchronized void validate(Call call) throws IOException {
        call.ok(price(call, call.json()).validation);
    }

    /**
     * POST order: places the cart when it is valid (else 409), it reaches the minimum order (else
     * 400) and a store serves it; answers {orderPlaced{newCartId, orderInfo, ...}} (a cartValidate
     * in the answer would tell the app the cart changed).
     */
    synchronized void place(Call call) throws IOException {
        JsonObject request = call.json();
        Priced priced = price(call, request);
        JsonObject messages = seed.config(call.language()).getAsJsonObject("errorMessages").getAsJsonObject("otherErrorMsg");
        if (priced.validation.getAsJsonArray("items").size() == 0) {
            call.fail(400, "Your cart is empty", "EMPTY_CART");
            return;
        }
        if (priced.changed) {
            call.fail(409, messages.get("reviewCart").getAsString(), "CART_CHANGED");
            return;
        }
        if (priced.store == null) {
            call.fail(400, "No store serves this location", "NOT_SERVICEABLE");
            return;
        }
        JsonObject settings = seed.countrySettings(priced.country);
        float minimum = settings.get(minimumKey(priced.deliveryOption)).getAsFloat();
        if (priced.netSubtotal < minimum) {
            String value = settings.get("currency").getAsString() + " " + money(minimum, settings.get("decimal").getAsInt());
            call.fail(400, messages.get("minCartValue").getAsString().replace("${minCartValue}", value), "MIN_CART_VALUE");
            return;
        }
        String owner = accounts.ownerKey(call);
        if (priced.coupon != null) {
            couponUses.merge(owner + "/" + Accounts.text(priced.coupon, "couponId"), 1, Integer::sum);
        }
        String orderId = String.valueOf(nextOrderNumber++);
        long now = System.currentTimeMillis();
        String orderType = Places.addressType(priced.deliveryOption);
        JsonObject info = new JsonObject();
        info.addProperty("_id", UUID.randomUUID().toString());
        info.addProperty("orderId", orderId);
        info.addProperty("uOrderRef", priced.store.storeNo + "-" + orderId);
        info.addProperty("orderType", orderType);
        info.addProperty("country", priced.country);
        info.add("items", priced.validation.get("items"));
        info.add("amount", priced.validation.get("amounts"));
        info.add("vat", priced.validation.get("vat"));
        info.add("store", Places.storeJson(priced.store, priced.deliveryOption));
        info.add("address", orderAddress(owner, request, priced));
        if (request.has("deliveryInstructions")) {
            // the cooking and delivery instructions chosen in the cart and typed at checkout
            info.addProperty("deliveryInstructions", Accounts.text(request, "deliveryInstructions"));
        }
        // a card is paid on the payment page the answer names; anything else is paid on delivery
        boolean byCard = number(request, "paymentMethodId") == settings.get("cardpaymentId").getAsInt();
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentMethodId", settings.get(byCard ? "cardpaymentId" : "cashondelivery").getAsInt());
        payment.addProperty("name", byCard ? "CARD" : "CASH");
        info.add("payment", payment);
        info.addProperty("advanceTime", 0);
        info.addProperty("createdAt", now);
        info.addProperty("updatedAt", now);
        info.addProperty("isFavorite", 0);
        info.addProperty("menuId", priced.store.menuId);
        info.addProperty("menuTemplateId", priced.store.menuTempId);
        Accounts.Account account = accounts.account(call);
        Order order = new Order(orderId, owner, account != null ? account.phone : "", info,
                "DELIVERY".equals(orderType) ? DELIVERY_STEPS : PICKUP_STEPS);
        orders.add(0, order);
        JsonObject placed = new JsonObject();
        placed.addProperty("newCartId", UUID.randomUUID().toString());
        placed.add("orderInfo", document(order));
        placed.addProperty("firestoreEnable", false);
        if (byCard) {
            placed.addProperty("noonpayRedirectionUrl", "http://" + call.header("Host") + "/pay?orderId=" + orderId);
        }
        JsonObject data = new JsonObject();
        data.add("orderPlaced", placed);
        call.ok(data, "Your order was placed");
    }

    /** GET orders?page=&history=&details=: the owner's past (history 1) or current (0) orders. */
    synchronized void list(Call call) throws IOException {
        boolean past = call.intParam("history", 0) == 1;
        List<Order> selected = new ArrayList<>();
        for (Order order : ownOrders(call)) {
            if (isDone(order) == past) {
                selected.add(order);
            }
        }
        call.ok(page(selected, call.intParam("page", 1), 0));
    }

    /** GET orders/list?page=&offset=&type=: orders to reorder, to rate ("feedback") or favourites. */
    synchronized void typedList(Call call) throws IOException {
        String type = String.valueOf(call.param("type"));
        List<Order> selected = new ArrayList<>();
        for (Order order : ownOrders(call)) {
            boolean wanted = type.equals("favorite") ? order.info.get("isFavorite").getAsInt() == 1
                    : isDone(order) && !(type.equals("feedback") && order.rated);
            if (wanted) {
                selected.add(order);
            }
        }
        call.ok(page(selected, call.intParam("page", 1), call.intParam("offset", 0)));
    }

    /** GET order?orderId=: an order by its number or id. */
    synchronized void info(Call call) throws IOException {
        Order order = find(String.valueOf(call.param("orderId")).trim());
        if (order == null) {
            call.fail(404, "We could not find this order", "NOT_FOUND");
        } else {
            call.ok(document(order));
        }
    }

    /** GET order/track?orderNumber=&mobileNumber=: an order by its number and the phone it was placed with. */
    synchronized void track(Call call) throws IOException {
        Order order = find(String.valueOf(call.param("orderNumber")).trim());
        String mobile = String.valueOf(call.param("mobileNumber")).replaceAll("\\D", "");
        if (order == null || order.phone.isEmpty() || mobile.isEmpty()
                || !(mobile.endsWith(order.phone.replaceAll("\\D", "")) || order.phone.replaceAll("\\D", "").endsWith(mobile))) {
            call.fail(404, "We could not find an order with this number and mobile number", "NOT_FOUND");
        } else {
            call.ok(document(order));
        }
    }

    /** POST order/sms?orderId=: "sends" the order's status by SMS. */
    synchronized void sms(Call call) throws IOException {
        Order order = find(String.valueOf(call.param("orderId")).trim());
        if (order == null) {
            call.fail(404, "We could not find this order", "NOT_FOUND");
        } else {
            call.ok(new com.google.gson.JsonPrimitive(true), "The order's status was sent to " + order.phone);
        }
    }

    /**
     * POST order/retry?retry=&orderId=&paymentMethodId=: the caller's order named, to be paid the
     * way given, answered as placed ({orderPlaced{orderInfo, ...}}, with its payment page for a
     * card); a retry naming no order (0) is only agreed to.
     */
    synchronized void retry(Call call) throws IOException {
        String orderId = String.valueOf(call.param("orderId"));
        Order order = find(orderId);
        if (orderId.equals("0")) {
            call.ok(null, "The purchase will be tried again");
            return;
        }
        if (order == null || !order.owner.equals(accounts.ownerKey(call))) {
            call.fail(404, "We could not find this order", "NOT_FOUND");
            return;
        }
        JsonObject settings = seed.countrySettings(Accounts.text(order.info, "country"));
        boolean byCard = call.intParam("paymentMethodId", 0) == settings.get("cardpaymentId").getAsInt();
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentMethodId", settings.get(byCard ? "cardpaymentId" : "cashondelivery").getAsInt());
        payment.addProperty("name", byCard ? "CARD" : "CASH");
        order.info.add("payment", payment);
        JsonObject placed = new JsonObject();
        placed.add("orderInfo", document(order));
        placed.addProperty("firestoreEnable", false);
        if (byCard) {
            placed.addProperty("noonpayRedirectionUrl", "http://" + call.header("Host") + "/pay?orderId=" + order.orderId);
        }
        JsonObject data = new JsonObject();
        data.add("orderPlaced", placed);
        call.ok(data, "Order " + order.orderId + " will be tried again");
    }

    /** POST order/favorite?orderId=&isFavorite=: marks the caller's order favourite (1) or not (0). */
    synchronized void favorite(Call call) throws IOException {
        Order order = find(String.valueOf(call.param("orderId")));
        if (order == null || !order.owner.equals(accounts.ownerKey(call))) {
            call.fail(404, "We could not find this order", "NOT_FOUND");
            return;
        }
        order.info.addProperty("isFavorite", call.intParam("isFavorite", 0) == 1 ? 1 : 0);
        call.ok(null, "Your favourite orders were updated");
    }

    /**
     * POST order/feedback {mdbOrderId, rating 1-5, description, reason}: rates a delivered order
     * once; comments without a rating (the order status screen's forms) are taken for any order.
     */
    synchronized void feedback(Call call) throws IOException {
        JsonObject rating = call.json();
        Order order = find(Accounts.text(rating, "mdbOrderId"));
        boolean rated = rating.has("rating") && !rating.get("rating").isJsonNull();
        int stars = rated ? rating.get("rating").getAsInt() : 0;
        if (order == null) {
            call.fail(404, "We could not find this order", "NOT_FOUND");
        } else if (rated && (stars < 1 || stars > 5)) {
            call.fail(400, "Please rate the order from 1 to 5", "VALIDATION");
        } else if (rated && !isDone(order)) {
            call.fail(400, "You can rate the order once it is delivered", "VALIDATION");
        } else {
            order.rated = true;
            order.feedback.add(rating);
            call.ok(null, "Thank you for your feedback");
        }
    }

    /** GET upsell?storeId=&menuVersion=&languageId=: drinks, sides and desserts of the store's menu. */
    synchronized void upsell(Call call) throws IOException {
        Seed.Store store = Seed.store(call.intParam("storeId", 0));
        JsonObject menu = seed.menu(store != null ? store.menuId : 1, call.intParam("languageId", 1) == 2 ? "Ar" : "En",
                store != null ? store.country : call.country());
        JsonArray products = new JsonArray();
        if (menu != null) {
            for (JsonElement category : menu.getAsJsonArray("categories")) {
                String code = Accounts.text(category.getAsJsonObject(), "categoryCode");
                if (code.equals("DRINKS") || code.equals("SIDES") || code.equals("DESSERTS")) {
                    for (JsonElement product : category.getAsJsonObject().getAsJsonArray("products")) {
                        JsonObject suggestion = product.getAsJsonObject().deepCopy();
                        suggestion.addProperty("catId", category.getAsJsonObject().get("id").getAsInt());
                        suggestion.addProperty("menuId", menu.get("menuId").getAsInt());
                        products.add(suggestion);
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("products", products);
        call.ok(answer);
    }

    /** GET payment/options: the country's ways to pay and the user's saved cards. */
    synchronized void paymentOptions(Call call) throws IOException {
        JsonObject settings = seed.countrySettings(call.country());
        JsonArray methods = new JsonArray();
        for (String key : new String[]{"cashondelivery", "cardpaymentId", "payondelivery", "googlePayPaymentId"}) {
            JsonObject method = new JsonObject();
            method.addProperty("id", settings.get(key).getAsInt());
            methods.add(method);
        }
        Accounts.Account account = accounts.account(call);
        JsonObject options = new JsonObject();
        options.add("availableMethods", methods);
        options.add("userCards", accounts.cardsOf(account));
        options.addProperty("showSavedCards", account != null);
        call.ok(options);
    }

    /** GET promotions?page=: the country's coupons as deals. */
    synchronized void promotions(Call call) throws IOException {
        List<Seed.Coupon> coupons = Seed.coupons(call.country());
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray deals = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(coupons.size(), page * PAGE_SIZE); i++) {
            deals.add(deal(coupons.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.add("deal", deals);
        answer.addProperty("currentPage", page);
        answer.addProperty("nextPage", coupons.size() > page * PAGE_SIZE ? page + 1 : 0);
        answer.addProperty("loading", false);
        call.ok(answer);
    }

    /** The ratings and comments sent on the order; empty when there is no such order. */
    synchronized List<JsonObject> feedback(String orderId) {
        Order order = find(orderId);
        return order == null ? new ArrayList<>() : new ArrayList<>(order.feedback);
    }

    /** Moves the order one status on; false when there is no such order. */
    synchronized boolean advance(String orderId) {
        Order order = find(orderId);
        if (order != null) {
            order.stepsAdvanced++;
        }
        return order != null;
    }

    private Priced price(Call call, JsonObject request) throws IOException {
        Priced priced = new Priced();
        JsonObject answer = priced.validation;
        double lat = number(request, "latitude");
        double lng = number(request, "longitude");
        String orderType = Accounts.text(request, "orderType");
        priced.deliveryOption = !Accounts.text(request, "deliveryOption").isEmpty() ? Accounts.text(request, "deliveryOption").toUpperCase()
                : orderType.isEmpty() ? "DELIVERY" : orderType.toUpperCase();
        if (priced.deliveryOption.equals("PICKUP")) {
            priced.deliveryOption = "STORE";
        }
        String storeId = Accounts.text(request, "storeId");
        priced.store = storeId.matches("\\d+") ? Seed.store(Integer.parseInt(storeId))
                : priced.deliveryOption.equals("DELIVERY") ? Places.deliveringStore(lat, lng) : Seed.nearest(lat, lng, priced.deliveryOption);
        priced.country = priced.store != null ? priced.store.country : call.country();
        JsonObject settings = seed.countrySettings(priced.country);
        int decimals = settings.get("decimal").getAsInt();
        int menuId = (int) number(request, "menuId");
        JsonObject menu = seed.menu(menuId, "En", priced.country);
        boolean invalidMenu = menu == null || (priced.store != null && priced.store.menuId != menuId);
        if (menu == null && priced.store != null) {
            menu = seed.menu(priced.store.menuId, "En", priced.country);
        }

        JsonArray items = new JsonArray();
        JsonArray notAvailable = new JsonArray();
        boolean priceChanged = false;
        float subtotal = 0;
        JsonArray products = request.has("products") && request.get("products").isJsonArray() ? request.getAsJsonArray("products") : new JsonArray();
        for (JsonElement element : products) {
            JsonObject line = element.getAsJsonObject().deepCopy();
            JsonObject product = menu == null ? null : menuProduct(menu, (int) number(line, "id"));
            float[] prices = product == null || !sells(product, priced.deliveryOption) ? null : linePrices(product, line);
            if (prices == null) {
                notAvailable.add(line);
                continue;
            }
            float selling = round(prices[1], decimals);
            if (Math.abs(number(line, "sellingPrice") - selling) > 0.01) {
                priceChanged = true;
            }
            line.addProperty("sellingPrice", selling);
            line.addProperty("orignalPrice", round(prices[0], decimals));
            items.add(line);
            subtotal += selling;
        }
        subtotal = round(subtotal, decimals);

        String couponCode = Accounts.text(request, "couponCode").trim();
        float discount = 0;
        Integer couponError = null;
        JsonObject couponReasons = seed.config("En").getAsJsonObject("couponReasons");
        if (!couponCode.isEmpty()) {
            Seed.Coupon coupon = null;
            for (Seed.Coupon candidate : Seed.coupons(priced.country)) {
                if (candidate.code.equalsIgnoreCase(couponCode)) {
                    coupon = candidate;
                }
            }
            if (coupon == null || subtotal < coupon.minSubtotal
                    || (!coupon.stores.isEmpty() && (priced.store == null || !coupon.stores.contains(priced.store.storeId)))) {
                couponError = couponReasons.get("default_").getAsInt();
            } else if (couponUses.getOrDefault(accounts.ownerKey(call) + "/" + coupon.id, 0) >= coupon.usesPerUser) {
                couponError = couponReasons.get("couponUsageExhaust").getAsInt();
            } else {
                discount = round(coupon.percent > 0 ? subtotal * coupon.percent / 100 : Math.min(coupon.amountOff, subtotal), decimals);
                priced.coupon = deal(coupon);
                answer.addProperty("usedCouponCode", coupon.code);
                answer.add("deal", priced.coupon);
                answer.addProperty("categoryText", coupon.percent > 0 ? coupon.code + ": " + (int) coupon.percent + "% off your order"
                        : coupon.code + ": " + settings.get("currency").getAsString() + " " + money(coupon.amountOff, decimals) + " off your order");
            }
        }
        float shipping = priced.deliveryOption.equals("DELIVERY") ? round(settings.get("minOrderAmount").getAsFloat() / 5, decimals) : 0;
        float tax = settings.get("isVatEnabled").getAsInt() == 1 ? round((subtotal - discount + shipping) * VAT_RATE, decimals) : 0;
        float total = round(subtotal - discount + shipping + tax, decimals);

        JsonArray amounts = new JsonArray();
        amounts.add(amount("SUB_TOTAL", subtotal, "none", 1));
        if (discount > 0) {
            amounts.add(amount("DISCOUNT", discount, "subtract", 2));
        }
        if (priced.deliveryOption.equals("DELIVERY")) {
            amounts.add(amount("SHIPPING", shipping, "add", 3));
        }
        JsonObject vat = amount("EXCLUSIVE_TAX", tax, "add", 4);
        if (settings.get("isVatEnabled").getAsInt() == 1) {
            amounts.add(vat);
        }
        amounts.add(amount("TOTAL", total, "none", 5));

        answer.add("items", items);
        answer.add("notAvailable", notAvailable);
        answer.add("amounts", amounts);
        answer.add("vat", vat);
        answer.addProperty("isPriceChanged", priceChanged ? 1 : 0);
        answer.addProperty("invalidMenu", invalidMenu ? 1 : 0);
        answer.addProperty("updatedAt", System.currentTimeMillis());
        answer.addProperty("couponApplied", priced.coupon != null ? 1 : 0);
        if (couponError != null) {
            answer.addProperty("couponErrRsn", couponError);
        }
        answer.addProperty("makeMealStatus", settings.get("makeMealStatus").getAsInt());
        answer.addProperty("hash", Documents.sha1((items.toString() + amounts).getBytes(StandardCharsets.UTF_8)));
        priced.netSubtotal = subtotal - discount;
        priced.changed = priceChanged || invalidMenu || notAvailable.size() > 0;
        return priced;
    }

    /**
     * [original, selling] price of a cart line from the menu product: the chosen item's (or the
     * product's) final and special price, plus the menu prices of the options the line chose, times
     * its quantity; null when the line chose an item or option the menu lacks.
     */
    private static float[] linePrices(JsonObject product, JsonObject line) {
        float finalPrice = (float) number(product, "finalPrice");
        float specialPrice = (float) number(product, "specialPrice");
        JsonArray steps = array(product, "bundleProductOptions");
        String typeId = Accounts.text(product, "typeId");
        if (typeId.equalsIgnoreCase("configurable") || typeId.equalsIgnoreCase("bundle_group")) {
            int sku = (int) (number(line, "selectedItem") != 0 ? number(line, "selectedItem") : number(product, "selectedItem"));
            JsonObject item = byKey(array(product, "itemsList"), "sku", sku);
            if (item == null) {
                return null;
            }
            finalPrice = (float) number(item, "finalPrice");
            specialPrice = (float) number(item, "specialPrice");
            if (item.has("bundleProductOptions")) {
                steps = array(item, "bundleProductOptions");
            }
        }
        float extras = 0;
        for (JsonElement element : array(line, "bundleProductOptions")) {
            JsonObject lineStep = element.getAsJsonObject();
            JsonObject step = byKey(steps, "compId", (int) number(lineStep, "compId"));
            if (step == null) {
                return null;
            }
            boolean stepper = "stepper".equalsIgnoreCase(Accounts.text(step, "type"));
            boolean byQuantity = stepper || number(step, "isAddon") == 1;
            for (JsonElement linkElement : array(lineStep, "productLinks")) {
                JsonObject lineLink = linkElement.getAsJsonObject();
                if (!stepper && number(lineLink, "selected") != 1) {
                    continue;
                }
                JsonObject link = byKey(array(step, "productLinks"), "id", (int) number(lineLink, "id"));
                if (link == null) {
                    return null;
                }
                int units = byQuantity ? (int) number(lineLink, "selectionQty") : Math.max(1, (int) number(lineLink, "selectionQty"));
                float subOption = 0;
                for (JsonElement chosen : array(lineLink, "subOptions")) {
                    if (number(chosen.getAsJsonObject(), "selected") == 1) {
                        JsonObject menuSubOption = byKey(array(link, "subOptions"), "id", (int) number(chosen.getAsJsonObject(), "id"));
                        subOption = menuSubOption == null ? 0 : (float) number(menuSubOption, "price");
                        break;
                    }
                }
                if (units > 0) {
                    extras += ((float) number(link, "price") + subOption) * units;
                }
            }
        }
        int quantity = Math.max(1, (int) number(line, "qty"));
        float original = (finalPrice + extras) * quantity;
        float selling = (specialPrice > 0 ? specialPrice + extras : finalPrice + extras) * quantity;
        return new float[]{original, selling};
    }

    /** Whether the menu sells the product for the way of ordering (its services: delivery, pickup, carhop, dineIn). */
    private static boolean sells(JsonObject product, String deliveryOption) {
        if (!product.has("services") || !product.get("services").isJsonObject()) {
            return true;
        }
        String key = deliveryOption.equals("DELIVERY") ? "delivery" : deliveryOption.equals("CARHOP") ? "carhop"
                : deliveryOption.equals("DINEIN") ? "dineIn" : "pickup";
        JsonObject services = product.getAsJsonObject("services");
        return !services.has(key) || services.get(key).getAsInt() == 1;
    }

    private static JsonObject menuProduct(JsonObject menu, int id) {
        for (JsonElement category : menu.getAsJsonArray("categories")) {
            JsonObject product = byKey(array(category.getAsJsonObject(), "products"), "id", id);
            if (product != null) {
                return product;
            }
        }
        return null;
    }

    /** The order's document with its status as of now. */
    private JsonObject document(Order order) {
        long elapsedSteps = statusIntervalMillis > 0 ? (System.currentTimeMillis() - order.placedAt) / statusIntervalMillis : 0;
        int step = (int) Math.min(order.steps.size() - 1, order.stepsAdvanced + elapsedSteps);
        JsonObject info = order.info.deepCopy();
        info.addProperty("status", order.steps.get(step));
        return info;
    }

    private boolean isDone(Order order) {
        return "DELIVERED".equals(document(order).get("status").getAsString());
    }

    private List<Order> ownOrders(Call call) {
        String owner = accounts.ownerKey(call);
        List<Order> own = new ArrayList<>();
        for (Order order : orders) {
            if (order.owner.equals(owner)) {
                own.add(order);
            }
        }
        return own;
    }

    private Order find(String orderId) {
        for (Order order : orders) {
            if (order.orderId.equals(orderId) || Accounts.text(order.info, "_id").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** A page (from 1) of the orders after the offset, as OrderListModel. */
    private JsonObject page(List<Order> selected, int page, int offset) {
        page = Math.max(1, page);
        List<Order> rest = selected.subList(Math.min(Math.max(0, offset), selected.size()), selected.size());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rest.size(), page * PAGE_SIZE); i++) {
            list.add(document(rest.get(i)));
        }
        JsonObject model = new JsonObject();
        model.add("orderList", list);
        model.addProperty("currentPage", page);
        model.addProperty("nextPage", rest.size() > page * PAGE_SIZE ? page + 1 : 0);
        model.addProperty("loading", false);
        return model;
    }

    /** Where the order goes: the owner's saved address at the cart's point, or the point itself. */
    private JsonObject orderAddress(String owner, JsonObject request, Priced priced) {
        double lat = number(request, "latitude");
        double lng = number(request, "longitude");
        JsonObject address = places.address(owner, lat, lng);
        if (address == null) {
            address = new JsonObject();
            address.addProperty("lat", lat);
            address.addProperty("lng", lng);
            address.addProperty("description", priced.store.areaEn + ", " + priced.store.cityEn);
            address.addProperty("country", priced.country);
        }
        address = address.deepCopy();
        address.addProperty("addressType", Places.addressType(priced.deliveryOption));
        address.addProperty("addressSubType", priced.deliveryOption);
        if (request.has("howToReach")) {
            // a drive-thru's car details or a carhop's bay or car number
            address.addProperty("howToReach", Accounts.text(request, "howToReach"));
        }
        return address;
    }

    private static String minimumKey(String deliveryOption) {
        switch (deliveryOption) {
            case "DELIVERY":
                return "minOrderAmount";
            case "DRIVETHRU":
                return "minOrderAmountDriveThru";
            case "CARHOP":
                return "minCarhopAmount";
            case "DINEIN":
                return "minOrderAmountDineIn";
            default:
                return "minOrderAmountPickup";
        }
    }

    private static JsonObject deal(Seed.Coupon coupon) {
        JsonObject deal = new JsonObject();
        deal.addProperty("couponId", coupon.id);
        deal.addProperty("couponCode", coupon.code);
        JsonArray stores = new JsonArray();
        coupon.stores.forEach(stores::add);
        deal.add("storeWise", stores);
        return deal;
    }

    private static JsonObject amount(String type, float value, String action, int sequence) {
        JsonObject amount = new JsonObject();
        amount.addProperty("code", type);
        amount.addProperty("_id", type.toLowerCase());
        amount.addProperty("type", type);
        amount.addProperty("amount", value);
        amount.addProperty("action", action);
        amount.addProperty("sequence", sequence);
        return amount;
    }

    private static float round(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
    }

    /** An amount as the country writes it, e.g. "25.00". */
    private static String money(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /** A number member; 0 when absent, null or not a number. */
    private static double number(JsonObject object, String key) {
        try {
            return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonArray() ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject byKey(JsonArray array, String key, int value) {
        for (JsonElement element : array) {
            if (element.isJsonObject() && number(element.getAsJsonObject(), key) == value) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
