package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.model.ConfigModel;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The stand-in server's documents: the config, the files of the data directory (menus, home,
 * animations) with ETag and Last-Modified so an unchanged copy is answered 304, images (drawn
 * for any image path the data directory lacks), the nutrition PDF, information pages, the FAQ,
 * the server's clock, and uploads.
 */
final class Documents {

    /** The path of a store menu: menu_{id}_{language}.json. */
    private static final Pattern MENU = Pattern.compile("menu_(\\d+)_(en|ar)\\.json");

    private final Seed seed;
    /** While set, the app's version is retired: the config is answered 410 with this message. */
    volatile String retiredVersionMessage;
    /** Uploaded blobs by path. */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    Documents(Seed seed) {
        this.seed = seed;
    }

    /**
     * GET config: the config document of the language, in the envelope, under the backend's names
     * (the models' annotations, as ApiClient reads them); the bundled document names its members
     * after the models' fields, as the app reads it with a plain Gson. While the app's version is
     * retired: 410 with the message, the backend's sign for a forced update.
     */
    void config(Call call) throws IOException {
        if (retiredVersionMessage != null) {
            call.fail(410, retiredVersionMessage, "FORCE_UPDATE");
            return;
        }
        call.ok(ApiClient.GSON.toJsonTree(new Gson().fromJson(seed.config(call.language()), ConfigModel.class)));
    }

    /** GET time: the server's clock in UTC, as "EEE, d MMM yyyy HH:mm:ss". */
    void time(Call call) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject time = new JsonObject();
        time.addProperty("serverTime", format.format(new Date()));
        call.ok(time);
    }

    /** GET faq: the FAQ in the language. */
    void faq(Call call) throws IOException {
        call.ok(Seed.faq(call.language()));
    }

    /** GET page?id=&language=&country=: an information page as HTML. */
    void page(Call call) throws IOException {
        String country = call.param("country") != null ? call.param("country") : call.country();
        JsonObject settings = seed.countrySettings(country);
        String html = Seed.page(call.intParam("id", 1), call.language(), settings.get("fullCountryName").getAsString(),
                settings.get("customerCare").getAsString());
        call.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** PUT any path: keeps the body as the blob at that path. */
    void upload(Call call) throws IOException {
        uploads.put(call.path, call.bodyBytes());
        call.send(201, null, null);
    }

    /**
     * GET any other path: a file of the data directory (or an uploaded blob; a menu priced for the
     * country of the request), an image drawn for an image path, the nutrition PDF; 404 otherwise.
     */
    void file(Call call) throws IOException {
        byte[] uploaded = uploads.get(call.path);
        if (uploaded != null) {
            call.send(200, "application/octet-stream", uploaded);
            return;
        }
        File file = seed.file(call.path);
        Matcher menuPath = MENU.matcher(call.path);
        JsonObject menu = menuPath.matches() ? seed.menu(Integer.parseInt(menuPath.group(1)), menuPath.group(2), call.country()) : null;
        if (menu != null) {
            // a menu is priced in the currency of the country asking
            sendFile(call, file, Call.GSON.toJson(menu).getBytes(StandardCharsets.UTF_8));
        } else if (file != null && file.isFile()) {
            sendFile(call, file, Files.readAllBytes(file.toPath()));
        } else if (call.path.matches("(?i).+\\.(png|jpe?g|webp|gif)")) {
            call.send(200, "image/png", image(call.path));
        } else if (call.path.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
            call.send(200, "application/pdf", pdf(call.path));
        } else {
            call.fail(404, "Not found: " + call.path, "NOT_FOUND");
        }
    }

    private void sendFile(Call call, File file, byte[] bytes) throws IOException {
        String etag = "\"" + sha1(bytes) + "\"";
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        String lastModified = http.format(new Date(file.lastModified() / 1000 * 1000));
        call.setHeader("ETag", etag);
        call.setHeader("Last-Modified", lastModified);
        String ifNoneMatch = call.header("If-None-Match");
        String ifModifiedSince = call.header("If-Modified-Since");
        boolean unchanged = ifNoneMatch != null ? ifNoneMatch.equals(etag) : lastModified.equals(ifModifiedSince);
        if (unchanged) {
            call.send(304, null, null);
            return;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        call.send(200, name.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream", bytes);
    }

    /** A small PNG whose colour follows the path, so each image is recognisable. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF naming the document. */
    private static byte[] pdf(String path) {
        String text = "(" + path.replaceAll("[()\\\\]", "") + ")";
        String stream = "BT /F1 18 Tf 72 720 Td " + text + " Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
