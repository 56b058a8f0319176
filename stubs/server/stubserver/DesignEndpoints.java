package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's endpoints for My designs: the user's designs page by page (mydesign),
 * delete (delusr), rename (renameusr) and duplicate (duptemp). The designs are those the editor's
 * save put into state under "designs" (EditorEndpoints).
 */
final class DesignEndpoints {

    static void register(BackendServer backend) {
        backend.endpoints.put("mydesign", req -> list(backend, req));
        backend.endpoints.put("delusr", req -> delete(backend, req));
        backend.endpoints.put("renameusr", req -> rename(backend, req));
        backend.endpoints.put("duptemp", req -> duplicate(backend, req));
    }

    private static JsonArray designs(BackendServer backend) {
        if (!backend.state.has("designs")) backend.state.add("designs", new JsonArray());
        return backend.state.getAsJsonArray("designs");
    }

    private static JsonObject byId(JsonArray designs, int id) {
        for (JsonElement e : designs) {
            if (BackendServer.toInt(e.getAsJsonObject().get("id"), -1) == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's designs, newest first, one page (page from 1, item_count per page). */
    private static JsonObject list(BackendServer backend, JsonObject req) {
        String sub = BackendServer.str(req, "cognito_sub");
        List<JsonObject> mine = new ArrayList<>();
        synchronized (backend.state) {
            JsonArray all = designs(backend);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject design = all.get(i).getAsJsonObject();
                if (sub != null && sub.equals(BackendServer.str(design, "cognito_sub"))) mine.add(design);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject design : BackendServer.pageOf(mine, req, 10)) {
            JsonObject item = new JsonObject();
            item.add("id", design.get("id"));
            item.add("thumbnail_img", design.get("thumbnail_img"));
            item.add("download_image", design.get("download_image"));
            item.add("template_name", design.get("template_name"));
            item.addProperty("height", BackendServer.toInt(design.get("height"), 0));
            item.addProperty("width", BackendServer.toInt(design.get("width"), 0));
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", mine.size());
        out.addProperty("page", BackendServer.pageNumber(req));
        out.add("data", data);
        return out;
    }

    private static JsonObject delete(BackendServer backend, JsonObject req) {
        boolean removed = false;
        synchronized (backend.state) {
            JsonArray all = designs(backend);
            JsonObject design = byId(all, BackendServer.toInt(req.get("template_id"), -1));
            if (design != null) removed = all.remove(design);
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", removed ? "true" : "false");
        return out;
    }

    private static JsonObject rename(BackendServer backend, JsonObject req) {
        String name = BackendServer.str(req, "template_name");
        boolean renamed = false;
        synchronized (backend.state) {
            JsonObject design = byId(designs(backend), BackendServer.toInt(req.get("template_id"), -1));
            if (design != null && name != null && !name.trim().isEmpty()) {
                design.addProperty("template_name", name);
                renamed = true;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", renamed ? "true" : "false");
        return out;
    }

    /** A copy of the design under the next free id; its pictures are the original's. */
    private static JsonObject duplicate(BackendServer backend, JsonObject req) {
        synchronized (backend.state) {
            JsonArray all = designs(backend);
            JsonObject design = byId(all, BackendServer.toInt(req.get("template_id"), -1));
            if (design == null) {
                JsonObject out = BackendServer.status(404);
                out.addProperty("status", "false");
                return out;
            }
            int next = 1;
            for (JsonElement e : all) next = Math.max(next, BackendServer.toInt(e.getAsJsonObject().get("id"), 0) + 1);
            JsonObject copy = design.deepCopy();
            copy.addProperty("id", next);
            all.add(copy);
            JsonObject out = BackendServer.status(200);
            out.addProperty("status", "true");
            out.addProperty("inserted", String.valueOf(next));
            return out;
        }
    }
}
