/*
 * Stand-in for the app's REST backend (https://api.backend.example/prod/ in MyApplication), which
 * can't be had here. An HTTP server on 127.0.0.1 that keeps its own state (users, languages, ...)
 * and computes every answer from that state and from the plain seed data in seed/ beside this
 * file (one JSON object per file, whose lists are joined). Each area's endpoints are in a class of
 * its own beside this one. It also serves the placeholder images whose URLs it hands out (GET /img/<name>.png).
 * Used by the tests and by the start command; the app reaches it through the system property
 * tweebr.api.base.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Serves a fake backend over HTTP on the loopback address. At construction it reads the seed
 * directory's .json files in name order and merges them into one seed object, joining the arrays
 * of keys that appear in several files. A request to /prod/<path> has its body parsed as a JSON
 * object, with an empty object for anything else. The request is logged in received and then
 * dispatched through the endpoints map. A path in failing answers 500, an unknown path answers
 * 404, and an endpoint that throws answers 500 with the exception text. Endpoints share the users
 * map and state object, and the URLs it hands out carry the bound port, so start must return
 * before they are used.
 */
public final class BackendServer {

    /** One request the server received: its path (after /prod/) and its JSON body. */
    public static final class Received {
        public final String path;
        public final JsonObject body;

        Received(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    final JsonObject seed = new JsonObject();
    final Map<String, Function<JsonObject, JsonObject>> endpoints = new LinkedHashMap<>();
    /** The state that each area's endpoints keep, under keys of their own. */
    final JsonObject state = new JsonObject();
    /** Users by cognito sub. */
    public final Map<String, JsonObject> users = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    /** The names of the placeholder images served, in order (the path after /img/). */
    public final List<String> images = Collections.synchronizedList(new ArrayList<>());
    /** Paths answered with a server error, as a failing backend would. */
    public final Set<String> failing = Collections.synchronizedSet(new HashSet<>());
    /** Files posted to the upload target, by their key. */
    public final Map<String, byte[]> uploads = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Whether the upload target refuses the next posts, as a failing storage would. */
    public volatile boolean refuseUploads;

    private BackendServer(int port, String seedDir) throws IOException {
        File[] files = new File(seedDir).listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            JsonObject part = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                if (seed.has(e.getKey())) seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                else seed.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/prod/", this::handleApi);
        server.createContext("/img/", this::handleImage);
        server.createContext("/upload", this::handleUpload);
        server.createContext("/save", this::handleSave);
        registerEndpoints();
    }

    /** Starts a server on the given port (0: any free one) with the seed data beside this source. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port, System.getProperty("tweebr.seed", "stubs/server/stubserver/seed"));
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/prod/";
    }

    /** The first request received on a path whose field has the value, or null. */
    public JsonObject request(String path, String field, String value) {
        synchronized (received) {
            for (Received r : received) {
                JsonElement v = r.body.get(field);
                if (r.path.equals(path) && v != null && v.isJsonPrimitive() && value.equals(v.getAsString())) return r.body;
            }
        }
        return null;
    }

    /** The last request received on a path, or null. */
    public JsonObject lastRequest(String path) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path.equals(path)) return received.get(i).body;
            }
        }
        return null;
    }

    private void registerEndpoints() {
        endpoints.put("tweebrsigninnew", this::signIn);
        endpoints.put("nodecreateuser", this::createUser);
        endpoints.put("resend-confirmation-code", this::resendConfirmationCode);
        endpoints.put("setuserlanguage", this::setUserLanguage);
        endpoints.put("sl", this::sliders);
        endpoints.put("tweebrslidertemplates", this::sliderTemplates);
        endpoints.put("tpl", this::templates);
        endpoints.put("gets3presignedurl", this::presignedUrls);
        TemplateEndpoints.register(this);
        SearchEndpoints.register(this);
        EditorEndpoints.register(this);
        DesignEndpoints.register(this);
        ProfileEndpoints.register(this);
        FeedEndpoints.register(this);
        WhatsNewEndpoints.register(this);
    }

    /** A list of the seed data (empty when no seed file has it). */
    JsonArray seedList(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    // ---- accounts

    private JsonObject userByMobile(String mobile) {
        synchronized (users) {
            for (JsonObject user : users.values()) {
                if (mobile != null && mobile.equals(str(user, "mobile"))) return user;
            }
        }
        return null;
    }

    private JsonObject signIn(JsonObject req) {
        JsonObject user = userByMobile(str(req, "username"));
        JsonObject out = new JsonObject();
        if (user == null) {
            out.addProperty("status", "failed");
            return out;
        }
        user.addProperty("firebase_reg_id", str(req, "firebase_reg_id"));
        out.addProperty("status", "success");
        for (String key : new String[]{"email", "first_name", "last_name", "profile_image", "contributor_username"}) {
            out.add(key, user.get(key));
        }
        out.addProperty("is_contributor", user.has("contributor_username"));
        return out;
    }

    private JsonObject createUser(JsonObject req) {
        String sub = str(req, "sub");
        JsonObject out = new JsonObject();
        if (sub == null || sub.isEmpty() || users.containsKey(sub)) {
            out.addProperty("code", 400);
            return out;
        }
        String name = str(req, "name") == null ? "" : str(req, "name").trim();
        int space = name.indexOf(' ');
        JsonObject user = new JsonObject();
        user.addProperty("sub", sub);
        user.addProperty("email", str(req, "email"));
        user.addProperty("mobile", str(req, "mobile"));
        user.addProperty("first_name", space < 0 ? name : name.substring(0, space));
        user.addProperty("last_name", space < 0 ? "" : name.substring(space + 1));
        user.addProperty("lang_id", 1);
        users.put(sub, user);
        out.addProperty("code", 200);
        return out;
    }

    /**
     * The user-pool stand-in that resend-confirmation-code asks, as the real backend asks its pool;
     * without it the backend's own users are looked up.
     */
    public volatile CognitoServer cognito;

    private JsonObject resendConfirmationCode(JsonObject req) {
        String phone = str(req, "phone_number");
        String username;
        if (cognito != null) {
            username = cognito.resendConfirmationFor(phone);
        } else {
            JsonObject user = userByMobile(phone);
            username = user == null ? null : str(user, "sub");
        }
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", username == null ? 404 : 200);
        out.addProperty("message", username == null ? "User not found" : "Code sent");
        out.addProperty("username", username == null ? "" : username);
        return out;
    }

    private JsonObject setUserLanguage(JsonObject req) {
        JsonObject user = users.get(str(req, "cognito_sub"));
        if (user != null) user.addProperty("lang_id", toInt(req.get("lang_id"), 1));
        return status(user == null ? 404 : 200);
    }

    // ---- uploads

    /** Upload targets for file keys: a list of keys (contributions, with a group) or one profile picture. */
    private JsonObject presignedUrls(JsonObject req) {
        JsonElement keys = req.get("file_key");
        JsonArray names = new JsonArray();
        if (keys != null && keys.isJsonArray()) names = keys.getAsJsonArray();
        else if (keys != null && !keys.isJsonNull()) names.add(keys);
        String group = java.util.UUID.randomUUID().toString();
        String folder = keys != null && keys.isJsonArray() ? "contributions/" + group : str(req, "type") == null ? "files" : str(req, "type");
        JsonArray data = new JsonArray();
        for (JsonElement name : names) {
            String key = folder + "/" + name.getAsString();
            JsonObject fields = new JsonObject();
            fields.addProperty("key", key);
            fields.addProperty("AWSAccessKeyId", "stand-in");
            fields.addProperty("policy", java.util.Base64.getEncoder().encodeToString(("{\"key\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8)));
            fields.addProperty("signature", Integer.toHexString(key.hashCode()));
            JsonObject target = new JsonObject();
            target.addProperty("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
            target.add("fields", fields);
            data.add(target);
        }
        JsonObject out = status(names.size() == 0 ? 400 : 200);
        if (keys != null && keys.isJsonArray()) out.addProperty("group_id", group);
        out.add("data", data);
        return out;
    }

    /** The S3-style form POST: multipart fields key, AWSAccessKeyId, policy, signature, then file. */
    private void handleUpload(HttpExchange exchange) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = multipart(raw, type);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        // The upload check only compares the signature field with the hex of key.hashCode(), as
        // presignedUrls wrote it, and ignores AWSAccessKeyId and policy. Amazon S3 instead
        // verifies a signature computed over the policy with a secret key, and it enforces the
        // policy's conditions and expiry. The 403 AccessDenied reply and the 204 on success match
        // S3's form-POST behaviour when no success_action_status is given. Setting refuseUploads
        // also gives the 403.
        if (refuseUploads || key == null || !parts.containsKey("file") || !parts.containsKey("signature")
                || !Integer.toHexString(key.hashCode()).equals(new String(parts.get("signature"), StandardCharsets.UTF_8))) {
            send(exchange, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        uploads.put(key, parts.get("file"));
        send(exchange, 204, "text/plain", new byte[0]);
    }

    /** The parts of a multipart/form-data body, by name. */
    static Map<String, byte[]> multipart(byte[] raw, String contentType) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String marker = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(marker))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String body = part.substring(headerEnd + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            parts.put(name, body.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** The editor's form-encoded save (network/TemplateSaveRequest, setting tweebr.save.url), given to the "save" endpoint. */
    private void handleSave(HttpExchange exchange) throws IOException {
        JsonObject body = new JsonObject();
        for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                body.addProperty(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        received.add(new Received("save", body));
        Function<JsonObject, JsonObject> endpoint = endpoints.get("save");
        if (endpoint == null || failing.contains("save")) {
            send(exchange, 500, "application/json", "{\"status\":false}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", endpoint.apply(body).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Where the editor's saves go: the setting tweebr.save.url points the app here. */
    public String saveUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/save";
    }

    // ---- templates

    private JsonObject sliders(JsonObject req) {
        int lang = toInt(req.get("lang_id"), 1);
        JsonArray data = new JsonArray();
        for (JsonElement e : seedList("sliders")) {
            JsonObject slider = e.getAsJsonObject();
            if (toInt(slider.get("lang_id"), 0) == lang) {
                JsonObject item = new JsonObject();
                item.add("id", slider.get("id"));
                item.addProperty("thumbnail", image(str(slider, "thumbnail")));
                data.add(item);
            }
        }
        JsonObject out = status(200);
        out.add("data", data);
        return out;
    }

    private JsonObject sliderTemplates(JsonObject req) {
        int slider = toInt(req.get("slider_id"), 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seedList("sliders")) {
            if (toInt(e.getAsJsonObject().get("id"), -1) == slider) {
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("template_ids")) {
                    JsonObject template = templateById(id.getAsInt());
                    if (template != null) found.add(template);
                }
            }
        }
        return page(found, req);
    }

    private JsonObject templates(JsonObject req) {
        int lang = toInt(req.get("lang_id"), 1);
        int subCat = toInt(req.get("sub_cat_id"), -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seedList("templates")) {
            JsonObject template = e.getAsJsonObject();
            if (toInt(template.get("sub_cat_id"), -2) == subCat && toInt(template.get("language_id"), 0) == lang) {
                found.add(template);
            }
        }
        return page(found, req);
    }

    JsonObject templateById(int id) {
        for (JsonElement e : seedList("templates")) {
            if (toInt(e.getAsJsonObject().get("id"), -1) == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The requested page number, from 1. */
    static int pageNumber(JsonObject req) {
        return Math.max(1, toInt(req.get("page"), 1));
    }

    /** The items of the requested page (item_count per page, else the given size). */
    static <T> List<T> pageOf(List<T> all, JsonObject req, int size) {
        int count = Math.max(1, toInt(req.get("item_count"), size));
        int from = Math.min(all.size(), (pageNumber(req) - 1) * count);
        return all.subList(from, Math.min(all.size(), from + count));
    }

    /** The items of the requested page in a response's data. */
    static JsonObject pageOut(List<JsonObject> all, JsonObject req) {
        JsonArray data = new JsonArray();
        for (JsonObject item : pageOf(all, req, 10)) data.add(item);
        JsonObject out = status(200);
        out.add("data", data);
        return out;
    }

    /** The templates of the requested page as the app reads them. */
    JsonObject page(List<JsonObject> all, JsonObject req) {
        JsonArray data = new JsonArray();
        for (JsonObject template : pageOf(all, req, 10)) data.add(templateOut(template));
        JsonObject out = status(200);
        out.addProperty("page", pageNumber(req));
        out.add("data", data);
        return out;
    }

    JsonObject templateOut(JsonObject template) {
        JsonObject item = template.deepCopy();
        item.addProperty("thumbnail_img", image(str(template, "thumbnail_img")));
        if (item.has("pages")) {
            for (JsonElement p : item.getAsJsonArray("pages")) {
                p.getAsJsonObject().addProperty("thumbnail_img", image(str(p.getAsJsonObject(), "thumbnail_img")));
            }
        }
        return item;
    }

    // ---- plumbing

    String image(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/img/" + name + ".png";
    }

    static JsonObject status(int code) {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", code);
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int toInt(JsonElement e, int fallback) {
        try {
            return e == null || e.isJsonNull() ? fallback : Integer.parseInt(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/prod/".length());
        byte[] raw = readAll(exchange.getRequestBody());
        JsonObject body;
        try {
            JsonElement parsed = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        received.add(new Received(path, body));
        Function<JsonObject, JsonObject> endpoint = endpoints.get(path);
        if (failing.contains(path)) {
            send(exchange, 500, "application/json", "{\"message\":\"Internal server error\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (endpoint == null) {
            send(exchange, 404, "application/json", "{\"message\":\"Not Found\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer;
        try {
            answer = endpoint.apply(body);
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", ("{\"message\":" + new Gson().toJson(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A plain placeholder image, one solid colour that the name picks. */
    private void handleImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        images.add(name);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, colour.getRGB());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
