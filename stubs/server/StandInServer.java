package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A stand-in for the app's backend, which can't be had: a small HTTP server on the loopback
 * address answering every call the app makes (ApiService, StorageApi, ProductApi, the pages it
 * opens), with answers computed from a small seeded data set (see {@link Seed}) and what the app
 * sent before (sessions, addresses, orders). The app reaches it through its own settings: the
 * service base URL (AppPrefs, http://127.0.0.1:8080/ by default) and the config documents'
 * blobBaseUrl.
 *
 * <pre>
 * StandInServer server = StandInServer.start(8080, new File("src/main/assets"));
 * ...
 * server.stop();
 * </pre>
 * or from the command line: {@code java -cp ... server.StandInServer [port] [dataDir]}.
 */
public final class StandInServer {

    /** What answers one endpoint. */
    private interface Endpoint {
        void handle(Call call) throws IOException;
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Accounts accounts = new Accounts();
    private final Documents documents;
    private final Orders orders;

    private StandInServer(int port, File dataDir) throws IOException {
        Seed seed = new Seed(dataDir);
        Places places = new Places(seed, accounts);
        documents = new Documents(seed);
        orders = new Orders(seed, accounts, places);

        endpoints.put("GET config", documents::config);
        endpoints.put("GET time", documents::time);
        endpoints.put("GET faq", documents::faq);
        endpoints.put("GET page", documents::page);

        endpoints.put("POST otp/send", accounts::sendOtp);
        endpoints.put("POST otp/verify", accounts::verifyOtp);
        endpoints.put("POST user/social", accounts::socialLogin);
        endpoints.put("GET user/profile", accounts::profiles);
        endpoints.put("POST user/profile", accounts::updateProfile);
        endpoints.put("POST user/signup", accounts::updateProfile);
        endpoints.put("POST user/country", accounts::switchCountry);
        endpoints.put("POST user/logout", accounts::logout);
        endpoints.put("GET user/cards", accounts::cards);
        endpoints.put("POST user/cards/delete", accounts::deleteCard);
        endpoints.put("POST luckydraw", accounts::luckyDraw);

        endpoints.put("GET pickup/locations", places::pickupLocations);
        endpoints.put("GET store/nearest", places::nearest);
        endpoints.put("GET store", places::store);
        endpoints.put("GET location/validate/delivery", places::validateDelivery);
        endpoints.put("GET location/validate/pickup", places::validatePickup);
        endpoints.put("GET geocode", places::geocode);
        endpoints.put("GET user/addresses", places::addresses);
        endpoints.put("POST address", places::registerAddress);
        endpoints.put("POST address/update", places::updateAddress);
        endpoints.put("POST address/store", places::registerStore);

        endpoints.put("POST cart/validate", orders::validate);
        endpoints.put("POST order", orders::place);
        endpoints.put("GET orders", orders::list);
        endpoints.put("GET orders/list", orders::typedList);
        endpoints.put("GET order", orders::info);
        endpoints.put("GET order/track", orders::track);
        endpoints.put("POST order/sms", orders::sms);
        endpoints.put("POST order/retry", orders::retry);
        endpoints.put("POST order/favorite", orders::favorite);
        endpoints.put("POST order/feedback", orders::feedback);
        endpoints.put("GET upsell", orders::upsell);
        endpoints.put("GET payment/options", orders::paymentOptions);
        endpoints.put("GET promotions", orders::promotions);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(executor);
    }

    /**
     * Starts a server on the loopback address at the port (0 for any free one) serving the
     * documents of dataDir (the app's assets: config, menus, home).
     */
    public static StandInServer start(int port, File dataDir) throws IOException {
        if (!new File(dataDir, "config_en.json").isFile()) {
            throw new IOException("no config_en.json in " + dataDir.getAbsolutePath());
        }
        StandInServer server = new StandInServer(port, dataDir);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's settings point at, e.g. "http://127.0.0.1:8080/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The sign-in code last sent to the phone number (as the app sent it, without country code) or the email; null if none is pending. */
    public String otpFor(String phone) {
        return accounts.otpFor(phone);
    }

    /** Ends every session, as when their tokens expire: calls with them are refused (401). */
    public void expireSessions() {
        accounts.expireSessions();
    }

    /** Moves an order one status on (PENDING, CONFIRMED, BEING_PREPARED, ON_THE_WAY or READY, DELIVERED). */
    public boolean advanceOrder(String orderId) {
        return orders.advance(orderId);
    }

    /** The ratings and comments sent on an order (RatingModel documents), oldest first. */
    public java.util.List<com.google.gson.JsonObject> feedbackOn(String orderId) {
        return orders.feedback(orderId);
    }

    /** How often an order moves a status on by itself; 0 for only by {@link #advanceOrder}. */
    public void setStatusInterval(long millis) {
        orders.statusIntervalMillis = millis;
    }

    /**
     * Retires the app's version: the config is answered 410 with the message (a forced update);
     * null brings it back.
     */
    public void retireAppVersion(String message) {
        documents.retiredVersionMessage = message;
    }

    /** A blob the app uploaded, by its path (container/name); null if none. */
    public byte[] upload(String path) {
        return documents.uploads.get(path);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        try {
            Endpoint endpoint = endpoints.get(call.method + " " + call.path);
            if (endpoint != null) {
                endpoint.handle(call);
            } else if ("PUT".equals(call.method)) {
                documents.upload(call);
            } else if ("GET".equals(call.method) || "HEAD".equals(call.method)) {
                documents.file(call);
            } else {
                call.fail(404, "No such endpoint: " + call.method + " " + call.path, "NOT_FOUND");
            }
        } catch (Call.BadRequest | com.google.gson.JsonParseException | IllegalStateException | NullPointerException e) {
            call.fail(400, "Bad request: " + e.getMessage(), "BAD_REQUEST");
        } catch (RuntimeException e) {
            call.fail(500, "Server error: " + e, "SERVER_ERROR");
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "src/main/assets");
        StandInServer server = start(port, dataDir);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in backend at " + server.baseUrl() + " serving " + dataDir.getAbsolutePath());
    }
}
