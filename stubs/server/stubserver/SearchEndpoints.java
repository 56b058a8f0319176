package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The backend stand-in's endpoints for template search (dashsearch) and the WhatsApp sticker files
 * of a sticker sub-category (getsharestickers). Both answer from the seed's templates; the blank
 * memes come through tpl (BackendServer) from the sub-category 211 templates of seed/search.json.
 */
final class SearchEndpoints {

    static void register(BackendServer backend) {
        backend.endpoints.put("dashsearch", req -> search(backend, req));
        backend.endpoints.put("getsharestickers", req -> shareStickers(backend, req));
    }

    /**
     * Templates of the language that match every filter given: term (in the name or a tag),
     * sub_cat_id, cat_id, min_price / max_price, free ("true": free ones only). recent ("true")
     * lists the newest first; otherwise oldest first. Paged by page / item_count.
     */
    private static JsonObject search(BackendServer backend, JsonObject req) {
        int lang = BackendServer.toInt(req.get("lang_id"), 1);
        int subCat = BackendServer.toInt(req.get("sub_cat_id"), -1);
        int cat = BackendServer.toInt(req.get("cat_id"), -1);
        String term = BackendServer.str(req, "term");
        term = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        int minPrice = BackendServer.toInt(req.get("min_price"), Integer.MIN_VALUE);
        int maxPrice = BackendServer.toInt(req.get("max_price"), Integer.MAX_VALUE);
        boolean free = "true".equalsIgnoreCase(BackendServer.str(req, "free"));
        boolean recent = "true".equalsIgnoreCase(BackendServer.str(req, "recent"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.seedList("templates")) {
            JsonObject template = e.getAsJsonObject();
            int price = BackendServer.toInt(template.get("price"), 0);
            if (BackendServer.toInt(template.get("language_id"), 0) != lang) continue;
            if (subCat != -1 && BackendServer.toInt(template.get("sub_cat_id"), -2) != subCat) continue;
            if (cat != -1 && BackendServer.toInt(template.get("cat_id"), -2) != cat) continue;
            if (free && !(BackendServer.toInt(template.get("is_free"), 0) == 1 || price == 0)) continue;
            if (price < minPrice || price > maxPrice) continue;
            if (!term.isEmpty() && !matches(template, term)) continue;
            found.add(template);
        }
        Comparator<JsonObject> byId = Comparator.comparingInt(t -> BackendServer.toInt(t.get("id"), 0));
        found.sort(recent ? byId.reversed() : byId);
        return backend.page(found, req);
    }

    private static boolean matches(JsonObject template, String term) {
        String name = BackendServer.str(template, "template_name");
        if (name != null && name.toLowerCase(Locale.ROOT).contains(term)) return true;
        JsonElement tags = template.get("tags");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement tag : tags.getAsJsonArray()) {
                if (tag.getAsString().toLowerCase(Locale.ROOT).contains(term)) return true;
            }
        }
        return false;
    }

    /** The WEBP sticker of every template of the sub-category and language: id and webp_path. */
    private static JsonObject shareStickers(BackendServer backend, JsonObject req) {
        int lang = BackendServer.toInt(req.get("lang_id"), 1);
        int subCat = BackendServer.toInt(req.get("sub_cat_id"), -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.seedList("templates")) {
            JsonObject template = e.getAsJsonObject();
            if (BackendServer.toInt(template.get("sub_cat_id"), -2) == subCat
                    && BackendServer.toInt(template.get("language_id"), 0) == lang) {
                found.add(template);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject template : BackendServer.pageOf(found, req, 100)) {
            JsonObject sticker = new JsonObject();
            sticker.add("id", template.get("id"));
            sticker.addProperty("webp_path", backend.image(BackendServer.str(template, "thumbnail_img") + "_webp"));
            data.add(sticker);
        }
        JsonObject out = BackendServer.status(200);
        out.addProperty("page", BackendServer.pageNumber(req));
        out.add("data", data);
        return out;
    }
}
