package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's endpoints for What's New, bookmarks, reports.
 * Seed "whatsnew": one entry per item and language (id = the item, trans_id = this language's
 * entry), with the template ids of its designs. State: "whatsnew_bookmarks" (cognito sub → item
 * ids) and "issue_reports" (the reports received).
 */
final class WhatsNewEndpoints {

    private static final String BOOKMARKS = "whatsnew_bookmarks";
    private static final String REPORTS = "issue_reports";

    static void register(BackendServer backend) {
        backend.endpoints.put("wnl", req -> list(backend, req));
        backend.endpoints.put("wnd", req -> details(backend, req));
        backend.endpoints.put("wndt", req -> designs(backend, req));
        backend.endpoints.put("bookmark", req -> bookmark(backend, req));
        backend.endpoints.put("alluserwhatsbookmarks", req -> allBookmarks(backend, req));
        backend.endpoints.put("submit-issue", req -> submitIssue(backend, req));
    }

    /** The items of a language, soonest first, a page at a time, each with the user's bookmark flag. */
    private static JsonObject list(BackendServer backend, JsonObject req) {
        int lang = BackendServer.toInt(req.get("lang_id"), 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.seedList("whatsnew")) {
            if (BackendServer.toInt(e.getAsJsonObject().get("lang_id"), 0) == lang) found.add(e.getAsJsonObject());
        }
        found.sort((a, b) -> BackendServer.str(a, "start_date").compareTo(BackendServer.str(b, "start_date")));
        JsonArray booked = bookmarks(backend, BackendServer.str(req, "cognito_sub"));
        JsonArray data = new JsonArray();
        for (JsonObject item : BackendServer.pageOf(found, req, 10)) {
            JsonObject out = new JsonObject();
            out.add("id", item.get("id"));
            out.add("trans_id", item.get("trans_id"));
            out.add("name", item.get("name"));
            out.add("location", item.get("location"));
            out.add("start_date", item.get("start_date"));
            out.add("end_date", item.get("end_date"));
            out.addProperty("thumbnail", backend.image(BackendServer.str(item, "thumbnail")));
            out.addProperty("is_bookmarked", booked.contains(item.get("id")) ? 1 : 0);
            data.add(out);
        }
        JsonObject out = BackendServer.status(200);
        out.addProperty("count", found.size());
        out.addProperty("page", BackendServer.pageNumber(req));
        out.add("data", data);
        return out;
    }

    /** One language entry of an item (by trans_id, of the item id) with the user's bookmark flag. */
    private static JsonObject details(BackendServer backend, JsonObject req) {
        JsonObject item = byTransId(backend, BackendServer.toInt(req.get("trans_id"), -1));
        if (item == null || BackendServer.toInt(item.get("id"), -1) != BackendServer.toInt(req.get("id"), -2)) {
            return BackendServer.status(404);
        }
        JsonObject data = new JsonObject();
        data.add("id", item.get("id"));
        data.add("name", item.get("name"));
        data.addProperty("thumbnail", backend.image(BackendServer.str(item, "thumbnail")));
        data.add("start_date", item.get("start_date"));
        data.add("end_date", item.get("end_date"));
        data.add("description", item.get("description"));
        data.addProperty("is_bookmarked", bookmarks(backend, BackendServer.str(req, "cognito_sub")).contains(item.get("id")));
        JsonObject out = BackendServer.status(200);
        out.add("data", data);
        return out;
    }

    /** The designs (templates) of a language entry, a page at a time. */
    private static JsonObject designs(BackendServer backend, JsonObject req) {
        JsonObject item = byTransId(backend, BackendServer.toInt(req.get("whats_new_id"), -1));
        List<JsonObject> found = new ArrayList<>();
        if (item != null) {
            for (JsonElement id : item.getAsJsonArray("template_ids")) {
                JsonObject template = backend.templateById(id.getAsInt());
                if (template != null) found.add(template);
            }
        }
        JsonObject out = backend.page(found, req);
        out.addProperty("count", found.size());
        return out;
    }

