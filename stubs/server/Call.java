package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the stand-in server, as its handlers see it: the path, query parameters, the
 * headers the app's client sends (language, country, "Authorization: Bearer token") and the JSON
 * body; and the ways to answer, in the backend's envelope {statusCode, message, data} or as a
 * plain document.
 */
final class Call {

    static final Gson GSON = new Gson();

    final String method;
    /** The path without its leading "/". */
    final String path;
    private final HttpExchange exchange;
    private final Map<String, String> query = new HashMap<>();
    private byte[] body;

    Call(HttpExchange exchange) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(key), decode(value));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A query parameter; null when absent. */
    String param(String name) {
        return query.get(name);
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    double doubleParam(String name) {
        try {
            return Double.parseDouble(query.get(name));
        } catch (NumberFormatException | NullPointerException e) {
            throw new BadRequest("missing or bad number: " + name);
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** "En" or "Ar", from the language header or parameter; English by default. */
    String language() {
        String language = param("language") != null ? param("language") : header("language");
        return language != null && language.toLowerCase().startsWith("ar") ? "Ar" : "En";
    }

    /** The country (ARE, KWT, BHR) the app works in, from its header; ARE by default. */
    String country() {
        String country = header("country");
        return country == null || country.isEmpty() ? "ARE" : country.toUpperCase();
    }

    /** The session token of "Authorization: Bearer token"; null without one. */
    String token() {
        String authorization = header("Authorization");
        if (authorization == null || authorization.isEmpty()) {
            return null;
        }
        return authorization.regionMatches(true, 0, "Bearer ", 0, 7) ? authorization.substring(7).trim() : authorization.trim();
    }

    byte[] bodyBytes() throws IOException {
        if (body == null) {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
        }
        return body;
    }

    /** The JSON object of the body; an empty object for an empty body. */
    JsonObject json() throws IOException {
        String text = new String(bodyBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        if (!element.isJsonObject()) {
            throw new BadRequest("the body is not a JSON object");
        }
        return element.getAsJsonObject();
    }

    void setHeader(String name, String value) {
        exchange.getResponseHeaders().set(name, value);
    }

    /** A successful answer in the envelope; data may be null (no data). */
    void ok(JsonElement data, String message) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("statusCode", 200);
        envelope.addProperty("message", message);
        if (data != null && !(data instanceof JsonNull)) {
            envelope.add("data", data);
        }
        json(200, envelope);
    }

    void ok(JsonElement data) throws IOException {
        ok(data, "Success");
    }

    /** A failed answer: the HTTP code, repeated as statusCode, with the message and its type. */
    void fail(int code, String message, String type) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("statusCode", code);
        error.addProperty("message", message);
        if (type != null) {
            error.addProperty("type", type);
        }
        json(code, error);
    }

    void json(int code, JsonElement document) throws IOException {
        send(code, "application/json; charset=utf-8", GSON.toJson(document).getBytes(StandardCharsets.UTF_8));
    }

    void send(int code, String contentType, byte[] bytes) throws IOException {
        if (contentType != null) {
            setHeader("Content-Type", contentType);
        }
        boolean empty = bytes == null || bytes.length == 0 || code == 304 || "HEAD".equals(method);
        exchange.sendResponseHeaders(code, empty ? -1 : bytes.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** A request the server cannot read: answered 400 with the message. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }
}
