package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The backend stand-in's endpoints for the editor's pickers and saves: filter categories (gacat),
 * stock photos (fetchphotoselastic), stickers and shapes (stickeressearch) from seed/editor.json,
 * and the editor's form-encoded save, kept in state under "designs" (read by My designs too).
 */
final class EditorEndpoints {

    static void register(BackendServer backend) {
        backend.endpoints.put("gacat", req -> categories(backend, req));
        backend.endpoints.put("fetchphotoselastic", req -> photos(backend, req));
        backend.endpoints.put("stickeressearch", req -> stickers(backend, req));
        backend.endpoints.put("save", req -> save(backend, req));
    }

    /** The filter categories of one kind: "photo" or "icon". */
    private static JsonObject categories(BackendServer backend, JsonObject req) {
        String type = BackendServer.str(req, "type");
        JsonArray data = new JsonArray();
        for (JsonElement e : backend.seedList("editor_categories")) {
            JsonObject category = e.getAsJsonObject();
            if (type != null && type.equals(BackendServer.str(category, "type"))) {
                JsonObject item = new JsonObject();
                item.add("id", category.get("id"));
                item.add("name", category.get("name"));
                data.add(item);
            }
        }
        JsonObject out = BackendServer.status(200);
        out.add("data", data);
        return out;
    }

    /** Whether an item passes the filter's term, category and price range ("" or absent: any). */
    private static boolean matches(JsonObject item, JsonObject req, String categoryKey) {
        String term = BackendServer.str(req, "term");
        if (term != null && !term.trim().isEmpty()
                && !BackendServer.str(item, "name").toLowerCase(Locale.ROOT).contains(term.trim().toLowerCase(Locale.ROOT))) {
            return false;
        }
        int category = BackendServer.toInt(req.get("cat_id"), 0);
        if (category != 0 && BackendServer.toInt(item.get(categoryKey), -1) != category) return false;
        int price = BackendServer.toInt(item.get("price"), 0);
        return price >= BackendServer.toInt(req.get("min_price"), 0)
                && price <= BackendServer.toInt(req.get("max_price"), Integer.MAX_VALUE);
    }

    private static JsonObject photos(BackendServer backend, JsonObject req) {
        int lang = BackendServer.toInt(req.get("lang_id"), 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.seedList("editor_photos")) {
            JsonObject photo = e.getAsJsonObject();
            if (BackendServer.toInt(photo.get("lang_id"), 1) == lang && matches(photo, req, "category_id")) {
                JsonObject item = photo.deepCopy();
                item.addProperty("image_path", backend.image(BackendServer.str(photo, "image_path")));
                item.addProperty("thumbnail_path", backend.image(BackendServer.str(photo, "image_path") + "-thumb"));
                found.add(item);
            }
        }
        return BackendServer.pageOut(found, req);
    }

    private static JsonObject stickers(BackendServer backend, JsonObject req) {
        int category = BackendServer.toInt(req.get("cat_id"), 0);
        int subCategory = BackendServer.toInt(req.get("sub_cat_id"), 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.seedList("editor_stickers")) {
            JsonObject sticker = e.getAsJsonObject();
            if (matches(sticker, req, "category")
                    && (subCategory == 0 || BackendServer.toInt(sticker.get("sub_category"), -1) == subCategory)) {
                JsonObject item = sticker.deepCopy();
                item.addProperty("svg_path", backend.image(BackendServer.str(sticker, "svg_path")));
                item.addProperty("thumbnail_path", backend.image(BackendServer.str(sticker, "svg_path") + "-thumb"));
                found.add(item);
            }
        }
        JsonArray subCategories = new JsonArray();
        String categoryName = "";
        for (JsonElement e : backend.seedList("editor_categories")) {
            if (BackendServer.toInt(e.getAsJsonObject().get("id"), -1) == category) categoryName = BackendServer.str(e.getAsJsonObject(), "name");
        }
        for (JsonElement e : backend.seedList("editor_sticker_subcategories")) {
            JsonObject sub = e.getAsJsonObject();
            if (BackendServer.toInt(sub.get("svg_editor_object_category_id"), -1) == category) {
                JsonObject item = sub.deepCopy();
                item.addProperty("thumbnail_path", backend.image("sub" + BackendServer.str(sub, "id")));
                subCategories.add(item);
            }
        }
        JsonObject out = BackendServer.pageOut(found, req);
        out.addProperty("category", categoryName);
        out.add("sub_category", subCategories);
        return out;
    }

    /** The editor's save: save_as "new" adds a design, anything else updates user_design_id's. */
    private static JsonObject save(BackendServer backend, JsonObject req) {
        synchronized (backend.state) {
            if (!backend.state.has("designs")) backend.state.add("designs", new JsonArray());
            JsonArray designs = backend.state.getAsJsonArray("designs");
            String sub = BackendServer.str(req, "cognito_sub");
            if (sub == null || sub.isEmpty() || BackendServer.str(req, "json_data") == null) {
                JsonObject out = new JsonObject();
                out.addProperty("status", false);
                return out;
            }
            int designId = BackendServer.toInt(req.get("user_design_id"), 0);
            JsonObject design = null;
            if (!"new".equals(BackendServer.str(req, "save_as"))) {
                for (JsonElement e : designs) {
                    JsonObject d = e.getAsJsonObject();
                    if (BackendServer.toInt(d.get("id"), -1) == designId && sub.equals(BackendServer.str(d, "cognito_sub"))) design = d;
                }
            }
            if (design == null) {
                int next = 1;
                for (JsonElement e : designs) next = Math.max(next, BackendServer.toInt(e.getAsJsonObject().get("id"), 0) + 1);
                design = new JsonObject();
                design.addProperty("id", next);
                designs.add(design);
            }
            int id = design.get("id").getAsInt();
            design.addProperty("cognito_sub", sub);
            design.addProperty("template_id", BackendServer.toInt(req.get("template_id"), 0));
            design.addProperty("template_name", BackendServer.str(req, "template_name"));
            design.addProperty("height", BackendServer.str(req, "t_height"));
            design.addProperty("width", BackendServer.str(req, "t_width"));
            design.addProperty("json_data", BackendServer.str(req, "json_data"));
            design.addProperty("type", BackendServer.str(req, "type"));
            design.addProperty("thumbnail_img", backend.image("design-" + id));
            design.addProperty("download_image", backend.image("design-" + id));
            JsonObject out = new JsonObject();
            out.addProperty("status", true);
            out.addProperty("id", id);
            out.addProperty("thumbnail_img", design.get("thumbnail_img").getAsString());
            out.addProperty("download_image", design.get("download_image").getAsString());
            return out;
        }
    }
}