    /** Books or unbooks an item for a user. */
    private static JsonObject bookmark(BackendServer backend, JsonObject req) {
        String sub = BackendServer.str(req, "cognito_id");
        String action = BackendServer.str(req, "action");
        int id = BackendServer.toInt(req.get("whatsnew_id"), -1);
        if (sub == null || sub.isEmpty() || !("book".equals(action) || "unbook".equals(action))) {
            return BackendServer.status(400);
        }
        if (anyEntry(backend, id) == null) return BackendServer.status(404);
        synchronized (backend.state) {
            JsonObject all = backend.state.has(BOOKMARKS) ? backend.state.getAsJsonObject(BOOKMARKS) : new JsonObject();
            backend.state.add(BOOKMARKS, all);
            JsonArray mine = all.has(sub) ? all.getAsJsonArray(sub) : new JsonArray();
            all.add(sub, mine);
            JsonElement key = new com.google.gson.JsonPrimitive(id);
            if ("book".equals(action)) {
                if (!mine.contains(key)) mine.add(key);
            } else {
                if (!mine.contains(key)) return BackendServer.status(404);
                mine.remove(key);
            }
        }
        return BackendServer.status(200);
    }

    /** A user's booked items, in the requested language where the item has it. */
    private static JsonObject allBookmarks(BackendServer backend, JsonObject req) {
        int lang = BackendServer.toInt(req.get("lang_id"), 1);
        JsonArray data = new JsonArray();
        for (JsonElement id : bookmarks(backend, BackendServer.str(req, "cognito_sub"))) {
            JsonObject item = null;
            for (JsonElement e : backend.seedList("whatsnew")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("id").equals(id) && BackendServer.toInt(entry.get("lang_id"), 0) == lang) item = entry;
            }
            if (item == null) item = anyEntry(backend, id.getAsInt());
            if (item == null) continue;
            JsonObject out = new JsonObject();
            out.add("id", item.get("id"));
            out.add("name", item.get("name"));
            out.addProperty("mobile_thumbnail", backend.image(BackendServer.str(item, "thumbnail")));
            out.add("location", item.get("location"));
            out.add("start_date", item.get("start_date"));
            out.add("end_date", item.get("end_date"));
            data.add(out);
        }
        JsonObject out = BackendServer.status(200);
        out.add("data", data);
        return out;
    }

    /** Keeps a report; title and description are required. */
    private static JsonObject submitIssue(BackendServer backend, JsonObject req) {
        String title = BackendServer.str(req, "title");
        String description = BackendServer.str(req, "description");
        if (title == null || title.trim().isEmpty() || description == null || description.trim().isEmpty()) {
            return BackendServer.status(400);
        }
        JsonObject report = new JsonObject();
        synchronized (backend.state) {
            JsonArray reports = backend.state.has(REPORTS) ? backend.state.getAsJsonArray(REPORTS) : new JsonArray();
            backend.state.add(REPORTS, reports);
            report.addProperty("id", reports.size() + 1);
            report.addProperty("cognito_sub", BackendServer.str(req, "cognito_sub"));
            report.addProperty("title", title);
            report.addProperty("description", description);
            report.addProperty("device_info", BackendServer.str(req, "device_info"));
            reports.add(report);
        }
        JsonObject out = BackendServer.status(200);
        out.add("id", report.get("id"));
        return out;
    }

    /** The item ids a user has booked (a copy; empty for an unknown user). */
    static JsonArray bookmarks(BackendServer backend, String sub) {
        synchronized (backend.state) {
            if (sub == null || !backend.state.has(BOOKMARKS) || !backend.state.getAsJsonObject(BOOKMARKS).has(sub)) {
                return new JsonArray();
            }
            return backend.state.getAsJsonObject(BOOKMARKS).getAsJsonArray(sub).deepCopy();
        }
    }

    private static JsonObject byTransId(BackendServer backend, int transId) {
        for (JsonElement e : backend.seedList("whatsnew")) {
            if (BackendServer.toInt(e.getAsJsonObject().get("trans_id"), -1) == transId) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject anyEntry(BackendServer backend, int id) {
        for (JsonElement e : backend.seedList("whatsnew")) {
            if (BackendServer.toInt(e.getAsJsonObject().get("id"), -1) == id) return e.getAsJsonObject();
        }
        return null;
    }
}
