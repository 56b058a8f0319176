package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's endpoints for the templates tab (view all, sticker categories).
 * tweebrviewallsubcats {category_id, language_id}: the sub-categories of a category from the seed
 * list "subcategories" (id, category_id, name, thumbnail), each with the number of templates that
 * the seed holds for it in the requested language.
 */
final class TemplateEndpoints {

    static void register(BackendServer backend) {
        backend.endpoints.put("tweebrviewallsubcats", req -> viewAllSubCategories(backend, req));
    }

    private static JsonObject viewAllSubCategories(BackendServer backend, JsonObject req) {
        int category = BackendServer.toInt(req.get("category_id"), -1);
        int lang = BackendServer.toInt(req.get("language_id"), 1);
        JsonArray data = new JsonArray();
        for (JsonElement e : backend.seedList("subcategories")) {
            JsonObject sub = e.getAsJsonObject();
            if (BackendServer.toInt(sub.get("category_id"), -2) != category) continue;
            int id = BackendServer.toInt(sub.get("id"), -1);
            int count = 0;
            for (JsonElement t : backend.seedList("templates")) {
                JsonObject template = t.getAsJsonObject();
                if (BackendServer.toInt(template.get("sub_cat_id"), -2) == id
                        && BackendServer.toInt(template.get("language_id"), 0) == lang) {
                    count++;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("name", BackendServer.str(sub, "name"));
            item.addProperty("thumbnail_path", backend.image(BackendServer.str(sub, "thumbnail")));
            item.addProperty("templates_count", String.valueOf(count));
            data.add(item);
        }
        JsonObject out = BackendServer.status(200);
        out.add("data", data);
        return out;
    }
}
